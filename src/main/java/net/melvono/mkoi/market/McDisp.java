/*
 * Shows the passage for one reading slot on a given month and day. It reads the slot's book number
 * and chapter-range text from readbible, turns that range into a WHERE condition on bibhrv, and
 * renders the matching verses as HTML in a TextView. The Goto button adds one to the slot's read
 * counter for that date and then returns to McRead. Cancel and Back return to McRead without
 * writing. The extras strMonth, strDay and readSector must be present when onCreate runs, and the
 * click handler reuses the same fields.
 */
package net.melvono.mkoi.market;

import android.app.Activity;
import android.content.Intent;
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

public class McDisp extends Activity {
  String strMonth;
  String strDay;
  /**
   * Selects which of the four reading columns of readbible this screen uses, from 1 to 4; it
   * chooses both the select columns in onCreate and the counter column in readok.
   */
  int readSector;

  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.mcdisp);
    
    Intent intent = getIntent(); 
    strMonth = intent.getStringExtra("strMonth");
    strDay = intent.getStringExtra("strDay"); 
    // The extra arrives as a decimal string such as "1"; Integer.parseInt throws
    // NumberFormatException if it is absent or not numeric.
    readSector = Integer.parseInt(intent.getStringExtra("readSector")); 
    
    SQLiteDatabase db = null;
    try {
      db = openOrCreateDatabase("bible.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
    } catch (Exception e) {
      Log.e("ERROR", "ERROR IN CODE:" + e.toString());  
    }
    
    String strQry = "";
    // Each sector selects id plus a different book, chapter-range and count triple, so later code
    // reads positions 1 and 2 whatever the sector; a value outside 1–4 leaves the query empty.
    if (readSector == 1)
        strQry = "Select id,book,chapter,readck from readbible where rMonth=? and rDay=?";
    else if (readSector == 2)
      strQry = "Select id,book2,chapter2,readck2 from readbible where rMonth=? and rDay=?";
    else if (readSector == 3)
        strQry = "Select id,pbook,pchapter,preadck from readbible where rMonth=? and rDay=?";
    else if (readSector == 4)
        strQry = "Select id,pbook2,pchapter2,preadck2 from readbible where rMonth=? and rDay=?";
  
    Cursor c = db.rawQuery( strQry, new String[] { strMonth, strDay });
    int rowcount = c.getCount();
  
    if (rowcount == 0)
    {if ( db != null)
        db.close();
    } 
      
    // Only the first matching row is used.
    c.moveToFirst();
    
    String hname1="";
    String hname2="";

    String strBookno = c.getString(1);
    // The stored book number is 1-based, so book 1 maps to shorttest[0]; the short name is later
    // joined with chapter and verse to form verse names.
    String strBook = shorttest[Integer.parseInt(c.getString(1))-1];
    String strChapter = c.getString(2);

    // empty when the range is looked up by verse names, otherwise "chapter" or "from,to"
    String qry2time="";
   
    // Comma form: "3,5:1-12" runs from verse 1 of chapter 3 to verse 12 of chapter 5 (the text
    // after the hyphen), while "3,5" means whole chapters 3 through 5.
    if (strChapter.indexOf(",") != -1)
    {   
        String [] chkOne = strChapter.split(",");
        
        String strChapter1 = chkOne[0];
        String strVerse1 = "1";

        if (chkOne[1].indexOf(":") != -1)
        {
            String [] schapter = chkOne[1].split(":");
            String strChapter2 = schapter[0];
            String [] schapter2 = schapter[1].split("-");
            String strVerse4 = schapter2[1];
            
            hname1 =strBook + strChapter1 + ":" +strVerse1;
            hname2= strBook + strChapter2 + ":" + strVerse4 ;
            qry2time = "";
        }
        else
        {  
            String strChapter2 = chkOne[1];
    	    qry2time = strChapter1 +"," + strChapter2;
        }
    }
    else if (strChapter.indexOf(":") != -1)
    {
        String strChapter1;
        String strVerse1;
        
        // Every sub-branch below reads chkOne[1], so a colon range must contain a hyphen; "5:7"
        // alone would throw ArrayIndexOutOfBoundsException.
        String [] chkOne = strChapter.split("-");
        if (chkOne[0].indexOf(":") != -1)
        {
            String strChapter2;
            String strVerse2;

            if (chkOne[1].indexOf(":") != -1) // e.g. 5:7-6:9
            {
                String [] schapter = chkOne[0].split(":");
                strChapter1 = schapter [0];
                strVerse1 = schapter [1];
                String [] chapter2 = chkOne[1].split(":");
                strChapter2 = chapter2[0];
                strVerse2 = chapter2[1];
                
                // Names are short book name plus chapter:verse and must equal bibhname text
                // exactly for the id lookup to find them.
                hname1= strBook + strChapter1 + ":" + strVerse1;
                hname2= strBook + strChapter2 + ":" + strVerse2;
                
                qry2time = "";
            }
            else // e.g. 5:7-12
            {
                String [] schapter = chkOne[0].split(":");
                strChapter1 = schapter [0];
                strVerse1 = schapter [1];
                strVerse2 =  chkOne[1];
                
                hname1= strBook + strChapter1 + ":" + strVerse1;
                hname2= strBook + strChapter1 + ":" + strVerse2;
                
                qry2time = "";
            }
        }
        else
        {
            if (chkOne[1].indexOf(":") != -1) // e.g. 5-6:9
            {
               // A bare starting chapter means verse 1, so "5-6:9" runs from 5:1 to 6:9.
               strChapter1 = chkOne[0];
               strVerse1 = "1";
               String [] schapter = chkOne[1].split(":");
               String strChapter2 = schapter[0];
               String strVerse4 = schapter[1];
                  
               hname1 = strBook + strChapter1 + ":" + strVerse1;
               hname2 = strBook + strChapter2 + ":" + strVerse4;
                   
               qry2time = "";
            }
        }  
     } else if (strChapter.indexOf("-") != -1)
     {
         // Plain hyphen form "5-7" becomes "5,7", so it shares the chapter-span query with the
         // comma form.
         String [] chkOne = strChapter.split("-");
         String strChapter1 = chkOne[0];
         String strChapter2 = chkOne[1];
         
          qry2time = strChapter1 +"," + strChapter2;           
    }
    else {
        // A single value such as "5" selects one whole chapter.
        qry2time = strChapter;
    }
    
    int idfrom = 0, idto = 0;
    
    // An empty qry2time means the range is given by two verse names, so their ids are looked up to
    // select everything between them.
    if (qry2time == "")
    {  Cursor cf = db.query("bibhrv",  new String[] { "id" },
    		"bibhname=? or bibhname=?"
    		, new String[] { hname1, hname2 }, null, null, null);
       
        // No ORDER BY is given, so the first row is taken as the start id and the second as the
        // end id; both names must exist and differ, or moveToNext leaves no row to read.
        cf.moveToFirst();
        idfrom = Integer.parseInt(cf.getString(0));       
        cf.moveToNext();
        idto = Integer.parseInt(cf.getString(0));  
        cf.close();
    }      
      
    String qrytime ="";
        
    // Builds one of three conditions, e.g. "id between 120 and 135", "bookNo=1 and chapterno >=3
    // and chapterno <=5", or a single chapter with "order by id" appended, which query places
    // after WHERE.
    if (qry2time == "")
        qrytime = "id between "+ idfrom +" and " + idto;
    else if (qry2time.indexOf(",") != -1)
    {
        String [] chkOne = qry2time.split(",");
        qrytime = "bookNo="+strBookno+" and chapterno >=" + chkOne[0] + " and chapterno <=" + chkOne[1];
    }
    else
        qrytime = "bookNo="+ strBookno + " and chapterno =" + qry2time +" order by id";
       
    // Columns 1 and 2 of this cursor are the verse name and text used in the loop.
    Cursor c1 = db.query("bibhrv", new String[]{"id", "bibhname", "hrv"}, qrytime,
        null, null, null, null);
    int rowcount1 = c1.getCount();
  
    if (rowcount1 == 0)
     {if ( db != null)
    	  db.close();
     } 
  
    c1.moveToFirst();
    String str="";
    for(int i=0; i<rowcount1; i++){

      // Each verse becomes its name and then its text, each in its own font tag, followed by two
      // line breaks.
      str+="<font color=\"#00000000\">" + c1.getString(1) + " </font>" + " " + "<font color=\"#00696969\">"+c1.getString(2)+"</font><br><br>";
      c1.moveToNext();
    }
    
    TextView mt2 = (TextView)findViewById(R.id.middletext2);
    mt2.setText(Html.fromHtml(str));
    
  	// The cursors and database are closed here because the button handlers open their own
  	// connection when needed.
  	c1.close();
  	c.close();
  	db.close();    
    
    Button btnGoto = (Button) findViewById(R.id.btnGoto);
    btnGoto.setOnClickListener(new View.OnClickListener() {
    	  public void onClick(View v) {
    	  // mark the reading as done
    	  readok(Integer.parseInt(strMonth),Integer.parseInt(strDay),readSector);
    	  }
    	});
    
    Button cancel=(Button)findViewById(R.id.btnCancel);
    cancel.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
       // Cancel starts McRead without date extras, so McRead falls back to today's date.
       Intent intent = new Intent(McDisp.this,
           McRead.class);
       startActivity(intent); 
       finish();
      }
     });    
  }
  
  public boolean onKeyDown(int keyCode, KeyEvent event) {
	// If the Back key was pressed...
	 	if (keyCode == KeyEvent.KEYCODE_BACK){
		  	  // Back also opens McRead, then finishes this screen before passing the key on to
		  	  // super.
		  	  Intent intent = new Intent(McDisp.this,
		              McRead.class);
		          startActivity(intent);
		          finish(); 
	     
	 	}
	 	return super.onKeyDown(keyCode, event);
}
  
  public void onConfigurationChanged(Configuration newConfig) {  
	    super.onConfigurationChanged(newConfig);  
	 }  
  
  /**
   * Adds one to the sector's counter column for the given date, using the same sector-to-column
   * order as the select in onCreate, and then shows a confirmation toast and returns to McRead.
   * Month and day are concatenated into the SQL as integers.
   */
  public void readok(int rmon, int rday, int sector){
	    
   SQLiteDatabase db = null;
        try {
          db = openOrCreateDatabase("bible.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
        } catch (Exception e) {
          Log.e("ERROR", "ERROR IN CODE:" + e.toString());  
        }

	String strReadck = "";
    
    switch (sector){
    case 1: 
    	strReadck = "readck=readck+1";
    	break;
    case 2:
    	strReadck="readck2=readck2+1";
    	break;
    case 3:
    	strReadck = "preadck=preadck+1";
    	break;
    case 4:
    	strReadck="preadck2=preadck2+1";
    	break;
    }
  	  
  	  
  	  try {
  		 db.execSQL("update readbible set " + strReadck + 
  				 " where rmonth = " + rmon + " and rday=" + rday); 
  	  }
  	  catch (Exception sqle2) {
  		  // A failed update shows the SQLite message in a long toast, and execution still
  		  // continues to close the database and navigate away.
  		  Toast.makeText(McDisp.this, sqle2.getMessage(), Toast.LENGTH_LONG).show();
  	  }
  	  
  	  db.close();  
  	  
  	  Toast.makeText(this, "읽기를 완료하였습니다", Toast.LENGTH_SHORT).show();
  	   
  	Intent intent = new Intent(McDisp.this,
	              McRead.class);
	   startActivity(intent); 
	   finish();
    }
  
  /**
   * Short book names indexed by book number minus one; they are used to build verse names that
   * must match bibhname.
   */
  String[] shorttest = new String[] {
	  			"창", "출", "레", "민", "신",
	  			"수", "삿", "룻", 
	  			"삼상", "삼하", "왕상", "왕하",  "대상",  "대하", 
	  			"스", "느", "에", "욥", "시", "잠", "전", "아",
		        "사", "렘", "애", "겔", "단",	        
	  			"호", "욜", "암", "옵", "욘",	            
	  			"미", "나", "합", "습", "학", "슥", "말", 
	  	        "마", "막", "눅",  "요",        
	  	        "행",  "롬", "고전", "고후", "갈", "엡", 
	  	        "빌", "골", "살전", "살후", "딤전", "딤후", 
	  	        "딛",  "몬", "히",  "약",  "벧전", "벧후", 
	  	        "요일", "요이", "요삼", "유",  "계"	    	
  };  
	  
  @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}
}
