/*
 * Runs as a started service that walks every row of the filesize table in bible.db still marked
 * down=0. For each row it fetches the file over HTTP into app-private storage and copies it to a
 * folder on external storage, marking the row down=1 once the copy has the expected size.
 * onStartCommand launches UpdateThread, which reports each row to mHandler; the handler updates a
 * status-bar notification and, on the codes 2000 and 3000, clears the "downstate" flag in the
 * DownSetting preferences. onDestroy sets mQuit, which ends the thread's loop at the next row.
 */
package net.melvono.mkoi.market;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.preference.PreferenceManager;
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

public class NewsService extends Service {

	private NotificationManager mNotificationManager;
	ProgressDialog mProgress;		
	String strSdCardPath,mSdPath;
	UpdateThread mThread;
	String strIntent,strOldNew;
	String strDispfile;
	int totFileCnt = 0;
	/**
	 * Counts rows processed by UpdateThread and is sent as arg1 of progress messages; the handler
	 * also overwrites it with each message's arg1.
	 */
	int mValue;
	
    int iBook;
    int iChapter;
    /**
     * Written by onDestroy and polled by UpdateThread between rows.
     */
    boolean mQuit;
           
    ListView list;
    ArrayAdapter<String> Adapter;
    ArrayList<String> Items;	
	
