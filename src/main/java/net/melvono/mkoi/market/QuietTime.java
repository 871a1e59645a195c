/*
 * Edits a quiet-time note: a title field (numEntry) and a body field (messageEntry) prefilled from
 * the launching Intent, then saved to the quietTime table in bible.db. Without an "intendID" extra
 * it creates a new note and files it under a qgroup row named by year and month, creating that
 * group if needed. With an id it updates that row and opens qtDisp for it. Back, Cancel and a
 * successful new save all leave through intentSendOut, which picks the next screen from the same
 * extras.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Calendar;

public class QuietTime extends Activity {
    EditText messageEntry;
    EditText numEntry;
    String intendSub;
    String intendid;
    String smsVerse;
    String intendBook;
    String intendChapter;
    String intendVerse;
    String intendSubject;
    String intentQTFrom;
    boolean bexpand = false;
	InputMethodManager mImm;
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	intentSendOut();
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiettime);
        // Despite its name, numEntry holds the note title and messageEntry the note body.
        messageEntry = (EditText) findViewById(R.id.short_message);
        numEntry = (EditText) findViewById(R.id.number_entry);
        messageEntry.setLines(7);
        Intent intent = getIntent();
        intendid = intent.getStringExtra("intendID");
        smsVerse = intent.getStringExtra("SMSTEXT");
        // Drops the last character of the passed verse text, so the "SMSTEXT" extra must be
        // present and non-empty or this throws.
        smsVerse = smsVerse.substring(0,smsVerse.length()-1);
        intendSub = intent.getStringExtra("intendSubject");
        intendBook = intent.getStringExtra("intendBook");
        intendChapter = intent.getStringExtra("intendChapter");
        intendVerse = intent.getStringExtra("intendVerse");
        intendSubject = intent.getStringExtra("strSubject");
        intentQTFrom = intent.getStringExtra("strQTFrom");
        Calendar c = Calendar.getInstance();
        
        // Builds an unpadded "month-day hour:minute" stamp, e.g. March 5 at 9:07 gives "3-5 9:7".
        String strDate = Integer.toString(c.get(Calendar.MONTH)+1);
        strDate = strDate + "-" + c.get(Calendar.DATE);
        strDate = strDate + " " + c.get(Calendar.HOUR_OF_DAY);
        strDate = strDate + ":" + c.get(Calendar.MINUTE);
        
        // No id means a new note: the title is the passed subject plus the stamp, and the body
        // gets a marker line after the verse.
        if (intendid == null){
        	numEntry.setText(intendSubject + " [일시:" + strDate + "]");
        	smsVerse = smsVerse + "-[묵상하기]-\n";
        }else {
        	numEntry.setText(intendSub);
        	
        }
        // Selecting the whole title lets the first keystroke replace it.
        numEntry.selectAll();
        messageEntry.setText(smsVerse);
         int len = messageEntry.length();
        // Puts the cursor after the prefilled text so typing continues the note.
        messageEntry.setSelection(len);
        messageEntry.setOnClickListener(new View.OnClickListener(){
     	   
        	@Override
        	public void onClick(View v) {
        		  
            }
         });        	

        
        // Returning false leaves every key to the EditText's normal handling.
        messageEntry.setOnKeyListener(new View.OnKeyListener(){
        	@Override
        	public boolean onKey(View v, int keyCode, KeyEvent event){
        		return false;
        		
        	}
        });       
        
        Button saveQT = (Button) findViewById(R.id.send_sms);
        saveQT.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
            	SQLiteDatabase db = null;
        		
        		// If opening fails, db stays null and the next block throws, which its catch turns
        		// into the failure toast.
        		try {
        			 db = openOrCreateDatabase("bible.db",
        					SQLiteDatabase.CREATE_IF_NECESSARY, null);
        		} catch (Exception e) {
        			Log.e("ERROR", "ERROR IN CODE:" + e.toString());
        		}        		
        		try{
                	String strSub;
                	String strContent;
                	String strDate;
                	int groupid;
                	
                	if(intendid != null){
                		// Edit mode: the id is parsed as an int, and apostrophes in the body
                		// become "@" while the title is stored as typed.
                		db.execSQL("update quietTime set subject = ?, Content = ? where id = " + Integer.parseInt(intendid),
                				new Object[] { numEntry.getText().toString(), messageEntry.getText().toString().replaceAll("'", "@") });
                		db.close();
                		Intent intent = new Intent(QuietTime.this, qtDisp.class);
                		intent.putExtra("idx", intendid);
                		QuietTime.this.startActivityForResult(intent, 2);    
                		finish();        		
                	} else {                	
                		strSub = numEntry.getText().toString();
                		strContent = messageEntry.getText().toString();
                		Calendar c = Calendar.getInstance();
                		
                		// notes are grouped by year-month
                		strDate = Integer.toString(c.get(Calendar.YEAR));
                		// The month is not zero-padded, so March gives a "-3" suffix, not "-03".
                		strDate = strDate + "-" + (c.get(Calendar.MONTH)+1);
                		
                		// Looks up the group by exact name; when several rows match, the first
                		// one's id is used.
                		Cursor cursor = db.query("qgroup", new String[] {
                				"id",
                				"groupname" }, "groupname='" + strDate + "'", null,
                				null, null, null);
                	
                		cursor.moveToFirst();
                	
                		// With no group for this month, one is inserted and then queried again by
                		// name to get its id.
                		if (cursor.getCount() < 1){
                			db.execSQL("insert into qgroup(groupname) values('" + strDate + "');");
                			Cursor getlatestid = db.query("qgroup", new String[] {
                					"id" }, "groupname='" + strDate + "'", null,
                					null, null, null);
                			getlatestid.moveToFirst();
                			groupid = Integer.parseInt(getlatestid.getString(0));
        					getlatestid.close();
                		}else {
                			groupid = Integer.parseInt(cursor.getString(0));
                		}		
                		

                		// The checks come after the group lookup, so a new month's group row is
                		// created even when the note is rejected for an empty title or body.
                		if (strSub.equals("")){
                			Toast.makeText(QuietTime.this, "제목을 입력하세요",  Toast.LENGTH_LONG).show();                			
                		}else if (strContent.equals("")){
                			Toast.makeText(QuietTime.this, "내용을 입력하세요", Toast.LENGTH_LONG).show();
                		}else {
                			strContent = strContent.replaceAll("'", "@");
                			// rdate is set by SQLite's DATETIME('NOW'), which is UTC, and groupno
                			// links the note to the qgroup row found above.
                			db.execSQL("insert into quietTime(subject,content,rdate,groupno) values(?,?,DATETIME('NOW')," + groupid +  ");",
                					new Object[] { strSub, strContent });
                			Toast.makeText(QuietTime.this, strSub + "을 묵상노트에 등록하였습니다",  Toast.LENGTH_LONG).show();
                		
          					intentSendOut();	            			
                		}
                		cursor.close();
                		db.close();
                	}
        		} catch (Exception e) {
        			// Catches any failure in saving, including a null database or an id that is
        			// not a number.
        			Toast.makeText(QuietTime.this, "묵상노트를 저장하지 못했습니다", Toast.LENGTH_LONG).show();
        		}
        	}           
        	
        });
        
        Button cancel = (Button) findViewById(R.id.cancel);
        cancel.setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View v) {
            	intentSendOut();	            
            }
            
        });        
    }
  
    /**
     * Picks the screen after leaving: BbySubjectDisp when opened from there, else qtDisp for an
     * edited note, else none, so the previous activity shows; the editor always finishes.
     */
    public void intentSendOut(){
        if (intentQTFrom == null) intentQTFrom = "";
      
        if (intentQTFrom.equals("BbySubjectDisp")) {
        	Intent intent = new Intent(this, BbySubjectDisp.class);
        	startActivity(intent);
        } else if (intendid != null){
     		Intent intent = new Intent(QuietTime.this, qtDisp.class);
    		intent.putExtra("idx", intendid);
     		QuietTime.this.startActivityForResult(intent, 2);
        }
    	finish();    	
    }
}
