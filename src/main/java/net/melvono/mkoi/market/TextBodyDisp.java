/*
 * Shows one saved passage from bible.db, looked up by the "idx" extra, and offers three actions:
 * jump to the passage's chapter, delete it, or go back. onCreate reads the row, derives the book,
 * chapter and first verse, renders the reference, date and body as HTML, and closes the cursor and
 * database before wiring the buttons. Back, cancel, delete and an unknown id all start TextBody
 * and finish this screen; only the goto button opens BasicLayout instead.
 */
package net.melvono.mkoi.market;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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

public class TextBodyDisp extends Activity {
	/**
	 * Row id from the intent; onCreate queries with it and the delete button parses it to a long.
	 */
	String stridx;
	String strBook;
	String strChapter;
	/**
	 * First verse number of the passage's reference, passed to BasicLayout.
	 */
	String strVerse;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if(keyCode==KeyEvent.KEYCODE_BACK){
			Intent intent=new Intent(TextBodyDisp.this, TextBody.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig){
		super.onConfigurationChanged(newConfig);
	}
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.textbodydisp);
        
        Intent intent=this.getIntent();
        stridx=intent.getStringExtra("idx");
        
    	SQLiteDatabase db=null;
    	try{
    		db = openOrCreateDatabase("bible.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
    	}catch(Exception ex){
    		Log.e("ERROR", "ERROR IN CODE:"+ex.toString());
    	}

    	// Column indices 0 to 5 used below follow this select list: subject, Chapter, body, rdate,
    	// bookno, iChapter.
    	Cursor c = db.rawQuery("SELECT subject,Chapter,body,rdate,bookno,iChapter FROM textbody where id=?", new String[]{stridx});
    	int rowcount = c.getCount();
    	// An unknown id closes everything and returns to TextBody before any view is filled.
    	if(rowcount==0){
			if(db !=null){
				db.close();
			}
			c.close();
			startActivity(new Intent(TextBodyDisp.this, TextBody.class));
			finish();
			return;
		}
    	c.moveToFirst();
    	strBook=c.getString(4);
    	strChapter=c.getString(5);

    	// Example: "3:16-18" splits to "3:16" and then gives "16"; "3:16" gives "16" directly. A
    	// reference without ":" throws here.
    	if(c.getString(1).indexOf("-") !=-1){
    		strVerse=c.getString(1).split("-")[0].split(":")[1];
    	}else{
    		strVerse=c.getString(1).split(":")[1];
    	}
    	// Reference and date come first, then the body with its newlines turned into <br>, since
    	// HTML rendering ignores plain newlines.
    	String str="<font color=\"RED\">"+c.getString(1)+" 일시:"+c.getString(3)+" </font><br><br>";
		str+="<font color=\"#RED\">"+c.getString(2).replace("\n","<br>")+"</font><br>";

    	TextView tt2=(TextView)this.findViewById(R.id.toptext2);
    	TextView mt2=(TextView)this.findViewById(R.id.middletext2);
    	
    	tt2.setText(c.getString(0));
    	mt2.setText(Html.fromHtml(str));

    	// The button handlers use only the saved strings, so the cursor and database can be closed
    	// before they are wired.
    	c.close();
    	db.close();
    	//해당 성경 장으로 이동 버튼/ 사용자 본문말씀 삭제/ 취소 버튼
        Button btnGoto=(Button)findViewById(R.id.btnGoto);
        btnGoto.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				
					Intent intent=new Intent(TextBodyDisp.this, BasicLayout.class);
					intent.putExtra("intendBook", strBook);
					intent.putExtra("intendChapter", strChapter);
					intent.putExtra("intendVerse", strVerse);
					startActivityForResult(intent, 0);
					finish();
				
			}
		});
        
        Button btnDel=(Button)findViewById(R.id.btnDel); 

        btnDel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				new AlertDialog.Builder(TextBodyDisp.this)
					 .setMessage("본문말씀을 삭제하시겠습니까?").setPositiveButton("삭제",
					 	new DialogInterface.OnClickListener() {
					 		public void onClick(DialogInterface dialog, int which) {
					 			// Deletes the row and then returns to TextBody; the dialog has no
					 			// negative button, so dismissing it deletes nothing.
					 			deleteText(Long.parseLong(stridx));
					 			Intent intent=new Intent(TextBodyDisp.this, TextBody.class);
					 			startActivity(intent);
					 			finish();
					 		}
					 	}
					 )
		             .show();
			}
        });
        
        Button cancel=(Button)findViewById(R.id.btnCancel);
        cancel.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
		    	Intent intent=new Intent(TextBodyDisp.this, TextBody.class);
		    	startActivity(intent);
		    	finish();
			}
		});
    }
    /**
     * Opens the database on each call and deletes the textbody rows whose id matches; the number
     * removed is not reported.
     */
    public void deleteText(Long id) {
		//선택된 인덱스의 본문말씀을 DB에서 삭제해준다.
	    	SQLiteDatabase db=null;
			try{
				db = openOrCreateDatabase("bible.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
			}catch(Exception ex){
				Log.e("ERROR", "ERROR IN CODE:"+ex.toString());
			}
			String[] astrArgs={id.toString()};
	    	db.delete("textbody", "id=?", astrArgs);
	    	db.close();
	}
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 

	}
}
