/*
 * Lets the user pick a book, chapter and verse from three single-choice lists, then opens the
 * reading screen at that spot. A book click fills the chapter list from CHAPTERS. A chapter click
 * counts that chapter's rows in the bibniv table of bible.db to fill the verse list. A verse click
 * reads the checked positions of all three lists and passes them on as 1-based string extras. The
 * listeners share iBook, bOldNew and itotVerse, and the book list shows the Old or New Testament
 * names according to bOldNew, which a tap on the heading flips.
 */
package net.melvono.mkoi.market;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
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

public class enMoveTo extends Activity {
	final static int KO_DOWN = 0;

	/**
	 * True while the book list shows the New Testament names; list position p then stands for
	 * absolute book p+40.
	 */
	public boolean bOldNew = false;
	/**
	 * Absolute 1-based book number (1 to 66), set by onCreate and by a book click; CHAPTERS is
	 * read at iBook-1, and the chapter click queries bookno with it.
	 */
	int iBook = 1;
	int iChapter;
	/**
	 * 1-based chapter, taken from the intent or set by the last chapter click.
	 */
	int iselectedChapter = 1;
	/**
	 * Row count of the last bibniv query, used as the chapter's verse total.
	 */
	int itotVerse;

	String strIntent;
	String strIntent2;
	String strIntent3;
	
	boolean mQuit;
	mkoi.UpdateThread mThread;

	ListView list, list2, list3;
	ArrayList<String> Items;
	ProgressDialog mProgress;

	String mSdPath;
	ArrayAdapter<String> Adapter;
	ArrayAdapter<String> Adapter3;
	/**
	 * Read in onCreate from the default shared preferences, false when unset; while false, a verse
	 * click opens the reading screen only when iBook is 1.
	 */
	boolean bAutoLogin;

