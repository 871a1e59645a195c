/*
 * Runs a two-word LIKE search over the Korean or English verse table on a background thread and
 * lists the hits with the words highlighted. search reads both fields and fixes the language in
 * bFoundEng, DownThread fills m_orders from SQLite, and mAfterDown on the main thread builds
 * PersonAdapter over it and dismisses the progress dialog. A tapped hit opens the reading screen
 * with the whole search encoded in intendWhere. When onCreate is reopened with the intent* extras,
 * it replays that search and scrolls back to the same row.
 */
package net.melvono.mkoi.market;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

//성경 검색화면: 두 단어, 범위, 한글/영어
public class SearchDisp extends ListActivity{

    DownThread mThread;
    ProgressDialog mProgress;
    PersonAdapter m_adapter;
    /**
     * Replaced by each DownThread run. It is read by the adapter and onListItemClick after
     * mAfterDown fires.
     */
    ArrayList<Person> m_orders;

    EditText mSearch1; //검색입력창
    EditText mSearch2;

    /**
     * Trimmed copies of the fields taken at search time; the adapter highlights these, not the
     * live field text.
     */
    String mSearchStr1 = ""; //입력 찾기점
    String mSearchStr2 = "";

    boolean bEngKor = false;	// true: 영어성경(bibniv)
    /**
     * Copied from bEngKor when a search starts, so toggling the button afterwards does not change
     * which table the results came from or which screen a tap opens.
     */
    boolean bFoundEng = false;	// 지금 결과를 찾은 언어
    int spinPosition = 0;   //  스핀 포지션 위치
    /**
     * Set from intentPosition on return and reset to 0 by each new search.
     */
    int listPosition = 0;	// 돌아왔을 때 보여줄 결과 위치

    String arGeneral1[] = { "성경전체", "구약", "신약" };
    /**
     * Parallel to arGeneral1: index 0 adds no filter, 1 keeps books below 40, and 2 keeps books
     * above 39. The text is appended directly to the SQL.
     */
    String arWhere[] = { "", " and bookno < 40", " and bookno > 39" };

