/*
 * Reads every row of the Kyodok table from bible.db on a worker thread into m_orders, then posts
 * to mAfterDown, which builds the list adapter on the UI thread and closes the progress dialog.
 * The dialog is shown before the thread starts, and the handler is the only place it is dismissed.
 * The spinner of index labels and the number box both move the list by position, and the typed
 * number is also highlighted in red wherever it appears in row text. The back key returns to
 * MainMenu.
 */
package net.melvono.mkoi.market;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.InputFilter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

//교독문 리스트화면
public class tabKyodok extends ListActivity{

    DownThread mThread;
    ProgressDialog mProgress;
    PersonAdapter m_adapter;
    /**
     * Filled by DownThread on the worker thread and read only by mAfterDown after that thread has
     * sent its message, so the adapter never sees a half-built list.
     */
    ArrayList<Person> m_orders;

    EditText mSearch1; //검색입력창
    EditText mSearch2;

    /**
     * Written by the search button and read by PersonAdapter.getView for highlighting; it stays
     * null until the first search, and getView turns null into an empty string.
     */
    String mSearchStr1; //입력 찾기점
    String mSearchStr2;

    String strIntentStr1; //intent 입력 찾기점
    String strIntentStr2;

    String  strIntentEngKor;
    String  strIntentPos;
    String  strIntentSpinPos;

    boolean bEngKor = false;
    /**
     * Kept equal to the spinner's last chosen index, which is also the list row it scrolls to.
     */
    int spinPosition = 0;   //  스핀 포지션 위치

    //인덱스 스트링 구성
    String arGeneral1[] = {
        "1.시편1편", "2.시편2편", "3.시편4편", "4.시편5편", "5.시편8편", "6.시편10편", "7.시편13편",
        "8.시편14편", "9.시편15편", "10.시편16편", "11.시편17편", "12.시편19편", "13.시편23편",
        "14.시편24편", "15.시편27편", "16.시편28편", "17.시편 29편", "18.시편31편", "19.시편32편",
        "20.시편 33편", "21.시편34편", "22.시편37편", "23.시편43편", "24.시편46편", "25.시편47편",
        "26.시편50편", "27.시편51편", "28.시편63편", "29.시편65편", "30.시편67편", "31.시편 68편",
        "32.시편71편", "33.시편72편", "34.시편81편", "35.시편84편", "36.시편 90편", "37.시편91편",
        "38.시편92편", "39.시편95편", "40.시편96편", "41.시편97편", "42.시편98편", "43.시편99편",
        "44.시편100편", "45.시편103편", "46.시편104편", "47.시편105편", "48.시편106편",
        "49.시편108편", "50.시편116편", "51.시편118편", "52.시편119편", "53.시편121편",
        "54.시편126편", "55.시편127편", "56.시편128편", "57.시편130편", "58.시편133편",
        "59.시편136편", "60.시편139편", "61.시편142편", "62.시편143편", "63.시편145편",
        "64.시편148편", "65.시편149편", "66.시편150편",
        "67.잠언 3장", "68.이사야 40장(1)", "69.이사야 40장(2)", "70.이사야 42장", "71.이사야 55장",
        "72.이사야 58장", "73.이사야 65장", "74.마태복음 5장", "75.마태복음 6장", "76.요한복음 1장",
        "77.요한복음 3장", "78.요한복음 14장", "79.요한복음 15장", "80.고린도후서 4장",
        "81.에베소서 4장", "82.빌립보서 2장", "83.빌립보서 4장", "84.히브리서 11장",
        "85.요한1서 4장", "86.요한계시록 14장", "87.요한계시록 21장", "88.세례(침례)(1)", "89.세례(침례)(2)",
        "90.세례(침례)(3)", "91.성찬(1)", "92.성찬(2)", "93.새해(1)", "94.새해(2)", "95.가정주일",
        "96.어린이주일", "97.청년주일", "98.어버이주일", "99.나라 사랑(1)", "100.나라 사랑(2)",
        "101.나라사랑(3)", "102.나라사랑(4)", "103.나라 사랑(5)", "104.종교개혁주일", "105.감사절(1)",
        "106.감사절(2)", "107.임직식(1)", "108.임직식(2)", "109.헌당예배", "110.선교주일",
        "111.성서주일", "112.교회교육주일", "113.자연과 환경", "114.이웃 사랑", "115.구주 강림(1)",
        "116.구주 강림(2)", "117.구주 강림(3)", "118.구주 강림(4)", "119.성탄절(1)", "120.성탄절(2)",
        "121.주현절(1)", "122.주현절(2)", "123.주현절(3)", "124.사순절(1)", "125.사순절(2)",
        "126.사순절(3)", "127.사순절(4)", "128.사순절(5)", "129.종려주일", "130.고난주간(1)",
        "131.고난주간(2)", "132.고난주간(3)", "133.부활절(1)", "134.부활절(2)", "135.성령 강림(1)",
        "136.성령 강림(2)", "137.삼위일체",
    };   

