/*
 * An activity that looks up an English word online, shows the extracted dictionary text, reads the
 * word aloud with text-to-speech, and can save it as a vocabulary entry tied to a Bible verse in
 * the local SQLite database bible.db. onCreate reads the word and verse numbers from the intent
 * and starts a DownThread. The thread scrapes the page and posts to the mAfterDown handler, which
 * fills the result view. Saving runs through a chain of dialogs: funVocaSave lists groups,
 * vocaInsert collects a memo, and funInsertVoca writes the row. They pass state through the strId,
 * idxWhich and SearchWord fields.
 */
package net.melvono.mkoi.market;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.Random;

public class MsgBox extends Activity implements TextToSpeech.OnInitListener
{
	/**
	 * The current download. The handler reads mResult from whichever thread is stored here, so
	 * each new search assigns a fresh thread before starting it.
	 */
	DownThread 			 		 mThread;
	InputMethodManager 	 		 mImm;
	ProgressDialog				 mProgress;
	String						 SearchWord;
	String						 strBookno;
	String						 strChapterno;
	String						 strVerseno;
	/**
	 * Group ids in the same order as the names shown in the group-choice dialog. The chosen
	 * position, stored in idxWhich, picks the id to save under.
	 */
	String[]					 strId;
	String						 strUrl;
	String						 strText;
	int							 idxWhich;
	/**
	 * Loaded once from assets the first time it is needed. Because the field is static, later
	 * instances reuse it.
	 */
	private static Typeface 	 sTypeface;
	private TextToSpeech 	 	 mTts;
    private static final Random  RANDOM = new Random();
    private static final String[] HELLOS = { "Hello", "Salutations", "Greetings",
        "Howdy", "What's crack-a-lackin?", "That explains the stench!" };

	class DownThread extends Thread
	{
		String mAddr;
		String mResult;

		DownThread(String addr)
		{
			mAddr=addr;
			mResult="";
		}
		
		/**
		 * Reads the page line by line and copies into html only the lines that fall between a
		 * start marker and a stop marker.
		 */
		public void run()
		{
			boolean bSaveOrnot=false;
			HttpURLConnection conn;
			BufferedReader  br;
			URL url;
			StringBuilder html = new StringBuilder();
			
			try
			{
				url = new URL(mAddr);
				conn = (HttpURLConnection) url.openConnection();
				if(conn!=null)
				{
					// The timeout is in milliseconds, so 10000 means 10 seconds to connect.
					conn.setConnectTimeout(10000);
					conn.setUseCaches(false);
					String line;
					if(conn.getResponseCode() == HttpURLConnection.HTTP_OK)
					{
						br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
						while(true)
						{
							line=br.readLine();
							if (line==null) break;
							// The flag is checked below, after these branches. The start-marker
							// line is therefore kept itself, while the save-prompt line clears the
							// flag first and is dropped.
							if (line.indexOf("영한사전&nbsp")!=-1)
							{
								bSaveOrnot=true;
							}
							else if (line.indexOf("어떤 단어장에 저장하시겠습니까?")!=-1)
							{
								bSaveOrnot=false;
							}
							else if (line.indexOf("<script language=javascript>")!=-1 || line.indexOf("</script>")!=-1)
							{
							}
							else if (line.indexOf(SearchWord)!=-1)
							{
							}
							if (bSaveOrnot==true)
							{
								// The marker line ends the block and is not kept
								if (line.indexOf("//function doEvent(a, img){")!=-1) bSaveOrnot=false;
								else html.append(line + '\n');
							}
						}
						br.close();
						// mResult is set only on an HTTP 200 response, so any other status or an
						// exception leaves it empty and the handler shows its hint.
						mResult=html.toString();
					}
					conn.disconnect();
				}
			}
			catch (Exception e)	{
			}
			// Placed after the try block, so the handler runs and the progress dialog is dismissed
			// whether or not the download succeeded.
			mAfterDown.sendEmptyMessage(0);
		}
	}

