/*
 * Shows the four readings scheduled for one month and day from readbible, and falls back to
 * today's date when no date extras arrive. Each of btn1 to btn4 sends the date and a sector string
 * from "1" to "4" to McDisp and then finishes this activity. McDisp comes back by starting a new
 * McRead. When no row exists for the date, a toast appears and MainMenu opens instead. The list
 * and home buttons lead to McReadChart and MainMenu.
 */
package net.melvono.mkoi.market;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;

public class McRead extends Activity {
	// request code used when starting McDisp
	static final int KO_DOWN = 0;
	/**
	 * After onCreate these hold the month and day read back from the row, and every button passes
	 * them on to McDisp.
	 */
	String strMonth;
	String strDay;
	/**
	 * Sized to the number of rows found for the date.
	 */
	String[] etcItems;
	ListView list;
	ArrayList<String> Items;
	ArrayAdapter<String> Adapter;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mcread);
		
    	Intent intent = getIntent(); 			    			
  		strMonth = intent.getStringExtra("strMonth");
 	    strDay = intent.getStringExtra("strDay"); 
 	    
		SQLiteDatabase db = null;
		try {
			db = openOrCreateDatabase("bible.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
		} catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE:" + e.toString());  
		}
		
		// default to today
		if (strMonth == null || strDay == null)
		{
		    // Calendar.MONTH is zero-based, hence the +1: the third month gives "3". The values
		    // have no leading zero, so they only match rows stored the same way.
		    Calendar calendar = Calendar.getInstance();
		    strMonth = Integer.toString(calendar.get(Calendar.MONTH) + 1);
		    strDay = Integer.toString(calendar.get(Calendar.DATE));            		    
		}
			
		// Descending id order puts the highest-id row for the date first, and only that row is
		// shown.
		Cursor c = db.rawQuery( "SELECT * FROM readbible where rmonth=? and rday=? order by id desc", new String[] { strMonth, strDay });
		
		int rowcount = c.getCount();

		// With no row for the date the cursor and database are closed and MainMenu is started; the
		// return keeps the rest of onCreate from reading an empty cursor.
		if (rowcount == 0)
		{ if ( db != null)
			{
			  Toast.makeText(this, "오늘은 맥체인읽기표가 존재하지 않습니다", Toast.LENGTH_LONG).show();
	          c.close();
	          db.close();
	          finish();

		      Intent intent1 = new Intent(McRead.this,MainMenu.class); 
		      startActivity(intent1);
		      finish();
		      return;
			}
		}
			
		c.moveToFirst(); 
		
  		// Columns 1 and 2 hold month and day, so the title shows the stored values.
  		strMonth = c.getString(1);
  		strDay = c.getString(2);
		
  		Items = new ArrayList<String>(); // 임시 배열
  		etcItems = new String[c.getCount()];
		
		TextView tTitle = (TextView)findViewById(R.id.txtTitle);
		tTitle.setTextSize(20); 
		tTitle.setText(strMonth + "월 "+ strDay +  "일 성경읽기표");

		TextView tcon1 = (TextView)findViewById(R.id.txtcon1); 
		// Readings are read in column steps of three starting at 3, as a book number and then its
		// chapter text; the 1-based book number means 1 shows testment[0].
		tcon1.setText(testment[Integer.parseInt(c.getString(3))-1] + " " + c.getString(4));
		
		TextView tcon2 = (TextView)findViewById(R.id.txtcon2); 
		tcon2.setText(testment[Integer.parseInt(c.getString(6))-1] + " " + c.getString(7));
		
		TextView tcon3 = (TextView)findViewById(R.id.txtcon3); 
		tcon3.setText(testment[Integer.parseInt(c.getString(9))-1] + " " + c.getString(10));
		
		TextView tcon4 = (TextView)findViewById(R.id.txtcon4); 
		tcon4.setText(testment[Integer.parseInt(c.getString(12))-1] + " " + c.getString(13)); 

		// Closed before the buttons are wired, since the handlers only need the two date strings.
		c.close();
		db.close();		 	

		Button mclist = (Button) findViewById(R.id.btnlist);
    	mclist.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    			Intent intent = new Intent(McRead.this, McReadChart.class);
    			startActivity(intent);
    			finish();
    		}
    	});   
  
 		Button bHome = (Button)findViewById(R.id.btnHome); 
 		bHome.setOnClickListener(new View.OnClickListener() {
 			public void onClick(View v) {    
 				Intent intent = new Intent(McRead.this, MainMenu.class);
 				startActivity(intent);
 				finish();
 			}
 		});    
 		
 		Button btn1 = (Button)findViewById(R.id.btn1); 
 		btn1.setOnClickListener(new View.OnClickListener() {
 			public void onClick(View v) {  
 				Intent intent = new Intent(McRead.this, McDisp.class);
 				// The sector goes as a string because McDisp parses it with Integer.parseInt, and
 				// the date extras make McDisp read the same readbible row.
 				String readSector="1";
 			    intent.putExtra("readSector", readSector); 
 			    intent.putExtra("strMonth", strMonth); 
 			    intent.putExtra("strDay", strDay); 
 			    startActivityForResult(intent, KO_DOWN);
 			    finish();
 			}
 		});  

 		Button btn2 = (Button)findViewById(R.id.btn2); 
 		btn2.setOnClickListener(new View.OnClickListener() {
 			public void onClick(View v) {   
 			    Intent intent = new Intent(McRead.this, McDisp.class);
 				String readSector="2";
 			    intent.putExtra("readSector", readSector); 
 			    intent.putExtra("strMonth", strMonth); 
 			    intent.putExtra("strDay", strDay); 
 			    startActivityForResult(intent, KO_DOWN);
 			    finish();
 			}
 		});   

 		Button btn3 = (Button)findViewById(R.id.btn3); 
 		btn3.setOnClickListener(new View.OnClickListener() {
 			public void onClick(View v) {    
 				Intent intent = new Intent(McRead.this, McDisp.class);
 				String readSector="3";
 			    intent.putExtra("readSector", readSector); 
 			    intent.putExtra("strMonth", strMonth); 
 			    intent.putExtra("strDay", strDay); 
 			    startActivityForResult(intent, KO_DOWN);
 			    finish();
 			}
 		});     

 		Button btn4 = (Button)findViewById(R.id.btn4); 
 		btn4.setOnClickListener(new View.OnClickListener() {
 			public void onClick(View v) {    
 				Intent intent = new Intent(McRead.this, McDisp.class);
 				String readSector="4";
 			    intent.putExtra("readSector", readSector); 
 			    intent.putExtra("strMonth", strMonth); 
 			    intent.putExtra("strDay", strDay); 
 			    startActivityForResult(intent, KO_DOWN);
 			   finish();
 			}
 		});      
	 }	

	 
	 /**
	  * Maps list positions 2, 3, 5 and 6 to sectors 1 to 4; any other position starts nothing but
	  * still finishes the activity.
	  */
	 AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView parent, View view, int position,
					long id) {

					Intent intent = new Intent(McRead.this,
							McDisp.class);
					intent.putExtra("strMonth",strMonth);
					intent.putExtra("strDay",strDay);   
					 
					switch (position) {
					case 2:{
						String readSector="1";
					    intent.putExtra("readSector", readSector); 
						 intent.putExtra("strMonth", strMonth);   
						 intent.putExtra("strDay", strDay);   
						
						 startActivityForResult(intent, KO_DOWN);
					}								 
						break;

						case 3:	 {
							String readSector="2";
						    intent.putExtra("readSector", readSector);
						    intent.putExtra("strMonth",strMonth);   
						    intent.putExtra("strDay",strDay);  
						    
						    startActivityForResult(intent, KO_DOWN);
						   
						}							 
						break;
					
						case 5:{
							String readSector="3";
						    intent.putExtra("readSector", readSector);
						    intent.putExtra("strMonth",strMonth);  
						    intent.putExtra("strDay",strDay); 
						    
						    startActivityForResult(intent, KO_DOWN);
						  
						}
						break;							
					
						case 6:{
							String readSector="4";
						    intent.putExtra("readSector", readSector);
						    intent.putExtra("strMonth",strMonth);   
						    intent.putExtra("strDay",strDay);   
						    
						    startActivityForResult(intent, KO_DOWN);
						
						}
						break;
						
					}
					finish();
			}
		};  
		
 	 /**
 	  * Back goes to MainMenu, finishes this screen and still passes the key to super.
 	  */
 	 public boolean onKeyDown(int keyCode, KeyEvent event) {
 	    // If the Back key was pressed...
 	 	if (keyCode == KeyEvent.KEYCODE_BACK){
 		  // 메인메뉴로 이동
 		  Intent intent = new Intent(McRead.this,
 	              MainMenu.class);
 	          startActivity(intent); 
 	          finish(); 
 	     
 	 	}
 	 	return super.onKeyDown(keyCode, event);
 	 }

 
 	 public void onConfigurationChanged(Configuration newConfig) {  
 		    super.onConfigurationChanged(newConfig);  
 		 }  
 		 
	 /**
	  * Full book names indexed by book number minus one, in the same order as McDisp's short
	  * names.
	  */
	 String[] testment = new String[] {
		        "창세기", "출애굽기", "레위기",  "민수기",  "신명기", 
		        "여호수아", "사사기", "룻기",
		        "사무엘상", "사무엘하", "열왕기상", "열왕기하",  "역대상",  "역대하", 
		        "에스라", "느헤미야", "에스더", "욥기", "시편", "잠언", "전도서", "아가",
		        "이사야", "예레미야", "예레미야 애가", "에스겔", "다니엘",	        
		        "호세아", "요엘", "아모스", "오바댜", "요나",	            
		        "미가", "나훔", "하박국", "스바냐", "학개", "스가랴", "말라기", 
		        "마태복음", "마가복음", "누가복음", "요한복음",
		        "사도행전", "로마서", "고린도전서", "고린도후서", "갈라디아서", "에베소서",
		        "빌립보서", "골로새서", "데살로전서", "데살로후서", "디모데전서", "디모데후서",
		        "디도서", "빌레몬서", "히브리서", "야고보서", "베드로전서", "베드로후서",
		        "요한일서", "요한이서", "요한삼서", "유다서", "요한계시록"		        
		    };
	  
 	/**
 	 * Shows a short toast only when request KO_DOWN ends with RESULT_OK; any other request or
 	 * result is ignored.
 	 */
 	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
 			
 			switch (requestCode) { 
 			case KO_DOWN: {
 				if (resultCode == RESULT_OK) {
 					Toast.makeText(this,"데이타전송", Toast.LENGTH_SHORT).show();
 				}
 				break;
 			}
 		
 		}
 	}
}