    Handler mAfterDown = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread after DownThread has finished writing m_orders.
			m_adapter = new PersonAdapter(SearchDisp.this, R.layout.search_row, m_orders);
			setListAdapter(m_adapter);
			getListView().setFastScrollEnabled(true);
			getListView().setSelection(listPosition);
			mProgress.dismiss();
			// An empty result, including one where the query threw before adding rows, only shows
			// the toast.
			if (m_orders.size() == 0)
				Toast.makeText(SearchDisp.this, "검색된 구절이 없습니다", Toast.LENGTH_LONG).show();
		}
	};

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent(this, MainMenu.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchdisp);

		mSearch1 = (EditText)findViewById(R.id.searchText1);
		mSearch2 = (EditText)findViewById(R.id.searchText2);
		final Button bKorEng = (Button)findViewById(R.id.btnKorEng);
		final Spinner mySpinner = (Spinner) findViewById(R.id.spinner);
		mySpinner.setAdapter(new ArrayAdapter<String>(this, R.layout.kyodokspinrow, R.id.SearchBound, arGeneral1));

		// 읽기화면에서 돌아온 경우: 같은 검색을 다시 하고 같은 위치를 보여준다
		Intent intent = getIntent();
		// intentStr1 marks a return from a reading screen. On a fresh start from the menu it is
		// null, and nothing is searched until the Search button is pressed.
		if (intent.getStringExtra("intentStr1") != null) {
			mSearch1.setText(intent.getStringExtra("intentStr1"));
			mSearch2.setText(intent.getStringExtra("intentStr2"));
			bEngKor = "English".equals(intent.getStringExtra("intentEngKor"));
			// Spinner and list positions come back as decimal strings and are parsed here.
			spinPosition = Integer.parseInt(intent.getStringExtra("intentSpinPos"));
			listPosition = Integer.parseInt(intent.getStringExtra("intentPosition"));
			// The spinner is set so the same range shows; spinPosition itself is what drives the
			// query.
			mySpinner.setSelection(spinPosition);
			search();
		}
		bKorEng.setText(bEngKor ? "영어" : "한글");

		bKorEng.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only flips the flag and label; shown results keep bFoundEng until the next
				// search.
				bEngKor = !bEngKor;
				bKorEng.setText(bEngKor ? "영어" : "한글");
			}
		});

		Button bSearch = (Button)findViewById(R.id.btnSearch);
		bSearch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The range is read only when Search is pressed.
				spinPosition = mySpinner.getSelectedItemPosition();
				listPosition = 0;
				search();
			}
		});
	}

	void search() {
		mSearchStr1 = mSearch1.getText().toString().trim();
		mSearchStr2 = mSearch2.getText().toString().trim();
		// One word may be empty: it becomes "%%" in the query and matches every verse. Only when
		// both are empty does the search stop here.
		if (mSearchStr1.equals("") && mSearchStr2.equals("")) {
			Toast.makeText(this, "검색할 단어를 입력하세요!", Toast.LENGTH_LONG).show();
			return;
		}
		// Fixed before the thread starts, since DownThread reads it to choose the table.
		bFoundEng = bEngKor;
		// The dialog stays up until mAfterDown dismisses it.
		mProgress = ProgressDialog.show(this, "", "성경을 검색합니다");
		mThread = new DownThread();
		mThread.start();
	}

	// 결과를 누르면 그 절을 읽기화면에 보여준다. 읽기화면의 Back은 intendWhere로 이 검색에 돌아온다
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Person p = m_orders.get(position);
		// strID "book,chapter,count" splits into bc, so "43,3,36" gives book "43", chapter "3" and
		// count "36".
		String[] bc = p.getstrID().split(",");
		Intent intent = new Intent(this, bFoundEng ? eBasicLayout.class : BasicLayout.class);
		intent.putExtra("intendBook", bc[0]);
		intent.putExtra("intendChapter", bc[1]);
		// The verse is the part of the bibhname label after its ":", so a label ending in ":16"
		// gives "16".
		intent.putExtra("intendVerse", p.getSubject().split(":")[1]);
		// Parts are joined with "-", giving for example "SearchDisp-5-빛-어둠-Korean-1" for row 5,
		// two words, Korean and range 1.
		intent.putExtra("intendWhere", "SearchDisp-" + position + "-" + mSearchStr1 + "-" + mSearchStr2 + "-"
				+ (bFoundEng ? "English" : "Korean") + "-" + spinPosition);
		if (bFoundEng)
			intent.putExtra("intendtVerse", bc[2]);
		startActivity(intent);
		finish();
	}

    // 스레드 클래스
    class DownThread extends Thread {
    	DownThread() {
    	}

 		public void run() {
 			// Assigned before the query, so mAfterDown always finds a list, empty if the query
 			// fails at once.
 			m_orders = new ArrayList<Person>();
 			SQLiteDatabase db = null;
 			try {
				db = openOrCreateDatabase("bible.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
				// Both the outer table b and the correlated subquery use the chosen table; the
				// subquery counts the verses in each hit's chapter to give the fifth column. Both
				// words are bound as %word% patterns and must both match hrv, and the range filter
				// is the only text concatenated in.
				String table = bFoundEng ? "bibniv" : "bibhrv";
				// 영어 결과는 읽기화면에 장의 절 수(intendtVerse)도 넘긴다
				Cursor c = db.rawQuery("SELECT bookno, chapterno, bibhname, hrv, (SELECT count(*) FROM " + table
						+ " t WHERE t.bookno = b.bookno and t.chapterno = b.chapterno) FROM " + table
						+ " b WHERE hrv like ? and hrv like ?" + arWhere[spinPosition] + " ORDER BY id",
						new String[] { "%" + mSearchStr1 + "%", "%" + mSearchStr2 + "%" });
				// Hits keep the table's id order. Each becomes a Person with strID
				// "book,chapter,count", the bibhname label and the hrv text.
				while (c.moveToNext())
					m_orders.add(new Person(c.getString(0) + "," + c.getString(1) + "," + c.getString(4), c.getString(2), c.getString(3)));
				c.close();
				db.close();
			} catch (Exception e) {
				// Errors are only logged. The handler is still notified below, so the progress
				// dialog closes.
				Log.e("ERROR", "ERROR IN CODE:" + e.toString());
			}
 			mAfterDown.sendEmptyMessage(0);
 		}
 	}

	// 검색된 구절: strID는 "권,장,절수", Subject는 장절 표시, Name은 본문
	class Person {
		private String strID;
	    private String Subject;
	    private String Name;

	    public Person(String _strID, String _Subject, String _Name) {
	    	strID = _strID;
	        Subject = _Subject;
	        Name = _Name;
	    }

	    public String getstrID() {
	            return strID;
	    }

	    public String getSubject() {
	        return Subject;
	    }

	    public String getName() {
	        return Name;
	    }
	}

    /**
     * Inflates search_row for a new row and reuses convertView when one is given.
     */
    private class PersonAdapter extends ArrayAdapter<Person> {

        /**
         * The same list passed to super, so items.get(position) matches getItem(position).
         */
        private ArrayList<Person> items;

        public PersonAdapter(Context context, int textViewResourceId, ArrayList<Person> items) {
                super(context, textViewResourceId, items);
                this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
                View v = convertView;
                if (v == null) {
                    LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    v = vi.inflate(R.layout.search_row, null);
                }
                Person p = items.get(position);
                TextView bt = (TextView) v.findViewById(R.id.bottomtext);
                String strf = p.getName();
                // 찾은 단어는 붉은 색으로
                if(!mSearchStr1.equals(""))
                	strf = strf.replace(mSearchStr1, "<font color=\"#FF0000\">"+mSearchStr1+"</font>");
                // The second word is marked after the first. String.replace is case-sensitive and
                // marks every occurrence.
                if(!mSearchStr2.equals(""))
                	strf = strf.replace(mSearchStr2, "<font color=\"#FF0000\">"+mSearchStr2+"</font>");
                // The label is shown bold before the text; fromHtml turns the font tags into red
                // spans.
                bt.setText(Html.fromHtml("<b>" + p.getSubject() + "</b> " + strf));
                return v;
        }
    }
}
