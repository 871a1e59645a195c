/*
 * Shows a paged list of entries fetched from a web board and loads the next page when the user
 * scrolls to the bottom. onCreate builds the list, its adapter and a footer spinner, then calls
 * addItems for the first page. addItems downloads a page, parses its delimited text into Person
 * rows and page links, and unlocks the list. onScroll then uses the stored page numbers and
 * next-page link either to call addItems again or, on the last page, to drop the spinner. bList
 * and m_orders grow in step, so a row's position also indexes the link that the adapter's click
 * handlers open.
 */
package net.melvono.mkoi.market;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.StringTokenizer;

public class VocaFromInet extends Activity implements AbsListView.OnScrollListener {

	/**
	 * Row links parsed from each row's anchor, kept at the same index as the matching Person in
	 * m_orders so trnsIntent can look a row up by list position.
	 */
	ArrayList<String> bList;
	ArrayList<Person> m_orders;
	/**
	 * Current and last page numbers as parsed text; onScroll compares them with Integer.parseInt.
	 */
	String curPage;
	String totalPage;
	/**
	 * Anchor HTML for neighbouring pages; only strNext is read, by onScroll, to build the next
	 * page's address.
	 */
	String strPrev;
	String strNext;
	String strText;
    ProgressBar  footerProgress;
    /**
     * Set once onScroll has seen the last page, so the footer is removed only once.
     */
    boolean      bFinalData = false;
	
    /** A Logging tag */
    private static final String LOG = "DynamicListViewActivity";
 
    /** The ListView */
    private ListView mListView;
 
    /** The LayoutInflater */
    private LayoutInflater mInflater;
 
    /** The Adapter */
    private PersonAdapter mAdapter;
 
    /** The Lock Variable */
    private boolean mLockListView;
 
    /**
     * Back starts VocaTrain and finishes this screen before the event reaches the base class, so
     * leaving returns to that screen rather than depending on the back stack.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
    	if(keyCode == KeyEvent.KEYCODE_BACK)
        {
    		Intent intent = new Intent(VocaFromInet.this, VocaTrain.class);
    		startActivity(intent);
    		this.finish();
        }
    	return super.onKeyDown(keyCode, event);
    }

    public void onConfigurationChanged(Configuration newConfig)
    {
    	super.onConfigurationChanged(newConfig);
    }	
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
           super.onCreate(savedInstanceState);
           setContentView(R.layout.vocainternet);
          bList = new ArrayList<String>();
          m_orders = new ArrayList<Person>();
          // Starts locked so scroll callbacks fired while the first page is still loading cannot
          // request another page.
          this.mLockListView = true;
          
          // The adapter holds m_orders itself, so later additions to that list appear after
          // notifyDataSetChanged.
          mAdapter = new PersonAdapter(this, R.layout.vocainternetrow, m_orders);
          
          // Get a reference to our ListView
          mListView = (ListView)this.findViewById(R.id.listView);    
          
          mInflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
          
          footerProgress = new ProgressBar(this);
          footerProgress.setPadding(200, 0, 200, 0);
          footerProgress.setBackgroundDrawable(getResources().getDrawable(R.drawable.background));
          // The footer is added before setAdapter because older ListView versions accept header
          // and footer views only before an adapter is set.
          mListView.addFooterView(footerProgress);
          // Setup our ListView
          mListView.setOnScrollListener(this);
          mListView.setAdapter(mAdapter);
          String url = "http://www.wordshare.example/upload/m_uploadForm.asp";
    	  // The first page is requested with no page link; later pages come from the link parsed
    	  // into strNext.
    	  addItems(url);
    }
    
    /* (non-Javadoc)
     * @see android.widget.AbsListView.OnScrollListener#onScroll(android.widget.AbsListView, int, int, int)
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
           // Keep in mind that firstVisibleItem is 0-based
           // so firstVisibleItem + visibleItemCount will tell you what the last
           // item is visible on the screen
           if (firstVisibleItem >= totalItemCount - visibleItemCount &&
        		   totalItemCount != 0 && !this.mLockListView) {
        	   Log.i(LOG, "Loading next items");
        	   // strNext holds an anchor tag, so splitting on the tag's closing quote and bracket
        	   // leaves the opening tag with its href first.
        	   String[] strAry = strNext.split("\">");
        	   // On the last page no request is made; mLockListView stays false, so further bottom
        	   // scrolls come back here and only toggle bFinalData.
        	   if(Integer.parseInt(curPage) >= Integer.parseInt(totalPage))
        	   {
        	 		if(!bFinalData)
        	 		{
        	 			mListView.removeFooterView(footerProgress);
        	 			mAdapter.notifyDataSetChanged();
        	 			bFinalData = true;
        	 		}
        	 		else
        	 		{
        	 			bFinalData = true;
        	 		}
        	   }
        	   else
        	   {
        			//load more items
        	   		String strUrl = "http://www.wordshare.example/upload/" + strAry[0].replace("<a href=\"", "");
        			// The anchor's opening text is stripped and the relative path is joined to the
        			// board's base address; addItems locks the list again until that page is
        			// parsed.
        			addItems(strUrl);
        	   }
           }
    }
 
    /* (non-Javadoc)
     * @see android.widget.AbsListView.OnScrollListener#onScrollStateChanged(android.widget.AbsListView, int)
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
    
    /** PersonAdapter */
    private class PersonAdapter extends ArrayAdapter<Person> {
           /**
            * The same list object as m_orders, read by position in getView.
            */
           private ArrayList<Person> items;
           /**
            * Constructor
            * @param context
            * @param textViewResourceId
            */
           public PersonAdapter(Context context, int textViewResourceId, ArrayList<Person> items) {
                  super(context, textViewResourceId, items);
                  this.items = items;
           }
           
