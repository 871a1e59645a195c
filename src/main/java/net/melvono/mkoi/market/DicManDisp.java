/*
 * Shows one dicman dictionary entry chosen by its code and lets the user edit and save two of its
 * text fields. onCreate reads the code from the Intentidx extra, loads the first matching row from
 * abible.db into the word labels and the two edit fields, then closes the database. updateDic
 * opens it again and writes the edited text back to the same row. Apostrophes are stored as '@' in
 * the table, so loading turns '@' into apostrophes and saving turns them back. Both the back key
 * and btn3 return to DicManMain.
 */
package net.melvono.mkoi.market;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class DicManDisp extends Activity
{
	
	InputMethodManager	mImm;
	ProgressDialog	mProgress;
	MsgBox_old.DownThread	mThread;
	String 	SearchWord ;
	int 		idxWhich ;
	String 	strIntentGroupno ;
	String 	strChapterno;
	String 	strBookno;
	String 	strText;
	String 	strVerseno;
	String 	strGroupno;
	String 	strUrl ;
	String[] 	strId;
	String 	strIdx;
	String 	strDif;
	String 	strEng;
	
	
	
	   @Override 
	    public boolean onKeyDown(int keyCode, KeyEvent event) { 
		   
		   if(keyCode == KeyEvent.KEYCODE_BACK) { 
				Intent intent = new Intent(DicManDisp.this, DicManMain.class);  
				startActivity(intent); 
			    finish(); 
		   } 
		   return super.onKeyDown(keyCode, event); 
	   } 

	    public void onConfigurationChanged(Configuration newConfig) { 
	        super.onConfigurationChanged(newConfig); 
	    } 
	
	  
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dicmandisp);

        Intent intent = getIntent();  
        // Row key used both to load the entry here and to update it in updateDic.
        strIdx = intent.getStringExtra("Intentidx"); 

    	SQLiteDatabase db = null;
		try{
			 db = openOrCreateDatabase("abible.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);

		}catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE:" + e.toString());
		}
		    // The code is passed as a bound parameter, and only the first matching row is read.
		    Cursor cursor = db.rawQuery("SELECT * FROM dicman where code=?", new String[] { strIdx });
			
			cursor.moveToFirst();	
            
            EditText edit = (EditText)    findViewById(R.id.tv2);
			edit.setBackgroundColor(Color.WHITE);
			edit.setTextSize(22);
			// Column 4 fills tv2, whose text updateDic saves as means; each '@' becomes an
			// apostrophe and a newline right before a double quote is dropped.
			edit.setText(cursor.getString(4).replaceAll("@","'").replace("\n\"", "\""));
       		
            EditText edit2 = (EditText)    findViewById(R.id.tv3);
            edit2.setBackgroundColor(Color.WHITE);
            edit2.setTextSize(22);
            // Column 5 fills tv3, which is saved back as cont, with the same conversion.
            edit2.setText(cursor.getString(5).replaceAll("@","'").replace("\n\"", "\""));
       		
            // Columns 1, 2 and 3 fill the word, its English text and the bracketed label; these
            // are display only and are never saved.
            SearchWord = cursor.getString(1);
            strDif = cursor.getString(3);
            strEng = cursor.getString(2);
            
            TextView cWord = (TextView)findViewById(R.id.txtWord);
            cWord.setTextSize(30);
    		cWord.setTextColor(Color.RED);
    		
    		cWord.setText(SearchWord);
    		
    		TextView cDif = (TextView)findViewById(R.id.txtdif);
    		cDif.setTextSize(20);
    		cDif.setTextColor(Color.BLACK);
    		
    		cDif.setText("[" + strDif + "]");
    		
    		TextView cEng = (TextView)findViewById(R.id.txteng);
    		cEng.setTextSize(20);
    		cEng.setTextColor(Color.RED);
    		
    		cEng.setText(strEng);
    		
    		
			
    	cursor.close();
    	db.close();
        
		
        Button btnThree = (Button)  findViewById(R.id.btn3);
        btnThree.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v) {                 
	       		Intent intent = new Intent(DicManDisp.this, DicManMain.class); 
				startActivity(intent);
			    finish();
			 }
 		});
        
        
        Button btnSave = (Button)  findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v) {
				updateDic();
			 }
 		});
        
        
    }
    
    
    /**
     * Writes both edit fields back to the row whose code is strIdx, turning apostrophes into '@'
     * to match how rows are read; newlines dropped before quotes are not restored. Any exception
     * is shown as a toast with its message instead of ending the activity.
     */
    private void updateDic(){
    	
    	try{
			SQLiteDatabase db = openOrCreateDatabase("abible.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
   			
   			EditText editMeans = (EditText)findViewById(R.id.tv2);
   	        String TempMeans = editMeans.getText().toString();
   	        
   	        EditText editCont = (EditText)findViewById(R.id.tv3);
   	        String TempCont = editCont.getText().toString();
   			
   			
   			// The values are bound, so the '@' step keeps the stored format rather than quoting
   			// the SQL.
   			db.execSQL("update dicman" + " set means = ?" + 
   					" ,cont = ?" +
   					" where code = ?",
   					new Object[] { TempMeans.replaceAll("'","@"), TempCont.replaceAll("'","@"), strIdx });

    		db.close();
    		Toast.makeText(this, SearchWord + "를 수정하였습니다." , Toast.LENGTH_LONG).show();
    	  }catch(Exception e) {
    	  	Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show(); 
    	  }
    	
    	
    }

}
