/*
 * Shows one quietTime row chosen by the "idx" extra: column 1 is the title, and column 2 is the
 * content, rendered as HTML. The edit button passes the id, title and displayed text to QuietTime.
 * The share button sends the text through an ACTION_SEND chooser. After a confirmation dialog, the
 * delete button removes the row, and also the qGroup row when no quietTime rows remain in that
 * group. Cancel and Back return to qtList. deleteText reads strGroupno, which onCreate stores, so
 * deletion depends on onCreate having loaded the row.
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

public class qtDisp extends Activity{
	/**
	 * The id string from the intent is parsed as an int for the query and as a long for deletion,
	 * and it is passed unparsed to the editor.
	 */
	String stridx;
	String strBook;
	String strChapter;
	String strVerse;
	/**
	 * Holds column 4 of the loaded row; deleteText uses it to find sibling rows and the qGroup
	 * row.
	 */
	String strGroupno;

	public boolean onKeyDown(int keyCode, KeyEvent event){
			if(keyCode==KeyEvent.KEYCODE_BACK){
				Intent intent = new Intent(qtDisp.this, qtList.class);
				startActivity(intent);
				finish();
			}
			return super.onKeyDown(keyCode, event);
	}
	public void onConfigurationChanged(Configuration newConfig)
	{
	    super.onConfigurationChanged(newConfig);
	}

	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
	    setContentView(R.layout.qtdisplay);
	    stridx = getIntent().getStringExtra("idx");
	    SQLiteDatabase db = null;
	    try {
	    	db = openOrCreateDatabase("bible.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
	    }
	    catch(Exception e) {
	    	Log.e("ERROR", "ERROR IN CODE:" + e.toString());
	    }

		// parseInt throws if "idx" is absent or not numeric.
		Cursor c = db.rawQuery("SELECT * FROM quietTime where id=" + Integer.parseInt(stridx), null);
		int rowcount = c.getCount();
		// When no row matches, the screen goes back to qtList and returns before any view lookup
		// or listener setup.
		if(rowcount==0){
			if(db != null) {
 				db.close();
			} 
			c.close();
			startActivity(new Intent(qtDisp.this, qtList.class));
			finish();
			return;
		}
		c.moveToFirst();
		strGroupno = c.getString(4);
		// Newlines become <br> and '@' becomes an apostrophe before rendering, so "a\nb@c" is
		// rendered as "a<br>b'c".
		String contentHtml = c.getString(2).replace("\n", "<br>").replaceAll("@", "'");
	    
		TextView tt2 = (TextView) findViewById(R.id.toptext2); 
		TextView bt2 = (TextView) findViewById(R.id.bottomtext2); 
		tt2.setText(c.getString(1));
		bt2.setText(Html.fromHtml(contentHtml));
		c.close();
		db.close();

		Button btnEdit = (Button)findViewById(R.id.btnEdit);
		btnEdit.setOnClickListener(new View.OnClickListener(){
		public void onClick(View v){
			TextView tt2 = (TextView) findViewById(R.id.toptext2); 
			TextView bt2 = (TextView) findViewById(R.id.bottomtext2);
			// This text comes from the rendered TextView, so HTML tags are already gone, and a
			// trailing newline is appended before it is handed to QuietTime.
			String cont = bt2.getText().toString();
			Intent intent = new Intent(qtDisp.this, QuietTime.class);
			intent.putExtra("intendID", stridx);
			intent.putExtra("intendSubject", tt2.getText());
			intent.putExtra("SMSTEXT", cont + "\n");
			startActivityForResult(intent, 0);
			// Finishing right after the launch means the empty onActivityResult receives nothing
			// here.
			finish();
		}});

		Button btnGoto = (Button)findViewById(R.id.btnGoto);
		btnGoto.setOnClickListener(new View.OnClickListener(){
		public void onClick(View v){
			TextView bt2 = (TextView) findViewById(R.id.bottomtext2);
			String strContent = bt2.getText().toString();

			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, strContent);
			// The chooser lets the user pick the target app, and this screen stays open.
			qtDisp.this.startActivity(Intent.createChooser(intent, "트위터는 앱이 설치된 경우에만 이용이 가능"));
		}});

		Button btnDel = (Button)findViewById(R.id.btnDel);
		btnDel.setOnClickListener(new View.OnClickListener(){
		public void onClick(View v){

			new AlertDialog.Builder(qtDisp.this).setMessage("묵상내용을 삭제하시겠습니까?")
			.setPositiveButton("삭제", new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface intf, int w){
					// The row is removed first and qtList is opened afterwards.
					deleteText(Long.parseLong(stridx));
					Intent intent = new Intent(qtDisp.this, qtList.class);
					startActivity(intent);
					finish();
				}
			}).show();
		}});
		
		 //Cancel버튼 작업
         Button cancel = (Button)findViewById(R.id.btnCancel);
         cancel.setOnClickListener(new View.OnClickListener(){
         public void onClick(View v){
        	Intent intent = new Intent(qtDisp.this, qtList.class);
 			startActivity(intent);
 			finish();
         }});

	}

	/**
	 * Deletes the quietTime row with this id, then removes its qGroup row if the group has become
	 * empty, and finishes the screen.
	 */
	public void deleteText(Long id) {
		SQLiteDatabase db = null;
	    try {
	    	db = openOrCreateDatabase("bible.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
		}
	    catch(Exception e) {
	    	Log.e("ERROR", "ERROR IN CODE:" + e.toString());
	    }
	    db.execSQL("Delete from quietTime where id = " + id.toString());
	    //삭제시 qGroup도 삭제해야함
	    Cursor c = db.rawQuery("SELECT * FROM quietTime where groupno=" + strGroupno, null);
		int rowcount = c.getCount();
		if(rowcount==0){
			if(db!=null){
				// The qGroup row whose id equals the group number is removed.
				db.execSQL("Delete from qGroup where id = " + strGroupno);	
			}			
		} 
		c.close();
		db.close();
		//종료
		finish();
	}

	/**
	 * Results from activities started for a result are ignored.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
