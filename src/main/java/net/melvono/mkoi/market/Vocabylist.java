/*
 * Shows the words of one vocabulary group from the local SQLite database "bible.db" as a list,
 * with prefix search, spoken playback and per-row edit and delete. onCreate stores the group id
 * from the "idx" extra in strIdx, shows a progress dialog and starts DownThread, which reloads
 * m_orders from the vocabulary table and then messages mAfterDown. That handler runs on the main
 * thread, dismisses the dialog and binds either every word or the prefix-filtered copy m_orders2
 * through personAdapter. Typing in the search box rebuilds m_orders2 the same way, and the row
 * buttons read from whichever list matches the current search text, so the two lists and the
 * search text must stay in step.
 */
package net.melvono.mkoi.market;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class Vocabylist extends ListActivity implements TextToSpeech.OnInitListener{
	
	/** 과목리스트 array */
    ArrayList<Person> m_orders;
    /**
     * Words from m_orders whose subject starts with the search text; rebuilt on every search
     * change and read by the row buttons only while the search box is non-empty.
     */
    ArrayList<Person> m_orders2;
    /**
     * Group number taken from the "idx" extra; used as the query parameter and passed on to the
     * edit and settings screens.
     */
    String strIdx;
	EditText mSearch1;
    
    /** Progress Dialog */
    ProgressDialog mProgress;
    /** 백그라운드로 단어 목록을 읽을 쓰레드 */
    DownThread mThread;
    
    /**
     * Created in onCreate with this activity as its init listener and released in onDestroy.
     */
    private TextToSpeech mTts;
    private static final Random RANDOM = new Random();

    ////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////백그라운드 다운로드 ///////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////
    /** 일을 다 끝냈을 때 호출될 핸들러 */
    Handler mAfterDown = new Handler() {
        // Runs on the main thread, because the Handler is built while the activity is constructed
        // there, so it may touch views. It repeats the search filter so that text typed while
        // loading still applies once the data arrives.
        public void handleMessage(Message msg) {
        	try {
        		mProgress.dismiss();   		
	    		String strSearch;

	    		// 검색어가 있을 때에는 앞부분이 일치하는 단어만 보여준다
                strSearch = mSearch1.getText().toString();
                if(!strSearch.equals("")){                    	
                	m_orders2 = new ArrayList<Person>();
                    for(int j = 0; j < m_orders.size(); j++){  // 리스트를 돌린다.
                    	// indexOf must be exactly 0, so only prefixes match: "app" keeps "apple"
                    	// but drops "happy", where indexOf returns 1.
                    	if (m_orders.get(j).getSubject().indexOf(strSearch)==0){
                			// Copies the four fields into a new Person, so m_orders2 holds its own
                			// objects rather than shared references.
                			Person p1= new Person(m_orders.get(j).getstrID(),
                					m_orders.get(j).getSubject(),
                					m_orders.get(j).getName(),
                					m_orders.get(j).getNumber());
                    		m_orders2.add(p1);                			
                		}
                    }
                    // Mode 1 binds the filtered list; every other value binds the full list.
                    personAdapter(1);
                }else{
                    personAdapter(2);                	
                }               
        	}catch (Exception e) {
	    		// Load or bind errors are only logged; the list is left as it was.
	    		Log.e("ERROR", "ERROR IN CODE:" + e.toString());
	    	}
        }
    };
    
    ////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////백버튼 처리//////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back goes to VocaTrain with "bFlash" set to "true" and closes this screen; the key event
	    // is still handed to the superclass afterwards.
	    if (keyCode == KeyEvent.KEYCODE_BACK){
	    	Intent intent = new Intent(this, VocaTrain.class);
			intent.putExtra("bFlash", "true");
			startActivity(intent);
			finish();
	    }
	    return super.onKeyDown(keyCode, event);
    }
    ////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////화면회전 처리///////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	///////////////////////////////////////////////////////////////////////////////////////////////
	///////////////////////////////// Option Menu 구현/////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// The single menu entry uses Menu.FIRST as its id, which onOptionsItemSelected matches to
		// open PrefSetting.
		menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, "환경설정");
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case Menu.FIRST:
			Intent intent = new Intent(this, PrefSetting.class);
			// Passes the name of this screen and the current group id to the settings screen, then
			// closes this one.
			intent.putExtra("iFrom", "Vocabylist");
			intent.putExtra("VocaIdx", strIdx);
			startActivity(intent);
			finish();
			return true;
		}
		return false;
	}
    
    ////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////Lifecycle 정의//////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vocabylist);
        
        // TTS 변수 초기화
        mTts = new TextToSpeech(this, this);
		
		// 1. 인텐트 받기
        Intent intent = getIntent();
        strIdx = intent.getStringExtra("idx");
        
        // The dialog is shown before the thread starts, so mAfterDown always has a dialog to
        // dismiss.
        mProgress = ProgressDialog.show(this, "", "단어리스트를 추가합니다");
		mThread = new DownThread();
		
		// mSearch1 is looked up only after the thread starts. This is still ordered correctly
		// because mAfterDown runs on the main thread, which cannot process the message until
		// onCreate returns.
		mThread.start();
		mSearch1 = (EditText)findViewById(R.id.searchText1);
		
		//EditText 초기상태에서 키보드 보기 않기
		 InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		 // Keeps the soft keyboard hidden when the screen first opens.
		 imm.hideSoftInputFromWindow(mSearch1.getWindowToken(), 0);

		/* EditText에 입력되는 값에 변화가 있을 때 호출된다. */
		mSearch1.addTextChangedListener(new TextWatcher(){
            // Rebuilds the filter after every edit. Clearing the box rebinds the full list, and a
            // non-empty box rebinds only the prefix matches, using the same rule as mAfterDown.
            public void afterTextChanged(Editable s) {
                String strSearch;
                strSearch = mSearch1.getText().toString();
                // 검색어가 있을 때에는 앞부분이 일치하는 단어만 보여준다
                if(!strSearch.equals("")){                    	
                	m_orders2 = new ArrayList<Person>();
                    for(int j = 0; j < m_orders.size(); j++){  // 리스트를 돌린다.
                    	if (m_orders.get(j).getSubject().indexOf(strSearch)==0){
                			Person p1= new Person(m_orders.get(j).getstrID(),
                					m_orders.get(j).getSubject(),
                					m_orders.get(j).getName(),
                					m_orders.get(j).getNumber());
                    		m_orders2.add(p1);                			
                		}
                    }
                    personAdapter(1);
                }else{
                    personAdapter(2);                	
                }
                
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after){             
            }
            public void onTextChanged(CharSequence s, int start, int before, int count){
            }
        });
        mSearch1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {				
				EditText e1 = (EditText) findViewById(R.id.searchText1);
				
				//입력버퍼 활성화
				e1.setInputType(InputType.TYPE_TEXT_VARIATION_URI);
			}
		});
        
        // Cancel leads to the same place as the back key: VocaTrain with "bFlash" set to "true".
        Button bCancel=(Button)findViewById(R.id.btnCancel);
        bCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Vocabylist.this, VocaTrain.class);
				intent.putExtra("bFlash", "true");
				startActivity(intent);
				finish();
			}
        });
    }
    /**
     * Builds a new adapter on every call. Passing 1 shows m_orders2 and any other value shows
     * m_orders. The group id is copied into the adapter for the edit button.
     */
    public void personAdapter(int i)
    {
    	if( i == 1){
	    	PersonAdapter m_adapter = new PersonAdapter(Vocabylist.this, R.layout.vocarowbylist, m_orders2);
			setListAdapter(m_adapter);
			m_adapter.strGroupno = strIdx;
    	}else{
    		PersonAdapter m_adapter = new PersonAdapter(Vocabylist.this, R.layout.vocarowbylist, m_orders);
			setListAdapter(m_adapter);
			m_adapter.strGroupno = strIdx;
    	}
    }

    ////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////과목을 data binding/////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////
    /** listview 에 data binding 시키기 위한 ArrayAdapter*/
    private class PersonAdapter extends ArrayAdapter<Person> {
    	/**
    	 * Reread from the "bVocalistSound" preference, defaulting to false, on every getView. When
    	 * it is true, tapping a word shows its meaning without speaking it.
    	 */
    	boolean bMute;
        /**
         * The list this adapter shows; row positions index into it.
         */
        private ArrayList<Person> items;
        /**
         * Group id set by personAdapter and forwarded to vocaDisp by the edit button.
         */
        String strGroupno;

        public PersonAdapter(Context context, int textViewResourceId, ArrayList<Person> items) {
                super(context, textViewResourceId, items);
                this.items = items;
        }
        /**
         * Reuses convertView when given and inflates vocarowbylist otherwise. It fills the top
         * text with the subject and the bottom text with the Number field, then attaches three
         * click listeners that capture this row's position.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
                View v = convertView;
                final int iPosition = position;

	            if (v == null) {
	                    LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	                    v = vi.inflate(R.layout.vocarowbylist, null);
	            }
	            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(Vocabylist.this);
				bMute = pref.getBoolean("bVocalistSound", false);
	            final Person p = items.get(position);
	            if (p != null) {
	            	TextView tt = (TextView) v.findViewById(R.id.toptext);
	            	Button bDel = (Button) v.findViewById(R.id.btnDel);
	        		Button bEdit = (Button) v.findViewById(R.id.btnEdit);
	                 TextView bt = (TextView) v.findViewById(R.id.bottomtext);
	                 // An empty subject shows a placeholder label instead of a blank line.
	                 if(p.getSubject().equals("")) tt.setText("단어없음");
	                 else tt.setText(p.getSubject());
	                 // A null or blank Number shows only the "문장:" label.
	                 if(p.getNumber() == null) bt.setText("문장:");                
	                 else if(p.getNumber().trim().equals(""))  bt.setText("문장:");
	                 else bt.setText(p.getNumber());
	            	// Tapping the word toasts its Name field and speaks its Subject unless muted.
	            	// The position is looked up in m_orders or m_orders2 depending on whether the
	            	// search text is empty, which matches the list personAdapter bound.
	            	tt.setOnClickListener(new View.OnClickListener() {
	        			public void onClick(View v) {
	        				 String strSubject;
	        				 String strName;
                             //검색어가 없을때에는
	        				 mSearch1 = (EditText)findViewById(R.id.searchText1);
                             if(mSearch1.getText().toString().equals("")){
     	        				strSubject = m_orders.get(iPosition).getSubject();
     	        				strName = m_orders.get(iPosition).getName();
                             }else{
                     	        strSubject = m_orders2.get(iPosition).getSubject();
                     	        strName = m_orders2.get(iPosition).getName();
                             }
                             Toast.makeText(Vocabylist.this,strName, Toast.LENGTH_SHORT).show();
        	                 if(!bMute){
        	                 	sayHello(strSubject);
        	                 }
	        			}
	            	});
                 // 편집 버튼을 눌렀을때 String strIdx
                 bEdit.setOnClickListener(new View.OnClickListener() {
	                 // Opens vocaDisp with the row's id and the group id, then closes this screen.
	                 public void onClick(View v) {
	                	 String strID;
	                	 //검색어가 없을때에는
	                	 if(mSearch1.getText().toString().equals("")){
	                		 strID = m_orders.get(iPosition).getstrID();
	                	 }else{
	                		 strID = m_orders2.get(iPosition).getstrID();
	                	 }
	                	 Intent intent = new Intent(Vocabylist.this, vocaDisp.class);
	                     intent.putExtra("Intentidx",strID);
	                     intent.putExtra("strGroupno",strGroupno);
	                     startActivity(intent);
		     			 finish();
	                 }
	             });
                 //삭제버튼을 눌렀을대
                 bDel.setOnClickListener(new View.OnClickListener() {
	                 // Builds the delete statement from the selected row's id and asks for
	                 // confirmation. On confirm it deletes the row, then starts a fresh DownThread
	                 // whose handler rebinds the list using the current search text.
	                 public void onClick(View v) {
	                	 String strSubject;
	                	 String delSql;
	                	 //검색어가 없을때에는
	                	 mSearch1 = (EditText)findViewById(R.id.searchText1);
	                	 if(mSearch1.getText().toString().equals("")){
                			 strSubject = m_orders.get(iPosition).getSubject();
        	            	 delSql="Delete from vocabulary where id = "+m_orders.get(iPosition).getstrID(); 
	                	 }else{
        	            	 strSubject = m_orders2.get(iPosition).getSubject();
        	            	 delSql="Delete from vocabulary where id = "+m_orders2.get(iPosition).getstrID(); 
	                	 }	       
	                     new AlertDialog.Builder(Vocabylist.this).setTitle(strSubject+"를 삭제하시겠습니까?")
	        			 .setPositiveButton("확인",new DialogInterface.OnClickListener() {
	        					public void onClick(DialogInterface dialog,int which) {
	        						try
	        						{
	        							// CREATE_IF_NECESSARY makes the call create the database
	        							// file if it does not exist.
	        							SQLiteDatabase db=openOrCreateDatabase("bible.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);						
	        							db.execSQL(delSql);
                                        db.close();
	        							Toast.makeText(Vocabylist.this,strSubject+"를 단어장에서 삭제하였습니다.", Toast.LENGTH_LONG).show();
	        							mProgress = ProgressDialog.show(Vocabylist.this, "", "단어리스트를 재편성합니다");
	        					        mThread = new DownThread();
	        					        mThread.start();
	        						}catch(Exception ex)
	        						{
	        							// A failed delete shows the exception message, and the
	        							// list is not reloaded.
	        							Toast.makeText(Vocabylist.this, ex.getMessage(), Toast.LENGTH_LONG).show();
	        						}
	        					}
	        				})
	        				.setNegativeButton("취소",new DialogInterface.OnClickListener() {
	        					// Cancel does nothing beyond the dialog's default dismissal.
	        					public void onClick(DialogInterface dialog,int which) {
	        						
	        					}
	        				})
	        				.show();
	                 }
	             });
            }
            return v;
	    }
    }    
    
    ////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////리스트 클릭 시 호출//////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////
    /** 리스트 클릭 시 호출 */
    @Override
    public void onListItemClick(ListView list, View view, int position, long id) {
    }
    
    ////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////백그라운드 다운로드 ///////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////
	class DownThread extends Thread {

		String mResult;

		DownThread() {
		}

		/**
		 * Runs off the main thread. It replaces m_orders with a new list, loads every vocabulary
		 * row for the group and always ends by messaging mAfterDown, even after an error, so the
		 * progress dialog is dismissed.
		 */
		public void run() {
			//SQLite 쿼리
			m_orders = new ArrayList<Person>();  
			SQLiteDatabase db = null;
			try
			{
				try
				{
					db=openOrCreateDatabase("bible.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);						
				}catch(Exception e)
				{
					Log.e("ERROR", "ERROR IN CODE:" + e.toString());
				}
				
				// The group id is bound to the ? placeholder rather than written into the SQL
				// text.
				Cursor c = db.rawQuery("SELECT id,word,content,opt2 FROM vocabulary where groupno=?",new String[]{strIdx});	
				// With no words in the group, it shows a toast, opens MainMenu and finishes this
				// screen.
				if(c.getCount()==0 && db !=null )
				{
					// 토스트는 UI 쓰레드에서 띄운다
					runOnUiThread(new Runnable() {
						// Toasts must be shown from a thread with a Looper, so this one is posted
						// to the UI thread.
						public void run() {
							Toast.makeText(Vocabylist.this, "암기할 단어가 없습니다.", Toast.LENGTH_LONG).show();
						}
					});
					db.close();
					Intent intent = new Intent(Vocabylist.this, MainMenu.class);
					startActivity(intent);
					finish();
				}
				c.moveToFirst();  		
		    	for(int i=0;i < c.getCount(); i++)
		    	{
		    		// Column order maps to fields: id to strID, word to Subject, content to Name
		    		// and opt2 to Number.
		    		Person p1= new Person(c.getString(0),c.getString(1),c.getString(2),c.getString(3));
		    		m_orders.add(p1);
			    	c.moveToNext();
		    	}
		    	c.close();Log.e("c.close()","");
				db.close();Log.e("db.close()","");
			}catch(Exception ex)
			{
				Log.e("ERROR", "ERROR IN CODE:" + ex.toString());
			}
			
			// 백그라운드 처리 끝을 알림
			mAfterDown.sendEmptyMessage(0);
		}
	}
    ////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////앱 종료시 호출/////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onDestroy() {
	    // stop ends any speech in progress, and shutdown releases the engine.
	    if (mTts != null) {
		    mTts.stop();
		    mTts.shutdown();
	    }
	    super.onDestroy();
    }

    ////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////Text To Speech/////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////
    public void onInit(int status)
    {
	    // Once the engine is ready, the language is set to US English; a missing-data result is
	    // not acted on.
	    if (status == TextToSpeech.SUCCESS) {
		    if (mTts.setLanguage(Locale.US) == TextToSpeech.LANG_MISSING_DATA) {	
		    }
	    }
    }
    private void sayHello(String str) {
	    // QUEUE_FLUSH drops any speech still queued, so each tap speaks only the latest word.
	    mTts.speak(str, TextToSpeech.QUEUE_FLUSH, null);
    }
    /////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////// 과목을 저장할 array[Person]//////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////
    /** 과목을 저장할 array[Person] */
    class Person{
    	/**
    	 * Holds one vocabulary row exactly as DownThread or the search filter built it. Its fields
    	 * are set only in the constructor.
    	 */
    	private String strID;
        private String Subject;
        private String Name;
        private String Number;
        public  Person(String _strID, String _Subject, String  _Name, String _Number ){
        	strID = _strID;
            Subject = _Subject;
            Name = _Name;
            Number = _Number;
        }
        public String getstrID(){
        	return strID;
        }
        public String getSubject(){
               return Subject;
        }
        public String getName(){
               return Name;
        }
        public String getNumber(){
            return Number;
        }
 }	    
    ////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////다른 activity 호출/////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
