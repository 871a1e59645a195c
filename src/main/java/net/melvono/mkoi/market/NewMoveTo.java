/*
 * Shows a grid of 71 book titles, Korean or English depending on the IntentEngKor extra, and opens
 * NewMoveTo2 for the tapped book. onCreate fills the adapter's Items from one of two parallel
 * arrays. The click listener maps a grid position to a book number. It rejects blank cells and,
 * when the bAutoLogin preference is false, every cell but the first. Choosing a book or pressing
 * Back replaces this activity rather than stacking on it.
 */
package net.melvono.mkoi.market;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import java.util.ArrayList;

public class NewMoveTo extends Activity {
	/**
	 * Holds 71 cells: 39 titles at indices 0-38, five empty strings at 39-43 that pad the grid,
	 * then 27 titles at 44-70. arGeneral2 keeps the same layout, so a position means the same book
	 * in both languages.
	 */
	String[] arGeneral = {  "창세기", "출애굽기", "레위기", "민수기",   "신명기",  "여호수아",  "사사기",   "룻기",
			"사무엘상", "사무엘하", "열왕기상", "열왕기하", "역대상", "역대하", "에스라","느헤미야", "에스더",  "욥기",
			"시편",        "잠언",      "전도서",      "아가",      "이사야",  "예레미야","예렘애가",   "에스겔",    "다니엘",
			"호세아",        "요엘",      "아모스",   "오바댜",     "요나",      "미가",  "나훔",        "하박국", "스바냐",
			"학개",      "스가랴",        "말라기",   "","","","","", "마태복음", "마가복음",
			"누가복음", "요한복음", "사도행전", "로마서", "고린도전", "고린도후",
			"갈라디아", "에베소서", "빌립보서", "골로새서", "데살로전", "데살로후",
			"디모데전", "디모데후", "디도서", "빌레몬서", "히브리서", "야고보서", 
			"베드로전", "베드로후", "요한일서", "요한이서", "요한삼서", "유다서", "요한계시"};
			
	String[] arGeneral2 = {  "Genesis", "Exodus", "Leviticus", "Numbers",   "Deuterono",  "Joshua",  "Judges",   "Ruth",
			"1Samuel", "2Samuel", "1Kings", "2Kings", "1Chronicle", "2Chronicle", "Ezra","Nehemiah", "Esther",  "Job",
			"Psalms",        "Proverbs",      "Ecclesiaste",      "SongofSon",      "Isaiah",  "Jeremiah",      "Lamentati",   "Ezekiel",    "Daniel",
			"Hosea",        "Joel",      "Amos",   "Obadiah",     "Jonah",      "Micah",  "Nahum",        "Habakkuk", "Zephaniah",
			"Haggai",      "Zechariah",        "Malachi",   "","","","","", "Matthew", "Mark",
			"Luke", "John", "Acts", "Romans", "1Corinthia", "2Corinthia", "Galatians", "Ephesians",
			"Philippian", "Colossians", "1Thessalon",  "2Thessalo", "1Timothy", "2Timothy", "Titus", "Philemon",
			"Hebrews", "James", "1Peter", "2Peter", "1John", "2John", "3John", "Jude", "Revelation"};
	
	/**
	 * Language flag received from the caller and forwarded unchanged to NewMoveTo2; only the exact
	 * value "Korean" selects the Korean list.
	 */
	String strIntentEngKor;
	/**
	 * Read once in onCreate; when false, only position 0 can be opened.
	 */
	boolean bAutoLogin;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		// Back opens MainMenu and finishes this activity, yet the event still goes on to
		// super.onKeyDown below.
		if (keyCode == KeyEvent.KEYCODE_BACK) { 
			Intent intent = new Intent(this, MainMenu.class);
			startActivity(intent);
			finish();
		}	
	    return super.onKeyDown(keyCode, event);
	}

	@Override 
    public void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState); 
        setContentView(R.layout.newmoveto); 
           
        strIntentEngKor = getIntent().getStringExtra("IntentEngKor");
        GridView grid = (GridView) findViewById(R.id.grid); 
        ImageAdapter3 Adapter = new ImageAdapter3(this);
        
        SharedPreferences pref;
		pref = PreferenceManager.getDefaultSharedPreferences(this);
		bAutoLogin = pref.getBoolean("bAutoLogin",false);      

		Adapter.Items = new ArrayList<String>(); 
		// A missing extra becomes empty so the equals call below cannot throw; it then falls
		// through to the English list.
		if (strIntentEngKor == null) strIntentEngKor = "";
		int i;
		if (strIntentEngKor.equals("Korean")) {
			Adapter.bEngKor = false;				
			// The 1-based loop adds arGeneral[0] through arGeneral[70], all 71 cells including the
			// blanks.
			for(i=1; i<=71; i++) {    
		    	Adapter.Items.add(arGeneral[i-1]);
		    }	
		}
		else {
			Adapter.bEngKor = true;				
			for(i=1; i<=71; i++) {    
		    	Adapter.Items.add(arGeneral2[i-1]);
		    }	
		}
			
        grid.setAdapter(Adapter); 
           
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
            public void onItemClick(AdapterView<?> parent, View v, 
                    int position, long id) { 
            	Intent intent = new Intent(NewMoveTo.this, NewMoveTo2.class);

            	// The trial check runs first, so without bAutoLogin even a blank cell shows the
            	// trial toast rather than the selection toast.
            	if (!bAutoLogin && position > 0) {
            		Toast.makeText(NewMoveTo.this, "체험판에서는 창세기만 이용이 가능합니다", Toast.LENGTH_SHORT).show(); 
            	}  
            	// positions 39-43 are the blank cells between the two testaments
            	else if((position > 38) && (position < 44)) {
            		Toast.makeText(NewMoveTo.this, "이동할 권을 선택하세요", Toast.LENGTH_SHORT).show(); 
            	}  
            	else if(position > 43) {
            		intent.putExtra("IntentBook", Integer.toString(position-4));             	
            		intent.putExtra("IntentEngKor", strIntentEngKor);            		
            		startActivityForResult(intent,0);               		
                	finish();                	
                }
                else {
            		// Positions 0-38 map to books 1-39, e.g. position 0 gives "1".
            		intent.putExtra("IntentBook", Integer.toString(position+1)); 
            		intent.putExtra("IntentEngKor", strIntentEngKor);            		
            		startActivityForResult(intent,0);               		
                	finish();                	
                }     
            } 
        });     
    } 


}
