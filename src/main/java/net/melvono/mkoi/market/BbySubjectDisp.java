/*
 * Shows one subject passage per day, read from the local SQLite file bible.db, with its verses
 * from both the bibhrv and bibniv tables. onCreate picks an id in bibleBySubject, reusing the
 * day's stored pick from the BbySubject preferences. It splits that row's reference text into a
 * book abbreviation and a chapter:verse range, and maps the abbreviation to an index shared by
 * shorttest and eshorttext. It then finds the first and last verse ids in each table and renders
 * the rows between them as HTML. The fields filled on the way (strTotal, strBookno, strChapter1,
 * strVerse1, strSubject) are what funQT later passes to QuietTime, so funQT relies on onCreate
 * having run.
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
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Random;

public class BbySubjectDisp extends Activity {
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//Backkey handling
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back always reopens MainMenu and finishes this screen before the default handling in
			// super runs.
			Intent intent = new Intent(
					BbySubjectDisp.this,
					MainMenu.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}	
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	//About BbySubject
	ProgressDialog mProgress;
	int readSector;
	
	/**
	 * Korean book abbreviations; the position of a match is the book index, so the order must stay
	 * aligned with eshorttext, and both arrays need 66 entries because the lookup loop walks
	 * indexes 0 to 65.
	 */
	String[] shorttest = {"창", "출", "레", "민", "신" , "수", "삿", "룻"
			,"삼상", "삼하", "왕상" , "왕하", "대상", "대하", "스" , "느" , "에"
			,"욥", "시", "잠", "전", "아", "사", "렘" , "애" , "겔", "단", "호"
			, "욜", "암" , "옵" , "욘" , "미" , "나", "합" , "습" , "학", "슥", "말"
			, "마", "막", "눅", "요", "행" , "롬", "고전", "고후", "갈", "엡", "빌"
			, "골", "살전", "살후", "딤전", "딤후" , "딛", "몬" , "히" , "약" , "벧전", "벧후"
			,"요일", "요이", "요삼", "유", "계"};
		
	/**
	 * English abbreviations at the same positions as shorttest; the index found for the Korean
	 * abbreviation picks the name used for the bibniv lookup.
	 */
	String[] eshorttext = {"GEN", "EXO", "LEV", "NUM", "DEU",
			"JOS", "JDG", "RTH", "SA①", "SA②", "KI①", "KI②",
			"CH①", "CH②", "EZR", "NEH", "EST", "JOB",
			"PSA", "PRO", "ECC", "SON", "ISA", "JER",
			"LAM", "EZE", "DAN", "HOS", "JOE", "AMO",
			"OBA", "JON", "MIC", "NAH", "HAB", "ZEP",
			"HAG", "ZEC", "MAL",
			"MAT", "MAR", "LUK", "JOH", "ACT", "ROM",
			"CO①", "CO②", "GAL", "EPH", "PHI", "COL",
			"TH①", "TH②", "TI①", "TI②", "TIT",
			"PHM", "HEB", "JAM", "PE①", "PE②", "JO①", "JO②", "JO3",
			"JUD", "REV",};
	
	String strSubject;
	String strBookno;
	String strEBookno;
	/**
	 * Chapter and verse start empty so funQT sends empty strings rather than null when the
	 * reference could not be split.
	 */
	String strChapter1 = "";
	String strVerse1 = "";
	String strVerse2 = "";
	String strMonth;
	String strDay;
	/**
	 * Accumulates plain-text lines of name and verse text from both tables; funQT forwards it to
	 * QuietTime.
	 */
	String strTotal = "";
	private Random m_rand = new Random ();
	/**
	 * Keeps only Hangul syllables, Jamo and compatibility Jamo, so a reference such as "창32:29-33"
	 * reduces to just the book abbreviation "창".
	 */
	public static String remainOnlyKoreanWithRegex(String str) {
	   // keep only Korean characters (regex replaceAll)
	   return str.replaceAll("[^\uac00-\ud7af\u1100-\u11ff\u3130-\u318f]", "");
	} 
	
	public void upload(String message){
	}	

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bbysubjectdisp);		
		SQLiteDatabase db = null;
		Cursor c = null, cf = null, ef = null, c1 = null, c3 = null;
    	try {
			// CREATE_IF_NECESSARY yields an empty database when the file is missing; the later
			// queries then throw and the outer catch handles it.
			db = openOrCreateDatabase("bible.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
		} 
    	// ERROR
		catch (Exception e) {				
			Log.e("ERROR", "ERROR IN CODE:" + e.toString());		
		}
		try {
			Calendar dc = Calendar.getInstance();
			// Calendar months are zero-based, hence the +1; parts are not zero-padded, which does
			// not matter because the string is only compared with one built the same way.
			String strDate = "" + dc.get(Calendar.YEAR) + "-" + (dc.get(Calendar.MONTH) + 1) + "-" +
	        dc.get(Calendar.DAY_OF_MONTH);
			SharedPreferences pref2 = getSharedPreferences("BbySubject", MODE_PRIVATE);	
			String recordDate = pref2.getString("today", "2010-01-01");	
			int iRand;
			// A matching stored date means today's passage was already chosen, so the saved id is
			// reused and the screen stays the same all day.
			if(recordDate.equals(strDate)) { // Same QT - Do not get new Random
				iRand = pref2.getInt("iRand", 100);
			}
			else { // New QT			
				// New day: draw an id in 0..1468 and store it with today's date so later opens on
				// the same day reuse it.
				iRand = m_rand.nextInt(1469);
				SharedPreferences.Editor edit = pref2.edit();
				edit.putInt("iRand", iRand);
				edit.putString("today", strDate);
				edit.commit();		
			}
	    	// Only column index 3, content, is read below; it holds the reference text.
	    	String strQry = "Select id,code1,code2,content from bibleBySubject where id=" + iRand;  
	    	c = db.rawQuery(strQry, null);
	    	int rowcount = c.getCount();   	
	    	// ERROR 
	    	if (rowcount == 0) {
	    		if (db != null) {
	    			db.close();
	    		}
	    	}
	    	// Read One Record
	    	c.moveToFirst();
	    	String hname1 = "",hname2 = "";
	    	String ehname1 = "",ehname2 = "";
	    	
	    	strSubject = c.getString(3);
	    	String strBook = remainOnlyKoreanWithRegex(c.getString(3));
	    	String afterRemoveHangul;
	    	// Removing the Hangul part leaves the chapter:verse text, e.g. "32:29-33".
	    	afterRemoveHangul = c.getString(3).replace(strBook , "");
	        
			// choose book
	    	for (int j = 0; j < 66; j ++) {
				if (shorttest[j].equals(strBook)){
					strBookno = Integer.toString(j);
					strEBookno = Integer.toString(j);
					break;
				}
			}
			// Eng Book
	    	String strEBook = eshorttext[Integer.parseInt(strEBookno)];
	    	
	    	// split reference like 32:29-33 into chapter and verses
			if (afterRemoveHangul.indexOf("-") != -1) {
				String[] chkOne = afterRemoveHangul.split("-");
		    	if (chkOne[0].indexOf(":") != -1) {
					String[] schapter = chkOne[0].split(":");
					strChapter1 = schapter[0];
					strVerse1 = schapter[1];
					strVerse2 = chkOne[1];
					hname1 = strBook + strChapter1 + ":" + strVerse1;
					hname2 = strBook + strChapter1 + ":" + strVerse2;
					ehname1 =  strEBook + strChapter1 + ":" + strVerse1;
					ehname2 =  strEBook + strChapter1 + ":" + strVerse2;			
		    	} 
		    	else {
		    		Toast.makeText(BbySubjectDisp.this, "Error-separater", Toast.LENGTH_LONG).show();
		    	}
			}
			else {
				// Single verse: both lookup names are equal, so the id query below matches one
				// row.
				if (afterRemoveHangul.indexOf(":") != -1) {
					String[] schapter = afterRemoveHangul.split(":");
					strChapter1 = schapter[0];
					strVerse1 = schapter[1];
					hname1 = strBook + strChapter1 + ":" + strVerse1;
					hname2 = hname1;
					ehname1 =  strEBook + strChapter1 + ":" + strVerse1;
					ehname2 = ehname1;
				} 
				else {
					Toast.makeText(BbySubjectDisp.this, "Error-separater", Toast.LENGTH_LONG).show();
				}
			}
	    	
	    	// Get First/Last Id
			int idfrom=0, idto=0, eidfrom=0, eidto=0;
			// Each query matches at most the two named end verses; their ids bound the range
			// fetched afterwards.
			cf =db.query("bibhrv",
	        		new String[] {"id"},
	        		"bibhname='" + hname1 + "' or bibhname='" + hname2 + "'",
	        		null,
	        		null,
	        		null,
	        		null);
			ef =db.query("bibniv",
	        		new String[] {"id"},
	        		"bibhname='" + ehname1 + "' or bibhname='" + ehname2 + "'",
	        		null,
	        		null,
	        		null,
	        		null);
			int rowCount1 = cf.getCount();
			int erowCount1 = ef.getCount();
			// One row gives only idfrom; otherwise the first two rows become idfrom and idto, and
			// zero rows also take this branch, where getString throws into the catch.
			if (rowCount1 == 1) {
				cf.moveToFirst();
				idfrom = Integer.parseInt(cf.getString(0)); 
			}
			else {
				cf.moveToFirst();
				idfrom = Integer.parseInt(cf.getString(0));
				cf.moveToNext();
				idto = Integer.parseInt(cf.getString(0)); 			
			}
			cf.close();
			if (erowCount1 == 1) {
				ef.moveToFirst();
				eidfrom = Integer.parseInt(ef.getString(0)); 
			}
			else {
				ef.moveToFirst();
				eidfrom = Integer.parseInt(ef.getString(0));
				ef.moveToNext();
				eidto = Integer.parseInt(ef.getString(0)); 			
			}
			ef.close();
			
			// Get Bible Text
	    	// Select Bible Table
			String sParameter, esParameter;
			// If The Search Range is less than 2, it does not use range finding 
			if (rowCount1 <= 1) {
				sParameter = "id =" + idfrom;
			}
			else {
				sParameter = "id between " + idfrom + " and " + idto;
			}
			if (erowCount1 <= 1) {
				esParameter = "id =" + eidfrom;
			}
			else {
				esParameter = "id between " + eidfrom + " and " + eidto;
			}
	    	c1 = db.query("bibhrv",
	        		new String[] {"id", "bibhname", "hrv"},
	        		sParameter,
	        		null,
	        		null,
	        		null,
	        		null);
	    	// bibniv is read with the same column names as bibhrv, so its verse text is also in a
	    	// column named hrv.
	    	c3 = db.query("bibniv",
	        		new String[] {"id", "bibhname", "hrv"},
	        		esParameter,
	        		null,
	        		null,
	        		null,
	        		null);
	    	int rowCount2 = c1.getCount();
	    	int rowCount3 = c3.getCount();
	    	// ERROR!!! Not Found
	    	if (rowCount2 == 0) {
	    		if (db != null) {
	    			db.close();
	    		}
	    	}
	    	c1.moveToFirst();
	    	c3.moveToFirst();
	    	String str = "", str2 = "";
	    	// Korean rows first, then English, each as name and text in separate font colours
	    	// followed by a blank line; strTotal gets the same content without markup.
	    	for (int i = 0; i < rowCount2; i ++) {
	    		str = str + "<font color=\"#00000000\">" + c1.getString(1) + " </font>" + " " 
	    		+ "<font color=\"#00696969\">" + c1.getString(2) + "</font><br><br>";
	    		strTotal += c1.getString(1) + " " + c1.getString(2) + "\n";
	    		c1.moveToNext();
	    	}
	    	for (int i = 0; i < rowCount3; i ++) {
	    		str = str + "<font color=\"#00000000\">" + c3.getString(1) + " </font>" + " " 
	    		+ "<font color=\"#00696969\">" + c3.getString(2) + "</font><br><br>";
	    		strTotal += c3.getString(1) + " " + c3.getString(2) + "\n";
	    		c3.moveToNext();
	    	}
			TextView mt2 = (TextView) findViewById(R.id.middletext2);
			TextView bt2 = (TextView) findViewById(R.id.bottomtext2);
			mt2.setText(Html.fromHtml(str));
			bt2.setText(Html.fromHtml(str2));	
	    	c.close();
	    	c1.close();
	    	c3.close();
	    	db.close();
		}
		catch(Exception e) {
			Log.e("ERROR", "ERROR IN CODE:" + e.toString());
			// Closing each non-null cursor and an open database here covers a failure at any step
			// above.
			for (Cursor k : new Cursor[] {c, cf, ef, c1, c3}) if (k != null) k.close();
			if (db != null && db.isOpen()) db.close();
			// Overwriting the stored date with a fixed value means the next launch normally sees a
			// different date and draws a new id instead of reusing the one that failed.
			SharedPreferences pref2 = getSharedPreferences("BbySubject", MODE_PRIVATE);
			SharedPreferences.Editor edit2 = pref2.edit();
			edit2.putString("today", "2010-10-01");
			edit2.commit();
		}
			
		// Listeners are attached outside the try, so both buttons work even when loading failed.
		Button bQT = (Button) findViewById(R.id.btnQT);
		bQT.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v) {
				funQT();
			}
		});
    	
    	// Button Cancel
    	Button cancel = (Button)findViewById(R.id.btnCancel);
    	cancel.setOnClickListener(new Button.OnClickListener() {
    		public void onClick(View v) {    			
				Intent intent = new Intent(
						BbySubjectDisp.this,
						MainMenu.class);
				startActivity(intent);
				finish();    		
    		}
    	});
	}
	
	/**
	 * Hands the loaded passage to QuietTime: SMSTEXT carries strTotal plus a newline, intendBook
	 * is the zero-based shorttest index, and strQTFrom names this screen as the origin; this
	 * screen then finishes.
	 */
	private void funQT() {
		Intent intent = new Intent(BbySubjectDisp.this,
				QuietTime.class);
		intent.putExtra("SMSTEXT",strTotal + "\n");
		intent.putExtra("intendBook", strBookno);
		intent.putExtra("intendChapter", strChapter1);
		intent.putExtra("intendVerse", strVerse1);
		intent.putExtra("strSubject", strSubject);
		intent.putExtra("strQTFrom", "BbySubjectDisp");
		startActivity(intent);
		finish();
	}
}