           /**
            * Builds the detail address from the row's link by keeping the path and only the second
            * query parameter. For example, p.asp?a=1&b=2 becomes p.asp?b=2. A link without a query
            * or with fewer than two parameters makes the array lookup throw.
            */
           public void trnsIntent(int i)
           {
   			   String[] strOne = bList.get(i).replace("?", "~").split("~");
   			   String[] strTwo = strOne[1].split("&");
   			   String fStr = strOne[0] + "?" + strTwo[1];
  			   Intent intent = new Intent(VocaFromInet.this, VocaInetContent.class);
  			   intent.putExtra("strUrl", fStr);
    		   startActivityForResult(intent, 0);           
           }
           /* (non-Javadoc)
            * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
            */
           @Override
           public View getView(final int position, View convertView, ViewGroup parent) {                 
        	   View v = convertView;
        	   
                  // A recycled row view is reused, so every field and listener below is set again
                  // for the new position.
                  if (v == null) {
                         LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                         v = vi.inflate(R.layout.vocainternetrow, null);
                  }
                  Person p = items.get(position);
                  // Copied to a final local so the click listeners below capture the row's
                  // position.
                  final int iPosition = position;
                  if (p != null) {
                         TextView tt = (TextView) v.findViewById(R.id.toptext);
                         TextView tt2 = (TextView) v.findViewById(R.id.toptext2);
                         TextView mt = (TextView) v.findViewById(R.id.middletext);
                         TextView bt = (TextView) v.findViewById(R.id.bottomtext);
                         TextView bt2 = (TextView) v.findViewById(R.id.bottomtext2);
                         TextView bt3 = (TextView) v.findViewById(R.id.bottomtext3);
                         if(p.getSubject().equals(""))
                        	 tt.setText("제목없음");
                         else
                         {
                        	 // Subjects longer than 15 characters are cut. For example, a
                        	 // 20-character subject shows its first 15 characters followed by
                        	 // "..".
                        	 if(p.getSubject().length() > 15)                 
                        		 tt.setText(p.getSubject().substring(0, 15) + "..");
                        	 else
                        		 tt.setText(p.getSubject());
                         }

                         if(p.getstrID().equals(""))
                        	 tt2.setText("단어수:");                         
                         else
                        	 tt2.setText("단어:" + p.getstrID());

                         if(p.getName().equals(""))
                        	 mt.setText("단어수:");
                         else
                        	 mt.setText(p.getName());

                         // A row without a date is drawn as an old one.
                         Calendar cal = p.getName().equals("") ? null : StrToDate(p.getName(), "-");
                         // After one day is added, the date is compared with now, so a row dated
                         // today still counts as newer than now and gets the grectanglepoint
                         // marker, while older rows get rectanglepoint. A row with no date always
                         // takes the older style.
                         if(cal != null) cal.add(Calendar.DATE, 1); //하루를 더한다..
                         Calendar cal2 = Calendar.getInstance(); 

                         if(cal != null && cal.getTimeInMillis() > cal2.getTimeInMillis())
                        	 bt.setBackgroundDrawable(getResources().getDrawable(R.drawable.grectanglepoint));
                         else
                        	 bt.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectanglepoint));

                         if(bt2!= null)
                        	 bt2.setText(p.getNumber());

                         // An empty number shows only its label. Otherwise the same text set just
                         // above is written again.
                         if(p.getNumber().equals(""))
                        	 bt2.setText("아이디:");
                         else
                        	 bt2.setText(p.getNumber());