	/**
	 * Created as a field of the activity on the main thread, so handleMessage runs on the UI
	 * thread and may touch views.
	 */
	Handler mAfterDown = new Handler()
	{
		public void handleMessage(Message msg)
		{
			EditText view;
			mProgress.dismiss();
			view = (EditText)findViewById(R.id.result);
			view.setTextSize(17);
			if (sTypeface==null) sTypeface = Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/DioDictFnt3.ttf"); 
			view.setTypeface(sTypeface);
			// Blank output, after trimming whitespace, is treated as "nothing found" and replaced
			// by a prompt to search for the word's base form.
			if (mThread.mResult.trim().equals(""))
			{
				view.setText("단어검색 버튼을 클릭하여 원형으로 검색해 보세요!");
			}
			else
			{
				strText=Html.fromHtml(mThread.mResult).toString();
				// Html.fromHtml puts an object-replacement character where images were, and this
				// turns each one into a visible bullet.
				strText=strText.replace("￼", "●");
				// Drops the first character and the last five. For example, text of length 20
				// shows characters 1 through 14. The text must be at least 6 characters long for
				// substring not to throw.
				view.setText(strText.substring(1, strText.length()-5));
				Log.e("ERROR",Html.fromHtml(mThread.mResult).toString());
			}
		}
	};

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // finish() is called before the default handling, so Back closes this screen.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
			finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }


	@Override
	public void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);
		
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.msgbox);

        // Initialization is asynchronous, and onInit sets the language once the engine reports
        // back.
        mTts = new TextToSpeech(this, this);

		Intent fintent = getIntent();
		SearchWord = fintent.getStringExtra("SearchWord");
		// Only the word from the intent is lowercased; a word typed into the search dialog is used
		// as entered.
		SearchWord=SearchWord.toLowerCase();
		strBookno= fintent.getStringExtra("strBookno");
		strChapterno= fintent.getStringExtra("strChapterno");
		strVerseno= fintent.getStringExtra("strVerseno");
		// Shown before the thread starts and dismissed by mAfterDown when the thread reports back.
		mProgress=ProgressDialog.show(this, "", "검색중...");
		mThread=new DownThread("http://www.ybmallinall.com/dic/dic_view.asp?kwd="+SearchWord);
		mThread.start();
        
        Button btnOne = (Button)findViewById(R.id.btn1);
		btnOne.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
                sayHello(SearchWord);
			}
		});
        
        Button btnThree = (Button)findViewById(R.id.btn3);
		btnThree.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
        
		Button btnSave = (Button)findViewById(R.id.btnSave);
		btnSave.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
		    	funVocaSave();
			}
		});
		
		Button bSearch = (Button)findViewById(R.id.btnSearch);
		bSearch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				final LinearLayout linear = (LinearLayout) View.inflate(MsgBox.this, R.layout.dialog_order2, null);
				EditText esubject = (EditText) linear.findViewById(R.id.subject);
				esubject.setText(SearchWord);
				new AlertDialog.Builder(MsgBox.this)
					.setTitle("검색할 단어를 입력하세요!").setIcon(R.drawable.icon)
					.setView(linear)
					.setPositiveButton("확인", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							EditText esubject = (EditText) linear.findViewById(R.id.subject);
							String strSubject = esubject.getText().toString();
							// Replaces SearchWord, so later speaking and saving use the newly
							// searched word.
							SearchWord=strSubject;
							mProgress=ProgressDialog.show(MsgBox.this, "Wait", "검색중...");
							mThread=new DownThread("http://www.ybmallinall.com/dic/dic_view.asp?kwd="+SearchWord);
							mThread.start();
							// Hides the soft keyboard that was opened for the dialog's text field.
							mImm=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
							mImm.hideSoftInputFromWindow(esubject.getWindowToken(),0);
                     }
                   }).setNegativeButton("취소", new DialogInterface.OnClickListener() {
                       public void onClick(DialogInterface dialog, int whichButton) {
                       }
                   }).show();
			}
		});
	}
	
	private void funVocaSave()
	{
		String[] groupNames;
		int rowcount;
		SQLiteDatabase db = null;
		try {
			db=this.openOrCreateDatabase("bible.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
		}
		catch(Exception e)
		{
			Log.e("ERROR", "ERROR IN CODE:" + e.toString());
		}

		// Reads every row of vgroup. Column 0 is the id and column 1 is the name, matching the
		// getString indexes below.
		Cursor c=db.query("vgroup", new String[] {"id", "groupname"}, null, null, null, null, null);			
		groupNames = new String[c.getCount()];
		strId= new String[c.getCount()];
		rowcount = c.getCount();
		c.moveToFirst();
		// Fills the two parallel arrays. An empty table gives a dialog with no items, leaving only
		// the add-group button.
		for (int i = 0; i < rowcount; i++) {
			groupNames[i]=c.getString(1);
			strId[i]=c.getString(0);
			c.moveToNext();
		}
		
		new AlertDialog.Builder(this)
			.setTitle("단어장에 저장할 그룹을 선택하세요.").setIcon(R.drawable.icon)
			.setItems(groupNames, new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int which) {
					// which is the item's position, and it indexes strId.
					vocaInsert(which);
				}
				}).setNegativeButton("그룹추가", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						final LinearLayout linear = (LinearLayout) View.inflate(MsgBox.this, R.layout.vocadialog_order, null);
						EditText esubject = (EditText) linear.findViewById(R.id.contents);
						esubject.setTextSize(20);
						esubject.setLines(1);
						new AlertDialog.Builder(MsgBox.this)
							.setTitle("추가할 단어장 그룹명을 입력하세요!").setIcon(R.drawable.icon)
							.setView(linear)
							.setPositiveButton("확인", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									SQLiteDatabase db = null;
									try {
										db=openOrCreateDatabase("bible.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
									}
									catch(Exception e)
									{
										Log.e("ERROR", "ERROR IN CODE:" + e.toString());
									}
									EditText esubject = (EditText) linear.findViewById(R.id.contents);
									String strSubject = esubject.getText().toString();
									// An empty group name is ignored without any message.
									if(strSubject.length()>=1)
									{	
										try							   	
										{
											// The name is bound as a parameter. The new group
											// appears the next time funVocaSave builds the list.
											db.execSQL("insert into vgroup(groupname) values(?);", new Object[] {strSubject});
											db.close();
										}
										catch(Exception e)
										{
											Toast.makeText(MsgBox.this, e.getMessage(), Toast.LENGTH_LONG).show();
										}
									}
								}
							}).setNegativeButton("취소", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									Toast.makeText(MsgBox.this, "단어장 그룹 등록을 취소합니다!", Toast.LENGTH_LONG).show(); 
								}
							}).show();
					} 	
				}).show();
			// The dialog does not block, so this closes the database right after it is shown. The
			// add-group handler therefore opens its own connection.
			db.close();
	
	}
	private void vocaInsert(int which) 
	{
		// vocaInsert loads the font itself, because the save button can be used before the
		// download handler has ever run.
		if (sTypeface==null) sTypeface = Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/DioDictFnt3.ttf"); 
		 	
		// Stored so that funInsertVoca, called later from the dialog callback, knows which group
		// was picked.
		idxWhich=which;
		
		final LinearLayout linear = (LinearLayout) View.inflate(MsgBox.this, R.layout.vocadialog_order2, null);
		EditText esubject = (EditText) linear.findViewById(R.id.contents);
		esubject.setTypeface(sTypeface);
		esubject.setTextSize(20);
		esubject.setLines(5);
	
		TextView fv = (TextView) linear.findViewById(R.id.subject);
		fv.setTypeface(sTypeface);
		fv.setText(SearchWord);
		fv.setTextSize(30);
		fv.setTextColor(Color.GREEN);
		
		new AlertDialog.Builder(MsgBox.this)
			.setTitle("메모내용을 입력하세요!\nNIV장절 하단에 출력됨").setIcon(R.drawable.icon)
			.setView(linear)
			.setPositiveButton("확인", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					EditText eContent = (EditText) linear.findViewById(R.id.results);
					String strContent = eContent.getText().toString();
					EditText esubject = (EditText) linear.findViewById(R.id.contents);
					String strSubject = esubject.getText().toString();
					
					// The multi-line contents field is required and is stored as the memo. The
					// results field is optional and stored as the content.
					if (strSubject.equals(""))
						Toast.makeText(MsgBox.this, "단어장에 기록할 내용을 입력하세요!", Toast.LENGTH_LONG).show(); 
					else
						funInsertVoca(strContent,strSubject);
				}
			}).setNegativeButton("취소", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					Toast.makeText(MsgBox.this, "단어장 등록을 취소합니다!", Toast.LENGTH_LONG).show(); 
				}
			}).show();
	}

	private void funInsertVoca(String strContent, String strSubject) 
	{
		int alen=strBookno.length();
		int blen=strChapterno.length();
		int clen=strVerseno.length();
		String str1=strBookno;
		String str2=strChapterno;
		String str3=strVerseno;

		// Zero-pad book (2), chapter (3) and verse (3) to build the bibid key
		for(int i=0;i<2-alen;i++) str1="0"+str1;
		for(int i=0;i<3-blen;i++) str2="0"+str2;
		for(int i=0;i<3-clen;i++) str3="0"+str3;
		SQLiteDatabase db = null;
		try
		{
			db=openOrCreateDatabase("bible.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
		}
		catch(Exception e)
		{
			Log.e("ERROR", "ERROR IN CODE:" + e.toString());
		}
		long bibid=Long.parseLong(str1+str2+str3);
		// Confirms that the verse exists in bibniv before saving, and shows a toast and returns
		// when it does not.
		Cursor c=db.query("bibniv", new String[] {"bibid"}, "bibid="+bibid, null, null, null, null);			
		int rowcount = c.getCount();
		if (rowcount==0 && db!=null)
		{
			Toast.makeText(this, "index가 존재하지 않습니다", Toast.LENGTH_LONG).show();
			c.close();
			db.close();
			return;
		}
		c.moveToFirst();
		try							   	
		{
			// The group id and the verse id are joined into the SQL text, while the word, content,
			// memo and sound are bound as parameters.
			db.execSQL("insert into vocabulary(word,content,memo,sound,groupno,nivid) values(?,?,?,?,"+strId[idxWhich]+","+c.getString(0)+");",
					new Object[] {SearchWord, strContent, strSubject, String.valueOf(strUrl)});
			Toast.makeText(this, SearchWord+"를 단어장에 저장하였습니다.", Toast.LENGTH_LONG).show();
		}
		catch(Exception e)
		{
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
		}
		c.close();
		db.close();
	}
	
    @Override
    public void onDestroy() {
        // Releases the speech engine so it does not outlive the activity.
        if (mTts != null) {
            mTts.stop();
            mTts.shutdown();
        }

        super.onDestroy();
    }

    // Implements TextToSpeech.OnInitListener.
    public void onInit(int status) 
    {
        // US English is set only when the engine starts successfully; otherwise the language is
        // left unchanged.
        if (status == TextToSpeech.SUCCESS) 
        {
            mTts.setLanguage(Locale.US);
        }
    }

    // Speaks the given text.
    private void sayHello(String text) 
    {
        // Each call cuts off any speech still playing and starts the new text at once.
        mTts.speak(text,
            TextToSpeech.QUEUE_FLUSH,  // Drop all pending entries in the playback queue.
            null);
    }

}
