/*
 * Looks up a word passed in the launching Intent and shows its dictionary entry. A DownThread
 * fetches a dictionary search page, keeps only the lines between a start marker and an end marker,
 * and then posts to mAfterDown, which renders them as HTML in the result field. The buttons play
 * audio from strUrl, close the screen, rerun the search with an edited word, or save the word to
 * the vocabulary table. Saving runs through a chain of dialogs: funVocaSave lists the groups and
 * fills strId, vocaInsert records the chosen index in idxWhich and collects a memo, and
 * funInsertVoca builds a verse id and inserts the row.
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
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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

public class MsgBox_old extends Activity {
	
	/**
	 * Replaced on each search, so the handler dismisses whichever progress dialog was shown last.
	 */
	ProgressDialog mProgress;
	/**
	 * The handler reads mResult from the thread stored here at the time the message is handled.
	 */
	DownThread mThread;
	/**
	 * Holds group row ids in the same order as the names listed by funVocaSave, so a list index
	 * chosen there maps directly into this array.
	 */
	String[] strId;
	String SearchWord;
	/**
	 * Index into strId, set by vocaInsert and read later by funInsertVoca to pick the group id.
	 */
	int idxWhich;
	InputMethodManager mImm;
	String strBookno,strChapterno,strVerseno;
	/**
	 * Created while the activity is built, so handleMessage runs on the UI thread and may touch
	 * views; DownThread sends message 0 here when it ends, whether or not the download succeeded.
	 */
	Handler mAfterDown = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mProgress.dismiss();
			EditText result = (EditText)findViewById(R.id.result);  
			result.setTextSize(15);				
			// An empty result comes from a thrown exception, a non-OK status or a page with no
			// start marker; in those cases a hint to use the word search button is shown.
			if (mThread.mResult.trim().equals("")) {
				result.setText("단어검색 버튼을 클릭하여 원형으로 검색해 보세요!");
			} else {
				result.setText(Html.fromHtml(mThread.mResult));
				// Keeps the rendered plain text of the entry, with the HTML tags removed.
				strText=result.getText().toString();
			}
		}
	};		
	String strText;
	String strUrl;
	
	public boolean onKeyDown(int keyCode, KeyEvent  event)
	{	
		// The event is still passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{	finish();
		}
		return super.onKeyDown(keyCode, event); 
	}

	
	/**
	 * Adds nothing beyond the superclass behaviour.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msgbox);    
///--------------------------------------------------------------        
        Intent intent = getIntent();     
        // The launching Intent must supply SearchWord, because it is lowercased immediately.
        SearchWord = intent.getStringExtra("SearchWord");        
	    SearchWord=SearchWord.toLowerCase();
	    
	    // Book, chapter and verse numbers arrive unpadded; funInsertVoca pads them when it builds
	    // the verse id.
	    strBookno=intent.getStringExtra("strBookno");
	    strChapterno=intent.getStringExtra("strChapterno");
	    strVerseno=intent.getStringExtra("strVerseno");	      
        // The progress dialog is shown before the thread starts, so the handler always has a
        // dialog to dismiss.
        mProgress = ProgressDialog.show(this, "", "검색중...");
        // The word is appended to the query string as it is.
        mThread = new DownThread("http://kr.dictionary.search.yahoo.com/search/dictionaryp?subtype=eng&prop=&p=" + SearchWord);
        mThread.start();
///--------------------------------------------------------------
        Button btnOne = (Button)findViewById(R.id.btn1);	    	
        btnOne.setOnClickListener(new View.OnClickListener()
        {   @Override
			public void onClick(View v)
        	{
	       	    // A new player is created on each click, and prepare() is synchronous, so the
	       	    // click waits until the source is ready; any exception from parsing, setting the
	       	    // source or preparing is shown in a toast.
	       	    MediaPlayer mp = new MediaPlayer();  
	       	    
	    	    try {
	    	        // 아래와 같이 Uri 활용
	    	        Uri myUri = Uri.parse(strUrl); // initialize Uri here
	    	        mp.setDataSource(MsgBox_old.this, myUri);
	    	        mp.prepare();
	    	        mp.start();
	    	    } catch (Exception e) {
	    	        Toast.makeText(MsgBox_old.this, "error : " + e.getMessage(), Toast.LENGTH_SHORT).show();
	    	    }
        	}  
        });        
//-------------------------------------------------------------- 
        Button btnTwo = (Button)findViewById(R.id.btn3);
        btnTwo.setOnClickListener(new View.OnClickListener()
        {
			public void onClick(View v)
            {
                MsgBox_old.this.finish();
            }
        });
///--------------------------------------------------------------        
        Button btnThree = (Button)findViewById(R.id.btnSave);
	    btnThree.setOnClickListener(new View.OnClickListener()
	    {
	        @Override
	        public void onClick(View v)
	        {
	        	funVocaSave();
	        }
	    });  
//-------------------------------------------------------------- 
        // 단어검색...
        Button bSearch = (Button)findViewById(R.id.btnSearch); 			    
        // Opens an input dialog prefilled with the current word; confirming it starts a fresh
        // search with the edited word.
        bSearch.setOnClickListener(new View.OnClickListener()
		{	public void onClick(View v)
        	{	// 단어검색입력창을 띄운다....... 
        		final LinearLayout linear
				= (LinearLayout) View.inflate(MsgBox_old.this, R.layout.dialog_order2, null);
 
        		EditText esubject = (EditText) linear.findViewById(R.id.subject);
                esubject.setText(SearchWord);
                
                new AlertDialog.Builder(MsgBox_old.this)
				.setTitle("검색할 단어를 입력하세요!")
                .setIcon(R.drawable.icon)
                .setView(linear)
                .setPositiveButton("확인",
					new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int whichButton)
						{        
                    		EditText esubject
            				= (EditText) linear.findViewById(R.id.subject);
            		        String strSubject = esubject.getText().toString();           
            		        // The edited word replaces SearchWord without being lowercased, and it
            		        // becomes the word that funInsertVoca saves.
            		        SearchWord=strSubject;
            				// A new dialog and a new thread replace the fields that mAfterDown
            				// reads when this search finishes.
            				mProgress = ProgressDialog.show(MsgBox_old.this, "Wait", "검색중...");
            				mThread = new DownThread("http://kr.dictionary.search.yahoo.com/search/dictionaryp?subtype=eng&prop=&p=" + SearchWord);
            				mThread.start();     

            				// Hides the soft keyboard that was opened for the input field.
            				mImm = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
            				mImm.hideSoftInputFromWindow(esubject.getWindowToken(), 0);
						}
					}
				)
                .setNegativeButton("취소",

					new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int whichButton)
						{
                    		// 아무것도 하지 않음
						}
					}
				)
				.show();                              		
        	}        	 
        });
////--------------------------------------------------------------        
    }  
///--------------------------------------------------------------    
    private void funVocaSave()
	{		
    	// 단어장 그룹 목록을 읽어 저장할 그룹을 고르게 한다
		 SQLiteDatabase db=null;
		 // Opens bible.db, creating it if it is absent; a failure is only logged.
		 try
		 {	db=openOrCreateDatabase("bible.db",SQLiteDatabase.CREATE_IF_NECESSARY,null);						 
		 }
		 catch(Exception e)
		 {   Log.e("ERROR", "ERROR IN CODE:" + e.toString());				
		 }					
	 
		 // Reads every group row. Index i of groupNames and index i of strId come from the same
		 // row, so with three groups, picking the second gives which=1 and the id in strId[1].
		 Cursor c=db.query("vgroup",new String[]{"id","groupname"} ,null,null,null,null,null);
		    		
		 String[] groupNames = new String[c.getCount()];
		 strId = new String[c.getCount()];
		    		
		 final int rowcount = c.getCount();
		 c.moveToFirst();
		    		
		 for (int i = 0 ; i < rowcount; i++)
		 {   groupNames[i] = c.getString(1);
		     strId[i] = c.getString(0);
		     c.moveToNext();						
		 }		    		
		    		
		 // show() returns at once, so db.close() below runs while the list is still open; each
		 // callback that needs the database opens its own connection.
		 new AlertDialog.Builder(this)
		 .setTitle("단어장에 저장할 그룹을 선택하세요.")
		 .setIcon(R.drawable.icon)
		 .setItems(groupNames,
		 		new DialogInterface.OnClickListener()
		 		{
		 			public void onClick(DialogInterface dialog, int which)
		 			{    
		 				vocaInsert(which);
		 			}		    		    
		 		}
		 )
			.setNegativeButton("그룹추가",
			new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int whichButton)
				{
					final LinearLayout linear
					= (LinearLayout) View.inflate(MsgBox_old.this, R.layout.vocadialog_order, null);
		            EditText esubject = (EditText) linear.findViewById(R.id.contents);		            
		            esubject.setTextSize(30);
		            esubject.setLines(1);
		        		        		        		   
		            new AlertDialog.Builder(MsgBox_old.this)
					.setTitle("추가할 단어장 그룹명을 입력하세요!")
		            .setIcon(R.drawable.icon)
		            .setView(linear)
		            .setPositiveButton("확인",
						new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int whichButton)
							{	SQLiteDatabase db=null;
								
								 try
								 {	db=openOrCreateDatabase("bible.db",SQLiteDatabase.CREATE_IF_NECESSARY,null);						 
								 }
								 catch(Exception e)
								 {   Log.e("ERROR", "ERROR IN CODE:" + e.toString());				
								 }
							
		                		EditText esubject
		                		= (EditText) linear.findViewById(R.id.contents);
		        		        String strSubject = esubject.getText().toString();           
		        		        
		        		        // An empty name inserts nothing; a non-empty name is bound as a
		        		        // parameter rather than concatenated.
		        		        if(strSubject.length()>=1)
		        		        {	try
		        		        	{	db.execSQL("insert into vgroup(groupname) " + "values(?);", new Object[]{strSubject});
		        		        		db.close();					        		        		
				        		    }
		        		        	catch(Exception e)
		        		        	{	Toast.makeText(MsgBox_old.this , e.getMessage(),Toast.LENGTH_LONG).show();
		        		        	}
		        		        }
							}
						}
					)
		            .setNegativeButton("취소",
						new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int whichButton)
							{
		                		Toast.makeText(MsgBox_old.this, "단어장 그룹 등록을 취소합니다!",Toast.LENGTH_LONG).show();
							}
						}
					)
					.show();
					
				}
		    }
		 )
		 .show();
		 db.close();
    }
///--------------------------------------------------------------    
    private void vocaInsert(final int which)
    {	idxWhich=which;         
   	    // Builds the memo dialog for the group chosen at index which.
   	    final LinearLayout linear
		= (LinearLayout) View.inflate(MsgBox_old.this, R.layout.vocadialog_order2, null);
            
   	    EditText esubject = (EditText) linear.findViewById(R.id.contents);
   	    esubject.setTextSize(20);
   	    esubject.setLines(5);
   	    
   	    // Shows the word being saved in large green text above the input fields.
   	    TextView fv = (TextView) linear.findViewById(R.id.subject);
   	    fv.setText(SearchWord);
       	fv.setTextSize(30);  
       	fv.setTextColor(Color.GREEN); 
   		        		   
       	new AlertDialog.Builder(this)
		.setTitle("메모내용을 입력하세요!\nNIV장절 하단에 출력됨")
        .setIcon(R.drawable.icon)
    	.setView(linear)
        .setPositiveButton("확인",
    		new DialogInterface.OnClickListener()
    		{
				public void onClick(DialogInterface dialog, int whichButton)
				{		            		
                    // The results field supplies the content column and the contents field
                    // supplies the memo column; only the memo must be non-empty.
                    EditText eContent
            		= (EditText) linear.findViewById(R.id.results);
    		        String strContent = eContent.getText().toString();           
        		    
        		    EditText esubject
            		= (EditText) linear.findViewById(R.id.contents);
    		        String strSubject = esubject.getText().toString();           
    		                
    		    	if(strSubject.equals(""))
    		    	{	Toast.makeText(MsgBox_old.this, "단어장에 기록할 내용을 입력하세요!",Toast.LENGTH_LONG).show();
    		    	}
    		    	else
    		    	{	funInsertVoca(strContent,strSubject);
    		    	}
				}							            	
			}
        )        
        .setNegativeButton("취소",
			new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog,int whichButton)
				{
					Toast.makeText(MsgBox_old.this, "단어장 등록을 취소합니다!",Toast.LENGTH_LONG).show();
				}
			}
		)
		.show();
       	
////--------------------------------------------------------------                 		        	     	        		
    }
///--------------------------------------------------------------    
    private void funInsertVoca(String strContent,String strSubject)
    {	
	    // 책/장/절 번호를 각각 2/3/3자리로 0을 채워 bibid를 만든다
	    String strBooknoTxt=strBookno;
	    int i;
	    int intLen=strBooknoTxt.length();	    
	    for(i=0;i<2-intLen;i++)
	    {	strBooknoTxt = "0" + strBooknoTxt;
	    }
	    String strChapternoTxt=strChapterno;
	    intLen=strChapternoTxt.length();	    
	    // Chapter and verse are padded to three digits. For book "1", chapter "23" and verse "4"
	    // the key is "01023004".
	    for(i=0;i<3-intLen;i++)
	    {	strChapternoTxt = "0" + strChapternoTxt;
	    }
	    
	    String strVersenoTxt=strVerseno;
	    intLen=strVersenoTxt.length();	    
	    for(i=0;i<3-intLen;i++)
	    {	strVersenoTxt = "0" + strVersenoTxt;
	    }	    
	    
	    SQLiteDatabase db=null;
	    
	    try
		{	db=openOrCreateDatabase("bible.db",SQLiteDatabase.CREATE_IF_NECESSARY,null);						
		}
		catch(Exception e)
		{   Log.e("ERROR", "ERROR IN CODE:" + e.toString());				
		}		
		// Parsing drops the leading zero, so "01023004" becomes 1023004, the form compared against
		// bibniv.bibid.
		long lngBibid=Long.parseLong(strBooknoTxt+strChapternoTxt+strVersenoTxt);
		// Confirms that the verse id exists before anything is saved.
		Cursor c=db.query("bibniv",new String[]{"bibid"},"bibid="+lngBibid,null,null,null,null);		
		int rowcount=c.getCount();		
		// If no verse matches, the method shows a toast, releases the cursor and the connection,
		// and stops.
		if(rowcount==0)
		{   if (db != null)
		    {
		    	Toast.makeText(this, "index가 존재하지 않습니다", Toast.LENGTH_LONG).show();
		    	c.close();
		    	db.close();
		    	return;
		    }
	    }		
		c.moveToFirst();
		
        try
	    {	db.execSQL("insert into vocabulary(word,content,memo,sound,groupno,nivid) " + "values(?,?,?,?," + strId[idxWhich] + "," + c.getString(0) + ");",
	    			new Object[]{SearchWord, strContent, strSubject, String.valueOf(strUrl)});
	    	Toast.makeText(this, SearchWord + "를 단어장에 저장하였습니다.", Toast.LENGTH_LONG).show();
	    }
	 	catch(Exception e)
	 	{	Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
	 	}
	 	c.close();		 
	 	db.close();        	
    }	  
///--------------------------------------------------------------    	
   
	class DownThread extends Thread {

		/**
		 * Holds the full request URL given at construction.
		 */
		String mAddr;
		/**
		 * Starts empty and is replaced only after a complete read, so any failure leaves it as "".
		 */
		String mResult;
		
        DownThread(String addr) {
            mAddr = addr;
            mResult = "";
        }
        
        public void run()
        {	boolean bSaveOrnot = false;
            
            StringBuilder html = new StringBuilder();
            
            try
            {	URL url = new URL(mAddr);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                if (conn != null)
                {	conn.setConnectTimeout(10000);
                    conn.setUseCaches(false);
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)
                    {	BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                        while (true)
                        {	String line = br.readLine();		
                            
                            if (line == null)
                                break;
                        	
							// A line containing the start marker turns capture on and is itself
							// kept. A line exactly equal to the end-marker div turns capture off
							// and is not kept. matches() requires the whole line to match.
							if (line.indexOf("<dd><span>") != -1)
    					    {       bSaveOrnot = true;
    					    }
    						else if (line.matches("<div id=\"dcs_t\"></div>") == true)
    					    {       bSaveOrnot = false;
    					    }
                        	else if(line.indexOf("<script language=javascript>")!=-1 || line.indexOf("</script>")!=-1)
    					    {	// 아무 작업 안함
    					    }
        					
                        	else if(line.indexOf(SearchWord)!=-1)
    					    {	// 아무 작업 안함....    					    	
    					    }
                                  
		            		// While capture is on, each line is kept with a newline, except lines
		            		// containing the script opening tag; closing script tags are still
		            		// kept.
		            		if(bSaveOrnot==true)
		            		{   if(line.indexOf("<script language=javascript>")==-1)
		            		    {   html.append(line+'\n'); 
		            		    }
		            		}
						}
                                 
                        br.close();                  
                        mResult = html.toString();
                    }
                    conn.disconnect();
                }
            }
            catch (Exception e)
            {
            }
            // The message is sent after the try/catch, so the handler runs even when the request
            // fails.
            mAfterDown.sendEmptyMessage(0);
        }   
	}	
}
