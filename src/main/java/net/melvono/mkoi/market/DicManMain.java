/*
 * Shows the rows of the dicman table in abible.db as a list that can be filtered by a prefix typed
 * into the search box. onCreate starts a DownThread that loads every row into m_orders off the UI
 * thread and then messages mAfterDown, which dismisses the progress dialog and sets the adapter.
 * The TextWatcher and mAfterDown both copy the entries whose item starts with the search text into
 * m_orders2 and call personAdapter, which shows m_orders2 for 1 and m_orders otherwise. Row
 * listeners choose m_orders or m_orders2 by whether the search box is empty at click time, so that
 * check has to match the list on screen.
 */
package net.melvono.mkoi.market;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

/**
 * Implements OnInitListener so that onInit can set the speech language once the TextToSpeech
 * engine reports it is ready.
 */
public class DicManMain extends ListActivity implements TextToSpeech.OnInitListener {

	String strIdx;
	ProgressDialog mProgress;
	EditText mSearch1;
	private static final Random RANDOM = new Random();
	private static final String[] HELLOS = { "Hello", "Salutations",
			"Greetings", "Howdy", "What's crack-a-lackin?",
			"That explains the stench!" };
	private TextToSpeech mTts;
	DownThread mThread;
	/**
	 * Holds every entry read by DownThread, in cursor order. DownThread replaces it with a fresh
	 * list when it starts running.
	 */
	ArrayList<Person> m_orders;
	/**
	 * Holds the prefix-filtered copy of m_orders. It is rebuilt for each non-empty search, and
	 * personAdapter(1) shows it.
	 */
	ArrayList<Person> m_orders2;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens DicMenu and finishes this screen before the default key handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, DicMenu.class);
			this.startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dicmanbylist);

		// The engine starts asynchronously and reports its status to onInit on this activity.
		mTts = new TextToSpeech(this, this);
		strIdx = getIntent().getStringExtra("idx");
		// The dialog stays up until mAfterDown dismisses it after the load completes.
		mProgress = ProgressDialog.show(DicManMain.this, "",
				"단어리스트를 추가합니다");// 프로그레스 다이얼로그 생성 및 보여줌
		// Loading runs on a separate thread so the database query does not block the UI thread.
		mThread = new DownThread();
		mThread.start();

		mSearch1 = (EditText) findViewById(R.id.searchText1);// 에디트 텍스트와 리스너연결
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mSearch1.getWindowToken(), 0);// 키보드 감추기

		mSearch1.addTextChangedListener(new TextWatcher() {// 검색창의 텍스트가 바뀔때
					public void afterTextChanged(Editable s) {
						String searchStr = mSearch1.getText().toString();
						if (!searchStr.equals(""))// 공란이 아닐때
						{
							// A new list is built on each change, so results from the previous
							// search text are dropped rather than added to.
							m_orders2 = new ArrayList<Person>();
							for (int i = 0; i < m_orders.size(); i++) {
								String strSearchTemp = m_orders.get(i)
										.getItem();
								// indexOf == 0 is a case-sensitive prefix test. For example, with
								// search text "ab", "abc" matches but "cab" does not.
								if (strSearchTemp.indexOf(searchStr) == 0) {// 항목이
																			// 검색어로
																			// 시작하면
									Person p1 = new Person(m_orders.get(i)
											.getCode(), m_orders.get(i)
											.getItem(), m_orders.get(i)
											.getEng(), m_orders.get(i).getDif(),
											m_orders.get(i).getMeans(),
											m_orders.get(i).getCont());
									m_orders2.add(p1);
								}
							}
							// Shows only the matches. Clearing the box takes the else branch and
							// restores the full list.
							personAdapter(1);
						} else {
							personAdapter(2);
						}
					}

					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
					}

				});

		// Tapping the box sets plain text input.
		mSearch1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				EditText mEditText = (EditText) findViewById(R.id.searchText1);
				mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
			}

		});

		// Cancel leaves for the word dictionary and finishes this screen.
		Button bCancel = (Button) findViewById(R.id.btnCancel);
		bCancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				Intent intent = new Intent(DicManMain.this, DicWordMain.class);
				startActivity(intent);
				finish();
			}
		});
	}

	/**
	 * Any value other than 1 shows the full list. Each call builds a new adapter rather than
	 * updating the current one.
	 */
	public void personAdapter(int i) {
		if (i == 1) {
			PersonAdapter m_adapter = new PersonAdapter(DicManMain.this,
					R.layout.dicmanrowbylist, m_orders2);
			setListAdapter(m_adapter);
		} else {
			PersonAdapter m_adapter = new PersonAdapter(DicManMain.this,
					R.layout.dicmanrowbylist, m_orders);
			setListAdapter(m_adapter);
		}
	}

	/**
	 * Does nothing. Taps are handled by the listeners that getView attaches to each row's views.
	 */
	public void onListItemClick(ListView list, View view, int position, long id) {
	}

	/**
	 * This handler is created while the activity is constructed, so it uses that thread's looper
	 * and setting the list adapter here happens there. Any exception is only logged.
	 */
	Handler mAfterDown = new Handler() {// 핸들러
		public void handleMessage(Message msg) {
			try {
				// The dialog is dismissed first so it goes away even if the filtering below
				// throws.
				mProgress.dismiss();

				// ============ 검색단어에 따라 리스트 뽑기 ==========
				String searchStr = mSearch1.getText().toString();
				if (!searchStr.equals(""))// 공란이 아닐때
				{
					m_orders2 = new ArrayList<Person>();
					for (int j = 0; j < m_orders.size(); j++) {
						String strSearchTemp = m_orders.get(j).getItem();
						if (strSearchTemp.indexOf(searchStr) == 0) {// 항목이
																	// 검색어로 시작하면
							Person p1 = new Person(m_orders.get(j).getCode(),
									m_orders.get(j).getItem(), m_orders.get(j)
											.getEng(), m_orders.get(j).getDif(),
									m_orders.get(j).getMeans(), m_orders
											.get(j).getCont());
							m_orders2.add(p1);
						}
					}
					personAdapter(1);
				} else {
					personAdapter(2);
				}
			} catch (Exception e) {
				Log.e("ERROR", "ERROR IN CODE:" + e.toString());
			}

		}
	};

	/**
	 * Reads the whole dicman table into m_orders. It then sends message 0 to mAfterDown after both
	 * try blocks, so the message is sent even when opening or querying throws an exception.
	 */
	class DownThread extends Thread {
		String mResult;

		public void run() {
			// 리스트를 SQLite에서 빼오기
			m_orders = new ArrayList<Person>();
			SQLiteDatabase db = null;
			try {
				db = openOrCreateDatabase("abible.db",
						SQLiteDatabase.CREATE_IF_NECESSARY, null);
			} catch (Exception e) {
				Log.e("ERROR", "ERROR IN CODE:" + e.toString());
			}
			try {
				// The column order matches the Person constructor, so getString(0) through
				// getString(5) map to code, item, eng, dif, means and cont.
				Cursor c = db
						.rawQuery(
								"SELECT code,item,eng,dif,means,cont FROM dicman",
								null);
				int rowcount = c.getCount();
				// An empty table posts a toast through runOnUiThread, because this worker thread
				// has no looper of its own, and then goes to MainMenu and finishes. The loop below
				// then runs zero times.
				if (rowcount == 0) {
					if (db != null) {
						runOnUiThread(new Runnable() { public void run() { Toast.makeText(DicManMain.this, "사전내용이 없습니다.",
								Toast.LENGTH_LONG).show(); } });
						db.close();
						Intent intent = new Intent(DicManMain.this,
								MainMenu.class);
						startActivity(intent);
						finish();
					}
				}
				// Puts the cursor on the first row. The loop then reads rowcount rows, advancing
				// once after each read.
				c.moveToFirst();
				for (int i = 0; i < rowcount; i++) {
					Person p1 = new Person(c.getString(0), c.getString(1),
							c.getString(2), c.getString(3), c.getString(4),
							c.getString(5));
					m_orders.add(p1);
					c.moveToNext();
				}
				c.close();
				Log.e("c.close()", "");

				db.close();
				Log.e("db.close()", "");
			} catch (Exception e) {
				Log.e("ERROR", "ERROR IN CODE:" + e.toString());
			}
			mAfterDown.sendEmptyMessage(0); // 핸들러 메시지 보냄
		}
	}

	/**
	 * Holds one dicman row as six strings. Only getEng replaces null, which it returns as "".
	 */
	class Person {
		private String code;
		private String item;
		private String eng;
		private String dif;
		private String means;
		private String cont;

		public Person(String _strCode, String _strItem, String _strEng,
				String _strDif, String _strMeans, String _strCont) {
			this.code = _strCode;
			this.item = _strItem;
			this.eng = _strEng;
			this.dif = _strDif;
			this.means = _strMeans;
			this.cont = _strCont;
		}

		public String getCode() {
			return code;
		}

		public String getItem() {
			return item;
		}

		public String getEng() {
			// A null eng reads as empty text.
			return eng == null ? "" : eng;
		}

		public String getDif() {
			return dif;
		}

		public String getMeans() {
			return means;
		}

		public String getCont() {
			return cont;
		}
	}

	/**
	 * Keeps its own reference to the list it was built with, so getView reads rows by position
	 * from that same list.
	 */
	private class PersonAdapter extends ArrayAdapter<Person> {

		private ArrayList<Person> items;
		boolean bMute;

		public PersonAdapter(Context context, int textViewResourceId,
				ArrayList<Person> items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// The position captured here indexes m_orders or m_orders2 at click time, depending on
			// whether the search box is empty then.
			final int iPosition = position;
			View v = convertView;
			// Reuses a recycled row view when one is given and inflates the row layout only when
			// none is.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.dicmanrowbylist, null);
			}
			// The preference is read on every getView call into the shared bMute field, and the
			// click listeners read that field when clicked. When "bVocalistSound" is true, speech
			// is suppressed.
			SharedPreferences mPref = PreferenceManager
					.getDefaultSharedPreferences(DicManMain.this);
			bMute = mPref.getBoolean("bVocalistSound", false);

			Person p = items.get(position);
			if (p != null) {
				final TextView tt = (TextView) v.findViewById(R.id.toptext);
				final Button bEdit = (Button) v.findViewById(R.id.btnEdit);
				final TextView bt = (TextView) v.findViewById(R.id.bottomtext);
				final TextView bt2 = (TextView) v
						.findViewById(R.id.bottomtext2);
				final TextView bt3 = (TextView) v
						.findViewById(R.id.bottomtext3);

				// getItem() must not be null here, because equals is called on it directly.
				if (p.getItem().equals("")) {
					tt.setText("");
				} else {
					tt.setText(p.getItem());
				}
				// Null and whitespace-only values both show as empty text. Otherwise the original
				// value is shown untrimmed.
				if (p.getDif() == null) {
					bt.setText("");
				} else if (p.getDif().trim().equals("")) {
					bt.setText("");
				} else {
					bt.setText(p.getDif());
				}
				if (p.getEng() == null) {
					bt2.setText("");
				} else if (p.getEng().trim().equals("")) {
					bt2.setText("");
				} else {
					bt2.setText(p.getEng());
				}
				if (p.getMeans() == null) {
					bt3.setText("");
				} else if (p.getMeans().trim().equals("")) {
					bt3.setText("");
				} else {
					// Any '@' in the stored meaning is shown as an apostrophe.
					bt3.setText(p.getMeans().replaceAll("@", "'"));
				}

				// Tapping the headword toasts its eng text with each newline-before-quote joined
				// to the quote. It also speaks the untouched eng text unless bMute is set.
				tt.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						String strSubject;
						// Looks up the search box again so the empty check uses its current text.
						mSearch1 = (EditText) findViewById(R.id.searchText1);
						if (mSearch1.getText().toString().equals("")) {
							strSubject = m_orders.get(iPosition).getEng();
							Toast.makeText(
									DicManMain.this,
									m_orders.get(iPosition).getEng()
											.replace("\n\"", "\""),
									Toast.LENGTH_SHORT).show();
						} else {
							strSubject = m_orders2.get(iPosition).getEng();
							Toast.makeText(
									DicManMain.this,
									m_orders2.get(iPosition).getEng()
											.replace("\n\"", "\""),
									Toast.LENGTH_SHORT).show();
						}
						if (!bMute) {
							sayHello(strSubject);
						}
					}
				});

				// Tapping the dif, eng or means text, or the edit button, opens DicManDisp with
				// the row's code under "Intentidx" and finishes this screen.
				bt.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(DicManMain.this,
								DicManDisp.class);
						if (mSearch1.getText().toString().equals("")) {
							intent.putExtra("Intentidx", m_orders
									.get(iPosition).getCode());
						} else {
							intent.putExtra("Intentidx", m_orders2
									.get(iPosition).getCode());
						}
						startActivity(intent);
						finish();
					}
				});

				bt2.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(DicManMain.this,
								DicManDisp.class);
						if (mSearch1.getText().toString().equals("")) {
							intent.putExtra("Intentidx", m_orders
									.get(iPosition).getCode());
						} else {
							intent.putExtra("Intentidx", m_orders2
									.get(iPosition).getCode());
						}
						startActivity(intent);
						finish();
					}
				});
				bt3.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						Intent intent = new Intent(DicManMain.this,
								DicManDisp.class);
						if (mSearch1.getText().toString().equals("")) {
							intent.putExtra("Intentidx", m_orders
									.get(iPosition).getCode());
						} else {
							intent.putExtra("Intentidx", m_orders2
									.get(iPosition).getCode());
						}
						startActivity(intent);
						finish();
					}
				});
				bEdit.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						Intent intent = new Intent(DicManMain.this,
								DicManDisp.class);
						if (mSearch1.getText().toString().equals("")) {
							intent.putExtra("Intentidx", m_orders
									.get(iPosition).getCode());
						} else {
							intent.putExtra("Intentidx", m_orders2
									.get(iPosition).getCode());
						}
						startActivity(intent);
						finish();
					}
				});
			}
			return v;
		}
	}

	/**
	 * stop() halts any speech in progress and shutdown() releases the engine before the activity
	 * is destroyed.
	 */
	@Override
	public void onDestroy() {
		if (mTts != null) {
			mTts.stop();
			mTts.shutdown();
		}

		super.onDestroy();
	}

	@Override
	public void onInit(int status) {
		// The US locale is set only when initialization succeeds.
		if (status == TextToSpeech.SUCCESS) {
			mTts.setLanguage(Locale.US);
		}
	}

	private void sayHello(String text) {
		// QUEUE_FLUSH drops any speech still playing, so a new tap cuts off the previous word.
		mTts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		}
	}

}
