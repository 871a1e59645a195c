/*
 * Shows one page of a remote notice board as a list and lets the user page through it. onCreate
 * shows a progress dialog and starts DownThread for the list page, passing board and page
 * parameters when both intent extras are present. The thread reads the response as EUC-KR text
 * into mResult and signals mAfterDown. On the main thread, mAfterDown parses the text into page
 * counters, prev/next links, Person rows and bList, a parallel list of post links. The Prev and
 * Next buttons start a fresh DownThread from strPrev or strNext, and a list click opens
 * boardContent with the chosen link.
 */
package net.melvono.mkoi.market;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.StringTokenizer;

public class NoticeBoard extends ListActivity {
	
    /**
     * Index i holds the post link for list row i, filled in the same order as the adapter's Person
     * rows.
     */
    ArrayList<String> bList;
	DownThread mThread;
	/**
	 * curPage and totalPage are replaced after each parse and read as integers by the Next and
	 * Prev buttons.
	 */
	String curPage;
	String curBoard;
	/**
	 * Raw anchor fragments for the previous and next pages; they stay null until the first good
	 * parse, so the buttons do nothing before then.
	 */
	String strPrev;
	String strNext;
	ProgressDialog mProgress;
	String strText;
	String totalPage;

	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event){ 
	       
	    if(keyCode==KeyEvent.KEYCODE_BACK) 
	    {
	    	// Back opens MainMenu and finishes this screen rather than only popping it;
	    	// super.onKeyDown still runs afterwards.
	    	Intent intent = new Intent(this, MainMenu.class);
	    	startActivity(intent);
	    	finish();
	    }      
	    
	    return super.onKeyDown(keyCode,event);  
	}   
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.noticeboard);

        Intent intent = getIntent();
        curPage = intent.getStringExtra("strPage");
        curBoard = intent.getStringExtra("strBoard");
        // This dialog is dismissed in mAfterDown, which the thread always signals, even when the
        // fetch fails.
        mProgress = ProgressDialog.show(NoticeBoard.this, "", "검색중...");
        
        // Page and board are only sent when both extras are present; otherwise the default list
        // page is fetched.
        if (curPage!=null && curBoard !=null){
        	mThread = new DownThread("http://www.biblesite.example/mboard/list.asp?board="+curBoard+"&Page="+curPage);
            mThread.start(); // thread 방출
        } else {
        	mThread = new DownThread("http://www.biblesite.example/mboard/list.asp");
            mThread.start(); // thread 방출
        }
        		
        Button bNext = (Button)findViewById(R.id.btnNext);
        bNext.setOnClickListener( new View.OnClickListener() {

        	public void onClick(View v) {
        		if (strNext == null) return; // 목록을 받지 못했다
        		// Splitting on the quote-bracket pair and stripping the opening href text leaves
        		// the relative path; for example <a href="p?n=3">next gives p?n=3.
        		String [] strAry = strNext.split("\">");
        		// For example, with curPage 5 and totalPage 5 the user only gets the last-page
        		// toast and no fetch starts.
        		if (Integer.parseInt(curPage) >= Integer.parseInt(totalPage)){
        			Toast mToast = Toast.makeText(getApplicationContext(),"마지막 페이지 입니다!",Toast.LENGTH_SHORT);
                   	mToast.show();
        		} else {
		        	mProgress = ProgressDialog.show(NoticeBoard.this, "", "검색중...");
		        	mThread = new DownThread("http://www.biblesite.example/mboard/"+strAry[0].replace("<a href=\"",""));
		            mThread.start(); // thread 방출
        		}
        	}
        });
        
        Button bPrev = (Button)findViewById(R.id.btnPrev);
        bPrev.setOnClickListener( new View.OnClickListener() {

        	public void onClick(View v) {
        		if (strPrev == null) return; // 목록을 받지 못했다
        		String [] strAry = strPrev.split("\">");
        		// Page 1 is the lower bound, so Prev does nothing beyond a toast there.
        		if (Integer.parseInt(curPage) <= 1){
        			Toast mToast = Toast.makeText(getApplicationContext(),"처음 페이지입니다!",Toast.LENGTH_SHORT);
                   	mToast.show();
           		} else {
        	        mProgress = ProgressDialog.show(NoticeBoard.this, "", "검색중...");
        	        mThread = new DownThread("http://www.biblesite.example/mboard/"+strAry[0].replace("<a href=\"",""));
        	        mThread.start(); // thread 방출
        		}
        	}
	    });
        
        Button bBack = (Button)findViewById(R.id.btnBack);
        bBack.setOnClickListener( new View.OnClickListener() {

        	public void onClick(View v) {
        		Intent intent = new Intent(NoticeBoard.this, MainMenu.class);
                startActivity(intent);
                finish();
        	}
	    });
        
        Button bMail = (Button)findViewById(R.id.btnEmail);
        bMail.setOnClickListener(new View.OnClickListener(){  	  
	    		public void onClick(View v) {  
		   
	    			// Opens a mail composer with a preset recipient and an empty subject and body.
	    			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
	           
	    			emailIntent.setType("text/plain");  
	    			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,new String[]{"support@mail.example"});  
	    			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,"");  
	    			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,"");  
	   
	    			startActivityForResult(emailIntent,0);  
	        	}
      	});
    }
           // onCreate

    /** ListView 선택시 처리 **/
    public void onListItemClick(ListView list, View view, int position, long id) {
    	Intent intent = new Intent(NoticeBoard.this, boardContent.class);  
        // Each ? in the selected link is replaced by ~ before it is passed as strUrl; this list
        // activity then finishes.
        intent.putExtra("strUrl", bList.get(position).replace("?", "~"));
    	startActivityForResult(intent,0);
    	finish();
    }

    /** yyyy:mm:dd => Calendar **/
    public Calendar StrToDate(String date, String delim) {
    	StringTokenizer token = new StringTokenizer(date, delim);
    	Calendar cal = Calendar.getInstance();
    	cal.set(Calendar.YEAR, Integer.parseInt(token.nextToken()));
    	cal.set(Calendar.MONTH, Integer.parseInt(token.nextToken()) - 1);
    	cal.set(Calendar.DATE, Integer.parseInt(token.nextToken()));
    	cal.set(Calendar.HOUR, 0);
    	cal.set(Calendar.MINUTE, 0);
    	cal.set(Calendar.SECOND, 0);
    	return cal;
    }

    /** Calendar => yyyy:mm:dd **/
    public String DateToStr(Calendar cal, String delim) {
    	StringBuffer str = new StringBuffer();
    	str.append(cal.get(Calendar.YEAR));
    	str.append(delim);
    	if (cal.get(Calendar.MONTH) + 1 < 10) str.append("0");
    	str.append(cal.get(Calendar.MONTH) + 1);
    	str.append(delim);
    	if (cal.get(Calendar.DATE) < 10) str.append("0");
    	str.append(cal.get(Calendar.DATE));
    	return str.toString();
    }

    /** 정보 표시 처리 **/
    private class PersonAdapter extends ArrayAdapter<Person> {
    	private ArrayList<Person> items;
    		
    	public PersonAdapter(Context context, int textViewResourceId, ArrayList<Person> items) {
                    super(context, textViewResourceId, items);
                    this.items = items;
    	}
    		
    	@Override
    	public View getView(int position, View convertView, ViewGroup parent) {
    		View v = convertView;
    		if (v == null) {
    			LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    			v = vi.inflate(R.layout.boardrow, null);
    		}
    		Person p = items.get(position);
    		if (p != null) {
    			TextView tt = (TextView) v.findViewById(R.id.toptext);
    			TextView mt = (TextView) v.findViewById(R.id.middletext);
    			TextView bt = (TextView) v.findViewById(R.id.bottomtext);
                    if (tt != null) {
                        tt.setText(p.getSubject());
                    } else {
                    	tt.setText("제목없음");
                    }
                    if (mt != null) mt.setText(p.getName());
                    // Name holds the post's date text; adding one day and comparing with now marks
                    // posts from the last day with grectanglepoint and older ones with
                    // rectanglepoint.
                    Calendar cal = StrToDate(p.getName(), "-");
                    cal.add(Calendar.DATE, 1);
                    Calendar cal2 = Calendar.getInstance();

                    if (cal.getTimeInMillis() > cal2.getTimeInMillis()) {          // 하루 이내에 올라온 글
                    	bt.setBackgroundDrawable(getResources().getDrawable(R.drawable.grectanglepoint));

                    } else {                // 그 이외의 글
                    	bt.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectanglepoint));
                    }
            }
                return v;
            }
        }

        /** 정보 클래스 **/
        class Person {
    	private String strID;
                private String Subject; // 제목
                private String Name; // 날짜 및 시간
                private String Number;

                /**
                 * Holds one parsed row; the fields are set only here and read through the getters.
                 */
                public Person(String _strID, String _Subject, String _Name, String _Number) {
                    strID = _strID;
                    Subject = _Subject;
                    Name = _Name;
                    Number = _Number;
                }
                public String getstrID() { return strID; }
                public String getSubject() { return Subject; }
                public String getName() { return Name; }
                public String getNumber() { return Number; }
             }

        /**
         * Performs one GET per instance and leaves mResult empty on any error or non-200 reply,
         * which mAfterDown reports as no results.
         */
        class DownThread extends Thread {
    		String mAddr;  
    		String mResult; // 결과
    	
    		DownThread(String addr) {
    			mAddr = addr;
    			mResult = "";
            }
    	
    		public void run() {
    			StringBuilder html = new StringBuilder(); // thread가 실행되는 중에 결과 리턴을 위한 string 생성
    			HttpURLConnection conn = null;
    			try {
    				URL url = new URL(mAddr); // url 생성
    				conn = (HttpURLConnection) url.openConnection(); // 연결
                               if (conn != null) {
                                    // Sets a 10-second connect timeout and turns caching off so
                                    // each page request reaches the server.
                                    conn.setConnectTimeout(10000);
                                    conn.setUseCaches(false);
                                   if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                                    	// The body is decoded as EUC-KR and rebuilt with a newline
                                    	// after each line.
                                    	BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "euc-kr")); // 한글처리
                                    	while(true) {
                                    		String line = br.readLine(); // 데이터를 읽는다
                                        	if (line == null) break;
                                        		html.append(line + '\n'); // 결과에 추가
                                    	    }
                                    	    br.close();
                                    	    mResult = html.toString(); // 결과를 넣어준다 mResult global로 선언되있음
                               	     }
                                     conn.disconnect();	
                             }
                        } catch (Exception ex) {
                        	if (conn != null) conn.disconnect(); // 끊긴 연결을 닫는다
                        }
                        // Sent whether or not the fetch worked, so the progress dialog is always
                        // dismissed.
                        mAfterDown.sendEmptyMessage(0); // 메시지 보내기 empty
                 }
        }  // class thread
    		
         /**
          * Reads mThread, the most recently started thread. The text splits on ~ into header, rows
          * and footer. The header splits on # into the total text and "cPage,cur/total"; for
          * example Total,12#cPage,2/5 gives curPage 2, totalPage 5 and the label Total:12    2/5.
          * The footer splits on # into the prev and next anchors. Any format mismatch throws, is
          * logged, and leaves the previous list in place.
          */
         Handler mAfterDown = new Handler() {
        	 	public void handleMessage(Message msg) {
        	 		try {
        	 			mProgress.dismiss();
        	 			if (mThread.mResult.trim().equals("")){                        
                         	Toast.makeText(NoticeBoard.this,"검색내용이 존재하지 않습니다.!",Toast.LENGTH_LONG).show();        
                         	return;
                        }  
        	 			bList = new ArrayList<String>();
        	 			
        	 			String strDisp = mThread.mResult;
        	 			String[] chkOne = strDisp.split("~");
        	 			String[] chkTwo_0 = chkOne[0].split("#");
        	 			String strTotal = chkTwo_0[0];
        	 			String strCurpos = chkTwo_0[1].replace("cPage,", "");
        	 			String[] chkFive = strCurpos.split("/");
        	 			curPage = chkFive[0];
        	 			totalPage = chkFive[1];
        	 			strDisp = chkOne[1];
        	 			String[] chkTwo_1 = chkOne[2].split("#");
        	 			strPrev = chkTwo_1[0];
        	 			strNext = chkTwo_1[1];
        	 			
        	 			TextView txtboard = (TextView)findViewById(R.id.txtboard);
        	 			txtboard.setText((strTotal+"    "+strCurpos).replaceAll(",",":"));
        	 		
        	 			// Rows are separated by # and fields by commas: field 1 is the anchor,
        	 			// field 3 the number and field 4 the date text.
        	 			String[] chkTwo = strDisp.split("#");
        	 			
        	 			ArrayList<Person> m_orders = new ArrayList<Person>();
	
        	 			for (int i = 0; i < chkTwo.length; i++) {
        	 				String[] chkThree = chkTwo[i].split(",");
      	 				
        	 				// For example, <a href="v?id=7">Title becomes the link v?id=7 in bList
        	 				// and the subject Title.
        	 				String strDispf = chkThree[1].replaceAll("\">","~");
        	 				String[] chkFour = strDispf.split("~");
        	 				bList.add(chkFour[0].replace("<a href=\"",""));
    	 				Person p1= new Person("dddd", chkFour[1], chkThree[4], chkThree[3]);
    	 				m_orders.add(p1);
        	 			}
        	 			// A new adapter is set for every page, replacing the previous rows.
        	 			PersonAdapter m_adapter = new PersonAdapter(NoticeBoard.this, R.layout.boardrow, m_orders);
        	 			setListAdapter(m_adapter);
        	 		} catch (Exception ex) {
    	 				Log.e("ERROR", "ERROR IN CODE:" + ex.toString() );
        	 		}
        	 		
        	 	}
         };
}
