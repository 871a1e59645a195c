/*
 * Shows one chapter of a Bible translation as a table of rows, each a checkbox beside a verse read
 * from a local SQLite database, and plays the chapter's audio. The translation preference picks
 * the database file and table. The intent supplies book, chapter and verse, and every navigation
 * path keeps iMovePoint, iChapterno, strIntent2 and mIdx in step. Checking rows rebuilds
 * strSendSMS and strChapter, which SMS, email, share, meditation notes, favorites, bookmarks and
 * text bodies all read. Audio mode builds a per-chapter file list from external storage or a
 * streaming base, and a 200 ms handler loop moves the progress bar and scrolls the verse being
 * heard into view. A wake lock is held while the activity is in the foreground.
 */
package net.melvono.mkoi.market;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.view.GestureDetector.OnGestureListener;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.SlidingDrawer;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class BasicLayout extends Activity implements OnGestureListener{
	/**
	 * Chapter count of each book, as strings, indexed by book number minus one. There are 66
	 * entries: the first 39 line up with oldtest and the other 27 with newtest. The next-chapter
	 * button uses an entry as its upper bound, and initAudio uses it as the number of audio files
	 * a complete book needs. Example: book 19 gives "150", which is why initAudio pads file names
	 * to three digits.
	 */
	static final String[] CHAPTERS = { "50", "40","27","36","34","24","21","4","31","24","22","25","29","36","10","13", "10", "42", "150", "31", "12", "8", "66", "52", "5", "48","12","14","3","9","1","4","7","3","3","3","2","14","4","28","16", "24", "21", "28","16","16","13","6","6","4","4","5", "3", "6", "4","3","1","13","5","5","3","5","1","1","1","22"};
	/**
	 * Request code for the SMS composer; onActivityResult matches it and returns without doing
	 * anything.
	 */
	static final int SEND_SMS = 0;
	ArrayList<String> ItemsID;
    CheckBox chkBox[];
    TextView textView[];
    TextView textView2[];
   
    PowerManager pm; 
    WakeLock wl;

 	String strBible;
 	String strDB;
    /**
     * Current chapter, 1-based. The chapter buttons, audio prev/next and audio completion all set
     * it together with iChapterno, strIntent2 and mIdx (= iMovePoint - 1). dbShow resets it to 0
     * when a query returns no rows.
     */
    public int iMovePoint = 1;
    public boolean bOldNew = false;
    public boolean bFont = false;
    public boolean bSound = false;
    public boolean bStop = false;
    public boolean bReplay = false;
    public int iBookNo = 0;
	public int iChapterno = 0;
	double dblAddValue = 0;
	int itHeight = 0;
	boolean bAddValue = false;
	boolean isPlayMedia = false;
	public boolean bFirstStart = true;
	/**
	 * True only while playback is paused because of an incoming or active call, so that the idle
	 * state restarts only that playback.
	 */
	boolean bIstelephony = false;
	/**
	 * Incremented once per checked box every time any checkbox changes. Nothing in this class
	 * resets or reads it.
	 */
	public int iIsChecked = 0;
	/**
	 * Row count of the chapter dbShow built last, and the length of chkBox, textView, textView2
	 * and StrSndPos.
	 */
	public int iVerseCnt = 0;
	/**
	 * Text of every checked verse, in row order, each followed by a newline. SMS, email, share,
	 * notes, favorites and text bodies send or store this text.
	 */
	String strSendSMS = "";
	/**
	 * Label of every checked verse, each followed by a comma. A string with no comma therefore
	 * means nothing is checked, and every feature tests indexOf(",") for that before acting.
	 */
	String strChapter = "";
	ScrollView sv1;
	boolean bRcschool;
	boolean bBaptizedorNot;
	String strSdCardPath;
	/**
	 * Book number as a decimal string. It is passed on to other screens and parsed with
	 * Integer.parseInt, so it must stay numeric.
	 */
	String strIntent;
	/**
	 * Chapter number as a decimal string. Every navigation path rewrites it to match iMovePoint.
	 */
	String strIntent2;
	/**
	 * Verse to scroll to and start audio at, 1-based. Chapter changes reset it to "1".
	 */
	String strIntent3;
	/**
	 * Origin screen, read by the back key. Either empty, "NewMoveTo", or a dash-separated record
	 * that starts with "SearchDisp".
	 */
	String strIntentWhere;
	String strIntentEngKor;
	public CompoundButton.OnCheckedChangeListener basic;
	
	private View mHandle;
	private View iView;
	public SlidingDrawer mDraw2;
	public SlidingDrawer mDraw3;
	public SlidingDrawer mDraw4;
	public SlidingDrawer mDraw5;
	
	/**
	 * Text size applied to every verse row. It is loaded from and saved to the "StProgress"
	 * preference of the "BasicLayout" file.
	 */
	float fontSize;
	/**
	 * Cumulative row heights: entry i is the summed height of rows 0..i. The progress handler
	 * rebuilds it on each tick while audio plays.
	 */
	int iSndPos[];
	
	
	
	UpdateThread mThread;
	
    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_MAX_OFF_PATH = 250;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;
    
	public boolean onDown(MotionEvent e) {
		return true;
	}
    
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
    	
         try {
             // A vertical drift over SWIPE_MAX_OFF_PATH px rejects the fling. A swipe also needs more
             // than SWIPE_MIN_DISTANCE px of travel and more than SWIPE_THRESHOLD_VELOCITY px/s along
             // its axis.
             if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
                 return false;
            
             // Worked trace: e1.x=500 and e2.x=300 give a travel of 200 > 120. A vertical drift of
             // 50 stays under 250, and velocityX=-800 has magnitude 800 > 200, so this branch
             // reports a left swipe.
             if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                 Toast.makeText(getApplicationContext(), "Left Swipe", Toast.LENGTH_SHORT).show();
             }  else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                 Toast.makeText(getApplicationContext(), "Right Swipe", Toast.LENGTH_SHORT).show();
             	
             } else if (e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
                 Toast.makeText(getApplicationContext(), "Swipe up", Toast.LENGTH_SHORT).show();
             } else if (e2.getY() - e1.getY() > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
                 Toast.makeText(getApplicationContext(), "Swipe down", Toast.LENGTH_SHORT).show();                 
             }
         } catch (Exception e) {
         }
         // Reports the fling as handled even when no direction matched or an exception was
         // swallowed.
         return true;
  }

  public void onLongPress(MotionEvent e) {
	    Toast mToast = Toast.makeText(getApplicationContext(), "Long Press", Toast.LENGTH_SHORT);
	    mToast.show();		
  }
  
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
	  Toast.makeText(getApplicationContext(), "scroll", Toast.LENGTH_SHORT);
	  return true;
	  
  }

  public void onShowPress(MotionEvent e) {
	  Toast.makeText(getApplicationContext(), "show press", Toast.LENGTH_SHORT);
  }

  public boolean onSingleTapUp(MotionEvent e) {
	    Toast mToast = Toast.makeText(getApplicationContext(), "Single Tap", Toast.LENGTH_SHORT);
	    mToast.show();		
	    return true;
  }

  
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
         super.onConfigurationChanged(newConfig);
        Log.d("onConfigurationChanged","calllllllllllllllllllllllllllllll");
  }

  
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
     	// Re-read on every key press, so the back key follows the current menu-style preference
     	// and not the one loaded in onCreate.
     	bMenuStyle = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("bMenuStyle",false); 	
            switch (keyCode) {
                    case KeyEvent.KEYCODE_VOLUME_UP:
                            soundVolumn += 1;
                            // Step up with clamping. A volume of 13 becomes 14, the test holds,
                            // and the value is pinned at 15. The seek bar is moved to match, so
                            // both controls show the same level.
                            if (soundVolumn>=14) soundVolumn = 15;    					
        					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, soundVolumn,0);
        					m_Sound_SeekBar.setProgress(soundVolumn);
                            return true;
                    case KeyEvent.KEYCODE_VOLUME_DOWN:
                            soundVolumn -= 1;
                            // Step down with clamping. A volume of 2 becomes 1, the test holds,
                            // and the value is pinned at 0.
                            if (soundVolumn<=1) soundVolumn = 0;    					
        					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, soundVolumn,0);
        					m_Sound_SeekBar.setProgress(soundVolumn);
                            return true;
                    case KeyEvent.KEYCODE_BACK:
                    	// Null is mapped to empty, so the equals calls below cannot throw when the
                    	// intent carried no origin.
                    	if (strIntentWhere==null) strIntentWhere = ""; 
                    	if (strIntentWhere.equals(""))
                    	{
                    		if (bMenuStyle)
                    		{
                    			Intent intent = new Intent(this, NewMoveTo3.class); 
        						intent.putExtra("IntentBook", strIntent); 
        						intent.putExtra("IntentChapter", strIntent2); 
        						intent.putExtra("IntentEngKor", "Korean"); 
        						startActivityForResult(intent, 0);
        					}
        					else
        					{
        						Intent intent = new Intent(this, MoveTo.class); 
        						intent.putExtra("intendBook", strIntent); 
        						intent.putExtra("intendChapter", strIntent2); 
        						intent.putExtra("intendVerse", strIntent3); 
        						startActivityForResult(intent, 0);		
        					}
        				}
        				else
        				{
        					if (strIntentWhere.equals("NewMoveTo"))
        					{
        						Intent intent = new Intent(this, NewMoveTo3.class); 
        						intent.putExtra("IntentBook", strIntent); 
        						intent.putExtra("IntentChapter", strIntent2); 
        						intent.putExtra("IntentEngKor", "Korean"); 
        						startActivityForResult(intent, 0);	
        					}
        					else
        					{
        						// The origin record holds six dash-separated fields: "SearchDisp",
        						// position, two search strings, language and spinner position.
        						// Fields 1 to 5 are passed back as the search screen's extras.
        						String[] str = strIntentWhere.split("-");
        						if (str[0].equals("SearchDisp"))
                    			{		
        							Intent intent = new Intent(this, SearchDisp.class); 
        							intent.putExtra("intentPosition", str[1]); 
        							intent.putExtra("intentStr1", str[2]); 
        							intent.putExtra("intentStr2", str[3]); 
        							intent.putExtra("intentEngKor", str[4]); 
        							intent.putExtra("intentSpinPos", str[5]); 
        							startActivityForResult(intent, 0);						
        						}        					
        					}
                    	}
                        // The activity finishes after the origin screen has been started, and the
                        // key then goes on to the default handling.
                        finish();
                        break;
            }
            return super.onKeyDown(keyCode, event);
    }

    /**
     * isPlayMedia is set by onPause only when playback was running, so only an interrupted track
     * restarts here.
     */
    public void onResume() {
           super.onResume();
           if (mPlayer !=null && isPlayMedia==true)
           {
           		mPlayer.start();
           		isPlayMedia = false;
           }
           pm =(PowerManager)getSystemService(Context.POWER_SERVICE); 
           // onCreate takes the first lock and each later resume a new one. onPause releases and
           // clears it, so they stay paired.
           if (wl == null) {
           	wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,"My Tag"); 
           	wl.acquire();
           }
    }

    public void onDestroy() {
           // Frees the player and stops the phone-state callbacks registered in onCreate, so no
           // call event reaches a released player.
           super.onDestroy();
           if (mPlayer != null) {
        	   mPlayer.release();
        	   mPlayer = null;
           }
           ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(listener, PhoneStateListener.LISTEN_NONE);
    }

    public void onPause() {
           super.onPause();
           // Pauses running playback and records that fact in isPlayMedia, so that onResume can
           // restart it.
           if (mPlayer  != null)
           {
           	if (mPlayer.isPlaying())
           	{
           		mPlayer.pause();
           		isPlayMedia = true;
           	}
           }
           if (wl != null) { 
        	   wl.release();
        	   wl = null;
           } 

    }
    /**
     * Menu ids run consecutively from Menu.FIRST. MENU_etc only holds the submenu with the last
     * six items, so onOptionsItemSelected has no case for it.
     */
    private static final int MENU_HOME = Menu.FIRST ;
    private static final int MENU_EASY = Menu.FIRST + 1;
    private static final int MENU_FAVO = Menu.FIRST + 2;
    private static final int MENU_NEWBOOK = Menu.FIRST + 3;
    private static final int MENU_MAIL = Menu.FIRST + 4;
    private static final int MENU_etc = Menu.FIRST + 5;
    
    
    private static final int MENU_QT = Menu.FIRST + 6;
    private static final int MENU_STORY = Menu.FIRST + 7;
    private static final int MENU_TEXT = Menu.FIRST + 8;
    private static final int MENU_VOCA = Menu.FIRST + 9;
    private static final int MENU_KODOWN = Menu.FIRST + 10;
    private static final int MENU_PREF = Menu.FIRST + 11;
    
   
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Five top-level items with icons, then a submenu holding the other six entries.
        MenuItem item = menu.add(0, MENU_HOME, 0, "홈으로");
        item.setIcon(R.drawable.menuhome);
        item.setAlphabeticShortcut('a');
        MenuItem subMenu =        menu.add(0, MENU_EASY, 0, "영어성경"); 
        subMenu.setIcon(R.drawable.menubible); 
        item = menu.add(0, MENU_FAVO, 0, "즐겨찿기");
        item.setIcon(R.drawable.menustar);
        item = menu.add(0, MENU_NEWBOOK, 0, "이어읽기");
        item.setIcon(R.drawable.menulink);
        subMenu = menu.add(0, MENU_MAIL, 0, "매일성경");
        subMenu.setIcon(R.drawable.menubible2);
        SubMenu submenu = menu.addSubMenu(0, MENU_etc, 0, "더보기");
        submenu.setIcon(R.drawable.menumore); 
        submenu.add(0, MENU_QT, 0, "일일QT");
        submenu.add(0, MENU_STORY, 0, "묵상리스트"); 
        submenu.add(0, MENU_TEXT, 0, "본문리스트"); 
        submenu.add(0, MENU_VOCA, 0, "단어장"); 
        submenu.add(0, MENU_KODOWN, 0, "다운로드"); 
        submenu.add(0, MENU_PREF, 0, "환경설정"); 
        return true;
    } 
   
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each handled item starts its screen and then finishes this one, so Back from the new
        // screen does not come back here.
        switch (item.getItemId()) {
            case MENU_HOME:
            	{
            		Intent intent = new Intent(this, MainMenu.class);
                    startActivity(intent);
                    finish();
                    return true;
            	}
            case MENU_EASY:
            	{
            		// Opens the parallel reader at the same book, chapter and verse. The verse
            		// count is added as an extra so that screen knows how many verses to expect.
            		Intent intent = new Intent(this, eBasicLayout.class); 
            		intent.putExtra("intendBook", strIntent); 
            		intent.putExtra("intendChapter", strIntent2); 
            		intent.putExtra("intendVerse", strIntent3); 
            		SQLiteDatabase db = null;
            		try {			
                    	db = openOrCreateDatabase("bible.db", SQLiteDatabase.CREATE_IF_NECESSARY,null);
            		} catch (Exception e) {
            				Log.e("ERROR", "ERROR IN CODE:" + e.toString());
            				return false;
            		}
            		// This counts the verses of the chapter shown, in bible.db, whatever
            		// translation strDB selects.
            		Cursor c = db.query("bibniv", new String[] {"id","bibhname","hrv"}, "bookno="+Integer.parseInt(strIntent)+" and chapterno="+Integer.parseInt(strIntent2),null,null,null,null);
            		// Verse count of the current book and chapter. Both strIntent and strIntent2
            		// must parse as integers, or the query string cannot be built.
            		int itotVerse =  c.getCount();
            		c.close();
            		db.close();
            		// The extra key ends in "tVerse" and is distinct from "intendVerse" above. The
            		// receiving screen must use this exact spelling.
            		intent.putExtra("intendtVerse", Integer.toString(itotVerse)); 
            		startActivity(intent);
                    finish();
                    return true;
            	}
            case MENU_FAVO:
            	{
            		Intent intent = new Intent(this, Favorite.class);
                    startActivity(intent);
                    finish();
                    return true;
            	}
            case MENU_NEWBOOK:
            	{
                    Intent intent = new Intent(this, NewBookmark.class);
                    startActivity(intent);
                    finish();
                    return true;
            	}
            case MENU_MAIL:
            	{
                    Intent intent = new Intent(this, McRead.class);
                    startActivity(intent);
                    finish();
                    return true;
            	}
            case MENU_QT:
            	{
                    Intent intent = new Intent(this, BbySubjectDisp.class);
                    startActivity(intent);
                    finish();
                    return true;
            	}
            case MENU_STORY:
            	{
                    Intent intent = new Intent(this, qtList.class);
                    startActivity(intent);
                    finish();
                    return true;
            	}
            case MENU_TEXT:
            	{
            		Intent intent = new Intent(this, TextBody.class);
                    startActivity(intent);
                    finish();
                    return true;
            	}
            case MENU_VOCA:
            	{
            		Intent intent = new Intent(this, VocaTrain.class);
                    startActivity(intent);
                    finish();
                    return true;
            	}
            case MENU_KODOWN:
            	{
            		Intent intent = new Intent(this, KoDown1.class);
                    startActivity(intent);
                    finish();
                    return true;
            	}
            case MENU_PREF:
            	{
                    startActivity(new Intent(this, PrefSetting.class));
                    finish(); 
                    return true;
            	}
            
            
        }
        // Ids with no case, MENU_etc included, report unhandled so the framework's default
        // handling applies.
        return false;
    }
    
    
	/**
	 * Order matters here. strBible and strDB must be set before dbShow, and dbShow must fill
	 * textView before mThread starts, because mHandler sums those rows' heights. The audio path is
	 * derived last, from iBookNo.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC); 
        setContentView(R.layout.textview);
        pm =     (PowerManager)getSystemService(Context.POWER_SERVICE);
        // This lock is held in wl, so onPause releases it and onResume takes no second one.
        wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,"My Tag"); 
        wl.acquire();
        
        SharedPreferences sharedPref1 = PreferenceManager.getDefaultSharedPreferences(this);
        bRcschool = sharedPref1.getBoolean("brcschool",false); 
        
        
        SharedPreferences sharedPref5 = PreferenceManager.getDefaultSharedPreferences(this);
        // The stored value names both the table dbShow queries and, through the branches below,
        // the database file. "bibhrv" reads bible.db and the other four read abible.db.
        strBible= sharedPref5.getString("listPref", "bibhrv");  
        TextView  txtTitle = (TextView)findViewById(R.id.txtSpace9);
        
        if (strBible.equals("bibhrv")) 
        {
        	strDB = "bible.db";
        	txtTitle.setText("개역개정성경");
        }
        else if (strBible.equals("bibkor"))
        {
        	strDB = "abible.db";
        	txtTitle.setText("개역한글성경");
        
        }
        else if (strBible.equals("bibBR"))
        {
        	strDB = "abible.db";
        	txtTitle.setText("바른성경");
        
        }
        else if (strBible.equals("bibHD"))
        {
        	strDB = "abible.db";
        	txtTitle.setText("현대인의성경");
        }
        else if (strBible.equals("bibwoori"))
        {
        	strDB = "abible.db";
        	txtTitle.setText("우리말성경");
        
        }
 
        
        
        
        // The caller must supply book, chapter and verse as numeric strings. Each is parsed with
        // Integer.parseInt, and a missing or non-numeric value throws.
        Intent intent = getIntent();
		strIntent = intent.getStringExtra("intendBook");
		strIntent2 = intent.getStringExtra("intendChapter");
		strIntent3 = intent.getStringExtra("intendVerse");
		strIntentWhere = intent.getStringExtra("intendWhere");
		strIntentEngKor = intent.getStringExtra("IntentEngKor");
		
		
		
		iChapterno = Integer.parseInt(strIntent2);
		mDraw3 = (SlidingDrawer)findViewById(R.id.slide3);	
		mDraw5 = (SlidingDrawer)findViewById(R.id.slide5);
	
        
        
        sv1 = (ScrollView) findViewById(R.id.id_multi_single_scroll);
       
        
        Button fprev = (Button) findViewById(R.id.prev);
		Button fnext = (Button) findViewById(R.id.next);
		SeekBar fprogress = (SeekBar) findViewById(R.id.progress);
		fprogress.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.btnpause));
		
		Button fplay = (Button) findViewById(R.id.play);		
		// The audio transport controls stay hidden until the stop button switches to audio mode.
		fprev.setVisibility(Button.GONE);
		fnext.setVisibility(Button.GONE);
		fprogress.setVisibility(SeekBar.GONE);
		fplay.setVisibility(Button.GONE);
		
        SharedPreferences pref = getSharedPreferences("BasicLayout", MODE_PRIVATE);
		// Saved text size, with 22.5 when nothing has been stored yet.
		fontSize = pref.getFloat("StProgress", 22.5f);
		
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        bBaptizedorNot = sharedPref.getBoolean("bBaptize",false); 
        
        strSdCardPath = sharedPref.getString("SdCardDir",""); 
        bMenuStyle =  sharedPref.getBoolean("bMenuStyle",false);   
        
		iBookNo = Integer.parseInt(strIntent);
        // Builds the verse rows before anything reads textView or StrSndPos.
        dbShow("bookno="+iBookNo+" and chapterno="+iChapterno);	
		iMovePoint = Integer.parseInt(strIntent2);
		
		m_Sound_SeekBar = (SeekBar)findViewById(R.id.sound_seekbar);       
		AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		int nMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);		
		int nRndVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		
		
		SharedPreferences pref2 = getSharedPreferences("BasicLayout", MODE_PRIVATE);
		 // Saved music volume, 10 by default. It is applied to the stream at once and mirrored on
		 // the volume seek bar.
		 soundVolumn = pref2.getInt("StProgress2", 10);
		 
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, soundVolumn,0); 
		m_Sound_SeekBar.setMax(nMax);
		m_Sound_SeekBar.setProgress(soundVolumn); 
		
		mThread = new UpdateThread();
		// Runs once, to scroll to the verse given in the intent after the rows exist.
		mThread.start();
		
		TableLayout tLayout = (TableLayout) findViewById(R.id.rTable);
		
		
		tLayout.setOnLongClickListener(new View.OnLongClickListener() {       
	      	  public boolean onLongClick(View v) {         		       		
	      		  new AlertDialog.Builder(BasicLayout.this)       				  
	      		  .setItems(new String[] {"묵상하기","즐겨찾기","이어읽기","본문등록","SNS"}, new DialogInterface.OnClickListener() {     					     					  		            	   
	      			    @Override     			        
	      			    public void onClick(DialogInterface dialog, int which) {     			    	      			    
	      			    	switch(which) {   
	      			        case 0:
	      			        	funQT();	      			    	
	      			        	break;
	      			        case 1:
	      			        	funFavorite();	      			
	      			        	break;
	      			        case 2:
	      			        	funBookmark();
	      			        	break;
	      			        case 3:
	      			        	funTextbody();
	      			        	break;
	      			        case 4:
	      			        	snsSend();
	      			        	break;      			      	     			        
	      			        }
	      			    }
	      			}) 
	      			.setNegativeButton("취소", null)
	      			.show();                	          
	      		  // Returns false, so the long click is not reported as consumed.
	      		  return false;    
	      	  	 }   
	        });
		
		m_Sound_SeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {     
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override 
            public void onStartTrackingTouch(SeekBar seekBar) { 
            }
            
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) { 
            	
            	// Dragging the bar sets the music stream at once. The value is kept in soundVolumn
            	// and persisted only when the sound drawer is closed.
            	audioManager.setStreamVolume( AudioManager.STREAM_MUSIC, progress, 0);        	
            	soundVolumn = progress;
                                                                        
            }   
        });         
		
		Button btnqt = (Button) findViewById(R.id.btnQT);
		btnqt.setOnClickListener(new View.OnClickListener()  
        {	
			public void onClick(View v)
			{   
				funQT();
			}
			
		});
		  
		final Button btnreplay = (Button) findViewById(R.id.btnreplay);
		btnreplay.setOnClickListener(new View.OnClickListener()  
        {	
			public void onClick(View v)
			{   
				// The replay flag is read by mOnComplete. Red text shows that it is on.
				bReplay = !bReplay;
				if (bReplay)
				{
					btnreplay.setTextColor(Color.RED);
				}
				else
				{
					btnreplay.setTextColor(Color.BLACK);
				}
				
			}
			
		});
		
		Button btSound = (Button) findViewById(R.id.btnSound);
		btSound.setOnClickListener(new View.OnClickListener()  
        {	
			public void onClick(View v)
			{   
				// Opens the volume drawer, or closes it after saving the current volume as
				// "StProgress2".
				bSound = !bSound;
				
				if (bSound)
				{
					mDraw5.open();
				}
				else
				{
					
					SharedPreferences pref2 = getSharedPreferences("BasicLayout", MODE_PRIVATE);      
	        		SharedPreferences.Editor edit = pref2.edit();                        
	        		edit.putInt("StProgress2", soundVolumn);                                
	        		edit.commit();  
					
					mDraw5.close();
				}
			}
			
		});
		
		Button btSound2 = (Button) findViewById(R.id.btnSound2);
		btSound2.setOnClickListener(new View.OnClickListener()  
        {	
			public void onClick(View v)
			{   
				// Closes the drawer from inside and always saves the volume. bSound is flipped so
				// the next press of the other sound button opens the drawer again.
				bSound = !bSound;
				
			 
					SharedPreferences pref2 = getSharedPreferences("BasicLayout", MODE_PRIVATE);      
	        		SharedPreferences.Editor edit = pref2.edit();                        
	        		edit.putInt("StProgress2", soundVolumn);                                
	        		edit.commit();  
					
					mDraw5.close(); 
				
			}
			
		});
		
	   bPrev = (Button) findViewById(R.id.btnPrev);
	   bPrev.setOnClickListener(new View.OnClickListener()  
       {	
			public void onClick(View v)
			{   

					
					// The move stays within the book, so iMovePoint never reaches an empty chapter.
					if (iMovePoint < 2) return;
					// Example: from chapter 2 the chapter becomes 1, mIdx becomes 0 and the verse
					// resets to "1", so audio prev/next and the scroll target follow the chapter
					// now shown.
					iMovePoint--;
					iChapterno = iMovePoint;
					strIntent2 = Integer.toString(iMovePoint);
					strIntent3 = "1";
					mIdx = iMovePoint - 1; 
					
					
					dbShow("bookno="+iBookNo+" and chapterno="+iMovePoint);	
					ScrollView sv1 = (ScrollView) findViewById(R.id.id_multi_single_scroll);
					sv1.scrollTo(0,0);	
					
			}
			
		});
	   
		 bNext = (Button) findViewById(R.id.btnNext);
		 bNext.setOnClickListener(new View.OnClickListener()  
	        {	
				public void onClick(View v)
				{   
				  
					  // Upper bound from CHAPTERS. For book 1 the entry is "50", so at chapter 50
					  // the button does nothing.
					  if (iMovePoint >= Integer.parseInt(CHAPTERS[iBookNo-1])) return;
					  iMovePoint++;
					  iChapterno = iMovePoint;
					  strIntent2 = Integer.toString(iMovePoint);
					  strIntent3 = "1";
					  // mIdx follows the displayed chapter so audio prev/next start from it.
					  mIdx = iMovePoint - 1; 
						
						dbShow("bookno="+iBookNo+" and chapterno="+iMovePoint);	
						ScrollView sv1 = (ScrollView) findViewById(R.id.id_multi_single_scroll);
						sv1.scrollTo(0,0);	
					
				}
				
			});
		Button bMain = (Button) findViewById(R.id.btnMain);
		bMain.setOnClickListener(new View.OnClickListener()  
        {	
			public void onClick(View v)
			{   
				Intent intent = new Intent(BasicLayout.this, MainMenu.class); 
				startActivity(intent);
				finish();
			}
			
		});
		
		Button sMoveTo = (Button) findViewById(R.id.btnMoveTo);
		sMoveTo.setOnClickListener(new View.OnClickListener()  
        {	
			public void onClick(View v)
			{   
				// The preference chooses between two chapter pickers. This activity finishes in
				// both cases.
				if (bMenuStyle)
				{
					Intent intent = new Intent(BasicLayout.this, NewMoveTo.class); 
					intent.putExtra("IntentEngKor", "Korean"); 
					startActivityForResult(intent, 0);
				}
				else
				{
				    Intent i = new Intent(BasicLayout.this, MoveTo.class);
                    startActivity(i);
                    
				}
				finish();
			}
			
		});
		
		Button btnsms = (Button) findViewById(R.id.btnSMS);
		btnsms.setOnClickListener(new View.OnClickListener()  
        {	
			public void onClick(View v)
			{   
				funSms();
			}
			
		});
		
		
	 Button btnemail = (Button) findViewById(R.id.btnemail);		  
	 btnemail.setOnClickListener(new View.OnClickListener()  
     {	
		public void onClick(View v)
			{   
					funEmail();
			}
	
				
     });
     Button btnbMark = (Button) findViewById(R.id.btnBookmark);		  
	 btnbMark.setOnClickListener(new View.OnClickListener()  
     {		
		
		public void onClick(View v)
				{   
					funBookmark();
				}
		
					
	 });
	
	
	 
	 Button btnfavorite = (Button) findViewById(R.id.btnFavorite);
	 btnfavorite.setOnClickListener(new View.OnClickListener()  
     {	
		
		public void onClick(View v)
				{   
					
					funFavorite();
				}
		
					
	 });
	 
	 Button btntxt = (Button) findViewById(R.id.btnText);
	 btntxt.setOnClickListener(new View.OnClickListener()  
     {	
		
		public void onClick(View v)
				{   
					
					funTextbody();
				}
		
					
	 });
	 
	 Button sFont = (Button) findViewById(R.id.setFont);
	 sFont.setOnClickListener(new View.OnClickListener()  
     {	
		
		public void onClick(View v)
				{   
				// Toggles the font drawer. Closing it stores fontSize, so the next onCreate starts
				// at the same size.
				bFont = !bFont;
				if (bFont)
				{
					mDraw3.open();
				}
				else
				{
					SharedPreferences pref = getSharedPreferences("BasicLayout", MODE_PRIVATE);        
					SharedPreferences.Editor edit = pref.edit();    
					edit.putFloat("StProgress", fontSize);            
					edit.commit();
					mDraw3.close();
				}
				
				}
		
					
	 });
	 
	 Button sFont2 = (Button) findViewById(R.id.setFont2);
	 sFont2.setOnClickListener(new View.OnClickListener()  
     {	
		
		public void onClick(View v)
				{   
				// Closes the font drawer from inside, saves the size, and flips bFont so the other
				// font button opens the drawer again.
				bFont = !bFont;
					SharedPreferences pref = getSharedPreferences("BasicLayout", MODE_PRIVATE);        
					SharedPreferences.Editor edit = pref.edit();    
					edit.putFloat("StProgress", fontSize);            
					edit.commit();
					mDraw3.close();
				}
		
					
	 });
	 
	 
	 mSeekBar = (SeekBar) findViewById(R.id.seekbar);
	 mSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener()
     {
         @Override 
         public void onStopTrackingTouch(SeekBar seekBar) {
         }

         @Override 
         public void onStartTrackingTouch(SeekBar seekBar) {
         }
         
         @Override
         public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        	
        	// Applies the bar value to every verse row. fontSize is only persisted when the font
        	// drawer is closed.
        	for (int i=0;i<iVerseCnt;i++) {
        		textView[i].setTextSize(progress);
        		fontSize = progress;
        	}
         	
         }
     });  
	 
		
		final TelephonyManager tManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        listener = new ListenToPhoneState();
         
        // Call-state events pause and resume playback through ListenToPhoneState. onDestroy
        // removes this registration.
        tManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
        
        // Audio folder per book. Book 45 gives "/kbible/new/45/", book 5 gives "/kbible/old/05/"
        // and book 12 gives "/kbible/old/12/". initAudio reads characters 12 and 13 of this path
        // as the book number, so the number must be two digits and sit right there.
        if (iBookNo>39)
    		Audiopath = "/kbible/new/"+iBookNo+"/";
    	else if (iBookNo<10)
    		Audiopath = "/kbible/old/0"+iBookNo+"/";
    	else 
    		Audiopath = "/kbible/old/"+iBookNo+"/";       
       
        
        mStopBtn = (Button) findViewById(R.id.stop);
        // The stop button is the switch into and out of audio mode.
        mStopBtn.setOnClickListener(mClickStop);	
        
        
	}
	
	
	
	private void funSms()
	{	
		  
		// An "sms:" URI with no recipient opens the composer with the checked verses as its body.
		// The body is empty when nothing is checked.
		Uri smsuri = Uri.parse("sms:"); 
		Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsuri); 
		sendIntent.putExtra("sms_body", strSendSMS);
		startActivityForResult(sendIntent, SEND_SMS);
		
	}
	
	private void snsSend()
	{	
		// Plain-text share of the checked verses through the system chooser.
		Intent    intent    =    new    Intent(Intent.ACTION_SEND); 
		intent.setType( "text/plain" ); 
		intent.putExtra(Intent.EXTRA_TEXT,    strSendSMS); 
		startActivity( Intent.createChooser(intent, "트위터는 앱이 설치된 경우에만 이용이 가능"));
	}
	
	private void funEmail()
	{
		
		// Opens a send intent with an empty recipient and subject, and the checked verses as the
		// body.
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("plain/text");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
		new String[] {""});
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, strSendSMS);
		startActivity(emailIntent);
		
	}
	
	/**
	 * Starts a meditation note for the checked verses, titled with their reference. It only shows
	 * a prompt when nothing is checked.
	 */
	private void funQT()
	{
		String strSubject = "";		
		
				
		if (strChapter.indexOf(",")==-1)  Toast.makeText(this, "묵상한노트에 기록할 구절을 선택하세요!", Toast.LENGTH_LONG).show();
		else
		{
			
			String[] chkOne = strChapter.split(",");
			
			// Several checked verses become one range, counted from the first label. With labels
			// "X 2:3" and "X 2:4", strChapter is "X 2:3,X 2:4," and splits into two parts. Then 3
			// + 2 - 1 = 4 and the subject is "X 2:3-4". The range assumes the checked verses are
			// contiguous.
			if (chkOne.length>1) { 
				String[] chkTwo=chkOne[0].split(":");			     
				int chapterto = Integer.parseInt(chkTwo[1]) + chkOne.length - 1;				
				strSubject = chkOne[0]+"-"+chapterto;
			}
			else
			{
				// One checked verse: its label with the trailing comma removed.
				strSubject = strChapter.replace(",", "");
			}
			
			Intent intent = new Intent(this, QuietTime.class); 
			intent.putExtra("SMSTEXT", strSendSMS); 
			intent.putExtra("intendBook", strIntent);
			intent.putExtra("intendChapter", strIntent2);
    		intent.putExtra("intendVerse", strIntent3);
			intent.putExtra("strSubject", strSubject);
			// Request code 1 is matched in onActivityResult, which ignores the result.
			startActivityForResult(intent, 1); 			
		}
	}
	
	private void funTextbody()
	{
		// Inflated before the test so the positive button can read its subject field.
		LinearLayout linear = (LinearLayout) View.inflate(this, R.layout.dialog_order, null);
		if (strChapter.indexOf(",")==-1)  Toast.makeText(this, "본문으로 등록할 구절을 선택하세요!", Toast.LENGTH_LONG).show();
		else
		{ 
			new AlertDialog.Builder(this)       
	  		   .setTitle("본문말씀 제목을 입력하세요!")         
	  		   .setIcon(R.drawable.icon)       
	  		   .setView(linear)           
	  		   .setPositiveButton("확인", new DialogInterface.OnClickListener() 
	  		   {   
	  			   public void onClick(DialogInterface dialog, int whichButton)
	  			   {     
	  				   EditText esubject = (EditText)linear.findViewById(R.id.subject);
	  				   String strSubject = esubject.getText().toString();
	  				   // An empty title is replaced by a default title before textBody stores it.
	  				   if (strSubject.length()<1) strSubject = "제목없음";
	  				   
	  				   textBody(strSubject);
	  				   
	  			    }   
	  		   }).setNegativeButton("취소", new DialogInterface.OnClickListener() {
	        	   public void onClick(DialogInterface dialog, int whichButton) {      		        
	        		   Toast.makeText(BasicLayout.this, "본문 등록을 취소합니다!", Toast.LENGTH_LONG).show();      		       
	        	   }     
	           })  		  
	  		   .show();
		}
	}
	
	/**
	 * With nothing checked, offers the saved bookmarks to jump to. With a selection, stores the
	 * first checked verse through bookmark().
	 */
	private void funBookmark()
	{
		SQLiteDatabase db = null;
		String[] str;
		if (strChapter.indexOf(",")==-1)
		{        	   
		 	   try {
		    		db = openOrCreateDatabase("bible.db", SQLiteDatabase.CREATE_IF_NECESSARY,null);
		    	} catch (Exception e) { 	 		
		    		Log.e("ERROR", "ERROR IN CODE:" + e.toString());        	
		    	}         	           	
				// Only rows with book below 100 are listed.
				Cursor c = db.query("bookmark", new String[] {"book","chapter","verse","strbcv","rdate"}, "book < 100",null,null,null,null);  
				str = new String[c.getCount()]; 
				strgoto = new String[c.getCount()];
				int rowcount = c.getCount();  
				if ((rowcount==0) && (db != null)) { 
					c.close();
					db.close(); 
				} 
				
				c.moveToFirst();  
				for (int i=0; i<rowcount; i++) {  
					// Book numbers over 39 index newtest after subtracting 39. Book 43 gives 4 and
					// so newtest[3]. Books 1 to 39 index oldtest at book - 1.
					int ibook = Integer.parseInt(c.getString(0));
					if (ibook>39)
					{
						ibook=ibook-39;   
						str[i] = newtest[ibook-1] + " "+c.getString(1)+"장 "+c.getString(2)+"절";
					}
					else
					{
						str[i] = oldtest[ibook-1] + " "+c.getString(1)+"장 "+c.getString(2)+"절";
					} 
				
					// strgoto matches the dialog list position for position, holding
					// "book,chapter,verse" for bookmarkgo to split.
					strgoto[i] = c.getString(0)+","+c.getString(1)+","+c.getString(2);
					c.moveToNext(); 
				} 
				c.close();
				db.close();
				new AlertDialog.Builder(this)       
		  		   .setTitle("이어서 읽을 장절을 선택하세요!") 	        
		  		   .setIcon(R.drawable.icon)       
		  		   .setItems(str, new DialogInterface.OnClickListener() {     
		  			  public void onClick(DialogInterface dialog, int which) {   
		  				bookmarkgo(which);
		  			  }   
		  		   })           
		  		   .setNegativeButton("취소", new DialogInterface.OnClickListener() {
		        	   public void onClick(DialogInterface dialog, int whichButton) {      		        
		        	   }     
		           })         
		  		   .show();
			 
		}
		else
		{
			bookmark();
		}
	}
	
	private void funFavorite()
	{
		SQLiteDatabase db = null;
		String[] str;
		
		// A group can only be chosen once a verse is checked, because favoriteInsert stores the
		// checked text.
		if (strChapter.indexOf(",")==-1) Toast.makeText(this, "즐겨찾기에 등록할 구절을 선택하세요!", Toast.LENGTH_LONG).show();
		else	
		{ 
			try {
	    		db = openOrCreateDatabase("bible.db", SQLiteDatabase.CREATE_IF_NECESSARY,null);
	    	} catch (Exception e) { 	 		
	    		Log.e("ERROR", "ERROR IN CODE:" + e.toString());        	
	    	}         	           	
			Cursor c = db.query("fgroup", new String[] {"id","groupname"}, null,null,null,null,null);  
			str = new String[c.getCount()]; 
			// strId matches the group list position for position, so favoriteInsert can turn a
			// list index into a group id.
			strId = new String[c.getCount()];
			int rowcount = c.getCount();  
			c.moveToFirst();  
			for (int i=0; i<rowcount; i++) {  
				str[i] = c.getString(1);
				strId[i] = c.getString(0);
				c.moveToNext(); 
			} 
			c.close();
			new AlertDialog.Builder(this)   
	  		   .setTitle("즐겨찾기를 저장할 그룹을 선택하세요.")   
	  		   .setIcon(R.drawable.icon)       
	  		   .setItems(str, new DialogInterface.OnClickListener() {     
	  			  public void onClick(DialogInterface dialog, int which) {   
	  				// which is the list position. favoriteInsert looks up the group id through
	  				// strId because bNewGroup is false.
	  				favoriteInsert(which,false);   
	  			  } 
	  		   })           
	  		.setNegativeButton("그룹추가", new DialogInterface.OnClickListener() {
	        		   public void onClick(DialogInterface dialog, int whichButton) {      		        
	        			   LinearLayout linear = (LinearLayout) View.inflate(BasicLayout.this, R.layout.dialog_order, null);
	  	          		new AlertDialog.Builder(BasicLayout.this)       
	  	    	  		   .setTitle("그룹 제목을 입력하세요!")         
	  	    	  		   .setIcon(R.drawable.icon)       
	  	    	  		   .setView(linear)           
	  	    	  		   .setPositiveButton("확인", new DialogInterface.OnClickListener() 
	  	    	  		   {   
	  	    	  			   public void onClick(DialogInterface dialog, int whichButton)
	  	    	  			   {     
	  	    	  				  SQLiteDatabase db = null;
	  	    	  				// The selection is checked again here because it can change while
	  	    	  				// the dialogs are open.
	  	    	  				if (strChapter.indexOf(",")==-1) Toast.makeText(BasicLayout.this, "즐겨찾기에 등록할 구절을 선택하세요!", Toast.LENGTH_LONG).show();
	  	    	  				else	
	  	    	  				{ 
	  	    	  					try {
	  	    	  						db = openOrCreateDatabase("bible.db", SQLiteDatabase.CREATE_IF_NECESSARY,null);
	  	    	  					} catch (Exception e) { 	 		
	  	    	  						Log.e("ERROR", "ERROR IN CODE:" + e.toString());        	
	  	    	  					}         	           	
	  	    	  					EditText esubject = (EditText)linear.findViewById(R.id.subject);
	  	    	  					String strSubject = esubject.getText().toString();
	  				   		 // An empty group name adds nothing and saves no favorite.
	  				   		 if (strSubject.length() >= 1)
	  				   		 { 
	  				   			db.execSQL("insert into fgroup(groupname) values(?);", new Object[] {strSubject});
	  				   			// The largest id in fgroup is taken as the id of the group just
	  				   			// inserted.
	  				   			Cursor ac = db.rawQuery("SELECT max(id) from fgroup",null);
	  					        ac.moveToFirst();
	  					        int idx = Integer.parseInt(ac.getString(0));
	  					        db.close();
	  					        // Passes the real group id with bNewGroup true, so favoriteInsert
	  					        // uses it directly and does not look it up in strId.
	  					        favoriteInsert(idx,true);
	  				   		}  
	  			    }   
	  		   }
	  		   }).setNegativeButton("취소", new DialogInterface.OnClickListener() {
	        	   public void onClick(DialogInterface dialog, int whichButton) {      		        
	        		   Toast.makeText(BasicLayout.this, "그룹 등록을 취소합니다!", Toast.LENGTH_LONG).show();      		       
	        	   }     
	           })  		  
	  		   .show();
	        		     
	          		   }     
	           })         
	  		   .show();	
			// The outer connection is closed as soon as the dialog is shown. Each dialog callback
			// opens its own.
			db.close();
		}
	}
	
	/**
	 * Stores the checked verses as one favorite in a group, unless the same reference is already
	 * in that group. which is a list index into strId when bNewGroup is false, and a group id when
	 * it is true.
	 */
	private void favoriteInsert(int which,boolean bNewGroup)
	{
		SQLiteDatabase db = null;
		String iStr;
		try {
    		db = openOrCreateDatabase("bible.db", SQLiteDatabase.CREATE_IF_NECESSARY,null);
    	} catch (Exception e) {
    		Log.e("ERROR", "ERROR IN CODE:" + e.toString());
    	}
		try {			  
               String[] chkOne = strChapter.split(",");
              // Several checked verses are stored as a range reference counted from the first
              // label. "X 2:3", "X 2:4" and "X 2:5" give "X 2:3-5".
              if (chkOne.length>1) {	                      
         		  String[] chkTwo = chkOne[0].split(":");			   				
         		  int chapterto = Integer.parseInt(chkTwo[1]) + chkOne.length - 1;				
         		  String shortword = chkOne[0]+"-"+chapterto; 						
         		  String dstr;
         		  if (bNewGroup) dstr = "SELECT * from favorite where shortw=? and groupno="+which;
	               	else  dstr = "SELECT * from favorite where shortw=? and groupno="+strId[which]; 
         		  Cursor c = db.rawQuery(dstr,new String[] {shortword});
         		  int rowcount = c.getCount();
         		  // At most one favorite per reference and group. A match only shows a toast.
         		  if (rowcount==0)
         		  {  
         			  if (bNewGroup)	
         			  {
         					  iStr = "insert into favorite(shortw,content,rdate,groupno,bookno,ichapter) values(?,?,DATETIME('NOW'),"+which+","+iBookNo+","+iChapterno+");";       		
                       	}
         			  else     		
         			  {
         				  	iStr = "insert into favorite(shortw,content,rdate,groupno,bookno,ichapter) values(?,?,DATETIME('NOW'),"+strId[which]+","+iBookNo+","+iChapterno+");";       		
         			  }        
        			  // Stores the reference, the checked text, the current time, the group, and
        			  // the book and chapter on screen.
        			  db.execSQL(iStr, new Object[] {chkOne[0]+"-"+chapterto, strSendSMS});        		
        			  Toast.makeText(BasicLayout.this, chkOne[0]+"-"+chapterto+"을 즐겨찾기에 등록하였습니다", Toast.LENGTH_LONG).show();  
        		  }  
        		  else
        		  {
        			  Toast.makeText(BasicLayout.this, strChapter.replace(",", "")+"는 이미 등록된 즐겨찿기입니다", Toast.LENGTH_LONG).show();  
        		  } 
        		  c.close();
              } 
              else
              {  
        		  // A single verse uses its label with the comma removed as the reference.
        		  String shortword = strChapter.replace(",", "");
        		  String dstr;
        		  if (bNewGroup) dstr = "SELECT * from favorite where shortw=? and groupno="+which;
	               	else  dstr = "SELECT * from favorite where shortw=? and groupno="+strId[which]; 
        		  Cursor c = db.rawQuery(dstr,new String[] {shortword});
        		  
        		  int rowcount = c.getCount();
         		  if (rowcount==0)
         		  {	 
        			   if (bNewGroup)	
        			   {       		
        				  iStr = "insert into favorite(shortw,content,rdate,groupno,bookno,ichapter) values(?,?,DATETIME('NOW'),"+which+","+iBookNo+","+iChapterno+");";              	
        			   }
        			   else        		
        			   { 
        				   iStr = "insert into favorite(shortw,content,rdate,groupno,bookno,ichapter) values(?,?,DATETIME('NOW'),"+strId[which]+","+iBookNo+","+iChapterno+");";              	
        			   }
        			   db.execSQL(iStr, new Object[] {shortword, strSendSMS});        	       			                                   
        			   Toast.makeText(BasicLayout.this, strChapter.replace(",", "")+"을 즐겨찾기에 등록하였습니다", Toast.LENGTH_LONG).show();  
        		  }  
        		  else
        		  {
        			  Toast.makeText(BasicLayout.this, strChapter.replace(",", "")+"는 이미 등록된 즐겨찿기입니다", Toast.LENGTH_LONG).show();  
        		  }
        		  c.close();
        	   
              }
              db.close();
        } catch (Exception e) {
    	        // Any failure here, a bad label or a database error, is shown as a toast.
    	        Toast.makeText(BasicLayout.this, e.getMessage(),Toast.LENGTH_LONG).show();
        }      
	
	}
	
	


	/**
	 * Opens a new instance of this screen at the bookmark chosen by list position. This instance
	 * is not finished.
	 */
	private void bookmarkgo(int which)
	{
							
		String[] chkOne = strgoto[which].split(",");		
		Intent intent = new Intent(BasicLayout.this, BasicLayout.class); 
		intent.putExtra("intendBook", chkOne[0]);
		intent.putExtra("intendChapter", chkOne[1]);
		intent.putExtra("intendVerse", chkOne[2]);
		startActivityForResult(intent, 0);	
	} 
	
	/**
	 * Stores the first checked verse as a bookmark, with at most one row per verse label.
	 */
	private void bookmark()
    {
    	SQLiteDatabase db = null;
    	
    	try {
    		db = openOrCreateDatabase("bible.db", SQLiteDatabase.CREATE_IF_NECESSARY,null);
	    } catch (Exception e) {
	    	Log.e("ERROR", "ERROR IN CODE:" + e.toString());
	    }
	    
	    try {			
	              if (strChapter.indexOf(",")==-1)  Toast.makeText(BasicLayout.this, "이어읽기에 등록할 구절을 선택하세요!", Toast.LENGTH_LONG).show(); 
	              else	
	              {			
	            	         	   
	            	   String[] chkOne = strChapter.split(",");
	      		       // The verse number is the text after the colon in the first checked label.
	      		       // "X 2:7" gives 7.
	      		       String verse = chkOne[0].split(":")[1];	
	            	   String strBCV = chkOne[0];        		  
	            	   // Duplicates are matched on the full label. Other checked verses play no
	            	   // part.
	            	   Cursor c = db.rawQuery("SELECT * from bookmark where strbcv='"+strBCV+"'",null);
	                   int rowcount = c.getCount();
	                   
	                   if (rowcount==0)   	   
	                   {
	            		   // The book and chapter come from the screen state, and only the verse
	            		   // is taken from the label.
	            		   db.execSQL("insert into bookmark(book,chapter,verse,strbcv,rdate) values("+iBookNo+","+iChapterno+","+Integer.parseInt(verse)+",'"+strBCV+"',DATETIME('NOW'));");        		
	                	   Toast.makeText(BasicLayout.this, strBCV+"를 이어읽기에 등록하였습니다", Toast.LENGTH_LONG).show();  
	                   }  
	                   else
	                   {
	                	   Toast.makeText(BasicLayout.this, strBCV+"는 이미 등록된 이어읽기입니다", Toast.LENGTH_LONG).show();  
	                   } 
	                   c.close();
	                      			
	              }
	    } catch (Exception e) {
		        Toast.makeText(BasicLayout.this, e.getMessage(),Toast.LENGTH_LONG).show();
	    }
	    
	    db.close();
	}
	
	/**
	 * Stores the checked text under the title str, keyed by reference, unless that reference
	 * already has a text body with the same title.
	 */
	private void textBody(String str)
    {
    	SQLiteDatabase db = null;
    	
    	try {
    		db = openOrCreateDatabase("bible.db", SQLiteDatabase.CREATE_IF_NECESSARY,null);
	    } catch (Exception e) {
	    	Log.e("ERROR", "ERROR IN CODE:" + e.toString());
	    }
	    
	    try {	       	
	            	Calendar tc = Calendar.getInstance();       	   
	        	    // Month is 0-based in Calendar, hence +1. Fields are not zero-padded: March 5
	        	    // at 9:07 gives "3-5 9:7".
	        	    String strDate = (tc.get(Calendar.MONTH)+1) + "-" + tc.get(Calendar.DATE)  + " "
	        	                   + tc.get(Calendar.HOUR_OF_DAY) + ":" + tc.get(Calendar.MINUTE);
	            if (strChapter.indexOf(",")==-1)  Toast.makeText(BasicLayout.this, "본문으로 등록할 구절을 선택하세요!", Toast.LENGTH_LONG).show(); 
	            else
	            {
	            	String[] chkOne = strChapter.split(",");
	                // Same range rule as funQT. Labels "X 2:3" and "X 2:4" give the reference "X
	                // 2:3-4".
	                if (chkOne.length>1) { 
	                         String[] chkTwo=chkOne[0].split(":"); 
	                         int chapterto = Integer.parseInt(chkTwo[1]) + chkOne.length - 1;
	                    
	                         String shortword = chkOne[0]+"-"+chapterto;
	                         // A duplicate needs both the same reference and the same title, so
	                         // one passage can be saved under several titles.
	                         Cursor c = db.rawQuery("SELECT * from textbody where chapter=? and subject=?",new String[] {shortword, str});
	                         int rowcount = c.getCount();
	                         if (rowcount==0)	  
		                     {
	                         	db.execSQL("insert into textbody(subject,chapter,body,rdate,bookno,ichapter) values(?,?,?,?,"+iBookNo+","+iChapterno+");", new Object[] {str, chkOne[0]+"-"+chapterto, strSendSMS, strDate});
	                         	Toast.makeText(BasicLayout.this, chkOne[0]+"-"+chapterto+"을 본문으로 등록하였습니다", Toast.LENGTH_LONG).show(); 
		                     }	  
	                         else
	                      	 {
	                      		Toast.makeText(BasicLayout.this, chkOne[0]+"-"+chapterto+"은 이미 등록된 본문입니다", Toast.LENGTH_LONG).show();  
	                      	 }	   
	                         c.close();
	                } 
	                else
	                {
	                	String shortword = strChapter.replace(",", "");
	                    Cursor c = db.rawQuery("SELECT * from textbody where chapter=? and subject=?",new String[] {shortword, str});
	                    int rowcount = c.getCount();
	                    if (rowcount==0)	  
	                    {	
	                    	db.execSQL("insert into textbody(subject,chapter,body,rdate,bookno,ichapter) values(?,?,?,?,"+iBookNo+","+iChapterno+");", new Object[] {str, strChapter.replace(",", ""), strSendSMS, strDate});
	                    	Toast.makeText(BasicLayout.this, strChapter.replace(",", "")+"을 본문으로 등록하였습니다", Toast.LENGTH_LONG).show();        
	                    }	  
	                    else
	                    {
	                    	Toast.makeText(BasicLayout.this, strChapter.replace(",", "")+"은 이미 등록된 본문입니다", Toast.LENGTH_LONG).show();  
	                    }	  
	                    c.close();
	                }		        
	            }
	    } catch (Exception e) {
		        Toast.makeText(BasicLayout.this, e.getMessage(),Toast.LENGTH_LONG).show();
	    }
	    db.close();
	}
		
	
    
    
    
    /**
     * Maps the three call states to English text. Any other value gives null.
     */
    private String getCallStateString(int callState) { 
        String callStateString = null; 
        switch (callState) {     
            case TelephonyManager.CALL_STATE_IDLE:         
            	callStateString = "Phone is idle.";         
            	break;     
            case TelephonyManager.CALL_STATE_RINGING:         
            	callStateString = "Phone is ringing!";         
            	break;     
            case TelephonyManager.CALL_STATE_OFFHOOK:         
            	callStateString = "Phone is in use.";         
            	break;     
        } 
        return callStateString; 
    }
  
    // Pauses playback during calls and resumes it when the line goes idle again.
    private class ListenToPhoneState extends PhoneStateListener {     
        /**
         * The call handling runs inside stateName, which is called while the log line is built.
         * Removing the log call would also remove the pausing.
         */
        @Override     
        public void onCallStateChanged(int state, String incomingNumber)
        {        
        	Log.d("telephony-example","======[onCallStateChanged]== " + stateName(state) + "==============");
        }
        
        /**
         * Returns a label for the state, and pauses playback on ringing or off-hook or resumes it
         * on idle.
         */
        String stateName(int state)
        {
        String s;
        switch (state)
        {
        case TelephonyManager.CALL_STATE_IDLE:
        	// Only playback that a call paused is restarted, so audio the user paused stays
        	// paused.
        	if (bIstelephony)  
        	{
        		if (mPlayer != null)
              	{
        			bIstelephony = false;
        			mPlayer.start();
        		}
        	}
           s="Idle";        	
           break;
        case TelephonyManager.CALL_STATE_RINGING:
        	if ((mPlayer !=null) && (mPlayer.isPlaying()))
        	{
        		 mPlayer.pause();
        		 bIstelephony = true;
        	}
           s="Ringing";
           
           break;
        case TelephonyManager.CALL_STATE_OFFHOOK:
             if ((mPlayer != null) && (mPlayer.isPlaying()))
             {
            	 mPlayer.pause();
            	 bIstelephony = true;
             }
           s="Off hook";
           break;
        default:
           s=Integer.toString(state);
        }
        
        return s;
        }
    }
   
    /**
     * Started once from onCreate, after dbShow has built the rows.
     */
    class UpdateThread extends Thread {     
        public void run() {         
            try {                 
                // This runs once. The short sleep and the post through mHandler move the scroll
                // onto the UI thread, because mHandler is created with the activity; sv1 then waits
                // for the layout.
                Thread.sleep(10);             
            } catch (InterruptedException e) {                 
                e.printStackTrace();             
            }             
                	Message msg = mHandler.obtainMessage();                 
                	msg.arg1 = 100;                 
                	mHandler.sendMessage(msg);             
        }
    } 

    // Scrolls to the verse that was passed in with the intent.
    Handler mHandler = new Handler()
    {
    	
    	@Override 
    	public void handleMessage(Message msg) {
    		// Posted through sv1, so the rows are laid out before their heights are summed.
    		sv1.post(new Runnable() { public void run() {
    		int iheight=0;
    		
    		// Example: intent verse "4" gives goVerse 3, so the heights of rows 0 to 2 are summed
    		// and the view scrolls to the top of the fourth row.
    		int goVerse = Integer.parseInt(strIntent3) - 1;
    		
    		for(int i = 0;i<goVerse;i++)
			{
    			
				iheight = iheight + textView[i].getHeight();
			}
    		
    		sv1.smoothScrollTo(0, iheight);
    		}});
    	}
    };
    
    
    	/**
    	 * Loads the chapter at mIdx into the player and shows a toast when that fails.
    	 */
    	private void readytoAudio()
    	{
    		if (LoadMedia(mIdx) == false)
        	{
        		Toast.makeText(this, "파일을 읽을 수 없습니다.", Toast.LENGTH_LONG).show();
        	}
    	}
    	
    	/**
    	 * Rebuilds the audio list for the book folder dir1, replaces the player and wires the
    	 * transport controls. It must run before LoadMedia, which reads mList and mPlayer.
    	 */
    	private void initAudio(String dir1)
    	{   
    		
    		mList = new ArrayList<String>();
    		// The previous player is released before being replaced, so its native resources are
    		// freed.
    		if (mPlayer != null) mPlayer.release();
    		mPlayer = new MediaPlayer(); 
    		
    		if ((Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) == false)
    		{
    			Toast.makeText(this, "SD 카드가 필요합니다.", Toast.LENGTH_LONG).show();    			
    		}
    		    		
    		final String SDPATHPrefix = Environment.getExternalStorageDirectory().getAbsolutePath();               
    		
    		// Local folder: external storage root, then the configured subfolder, then the book
    		// path.
    		String sdPath = SDPATHPrefix + strSdCardPath +dir1;
    		File sdRoot = new File(sdPath);
        
    		FilenameFilter filter = new FilenameFilter()
    		{
    			public boolean accept(File dir, String name) {
    				return name.endsWith(".mp3");
    			}
    		};
    	
    		// Characters 12 and 13 of dir1 hold the book number. "/kbible/old/05/" gives "05", so
    		// 5, and CHAPTERS[4] gives "34" files needed.
    		int iBook = Integer.parseInt(dir1.substring(12, 14));   	 	
    		int iChapterCount = Integer.parseInt(CHAPTERS[iBook-1]);		
    	
    		
    		// list returns null when the folder is missing or unreadable. Both that case and a
    		// file count that differs from the chapter count fall through to streaming.
    		String[] mplist = sdRoot.list(filter);
    		// Without a complete set of local files, the chapters are streamed instead.
    		if((mplist == null) || (mplist.length != iChapterCount))
    		{ 
    			Toast.makeText(this, "인터넷으로 연결합니다 .", Toast.LENGTH_LONG).show();
        		if (bRcschool)
        			sdPath = "http://media.example/mdata"+dir1;
            	else
            		sdPath = "http://media.example/mdata"+dir1;
        		for (int i = 1; i< iChapterCount +1; i++)
        		{
        			String filename = "";
        			
        			// Names are zero-padded to sort and match per chapter. With iChapterCount <= 99,
        			// chapter 7 becomes "07.mp3" and 12 becomes "12.mp3". With more than 99
        			// chapters, 7 becomes "007.mp3" and 45 becomes "045.mp3".
        			if (iChapterCount>99)
                    {
                        if (i>99)
                        		filename = Integer.toString(i) + ".mp3";    
                        else if (i>9)
                        	filename = "0"+Integer.toString(i) + ".mp3";
                        else
                        	filename = "00"+Integer.toString(i) + ".mp3";
                    }    
                    else
                    {
                        if (i>9)
                        	filename = Integer.toString(i) + ".mp3";
                        else
                        	filename = "0"+Integer.toString(i) + ".mp3";
                    }
        			
        			mList.add(sdPath+filename);
        		} 
    		}
    		else  
    		{
    			// Local files are added by name under the folder path. After sorting, index i is
    			// expected to be chapter i + 1.
    			for (String s : mplist) {
    				mList.add(sdPath + s  );
    			}
    		}   
    		// The player starts at the chapter on screen.
    		mIdx = iMovePoint -1;  
    		Collections.sort(mList);
    		
    		
    		mPlayBtn = (Button) findViewById(R.id.play);
    		// Listeners are attached again on each call because the player object is new.
    		mPlayBtn.setOnClickListener(mClickPlay);
    		
    			 		
    		findViewById(R.id.prev).setOnClickListener(mClickPrevNext);
    		findViewById(R.id.next).setOnClickListener(mClickPrevNext);
    		mPlayer.setOnCompletionListener(mOnComplete); 
    		mPlayer.setOnSeekCompleteListener(mOnSeekComplete); 		
        
    		mProgress = (SeekBar) findViewById(R.id.progress);
    		mProgress.setOnSeekBarChangeListener(mOnSeek);
    		// This starts the progress loop with a 200 ms delay, in place of any loop already running.
    		mProgressHandler.removeMessages(0);
    		// The 200 ms progress loop reschedules itself while mPlayer is not null.
    		mProgressHandler.sendEmptyMessageDelayed(0, 200);
    	}
    	
    	
    	SeekBar mSeekBar;
    	SeekBar m_Sound_SeekBar;
    	ArrayList<String> mList;
    	MediaPlayer mPlayer;
    	Button mPlayBtn;
    	Button mStopBtn;
    	SeekBar mProgress;
    	Button bPrev;        
    	Button bNext;
    	String Audiopath;
    	/**
    	 * Index into mList of the chapter loaded or to load, equal to the chapter number minus
    	 * one.
    	 */
    	int mIdx;
    	String[] strgoto;
    	String[] strId;
    	int soundVolumn;
    	String[] StrSndPos;
    	boolean bMenuStyle;
    	
    	/**
    	 * Old Testament book names indexed by book number minus one, for books 1 to 39.
    	 */
    	String[] oldtest = { "창세기", "출애굽기", "레위기", "민수기", "신명기", "여호수아", "사사기", "룻기", "사무엘상", "사무엘하", "열왕기상", "열왕기하",
        	"역대상", "역대하", "에스라", "느헤미야", "에스더", "욥기", "시편", "잠언", "전도서", "아가", "이사야", "예레미야", "예레미야 애가", "에스겔", "다니엘",
        	"호세아", "요엘", "아모스", "오바댜", "요나", "미가", "나훔", "하박국", "스바냐", "학개", "스가랴", "말라기" };
      
    	/**
    	 * New Testament book names indexed by book number minus 40, for books 40 to 66.
    	 */
    	String[] newtest = { "마태복음", "마가복음", "누가복음", "요한복음", "사도행전", "로마서", "고린도전서", "고린도후서", "갈라디아서", "에베소서", "빌립보서",
        	"골로새서", "데살로전서", "데살로후서", "디모데전서", "디모데후서", "디도서", "빌레몬서", "히브리서", "야고보서", "베드로전서", "베드로후서", "요한일서",
        	"요한이서", "요한삼서", "유다서", "요한계시록" };
    	
    	ListenToPhoneState listener;
        
        /**
         * Set when the user starts dragging the progress bar. mOnSeekComplete reads it to decide
         * whether to resume after the seek.
         */
        boolean wasPlaying;        
      
        
        /**
         * Toggles play and pause and swaps the button image to show what the next press will do.
         */
        View.OnClickListener mClickPlay = new View.OnClickListener() {  
            public void onClick(View v) {  
            	
            	if (!mPlayer.isPlaying()) {  
            		mPlayer.start();
    	        	 mPlayBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btnpause));  
                } else {   
                	mPlayer.pause();
                	
                	mPlayBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btnplay));  
                }		               
            }
        };
         
		
        View.OnClickListener mClickStop = new View.OnClickListener() {
            public void onClick(View v) {
            	// Each press flips bStop. True enters audio mode and false leaves it, stopping the
            	// player.
            	bStop=!bStop;           	
            	if (!bStop) 
            	{
            		mPlayer.stop();     
            		mPlayBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btnplay));
            		mProgress.setProgress(0);
            		// The player is prepared again straight after stop, because a stopped
            		// MediaPlayer must be prepared before it can start.
            		Prepare();
            		
            		
                	bPrev = (Button) findViewById(R.id.btnPrev);
                	bNext = (Button) findViewById(R.id.btnNext);
                	TextView tSpace = (TextView) findViewById(R.id.txtSpace);
                	 TextView tSpace2 = (TextView) findViewById(R.id.txtSpace2);
                	// Out of audio mode the chapter buttons come back and the transport controls
                	// are hidden.
                	bPrev.setVisibility(Button.VISIBLE);
                	tSpace.setVisibility(TextView.VISIBLE);
                	tSpace2.setVisibility(TextView.VISIBLE);
                	bNext.setVisibility(Button.VISIBLE);
                
                
                	Button fprev = (Button) findViewById(R.id.prev);
                	Button fnext = (Button) findViewById(R.id.next);
                	SeekBar fprogress = (SeekBar) findViewById(R.id.progress);
                	
                	Button fplay = (Button) findViewById(R.id.play);                
                	fprev.setVisibility(Button.GONE);
                	fnext.setVisibility(Button.GONE);
                	fprogress.setVisibility(SeekBar.GONE);
                	fplay.setVisibility(Button.GONE);
                
                	mStopBtn.setTextColor(Color.BLACK); 
            	}
            	else
            	{ 
            		bPrev = (Button) findViewById(R.id.btnPrev);
            		bNext = (Button) findViewById(R.id.btnNext);
                	TextView tSpace = (TextView) findViewById(R.id.txtSpace);
                	 TextView tSpace2 = (TextView) findViewById(R.id.txtSpace2);
                	bPrev.setVisibility(Button.GONE);
                	tSpace.setVisibility(Button.GONE);
                	tSpace2.setVisibility(Button.GONE);
                	bNext.setVisibility(Button.GONE);
                	
                
                	Button fprev = (Button) findViewById(R.id.prev);
                	Button fnext = (Button) findViewById(R.id.next);
                	SeekBar fprogress = (SeekBar) findViewById(R.id.progress);
                	Button fplay = (Button) findViewById(R.id.play);         
                	
                	fprev.setVisibility(Button.VISIBLE);
                	fnext.setVisibility(Button.VISIBLE);
                	fprogress.setVisibility(SeekBar.VISIBLE);
                	fplay.setVisibility(Button.VISIBLE);
                	
                
            		// Entering audio mode builds the file list and loads the current chapter
            		// before seeking.
            		initAudio(Audiopath);
            		readytoAudio();
            		mStopBtn.setTextColor(Color.RED);
            		
            		
            		TableLayout tLayout = (TableLayout) findViewById(R.id.rTable);
            		tLayout.setColumnCollapsed(2,true);
            		
            		// Start playback at the position of the requested verse.
            		if (Integer.parseInt(strIntent3)<2)
            		{
            		mPlayer.seekTo(0);
            		Log.e("progressponint", Integer.toString(mPlayer.getCurrentPosition()));
                    fprogress.setProgress(0);
            		}
            		else
            		{ 
            			
            			// Verse timestamps are in hundredths of a second, so the value is
            			// multiplied by 10 for milliseconds. Verse 3 stamped "[01:23.45]" gives
            			// 8345 and a seek to 83450 ms. The progress bar max is the duration in ms,
            			// so it uses the same scale.
            			mPlayer.seekTo(getIPos(StrSndPos[Integer.parseInt(strIntent3)-1])*10);
                        Log.e("progressponint", Integer.toString(mPlayer.getCurrentPosition()));
                        fprogress.setProgress(getIPos(StrSndPos[Integer.parseInt(strIntent3)-1])*10);
                    
            		}
            	}
            }
        };
        
        View.OnClickListener mClickPrevNext = new View.OnClickListener() {
            public void onClick(View v) {
            	
            	// A local variable that hides the field of the same name. The field used by
            	// mOnSeekComplete is not changed here.
            	boolean wasPlaying = mPlayer.isPlaying();                
                if (v.getId() == R.id.prev) { 
                    // Wraps around the book. In a 50-file list, prev at index 0 goes to 49
                    // (chapter 50), and next at 49 goes to 0.
                    mIdx = (mIdx == 0) ? mList.size()-1 : mIdx-1;  
                    iMovePoint = mIdx+1;
                    iChapterno = iMovePoint;
                    strIntent2 = Integer.toString(iMovePoint);
                    strIntent3 = "1";
                    dbShow("bookno="+iBookNo+" and chapterno="+iMovePoint);	
                                   
                } else {   
                    mIdx = (mIdx == mList.size()-1) ? 0 : mIdx+1; 
                    iMovePoint = mIdx+1;
                    iChapterno = iMovePoint;
                    strIntent2 = Integer.toString(iMovePoint);
                    strIntent3 = "1";
                    dbShow("bookno="+iBookNo+" and chapterno="+iMovePoint);	
                }
                // reset is needed before a new data source can be set. LoadMedia then sets and
                // prepares the next file.
                mPlayer.reset();
                LoadMedia(mIdx);
                // Playback restarts only if it was running before the switch.
                if (wasPlaying) { 
                	mPlayer.start();  
                   mPlayBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btnpause));
                }    
                
                ScrollView sv1 = (ScrollView) findViewById(R.id.id_multi_single_scroll);
    			sv1.scrollTo(0,0);	
            }
        };
        MediaPlayer.OnCompletionListener mOnComplete = new MediaPlayer.OnCompletionListener() { 
            public void onCompletion(MediaPlayer arg0) {
                // Moves to the next file, wrapping at the end. With 50 files, index 49 becomes 0.
                mIdx = (mIdx == mList.size()-1) ? 0 : mIdx+1;                
                
                mPlayer.reset();  
                // Replay mode steps back so the same chapter is played again.
                if (bReplay)
                {
                	// Replay undoes that step. Index 0 goes back to 49, so the chapter that just
                	// finished loads again.
                	mIdx = (mIdx == 0) ? mList.size()-1 : mIdx-1;
            		LoadMedia(mIdx); 
            		mPlayer.start();
                }
                else
                {
                	LoadMedia(mIdx);                
                	mPlayer.start();
                }
                  
                // The shown text follows the audio to the new chapter and scrolls to the top.
                iMovePoint = mIdx+1;
                iChapterno = iMovePoint;
                strIntent2 = Integer.toString(iMovePoint);
                strIntent3 = "1";
                dbShow("bookno="+iBookNo+" and chapterno="+iMovePoint);
    			sv1.scrollTo(0,0);				 
            }
        };
        
        MediaPlayer.OnErrorListener mOnError =  new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				 String err = "OnError occured. what = " + what + " ,extra = " + extra;
				 Toast.makeText(BasicLayout.this, err, Toast.LENGTH_LONG).show();
				 // Returning false reports the error as unhandled, so MediaPlayer goes on to call
				 // its completion listener.
				 return false;
			}
        	
        };
        
        MediaPlayer.OnSeekCompleteListener mOnSeekComplete =  new MediaPlayer.OnSeekCompleteListener() {

			@Override
			public void onSeekComplete(MediaPlayer mp) {
				// Resumes only when playback was running at the start of the drag, as recorded in
				// mOnSeek.
				if (wasPlaying) {
					mPlayer.start();
				}
			}
        	
        };
        // Updates the progress bar and keeps the text scrolled to the verse being played.
        Handler mProgressHandler = new Handler() 
        {
            public void handleMessage(Message msg) 
            {
            	// The loop ends once mPlayer is null, because the message is only reposted inside
            	// this block.
            	if (mPlayer != null) 
            	{
            		int iheight = 0;
            		
            		
            		if (mPlayer.isPlaying()) 
            		{
            			
            			// Row heights are summed again on each tick, so size changes or relayout
            			// are picked up.
            			int itxtLength = textView.length;        		
                		 iSndPos = new int[itxtLength];
            			
            			for(int i = 0; i < itxtLength;i++)
            			{
            				iheight = iheight + textView[i].getHeight();
            				iSndPos[i] = iheight;
            			}
            			
            			// These two translations have no verse timestamps, so only the progress
            			// bar moves.
            			if ((strBible.equals("bibHD"))||(strBible.equals("bibwoori")))
                		{
            				mProgress.setProgress(mPlayer.getCurrentPosition());	
            			}
            			else
            			{
                    	mProgress.setProgress(mPlayer.getCurrentPosition());
                    	for(int i = 0; i < StrSndPos.length;i++)
    	        		{
                    		if (i>1)
                    		{
    	        			// Looks for the verse whose start has passed but whose successor's has
    	        			// not, with the position in hundredths. Stamps 0, 500, 1200 and 2000
    	        			// at position 15000 ms (1500) match at i = 3. The view scrolls to
    	        			// iSndPos[1], the top of row 2. Because i starts at 2, rows 0 and 1
    	        			// never trigger a scroll.
    	        			if ((getIPos(StrSndPos[i-1]) < mPlayer.getCurrentPosition()/10)&&(getIPos(StrSndPos[i]) > mPlayer.getCurrentPosition()/10)) 
    	        			{   
    	        				sv1.smoothScrollTo(0, iSndPos[i-2]);
    	        				
    	        				Log.e("smoothScrollTo:", Integer.toString(iSndPos[i-1]));
    	        				break; 
    	        			}    
                    		}
    	        		}
            			}
            		} 
            	
            		// Schedules the next tick 200 ms later, even while paused, so the bar resumes
            		// with playback.
            		mProgressHandler.sendEmptyMessageDelayed(0, 200);
            	}  
            } 
        };
       
        SeekBar.OnSeekBarChangeListener mOnSeek = new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Only drags by the user seek. Progress values are milliseconds, since LoadMedia
				// sets the max to the duration.
				if (fromUser) { 
					mPlayer.seekTo( progress  ); 
					
				}
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
				// Remembers whether audio was running and pauses it for the drag. mOnSeekComplete
				// restarts it.
				wasPlaying = mPlayer.isPlaying();
				if(wasPlaying)
					mPlayer.pause();
				
			}

			public void onStopTrackingTouch(SeekBar seekBar) {}
        };
        
	boolean LoadMedia(int idx)
	{
		try
		{  
			// Sets the entry at idx as the data source, either a local path or a streaming URL.
			// Any failure returns false before prepare.
			Uri uri = Uri.parse(mList.get(idx));
			mPlayer.setDataSource(this, uri);
		} 
		catch (IllegalArgumentException e)
		{
			Log.e("setdatasource:", e.toString());
			return false;
		} 
		catch (IllegalStateException e)
		{
			return false;
		}
		catch (IOException e)
		{
			return false;
		}
 
		
		if (Prepare() == true)
		{
			// Scales the progress bar to the track length in milliseconds.
			mProgress.setMax(mPlayer.getDuration());
			return true;
		}
		else
		{
					SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
					SharedPreferences.Editor edit = sharedPref.edit();
					// A failed prepare sets the "brcschool" preference, which initAudio reads as
					// bRcschool on the next create, and shows a notice.
					edit.putBoolean("brcschool",true); 
					edit.commit();					
					Toast.makeText(this,"스트리밍서비스는 곧 중단될 예정입니다 \n http://www.audio-source.example에서 오디오음원을\n 다운받아 사용하세요!", Toast.LENGTH_LONG).show();
					return false;
		}
			 
	}
	
	
	
	
	boolean Prepare()
	{
		try
		{
			// Synchronous prepare, so it returns only once the file or stream is ready, and
			// failures are reported as false.
			mPlayer.prepare();
			
		} 
		catch (IllegalStateException e)   
		{
				return false;
		}
		catch (IOException e) 
		{
				Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
				return false;
		}
		return true;
	}
	

	// Converts a "[mm:ss.cc]" timestamp into hundredths of a second.
	int getIPos(String StrPos)
	{
		// Fixed positions: characters 1-2 are minutes, 4-5 seconds and 7-8 hundredths.
		// "[01:23.45]" gives (1*60 + 23)*100 + 45 = 8345.
		String str1 = StrPos.substring(1, 3);        			
		String str2 =  StrPos.substring(4, 6);
		String str3 =  StrPos.substring(7, 9);					
		
		int iHundredths = (Integer.parseInt(str1) * 60);
		iHundredths = iHundredths + Integer.parseInt(str2);
		iHundredths = iHundredths * 100; 
		iHundredths = iHundredths + Integer.parseInt(str3);
		
		return iHundredths;
	}
	
    /**
     * Builds the verse table for the WHERE clause sParameter from table strBible in database
     * strDB. Returns false when the database cannot be opened or no rows match, and leaves the old
     * rows in place.
     */
    public boolean dbShow(String sParameter)
    {
    Cursor mDBCursor;
    
    SQLiteDatabase db = null;
    
    try {
		db = openOrCreateDatabase(strDB, SQLiteDatabase.CREATE_IF_NECESSARY,null);
	} catch (Exception e) {
		Log.e("ERROR", "ERROR IN CODE:" + e.toString());
		return false;
		
	}
    
    // Only translations other than these two have a sound-position column, so the fourth column is
    // read only for them.
    if ((strBible.equals("bibHD"))||(strBible.equals("bibwoori")))
    	mDBCursor = db.query(strBible, new String[] {"id","bibhname","hrv"}, sParameter,null,null,null,null);
    else
    	mDBCursor = db.query(strBible, new String[] {"id","bibhname","hrv","sndpos"}, sParameter,null,null,null,null);
    int rowcount = mDBCursor.getCount(); 
    
    iVerseCnt = rowcount;
    if (rowcount==0)
    {
  	  	if (db != null) db.close();
  	  	// No rows is recorded by setting the chapter to 0. The previous table and selection stay
  	  	// as they were.
  	  	iMovePoint = 0;
  	  	iChapterno = iMovePoint;
    	return false;
    }
    else
    {     
    	TableLayout tLayout = (TableLayout) findViewById(R.id.rTable);
    	// The old rows go away with their checkboxes.
    	tLayout.removeAllViews();
    	// The new rows start unchecked, so the previous chapter's selection goes with the old ones.
    	strSendSMS = "";
    	strChapter = "";
    
    	// All four arrays are rebuilt at the new row count, which is also iVerseCnt. Other methods
    	// index them by row number.
    	chkBox = new CheckBox[rowcount];
    	textView = new TextView[rowcount];
    	 textView2 = new TextView[rowcount];
    	 
    	 StrSndPos = new String[rowcount];
    	 
    	mDBCursor.moveToFirst();
    	for (int i=0; i<rowcount; i++) {  
    		TableRow tRow = new TableRow(this);
    		LayoutParams tableParams = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
    		tRow.setLayoutParams(tableParams);
    		TableRow.LayoutParams	layoutParams2 = new TableRow.LayoutParams(
    		        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
    		);
    		
    		String textShowValue = "";
    		
    		// With the preference on, one word in the verse text is replaced by another for
    		// display.
    		if (bBaptizedorNot)
    			textShowValue = mDBCursor.getString(2).replace("세례", "침례");
    		else
    			textShowValue = mDBCursor.getString(2);
    		
    		
    		
    		chkBox[i] = new CheckBox(this);
    		
    		String str = "";
    		// The last row gets extra line breaks, so the final verse can scroll clear of the
    		// bottom of the screen.
    		if (i==rowcount-1)
    		{
    			str =  "<font color=\"#0000FF00\">" + mDBCursor.getString(1) + " </font> <font color=\"#00FFFFFF\">" + textShowValue + "</font><br><br><br>";	
    			
    		}
    		else
    		{
    			str =  "<font color=\"#0000FF00\">" + mDBCursor.getString(1) + " </font> <font color=\"#00FFFFFF\">" + textShowValue + "</font><br>";
    		}
    		
    		textView[i]=new TextView(this);
    		
    		textView2[i] = new TextView(this);	
    		// The label column alone becomes strChapter when the row is checked. textView holds
    		// the label plus the verse.
    		textView2[i].setText(mDBCursor.getString(1));
    		
    		textView[i].setTextColor(Color.WHITE);
    		textView[i].setTextSize(fontSize);
    		// Fixed row width in pixels, whatever the screen width.
    		textView[i].setWidth(400);
    		textView[i].setText(Html.fromHtml(str));
    		textView[i].setLayoutParams(layoutParams2);
    		
    		// Placeholder stamp that getIPos reads as 0, so these translations start at the
    		// beginning.
    		if ((strBible.equals("bibHD"))||(strBible.equals("bibwoori")))
    			StrSndPos[i] = "[00:00.00]";
    		else
    			StrSndPos[i] = mDBCursor.getString(3);    		
    		
    		// Column 0 is the checkbox and column 1 the verse text.
    		tRow.addView(chkBox[i]);
    		tRow.addView(textView[i]);
    		tLayout.addView(tRow, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));  			
    		mDBCursor.moveToNext();			
    	}
   
    	mDBCursor.close();		
    	
    	// Rebuild the selected text and verse labels whenever a checkbox changes.
    	for (int i=0;i<iVerseCnt;i++) {
    	// Each listener rebuilds both selection strings from scratch in row order, so the order in
    	// which boxes were checked does not matter.
    	chkBox[i].setOnCheckedChangeListener(new OnCheckedChangeListener()           	   
    	{  
    		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {      
    			strSendSMS = "";     
    			strChapter = "";   
    			for (int i = 0; i<iVerseCnt; i++)        		   
    			{        	      
    				if (chkBox[i].isChecked())
    				{              
    					iIsChecked++;              
    					strSendSMS = strSendSMS + textView[i].getText() + "\n";   
    					strChapter = strChapter + textView2[i].getText() + ",";       
    				}           
    			} 
    		}
    		}
           
    	);
    	} 
    	// The cursor was already closed, and the database connection is closed once the rows are
    	// built.
    	if (db != null) db.close();
   return true;  
 } 
 
}
   
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	 
            // Both the SMS request and the note request (code 1) end here with nothing to do.
            switch(requestCode) {
            case SEND_SMS : {
            					return;  
            }
            case 1 : {
            				return;          	    	
            }
	    	}
	}
	
	
	
}