    @Override
	public void onCreate() {
		super.onCreate();
		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        SharedPreferences pref;
        pref = PreferenceManager.getDefaultSharedPreferences(this); 
        strSdCardPath = pref.getString("SdCardDir", ""); 
        String ext = Environment.getExternalStorageState();
        if (ext.equals(Environment.MEDIA_MOUNTED)) {
        	mSdPath = Environment.getExternalStorageDirectory().getAbsolutePath() + strSdCardPath;
        }
        else {
        	// Without a mounted card, target paths begin with the literal "unmounted" instead of a
        	// storage directory.
        	mSdPath = "unmounted";
        }             	    		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mQuit = true;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
	    super.onStartCommand(intent, flags, startId);
		Toast.makeText(this, "다운로드를 시작합니다.", Toast.LENGTH_SHORT).show();
		// Each start command resets mQuit and launches a new UpdateThread; a thread started
		// earlier is not stopped here.
		mQuit = false;
		mThread = new UpdateThread();
		mThread.start();                	
	    // START_STICKY asks the system to recreate the service if it is killed.
	    return START_STICKY;
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
 
	final static String[] CHAPTERS = {
		"50", "40", "27", "36", "34", "24", "21", "4", "31", "24", "22", "25", "29", 
		"36", "10", "13", "10", "42", "150", "31", "12", "8", "66", "52", "5", "48", 
		"12", "14", "3", "9", "1", "4", "7", "3", "3", "3", "2", "14", "4", "28", 
		"16", "24", "21", "28", "16", "16", "13", "6", "6", "4", "4", "5", "3", "6", 	
		"4", "3", "1", "13", "5", "5", "3", "5", "1", "1", "1", "22" };
		

	private void setMood(int moodId, String message, boolean showTicker) {
		// Ticker text is set only when showTicker is true; the only call here passes false, so
		// progress updates appear without a ticker.
		String str = showTicker ? message : null;
		final Notification deftn = new Notification.Builder(this).setSmallIcon(moodId).setTicker(str)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(getText(R.string.status_bar_notifications_mood_title))
                .setContentText(message).setContentIntent(makeMoodIntent(moodId)).getNotification();
		// R.layout.downsetting serves as the notification id, so each update replaces the previous
		// notification and the handler's cancel removes it.
		mNotificationManager.notify(R.layout.downsetting, deftn);
	}
		
	private PendingIntent makeMoodIntent(int moodId) {		
        // FLAG_UPDATE_CURRENT refreshes the moodimg extra of an existing pending intent with
        // request code 0 instead of keeping the old one.
        final PendingIntent deftInt = PendingIntent.getActivity(this, 0,
                new Intent(this, DownSetting.class).setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("moodimg", moodId),
                PendingIntent.FLAG_UPDATE_CURRENT);
        return deftInt;
	}

    /**
     * Handles UpdateThread's messages on the thread that created the service, so toasts and
     * notifications happen there. An arg1 of 2000 means finished and 3000 means stopped; any other
     * value is a per-row count, with arg2 0 for success and 1 for failure.
     */
    Handler mHandler = new Handler() { 
        public void handleMessage(Message msg) {  
        	mValue = msg.arg1; 
        	
            if (mValue == 2000) { 
            	Toast.makeText(NewsService.this, "다운로드를 완료하였습니다", Toast.LENGTH_SHORT).show();
            	SharedPreferences pref;
            	SharedPreferences.Editor edit;
        		pref = getSharedPreferences("DownSetting", MODE_PRIVATE);
        		edit = pref.edit();
        		edit.putBoolean("downstate", false);
        		edit.commit();            	
                mNotificationManager.cancel(R.layout.downsetting);  
                // Only the finished case stops the service; 3000 is sent only after onDestroy set
                // mQuit.
                stopSelf();
            }
            else if (mValue == 3000) { 
            	Toast.makeText(NewsService.this, "다운로드를 중지합니다", Toast.LENGTH_SHORT).show();
            	SharedPreferences pref;
            	SharedPreferences.Editor edit;
        		pref = getSharedPreferences("DownSetting", MODE_PRIVATE);
        		edit = pref.edit();
        		edit.putBoolean("downstate", false);
        		edit.commit();            	  
        		mNotificationManager.cancel(R.layout.downsetting);  
            }
            else {
                // Shows the row's relative path followed by one of two status suffixes chosen by
                // arg2, where 0 means success.
                setMood(R.drawable.stat_happy, strDispfile + (msg.arg2 == 0 ? " 다운로드완료" : " 다운로드실패"), false);
            }
        }
    };

	/**
	 * Copies fOrg into fTarget, creating the target's parent folders and file first. It then
	 * checks the copy against the size stored for strbookno/filename and marks that row down=1
	 * only on a match. A mismatch leaves the row at down=0, so a later run picks it up again.
	 */
	private void copy2(File fOrg, File fTarget, String strbookno, String filename) throws IOException {
    	FileInputStream inputStream = new FileInputStream(fOrg);
    	FileOutputStream outputStream = null;
    	try {
        if(!fTarget.isFile()){	        	        	
            File fParent = new File(fTarget.getParent());
            if(!fParent.exists()) fParent.mkdirs();
              fTarget.createNewFile();
        }
        outputStream = new FileOutputStream(fTarget);
        FileChannel fcin =  inputStream.getChannel();
        FileChannel fcout = outputStream.getChannel();
        long size = fcin.size();        
        // transferTo copies the whole source in one call starting at offset 0.
        fcin.transferTo(0, size, fcout);
        fcout.close();
        fcin.close();
    	} finally {
        if(outputStream != null) outputStream.close();
        inputStream.close();
    	}
        
        // A missing row gives an expected size of 0, so only an empty copy would count as
        // complete.
        long sFilesize = Filesize(strbookno,filename);               
        boolean bNeedsDownload = false;
		try {
		    bNeedsDownload = this.needsDownload(fTarget,sFilesize);
		} catch (IOException e1) {		    
		    e1.printStackTrace();
		}	
		if(bNeedsDownload == false) {
            SQLiteDatabase db = openOrCreateDatabase("bible.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);              	                	
	        db.execSQL("update filesize set down = 1 where bookno=? and filename=?", new Object[] {strbookno, filename}) ;
	        db.close();	       
		}	        
	}
	
    /**
     * Looks up the expected byte count for one file. Returns 0 when the database cannot be opened
     * or no row matches, and uses the first row if several match.
     */
    long Filesize(String bookno, String filename) {  
		long fileSize  = 0;
        SQLiteDatabase db;
		try {
		    db = openOrCreateDatabase("bible.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
		}
		catch (Exception e) {
		    return  fileSize;
		}
		Cursor c = db.query("filesize", 
		        new String[] {"size"}, 
		        "bookno=? and filename=?", 
		        new String[] {bookno, filename}, null, null, null);        
		int rowcount = c.getCount();
		if(rowcount == 0 && db != null) {
		    db.close();
		    return 0;
		}
		c.moveToFirst();      
		fileSize = c.getLong(0);    
		c.close();
		db.close();
            
        return  fileSize;
    }
    
	// Returns true when the file is missing or its size differs from oSize.
	boolean needsDownload(File file, long oSize) throws IOException {
	    boolean bNeedsDownload = true;
 
	    if(file.exists()) {	       
	    	FileInputStream inputStream = new FileInputStream(file);
	        FileChannel fcin =  inputStream.getChannel();
	        // The size comes from the channel of a stream opened only for this; a file that cannot
	        // be opened throws IOException to the caller.
	        long size = fcin.size();
	        inputStream.close();
	    	if(oSize == size) bNeedsDownload = false;
	    }

	    return bNeedsDownload;
	}

	/**
	 * Streams the response in 8192-byte chunks into an app-private file named FileName, replacing
	 * any existing one. Returns false on any exception, including a bad URL or a failed
	 * connection.
	 */
	boolean DownloadFile(String Url, String FileName, File fTarget) {
		try {
	        URL downloadUrl = new URL(Url);
	        HttpURLConnection conn = (HttpURLConnection)downloadUrl.openConnection();    
	        byte[] raster=new byte[8192];        
	        InputStream is = conn.getInputStream();   
	        FileOutputStream fos = openFileOutput(FileName, MODE_PRIVATE);
			int Read;
			for (;;) {
				Read = is.read(raster);
				// read returns -1 at end of stream, which ends the loop.
				if (Read <= 0) {
					break;
				}
				fos.write(raster, 0, Read);		        
			}
			// close the connection
			is.close();
			fos.close();
		    conn.disconnect();		
	        return true;
		}
		catch (Exception e) {
	        return false;
	    }
	}
	
	/**
	 * Does the blocking database, network and file work off the main thread and reports back only
	 * through mHandler messages.
	 */
	class UpdateThread extends Thread {
		public void run() {
	        mValue = 0;                    
	                    
	        String path;
	        File fTarget;        
            // One database handle serves the whole loop and is closed after the final message.
            SQLiteDatabase db = openOrCreateDatabase("bible.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);              	                	

            Cursor c1 = db.query("filesize", 
			            new String[] {"bookno","filename","size","down"}, 
			            "down=0",
			            null, null, null, "id asc");        
            totFileCnt = c1.getCount();
		    // With nothing pending, completion is reported at once, and the loop below is skipped
		    // because mValue is not below 0.
		    if(totFileCnt == 0) {
		    	Message msg = mHandler.obtainMessage();        		   
	            msg.arg1 = 2000;        
	            mHandler.sendMessage(msg);		    	
			    if(db != null) db.close();
		    }	                                
	        
	        // Stops at the next row boundary once mQuit is set, when mValue reaches totFileCnt, or
	        // when the cursor runs out.
	        while((mQuit == false) && (mValue < totFileCnt) && c1.moveToNext()) {
	        	
	        	mValue++;
            	String strfilename = c1.getString(1);            	
            	String strbookno = c1.getString(0);
            	
            	// Book numbers below 40 go under old, the rest under new; e.g. "39" maps to old
            	// and "40" to new.
            	if(Integer.parseInt(strbookno) < 40) {
            		strOldNew = "old";
            	}
            	else {
            		strOldNew = "new";
            	}  
            	
            	strDispfile = strOldNew + "/" + strbookno + "/" + strfilename;
        		String downloadUrl = "http://downloads.example/mdata/kbible/"+strOldNew+"/"+strbookno+"/";
        		
        		downloadUrl.lastIndexOf('/');
        		path = getFilesDir().getAbsolutePath();        			
        		
        		File dir = getFilesDir();
            	// Final location on external storage, e.g. <mSdPath>/kbible/new/40/<filename>.
            	fTarget = new File(mSdPath+"/kbible/"+strOldNew+"/"+strbookno+"/"+strfilename);                
        		         		
        		// Names the file DownloadFile writes in the private files folder, used below to
        		// confirm the download arrived.
        		path = path + "/"+strfilename;
        		
        		// The private files folder is emptied before each row so the .mp3 scan below sees
        		// only this row's download.
        		File[] listFiles2 = dir.listFiles();
    			if (listFiles2 != null) {
    				for (File file : listFiles2) {  
    					file.delete();	        			        		
    				}              
        		}	        
        		// Column 2 holds the expected size; a non-numeric value throws
        		// NumberFormatException, which is not caught here.
        		long sFilesize = Long.parseLong(c1.getString(2));         		              
            
        		boolean bNeedsDownload = false;
        		int iFailed = 0;
        		try {
                    // A target already present with the expected size is marked done without
                    // downloading.
                    bNeedsDownload = needsDownload(fTarget,sFilesize);
                    if(bNeedsDownload == false) {		            	                	
        		        db.execSQL("update filesize set down = 1 where bookno=? and filename=?", new Object[] {strbookno, strfilename}) ;
        			}
        		} catch (IOException e1) {		    
        		    e1.printStackTrace();
        		}	
              	
        		if(bNeedsDownload == true) {
        			if(DownloadFile(downloadUrl+strfilename, strfilename, fTarget) == true) {
        				File chk = new File(path);
        				if (chk.exists()) {
        					// Every .mp3 in the private folder is copied to fTarget and removed,
        					// and other files are just deleted; a copy failure sets iFailed.
        					File[] listFiles = dir.listFiles();
        					for (File file : listFiles) {  
        						if(file.getName().toLowerCase().endsWith(".mp3")) {        			
        	   						try {
        	   							copy2(file,fTarget,strbookno,strfilename);
        	   							file.delete();
        	   						} catch (IOException e) {
        	   							e.printStackTrace();
        	   							iFailed = 1;
        	   						}
        	        			}
        						else {
        							file.delete();  
        						}
        		        	}              
        	        	}  
        			} else iFailed = 1;
        		}
        		
		        // Short pause between rows before the progress message is sent.
		        try { Thread.sleep(50); } catch (InterruptedException e) {}

	            Message msg = mHandler.obtainMessage();		            
	            // arg1 carries the running count; arg2 is 1 if the download or copy for this row
	            // failed.
	            msg.arg1 = mValue;
	            msg.arg2 = iFailed;
	            mHandler.sendMessage(msg);
	        }  

        	Message msg = mHandler.obtainMessage();
        	// 3000 is sent only when onDestroy set mQuit; otherwise the run is reported as
        	// complete even if some rows failed.
        	if(mQuit == false) {
  	            msg.arg1 = 2000; 
        	}        
        	else {
  	            msg.arg1 = 3000;
        	}
            mHandler.sendMessage(msg);	        
            db.close();
    	}	
	}
	
}
