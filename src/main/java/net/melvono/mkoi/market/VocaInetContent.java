/*
 * Shows one downloaded word list as a list that keeps loading as it scrolls. onCreate puts a fixed
 * base address in front of the path it receives and calls addItems. After half a second, addItems
 * fetches the page as EUC-KR text and splits it into a metadata block, word rows and paging links.
 * It fills the header views and appends Person rows to the list that the adapter shares.
 * mLockListView stops onScroll from starting another fetch until the last one has parsed, and
 * onScroll follows strNext until curPage reaches totalPage. The download button starts
 * VocaDbInsert only when the local vgroup table has no group with the current title.
 */
package net.melvono.mkoi.market;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.StringTokenizer;

public class VocaInetContent extends Activity implements AbsListView.OnScrollListener {
	private static final String LOG = "DynamicListViewActivity";
	private ListView mListView;
	private PersonAdapter mAdapter;
	ArrayList<Person> m_orders;	    	
	private LayoutInflater mInflater;
	
	/**
	 * Set to true by addItems and back to false only after a page parses completely. If a parse
	 * fails, the flag stays true and paging stops for good.
	 */
	private boolean mLockListView;
	String curPage,totalPage;
	String totRecord;
	/**
	 * Raw anchor fragments taken from the paging section of the response; onScroll cuts the link
	 * path out of strNext.
	 */
	String strNext,strPrev;
		
	
    String strUrl;
    String strTitle,strText,strUserid,strWdate,strDownCnt;
    ArrayList<String> bList;
    /**
     * Marks that the last page has been reached, so the footer is removed only once.
     */
    boolean bFinalData = false;
    
    ProgressBar footerProgress;
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if (keyCode == KeyEvent.KEYCODE_BACK) {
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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vocainetcontent);
		
		Intent firstIntent = getIntent();
        strUrl = firstIntent.getStringExtra("strUrl");
		
		
		bList = new ArrayList<String>();
		m_orders = new ArrayList<Person>();		
		// Stays locked until the first page parses, so scroll events fired during layout cannot
		// start a fetch.
		mLockListView = true;
		mAdapter = new PersonAdapter(this,
				R.layout.vocaicontentrow, m_orders);
		mListView = (ListView) findViewById(R.id.listView);
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		footerProgress = new ProgressBar(this);
		footerProgress.setPadding(200, 0, 200, 0);
		footerProgress.setBackgroundDrawable(getResources().getDrawable(R.drawable.background));
		
		// The footer is added before setAdapter because older ListView versions only accept
		// footers added before an adapter is set.
		mListView.addFooterView(footerProgress);		
		mListView.setOnScrollListener(this);
		mListView.setAdapter(mAdapter);
		
		// The extra is a relative path. onScroll uses the same prefix for next-page links, and
		// VocaDbInsert later receives this full address.
		strUrl = "http://www.wordbook.example/upload/" + strUrl;
		addItems(strUrl);
		
		Button bBack = (Button) findViewById(R.id.btnBack);
		bBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		Button bDown = (Button) findViewById(R.id.btnDownload);
		bDown.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				//같은 이름의 단어장이 이미 있으면 다운로드하지 않고 알려줌
				
			   	SQLiteDatabase db = null;
		    	try{
		    		db = openOrCreateDatabase("bible.db",SQLiteDatabase.CREATE_IF_NECESSARY,null);
		    	}catch (Exception e) {
		    		Log.e("ERROR", "ERROR IN CODE:" + e.toString());
		    	}
		    	
