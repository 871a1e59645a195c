/*
 * Shows one chapter from the local SQLite database bible.db as a table of verse rows, and can play
 * that chapter's audio while scrolling the text along with it. Each verse row is built by dbShow
 * from the tables bibniv and bibhrv, paired by row position, with word notes that loadVocabulary
 * has collected from the vocabulary table. Playback uses a MediaPlayer over mList, which initAudio
 * fills with either local mp3 paths or generated remote addresses. A 200 ms handler loop matches
 * the play position against each verse's sndpos value to pick the scroll offset. A chapter change
 * from the bottom buttons, the audio prev/next buttons or track completion updates iMovePoint,
 * iChapterno and strIntent2, recounts strTotVerse, then calls loadVocabulary and dbShow in that
 * order. Checked verses are gathered into strSendSMS and strChapter, which the SMS, email and
 * bookmark actions read.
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
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.SlidingDrawer;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The activity registers itself as the focus listener of every verse text view that dbShow
 * creates.
 */
public class eBasicLayout extends Activity implements OnFocusChangeListener {
	/**
	 * One-based chapter number. bPrev stops at 1 and bNext stops at the book's CHAPTERS entry.
	 * mIdx is kept at iMovePoint - 1 so that audio navigation continues from the chapter shown.
	 * dbShow sets this to 0 when a chapter has no rows.
	 */
	public int iMovePoint = 1;//현재 장 정보
	public boolean bOldNew = false;//구신약
	/**
	 * Flips on each setFont press: true opens the font drawer, and the next press saves fontSize
	 * and closes it.
	 */
	public boolean bFont = false;
	/**
	 * Flips on each btnSound press, the same way as bFont, for the volume drawer.
	 */
	public boolean bSound = false;
	/**
	 * Toggled by the stop button. True means the audio controls are showing and a track has been
	 * loaded; false means the chapter buttons are showing again.
	 */
	public boolean bStop = false;
	/**
	 * Read from the preference withengkor (default true). It decides whether dbShow adds the
	 * textView3 row under each verse.
	 */
	public boolean bCompare = false;//한영비교
	/**
	 * When set, mOnComplete reloads the track that just ended instead of moving on to the next
	 * chapter.
	 */
	public boolean bReplay = false;
	/**
	 * Set from intendBook in onCreate, after the first dbShow. Books 1 to 39 use the old audio
	 * folder and names from oldtest, higher numbers use new and newtest, and bookmarks store this
	 * value plus 100.
	 */
	public int iBookNo = 0;
	public int iChapterno = 0;
	/**
	 * Set by onPause only when it paused a playing track, so onResume restarts playback only in
	 * that case.
	 */
	boolean isPlayMedia = false;
	public boolean bFirstStart = true;//처음시작
	String Audiopath;
	/**
	 * Captured when a drag on the progress bar starts, so that mOnSeekComplete resumes playback
	 * only if it was playing before the drag.
	 */
	boolean wasPlaying;
	Button bPrev, bNext;
	private View iView;
	/**
	 * Read from the preference brcschool, which LoadMedia sets to true whenever prepare fails.
	 * initAudio checks it when it builds remote addresses.
	 */
	boolean bRcschool;
	/**
	 * Set when a ringing or off-hook call paused playback, so that the idle state resumes only a
	 * track the call interrupted.
	 */
	boolean bIstelephony = false;
	public int iIsChecked = 0;
	/**
	 * Row count from the last dbShow call. The font slider and listener loops iterate over this
	 * many entries of the view arrays.
	 */
	public int       iVerseCnt = 0;
	/**
	 * Read from the preference bBaptize. When true, dbShow substitutes one word in the parallel
	 * text before displaying it.
	 */
	boolean bBaptizedorNot;
	/**
	 * Read from the preference bMenuStyle. It chooses whether the move button opens NewMoveTo or
	 * enMoveTo.
	 */
	boolean bMenuStyle;
	/**
	 * Text of every checked verse, with its vocabulary and parallel lines. It is used as the
	 * message body by funSms and funEmail.
	 */
	String strSendSMS = "";
	/**
	 * Each checked verse's label followed by a comma. A comma present means at least one verse is
	 * checked, which is how funBookmark chooses between saving and listing bookmarks.
	 */
	String strChapter = "";
	/**
	 * Subdirectory from the preference SdCardDir. initAudio inserts it between the external
	 * storage root and the book folder.
	 */
	String strSdCardPath;
	/**
	 * Thirty-nine names indexed by book number minus 1. funBookmark uses them to label stored
	 * bookmarks.
	 */
	String[] oldtest = { "Genesis",
			"Exodus", "Leviticus", "Numbers", "Deuteronomy", "Joshua",
			"Judges", "Ruth", "1Samuel", "2Samuel", "1Kings", "2Kings",
			"1Chronicles", "2Chronicles", "Ezra", "Nehemiah", "Esther", "Job",
			"Psalms", "Proverbs", "Ecclesiastes", "SongofSongs", "Isaiah",
			"Jeremiah", "Lamentations", "Ezekiel", "Daniel", "Hosea", "Joel",
			"Amos", "Obadiah", "Jonah", "Micah", "Nahum", "Habakkuk",
			"Zephaniah", "Haggai", "Zechariah", "Malachi" };
	/**
	 * Twenty-seven names indexed by book number minus 40.
	 */
	String[] newtest = { "Matthew", "Mark", "Luke", "John", "Acts", "Romans",
			"1Corinthians", "2Corinthians", "Galatians", "Ephesians",
			"Philippians", "Colossians", "1Thessalonians", "2Thessalonians",
			"1Timothy", "2Timothy", "Titus", "Philemon", "Hebrews", "James",
			"1Peter", "2Peter", "1John", "2John", "3John", "Jude", "Revelation" };
	String[] shorttest = { "GEN", "EXO", "LEV", "NUM", "DEU", "JOS", "JDG",
			"RTH", "SA1", "SA2", "KI1", "KI2", "CH1", "CH2", "EZR", "NEH",
			"EST", "JOB", "PSA", "PRO", "ECC", "SON", "ISA", "JER", "LAM",
			"EZE", "DAN", "HOS", "JOE", "AMO", "OBA", "JON", "MIC", "NAH",
			"HAB", "ZEP", "HAG", "ZEC", "MAL", "MAT", "MAR", "LUK", "JOH",
			"ACT", "ROM", "CO1", "CO2", "GAL", "EPH", "PHI", "COL", "TH1",
			"TH2", "TI1", "TI2", "TIT", "PHM", "HEB", "JAM", "PE1", "PE2",
			"JO1", "JO2", "JO3", "JUD", "REV" };
	/**
	 * Chapter count per book as strings, indexed by book number minus 1. bNext uses it as the
	 * upper limit, and initAudio uses it to check the mp3 count and to pad file names. For
	 * example, CHAPTERS[18] is "150", which makes remote file names three digits wide.
	 */
	static final String CHAPTERS[] = { "50", "40", "27", "36", "34", "24",
		"21", "4", "31", "24", 
		"22", "25", "29", "36",
		"10", "13", "10", "42", "150", "31", "12", "8", "66", "52", "5",
		"48", "12", "14", "3", "9", "1", "4", "7",
		"3", "3", "3", "2", "14", "4", "28", "16", "24", "21", "28", "16",
		"16", "13", "6", "6", "4", "4", "5", "3", "6", "4", "3", "1", "13",
		"5", "5", "3", "5", "1", "1", "1", "22" };
	/**
	 * Request code for the SMS composer. onActivityResult has an empty body, so the result is
	 * never read.
	 */
	static final int SEND_SMS = 0;
	SpannableStringBuilder spanstr;
	String[] strOne;
	/**
	 * Running total of row heights up to and including each verse. It is rebuilt on every progress
	 * tick, because the heights change whenever the font size changes.
	 */
	int iSndPos[];
	/**
	 * strgoto holds one "book,chapter,verse,verseCount" string per listed bookmark, read by
	 * bookmarkgo. StrSndPos holds each verse's sndpos value, which getIPos parses.
	 */
	String[] strId, strgoto, StrSndPos;
	ArrayList<String> ItemsID;
	/**
	 * Indexed by verse number minus 1. data1 holds the vocabulary words for a verse joined by "/",
	 * and data2 holds the matching memos in the same order.
	 */
	String[] data1, data2;
	CheckBox[] chkBox;
	/**
	 * Index into mList of the track playing. Track i is for chapter i + 1.
	 */
	int mIdx;
	/**
	 * Character offset at which the next clickable word span starts inside the verse being built.
	 * dbShow resets it to 0 after each verse.
	 */
	int nPosition = 0;
	int tSize = 0;
	TextView tv;
	/**
	 * Per-verse views: textView is the verse text with clickable words, textView2 is the label,
	 * textView2_2 is the play-from-here label, textView3 is the parallel text and textView4 is the
	 * vocabulary notes.
	 */
	TextView[] textView, textView2,textView2_2 , textView3, textView4;
	ScrollView sv1;
	/**
	 * Book, chapter and verse as decimal strings, the verse count of the chapter, the screen the
	 * activity was opened from, and a value passed on unchanged to the move screens.
	 */
	String strIntent, strIntent2, strIntent3, strTotVerse, strIntentWhere, strIntentEngKor;
	/**
	 * Audio source per chapter in chapter order, either local paths or remote addresses.
	 */
	ArrayList<String> mList;
	MediaPlayer mPlayer;
	Button mPlayBtn;
	Button mStopBtn;
	ListenToPhoneState listener;
	UpdateThread mThread;
	public CompoundButton.OnCheckedChangeListener basic;

