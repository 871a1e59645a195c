/*
 * Lets the user pick a book, chapter and verse from three single-choice lists and then opens
 * BasicLayout at that place. Picking a book fills the chapter list from CHAPTERS. Picking a
 * chapter counts that chapter's rows in the SQLite table named by the listPref preference, and
 * those rows fill the verse list. Picking a verse sends 1-based book, chapter and verse numbers as
 * string extras and closes this screen. The listeners share iBook, iselectedChapter and bOldNew,
 * so each list depends on the choice made in the one before it. onCreate preselects all three
 * lists from incoming extras, and tapping the header text switches the book list between the two
 * testaments.
 */
package net.melvono.mkoi.market;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class MoveTo extends Activity {
	/**
	 * Request code used when starting BasicLayout; onActivityResult matches on it.
	 */
	static final int KO_DOWN = 0;

	ListView list;
	ListView list2;
	ListView list3;
	ArrayList<String> Items;
	/**
	 * True while the book list shows the 27 names of arGeneral2; the listeners and onCreate offset
	 * book positions by it.
	 */
	public boolean bOldNew = false;
	ArrayAdapter<String> Adapter;
	ArrayAdapter<String> Adapter3;
	// Number of chapters per book
	static final String CHAPTERS[] = { "50", "40", "27", "36", "34", "24",
			"21", "4", "31", "24", "22", "25", "29", "36", "10", "13", "10",
			"42", "150", "31", "12", "8", "66", "52", "5", "48", "12", "14",
			"3", "9", "1", "4", "7", "3", "3", "3", "2", "14", "4", "28", "16",
			"24", "21", "28", "16", "16", "13", "6", "6", "4", "4", "5", "3",
			"6", "4", "3", "1", "13", "5", "5", "3", "5", "1", "1", "1", "22" };

	/**
	 * iBook is the absolute book number from 1 to 66, iChapter the chapter count of that book, and
	 * iselectedChapter the 1-based chapter whose verses are listed.
	 */
	int iBook = 1, iChapter, iselectedChapter = 1;
	String strBible, strDB, strIntent, strIntent2, strIntent3, mSdPath;

	ProgressDialog mProgress;
	mkoi.UpdateThread mThread;
	boolean mQuit, bAutoLogin;

	// 구약,신약
	String[] arGeneral1 = new String[] { "창세기", "출애굽기", "레위기", "민수기",
			"신명기", "여호수아", "사사기", "룻기", "사무엘상", "사무엘하", "열왕기상", "열왕기하",
			"역대상", "역대하", "에스라", "느헤미야", "에스더", "욥기", "시편", "잠언", "전도서",
			"아가", "이사야", "예레미야", "예레애가", "에스겔", "다니엘", "호세아", "요엘",
			"아모스", "오바댜", "요나", "미가", "나훔", "하박국", "스바냐", "학개", "스가랴",
			"말라기" };

	String[] arGeneral2 = new String[] { "마태복음", "마가복음", "누가복음", "요한복음",
			"사도행전", "로마서", "고린도전", "고린도후", "갈라디아", "에베소서", "빌립보서",
			"골로새서", "데살로전", "데살로후", "디모데전", "디모데후", "디도서", "빌레몬서",
			"히브리서", "야고보서", "베드로전", "베드로후", "요한일서", "요한이서", "요한삼서",
			"유다서", "요한계시" };

	AdapterView.OnItemClickListener mItemClickListener3 = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView parent, View view, int position,
				long id) {
			ListView list1 = (ListView) findViewById(R.id.lv1);
			ListView list2 = (ListView) findViewById(R.id.lv2);
			ListView list3 = (ListView) findViewById(R.id.lv3);

			// getCheckedItemPosition returns a negative value when a list has no checked row, so
			// all three lists need a choice before anything is opened.
			int iv1 = list1.getCheckedItemPosition();
			int iv2 = list2.getCheckedItemPosition();
			int iv3 = list3.getCheckedItemPosition();

			if ((iv1 < 0) || (iv2 < 0) || (iv3 < 0)) {
				Toast.makeText(MoveTo.this, "권과 절을 선택하여 주세요!",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// New Testament book numbers follow the 39 Old Testament books
			if (bOldNew && (iv1 < 40))
			{
				iv1 += 39;
			}
			// Unless the bAutoLogin preference is true, any book after book 1 is refused; the
			// check reads iBook, as last set by the book list or the incoming extras.
			if (!bAutoLogin && iBook > 1) {
				Toast.makeText(MoveTo.this, "체험판에서는 창세기만 이용이 가능합니다",
						Toast.LENGTH_SHORT).show();
				return;
			} else {
				Intent i = new Intent(MoveTo.this, BasicLayout.class);
				// Extras are 1-based strings; for example the first New Testament row has iv1 0,
				// becomes 39 above, and is sent as "40".
				i.putExtra("intendBook", Integer.toString(iv1 + 1));
				i.putExtra("intendChapter", Integer.toString(iv2 + 1));
				i.putExtra("intendVerse", Integer.toString(iv3 + 1));
				startActivityForResult(i, KO_DOWN);
				// Finishing right after the start removes this screen from the back stack.
				finish();
			}
		}
	};

	AdapterView.OnItemClickListener mItemClickListener2 = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView parent, View view, int position,
				long id) {
			int rowcount;
			SQLiteDatabase db;
			try {
				// A failure to open the database is only logged, and the verse list keeps its
				// earlier contents.
				db = openOrCreateDatabase(strDB, SQLiteDatabase.CREATE_IF_NECESSARY,
						null);
			} catch (Exception e) {
				Log.e("ERROR", "ERROR IN CODE:" + e.toString());
				return;
			}

			// position is 0-based, so row 4 means chapter 5.
			iselectedChapter = position + 1;

			// 구절에 대한 리스팅
			Cursor c = db.query(strBible, new String[] { "id", "bibhname",
					"hrv" }, "bookno=" + iBook + " and chapterno="
					+ iselectedChapter, null, null, null, null);
			// Each row of the chapter counts as one verse, so 31 rows give the entries "1" to
			// "31", and zero rows give an empty list.
			rowcount = c.getCount();

			ArrayList<String> iVerses = new ArrayList<String>();
			for (int i = 1; i < rowcount + 1; i++)
				iVerses.add(Integer.toString(i));
			c.close();
			db.close();

			ArrayAdapter<String> Adapter3 = new ArrayAdapter<String>(
					MoveTo.this, R.layout.simple_list_item_single_choice,
					iVerses);

			ListView list3 = (ListView) findViewById(R.id.lv3);
			list3.setFastScrollEnabled(true);
			list3.setAdapter(Adapter3);
		}
	};

	AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView parent, View view, int position,
				long id) {
			// Old Testament rows map to books 1 to 39 and New Testament rows to books 40 to 66;
			// row 0 of the New Testament list becomes book 40.
			if (!bOldNew) {
				iBook = position + 1;
			} else {
				iBook = position + 40;
			}

			// CHAPTERS is indexed from 0, so book 19 reads index 18 and yields 150 chapters, and
			// book 40 reads index 39 and yields 28.
			iChapter = Integer.parseInt(CHAPTERS[iBook - 1]);
			ArrayList<String> iChapters = new ArrayList<String>();
			for (int i = 1; i < iChapter + 1; i++)
				iChapters.add(Integer.toString(i));

			ArrayAdapter<String> Adapter2 = new ArrayAdapter<String>(
					MoveTo.this, R.layout.simple_list_item_single_choice,
					iChapters);

			ListView list2 = (ListView) findViewById(R.id.lv2);
			list2.setAdapter(Adapter2);
			list2.setFastScrollEnabled(true);
		}
	};

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens MainMenu and closes this screen; the key event is still passed on to the
		// superclass afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent i = new Intent(this, MainMenu.class);
			startActivity(i);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xmlmoveto);

		Intent i = getIntent();
		strIntent = i.getStringExtra("intendBook");
		strIntent2 = i.getStringExtra("intendChapter");
		strIntent3 = i.getStringExtra("intendVerse");

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		// The listPref value is also the table name queried. The default bibhrv uses bible.db, and
		// any other value uses abible.db.
		strBible = prefs.getString("listPref", "bibhrv");
		if (strBible.equals("bibhrv")) {
			strDB = "bible.db";
		} else {
			strDB = "abible.db";
		}

		if (strIntent != null) {
			// Incoming book numbers run from 1 to 66. Values above 39 switch to the New Testament
			// list; iBook stays the absolute book, as the book click sets it.
			if (Integer.parseInt(strIntent) > 39) {
				bOldNew = true;
				iBook = Integer.parseInt(strIntent);
			} else {
				iBook = Integer.parseInt(strIntent);
				bOldNew = false;
			}
			// When intendBook is given, intendChapter must also hold a number, or parseInt throws.
			iselectedChapter = Integer.parseInt(strIntent2);
		}

		// newSubSpinners assigns list, so it has to run before list is used below.
		if (bOldNew) {
			((TextView) findViewById(R.id.txtOldNew)).setText("목차(신)");
			newSubSpinners(1);
		} else {
			((TextView) findViewById(R.id.txtOldNew)).setText("목차(구)");
			newSubSpinners(0);
		}
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(MoveTo.this);
		bAutoLogin = pref.getBoolean("bAutoLogin", false);

		list.setOnItemClickListener(mItemClickListener);
		// The checked book row is counted within the list currently shown.
		list.setItemChecked(bOldNew ? iBook - 40 : iBook - 1, true);

		list2 = (ListView) findViewById(R.id.lv2);
		list2.setAdapter(Adapter);
		list2.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		list2.setOnItemClickListener(mItemClickListener2);
		// The chapter list is built for the incoming book, or for book 1 when no extras came, in
		// the same way as the book click does.
		iChapter = Integer.parseInt(CHAPTERS[iBook - 1]);

		ArrayList<String> iChapters = new ArrayList<String>();
		for (int i2 = 1; i2 < iChapter + 1; i2++)
			iChapters.add(Integer.toString(i2));
		ArrayAdapter<String> Adapter2 = new ArrayAdapter<String>(this,
				R.layout.simple_list_item_single_choice, iChapters);
		ListView list2 = (ListView) findViewById(R.id.lv2);
		list2.setFastScrollEnabled(true);
		list2.setAdapter(Adapter2);

		// iselectedChapter is 1-based, while list rows are 0-based.
		list2.setItemChecked(iselectedChapter - 1, true);

		ArrayList<String> iVerses = new ArrayList<String>();
		// Until a chapter is clicked, the verse list offers the verses of the chapter given.
		SQLiteDatabase db = openOrCreateDatabase(strDB, SQLiteDatabase.CREATE_IF_NECESSARY, null);
		// Book and chapter are bound as query arguments; as in the chapter click, the verse count
		// equals the number of matching rows.
		Cursor c = db.query(strBible, new String[] { "id" }, "bookno=? and chapterno=?",
				new String[] { Integer.toString(iBook), Integer.toString(iselectedChapter) }, null, null, null);
		for (int i3 = 1; i3 < c.getCount() + 1; i3++)
			iVerses.add(Integer.toString(i3));
		c.close();
		db.close();
		ArrayAdapter<String> Adapter3 = new ArrayAdapter<String>(this,
				R.layout.simple_list_item_single_choice, iVerses);
		ListView list3 = (ListView) findViewById(R.id.lv3);
		list3.setAdapter(Adapter3);
		list3.setFastScrollEnabled(true);
		list3.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		list3.setOnItemClickListener(mItemClickListener3);
		// Without intendVerse, the first verse is checked.
		if (strIntent3 == null)
			strIntent3 = "1";
		list3.setItemChecked(Integer.parseInt(strIntent3) - 1, true);

		final TextView toldNew = (TextView) findViewById(R.id.txtOldNew);
		toldNew.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Toggling only swaps the book names. iBook and the chapter and verse lists keep
				// their earlier values until a book is clicked.
				bOldNew = !bOldNew;
				list.setFastScrollEnabled(false);
				if (bOldNew) {
					toldNew.setText("목차[신]");
					newSubSpinners(1);
				} else {
					toldNew.setText("목차[구]");
					newSubSpinners(0);
				}
			}
		});
	}

	/**
	 * itemNum 0 shows the 39 Old Testament names, and any other value shows the 27 New Testament
	 * names. Each call builds a new adapter and sets it on lv1 with single choice.
	 */
	void newSubSpinners(int itemNum) {
		if (itemNum == 0) {
			Adapter = new ArrayAdapter<String>(this,
					R.layout.simple_list_item_single_choice, arGeneral1);
		} else {
			Adapter = new ArrayAdapter<String>(this,
					R.layout.simple_list_item_single_choice, arGeneral2);
		}
		list = (ListView) findViewById(R.id.lv1);
		list.setAdapter(Adapter);
		list.setFastScrollEnabled(true);
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case KO_DOWN:
			// Only a RESULT_OK reply to KO_DOWN shows a toast; other results and request codes are
			// ignored.
			if (resultCode == RESULT_OK) {
				Toast.makeText(MoveTo.this, "데이타전송", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
}
