/*
 * Downloads the mp3 for one chapter of the chosen book into app-private storage. It then moves the
 * file onto external storage under the language folder and returns to BibleSelect2. onCreate turns
 * the intent extras into zero-padded book and chapter names, picks the language folder, resolves
 * the external path and starts UpdateThread. The worker thread does the network and file work and
 * reports each stage to mHandler as arg1 1, 2 or 3. The handler, on the UI thread, swaps the
 * progress dialog and ends the activity on stage 3; mQuit, mValue and mFailed are shared by both
 * threads.
 */
package net.melvono.mkoi.market;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class BibleSelectDw extends Activity   
{ 


	
	/**
	 * Dialog id that onCreateDialog builds a horizontal progress dialog for.
	 */
	static final int KO_DOWN = 0;	
	

	
	/**
	 * Counts finished passes of the worker loop; the loop stops once this reaches 1, so each
	 * activity runs one download.
	 */
	int mValue;
	String strOldNew;
	String strBook;
	String strChapter;
	String mSdPath;
	String strSdCardPath;
	String bibleFolder;
	String strIntentEngKor;
	
	/**
	 * Stage code last received by mHandler: 1 after private files are cleared, 2 while an mp3 is
	 * copied, 3 when the pass is over.
	 */
	int mValue2;
	
	ProgressDialog	mProgress;
	UpdateThread	mThread;
	ListView list;
	ArrayAdapter<String> Adapter;
	ArrayList<String> Items;
	/**
	 * Set by the Cancel button or by stage 3, and checked by the worker loop before each pass.
	 */
	boolean mQuit;
	/**
	 * Set by the worker when the download or the copy fails; the handler reads it on stage 3 to
	 * show the failure toast.
	 */
	boolean mFailed;


	   @Override 
	    public boolean onKeyDown(int keyCode, KeyEvent event) { 
		   
		   if(keyCode == KeyEvent.KEYCODE_BACK) { 
			  Intent intent = new Intent(BibleSelectDw.this, BibleSelect2.class);
			  // By now strBook holds the one-based, padded number built in onCreate, so
			  // subtracting one gives back the zero-based index BibleSelect2 sent, e.g. "05"
			  // becomes "4".
			  intent.putExtra("IntentBook",Integer.toString(Integer.parseInt(strBook) - 1));
			  intent.putExtra("IntentEngKor",strIntentEngKor);  
				startActivity(intent);
				finish();
		   } 
		   return super.onKeyDown(keyCode, event); 
	   } 

	    public void onConfigurationChanged(Configuration newConfig) { 
	        super.onConfigurationChanged(newConfig); 
	    } 

	    
	    
    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kodown2);
        
        
        Intent intent = getIntent();
        strBook = intent.getStringExtra("IntentBook");
		strIntentEngKor = intent.getStringExtra("IntentEngKor");
        
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
    	strSdCardPath = prefs.getString("SdCardDir","");
		
        if(strIntentEngKor == null){strIntentEngKor = "";}
        
    	if (strIntentEngKor.equals("Korean")){
			bibleFolder = "kbible";
		}else{
			bibleFolder = "ebible";
		}
    	
        // IntentBook is zero-based; the name used in paths is one-based and padded to two digits,
        // e.g. "4" gives "05" and "39" gives "40".
        if (Integer.parseInt(strBook) + 1 < 10){
        	strBook = "0" + (Integer.parseInt(strBook) + 1);
        }
        else{
        	strBook = Integer.toString(Integer.parseInt(strBook) + 1);
        }
        
        // Chapters below 10 get one leading zero, e.g. "7" gives "07".
        if (Integer.parseInt(intent.getStringExtra("IntentChapter")) < 10){
        	strChapter =  "0" + intent.getStringExtra("IntentChapter");
        }
        else{
        	strChapter = intent.getStringExtra("IntentChapter");
        }
        // Book "19" uses three-digit chapter names, so "07" becomes "007" and "23" becomes "023";
        // a three-digit chapter is left as it is.
        if (strBook.equals("19") && strChapter.length() < 3) strChapter = "0" + strChapter;
        
        
        String ext = Environment.getExternalStorageState();
        // The SdCardDir preference is appended to the external storage root; without mounted
        // storage the path is the literal "unmounted".
        if (ext.equals(Environment.MEDIA_MOUNTED)) mSdPath = Environment.getExternalStorageDirectory().getAbsolutePath()+strSdCardPath;
        else           mSdPath = "unmounted";
        
		
		mValue = 0;
		mValue2 = 0;
		mQuit = false;
		// Shown before the thread starts so the handler has a dialog to dismiss when the first
		// message arrives.
		mProgress = ProgressDialog.show(this,"","다운로드중...");
        mThread = new UpdateThread();
        mThread.start();
		
    }	
	
	@Override
	protected Dialog onCreateDialog(int id){
		Dialog	dialog;
		switch(id) {
		case KO_DOWN:
			mProgress = new ProgressDialog(this); mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgress.setTitle("File Downloading..");
			mProgress.setMessage("Wait...");
			mProgress.setCancelable(false);
			// Cancel sets mQuit, which the worker loop checks before each pass.
			mProgress.setMax(2);
			mProgress.setButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					mQuit = true;
					dismissDialog(KO_DOWN);
				}
			});

			dialog = mProgress;
			break;
			default:
				dialog = null;
		}
		return dialog;
	}
	
	 /**
	  * Created in a field initializer, so it is bound to the UI thread's looper; the worker posts
	  * stage codes in arg1 and they are handled here on the UI thread.
	  */
	 Handler	mHandler = new Handler() {
			public void handleMessage(Message msg) {
				mValue2 = msg.arg1;
				
				try { Thread.sleep(50); } catch (InterruptedException e) { }
				// Every stage replaces the dialog: the old one is dismissed and a new one is shown
				// with the downloading text, or the completed text when arg1 is 2.
				mProgress.dismiss();
				
				if(mValue2 != 2 && mValue != 3){
					mProgress = ProgressDialog.show(BibleSelectDw.this,"","다운로드중...");
				}
				else{
					mProgress = ProgressDialog.show(BibleSelectDw.this,"","다운로드 완료...");
				}	
				
				
				// Stage 3 ends the screen: it stops the loop, shows a toast if mFailed was set,
				// and goes back to BibleSelect2 with the zero-based book index.
				if(mValue2 == 3){ mProgress.dismiss(); mQuit = true;
				    mThread.interrupt();
					if(mFailed) Toast.makeText(BibleSelectDw.this, "다운로드에 실패하였습니다", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(BibleSelectDw.this, BibleSelect2.class);  
					intent.putExtra("IntentBook",Integer.toString(Integer.parseInt(strBook) - 1));
					intent.putExtra("IntentEngKor",strIntentEngKor);
					startActivity(intent);
					finish();}
			}
		};
		
		
	class UpdateThread extends Thread {
		public void run() {
			
			
		    // Runs only once, because mValue is raised to 1 at the end of the pass.
		    while(!mQuit & mValue < 1){
		    	
		    	
		        // Books 01 to 39 are fetched from the "old" folder and 40 onward from "new".
		        if (Integer.parseInt(strBook) < 40){
		        	strOldNew = "old";
		        }
		        else{
		        	strOldNew = "new";
		        }
		        

		    	String folderUrl = "http://bible-audio.example/mdata/" + bibleFolder + "/"+ strOldNew + "/" + strBook + "/";

		    	
		    	
		    	String path= getFilesDir().getAbsolutePath();
				
		    	File dir = getFilesDir();

				String mp3Name = (strChapter +  ".mp3");
				path = path+"/" + mp3Name;
				// Every file in the private files directory is deleted first, so only the new
				// download is there when the mp3 scan below runs.
				File files[] = dir.listFiles();  
				if(files != null){
					for(File file : files){
						file.delete();

					}
				}
		    	Message msg = mHandler.obtainMessage();
		    	msg.arg1 = 1;
		    	mHandler.sendMessage(msg);
				
				File fls = new File(path);
				if(!fls.exists()){
					
					// The download lands in private storage under the chapter file name; mFailed
					// becomes true when DownloadImage returns false.
					mFailed = !DownloadImage(folderUrl+mp3Name, mp3Name);

					if(!mFailed && new File(path).exists()){
						files = dir.listFiles();

						// Each mp3 found is copied to mSdPath/folder/old-or-new/book/chapter.mp3
						// and its private copy removed; any other file is deleted.
						for(File file : files){
							if(file.getName().toLowerCase().endsWith(".mp3")){
								msg = mHandler.obtainMessage();
						    	msg.arg1 = 2;
						    	mHandler.sendMessage(msg);
								
								File fTarget = new File(mSdPath+"/" + bibleFolder + "/"+ strOldNew + "/" + strBook + "/" + mp3Name);

								try {
									copy2(file,fTarget);
									file.delete();
								} catch (IOException e) {
									e.printStackTrace();
									mFailed = true;
									// On a failed copy the partly written target is deleted, so no
									// truncated mp3 is left on external storage.
									fTarget.delete();
								}
							}else{
								file.delete();
							}
						}
						
					}
				}
				
				// Stage 3 is sent whether or not the download worked; the handler decides what to
				// report from mFailed.
				++mValue;
				msg = mHandler.obtainMessage();
		    	msg.arg1 = 3;
		    	mHandler.sendMessage(msg);
		    	
			    try { Thread.sleep(10); } catch (InterruptedException e) { }
		    	
		    } // while
		} // run()
	} // UpdateThread
	
	/**
	 * Copies fOrg to fTarget with one channel transfer, creating the target's parent folders and
	 * the file when it does not exist yet; an existing target is overwritten from the start.
	 */
	private void copy2(File fOrg, File fTarget) throws IOException
	{
		FileInputStream inputStream = new FileInputStream(fOrg);
		FileOutputStream outputStream = null;
		
		try {
		if( !fTarget.isFile() ){
			
			File fParent = new File(fTarget.getParent());

			if( !fParent.exists() )
			{
				fParent.mkdirs();
			}
			
			fTarget.createNewFile();
		}
		
		outputStream = new FileOutputStream(fTarget);
		
	    FileChannel fcin = inputStream.getChannel();
	    FileChannel fcout = outputStream.getChannel();
	 
	    long size = fcin.size();
	    fcin.transferTo(0, size, fcout);
	 
	    fcout.close();
	    fcin.close();
		} finally {
	    if( outputStream != null ) outputStream.close();
	    inputStream.close();
		}
		
	}
	
	
	/**
	 * Streams the response body of Url into the app's private file FileName and returns true only
	 * when every step finished; any exception makes it return false.
	 */
	boolean DownloadImage(String Url, String FileName) {
		boolean Imagebool = false;
		try{
			// 이미지 파일은 URL로부터 얻는다
			URL imageurl = new URL(Url);
			// 웹에 접속
			HttpURLConnection conn = (HttpURLConnection)imageurl.openConnection();
			// 용량을 구해온다
			int len = conn.getContentLength();
			// The buffer is the content length when the server reports one, else 8192 bytes, since
			// getContentLength gives -1 when the length is unknown.
			byte[] raster = new byte[len > 0 ? len : 8192];
			// 인터넷을 통해 파일을 읽어들이기 위해 InputStream을 구한다
			InputStream is = conn.getInputStream();
			// 파일을 write하기 위해
			FileOutputStream fos = openFileOutput(FileName, MODE_PRIVATE);
			for (;;) {
				int Read = is.read(raster);
				// read returns -1 at end of stream, which ends the copy loop.
				if (Read <= 0) {
					break;
				}
				fos.write(raster, 0, Read);
			}
			is.close(); // 스트림들은 사용 후 꼭 닫아줘야 한다
			fos.close();
			conn.disconnect();
			Imagebool = true;
		}
		catch(Exception e) {
		// 실패
		}
		return Imagebool;
	}
	
	
}