	// Handler for MediaPlayer
	View.OnClickListener mClickPlay = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The button image shows the opposite action: pause while the track plays and play
			// while it is paused.
			if (!mPlayer.isPlaying()) {
				mPlayer.start();
				mPlayBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btnpause));
			} else {
				mPlayer.pause();
				mPlayBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btnplay));
			}
		}
	};
	/**
	 * Switches between chapter browsing and audio mode. The first press sets bStop and loads the
	 * current chapter's track. The next press stops the track and brings back the chapter buttons.
	 */
	View.OnClickListener mClickStop = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			bStop = !bStop;
			if (!bStop) {
				mPlayer.stop();
				mPlayBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btnplay));
				mProgress.setProgress(0);
				// A stopped MediaPlayer has to be prepared again before start can work, so the
				// play button needs this call after a stop.
				Prepare();
				bPrev = (Button) findViewById(R.id.btnPrev);
				bNext = (Button) findViewById(R.id.btnNext);
				TextView tSpace = (TextView) findViewById(R.id.txtSpace);
				TextView tSpace2 = (TextView) findViewById(R.id.txtSpace2);
				bPrev.setVisibility(View.VISIBLE);
				tSpace.setVisibility(View.VISIBLE);
				tSpace2.setVisibility(View.VISIBLE);
				bNext.setVisibility(View.VISIBLE);
				
				Button fprev = (Button) findViewById(R.id.prev);
				Button fnext = (Button) findViewById(R.id.next);
				SeekBar fprogress = (SeekBar) findViewById(R.id.progress);
				Button fplay = (Button) findViewById(R.id.play);
				fprev.setVisibility(View.GONE);
				fnext.setVisibility(View.GONE);
				fprogress.setVisibility(View.GONE);
				fplay.setVisibility(View.GONE);
								
				mStopBtn.setTextColor(Color.BLACK);
			} else { 
				bPrev = (Button) findViewById(R.id.btnPrev);
				bNext = (Button) findViewById(R.id.btnNext);
				TextView tSpace = (TextView) findViewById(R.id.txtSpace);
				TextView tSpace2 = (TextView) findViewById(R.id.txtSpace2);
				bPrev.setVisibility(View.GONE);
				tSpace.setVisibility(View.GONE);
				tSpace2.setVisibility(View.GONE);
				bNext.setVisibility(View.GONE);
				
				
				Button fprev = (Button) findViewById(R.id.prev);
				Button fnext = (Button) findViewById(R.id.next);
				SeekBar fprogress = (SeekBar) findViewById(R.id.progress);
				fprogress.setBackgroundDrawable(getResources().getDrawable(R.drawable.btnpause));
				Button fplay = (Button) findViewById(R.id.play);
				fprev.setVisibility(View.VISIBLE);
				fnext.setVisibility(View.VISIBLE);
				fprogress.setVisibility(View.VISIBLE);
				fplay.setVisibility(View.VISIBLE);
				
				// Rebuilds the track list and the player for the book in Audiopath, then loads the
				// track at mIdx, which initAudio has set from iMovePoint.
				initAudio(Audiopath);
				readytoAudio();
				mStopBtn.setTextColor(Color.RED);
				
				TableLayout tLayout = (TableLayout) findViewById(R.id.rTable);
				tLayout.setColumnCollapsed(3, true);
				
				// Verse 1 starts at the beginning. Any later verse starts at its own sndpos,
				// because StrSndPos[v - 1] belongs to verse v. getIPos gives hundredths of a
				// second, and multiplying by 10 gives the milliseconds that seekTo and the
				// progress bar use.
				if(Integer.parseInt(strIntent3) < 2){
					mPlayer.seekTo(0);
					Log.e("progressponint", Integer.toString(mPlayer.getCurrentPosition()));
					fprogress.setProgress(0);
				}else{
					mPlayer.seekTo(getIPos(StrSndPos[Integer.parseInt(strIntent3) - 1])*10);
					Log.e("progressponint", Integer.toString(mPlayer.getCurrentPosition()));
					fprogress.setProgress(getIPos(StrSndPos[Integer.parseInt(strIntent3) - 1])*10);
				}
			}
		}
	};
	
	/**
	 * Audio prev/next buttons. They wrap around the track list, redraw the text for the new
	 * chapter, and reload the track, resuming playback if a track was playing before.
	 */
	View.OnClickListener mClickPrevNext = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			boolean wasPlaying = mPlayer.isPlaying();
			if (v.getId() == R.id.prev) {
				// Wraps from the first track to the last one. With 50 tracks, prev at index 0
				// moves to index 49, which is chapter 50.
				mIdx = mIdx == 0 ? mList.size() - 1 : mIdx - 1;
				iMovePoint = mIdx + 1;
				iChapterno = iMovePoint;
				strIntent2 = Integer.toString(iMovePoint);
				strIntent3 = "1";
				SQLiteDatabase db = null;
				
				try {
					db = openOrCreateDatabase("bible.db",
							SQLiteDatabase.CREATE_IF_NECESSARY, null);
				} catch (Exception e) {
					Log.e("ERROR", "ERROR IN CODE:" + e.toString());
				}
				Cursor cc = db.query("bibniv", new String[] { "id" },
						"bookno=" + strIntent + " and chapterno=" + iMovePoint, null, null,
						null, null);
				// strTotVerse has to be updated before loadVocabulary runs, because it sets both
				// the size of data1 and data2 and the upper end of the vocabulary id range.
				strTotVerse = Integer.toString(cc.getCount());
				cc.close();
				loadVocabulary();
				dbShow("bookno=" + iBookNo + " and chapterno="
						+ iMovePoint);

			} else {
				mIdx = mIdx == mList.size() - 1 ? 0 : mIdx + 1;
				iMovePoint = mIdx + 1;
				iChapterno = iMovePoint;
				strIntent2 = Integer.toString(iMovePoint);
				strIntent3 = "1";
				SQLiteDatabase db = null;
				
				try {
					db = openOrCreateDatabase("bible.db",
							SQLiteDatabase.CREATE_IF_NECESSARY, null);
				} catch (Exception e) {
					Log.e("ERROR", "ERROR IN CODE:" + e.toString());
				}
				Cursor cc = db.query("bibniv", new String[] { "id" },
						"bookno=" + strIntent + " and chapterno=" + iMovePoint, null, null,
						null, null);
				strTotVerse = Integer.toString(cc.getCount());
				cc.close();
				loadVocabulary();				
				dbShow("bookno=" + iBookNo + " and chapterno="
						+ iMovePoint);
			}
			// Resetting returns the player to its idle state, which setDataSource in LoadMedia
			// requires.
			mPlayer.reset();
			LoadMedia(mIdx);
			if (wasPlaying) {
				mPlayer.start();
				mPlayBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btnpause));
			}
			ScrollView sv1 = (ScrollView) findViewById(R.id.id_multi_single_scroll);
			sv1.scrollTo(0, 0);
		}
	};

	/**
	 * At the end of a track, plays the next chapter's audio, wrapping to the first after the last,
	 * and shows that chapter's text.
	 */
	MediaPlayer.OnCompletionListener mOnComplete = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer arg0) {
			mIdx = mIdx == mList.size() - 1 ? 0 : mIdx + 1;
			mPlayer.reset();
			// With replay on, the index is moved back again, so the same track reloads. For
			// example, index 4 advances to 5 and returns to 4.
			if (bReplay) {
				mIdx = mIdx == 0 ? mList.size() - 1 : mIdx - 1;
				LoadMedia(mIdx);
				mPlayer.start();
			} else {
				LoadMedia(mIdx);
				mPlayer.start();
			}
			iMovePoint = mIdx + 1;
			iChapterno = iMovePoint;
			strIntent2 = Integer.toString(iMovePoint);
			strIntent3 = "1";
			SQLiteDatabase db = null;
			
			try {
				db = openOrCreateDatabase("bible.db",
						SQLiteDatabase.CREATE_IF_NECESSARY, null);
			} catch (Exception e) {
				Log.e("ERROR", "ERROR IN CODE:" + e.toString());
			}
			Cursor cc = db.query("bibniv", new String[] { "id" },
					"bookno=" + strIntent + " and chapterno=" + iMovePoint, null, null,
					null, null);
			strTotVerse = Integer.toString(cc.getCount());
			cc.close();
			loadVocabulary();
			dbShow("bookno=" + iBookNo + " and chapterno="
					+ iMovePoint);
			ScrollView sv1 = (ScrollView) findViewById(R.id.id_multi_single_scroll);
			sv1.scrollTo(0, 0);
		}
	};

	MediaPlayer.OnErrorListener mOnError = new MediaPlayer.OnErrorListener() {
		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			String err = "OnError occured. what = " + what + " ,extra = "
					+ extra;
			Toast.makeText(eBasicLayout.this, err, Toast.LENGTH_LONG).show();

			return false;
		}
	};
	/**
	 * Also runs after the seeks made by code, where it acts on whatever value the last drag left
	 * in wasPlaying.
	 */
	MediaPlayer.OnSeekCompleteListener mOnSeekComplete = new MediaPlayer.OnSeekCompleteListener() {
		public void onSeekComplete(MediaPlayer mp) {
			if (wasPlaying)
				mPlayer.start();
		}
	};

	// Progress hanlder
	Handler mProgressHandler = new Handler() {
		// Runs every 200 ms while mPlayer exists and re-posts itself each time. Setting mPlayer to
		// null in onDestroy therefore ends the loop.
		public void handleMessage(Message msg) {
			if (mPlayer != null) {
				if (mPlayer.isPlaying()) {
					int iheight = 0;
					int itxtLength = textView.length;
					iSndPos = new int[itxtLength];
					for(int i=0; i<itxtLength; i++){
						// Each total adds the verse text, parallel text and vocabulary heights,
						// plus a constant 58 per verse.
						iheight += textView[i].getHeight() + 58 + textView3[i].getHeight() + textView4[i].getHeight();
						iSndPos[i] = iheight;
					}
					mProgress.setProgress(mPlayer.getCurrentPosition());
					// Looks for the verse whose sndpos window contains the play position,
					// converted from milliseconds to hundredths by dividing by 10.
					for(int i=0; i<StrSndPos.length; i++){
						if(i>=2)
							if( ((getIPos(StrSndPos[i-1]) < (mPlayer.getCurrentPosition()/10) ) && ( getIPos( StrSndPos[i] ) > (mPlayer.getCurrentPosition()/10) ) ) ) {
								sv1.smoothScrollTo(0, iSndPos[i-2]);
								Log.e("smoothScrollTo:",  Integer.toString(iSndPos[i-1]));
								break;
							}
					}   	
				}
				mProgressHandler.sendEmptyMessageDelayed(0, 200);
			}
		}
	};

	/**
	 * Pauses for the length of a drag on the progress bar. mOnSeekComplete resumes afterwards.
	 */
	SeekBar.OnSeekBarChangeListener mOnSeek = new SeekBar.OnSeekBarChangeListener() {
		public void onStartTrackingTouch(SeekBar seekBar) {
			wasPlaying = mPlayer.isPlaying();
			if (wasPlaying)
				mPlayer.pause();	
		}

		public void onStopTrackingTouch(SeekBar seekBar) {
		}

		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// Only drags by the user seek. The progress updates set by mProgressHandler every 200
			// ms would otherwise seek the track back onto itself.
			if (fromUser) {
				mPlayer.seekTo(progress);
			}
		}
	};

	SeekBar mProgress;
	SeekBar mSeekBar, m_Sound_SeekBar;
	public SlidingDrawer mDraw2, mDraw3, mDraw4, mDraw5;
	int soundVolumn;
	/**
	 * Clickable span with no underline. dbShow attaches one subclass of it to each word of a
	 * verse.
	 */
	class MyClickable extends ClickableSpan {
		@Override
		public void onClick(View widget) {
		}
		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setUnderlineText(false);// clickable 밑줄
		}
	}
	class MyLinkMovementMethod extends LinkMovementMethod {
		@Override
		public void onTakeFocus(TextView view, Spannable text, int dir) {
			super.onTakeFocus(view, text, dir);
			Toast.makeText(eBasicLayout.this, text, Toast.LENGTH_LONG).show();
		}
		@Override
		public boolean onTrackballEvent(TextView widget, Spannable text,
				MotionEvent event) {
			return super.onTrackballEvent(widget, text, event);
		}
		@Override
		public boolean right(TextView widget, Spannable buffer) {
			return super.right(widget, buffer);
		}
		@Override
		public boolean down(TextView widget, Spannable buffer) {
			return super.down(widget, buffer);
		}
	}
	/**
	 * Verse font size, loaded from the BasicLayout preference eFontSize (default 22.5) and saved
	 * back when the font drawer closes. The parallel and vocabulary lines are drawn smaller than
	 * this value.
	 */
	float fontSize;
	/**
	 * Time of the first and second taps and the tap count. Every word span shares these, so two
	 * quick taps on any words count as a double tap.
	 */
	long time1 = 0;
	long time2 = 0;
	int clickCnt=0;	
	public void onLongPress(MotionEvent e) {
		Toast mToast = Toast.makeText(getApplicationContext(), "Long Press", Toast.LENGTH_SHORT);
		mToast.show();
	}
	public boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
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
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}
	/**
	 * Waits briefly, then asks mHandler to scroll to the requested verse.
	 */	
	class UpdateThread extends Thread {	
		public void run() {	
			try {	
				// A short delay; the handler then waits for the layout through sv1, since before
				// layout getHeight() returns 0 and the scroll would stay at the top.
				Thread.sleep(10);
			} catch (InterruptedException e) {	
				e.printStackTrace();	
			}
			Message msg = mHandler.obtainMessage();
			msg.arg1 = 100;
			mHandler.sendMessage(msg);	
		}
	}
	// Scrolls to the verse given by strIntent3
	final Handler mHandler = new Handler() {		
		public void handleMessage(Message msg) {
			// Posted through sv1, so the verse blocks are laid out before their heights are summed.
			sv1.post(new Runnable() { public void run() {
			int iheight = 0;
			int goVerse = Integer.parseInt(strIntent3) - 1;
			// For intendVerse "3", the heights of rows 0 and 1 are summed, so the view scrolls to
			// the top of the third verse. For verse "1", the loop does not run and the scroll
			// stays at 0.
			for(int i=0; i<goVerse; i++){
				iheight += textView[i].getHeight() + chkBox[i].getHeight() + textView3[i].getHeight();			
			}					
			sv1.smoothScrollTo(0, iheight);		
			}});
		}
	};
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	public void onFocusChange(View v, boolean hasFocus) {
		textView[0].getFocusables(View.FOCUS_RIGHT);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {	
		AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			soundVolumn = soundVolumn + 1;			
			// Any result of 14 or more becomes 15, so a press at 13 jumps to 15.
			if (soundVolumn >= 14){
				soundVolumn = 15;
			}
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, soundVolumn, 0);
			m_Sound_SeekBar.setProgress(soundVolumn);
			return true;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			soundVolumn = soundVolumn - 1;			
			// Any result of 1 or less becomes 0, so a press at 2 drops to 0.
			if (soundVolumn <= 1){
				soundVolumn = 0;
			}				
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, soundVolumn, 0);
			m_Sound_SeekBar.setProgress(soundVolumn);
			return true;
		case KeyEvent.KEYCODE_BACK:			
			// Returns to the screen named by strIntentWhere. When it is empty, enMoveTo opens on
			// the current book, chapter and verse; when it is NewMoveTo, NewMoveTo3 opens. Either
			// way, this activity then finishes.
			if(strIntentWhere == null){
				strIntentWhere = "";
			}
			if(strIntentWhere.equals("")){
				Intent intent = new Intent(this, enMoveTo.class);
				intent.putExtra("intendBook", strIntent);
				intent.putExtra("intendChapter", strIntent2);
				intent.putExtra("intendVerse", strIntent3);
				startActivityForResult(intent, 0);
			}else{
				if(strIntentWhere.equals("NewMoveTo")){
					Intent intent = new Intent(this, NewMoveTo3.class);
					intent.putExtra("IntentBook", strIntent);
					intent.putExtra("IntentChapter", strIntent2);
					intent.putExtra("IntentEngKor", strIntentEngKor);
					startActivityForResult(intent, 0);
				}else{
					// A SearchDisp origin has the form "SearchDisp-p-a-b-e-s". It must carry five
					// fields after the tag, which are handed back as the search screen's extras.
					String str[] = strIntentWhere.split("-");
					if(str[0].equals("SearchDisp")){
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
			finish();
			break;
		}
		// The back key still reaches the superclass after being handled here; volume keys do not,
		// so the window does not step the volume a second time.
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * The item ids 1 to 12 here are the same numbers onOptionsItemSelected switches on. Id 6 holds
	 * the submenu with ids 7 to 12.
	 */
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuItem item = menu.add(0, 1, 0, "홈으로");
		item.setIcon(R.drawable.menuhome);
		item.setAlphabeticShortcut('a');

		menu.add(0, 2, 0, "한글성경").setIcon(R.drawable.menubible);
		menu.add(0, 3, 0, "즐겨찾기").setIcon(R.drawable.menustar);
		menu.add(0, 4, 0, "이어읽기").setIcon(R.drawable.menulink);
		menu.add(0, 5, 0, "매일성경").setIcon(R.drawable.menubible2);
		SubMenu etc = menu.addSubMenu(0, 6, 0, "더보기").setIcon(R.drawable.menumore);
		etc.add(0, 7, 0, "일일QT");
		etc.add(0, 8, 0, "묵상리스트");
		etc.add(0, 9, 0, "본문리스트");
		etc.add(0, 10, 0, "단어장");
		etc.add(0, 11, 0, "다운로드");
		etc.add(0, 12, 0, "환경설정");

		return true;
	}

	/**
	 * Every navigation item starts its screen and then finishes this one. Item 2 also passes the
	 * current book, chapter and verse along.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// 선택한 버튼의 id 값을 받음
		boolean returnValue = false;
		int itemId = item.getItemId();
		switch (itemId) {
		case 1:
			Intent intent;
			intent = new Intent(eBasicLayout.this, MainMenu.class);
			startActivity(intent);
			eBasicLayout.this.finish();
			returnValue = true;
			break;
		case 2:
			Intent intent2;
			intent2 = new Intent(eBasicLayout.this, BasicLayout.class);
			intent2.putExtra("intendBook", strIntent);
			intent2.putExtra("intendChapter", strIntent2);
			intent2.putExtra("intendVerse", strIntent3);
			startActivity(intent2);
			eBasicLayout.this.finish();
			returnValue = true;
			break;
		case 3:
			Intent intent3;
			intent3 = new Intent(eBasicLayout.this, Favorite.class);
			startActivity(intent3);
			eBasicLayout.this.finish();
			returnValue = true;
			break;
		case 4:
			Intent intent4;
			intent4 = new Intent(eBasicLayout.this, NewBookmark.class);
			startActivity(intent4);
			eBasicLayout.this.finish();
			returnValue = true;
			break;
		case 5:				
			startActivity(new Intent(eBasicLayout.this, McRead.class));
			eBasicLayout.this.finish();
			returnValue = true;
			break;				
		// The daily item is consumed without opening anything.
		case 7:
			returnValue = true;
			break;
		case 8:
			startActivity(new Intent(eBasicLayout.this, qtList.class));
			eBasicLayout.this.finish();
			returnValue = true;
			break;
		case 9:	
			startActivity(new Intent(eBasicLayout.this, TextBody.class));
			eBasicLayout.this.finish();
			returnValue = true;
			break;	
		case 10:
			startActivity(new Intent(eBasicLayout.this, VocaTrain.class));
			eBasicLayout.this.finish();
			returnValue = true;
			break;
		case 11:
			startActivity(new Intent(eBasicLayout.this, KoDown1.class));
			eBasicLayout.this.finish();
			returnValue = true;
			break;
		case 12:
			startActivity(new Intent(eBasicLayout.this, PrefSetting.class));
			eBasicLayout.this.finish();
			returnValue = true;
			break;	
		}
		return returnValue;
	}
	@Override
	public void onResume(){
		super.onResume();
	
	// Restarts only a track that onPause paused, not one the user had paused.
	if( mPlayer != null && isPlayMedia == true ){
		mPlayer.start();
		isPlayMedia = false;
	}
	}
	@Override
	public void onPause(){
		super.onPause();
		if ( mPlayer != null && mPlayer.isPlaying() ) {
			mPlayer.pause();		
			isPlayMedia = true;
		}
	}
	/**
	 * Setup follows a set order. Preferences and intent extras are read first; the audio controls
	 * are hidden until the stop button is pressed; loadVocabulary runs before dbShow, because
	 * dbShow reads data1; then come the listeners, the phone listener and Audiopath.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.etextview);
		
		SharedPreferences sharedPref1 = PreferenceManager.getDefaultSharedPreferences(this);
		bRcschool = sharedPref1.getBoolean("brcschool", false);
		strSdCardPath = sharedPref1.getString("SdCardDir", "");
		Intent intent = getIntent();
		strIntent = intent.getStringExtra("intendBook");
		strIntent2 = intent.getStringExtra("intendChapter");
		strIntent3 = intent.getStringExtra("intendVerse");
		strIntentWhere = intent.getStringExtra("intendWhere");
		strIntentEngKor = intent.getStringExtra("IntentEngKor");
		strTotVerse = intent.getStringExtra("intendtVerse");
		// The intent has to carry intendChapter, intendBook and intendtVerse as decimal strings.
		// The parsing here and in loadVocabulary fails without them.
		iChapterno = Integer.parseInt(strIntent2);
		mDraw3 = (SlidingDrawer) findViewById(R.id.slide3);
		mDraw5 = (SlidingDrawer) findViewById(R.id.slide5);
		sv1 = (ScrollView) findViewById(R.id.id_multi_single_scroll);
		
		Button fprev = (Button) findViewById(R.id.prev);
		Button fnext = (Button) findViewById(R.id.next);
		SeekBar fprogress = (SeekBar) findViewById(R.id.progress);
		Button fplay = (Button) findViewById(R.id.play);
		fprev.setVisibility(View.GONE);
		fnext.setVisibility(View.GONE);
		fprogress.setVisibility(View.GONE);
		fplay.setVisibility(View.GONE);
		
		SharedPreferences prev = this.getSharedPreferences("BasicLayout",	MODE_PRIVATE);
		fontSize = prev.getFloat("eFontSize", 22.5f);
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		bCompare = sharedPref.getBoolean("withengkor", true);
		bBaptizedorNot = sharedPref.getBoolean("bBaptize", false);
		bMenuStyle = sharedPref.getBoolean("bMenuStyle", false);
		
		// data1 and data2 must already be sized to the chapter's verse count from intendtVerse
		// when dbShow indexes them by verse.
		loadVocabulary();
		dbShow("bookno=" + strIntent + " and chapterno=" + strIntent2);
		// Set after the first dbShow, which builds its filter from strIntent directly.
		iBookNo = Integer.parseInt(strIntent);
		iMovePoint = Integer.parseInt(strIntent2);
			
		m_Sound_SeekBar = (SeekBar) findViewById(R.id.sound_seekbar);
		AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		int nMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		SharedPreferences prevSound = this.getSharedPreferences("BasicLayout", MODE_PRIVATE);
		// Last saved volume from StProgress2, defaulting to 4. The bar's maximum is the music
		// stream's own maximum.
		soundVolumn = prevSound.getInt("StProgress2", 4);		
		
		m_Sound_SeekBar.setMax(nMax);
		m_Sound_SeekBar.setProgress(soundVolumn);	
		
		TableLayout tLayout = (TableLayout) findViewById(R.id.rTable);
		tLayout.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					// A long press on the verse table offers send by SMS, send by email and the
					// bookmark action, all acting on the checked verses.
					new AlertDialog.Builder(eBasicLayout.this).setItems(
						new String[] { "문자전송", "이메일", "이어읽기"},
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog1,	int which) {
								switch (which) {
								case 0:
									funSms();
									break;
								case 1:
									funEmail();
									break;
								case 2:
									funBookmark();
									break;
								}
							}
						}).setNegativeButton("취소", null).show();
					return false;
				}
			});
		m_Sound_SeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
					// Volume changes apply at once. The value is saved to StProgress2 only when
					// the volume drawer is closed.
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
					soundVolumn = progress;
			}
		});
		
		// Runs once, for the scroll to the verse given in the intent.
		mThread = new UpdateThread();			// thread creation
		mThread.start();
		
		Button btSound = (Button) findViewById(R.id.btnSound);
		btSound.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the drawer on odd presses. On even presses it saves the volume and closes
				// the drawer.
				bSound = !bSound;
				if (bSound == true) {
					mDraw5.open();
				} else {
					SharedPreferences pref = getSharedPreferences(
							"BasicLayout", MODE_PRIVATE);
					SharedPreferences.Editor edit = pref.edit();
					edit.putInt("StProgress2", soundVolumn);
					edit.commit();
					mDraw5.close();
				}
			}
		});

		Button btSound2 = (Button) findViewById(R.id.btnSound2);
		btSound2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips bSound as well, so that the next btSound press reopens the drawer.
				bSound = !bSound;
				SharedPreferences pref = getSharedPreferences("BasicLayout",	MODE_PRIVATE);
				SharedPreferences.Editor edit = pref.edit();
				edit.putInt("StProgress2", soundVolumn);
				edit.commit();
				mDraw5.close();
			}
		});

		bPrev = (Button) findViewById(R.id.btnPrev);
		bPrev.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The book's first chapter has none before it, so the chapter shown stays.
				if (iMovePoint < 2)
					return;
				iMovePoint = iMovePoint - 1;
				iChapterno = iMovePoint;
				// Only the text changes here. The loaded track and the player state stay as they
				// were, but mIdx follows the new chapter.
				mIdx = iMovePoint - 1;
				strIntent2 = Integer.toString(iMovePoint);
				strIntent3 = "1";
				SQLiteDatabase db = null;
				
				try {
					db = openOrCreateDatabase("bible.db",
							SQLiteDatabase.CREATE_IF_NECESSARY, null);
				} catch (Exception e) {
					Log.e("ERROR", "ERROR IN CODE:" + e.toString());
				}
				Cursor cc = db.query("bibniv", new String[] { "id" },
						"bookno=" + strIntent + " and chapterno=" + iMovePoint, null, null,
						null, null);
				strTotVerse = Integer.toString(cc.getCount());
				cc.close();
				loadVocabulary();
				dbShow("bookno=" + iBookNo + " and chapterno="
						+ iMovePoint);

				ScrollView sv1 = (ScrollView) findViewById(R.id.id_multi_single_scroll);
				sv1.scrollTo(0, 0);
			}
		});

		bNext = (Button) findViewById(R.id.btnNext);
		bNext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The book's last chapter has none after it, so the chapter shown stays.
				if (iMovePoint >= Integer.parseInt(CHAPTERS[iBookNo - 1]))
					return;
				iMovePoint = iMovePoint + 1;
				iChapterno = iMovePoint;
				// Keeps mIdx in step for the audio buttons. For example, book 8's CHAPTERS entry
				// is "4", so at chapter 4 this handler returns before reaching here.
				mIdx = iMovePoint - 1;
				strIntent2 = Integer.toString(iMovePoint);
				strIntent3 = "1";
				SQLiteDatabase db = null;
				
				try {
					db = openOrCreateDatabase("bible.db",
							SQLiteDatabase.CREATE_IF_NECESSARY, null);
				} catch (Exception e) {
					Log.e("ERROR", "ERROR IN CODE:" + e.toString());
				}
				Cursor cc = db.query("bibniv", new String[] { "id" },
						"bookno=" + strIntent + " and chapterno=" + iMovePoint, null, null,
						null, null);
				strTotVerse = Integer.toString(cc.getCount());
				cc.close();
				loadVocabulary();
				dbShow("bookno=" + iBookNo + " and chapterno="
						+ iMovePoint);
				ScrollView sv1 = (ScrollView) findViewById(R.id.id_multi_single_scroll);
				sv1.scrollTo(0, 0);
				db.close();
			}
		});
		
		Button bMain = (Button) findViewById(R.id.btnMain);
		bMain.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent;
				intent = new Intent(eBasicLayout.this, MainMenu.class);				
				startActivity(intent);
				eBasicLayout.this.finish();
			}
		});
		
		// The button text turns red while replay is on.
		final Button btnreplay = (Button) findViewById(R.id.btnreplay);
		btnreplay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				bReplay = !bReplay;
				if (bReplay == true) {
					btnreplay.setTextColor(Color.RED);
				} else {
					btnreplay.setTextColor(Color.BLACK);
				}
			}
		});
		
		Button sMoveTo = (Button) findViewById(R.id.btnMoveTo);		
		sMoveTo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the move screen chosen by bMenuStyle and finishes this activity without
				// waiting for its result.
				if(bMenuStyle) {
					Intent intent = new Intent(eBasicLayout.this, NewMoveTo.class);
					intent.putExtra("IntentEngKor", strIntentEngKor);
					startActivityForResult(intent, 0);
				} else {
					Intent intent = new Intent(eBasicLayout.this, enMoveTo.class);
					startActivityForResult(intent, 0);
				}
				eBasicLayout.this.finish();
			}
		});

		Button btnsms = (Button) findViewById(R.id.btnSMS);
		btnsms.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				funSms();
			}
		});	
		Button btnbMark = (Button) findViewById(R.id.btnBookmark);
		btnbMark.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				funBookmark();
			}
		});
		Button btntxt = (Button) findViewById(R.id.btnText);
		btntxt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				funEmail();
			}
		});

		Button sFont = (Button) findViewById(R.id.setFont);
		sFont.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				bFont = !bFont;
				// Opens the font drawer on odd presses. On even presses it saves fontSize and
				// closes the drawer.
				if (bFont == true) {
					mDraw3.open();
				} else {
					SharedPreferences pref = getSharedPreferences(
							"BasicLayout", MODE_PRIVATE);
					SharedPreferences.Editor edit = pref.edit();
					edit.putFloat("eFontSize", fontSize);
					edit.commit();
					mDraw3.close();
				}
			}
		});
		Button sFont2 = (Button) findViewById(R.id.setFont2);
		sFont2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				bFont = !bFont;
				SharedPreferences pref = getSharedPreferences("BasicLayout",	MODE_PRIVATE);
				SharedPreferences.Editor edit = pref.edit();
				edit.putFloat("eFontSize", fontSize);
				edit.commit();
				mDraw3.close();
			}
		});
		mSeekBar = (SeekBar) findViewById(R.id.seekbar);
		mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Resizes every view of the current chapter. For progress 22, the verse text and
				// both labels get 22, the parallel text 18 and the vocabulary 15. fontSize changes
				// only when there is at least one verse.
				for(int i =0; i<iVerseCnt; i++){					
					textView[i].setTextSize(progress);	
					textView2[i].setTextSize(progress);
					textView2_2[i].setTextSize(progress);
					textView3[i].setTextSize(progress-4);	
					textView4[i].setTextSize(progress-7);
					fontSize = progress;
				}
			}
		});

		TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		listener = new ListenToPhoneState();
		// Playback is paused on incoming and active calls. onDestroy removes this registration.
		tManager.listen(listener , PhoneStateListener.LISTEN_CALL_STATE);
		 
		 // The book number is padded to two digits, because initAudio reads it back from
		 // characters 12 and 13. Book 5 gives "/ebible/old/05/", book 23 gives "/ebible/old/23/"
		 // and book 40 gives "/ebible/new/40/".
		 if (iBookNo > 39)
			 Audiopath = "/ebible/new" +  "/" + iBookNo + "/";
		 else
		 if (iBookNo < 10)
			 Audiopath = "/ebible/old" +  "/"+  "0" + iBookNo + "/";				 
		 else
			 Audiopath = "/ebible/old" +  "/" + iBookNo + "/";
		 
		// The stop button is the entry into audio mode, and the first call to initAudio happens in
		// its handler.
		mStopBtn = (Button) findViewById(R.id.stop);
		mStopBtn.setOnClickListener(mClickStop);
		
	} // onCreate
	
	/**
	 * Opens an SMS composer whose body is the text of the checked verses.
	 */
	private void funSms(){
		Uri smsuri = Uri.parse("sms:");
		Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsuri);
		sendIntent.putExtra("sms_body", strSendSMS);
		startActivityForResult(sendIntent, SEND_SMS);
		
	}
	/**
	 * Opens a send chooser with the checked verses as the text, with no recipient and an empty
	 * subject.
	 */
	private void funEmail(){		
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("plain/text");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
		new String[] { "" });
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
		"");
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, strSendSMS);
		startActivityForResult(emailIntent, 0);
	}
	
	/**
	 * With no verse checked, lists the stored bookmarks so the reader can jump to one. With a
	 * verse checked, it saves the first checked verse instead.
	 */
	private void funBookmark(){
		SQLiteDatabase db = null;
		// strChapter contains a comma only when at least one verse is checked.
		if(strChapter.indexOf(",") == -1){
			try {
				db = openOrCreateDatabase("bible.db",
						SQLiteDatabase.CREATE_IF_NECESSARY, null);
			} catch (Exception e) {
				Log.e("ERROR", "ERROR IN CODE:" + e.toString());
			}
			// Rows written by bookmark store the book number plus 100, which this filter selects.
			Cursor c = db.query("bookmark", new String[]{"book", "chapter", "verse", "strbcv", "rdate"},
					"book > 100",
					null,null,null,null);
			String str[] = new String[c.getCount()];
			strgoto= new String[c.getCount()];
			int rowcount = c.getCount();
			if(rowcount == 0 && db != null){
				c.close();
				db.close();				
			}
			c.moveToFirst();				
			for(int i=0; i<rowcount; i++){
				// The 100 offset is removed to index the name tables. For example, 143 gives 43,
				// which is newtest[3], and 105 gives 5, which is oldtest[4].
				int ibook=Integer.parseInt(c.getString(0));
				ibook=ibook-100;
				if(ibook > 39)
					str[i] = newtest[ibook-40] + " " + c.getString(1) + "장 " + c.getString(2) + "절";
				else
					str[i] = oldtest[ibook-1] + " " + c.getString(1) + "장 " + c.getString(2) + "절";
				Cursor cc = db.query("bibniv", new String[] { "id", "bibhname", "hrv" },
						"bookno=" + ibook + " and chapterno=" + c.getString(1), null, null,
						null, null);
				int frowcount = cc.getCount();
				cc.close();
				// The verse count of the bookmarked chapter is stored as the fourth field, because
				// the next screen needs it as intendtVerse.
				strgoto[i] = Integer.toString(ibook)+","+ c.getString(1) + "," + c.getString(2) + "," + frowcount;
				c.moveToNext();
			}
			c.close();
			db.close();
			// Choosing entry n of the dialog opens strgoto[n], since both arrays follow the cursor
			// order.
			new AlertDialog.Builder(this).setTitle("이어서 읽을 장절을 선택하세요!").setIcon(R.drawable.icon)
			.setItems(str, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					bookmarkgo(which);
				}
			}).setNegativeButton("취소", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			}).show();
		}else{
			bookmark();
			
		}
	}
	/**
	 * Opens a new instance of this activity at the chosen bookmark and closes the current one.
	 */
	private void bookmarkgo(int which){		
		String[] chkOne = strgoto[which].split(",");
		
		Intent intent = new Intent(this, eBasicLayout.class);
		intent.putExtra("intendBook", chkOne[0]);
		intent.putExtra("intendChapter", chkOne[1]);
		intent.putExtra("intendVerse", chkOne[2]);
		intent.putExtra("intendtVerse", chkOne[3]);
		startActivityForResult(intent, 0);
		finish();
	}
	
	/**
	 * Saves the first checked verse as a bookmark row with the current book plus 100, the chapter,
	 * the verse and the current time from SQLite. A toast reports either the result or the message
	 * of any exception.
	 */
	private void bookmark(){
		SQLiteDatabase db = null;
		
		try {
			db = openOrCreateDatabase("bible.db",
					SQLiteDatabase.CREATE_IF_NECESSARY, null);
		} catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE:" + e.toString());
		}
		try {
		if(strChapter.indexOf(",") != -1){		
			String strBCV;
			String[] chkOne = strChapter.split(",");
			// The first checked label has to contain a colon. The text after the colon is parsed
			// as the verse number, and the whole label, leading space included, is stored as
			// strbcv.
			String verse = chkOne[0].split(":")[1];
			strBCV = chkOne[0];
			db.execSQL("insert into bookmark(book,chapter,verse,strbcv,rdate) values(?,?,?,?,DATETIME('NOW'));",
					new Object[] { iBookNo + 100, iChapterno, Integer.parseInt(verse), strBCV });
			Toast.makeText(this, strBCV+"를 이어읽기에 등록하였습니다",	Toast.LENGTH_LONG).show();
			db.close();			
		}else{
			Toast.makeText(this, "이어읽기에 등록할 구절을 선택하세요!",	Toast.LENGTH_LONG).show();			
		}
		}catch (Exception e){
			Toast.makeText(this, e.getMessage(),	Toast.LENGTH_LONG).show();
			
		}
	}
	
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
	
	/**
	 * Loads the track at mIdx into the player, prepared, or shows a toast when that fails.
	 */
	private void readytoAudio(){		
		if(!LoadMedia(mIdx)){
			Toast.makeText(this, "파일을 읽을 수 없습니다.", Toast.LENGTH_LONG).show();
		}		
	}
	
	/**
	 * Builds the player and the track list for one book folder, wires the audio controls to it and
	 * starts the progress loop.
	 */
	private void initAudio(String dir) {
		mList = new ArrayList<String>();
		// Each call replaces the player, so the player from an earlier audio session is released
		// before a new one is created.
		if (mPlayer != null)
			mPlayer.release();
		mPlayer = new MediaPlayer();
		boolean isSDPresent = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		// Without mounted storage, the directory listing below returns null, and the remote
		// addresses are used.
		if (!isSDPresent) {
			Toast.makeText(this, "SD 카드가 필요합니다.", Toast.LENGTH_LONG).show();
		}		
		
		String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		sdPath += strSdCardPath;
		sdPath += dir;
        final File sdRoot = new File(sdPath);
        final FilenameFilter filter = new FilenameFilter() {
            public boolean accept(File dir, String name) {
                return name.endsWith(".mp3");
            }
        };
        // dir is "/ebible/old/NN/" or "/ebible/new/NN/"; NN is the book number
        int iBook = Integer.parseInt(dir.substring(12, 14));
        int iChapterCount = Integer.parseInt(CHAPTERS[iBook-1]);
        String[] mplist = sdRoot.list(filter);
        
        // Local files are used only when the folder holds exactly one mp3 per chapter. A partial
        // set falls back to remote addresses for the whole book.
        if (mplist != null && mplist.length == iChapterCount) {
        	for (String file : mplist) {
        		mList.add(sdPath + file);
        	}        
        } else {
        	Toast.makeText(this, "인터넷으로 연결합니다 .", Toast.LENGTH_LONG).show();
        	if(bRcschool)
        		sdPath =  "http://media.example/mdata" + dir;
        	else
        		sdPath =  "http://media.example/mdata" + dir;
        	for ( int i = 1 ; i < iChapterCount + 1 ; i ++){
        		String filename;
        		// Remote names are zero-padded to the width of the largest chapter number. A
        		// 150-chapter book gets 001.mp3 to 150.mp3, and a 50-chapter book gets 01.mp3 to
        		// 50.mp3.
        		if( iChapterCount > 99) {
        			if( i > 99 ) filename = i + ".mp3";
        			else if ( i > 9 ) filename = "0" + i + ".mp3";
        			else filename = "00" + i + ".mp3";
        		} else {
        			if( i > 9 ) filename = i + ".mp3";
        			else filename = "0" + i + ".mp3";
        		}
        		mList.add( sdPath + filename );
        	}
        }
 		mIdx = iMovePoint - 1;
 		// Sorting puts names of equal width in numeric order, such as 09.mp3 before 10.mp3, so
 		// index i holds chapter i + 1 when the names are padded that way.
 		Collections.sort(mList);
         
 		mPlayBtn = (Button) findViewById(R.id.play);
		mPlayBtn.setOnClickListener(mClickPlay);

		findViewById(R.id.prev).setOnClickListener(mClickPrevNext);
		findViewById(R.id.next).setOnClickListener(mClickPrevNext);

		mPlayer.setOnCompletionListener(mOnComplete);
		mPlayer.setOnSeekCompleteListener(mOnSeekComplete);

		mProgress = (SeekBar) findViewById(R.id.progress);
		mProgress.setOnSeekBarChangeListener(mOnSeek);

		// Starts the 200 ms progress loop, once.
		mProgressHandler.removeMessages(0);
		mProgressHandler.sendEmptyMessageDelayed(0, 200);
	}

	/**
	 * Stops phone-state callbacks and frees the player. Setting the player to null also ends the
	 * mProgressHandler loop.
	 */
	public void onDestroy() {
		super.onDestroy();
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(listener, PhoneStateListener.LISTEN_NONE);
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
	}

	/**
	 * Sets the source for track idx and prepares it synchronously. It returns false when the
	 * source cannot be set or prepared.
	 */
	boolean LoadMedia(int idx) {        
		boolean ret = true;
		try {
			Uri uri = Uri.parse(mList.get(idx));			
			// The player has to be idle here, whether freshly created or reset, or setDataSource
			// throws IllegalStateException.
			mPlayer.setDataSource(this, uri);
		} catch (IllegalArgumentException e) {
			return false;
		} catch (IllegalStateException e) {
			return false;
		} catch (IOException e) {
			return false;
		}
		// A failed prepare also stores true in the preference brcschool, which the next onCreate
		// reads.
		if (!Prepare()) {
			ret = false;
				SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
				SharedPreferences.Editor edit = sharedPref.edit();
				edit.putBoolean("brcschool", true);
				edit.commit();
		} else {
			// The bar's range is the track length in milliseconds, the same unit as seekTo and
			// getCurrentPosition.
			mProgress.setMax(mPlayer.getDuration());
		}
		return ret;
	}

	/**
	 * Prepares synchronously on the calling thread and turns the two checked exceptions into
	 * false.
	 */
	boolean Prepare() {
		boolean ret = true;
		try {
			mPlayer.prepare();
		} catch (IllegalStateException e) {
			ret = false;
		} catch (IOException e) {
			ret = false;
		}

		return ret;
	}
	
    /**
     * Reads a sndpos string with two digits each at positions 1–2, 4–5 and 7–8, as minutes,
     * seconds and hundredths. The string must be at least nine characters long.
     */
    int getIPos(String StrPos)
    {
		String str1 = StrPos.substring(1, 3);
		String str2 = StrPos.substring(4, 6);
		String str3 = StrPos.substring(7, 9);

		// For digits 01, 02 and 50, the calculation is (1·60 + 2)·100 + 50 = 6250 hundredths,
		// which callers multiply by 10 to get 62500 ms.
		int tPos = Integer.parseInt(str1)*60 + Integer.parseInt(str2);
		tPos = tPos*100 + Integer.parseInt(str3);
		
		return tPos;
    }
	
	/**
	 * Fills data1 and data2 with the vocabulary of the current chapter, one slot per verse. Both
	 * arrays are replaced on each successful call.
	 */
	private void loadVocabulary() {
		int alen = strIntent.length();
		String str1 = strIntent;
		for (int i = 0; i < 2 - alen; i++)
			str1 = "0" + str1;
		int blen = strIntent2.length();
		String str2 = strIntent2;
		for (int i = 0; i < 3 - blen; i++)
			str2 = "0" + str2;
		int clen = strTotVerse.length();
		String str3 = strTotVerse;
		for (int i = 0; i < 3 - clen; i++)
			str3 = "0" + str3;

		// The ids are padded to book 2, chapter 3 and verse 3 digits. Book "1", chapter "3" with
		// 24 verses gives 01003001 to 01003024, which SQLite compares as numbers.
		String fromStr = str1 + str2 + "001";
		String totStr = str1 + str2 + str3;

		SQLiteDatabase db = null;
		try {
			db = openOrCreateDatabase("bible.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
		} catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE:" + e.toString());
			return;
		}
		Cursor c = db.query(
				"vocabulary",
				new String[] { "id", "word", "memo", "nivid" },
				"nivid between " + fromStr + " and " + totStr, null, null,
				null, null);
		int krowcount = c.getCount();
		c.moveToFirst();
		// Sized from strTotVerse. A vocabulary row for a verse above that count would index past
		// the end.
		data1 = new String[Integer.parseInt(strTotVerse)];
		data2 = new String[Integer.parseInt(strTotVerse)];

		for (int f = 0; f < krowcount; f++) {
			Log.i("voca:", c.getString(1));
			// The last three digits of nivid are the verse number, so a value ending in 005 goes
			// to index 4.
			String strVerseDigits = c.getString(3).substring(
					c.getString(3).length() - 3,
					c.getString(3).length());
			int iVerseIdx = Integer.parseInt(strVerseDigits) - 1;
			// Several words for one verse are joined with "/", keeping word k and memo k in
			// matching positions.
			if (data1[iVerseIdx] != null) {
				data1[iVerseIdx] = data1[iVerseIdx] + "/" + c.getString(1);
				data2[iVerseIdx] = data2[iVerseIdx] + "/" + c.getString(2);
			} else {
				data1[iVerseIdx] = c.getString(1);
				data2[iVerseIdx] = c.getString(2);
			}
			c.moveToNext();
		}
		c.close();		
		db.close();
	}
	
	/**
	 * Rebuilds the verse table for the given filter and returns true when it found rows. With no
	 * rows, it leaves the old table in place, sets the chapter to 0 and returns false.
	 */
	public boolean dbShow(String sParameter) {
		SQLiteDatabase db = null;
		try {
			db = openOrCreateDatabase("bible.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
		} catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE:" + e.toString());
			return false;
		}
		Cursor c = db.query("bibniv", new String[] { "id", "bibhname", "hrv", "sndpos" },
				sParameter, null,null,null,null);
		int rowcount = c.getCount();
		
		// The rows of bibhrv are paired with those of bibniv by position, so this filter has to
		// return at least as many rows, in the same verse order.
		Cursor kor = db.query("bibhrv", new String[] { "id", "bibhname", "hrv" },
				sParameter, null,null,null,null);
		int krowcount = kor.getCount();
		kor.moveToFirst();	
		iVerseCnt = rowcount;
		// The selection is cleared here because the new checkboxes start unchecked.
		if (rowcount != 0) {

			TableLayout tLayout = (TableLayout) findViewById(R.id.rTable);
			tLayout.removeAllViews();
			// The new rows start unchecked, so the previous chapter's selection goes with the old ones.
			strSendSMS = "";
			strChapter = "";
			chkBox = new CheckBox[rowcount];
			textView = new TextView[rowcount];
			textView2 = new TextView[rowcount];
			textView2_2 = new TextView[rowcount];
			textView3 = new TextView[krowcount];
			textView4 = new TextView[krowcount];
			StrSndPos = new String[krowcount];
			c.moveToFirst();
			for (int i = 0; i < rowcount; i++) {
				TableRow tRow = new TableRow(this);
				tRow.setLayoutParams(new LayoutParams(
						LayoutParams.FILL_PARENT,
						LayoutParams.WRAP_CONTENT));
				TableRow.LayoutParams layoutParams2 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);			
				layoutParams2.height = 15;
				chkBox[i] = new CheckBox(this);
				String textShowValue;
				// With the preference set, every occurrence of one word in the parallel text is
				// replaced before display.
				if(bBaptizedorNot == true){
					textShowValue = kor.getString(2).replace("세례", "침례");
				}else{
					textShowValue = kor.getString(2);
				}
				String kstr;
				// The last verse gets extra line breaks, which leave space at the bottom of the
				// scroll.
				if(i==rowcount-1){
					kstr = "<font color=\"#0000FF00\">" + kor.getString(1)
						+ " </font> " 
						+ "<font color=\"#00CC9933\">" + textShowValue
						+ "</font><br><br><br>";
				}else{
					kstr = "<font color=\"#0000FF00\">" + kor.getString(1)
						+ " </font> " 
						+ "<font color=\"#00CC9933\">" + textShowValue
						+ "</font><br>";
				}
				// The label column holds text with a colon before the verse number. The number
				// becomes the "N. " prefix of the verse text.
				String[] spjeol = c.getString(1).split(":");
				String str = spjeol[1] + ". " + c.getString(2);
				textView[i] = new TextView(this);
				textView2[i] = new TextView(this);
				textView2_2[i] = new TextView(this);
				textView3[i] = new TextView(this);
				textView4[i] = new TextView(this);
				spanstr=new SpannableStringBuilder(str);
				// Each separator is replaced by one space, so offsets in the split words still
				// match the original text. For "3. In the", the pieces are "3", "", "In" and
				// "the", which produce spans at 0–1, 3–5 and 6–9.
				strOne = str.replace(",", " ").replace(";", " ").replace(".", " ").replace("?", " ").replace("\"", " ").replace( "-" , " " ).replace(":", " ").split( " " );
				for(int j=0; j< strOne.length; j++){
					tSize = strOne[j].length();
					// An empty piece comes from two separators in a row and moves the offset past
					// the second one.
					if ( tSize == 0 ) nPosition++;
					else {				
						spanstr.setSpan(new MyClickable() { 
							@Override
							public void onClick(final View widget) {
								// A second tap within 0.8 s of the first opens MsgBox with the
								// touched word, taken from the selection the link movement method
								// set, together with the book, the chapter and the verse number
								// before ". ".
								clickCnt++;
								if(clickCnt == 1){
									time1=System.currentTimeMillis();
								}else{
									time2=System.currentTimeMillis();
									float itime = (float)((time2-time1)/1000.0);
									if(itime < 0.8){
										Toast.makeText(eBasicLayout.this, ((TextView)widget).getText().toString().substring(((TextView)widget).getSelectionStart(), ((TextView)widget).getSelectionEnd() ), Toast.LENGTH_LONG).show();
										String[] spsp = ((TextView)widget).getText().toString().split(". ");
										Intent intent = new Intent(eBasicLayout.this, MsgBox.class);
										intent.putExtra("SearchWord", ((TextView) widget).getText().toString().substring(((TextView) widget).getSelectionStart(), ((TextView) widget).getSelectionEnd() ));
										intent.putExtra("strBookno", strIntent);
										intent.putExtra("strChapterno", strIntent2);
										intent.putExtra("strVerseno", spsp[0]);

										startActivity(intent);
										clickCnt = 0;
										time1 = 0;
										time2 = 0;
									}else{
										// A slower second tap starts a new pair as a first tap.
										clickCnt = 1;										
										time1 = System.currentTimeMillis();
										time2 = 0;										
									}
								}
							} 
						}, nPosition, nPosition + tSize, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
						nPosition = nPosition + tSize + 1; 
					} 
					Log.i("nPosition:" , Integer.toString(nPosition));				
				}
				// The screen stays on while verse text is displayed.
				textView[i].setLinksClickable(false); 
				textView[i].setText(spanstr, TextView.BufferType.SPANNABLE);
				textView[i].setKeepScreenOn(true);
				textView[i].setTextSize(fontSize);
				textView[i].setTextColor(Color.WHITE);
				textView[i].setLinkTextColor(Color.WHITE);
				textView[i].setMovementMethod(MyLinkMovementMethod.getInstance());
				textView[i].setOnFocusChangeListener(this);
				textView[i].setWidth(450);
				
				
				textView2[i].setTextSize(20);
				textView2[i].setTextColor(Color.WHITE);
				// This label is read back by the checkbox listener into strChapter and then parsed
				// by bookmark.
				textView2[i].setText(" " + c.getString(1));
				textView2[i].setHeight(40);
					
				textView2_2[i].setTextSize(17);
				textView2_2[i].setTextColor(Color.WHITE);
				String[] chkOne5 = c.getString(1).split(":");
					// The number before "절" in this label is parsed again by the click listener to
					// find the verse's sound position.
					textView2_2[i].setText(chkOne5[1]+"절 듣기");
				textView2_2[i].setHeight(40);
				
				// Indexed by verse, like the views, so StrSndPos[v - 1] belongs to verse v.
				StrSndPos[i] = c.getString(3);
				chkBox[i].setHeight(40);
				// The parallel text is built 3 below fontSize, while the slider later sets it 4
				// below.
				textView3[i].setTextSize(fontSize - 3);
				textView3[i].setText(Html.fromHtml(kstr));

				String dispTxt4 = "";
				// The vocabulary row and its text are created only for verses that have entries in
				// data1.
				if(data1[i] != null){
					if(data1[i].indexOf("/") != -1){
						String chkOne[] = data1[i].split("/");
						// The -1 limit keeps trailing empty memos, so word k still lines up with
						// memo k.
						String chkTwo[] = data2[i].split("/", -1);
						for(int k=0; k<chkOne.length; k++){
							if( chkOne[k] != null && chkTwo.length != 0 ){
								dispTxt4 += "<font color=\"#00FF0000\">" + chkOne[k] + "</font>:"
										+ chkTwo[k] + "<br>";
							}else 
								dispTxt4 += "<font color=\"#00FF0000\">" + chkOne[k] ;
						}
					}else{
						// A single entry is shown as the word followed by its memo.
						dispTxt4 = "<font color=\"#00FF0000\">" + data1[i] + ":" + "</font>:"
									+ data2[i];
					}
					textView4[i].setTextSize(fontSize - 7);
					textView4[i].setText(Html.fromHtml(dispTxt4));
				}
				// Span offsets restart at 0 for the next verse's text.
				nPosition = 0;
				tSize = 0;
				
				tRow.setBackgroundDrawable(getResources().getDrawable(R.drawable.engverse));
				tRow.setLayoutParams(layoutParams2);	
				tRow.addView(chkBox[i]);
				tRow.addView(textView2[i]);
				tRow.addView(textView2_2[i]);
				tLayout.addView(tRow, new TableLayout.LayoutParams
						(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				
				TableRow tRow1 = new TableRow(this);
				tRow1.setLayoutParams(new LayoutParams
						(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);			
				// Spanning three columns lets the verse text use the full width under the
				// checkbox, label and listen columns.
				layoutParams.span = 3;
				tRow1.addView(textView[i]);				
				textView[i].setLayoutParams(layoutParams);
				
		        tLayout.addView(tRow1, new TableLayout.LayoutParams
		        		(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));	
				
				// Rows are added per verse in the order: header, verse text, optional vocabulary,
				// then optional parallel text.
				if(data1[i] != null){
					TableRow tRow2 = new TableRow(this);
					tRow2.setLayoutParams(new LayoutParams
							(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
					TableRow.LayoutParams layoutParams2_2 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);			
					layoutParams2_2.span = 3;
					tRow2.addView(textView4[i]);				
					textView4[i].setLayoutParams(layoutParams2_2);
					
			        tLayout.addView(tRow2, new TableLayout.LayoutParams
			        		(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));	
				}	
				
				if(bCompare){
					TableRow tRow2 = new TableRow(this);
					tRow2.setLayoutParams(new LayoutParams(
							LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT));
					TableRow.LayoutParams layoutParams2_2 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
					layoutParams2_2.span = 3;
					tRow2.addView(textView3[i]);
					textView3[i].setLayoutParams(layoutParams2_2);
					tLayout.addView(tRow2, new TableLayout.LayoutParams
							(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				}
				
				c.moveToNext();
				kor.moveToNext();
			}
			c.close();
			kor.close();
			
			//disp listener chkbox
			for(int i =0; i<iVerseCnt; i++){
				// A tap on "N절 듣기" seeks to verse N's sound position minus 500 ms and marks the
				// label black. Before audio mode has started, mPlayer is null and nothing happens.
				textView2_2[i].setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String str = ((TextView) v).getText().toString();
						((TextView) v).setTextColor(Color.BLACK);
						String[] chkOne = str.split("절");
						if (mPlayer != null) {
							// For "3절 듣기", the position is StrSndPos[2] in hundredths times 10,
							// minus 500 ms, which starts slightly before the verse.
							mPlayer.seekTo(getIPos(StrSndPos[Integer.parseInt(chkOne[0])-1])*10-500);
							Log.e("progressponint", Integer.toString(mPlayer.getCurrentPosition()));
							SeekBar fprogress = (SeekBar) findViewById(R.id.progress);
							fprogress.setProgress(getIPos(StrSndPos[Integer.parseInt(chkOne[0])-1])*10-500);
						}
					}
				});
			}
			for(int i =0; i<iVerseCnt; i++){
				// Any change rebuilds both selection strings from every box, so they follow verse
				// order whatever order the boxes were checked in.
				chkBox[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						strSendSMS = "";
						strChapter = "";
						for (int i = 0; i < iVerseCnt; i++) {
							if (chkBox[i].isChecked()) {
								iIsChecked += 1;
								strSendSMS = strSendSMS
										+ textView[i].getText() + "\n" +
										textView4[i].getText() + "\n" +
										textView3[i].getText() + "\n";
								// Each label ends with a comma, which funBookmark and bookmark
								// test for and split on.
								strChapter += textView2[i].getText() + ",";
							}
						}
					}
				});					
			}
			if(db != null)
				db.close();
			return true;
		}else{
			if(db != null)
				db.close();
			// A chapter with no rows resets the chapter counters, which bPrev then refuses to step
			// below.
			iMovePoint = 0;
			iChapterno = iMovePoint;			
			return false;
		}
	}	
	/**
	 * The pause and resume work happens inside stateName, which runs each time a call state change
	 * is logged.
	 */
	private class ListenToPhoneState extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			Log.d("telephony-example", "======[onCallStateChanged]== " + stateName(state) + "==============");
		}
		String stateName(int state) {
			String s;
			switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:
				// Resumes only when a call paused the track, then clears the flag.
				if (bIstelephony == true) {
					if( mPlayer != null ) {
						bIstelephony = false;
						mPlayer.start();
					}
				}
				s = "Idle";
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				// Ringing and off-hook both pause a playing track and set the flag that the idle
				// state checks.
				if( mPlayer != null ) {
					if (mPlayer.isPlaying()) {
						mPlayer.pause();
						bIstelephony = true;
					}
				}
				s = "Off hook";
				break;
			case TelephonyManager.CALL_STATE_RINGING:
				if( mPlayer != null ) {
					if (mPlayer.isPlaying()) {
						mPlayer.pause();
						bIstelephony = true;
					}
				}
				s = "Ringing";
				break;
			default:
				s = Integer.toString(state);
				break;
			}
			return s;
		}
	}
}