                         // An empty download count is shown as zero.
                         if(p.getDownCnt().equals(""))
                        	 bt3.setText("다운:0");
                         else
                        	 bt3.setText("다운:" + p.getDownCnt());
			             
			             // Every text view in the row opens the same detail screen for this
			             // position, so a tap anywhere on the text works.
			             tt.setOnClickListener(new View.OnClickListener(){
							
							@Override
							public void onClick(View v) {
								trnsIntent(iPosition);
							}
			             });
			             
			             tt2.setOnClickListener(new View.OnClickListener(){
							
							@Override
							public void onClick(View v) {
								trnsIntent(iPosition);
							}
			             });			             
			             
			             mt.setOnClickListener(new View.OnClickListener(){
							
							@Override
							public void onClick(View v) {
								trnsIntent(iPosition);
							}
			             });			             
			             
			             bt.setOnClickListener(new View.OnClickListener(){
							
							@Override
							public void onClick(View v) {
								trnsIntent(iPosition);
							}
			             });
			             
			             bt2.setOnClickListener(new View.OnClickListener(){
							
							@Override
							public void onClick(View v) {
								trnsIntent(iPosition);
							}
			             });			             
			             
			             bt3.setOnClickListener(new View.OnClickListener(){
							
							@Override
							public void onClick(View v) {
								trnsIntent(iPosition);
							}
			             });

                  }
                  return v;
           }
    }
    
    /**
     * Add more items to our ArrayList
     */
    private void addItems(final String strUrl) {
           
    	 // Lock the ListView
        this.mLockListView = true;
        
        // The Runnable is posted to a Handler created on the calling thread, here the UI thread.
        // That is why it can touch views and the adapter directly, and the download runs on that
        // same thread.
        Runnable run = new Runnable() {
        	
        	String mResult;
        	String mAddr;
        	
               @Override
               public void run() {
            	   StringBuilder html = new StringBuilder();
                   HttpURLConnection conn = null;
                   try {
                	   // Any failure here is logged and leaves mResult null. The parse below then
                	   // throws on it and is logged too, and mLockListView stays true, so
                	   // scrolling requests no more pages.
                	   conn = (HttpURLConnection) new URL(strUrl).openConnection();
                       if (conn != null) {

                           conn.setConnectTimeout(10000);
                           conn.setUseCaches(false);

                           // Only a 200 response fills mResult; any other status leaves it null.
                           if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) { // 200
                               // The page is decoded as EUC-KR, so the text on the board is read
                               // correctly.
                               BufferedReader br = new BufferedReader(new InputStreamReader(
                                       conn.getInputStream(), "euc-kr"));

                               for (;;) {
                                   String line = br.readLine();
                                   if (line == null) break;
                                   // Line breaks are kept here; the page-link section later has
                                   // them removed before it is split.
                                   html.append(line + '\n');
                               }
                               br.close();
                               mResult = html.toString();
                           }
                           conn.disconnect();    // 해제
                       } 
                   } catch (Exception ex) {
                  	 Log.e("ERROR", "ERROR IN CODE:" + ex.toString());
                   }            	   

                   try
                   {                   
                   	// Sections: header (total, page) ~#,#~ rows ~#,#~ page links
                   	String[] chkOne = mResult.split("~#,#~");
                   	String[] chkTwo_0 = chkOne[0].split("#~#");
                   	String strTotal = chkTwo_0[0];
                   	String strCurpos = chkTwo_0[1].replace("cPage#,#", "");
                   	String[] chkFive = strCurpos.split("/");
                   	curPage = chkFive[0];
                   	totalPage = chkFive[1];
                   	
                   	String strDisp2 = chkOne[1];
                   	// The page-link section holds one anchor per page, so index i is the link for
                   	// page i+1.
                   	String[] chkTwo_1 = chkOne[2].replace("\n", "").split("#~#");
                   	                   	
                   	// On the last page there is no link past it, so strNext repeats the current
                   	// page's link. When there is a single page, curPage-2 would be -1, so both
                   	// take index 0.
                   	if(Integer.parseInt(curPage) == Integer.parseInt(totalPage))
                   	{
                   		if(Integer.parseInt(totalPage) == 1)
                   		{
                   			strPrev = chkTwo_1[Integer.parseInt(curPage) - 1];
                   			strNext = chkTwo_1[Integer.parseInt(curPage) - 1];
                   		}
                   		else
                   		{
                   			strPrev = chkTwo_1[Integer.parseInt(curPage) - 2];
                   			strNext = chkTwo_1[Integer.parseInt(curPage) - 1];
                   		}
                   	}
                   	else
                   	{
                   		Log.i("strPrev:", curPage + "-1");
                   		Log.i("strNext:", curPage + "");                		
                   		// Otherwise the links are one apart. For curPage 2, strPrev is index 1
                   		// (page 2) and strNext is index 2 (page 3).
                   		strPrev = chkTwo_1[Integer.parseInt(curPage) - 1];
                   		strNext = chkTwo_1[Integer.parseInt(curPage)];
                   	}

                   	TextView txtboard = (TextView)  findViewById(R.id.txtboard);                   	
                   	txtboard.setText((strTotal + "    " + strCurpos).replaceAll("#,#", ":"));
                   	String[] chkTwo = strDisp2.split("#~#");

                   	for(int i = 0; i < chkTwo.length; i++)
                   	{
	                   	// Each row's fields are separated by "#,#"; field 1 is an anchor whose
	                   	// link and visible text are split apart below.
	                   	String[] chkThree = chkTwo[i].split("#,#");
	                   	// The anchor's closing quote and bracket become the section separator. For
	                   	// example, the anchor opening for p.asp?a=1&b=2 followed by Title yields
	                   	// the link p.asp?a=1&b=2 and the subject Title.
	                   	String strDispf = chkThree[1].replaceAll("\">", "~#,#~");
	                   	String[] chkFour = strDispf.split("~#,#~");
	                   	bList.add(chkFour[0].replace("<a href=\"", ""));
	                   	
	                   	// Columns map by position: 5 to strID, the anchor text to Subject, 4 to
	                   	// Name (the date used for the marker), 3 to Number and 2 to DownCnt.
	                   	Person p1 = new Person(chkThree[5], chkFour[1], chkThree[4], chkThree[3], chkThree[2]);
	                   	m_orders.add(p1);
                   	}
                    // A batch with fewer than 18 rows removes the footer spinner at once, without
                    // waiting for onScroll to reach the last page.
                    if(chkTwo.length < 18)
                    {
                    	mListView.removeFooterView(footerProgress);
                    }
                    mAdapter.notifyDataSetChanged();
                    // Unlocking only after a successful parse lets onScroll request the next page.
                    mLockListView = false;                    
                   
                   }
                   catch(Exception ex)
                   {
                  	 Log.e("ERROR", "ERROR IN CODE:" + ex.toString());
                   }                   
                   
               }
        };
 
        // Don't run the code at once, wait half a second
        new Handler().postDelayed(run, 500L);
    }
    
	/**
	 * Reads year, month and day as the first three delimited integers. Month is converted to
	 * Calendar's zero-based value, so 3 becomes 2. HOUR, MINUTE and SECOND are zeroed, while
	 * milliseconds and AM_PM keep the current time's values. Fewer than three tokens, or
	 * non-numeric ones, throw.
	 */
	public Calendar StrToDate(String date, String delim)
	{
		StringTokenizer token = new StringTokenizer(date, delim);
		Calendar cal = Calendar.getInstance();
		cal.set(java.util.Calendar.YEAR, Integer.parseInt(token.nextToken())); 
		cal.set(java.util.Calendar.MONTH, Integer.parseInt(token.nextToken()) - 1);
		cal.set(java.util.Calendar.DAY_OF_MONTH, Integer.parseInt(token.nextToken()));
		cal.set(java.util.Calendar.HOUR, 0);
		cal.set(java.util.Calendar.MINUTE, 0);
		cal.set(java.util.Calendar.SECOND, 0);
		return cal;
	}
	   
	/**
	 * Formats year, month and day joined by delim, padding month and day to two digits. For
	 * example, month index 2 becomes "03" and day 7 becomes "07".
	 */
	public String DateToStr(Calendar cal, String delim)
	{
		StringBuffer str = new StringBuffer();
		//yyyy(delim)MM(delim)dd
		str.append(cal.get(Calendar.YEAR));
		str.append(delim);
		if((cal.get(Calendar.MONTH) + 1) < 10) str.append("0");
			str.append(cal.get(Calendar.MONTH) + 1);
			str.append(delim);
		if(cal.get(Calendar.DAY_OF_MONTH) < 10) str.append("0");
			str.append(cal.get(Calendar.DAY_OF_MONTH));
		return str.toString();    	  	  
	}

           /**
            * One list row, holding the text columns parsed from a board row. Every value stays a
            * string, and an empty string means the column was blank.
            */
           class Person {
           private String strID;
           private String Number;
           private String Subject;
           private String Name;
           private String DownCnt;

           
           /**
            * The constructor takes its arguments in a different order from the fields, matching
            * the column order used in addItems.
            */
           public Person (String _strID, String _Subject, String _Name, String _Number, String _DownCnt) {
        	    strID = _strID;
                  Number = _Number;
                  Subject = _Subject;
                  Name = _Name;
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
 }