	/**
	 * Back starts MainMenu and finishes this screen, then still passes the key on to the default
	 * handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent(this,MainMenu.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	// Number of chapters per book, Genesis to Revelation
	static final String[] CHAPTERS = new String[] { "50", "40", "27", "36", "34", "24", "21", "4", "31", "24", "22", "25", "29", "36", "10", 
			"13", "10", "42", "150", "31", "12", "8", "66", "52", "5", "48", "12", "14", "3", "9", "1", "4", "7", "3", "3", "3", "2", "14", 
			"4", "28", "16", "24", "21", "28", "16", "16", "13", "6", "6", "4", "4", "5", "3", "6", "4", "3", "1", "13", "5", "5", "3", "5", 
			"1", "1", "1", "22" };

	/**
	 * Turns a book-list position into an absolute book and rebuilds the chapter list as 1..n.
	 * Example: in the New Testament list, position 0 gives iBook 40, CHAPTERS[39] is "28", so
	 * chapters 1 to 28 are listed; in the Old Testament list, position 0 gives iBook 1 and 50
	 * chapters. The verse list is left as it was.
	 */
	AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView parent, View v,	int position, long id){

			if(!bOldNew) {
				iBook = position +1;
			}
			else {
				iBook = position +40;
			}

			iChapter = Integer.parseInt(CHAPTERS[iBook-1]);

			ArrayList<String> iChapters=new ArrayList<String>();

			for(int i = 1; i < iChapter + 1; i++) {
				iChapters.add(Integer.toString(i));
			}

			ArrayAdapter<String> Adapter2 = new ArrayAdapter<String>(enMoveTo.this,
					R.layout.simple_list_item_single_choice, iChapters);

			// This local list2 looks up the same lv2 view that the field refers to.
			ListView list2 = (ListView)findViewById(R.id.lv2);
			list2.setAdapter(Adapter2);
			list2.setFastScrollEnabled(true);
		}
	};

	/**
	 * The row count becomes itotVerse and the verse list 1..count, so a chapter with no rows
	 * leaves the verse list empty. If the database cannot be opened, the error is logged and the
	 * click changes nothing.
	 */
	AdapterView.OnItemClickListener mItemClickListener2 = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView parent, View v,	int position, long id) {

			SQLiteDatabase db = null;

			try {
				db = openOrCreateDatabase("bible.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
			} catch (Exception e) {
				Log.e("ERROR", "ERROR IN CODE:" + e.toString());
				return ;
			}

			iselectedChapter = position+1;

			// The where clause is built from two ints, so only numbers reach the SQL. iBook is
			// whatever the last book click or onCreate set, so a chapter click before any book
			// click uses the book from the intent.
			Cursor c = db.query("bibniv",  new String[] { "id", "bibhname", "hrv",}, 
					"bookno=" + iBook + " and chapterno=" + iselectedChapter,null, null, null, null );

			// one row per verse
			int rowcount  = c.getCount();
			itotVerse = rowcount;

			c.close();
			db.close();

			ArrayList<String> iVerses=new ArrayList<String>();

			for(int i = 1; i < rowcount+1; i++) {
				iVerses.add(Integer.toString(i));
			}

			ArrayAdapter<String> Adapter3 = new ArrayAdapter<String>(enMoveTo.this, R.layout.simple_list_item_single_choice, iVerses);
			ListView list3 = (ListView)findViewById(R.id.lv3);

			list3.setFastScrollEnabled(true);
			list3.setAdapter(Adapter3);
		}
	};

	/**
	 * ListView reports -1 when nothing is checked, so a toast is shown unless all three lists have
	 * a checked item.
	 */
	AdapterView.OnItemClickListener mItemClickListener3 = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView parent, View v,	int position, long id){

			ListView list = (ListView)findViewById(R.id.lv1);
			ListView list2 = (ListView)findViewById(R.id.lv2);
			ListView list3 = (ListView)findViewById(R.id.lv3);

			int iv1 = list.getCheckedItemPosition();
			int iv2 = list2.getCheckedItemPosition();
			int iv3 = list3.getCheckedItemPosition();


			if(iv1 < 0 || iv2 < 0 || iv3 < 0) {
				Toast.makeText(enMoveTo.this, "권과 절을 선택하여 주세요!",Toast.LENGTH_SHORT).show();
			}else {
				// New Testament books follow the 39 Old Testament books
				if(bOldNew) {
					// Example: New Testament position 0 becomes 39 and is sent as book "40"; Old
					// Testament positions 0 to 38 stay as they are and are sent as "1" to "39".
					if(iv1<40) {
						iv1 = iv1+39;
					}
				}
				// The gate tests iBook, the book from the last book click or onCreate, not the
				// checked position iv1.
				if((bAutoLogin == false) && (iBook > 1)) {
					Toast.makeText(enMoveTo.this, "체험판에서는 창세기만 이용이 가능합니다", Toast.LENGTH_SHORT).show();
				}else {
					Intent intent = new Intent(enMoveTo.this, eBasicLayout.class);
					intent.putExtra("intendBook", Integer.toString(iv1+1));
					intent.putExtra("intendChapter", Integer.toString(iv2+1));
					intent.putExtra("intendVerse", Integer.toString(iv3+1));

					SQLiteDatabase db = null;

					try {
						db = openOrCreateDatabase("bible.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
					} catch (Exception e) {
						Log.e("ERROR", "ERROR IN CODE:" + e.toString());
						return ;
					}

					// Recounts from the checked positions, so the verse total sent matches the
					// book and chapter put in the extras above.
					Cursor c = db.query("bibniv",  new String[] { "id", "bibhname", "hrv",}, 
							"bookno=" + (iv1+1) + " and chapterno=" + (iv2+1),null, null, null, null );

					int rowcount  = c.getCount();
					itotVerse = rowcount;

					c.close();
					db.close();

					// The verse total travels under the key "intendtVerse", which is separate from
					// "intendVerse".
					intent.putExtra("intendtVerse", Integer.toString(itotVerse));

					// Request code 0 is the one onActivityResult handles; finish then removes this
					// picker from the back stack.
					startActivityForResult(intent,0);
					finish();
				}
			}
		}
	};

	/**
	 * "intendBook" is an absolute book number from 1 to 66. Above 39 it switches to the New
	 * Testament list; iBook stays the absolute book, as the book click sets it.
	 * "intendChapter" is read only when a book is given.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xmlmoveto);

		Intent intent = getIntent();
		strIntent = intent.getStringExtra("intendBook");
		strIntent2 = intent.getStringExtra("intendChapter");
		strIntent3 = intent.getStringExtra("intendVerse");
		
		// Without intendBook, the defaults stay: book 1, chapter 1, Old Testament list.
		if(strIntent != null) {
			if(Integer.parseInt(strIntent) > 39) {
				bOldNew = true;
				iBook = Integer.parseInt(strIntent);
			}else {
				iBook = Integer.parseInt(strIntent);
				bOldNew = false;
			}
			iselectedChapter = Integer.parseInt(strIntent2);	
		}

		// newSubSpinners must run before the listener is set below, since it is what assigns the
		// field list.
		if(bOldNew) {
			((TextView)findViewById(R.id.txtOldNew)).setText("목차[신]");
			newSubSpinners(1);
		}else {
			((TextView)findViewById(R.id.txtOldNew)).setText("목차[구]");
			newSubSpinners(0);
		}
		
		bAutoLogin = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("bAutoLogin", false);

		list.setOnItemClickListener(mItemClickListener);
		// Converts the absolute book back to a list position: book 45 is New Testament position 5,
		// and book 3 is Old Testament position 2.
		list.setItemChecked(bOldNew ? iBook-40 : iBook-1, true);

		list2 = (ListView)findViewById(R.id.lv2);
		// The book adapter set here on lv2 is replaced a few steps below by the chapter adapter on
		// the same view.
		list2.setAdapter(Adapter);
		list2.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		list2.setOnItemClickListener(mItemClickListener2);
		// Builds the chapter list in the same way as the book click, for the book from the intent,
		// or for book 1.
		iChapter = Integer.parseInt(CHAPTERS[iBook-1]);
		ArrayList<String> iChapters=new ArrayList<String>();

		for(int i = 1; i < iChapter + 1; i++) {
			iChapters.add(Integer.toString(i));
		}

		ArrayAdapter<String> Adapter2 = new ArrayAdapter<String>(this,
				R.layout.simple_list_item_single_choice, iChapters);

		ListView list2 = (ListView)findViewById(R.id.lv2);
		list2.setFastScrollEnabled(true);
		list2.setAdapter(Adapter2);
		list2.setItemChecked(iselectedChapter-1, true);

		ArrayList<String> iVerses=new ArrayList<String>();

		// The first verse list has one row a verse of the chapter checked above.
		SQLiteDatabase db = openOrCreateDatabase("bible.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
		Cursor c = db.query("bibniv", new String[] { "id" }, "bookno=? and chapterno=?",
				new String[] { Integer.toString(iBook), Integer.toString(iselectedChapter) }, null, null, null);
		itotVerse = c.getCount();
		c.close();
		db.close();
		for(int i = 1; i < itotVerse + 1; i++) {
			iVerses.add(Integer.toString(i));
		}

		ArrayAdapter<String> Adapter3 = new ArrayAdapter<String>(this,
				R.layout.simple_list_item_single_choice, iVerses);

		ListView list3 = (ListView)findViewById(R.id.lv3);
		list3.setAdapter(Adapter3);
		list3.setFastScrollEnabled(true);
		list3.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		list3.setOnItemClickListener(mItemClickListener3);
		// Without intendVerse, the first verse is checked.
		if(strIntent3 == null) {
			strIntent3 = "1";
		}

		list3.setItemChecked(Integer.parseInt(strIntent3)-1,true);

		final TextView toldNew  = (TextView)findViewById(R.id.txtOldNew);

		// toggles the book list between Old and New Testament
		toldNew.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Flipping only swaps the book names; iBook and the chapter and verse lists keep
				// their contents until a book is clicked.
				bOldNew = !bOldNew;
				list.setFastScrollEnabled(false);
				if(bOldNew) {
					toldNew.setText("목차[신]");
					newSubSpinners(1);
				}
				else {
					toldNew.setText("목차[구]");
					newSubSpinners(0);
				}
			}
		});	
	}

	/**
	 * itemNum 0 loads the 39 Old Testament names and any other value loads the 27 New Testament
	 * names. The field Adapter and list are replaced, but list is the same lv1 view, so the click
	 * listener set in onCreate stays attached.
	 */
	void newSubSpinners(int itemNum){

		if(itemNum==0){
			Adapter = new ArrayAdapter<String>(this,
					R.layout.simple_list_item_single_choice, arGeneral1);
		}
		else {
			Adapter = new ArrayAdapter<String>(this,
					R.layout.simple_list_item_single_choice, arGeneral2);
		}

		list = (ListView)findViewById(R.id.lv1);
		list.setAdapter(Adapter);
		list.setFastScrollEnabled(true);
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	}
	
	String[] arGeneral1={ 
    		"Genesis", "Exodus", "Leviticus", "Numbers", "Deuteronomy", "Joshua", "Judges", "Ruth", "1Samuel", "2Samuel",
    		"1Kings", "2Kings", "1Chronicles", "2Chronicles", "Ezra", "Nehemiah", "Esther", "Job", "Psalms", "Proverbs", 
    		"Ecclesiastes", "SongofSongs", "Isaiah", "Jeremiah", "Lamentations", "Ezekiel", "Daniel", "Hosea", "Joel", "Amos", 
    		"Obadiah", "Jonah", "Micah", "Nahum", "Habakkuk", "Zephaniah", "Haggai", "Zechariah", "Malachi" };
    
    String[] arGeneral2 = {"Matthew", "Mark", "Luke", "John", "Acts", "Romans", "1Corinthians", "2Corinthians", "Galatians", "Ephesians", 
    		 "Philippians", "Colossians", "1Thessalonians", "2Thessalonians", "1Timothy", "2Timothy", "Titus", "Philemon", "Hebrews", 
    		 "James", "1Peter", "2Peter", "1John", "2John", "3John", "Jude", "Revelation" };
	
	/**
	 * Handles only request code 0, the code used when the reading screen is opened; a toast is
	 * shown when it returns RESULT_OK.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode) {
		case 0 :
			if(resultCode == RESULT_OK) {
				Toast.makeText(enMoveTo.this, "데이타전송",Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
}
