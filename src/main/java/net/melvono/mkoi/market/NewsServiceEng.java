/*
 * Finds every row of the efilesize table in bible.db whose down flag is 0 and, on a background
 * thread, fetches each missing file over HTTP into app-private storage, then copies it into a
 * folder tree on external storage. onCreate builds the external base path from the SdCardDir
 * preference, and onStartCommand starts UpdateThread. The thread reports each file and the final
 * outcome to mHandler, which refreshes one status-bar notification and, when the run ends, clears
 * the edownstate flag. needsDownload compares the size on disk with the size column, so files
 * already in place are marked down=1 without a fetch. onDestroy sets mQuit, which the loop checks
 * before each row.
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

public class NewsServiceEng extends Service {
	
	/**
	 * Directory relative to the external storage root; with the empty default, files land directly
	 * under the root plus "/ebible".
	 */
	String strSdCardPath;
	private NotificationManager mNotificationManager;
	String mSdPath;
	/**
	 * Written by the worker thread as its row counter and also by mHandler on the main thread,
	 * which stores each message's arg1 here.
	 */
	int mValue;
	String strOldNew;
	String strDispfile;
	ProgressDialog mProgress;
	UpdateThread mThread;
	/**
	 * Only onDestroy sets this to true and onStartCommand clears it; the worker loop reads it
	 * before each row and when choosing the final status code.
	 */
	boolean mQuit;
	String strIntent;
	int iBook;
	int iChapter;
	
	static final String CHAPTERS[] =
	    {
	    	"50","40","27","36","34","24","21","4","31","24","22","25","29","36","10","13","10","42","150","31","12","8","66",
	    	"52","5","48","12","14","3","9","1","4","7","3","3","3","2","14","4","28","16","24","21","28","16","16","13","6","6","4","4","5","3",
	    	"6","4","3","1","13","5","5","3","5","1","1","1","22"
	    };
	
	ArrayList<String> Items;
	int totFileCnt = 0;
	ListView list;
	ArrayAdapter<String> Adapter;
	@Override
    	public void onCreate() {
        super.onCreate();
        
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
    	strSdCardPath = settings.getString("SdCardDir","");
    	mNotificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        // 외부저장데이터 불러옴.
        	String sdState = android.os.Environment.getExternalStorageState();
        	// When external storage is not mounted, mSdPath holds the marker "unmounted", and
        	// later target paths are built under that name.
        	if (sdState.equals(android.os.Environment.MEDIA_MOUNTED)) {
        	    File sdCardDir = android.os.Environment.getExternalStorageDirectory();
        	    mSdPath = sdCardDir.getAbsolutePath()+strSdCardPath;
        	} else {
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
        Toast.makeText(NewsServiceEng.this, "다운로드를 시작합니다.", Toast.LENGTH_SHORT).show();
        // We want this service to continue running until it is explicitly
        // stopped, so return sticky.
        
        mQuit = false;
        // A new thread is made on every start command, and mQuit is cleared first so an earlier
        // stop does not end this run at once.
        mThread = new UpdateThread();
        mThread.start();  // thread 동작
        
        return START_STICKY;
    	}

    	@Override
    	public IBinder onBind(Intent intent) {
       	 // Returning null means the service can only be started, not bound.
       	 return null;
    	}
    	
    	/**
    	 * Worker that processes one pending row at a time and posts a progress message after each,
    	 * then one final message with code 2000 or 3000.
    	 */
    	class UpdateThread extends Thread {
    			
    			public void run() {
    					mValue = 0;
    					SQLiteDatabase db;
    					db = openOrCreateDatabase("bible.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
    	    			
    					// Pending rows come in id order, and their count sets the loop bound.
    					Cursor c = db.query("efilesize", new String[] {"bookno","filename","size","down" }, 
    							"down=0", null, null, null, "id asc");
    					totFileCnt = c.getCount();   	// down = 0
    					
    					// 다운경로 가져오기.
    					String downloadUrl  ="";
    					String path = "";
    					String strbookno;
    					if(totFileCnt == 0) {
    						// With nothing pending, the completion code 2000 is posted at once so
    						// mHandler runs its normal finish path.
    						Message msg = mHandler.obtainMessage();  //  0 (up data)
    						msg.arg1 = 2000;
    						mHandler.sendMessage(msg);
    						if(db != null) {
    							db.close();
    						}
    					}
    					// 커서는 첫 행 앞에서 시작하므로 moveToNext 로 첫 행부터 읽는다
    					while(!mQuit && mValue < totFileCnt && c.moveToNext()) {
    							mValue++;
    							String strfilename = c.getString(1);
    							strbookno = c.getString(0);
    							
    							// Books numbered below 40 go under "old" and the rest under "new";
    							// for example bookno "40" with file "a.mp3" gives the path
    							// new/40/a.mp3 for both the target and the notification text.
    							if (Integer.parseInt(strbookno) < 40) {
    								strOldNew = "old";
    							} else {
    								strOldNew = "new";
    							}    							
    							strDispfile = strOldNew +"/"+ strbookno +"/"+ strfilename;
    							downloadUrl="http://www.biblesite.example/mdata/ebible/"+strOldNew+"/"+strbookno+"/";
    	    					downloadUrl.lastIndexOf('/');
    	    					// openFileOutput in DownloadFile writes to this private files
    	    					// directory, so path points to where the fetched copy will appear.
    	    					path = getFilesDir().getAbsolutePath();
    	    		File dir = getFilesDir();
    	    		File fTarget = new File(mSdPath+"/ebible/"+strOldNew+"/"+strbookno+"/"+strfilename);
    	    		downloadUrl += strfilename;
    	    		path = path+"/"+strfilename;		
    	    								    	
    	    	    			// The private directory is emptied before each row so that the
    	    	    			// .mp3 scan below only finds the current download.
    	    	    			File[] listFiles = dir.listFiles();
    	    	    			if (listFiles != null) {
    	    	    		      for (File file : listFiles) {
    	    	    		    	file.delete() ; 
    	    	    		      } 
    	    	    			}
    	    	    			
    								long sFilesize = Long.parseLong(c.getString(2));
    								boolean bNeedsDownload = false;
    								int iFailed = 0;
    								try {
										// An existing target whose length equals the size column
										// is marked done and skipped; an IOException leaves
										// bNeedsDownload false, so that row is skipped without
										// being marked.
										bNeedsDownload = needsDownload(fTarget, sFilesize);
										if(!bNeedsDownload) {
											db.execSQL("update efilesize set down = 1 where bookno=? and filename=?", new Object[] {strbookno, strfilename});
										} 
									} catch (IOException e) {
										e.printStackTrace();
									}
    	    					if(bNeedsDownload){
    	    						// After a good fetch, every .mp3 in the private directory
    	    						// (matched case-insensitively) is copied to the target and
    	    						// deleted; other files are deleted. iFailed turns 1 when the
    	    						// copy or the fetch fails.
    	    						if(DownloadFile(downloadUrl, strfilename, fTarget)){
    	    							File f = new File(path);
    	    							if (f.exists()){
    	    								listFiles = dir.listFiles();
    	    								for (File file : listFiles) {
    	    										// 파일이름가져오기
    	    										String strfileName = file.getName();
    	    										//확장자 소문자로 모두 변경하여 MP3체크
    	    										if(strfileName.toLowerCase().endsWith(".mp3")){
    	    											try {
    	    												copy2(file, fTarget, strbookno, strfilename);
    	    												file.delete() ;
    	    											} catch (IOException e) {
    	    												e.printStackTrace();
    	    												iFailed = 1;
    	    											}
    	    										} else {  //MP3가 아닌 파일은 삭제
    	    											file.delete() ; 
    	    										}
    	    									} 
    	    								}
    							 	} else iFailed = 1;
    	    					}
    							try {
									// Short pause between files before the progress message is
									// posted.
									Thread.sleep(50);
								} catch (InterruptedException e) {
								}
    								// Progress message: arg1 carries the running row count and
    								// arg2 carries 0 for success or 1 for failure.
    								Message msg = mHandler.obtainMessage();   // up data
    								msg.arg1 = mValue;
    								msg.arg2 = iFailed;
    								mHandler.sendMessage(msg);
    					}
    					Message msg = mHandler.obtainMessage();
    					// mQuit can only be true here after onDestroy, so 3000 marks a stopped run
    					// and 2000 a finished one.
    					if(!mQuit) {
    						msg.arg1 = 2000;
    					} else {
    						msg.arg1 = 3000;
    					}
    					mHandler.sendMessage(msg);
    					db.close();
    				}    				
    		
    		}
    	
     	/**
     	 * Created together with the service, so messages are handled on the main thread. The codes
     	 * 2000 and 3000 end the run; any other arg1 is treated as progress.
     	 */
     	Handler mHandler = new Handler() {
    		public void handleMessage(Message msg) { 

    			mValue = msg.arg1;
    			if (mValue == 2000) {   // 성공시 
    				Toast.makeText(NewsServiceEng.this, "다운로드를 완료하였습니다", Toast.LENGTH_SHORT).show();
    				SharedPreferences pref = getSharedPreferences("eDownSetting", MODE_PRIVATE);
			    	SharedPreferences.Editor edit = pref.edit();
			    	edit.putBoolean("edownstate", false);
			    	edit.commit();
    				// Only the completion path calls stopSelf; the 3000 path follows onDestroy, so
    				// the service is already stopping.
    				stopSelf();
    				mNotificationManager.cancel(R.layout.downsetting);
    			} else if(mValue == 3000){
    				Toast.makeText(NewsServiceEng.this, "다운로드를 중지합니다", Toast.LENGTH_SHORT).show();
    				SharedPreferences pref = getSharedPreferences("eDownSetting", MODE_PRIVATE);
			    	SharedPreferences.Editor edit = pref.edit();
			    	edit.putBoolean("edownstate", false);
			    	edit.commit();
    				mNotificationManager.cancel(R.layout.downsetting);
    			} else {   // 진행중일때 display
    			    // No ticker is shown, so each file just replaces the notification text with
    			    // its path and a success or failure suffix.
    			    setMood(R.drawable.stat_happy, strDispfile+(msg.arg2 == 0 ? " 다운로드완료" : " 다운로드실패"), false);
    			}
    		} 

    	};
    	 /**
    	  * Every update posts under the same id, R.layout.downsetting, so it replaces the previous
    	  * notification, and the cancel calls in mHandler remove it.
    	  */
    	 private void setMood(int moodId, String dispMsg, boolean showTicker) {
    		 CharSequence tickerText = showTicker ? dispMsg : null;
    		 Notification n = new Notification.Builder(this).setSmallIcon(moodId).setTicker(tickerText)
                     .setWhen(System.currentTimeMillis())
                     .setContentTitle(getText(R.string.status_bar_notifications_mood_title))
                     .setContentText(dispMsg).setContentIntent(makeMoodIntent(moodId)).getNotification();
    		 mNotificationManager.notify(R.layout.downsetting, n);
    	 }
    	 
    	 private PendingIntent makeMoodIntent(int moodId) {
    		 Intent intent = new Intent(this, DownSettingEng.class)
             	.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
             	.putExtra("moodimg", moodId);
    		 // FLAG_UPDATE_CURRENT makes the existing PendingIntent take the latest moodimg extra
    		 // instead of keeping the old one.
    		 return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);    		 
    	 }
		
		/**
		 * Creates missing parent directories and the target file, copies the whole source with one
		 * channel transfer, then compares the copy's length against the size column and marks the
		 * row down=1 when they match.
		 */
		private void copy2(File f1, File f2,String strbookno, String filename) throws IOException{ 
			FileInputStream inputStream  = new FileInputStream(f1);
			FileOutputStream outputStream = null;
			try {

			if(!f2.isFile()){ 
				File dir = new File(f2.getParent()); 
				if(!dir.exists()){ 
					dir.mkdirs(); 
				} 
				f2.createNewFile();
			} 
			outputStream = new FileOutputStream(f2); 
			FileChannel fcin =  inputStream.getChannel(); 
			FileChannel fcout = outputStream.getChannel(); 

			long size = fcin.size(); 
			fcin.transferTo(0, size, fcout);    	//실제 복사가 일어나는 곳 
			fcout.close(); 
			fcin.close(); 
			} finally {
			if(outputStream != null) outputStream.close(); 
			inputStream.close();
			}
			
			// Filesize returns 0 when the row is absent, so a non-empty copy then counts as
			// mismatched and the row stays pending.
			long sFilesize = Filesize(strbookno,filename);
			
			boolean bNeedsDownload = false;
			try {
				bNeedsDownload = needsDownload(f2, sFilesize);
			} catch (IOException e) {
				e.printStackTrace();
			}
			if(!bNeedsDownload) {
				SQLiteDatabase db = openOrCreateDatabase("bible.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
				db.execSQL("update efilesize set down = 1 where bookno=? and filename=?", new Object[] {strbookno, filename});
				db.close();
			}
		}
		
		/**
		 * Returns the size column for the given book and file, or 0 when the database cannot be
		 * opened or no row matches.
		 */
		long Filesize(String bookno, String filename) {
			SQLiteDatabase db;
			long l=0;
			try {
				db = openOrCreateDatabase("bible.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
			}
			catch (Exception e) {
				return l;
			}
			Cursor c;
			c = db.query("efilesize", new String[] {"size" }, "bookno=? and filename=?", 
					new String[] {bookno, filename}, null, null, null);
			
			int rowcount = c.getCount();
			if(rowcount==0) {
				if(db != null) {
					db.close();
				}
			}
			else{
				c.moveToFirst();
				l = c.getLong(0);
				db.close();
			}
			return l;
		}
		/**
		 * Returns true when the file is missing or its length differs from oSize; for example an
		 * expected size of 1048576 against 1000000 bytes on disk gives true.
		 */
		boolean needsDownload(File file, long oSize) throws IOException {
			boolean bNeedsDownload = true;
			if(file.exists()){
				FileInputStream inputStream  = new FileInputStream(file);
				//여기서 파일사이즈 가져오고,,,,
				FileChannel fcin =  inputStream.getChannel();
				long size = fcin.size();
				if(oSize != size) {
					bNeedsDownload = true;
				} else {
					bNeedsDownload = false;  // 완전히 동일하면 다시 받지 않는다.
				}
			}
			return bNeedsDownload;

		}
		
		/**
		 * Streams the response in 8 KB chunks into a private file named FileName, replacing any
		 * earlier one; any exception makes it return false.
		 */
		boolean DownloadFile(String Url, String FileName, File fTarget) {
			  try {
			   int Read;
			  
			   // 파일 다운로드
			   URL downloadUrl = new URL(Url);
			   HttpURLConnection conn = (HttpURLConnection) downloadUrl.openConnection();
			   byte[] raster = new byte[8192];
			   InputStream is = conn.getInputStream();
			   FileOutputStream fos = openFileOutput(FileName, MODE_PRIVATE); //실제 파일저장
			  
			   while(true) {
			    Read = is.read(raster);
			    // read returns -1 at end of stream; the loop also stops on a zero-length read.
			    if(Read <= 0)
			     break;
			    fos.write(raster, 0, Read);
			   }
			   is.close();
			   fos.close();
			   conn.disconnect();
			  
			   return true;
			  
			  } catch(Exception e) { }
			  return false;
			 }
}
