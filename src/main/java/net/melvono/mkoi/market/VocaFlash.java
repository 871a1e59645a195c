/*
 * Runs a flashcard screen for one group of vocabulary rows from a local SQLite database, loaded on
 * a background thread. The screen shows the current word, its meaning and a memo or verse, and can
 * step through the words automatically. DownThread fills m_orders and totVoca and signals
 * mAfterDown, which dismisses the progress dialog and calls dispText on the main thread. A
 * CountDownTimer built by callTimer blinks and speaks the current word, advances curPos when each
 * word's time runs out, and stops or loops at the end. Buttons and seek bars toggle flags read by
 * dispText, the timer and DownThread, save speeds and font sizes to preferences, and a phone-state
 * listener pauses playback while a call rings.
 */
package net.melvono.mkoi.market;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.speech.tts.TextToSpeech;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class VocaFlash extends Activity implements TextToSpeech.OnInitListener {

	/**
	 * Index into m_orders of the word on screen; the navigation buttons and the timer wrap or
	 * reset it to stay within 0..totVoca-1.
	 */
	int curPos;
	TextView tWord, tWord2, tWord3;
	ArrayList<Vocalist> m_orders;
	String strIdx, strBookno, strGroupno, strChapterno, strVerseno, strText, strUrl, SearchWord;
	/**
	 * Row count of the last query, set by DownThread before any row is added, or the number
	 * actually loaded if loading failed part way.
	 */
	int totVoca;
	ProgressDialog mProgress;

	DownThread mThread;
	int idxWhich;

	private CountDownTimer timer;
	/**
	 * Tick counter for the current word, used modulo 5 to pick the blink-and-speak ticks; it is
	 * reset to 0 whenever the timer restarts for another word.
	 */
	private int value = 0;
	/**
	 * True while automatic playback is running; StopTimer, onFinish, onDestroy and the phone
	 * listener set it back to false.
	 */
	boolean bStopPlay = false;
	boolean bMute = false;
	public SlidingDrawer mDraw;
	public SlidingDrawer mDraw5;
	
	public boolean bSpeed = false;
	public boolean bFont = false;
	public boolean bRevival = false;
	public boolean bBible = false;
	public boolean bPosChange = false;
	public boolean bRandom = false;
	boolean bRecord = false;
	boolean bFlashPos = false;
	
	boolean bPause = false;
	boolean bVisible = true;
	ListenToPhoneState listener;
	int iFlashSpeed;
	int iReadSpeed;
	 InputMethodManager mImm;
	String[] strId;
    float iFontSize, iFontSize2;
    SeekBar m_Read_Speed,m_Flash_Speed,m_Font_Size, m_Font_Size2;
    private PowerManager.WakeLock mWakeLock;
     
	/**
	 * Created on the main thread when the activity is constructed, so messages from DownThread are
	 * handled there, where views may be touched.
	 */
	Handler mAfterDown = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			try {

				// Dismissing first closes the dialog even if dispText throws, as get(curPos) does
				// when no rows were loaded.
				mProgress.dismiss();
				dispText();
			} catch (Exception e) {
				Log.e("ERROR", "ERROR IN CODE:" + e.toString());
			}
		}
	};
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {         
        // Back leaves the same way btn3 does: release the screen lock, stop playback, then open
        // VocaTrain and finish.
        if(keyCode==KeyEvent.KEYCODE_BACK)
        { 
        	if (mWakeLock != null) {
				if (mWakeLock.isHeld())
					mWakeLock.release();
				mWakeLock = null;
			}
        	StopTimer();
			Intent i = new Intent(VocaFlash.this, VocaTrain.class);
			startActivity(i);
			finish();
			
         }    
        return super.onKeyDown(keyCode, event);
    }
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vocaflash);
        
		
		Button b;
	
		Intent i = getIntent();
		// Group number from the caller; DownThread binds it to the groupno parameter of its query.
		strIdx = i.getStringExtra("idx");
		if (strIdx !="")
		{
		Log.i("dddddddddddddddddddddddddd", "onCreate"); 
		
		
		// This activity is the OnInitListener, so onInit sets the speech language once the engine
		// is ready.
		mTts = new TextToSpeech(this, this);
		PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
		// Keeps the screen bright while flashing; released in onStop, on back and by btn3.
		mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "my tack");
	
		mWakeLock.acquire();
		
		
		mDraw5 = (SlidingDrawer) this.findViewById(R.id.slide5);
		mDraw = (SlidingDrawer) this.findViewById(R.id.slide);
		m_Read_Speed = (SeekBar) findViewById(R.id.sound_seekbar);
		m_Flash_Speed = (SeekBar) findViewById(R.id.sound_seekbar2);
		m_Font_Size = (SeekBar) findViewById(R.id.fontsize);
		m_Font_Size2 = (SeekBar) findViewById(R.id.fontsize2);
		// Speeds and font sizes come from the private "Vocaflash" preferences with defaults 5, 4,
		// 45 and 35; the confirm buttons write the same keys back.
		SharedPreferences pref2 = getSharedPreferences("Vocaflash", MODE_PRIVATE);
		iReadSpeed = pref2.getInt("readSpeed", 5);
		iFlashSpeed = pref2.getInt("flashSpeed", 4);
		
		TextView txtR1 = (TextView) findViewById(R.id.txtRead1);
		txtR1.setText(Integer.toString(iReadSpeed));

		TextView txtR2 = (TextView) findViewById(R.id.txtRead2);
		txtR2.setText(Integer.toString(iFlashSpeed));
		SharedPreferences pref3 = getSharedPreferences("Vocaflash", MODE_PRIVATE);
		iFontSize = pref3.getFloat("hfontSize", 45f);
		iFontSize2 = pref3.getFloat("hfontSize2", 35f);

		TextView txt1 = (TextView) findViewById(R.id.txtFont1);
		txt1.setText(Float.toString(iFontSize));
		TextView txt2 = (TextView) findViewById(R.id.txtFont2);
		txt2.setText(Float.toString(iFontSize2));
		
		// Seek bar ranges: read time 0..30 seconds per word, flash interval 0..20 tenths of a
		// second, font sizes 0..100.
		m_Read_Speed.setMax(30);
		m_Flash_Speed.setMax(20);
		m_Font_Size.setMax(100);
		m_Font_Size2.setMax(100);
		m_Read_Speed.setProgress(iReadSpeed);
		m_Flash_Speed.setProgress(iFlashSpeed);
		m_Font_Size.setProgress((int)iFontSize);
		m_Font_Size2.setProgress((int)iFontSize2);
		mProgress = ProgressDialog.show(VocaFlash.this, "", "단어리스트를 추가합니다");
		// The loader answers through mAfterDown on the main thread, and that message is handled
		// only after onCreate returns, so the TextViews found below are set before dispText first
		// runs.
		mThread = new DownThread();
		mThread.start();
		tWord = (TextView) findViewById(R.id.txtWord);
		tWord.setTextSize(iFontSize);
		tWord.setTextColor(Color.WHITE);
		
		tWord2 = (TextView) findViewById(R.id.txtWord2);
		tWord2.setTextSize(iFontSize2);
		tWord2.setTextColor(Color.GREEN);
		
		tWord3 = (TextView) findViewById(R.id.txtWord3);
		tWord3.setTextSize(15);
		tWord3.setTextColor(Color.LTGRAY);
		
		curPos = 0;

		/* receive call status */
		TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		listener = new ListenToPhoneState();
		// Call state changes reach ListenToPhoneState, which pauses and resumes playback;
		// onDestroy unregisters it.
		tManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);

		// Builds but does not start the timer; with the defaults each word lasts 5 × 1000 = 5000
		// ms with a tick every 4 × 100 = 400 ms. Playback begins only when btn1 is pressed.
		callTimer(iFlashSpeed*100);
		
		final Button btnOne = (Button) findViewById(R.id.btn1); 
		btnOne.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) { 
				// start() on a CountDownTimer runs the full countdown again, so resuming gives the
				// current word its whole time rather than what was left.
				bStopPlay = !bStopPlay;
				if (bStopPlay) {
					timer.start();
					btnOne.setText("정지");
					btnOne.setTextColor(Color.GREEN);
				} else {
					timer.cancel();
					btnOne.setText("자동");
					btnOne.setTextColor(Color.BLACK);
				}
			}
		});

		b = (Button) findViewById(R.id.btn3);
		b.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				if (mWakeLock != null) {
					if (mWakeLock.isHeld())
						mWakeLock.release();
					mWakeLock = null;
				}
				StopTimer();
				Intent i = new Intent(VocaFlash.this, VocaTrain.class);
				startActivity(i);
				finish();
			}
		});

		b = (Button) findViewById(R.id.btnPrev);
		b.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
		 	// Stepping back from the first word wraps to the last; the color reset undoes a dimmed
		 	// blink left by the timer.
		 	--curPos;
			if (curPos < 0)
				curPos = totVoca - 1;
			tWord.setTextColor(Color.WHITE);	
			dispText();
			}
		});
		
		final Button btnHide = (Button) findViewById(R.id.btnHide);
		btnHide.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				bVisible = !bVisible;
				if (bVisible) {
					tWord2.setVisibility(View.VISIBLE);
					btnHide.setTextColor(Color.BLACK);
				}
				else
				{
					// INVISIBLE keeps the view's space, so the layout does not shift while the
					// meaning is hidden.
					tWord2.setVisibility(View.INVISIBLE);
					btnHide.setTextColor(Color.GREEN);
				}
			}
		});
		

		b = (Button) findViewById(R.id.btnNext);
		b.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				// Moving past the last word wraps to index 0.
				++curPos;
				if (curPos >= totVoca) {
					curPos = 0;
				}
				
				dispText();

			}
		});
		
		b = (Button) findViewById(R.id.btnFirst);
		b.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				curPos=0;
				dispText();
			}
		});
		
		b = (Button) findViewById(R.id.btnLast);
		b.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				curPos=totVoca-1;
				
				dispText();
			}
		});
		
		
		final Button btnMute = (Button) findViewById(R.id.btnMute);
		btnMute.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				// Only the timer reads bMute; it silences speech but the blinking goes on.
				bMute = !bMute;
				if (bMute ) {
					btnMute.setTextColor(Color.RED);
				}
				else
				{
					btnMute.setTextColor(Color.BLACK);
				}
			}
		});
		
		b = (Button) findViewById(R.id.btndetail);
		b.setOnClickListener(new Button.OnClickListener() {
			
			public void onClick(View v) {
				// bSpeed follows whether the speed drawer is open; btnSound2 and btnSound3 toggle
				// it too, so a second press here saves both speeds and closes the drawer.
				bSpeed = !bSpeed;
				if (bSpeed) {
					VocaFlash.this.mDraw5.open();
				} else {
				SharedPreferences pref2 = getSharedPreferences("Vocaflash", MODE_PRIVATE);
				SharedPreferences.Editor ed = pref2.edit();
				ed.putInt("readSpeed", iReadSpeed);
				ed.putInt("flashSpeed", iFlashSpeed);
				ed.commit();
				VocaFlash.this.mDraw5.close();
				}
			}
		});
		
		b = (Button) findViewById(R.id.btnFontSize);
		b.setOnClickListener(new Button.OnClickListener() {
			
			public void onClick(View v) {
				VocaFlash.this.mDraw.open();
			}
		});
		
		b = (Button) findViewById(R.id.btnSound2);// 확인
		b.setOnClickListener(new Button.OnClickListener() {
			
			public void onClick(View v) {
				// Stops playback (StopTimer rewinds to the first word only if it was running),
				// saves both speeds, then rebuilds the timer so a changed read time or flash
				// interval takes effect; the new timer waits for btn1.
				bSpeed = !bSpeed;
				StopTimer();
				SharedPreferences pref2 = getSharedPreferences("Vocaflash", MODE_PRIVATE);
				SharedPreferences.Editor ed = pref2.edit();
				ed.putInt("readSpeed", iReadSpeed);
				ed.putInt("flashSpeed", iFlashSpeed);
				ed.commit();
				callTimer(iFlashSpeed*100);
				VocaFlash.this.mDraw5.close();
			}
		});
		
		b = (Button) findViewById(R.id.btnSound3);// 취소
		b.setOnClickListener(new Button.OnClickListener() {
			
			public void onClick(View v) {
				
				VocaFlash.this.mDraw5.close();
				// Closes without saving; the seek bars have already changed iReadSpeed and
				// iFlashSpeed in memory, so the next callTimer still uses them.
				bSpeed = !bSpeed;
			}
		});
		
		b = (Button) findViewById(R.id.btnFont);// 확인
		b.setOnClickListener(new Button.OnClickListener() {
			
			public void onClick(View v) {
				// The font seek bars already apply sizes live; this only saves them and closes the
				// drawer.
				SharedPreferences pref3 = getSharedPreferences("Vocaflash", MODE_PRIVATE);
				SharedPreferences.Editor ed = pref3.edit();
				ed.putFloat("hfontSize", iFontSize);
				ed.putFloat("hfontSize2", iFontSize2);
				ed.commit();
				
				VocaFlash.this.mDraw.close();
			}
		});
		
		
		
		final Button btnRevival = (Button) findViewById(R.id.btnRevival);
		btnRevival.setOnClickListener(new Button.OnClickListener() {
			
			public void onClick(View v) {
				// Read by onFinish: when set, reaching the last word starts again from the first
				// instead of ending playback.
				bRevival = !bRevival;
				if (bRevival) {
					btnRevival.setTextColor(Color.GREEN);
				} else {
					btnRevival.setTextColor(Color.BLACK);
				}
			}
		});
		
		final Button btnBible = (Button) findViewById(R.id.btnBible);
		btnBible.setOnClickListener(new Button.OnClickListener() {
			
			public void onClick(View v) {
				// Makes dispText show the verse text instead of the memo in the third view.
				bBible = !bBible;
				if (bBible) {
					btnBible.setTextColor(Color.GREEN);
				} else {
					btnBible.setTextColor(Color.BLACK);
				}
			}
		});
		
		final Button btnPosChange = (Button) findViewById(R.id.btnPosChange);
		btnPosChange.setOnClickListener(new Button.OnClickListener() {
			
			public void onClick(View v) {
				// dispText swaps which view gets the word and which the meaning, so it is called
				// at once to redraw.
				bPosChange = !bPosChange;
				if (bPosChange) {
					btnPosChange.setTextColor(Color.GREEN);
					dispText();
				
				} else {
					btnPosChange.setTextColor(Color.BLACK);
					dispText();
				}
			}
		});
		
		final Button btnFlashPos = (Button) findViewById(R.id.btnFlashPos);
		btnFlashPos.setOnClickListener(new Button.OnClickListener() {
			
			public void onClick(View v) {
				// Selects which view blinks in onTick: the meaning view when set, the word view
				// otherwise. Both branches restore the normal colors so neither view stays dimmed.
				bFlashPos = !bFlashPos;
				if (bFlashPos) {
					btnFlashPos.setTextColor(Color.GREEN);
					tWord2.setTextColor(Color.GREEN);
					tWord.setTextColor(Color.WHITE);
				} else {
					btnFlashPos.setTextColor(Color.BLACK);
					tWord.setTextColor(Color.WHITE);
					tWord2.setTextColor(Color.GREEN);
				}
			}
		});
		
		final Button btnRandom = (Button) findViewById(R.id.btnRandom);
		btnRandom.setOnClickListener(new Button.OnClickListener() {
			
			public void onClick(View v) {
				bRandom = !bRandom;
				// Stop playback before the list is replaced. Both branches reload because
				// DownThread reads bRandom; the new list starts at its first word.
				StopTimer();
				curPos = 0;
				if (bRandom) {
					mProgress = ProgressDialog.show(VocaFlash.this, "", "단어를 섞고 있습니다..");
					mThread = new DownThread();
					mThread.start();
					btnRandom.setTextColor(Color.GREEN);
					
				} else {
					mProgress = ProgressDialog.show(VocaFlash.this, "", "단어를 섞고 있습니다..");
					mThread = new DownThread();
					mThread.start();
					btnRandom.setTextColor(Color.BLACK);
		
				}
			}
		});
		
		b = (Button) findViewById(R.id.btnMemo);
		b.setOnClickListener(new Button.OnClickListener() {
			
			public void onClick(View v) {
				
			
				SQLiteDatabase db = null;
				try { /*DB 연결*/
					db = openOrCreateDatabase("bible.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
					
				}catch (Exception e) {
					Log.e("ERROR", "ERROR IN CODE:" + e.toString());
				}
				// Toggles the row's recordok both in the database and in the in-memory src: null
				// or any value other than "1" becomes "1", and "1" becomes "0". The memo button
				// color follows on the next dispText.
				if (m_orders.get(curPos).src == null) {
				 
					  	m_orders.get(curPos).src ="1";
						db.execSQL("update Vocabulary set recordok =1 where id = "
								+ m_orders.get(curPos).id + ";");
					
					
				 } else if( m_orders.get(curPos).src.equals("1")){
					 	m_orders.get(curPos).src ="0";
						db.execSQL("update Vocabulary set recordok =0 where id = "
								+ m_orders.get(curPos).id + ";");
				 
				}
				else
				{
					m_orders.get(curPos).src ="1";
					db.execSQL("update Vocabulary set recordok =1 where id = "
								+ m_orders.get(curPos).id + ";");
				}
				
			}
		});
		
		
		final Button btnRecord = (Button) findViewById(R.id.btnRecord);
		btnRecord.setOnClickListener(new Button.OnClickListener() {
			
			public void onClick(View v) {
				bRecord = !bRecord;
				// Same reload; DownThread reads bRecord to pick the query. The shorter or longer
				// list starts at its first word.
				StopTimer();
				curPos = 0;
				if (bRecord) {
					mProgress = ProgressDialog.show(VocaFlash.this, "", "암기완료하지 않은 단어준비");
					mThread = new DownThread();
					mThread.start();
					btnRecord.setText("전체");
				} else {
					mProgress = ProgressDialog.show(VocaFlash.this, "", "전체 단어준비");
					mThread = new DownThread();
					mThread.start();
					btnRecord.setText("암기");
				}
			}
		});
		
		
		
		m_Font_Size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// The progress value becomes the size passed to setTextSize, applied immediately.
				iFontSize = progress;
				TextView txt1 = (TextView) findViewById(R.id.txtFont1);
				txt1.setText(Integer.toString(progress));
				tWord.setTextSize(iFontSize);
			}

		});
		
		
		m_Font_Size2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				
				TextView txt2 = (TextView) findViewById(R.id.txtFont2);
				txt2.setText(Integer.toString(progress));
				iFontSize2 = progress;
				tWord2.setTextSize(iFontSize2);
			}

		});
		
		m_Read_Speed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				iReadSpeed = progress;
				TextView txtR1 = (TextView) findViewById(R.id.txtRead1);
				txtR1.setText(Integer.toString(iReadSpeed));

			}
		});
		

		m_Flash_Speed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Moving the flash bar cancels the running countdown; the new interval is used
				// only once callTimer rebuilds the timer, as btnSound2 does.
				timer.cancel();
				iFlashSpeed = progress;
				TextView txtR2 = (TextView) findViewById(R.id.txtRead2);
				txtR2.setText(Integer.toString(iFlashSpeed));
			}

		
		});
		
	  }
	}

	/**
	 * Acts only while playback runs: cancels the timer, shows the end toast, resets btn1's label
	 * and color, rewinds to the first word and clears bStopPlay. When already stopped it does
	 * nothing and curPos is kept.
	 */
	public void StopTimer() {

		Log.e("bStopPlay", Boolean.toString(bStopPlay));

		if (bStopPlay) {
			timer.cancel();
			Toast.makeText(this, "학습종료!", Toast.LENGTH_SHORT).show();
			Button b = (Button) findViewById(R.id.btn1);
			b.setText("자동");
			b.setTextColor(Color.BLACK);
			curPos = 0;
			bStopPlay = !bStopPlay;

		}
	}

	/**
	 * Replaces timer with a countdown of iReadSpeed seconds ticking every fDuration ms, which the
	 * caller must start. Each countdown covers one word; onFinish advances curPos and restarts the
	 * same timer.
	 */
	public void callTimer(int fDuration) {

		this.timer = new CountDownTimer(iReadSpeed*1000, fDuration) {

			@Override
			public void onTick(long millisUntilFinished) {
				// With the defaults about 12 ticks fall in 5000 ms at 400 ms apart, so ticks 5 and
				// 10 dim the chosen view and speak the word while other ticks restore its color,
				// which makes it blink.
				value += 1;
				if (value % 5 == 0) {
					if (bFlashPos) { 
						tWord2.setTextColor(Color.rgb(105,105,105));
					} else {
						tWord.setTextColor(Color.BLACK);
					}
					if (!bMute) {
						// Speaks the word column whatever bPosChange is, since getWord is used
						// here, not the swapped view text.
						sayHello(m_orders.get(curPos).getWord());
					}
				}
				else
				{
					if (bFlashPos) {
					tWord2.setTextColor(Color.GREEN);
					} else {
						tWord.setTextColor(Color.WHITE);
					}	
				}
				// Redraws on each tick, which also picks up curPos changes made by onFinish or the
				// navigation buttons.
				dispText();
			}

			@Override
			public void onFinish() {
				// At the last word: with bRevival set, wrap to index 0 and go on; otherwise end
				// playback the same way StopTimer does. Before the last word, move to the next one
				// and restart.
				if (curPos == totVoca - 1) {
					if (bRevival) {
						curPos = 0;
						timer.start();
						value = 0;
					} else {
						timer.cancel();
						Toast.makeText(VocaFlash.this, "학습종료!", Toast.LENGTH_SHORT).show();
						Button b = (Button)findViewById(R.id.btn1);
						b.setText("자동");
						b.setTextColor(Color.BLACK);
						curPos = 0;
						bStopPlay = !bStopPlay;
					}
				} else {
					curPos += 1;
					timer.start();
					value = 0;
				}
			}
		};
	}

	/**
	 * Fills the three TextViews, the memo button color and the position counter from the row at
	 * curPos; m_orders must be non-empty and curPos in range.
	 */
	public void dispText() {
		
		String str1Pos = m_orders.get(curPos).getWord();
		String str2Pos = m_orders.get(curPos).getContent();
		// Stored newlines become <br> because the third view is rendered through Html.fromHtml,
		// which does not keep plain newlines as line breaks.
		String str3Pos = m_orders.get(curPos).getMemo().replace("\n", "<br>");
		String str4Pos = m_orders.get(curPos).getVerse().replace("\n", "<br>");
		if(bPosChange) {
			tWord.setText(str2Pos);
	        tWord2.setText(str1Pos);
		}
		else
		{
			tWord.setText(str1Pos);
       		tWord2.setText(str2Pos);
		}
		if(bBible) {
			tWord3.setText(Html.fromHtml(str4Pos.replaceAll(str1Pos, "<font color=\"#00FF0000\">"+str1Pos+"</font>")));
		} else {
			tWord3.setText(Html.fromHtml(str3Pos.replaceAll(str1Pos, "<font color=\"#00FF0000\">"+str1Pos+"</font>")));
		}
		Button btMemo = (Button) findViewById(R.id.btnMemo);
		// Green marks a word whose recordok is "1"; null or any other value shows black.
		if(m_orders.get(curPos).src==null) {
			btMemo.setTextColor(Color.BLACK);
		}
		else if(m_orders.get(curPos).src.equals("1"))
		{
			btMemo.setTextColor(Color.GREEN);
		}
		else
		{
			btMemo.setTextColor(Color.BLACK);
		}
		
	
		TextView txtCnt = (TextView) findViewById(R.id.txtCount);
		// Shows a 1-based position: curPos 0 of 20 words reads "1/20".
		txtCnt.setText(Integer.toString(curPos+1)+"/"+Integer.toString(totVoca));
		txtCnt.setTextColor(Color.WHITE);
	}

	
	@Override
	public void onStop() {

		super.onStop();
		// The screen lock is released once the activity is no longer visible.
		if (mWakeLock != null) {
			if (mWakeLock.isHeld())
				mWakeLock.release();
			mWakeLock = null;
		}
		
	}
	
	@Override
	public void onDestroy() {
		// Playback is cancelled only if running; then the call-state listener is unregistered and
		// the speech engine stopped and shut down.
		if (bStopPlay) {
			timer.cancel();
			bStopPlay = !bStopPlay;
		}
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(listener, PhoneStateListener.LISTEN_NONE);
		if (mTts != null) {
            mTts.stop();
            mTts.shutdown();
      }
		super.onDestroy();
	}
	
	/**
	 * Loads the group's rows off the main thread into a fresh m_orders and ends by messaging
	 * mAfterDown.
	 */
	class DownThread extends Thread {

		String mResult;

		@Override
		public void run() {

			// m_orders is replaced at the start, so the main thread sees the new list while it is
			// still being filled.
			m_orders = new ArrayList<Vocalist>();
			SQLiteDatabase db = null;
			try {
				db = openOrCreateDatabase("bible.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
			} catch (Exception e) {
				Log.e("ERROR", "ERROR IN CODE:" + e.toString());
			}
			try {
				String strQry;
				// bRecord keeps only rows not yet marked memorized (recordok not 1); bRandom
				// appends a random order. With both set the query ends "groupno=? and recordok is
				// not 1 order by random()".
				if (bRecord)
				{
					 strQry = "SELECT id,word,content,memo,nivid,recordok,opt1,opt2 FROM vocabulary where groupno=?"
						+ " and recordok is not 1";
				}
				else {
					 strQry = "SELECT id,word,content,memo,nivid,recordok,opt1,opt2 FROM vocabulary where groupno=?";
				}
				if (bRandom)
					 strQry += " order by random()";
					 Cursor cc = db.rawQuery(strQry, new String[] { strIdx });
				Vocalist v;
				

				totVoca = cc.getCount();
				// On zero rows a toast is shown on the main thread and the handler is signalled.
				if (totVoca < 1) {
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(VocaFlash.this, "error : 암기할 단어가 없습니다",
									Toast.LENGTH_SHORT).show();
						}
					});
					cc.close();
					db.close();
					mAfterDown.sendEmptyMessage(0);
					
				}

				cc.moveToFirst();

				for (int cnt = 0; cnt < totVoca; ++cnt) {
					String strFeel;
					
					// Column 4 (nivid) links to a bibniv row; when set, the verse line is that
					// row's name in a colored font tag followed by its text, otherwise column 7
					// (opt2) is used as is.
					if(cc.getString(4)!=null && !cc.getString(4).equals("")) {
						Cursor cd = db.rawQuery("SELECT bibhname,hrv FROM bibniv where bibid="
								+cc.getString(4), null);
						cd.moveToFirst();
			
						strFeel = "<font color=\"#00B8860B\">"+cd.getString(0) + "</font> "+cd.getString(1);
						cd.close();
						}		else
						{
							strFeel = cc.getString(7);
						}
					// Column 3 (memo) gets leading newlines by length: 3..150 chars get 2,
					// 151..499 get 6, 500 or more get 12, or 1, 3 and 9 if it already starts with
					// a newline; 2 chars or fewer are left alone. A 200-char memo without a
					// leading newline becomes 206 chars.
					String strMem = cc.getString(3);
					if (strMem.length() < 500 && strMem.length() > 150) {
						if (strMem.substring(0, 1).equals("\n")) {
							strMem = "\n\n\n" + strMem;
						}
						else
						{
							strMem = "\n\n\n\n\n\n" + strMem;
						}
					} else if (strMem.length() > 499) {
						if (strMem.substring(0, 1).equals("\n")) {
							strMem = "\n\n\n\n\n\n\n\n\n" + strMem;
						}
						else
						{
							strMem = "\n\n\n\n\n\n\n\n\n\n\n\n" + strMem;
						}
					} else if (strMem.length() > 2) {
						if (strMem.substring(0, 1).equals("\n")) {
							strMem = "\n" + strMem;
						}
						else
						{
							strMem = "\n\n" + strMem;
						}
					}
					
					// Trailing padding: one newline if the memo already ends with one, two
					// otherwise, so that 206-char memo ends at 208.
					if (strMem.length()>2)
					{
						if(strMem.substring(strMem.length()-1,strMem.length()).equals("\n")) {	  
						     strMem = strMem+"\n";
						 }
						else
						{
							strMem = strMem+"\n\n";
						}	
					}
					
					// The verse gets the same framing at both ends, one or two newlines depending
					// on what it already starts or ends with; strFeel must be non-null here.
					if( strFeel.startsWith("\n")) {
						strFeel = "\n" + strFeel;
					}
					else
					{
						strFeel = "\n\n" + strFeel;
					}
					 if(strFeel.substring(strFeel.length()-1,strFeel.length()).equals("\n")) {	  
						 strFeel = strFeel+"\n";
					 }
					 else
					 {
						 strFeel = strFeel+"\n\n";
					 }	
					// Columns map to id, word, content, padded memo, verse and recordok, the last
					// kept as src for the memo button.
					v = new Vocalist(cc.getString(0), cc.getString(1), cc.getString(2),strMem,strFeel,cc.getString(5));
					m_orders.add(v);
					cc.moveToNext();
				}
				cc.close();
				db.close();
				
			} catch (Exception e) {
				Log.e("ERROR", "ERROR IN CODE:" + e.toString());
				// Navigation stays within the rows loaded before the failure.
				totVoca = m_orders.size();
			}
			// Sent after success and after a caught failure alike, so the progress dialog is
			// dismissed in both cases.
			mAfterDown.sendEmptyMessage(0);
		}
	}

	

	private TextToSpeech mTts;

	
	public void onInit(int status) {
		// Sets US English once the engine reports success; an unsupported or missing language
		// result is ignored.
		if (status == TextToSpeech.SUCCESS) {
			int result = mTts.setLanguage(Locale.US); 
			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				// 언어가 지원하지않을시
			} } }

	private static final Random RANDOM = new Random();
	private void sayHello(String word) {
		// QUEUE_FLUSH: a new word cuts off any speech still playing.
		mTts.speak(word, TextToSpeech.QUEUE_FLUSH, null);
	}

	/**
	 * Logs call-state changes; stateName also pauses and resumes playback as a side effect of
	 * naming the state.
	 */
	private class ListenToPhoneState extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			Log.d("telephony-example",
					"======[onCallStateChanged]== " + stateName(state)
							+ "==============");
		}

		String stateName(int state) {
			String s;
			switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:
				s = "Idle";

				// Resumes only playback that ringing interrupted (bIstelephony), and only if
				// nothing restarted it meanwhile; timer.start() gives the current word its full
				// time.
				if (bIstelephony) {
					if (!bStopPlay) {
						bIstelephony = false;
						timer.start();
						bStopPlay = !bStopPlay;
					}
				}
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				s = "Off hook";
				// Answering cancels the countdown without touching bStopPlay or bIstelephony, so
				// the idle branch can resume it after hanging up.
				timer.cancel();
				break;
			case TelephonyManager.CALL_STATE_RINGING:
				s = "Ringing";

				// If playing when the phone rings, cancel, remember the interruption and mark
				// playback stopped.
				if (bStopPlay) {
					timer.cancel();
					bIstelephony = true;
					bStopPlay = !bStopPlay;

				}
				break;
			default:
				s = Integer.toString(state);
			}
			return s;
		}
	}

	/**
	 * Set only by a ringing interruption and cleared when the idle state resumes playback.
	 */
	boolean bIstelephony = false;

	/**
	 * One vocabulary row; src holds the recordok value as text, and btnMemo writes it directly.
	 */
	class Vocalist {
		private String id;
		private String word;
		private String content;
		private String memo;
		private String verse;
		private String src;

		public Vocalist(String _id, String _word, String _content, String _memo,String _verse, String _src) {
			id = _id;
			word = _word;
			content = _content;
			memo = _memo;
			verse = _verse;
			src = _src;
		}

		public String getId() {
			return id;
		}

		public String getWord() {
			return word;
		}

		public String getContent() {
			return content;
		}

		public String getMemo() {
			return memo;
		}
		
		public String getVerse() {
			return verse;
		}

		public String getSrc() {
			return src;
		}
		
		
	}
	
	}