		    	// strTitle comes from the most recently parsed metadata. Before any page has
		    	// parsed it is null, and String.valueOf turns it into "null".
		    	Cursor c =  db.rawQuery("SELECT * from vgroup where groupname=?",new String[]{String.valueOf(strTitle)});
		    	int rowcount = c.getCount(); 
		    	if( rowcount == 0 )
		    	{
			    	Intent vcintent = new Intent(VocaInetContent.this,VocaDbInsert.class);		    	
			    	vcintent.putExtra("strUrl", strUrl);
			    	startActivity(vcintent);
		    	}
		    	else
		    	{
		    		Toast.makeText(VocaInetContent.this, strTitle+"은 이미 존재하는 단어장입니다", Toast.LENGTH_LONG).show();
		    	}
		    	c.close();
		    	db.close();
			}
		});
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// Triggers when the last visible row reaches the end of the list. For example, with 21
		// items (20 rows plus the footer) and 8 visible, firstVisibleItem 13 gives 13 >= 13. A
		// count of zero skips the empty first layout.
		if ((firstVisibleItem >= (totalItemCount-visibleItemCount))
				&& (totalItemCount != 0) && (mLockListView == false)) {
			Log.i(LOG, "Loading next items");
			
			// strNext looks like <a href="p3">next</a>. Splitting on "> and removing <a href="
			// leaves p3.
			String strArr[] = strNext.split("\">");		
						
			// At or past the last page no fetch is made. The first such event removes the footer,
			// and later events only set bFinalData again.
			if ( Integer.parseInt( curPage ) >= Integer.parseInt( totalPage ))
			{
				if( !bFinalData )
				{
					mListView.removeFooterView(footerProgress);
					mAdapter.notifyDataSetChanged();
					bFinalData = true;
				}else
				{
					bFinalData = true;
				}
			}else
			{
				String strUrl = "http://www.wordbook.example/upload/" + strArr[0].replace ("<a href=\"", "");
				addItems(strUrl);								
			}
		}
	}
	public void onScrollStateChanged(AbsListView view, int scrollState) {}
	

	
	private void addItems(final String strUrl) {
		// The lock is set at once, before posting, so scroll events during the 500 ms delay cannot
		// queue duplicate fetches.
		mLockListView = true;

		// The Handler is created on the thread that calls addItems, which is the UI thread for
		// onCreate and onScroll. run therefore executes on that thread, which lets it update views
		// directly.
		Runnable run = new Runnable() {
			String	mResult;

			public void run() {
				
				StringBuilder html = new StringBuilder();
				try{
					URL url = new URL(strUrl);
					HttpURLConnection conn = (HttpURLConnection)url.openConnection();
					if (conn != null)
					{
						conn.setConnectTimeout(10000);
						conn.setUseCaches(false);
						// Any other status leaves mResult null. The split below then throws and is
						// caught, and the lock stays set.
						if(conn.getResponseCode()== HttpURLConnection.HTTP_OK)
						{
							BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(),"euc-kr"));
							while(true)
							{
								String line =br.readLine();
								if (line ==null) break;
								html.append(line+'\n');
							}
							br.close();
							mResult = html.toString();
							
						}
						conn.disconnect();
					}
				}catch (Exception e) {
					Log.e("ERROR", "ERROR IN CODE:" + e.toString());
				}			
	    	
				try{
					
					// Sections are separated by "~#,#~": index 0 holds the metadata, 1 the word
					// rows and 2 the paging links.
					String[] strOne = mResult.split( "~#,#~");	
					//가장 먼저... 타이틀 등 을 보여 줌
					//totRecord,curPage,totalPage,strTitle,strUserid,strWdate,strDownCnt
					String[] strMeta = strOne[0].split("#~#");
					totRecord = strMeta[0];
					curPage = strMeta[1];
					totalPage = strMeta[2];
					strTitle = strMeta[3];
					strUserid = strMeta[4];
					strWdate = strMeta[5];
					strDownCnt = strMeta[6];
							
					TextView tSubject = (TextView)findViewById(R.id.tSubject);
					TextView tDownCnt = (TextView)findViewById(R.id.tDownCnt);
					TextView tUserid = (TextView)findViewById(R.id.tUserid);
					TextView tTotWord = (TextView)findViewById(R.id.tTotWord);
					
					// The header is rewritten on every page load, using that page's metadata.
					tSubject.setText(strTitle);
					tDownCnt.setText("다운로드:"+strDownCnt);
					tUserid.setText(strUserid);
					tTotWord.setText("단어수"+totRecord);
									
					
					String strOne2 = strOne[1];//word data
					String strPage = strOne[2];//paging data
					// Newlines are stripped so that each "#~#" piece is a clean anchor fragment.
					strPage = strPage.replace("\n", "");
					
					
					String[] strMeta2 = strPage.split("#~#");
					
					// Paging entries are indexed by page number. For curPage equal to totalPage, 5
					// of 5, prev is index 3 and next is index 4. For page 2 of 5, prev is index 1
					// and next is index 2, which is the entry after the current page's own.
					if( Integer.parseInt(curPage) ==  Integer.parseInt(totalPage) ){
						if( Integer.parseInt(totalPage) == 1 ){//전체 개수가 한페이지에 있는경우
							strPrev = strMeta2[Integer.parseInt(curPage)-1];
							strNext = strMeta2[Integer.parseInt(curPage)-1];	
						}else{//한페이지가 아니고 여러페이지 일경우
							strPrev = strMeta2[ Integer.parseInt(curPage)-2 ];
							strNext = strMeta2[ Integer.parseInt(curPage)-1 ];						
						}					
					}else{
						Log.i("strPrev:",curPage + "-" +1);
						Log.i("strNext:",curPage);
					
						
						strPrev = strMeta2[ Integer.parseInt(curPage)-1 ];
						strNext = strMeta2[ Integer.parseInt(curPage) ];	
					}				
					
					String[] strWord = strOne2.split("#~#");
					for( int i=0;i<strWord.length;i++ ){
						// Fields 0 to 4 become the five row texts, and newlines in field 2 become
						// spaces. A row with fewer than five fields throws. Rows added before it
						// stay in the list, but the adapter is not notified and the lock stays
						// set.
						String[] strTemp = strWord[i].split("#,#", -1); // keeps an empty last field
						
						Person o1 = new Person(strTemp[0].trim(),strTemp[1].trim(),strTemp[2].trim().replaceAll("\n", " "),strTemp[3].trim(),strTemp[4].trim());
						m_orders.add(o1);
					}
					
					
					mAdapter.notifyDataSetChanged();
					// The count covers all pages loaded so far. A one-page list of 7 words
					// therefore loses its spinner right away.
					if (mAdapter.getCount() < 10) {
						mListView.removeFooterView(footerProgress);
						mAdapter.notifyDataSetChanged();
					}
					// Reached only after a whole page has parsed, which is what re-enables paging.
					mLockListView = false;
					
				}catch (Exception e) {
					Log.e("ERROR", "ERROR IN CODE:" + e.toString());
				}
			}
		};
		Handler handler = new Handler();
		handler.postDelayed(run, 500);
	}   
		
    
	
	/**
	 * Holds the five text fields of one row. getView shows strID at the top, Number in the middle,
	 * then Subject, Name and DownCnt.
	 */
	class Person {		
		private String Subject;
		private String strID;
		private String Name;
		private String Number;
		private String DownCnt;		
		public Person(String _strID,String _Subject, String _Name,
				String _Number, String _DownCnt) {
			strID = _strID;			
			Subject = _Subject;
			Name = _Name;
			Number = _Number;
			DownCnt = _DownCnt;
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
		public String getNumber() {
			return Number;
		}
		public String getDownCnt() {
			return DownCnt;
		}

	}

	/**
	 * items is the same list as m_orders, so rows appended by addItems show up after
	 * notifyDataSetChanged.
	 */
	private class PersonAdapter extends ArrayAdapter<Person> {
		private ArrayList<Person> items;
		
		public PersonAdapter(Context context, int textViewResourceId,
				ArrayList<Person> items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// A recycled row view is reused when one is offered; a new one is inflated only
			// otherwise.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.vocaicontentrow, null);
			}
			Person p = items.get(position);
			if (p != null) {
				
				TextView tt = (TextView) v.findViewById(R.id.toptext);
				TextView mt = (TextView) v.findViewById(R.id.middletext);
				TextView bt = (TextView) v.findViewById(R.id.bottomtext);
				TextView bt2 = (TextView) v.findViewById(R.id.bottomtext2);
				TextView bt3 = (TextView) v.findViewById(R.id.bottomtext3);																
				
				// An empty field shows a fixed label instead of its value.
				if( p.getstrID().equals("") )
					tt.setText("단어없음");
				else
					tt.setText( p.getstrID() );  
														
				if( p.getNumber().equals("") )
					mt.setText("발음:");
				else
					mt.setText( p.getNumber() );  
				
				if( p.getSubject().equals("") )
					bt.setText("주요의미:");
				else
					bt.setText( p.getSubject() );  
				
				if( p.getName().equals("") )
					bt2.setText("상세설명:");
				else
					bt2.setText( p.getName() );  
												
				if( p.getDownCnt().equals("") )
					bt3.setText("예문:");
				else
					bt3.setText( p.getDownCnt() );  
				
				
			}
			return v;
		}
	}
	
	/**
	 * Splits s on any character in del into year, month and day, and subtracts 1 from the month
	 * because Calendar months start at 0. So "Y/7/5" with "/" gives month index 6, day 5. HOUR is
	 * the 12-hour field, so AM_PM keeps the current value, and milliseconds are not reset.
	 */
	public Calendar StrToDate(String s,String del)				// 문자열을 날짜형(Calendar) 형태로 변환
	{
		StringTokenizer tok = new StringTokenizer(s,del);
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR,Integer.parseInt(tok.nextToken()));
		cal.set(Calendar.MONTH,Integer.parseInt(tok.nextToken())-1);
		cal.set(Calendar.DATE,Integer.parseInt(tok.nextToken()));
		cal.set(Calendar.HOUR,0);
		cal.set(Calendar.MINUTE,0);
		cal.set(Calendar.SECOND,0);

		return cal;
	}
	
	/**
	 * Pads month and day to two digits, so month 7 and day 5 become "07" and "05". The year is
	 * written unpadded.
	 */
	public String DateToStr(Calendar cal,String del)		// 날짜형(Calendar)을 형식에 맞추어 문자열로 변경
																													// del : 문자열 변환시 날짜 구분자 // 예 : 2010-02-21 ==> del '-'
	{
		StringBuffer sb = new StringBuffer();
		
		sb.append(cal.get(Calendar.YEAR));
		sb.append(del);
		if((cal.get(Calendar.MONTH)+1)<10) sb.append("0");
		sb.append(cal.get(Calendar.MONTH)+1);
		sb.append(del);
		if((cal.get(Calendar.DATE))<10) sb.append("0"); 
		sb.append(cal.get(Calendar.DATE));

		return sb.toString();
	}
}