    /**
     * Created while the activity is being constructed on the main thread, so handleMessage runs on
     * that thread, where the list view may be touched.
     */
    Handler mAfterDown = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try{				
				//데이타를 보여줄 어댑터 생성 
				m_adapter = new PersonAdapter(tabKyodok.this, R.layout.search_row, m_orders);
				setListAdapter(m_adapter);
				getListView().setFastScrollEnabled(true);                                                                                                  
					
				mProgress.dismiss();
			}catch (Exception e){
				Log.e("ERROR", "ERROR IN CODE:" + e.toString());
			}
		}
	};
	
	/**
	 * For the back key, MainMenu is opened and this screen finished; the key is still passed on to
	 * the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){			 
			Intent intent = new Intent(this, MainMenu.class);
			startActivity(intent);
			finish();
		}	
		return super.onKeyDown(keyCode, event);		
	}
	
	public void onConfigurationChanged(Configuration newConfig){
		//반드시 호출해야한다.
		super.onConfigurationChanged(newConfig);
	}
	
	
    @Override                                                                                                                                          
	public void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabkyodok);
		
	     mSearch1 = (EditText)findViewById(R.id.searchText1);
	     //키패드 숨기기
         InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
         imm.hideSoftInputFromWindow(mSearch1.getWindowToken(), 0);
         
  		 // Limits input to three characters, enough for the highest entry number, 137.
  		 mSearch1.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3)});
         
 		mProgress = ProgressDialog.show(this, "", "교독문을 준비합니다");
		mThread = new DownThread();					
		mThread.start();
				                                                                                                                   	
      	// 스피너 사용하기
        final Spinner mySpinner = (Spinner) findViewById(R.id.spinner);
        //스핀 활성화
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(                                                                             
        		this, R.layout.kyodokspinrow, R.id.SearchBound, arGeneral1); 
        //스핀 포지션 복구
        mySpinner.setSelection(spinPosition);
        //스핀 어댑터 확성화
        mySpinner.setAdapter(adapter);
        
           
        Button bSearch = (Button)findViewById(R.id.btnSearch);
   			bSearch.setOnClickListener(new View.OnClickListener() {		
   			public void onClick(View v) {
   				mSearchStr1 = mSearch1.getText().toString();
   			// An empty box is ignored, so parseInt is never given an empty string.
   			if(!mSearchStr1.equals(""))
   			{
   				int ipos = Integer.parseInt(mSearchStr1);
   				// Numbers are 1-based but list rows are 0-based; typing 5 selects row 4, the fifth
   				// entry, and anything over 137 only shows a warning.
   				if (ipos > 137)
   					Toast.makeText(tabKyodok.this, "137이하의 숫자를 입력하세요!", Toast.LENGTH_LONG).show();
   				else
   					getListView().setSelection(ipos -1);
   			}
   			}
   			});
                        
        // 스핀 리스너
        mySpinner.setOnItemSelectedListener(                                                                                             
                    new AdapterView.OnItemSelectedListener() {     
            // The position goes straight to the list; choosing the 13th label (index 12) scrolls
            // to row 12.
            public void onItemSelected(AdapterView<?> parent,                                                                                      
                    View view, int position, long id) {  
				spinPosition = position;
				getListView().setSelection(position);
            }
            public void onNothingSelected(AdapterView<?> parent) {                                                                               
            }                
            });  
          
	}  
    
    // 스레드 클래스
    class DownThread extends Thread {
    	String mResult;    	
    	
    	/**
    	 * No setup is needed; all state lives in the outer activity's fields.
    	 */
    	DownThread() {
    	}
      	     	
 		public void run() {
 			// A fresh list is made on each run, so the handler only sees rows from this load.
 			m_orders = new ArrayList<Person>();
 			SQLiteDatabase db = null;
 			Cursor c = null;
 			
 			// If opening fails, db stays null and the query below throws, which the second catch
 			// logs before the message is still sent.
 			try { 						       			
				db = openOrCreateDatabase("bible.db", SQLiteDatabase.CREATE_IF_NECESSARY, null); 
			} catch (Exception e) {
				Log.e("ERROR", "ERROR IN CODE:" + e.toString());
			}
 			
 			try {
             	String strSQL = "SELECT * FROM Kyodok";
				c = db.rawQuery(strSQL, null);
				int rowcount = c.getCount();
	   			// A worker thread cannot show a Toast itself, so the empty-table notice is posted
	   			// to the UI thread; the loop below then runs zero times.
	   			if (rowcount == 0 && db != null) {	   			
	   				runOnUiThread(new Runnable() { public void run() { Toast.makeText(tabKyodok.this, "없는 교독문입니다", Toast.LENGTH_LONG).show(); } });
	   				db.close();   				
	   			}
	   			
	   			c.moveToFirst();			
				for (int i = 0; i < rowcount; i ++) {
				  	    // The first three columns are taken in order as number, title and body
				  	    // text.
				  	    Person p1 = new Person(c.getString(0), c.getString(1), c.getString(2));
	               		m_orders.add(p1);
				    	c.moveToNext();

				}  
				c.close();
				db.close();
				
			} catch (Exception e) {
				Log.e("ERROR", "ERROR IN CODE:" + e.toString());
				// Cursor and database are closed here only if they were opened and are still open,
				// because the exception may come before or after they were opened.
				if (c != null) c.close();
				if (db != null && db.isOpen()) db.close();
			}
 			// Sent on every path, including failures, so the progress dialog is always dismissed
 			// and the adapter gets a list, even an empty one.
 			mAfterDown.sendEmptyMessage(0);
 		}
 	}
  		
