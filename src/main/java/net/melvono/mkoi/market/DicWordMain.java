/*
 * Shows a searchable word list read from the dicword table of the local abible.db database.
 * onCreate shows a progress dialog and starts DownThread, which fills m_orders off the UI thread
 * and then messages mAfterDown. The handler dismisses the dialog and binds the list, applying any
 * search text typed during loading. Each edit of the search box rebuilds m_orders2 from words that
 * start with the typed text, and personAdapter switches the list between m_orders2 and m_orders.
 * Tapping a row's word speaks it unless muted; tapping its meaning or Edit button opens
 * DicWordDisp with the row's code.
 */
package net.melvono.mkoi.market;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

public class DicWordMain extends ListActivity implements TextToSpeech.OnInitListener {
	@Override
	public boolean onKeyDown (int keyCode, KeyEvent event) {
		// Back opens DicMenu and finishes this screen, then still passes the key on to the default
		// handling.
		if(keyCode==KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this,DicMenu.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode,event);
	}	
	/**
	 * Full list built by DownThread, one Person per dicword row in cursor order.
	 */
	ArrayList<Person> m_orders;
	/**
	 * Prefix-filtered copies of m_orders entries, rebuilt on every nonempty search; rows index
	 * into this list whenever the search box has text.
	 */
	ArrayList<Person> m_orders2;
	private static final Random RANDOM = new Random();	
	String strIdx;
	ProgressDialog mProgress;
	EditText mSearch1;
	DownThread mThread;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dicwordbylist);
		// The activity is its own init listener, so onInit sets the language once the engine
		// reports ready.
		mTts = new TextToSpeech(this, this);
		strIdx = getIntent().getStringExtra("idx");
		
		// The dialog stays up until mAfterDown dismisses it after DownThread sends its message.
		mProgress = ProgressDialog.show(DicWordMain.this,"","단어리스트를 추가합니다");
		mThread = new DownThread();
		mThread.start();
		
		mSearch1 = (EditText) findViewById(R.id.searchText1);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);        
        imm.hideSoftInputFromWindow(mSearch1.getWindowToken(), 0); 
	    
		
		/* 입력문자에 따라 검색결과를 보여주는 부분 */
        mSearch1.addTextChangedListener(new TextWatcher() {
        	public void afterTextChanged(Editable s) {
        		String searchStr = mSearch1.getText().toString();
        		// Empty text falls back to mode 2, which rebinds the full list.
        		if(!searchStr.equals("")){
        			m_orders2 = new ArrayList<Person>();
        			for(int j =0 ; j < m_orders.size();j++) {
            			// indexOf == 0 keeps only case-sensitive prefix matches: searching "ap"
            			// keeps "apple" but drops "grape", where "ap" is found at index 2.
            			if(m_orders.get(j).getWord().indexOf(searchStr) == 0) {
            				Person p1 = new Person(m_orders.get(j).getCode(),
            						m_orders.get(j).getWord(),
            						m_orders.get(j).getMean());
            				m_orders2.add(p1);
            			}
            		}
        			personAdapter(1);
        		}
        		else {
        			personAdapter(2);
        		}
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
        });
        
        mSearch1.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View v){
        		EditText mSearch1;
        		mSearch1 = (EditText) findViewById(R.id.searchText1);
        		mSearch1.setInputType(InputType.TYPE_CLASS_TEXT);
        	}
        });
		
		final Button bCancel = (Button) findViewById(R.id.btnCancel);
		bCancel.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				// Cancel leads to DicManMain, while Back leads to DicMenu.
				Intent intent = new Intent(DicWordMain.this,DicManMain.class);				
				startActivity(intent);
				finish();
			}
		});
	}
	/**
	 * Mode 1 binds m_orders2 and any other value binds m_orders; each call builds a new adapter,
	 * so the list is redrawn from its start.
	 */
	public void personAdapter(int mode ) {
		if(mode == 1) {
			PersonAdapter m_adapter = new PersonAdapter(DicWordMain.this, R.layout.dicwordrowbylist, m_orders2);
			setListAdapter(m_adapter);
		}
		else {
        	PersonAdapter m_adapter = new PersonAdapter(DicWordMain.this, R.layout.dicwordrowbylist, m_orders);
        	setListAdapter(m_adapter);			
		}
	}	
	@Override
	public void onListItemClick(ListView list, View view, int position, long id) {
	}
	/**
	 * Holds one row's code, word and meaning, set once in the constructor.
	 */
	class Person {
		private String code;
		private String word;
		private String mean;
		
        public Person( String _strCode, String _strWord, String _strMean ) {
        	code = _strCode;
        	word = _strWord;
        	mean = _strMean;
        }
        public String getCode() { return code; }
        public String getWord() { return word; }
        public String getMean() { return mean == null ? "" : mean; } // a null meaning reads as empty text
	}
	private class PersonAdapter extends ArrayAdapter<Person> {
		private ArrayList<Person> items;
		String strGroupno;
		boolean bMute;
		public PersonAdapter(Context context, int textViewResourceId, ArrayList<Person> items) {
	       super(context, textViewResourceId, items);
	       this.items = items;
	    }
		@Override		
	    public View getView(final int position, View convertView, ViewGroup parent) {
    		// Row listeners are reattached on every bind, so a recycled view always acts on the
    		// position it now shows.
    		final int iPosition = position;
	            View v = convertView;
	            if (v == null) {
	                LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	                v = vi.inflate(R.layout.dicwordrowbylist, null);
	            }
	            // The mute preference is read again on every row bind, so a changed setting
	            // applies to rows drawn afterwards.
	            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(DicWordMain.this);
	    		bMute = pref.getBoolean("bVocalistSound",false);	            
	            Person p = items.get(position);
	            if (p != null) {
	                    TextView tt = (TextView) v.findViewById(R.id.toptext);
	                    Button bEdit = (Button) v.findViewById(R.id.btnEdit);
	                    TextView bt = (TextView) v.findViewById(R.id.bottomtext);
	                    if(p.getWord().equals("")) { tt.setText(""); }
	                    else { tt.setText(p.getWord()); }
	                    if(p.getMean() == null) { bt.setText(""); }
	                    else if(p.getMean().trim().equals("")) { bt.setText(""); }
	                    else { bt.setText(p.getMean().replaceAll("@", "'")); }	                    	
		                tt.setOnClickListener(new View.OnClickListener() {
		                	public void onClick(View v){
		                		String strSubject;
		                		mSearch1 = (EditText) findViewById(R.id.searchText1);
			                	// The list is chosen by whether the search box is empty at click
			                	// time, matching what personAdapter bound: empty means m_orders,
			                	// otherwise m_orders2.
			                	if(mSearch1.getText().toString().equals("")) {  
			                		strSubject = m_orders.get(iPosition).getWord();
			                		// A newline just before a double quote is removed.
			                		Toast.makeText(DicWordMain.this, m_orders.get(iPosition).getMean().replaceAll("@", "'").replace("\n\"","\""), Toast.LENGTH_LONG).show();
			                	}
			                	else { 
			                		strSubject = m_orders2.get(iPosition).getWord();
			                		Toast.makeText(DicWordMain.this, m_orders2.get(iPosition).getMean().replaceAll("@", "'").replace("\n\"","\""), Toast.LENGTH_LONG).show();
			                	}
			                	// bMute true suppresses speech; the word still appears in the
			                	// toast.
			                	if(!bMute) { sayHello(strSubject); }
			                }		                	
		                });
		                // The meaning text and the Edit button both pass the row's code as
		                // "Intentidx" to DicWordDisp and close this screen.
		                bt.setOnClickListener(new View.OnClickListener() {
		                	public void onClick(View v){
		                		Intent intent = new Intent(DicWordMain.this,DicWordDisp.class);
			                	if(mSearch1.getText().toString().equals("")) {  intent.putExtra("Intentidx", m_orders.get(iPosition).getCode()); }
			                	else { intent.putExtra("Intentidx", m_orders2.get(iPosition).getCode()); }		                		
		                		startActivity(intent);
		                		finish();
		                	}
		                });
		                bEdit.setOnClickListener(new View.OnClickListener() {
		                	public void onClick(View v){
		                		Intent intent = new Intent(DicWordMain.this,DicWordDisp.class);
			                	if(mSearch1.getText().toString().equals("")) { intent.putExtra("Intentidx", m_orders.get(iPosition).getCode()); }
			                	else { intent.putExtra("Intentidx", m_orders2.get(iPosition).getCode()); }		                		
		                		startActivity(intent);
		                		finish();
		                	}
		                });	                
	            }
	            return v;
        }
	}
	@Override
	public void onDestroy() {
		// stop halts current speech and shutdown releases the engine before the activity goes
		// away.
		if (mTts != null) {
	        mTts.stop();
	        mTts.shutdown();
	    }
	    super.onDestroy();
	}
	@Override
	public void onInit(int status) {
		// US English is set only on success; on any other status no language is set.
		if (status == TextToSpeech.SUCCESS) {
	        mTts.setLanguage(Locale.US);
	    } else{ }
	}	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) { }
    
    private TextToSpeech mTts;    
    /**
     * QUEUE_FLUSH drops whatever is still queued or speaking, so a new tap cuts off the previous
     * word.
     */
    private void sayHello(String text) {
        mTts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }
    
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may touch views even though the message comes from DownThread.
	 */
	Handler mAfterDown = new Handler() { // 핸들러가 뷰를 관여
		@Override
		public void handleMessage(Message msg) {
			try {
				// Dismissing first means the dialog closes even if the binding below throws; such
				// errors are logged, not rethrown.
				mProgress.dismiss();
				// Text typed while loading is applied here, since the text watcher only reacts to
				// later edits.
				String searchStr = mSearch1.getText().toString(); /*입력된 글자가 존재하는 경우만 검색하겠다는 거*/
	    		if(!searchStr.equals("")){
	    			m_orders2 = new ArrayList<Person>();
	    			for(int j =0 ; j < m_orders.size();j++) { /*order에 들어있는 애들 중 검색어로 시작하는 것만 order2에 넣겠다*/
	        			if(m_orders.get(j).getWord().indexOf(searchStr) == 0) {
	        				Person p1 = new Person(m_orders.get(j).getCode(),
		            						m_orders.get(j).getWord(),
		            						m_orders.get(j).getMean());
		            			m_orders2.add(p1);
	        			}
	        		}
	    			personAdapter(1);
	    		}
	    		else {
	    			personAdapter(2);
	        	}
			} catch (Exception e)
			 {
			   Log.e("ERROR", "ERROR IN CODE:" + e.toString());
			 }
		}
	};
	class DownThread extends Thread { // 다른 스레드가 데이터 관여
		String mResult;
		 @Override
		 public void run() {
		  // A fresh list is assigned at the start of each run, so entries from an earlier load are
		  // not kept.
		  m_orders = new ArrayList<Person>();
		  SQLiteDatabase db = null;
		  try
		  {
			  // CREATE_IF_NECESSARY creates an empty database file when none exists; the query
			  // below then throws because the table is absent, and the catch logs it, leaving
			  // m_orders empty.
			  db = openOrCreateDatabase(
				        "abible.db",
				        SQLiteDatabase.CREATE_IF_NECESSARY,
				        null);
		  } catch (Exception e)
		  {
		 	   Log.e("ERROR", "ERROR IN CODE:" + e.toString());
		  }
		  try
		  {
			  Cursor c = db.rawQuery("SELECT code,word,mean FROM dicword",null);
			  int rowcount = c.getCount();
			  if(rowcount == 0 && db != null) {
				  // The toast is posted through runOnUiThread because this code runs on the worker
				  // thread.
				  runOnUiThread(new Runnable() { public void run() { Toast.makeText(DicWordMain.this, "사전내용이 없습니다.", Toast.LENGTH_LONG).show(); } });
				  db.close();
				  Intent intent = new Intent(DicWordMain.this,MainMenu.class);
				  startActivity(intent);
				  finish();
			  }
		  	  // Columns are read by position in the SELECT order: 0 code, 1 word, 2 mean; the loop
		  	  // runs rowcount times, advancing the cursor once per row.
		  	  c.moveToFirst();
		  	  for(int i = 0 ; i < rowcount ; i++ )  {
		  		  Person p1 = new Person(c.getString(0),
		  				   c.getString(1),
		  				   c.getString(2));
		  		  m_orders.add(p1);
		  		  c.moveToNext();
		  	  }
		  	  c.close();
		  	  Log.e("c.close()","");
		  	  db.close();
		  	  Log.e("db.close()","");
		  } catch (Exception e)
		  {
		 	   Log.e("ERROR", "ERROR IN CODE:" + e.toString());
		  }
		  // The message is sent after both success and failure, so the handler runs and the
		  // progress dialog is dismissed either way.
		  mAfterDown.sendEmptyMessage(0);
		  return;
		 }
		}
}
