/*
 * Shows a grid of chapters for one book and starts the download of the chapter the user taps. The
 * zero-based book index and the language arrive from the launching intent as IntentBook and
 * IntentEngKor. onCreate gives ImageAdapter2 a one-based book number and a language folder, and
 * the click handler rebuilds the same folder layout to test whether that chapter's mp3 is already
 * on external storage. An existing file brings up a confirmation dialog first; otherwise
 * BibleSelectDw starts directly. The other buttons return to BibleSelect, reload this screen, or
 * start KoDown2 for the whole book.
 */
package net.melvono.mkoi.market;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;

public class BibleSelect2 extends Activity {
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//Backkey handling
		if (keyCode == KeyEvent.KEYCODE_BACK) {	
				// Back returns to BibleSelect with only the language extra, so the book list
				// reopens in the same language.
				Intent intent = new Intent(BibleSelect2.this,
						BibleSelect.class);
				intent.putExtra("IntentEngKor", strIntentEngKor);
				startActivity(intent);
				finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * strIntent is the zero-based book index as text; strSdCardPath is the saved folder below the
	 * storage root, and its empty default puts files directly under the root.
	 */
	String strIntent,strIntentEngKor,strSdCardPath;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {				
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xmlpartdownload);
		Intent intent = getIntent();
		strIntent = intent.getStringExtra("IntentBook");
		strIntentEngKor = intent.getStringExtra("IntentEngKor");
		
		//Current MP3 SDcard path 
		strSdCardPath = PreferenceManager.getDefaultSharedPreferences(this).
			getString("SdCardDir","");
		GridView grid = (GridView) findViewById(R.id.grid);   		
		ImageAdapter2 Adapter = new ImageAdapter2(this);
		// The extra is zero-based, while the adapter and the file paths use one-based book
		// numbers.
		Adapter.iBookno = Integer.parseInt(strIntent) + 1;    		
		grid.setAdapter(Adapter);
   		final TextView txtLang = (TextView)findViewById(R.id.txtSpace9);
		// Any value other than exactly "English" selects the Korean folder; a null extra throws
		// here.
		if(strIntentEngKor.equals("English")) {
			Adapter.strBibleDir = "ebible";
			txtLang.setText("영어성경 다운로드");
		}
		else {
			Adapter.strBibleDir = "kbible";
			txtLang.setText("한글성경 다운로드");
		}			
		grid.setOnScrollListener(new AbsListView.OnScrollListener() {
		    public void onScrollStateChanged(AbsListView view, int scrollState) {
		    }
		    public void onScroll(AbsListView view, int firstVisibleItem,
		            int visibleItemCount, int totalItemCount) {         
		    }
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, final int position,
					long id) {
				String strBibleDir,strOldNew,strBook,mp3Name,mSdPath;
				if(strIntentEngKor.equals("English")) {
					strBibleDir = "ebible";
				}
				else {
					strBibleDir = "kbible";
				}
				// Books above 39 go under "new", the rest under "old", and the number is padded to
				// two digits, e.g. index 4 gives book 5, "old" and "05".
				int iBookno = Integer.parseInt(strIntent) + 1;
				if(iBookno > 39) {
					strOldNew = "new";
				}
				else {
					strOldNew = "old";
				}
				if(iBookno < 10) {
					strBook = "0" + iBookno;
				}
				else {
					strBook = Integer.toString(iBookno);
				}
				// Chapter names are padded to two digits, or three for book 19: position 0 gives
				// "01.mp3" or "001.mp3", position 9 gives "10.mp3" or "010.mp3", position 99 of
				// book 19 gives "100.mp3".
				if(position+1 < 10) {
					if(iBookno == 19) {   					
						mp3Name = "00" + (position+1) + ".mp3";
					}
					else {
						mp3Name = "0" + (position+1) + ".mp3";
					}
				}
				else {
					if(iBookno == 19) {
						if(position+1 > 99) {
							mp3Name = Integer.toString(position+1) +".mp3";
						}
						else {
							mp3Name = "0" + Integer.toString(position+1) +".mp3";
						}
					}
					else {
						mp3Name = Integer.toString(position+1) +".mp3";   					
					}
				}
				//If there is file , Pops up Dialog 
				String strSdState = Environment.getExternalStorageState();				
				// Without mounted storage the path begins with the text "unmounted", so the
				// existence test looks there instead of on storage.
				if (strSdState.equals(Environment.MEDIA_MOUNTED))
				{
					mSdPath = Environment.getExternalStorageDirectory().getAbsolutePath() + strSdCardPath;
				}
				else
				{
					mSdPath = "unmounted";
				}
				// Resulting layout, e.g. storage root + strSdCardPath + "/kbible/old/05/01.mp3".
				File fileTest = new File(mSdPath + "/" +
						strBibleDir + "/" + strOldNew + "/" +
							strBook + "/" +
								mp3Name );
				if(fileTest.exists()) {
					new AlertDialog.Builder(BibleSelect2.this)
					.setTitle("중복다운로드!")
					.setMessage("이미 존재하는 파일입니다.\n다시 다운로드 하시겠습니까?")
					.setIcon(R.drawable.icon)
					.setPositiveButton("재다운로드", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton){		
		   		    		// Chapter goes one-based as text while the book stays the zero-based
		   		    		// index received; this screen finishes right after starting the
		   		    		// download.
		   		    		Intent intent = new Intent(BibleSelect2.this,
		   		    				BibleSelectDw.class);
		   		    		//strIntent ->mp3 book dir
		   		    		intent.putExtra("IntentChapter", Integer.toString(position+1));
		   		    		intent.putExtra("IntentBook", strIntent);
		   		    		intent.putExtra("IntentEngKor", strIntentEngKor);
		   		    		BibleSelect2.this.startActivityForResult(intent, 0);
		   		    		BibleSelect2.this.finish();						    
						}
					  })
					  .setNegativeButton("취소", null)
					  .show();    					    					
				}
				else {
   		    		// Same launch as the dialog's re-download button, used when no file exists
   		    		// yet.
   		    		Intent intent = new Intent(BibleSelect2.this,
   		    				BibleSelectDw.class);
   		    		//strIntent ->mp3 book dir
   		    		intent.putExtra("IntentChapter", Integer.toString(position+1));
   		    		intent.putExtra("IntentBook", strIntent);
   		    		intent.putExtra("IntentEngKor", strIntentEngKor);
   		    		BibleSelect2.this.startActivityForResult(intent, 0);
   		    		BibleSelect2.this.finish();						    					
				}
			}
		});		
   		// Previous Button
   		Button bPrev = (Button) findViewById(R.id.btnPrev3);   			
   		bPrev.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
   				Intent intent = new Intent(BibleSelect2.this,
   										   BibleSelect.class);
   				intent.putExtra("IntentEngKor", strIntentEngKor);
   				startActivity(intent);   		    						
   				finish();
			}   					
		});		
   		// Refresh Button
   		Button bRefresh = (Button) findViewById(R.id.btnRefresh);   			
   		bRefresh.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
   				// Refresh restarts this activity with the same two extras, so the grid is rebuilt
   				// from scratch.
   				Intent intent = new Intent(BibleSelect2.this,
						   					BibleSelect2.class);
   				intent.putExtra("IntentEngKor", strIntentEngKor);
   				intent.putExtra("IntentBook", strIntent);
   				startActivity(intent);
   				finish();
			}
		});		
   		// Download All Button
   		Button bDownall = (Button) findViewById(R.id.btnDownall3);   			
   		bDownall.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {																
				// KoDown2 receives the zero-based book index as TextIn and no chapter, matching
				// the download-all purpose.
				Intent intent = new Intent(BibleSelect2.this,
												KoDown2.class);
				intent.putExtra("TextIn",strIntent);
				intent.putExtra("IntentEngKor",strIntentEngKor);
				BibleSelect2.this.startActivityForResult(intent, 0);
		    	BibleSelect2.this.finish();
			}
		});		
	}
}