// 실제 우리가 사용할 데이터라고 생각하면 됨
	class Person {
		private String strID;
	    private String Subject;
	    private String Name;
	    
	    /**
	     * Stores one Kyodok row: strID is shown as the number, Subject as the bold title and Name
	     * as the body text.
	     */
	    public Person(String _strID, String _Subject, String _Name) {
	    	strID = _strID;
	        Subject = _Subject;
	        Name = _Name;
	    }
	            
	    public String getstrID() {
	            return strID;
	    }
	        
	    public String getSubject() {
	        return Subject;
	    }
	    
	    public String getName() {
	        return Name;
	    }
	}
	 
//  어레이 리스트(ArrayList) 와 이렇게 만든 내 데이터의 정체를 알려줄 Adapter 정의
	
    private class PersonAdapter extends ArrayAdapter<Person> {

        /**
         * The same list object passed to the superclass; getView reads rows from it by position.
         */
        private ArrayList<Person> items;

        public PersonAdapter(Context context, int textViewResourceId, ArrayList<Person> items) {
                super(context, textViewResourceId, items);
                this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row view is reused when the list offers one, and search_row is
                // inflated only when it doesn't.
                View v = convertView;
                if (v == null) {
                    LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    v = vi.inflate(R.layout.search_row, null);
                }
                Person p = items.get(position);
                
                if (p != null) {
                		                	
                	TextView bt = (TextView) v.findViewById(R.id.bottomtext);   
					
                	// Html.fromHtml ignores raw line breaks, so CRLF pairs in the body become <br>
                	// tags to keep the text's lines.
                	String strf = p.getName().replace("\r\n", "<br>"); 

                	if(mSearchStr1 == null)
                		mSearchStr1 = "";
                	
                	// Every occurrence of the searched number is wrapped in a red font tag; after
                	// searching 23, both the row that is jumped to and any body text containing
                	// "23" show it in red. Rows already drawn change only when getView runs for
                	// them again.
                	if(!mSearchStr1.equals(""))
                		strf = strf.replace(mSearchStr1, "<font color=\"#00FF0000\">"+mSearchStr1+"</font>");
                		
                	// 붉은 색:#00FF0000
                	bt.setText(Html.fromHtml("<b><font color=\"#00FF0000\">"+p.strID+ ".</font></b> " + "<b>" + p.getSubject() + "</b>"   + "<br>" +strf));
                }
                
                return v;
        }
    }
}
