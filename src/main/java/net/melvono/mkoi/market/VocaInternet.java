/*
 * Shows a paged listing from a remote board as a scrollable list. A DownThread fetches the page
 * text over HTTP and then posts to mAfterDown on the UI thread. The handler splits the reply on
 * its #~# and #,# markers, updates curPage, totalPage and the prev/next links, appends the rows to
 * m_orders and rebinds the PersonAdapter. The next and prev buttons and the scroll listener each
 * start a new DownThread from a stored link, and nothing clears the list, so each handled reply
 * adds rows below the earlier ones. mLockListView is set before a scroll-triggered download and
 * cleared after a reply is handled, so the scroll listener waits for a pending download.
 */
package net.melvono.mkoi.market;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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

public class VocaInternet extends ListActivity {
	/**
	 * Latest download; mAfterDown reads mResult from whichever thread this field holds when the
	 * message arrives.
	 */
	DownThread mThread;
	ProgressDialog mProgress;
	/**
	 * Rows bound to the list, in the same order as bList; appended by each reply and never
	 * cleared.
	 */
	ArrayList<Person> m_orders;
   ArrayList<String> bList;
   /**
    * Raw anchor markup for the next and previous page links, taken from the reply; the href is the
    * part before the first "> with the <a href=" prefix removed.
    */
   String strNext;
   String strPrev;
   /**
    * Page numbers kept as strings; they start from the intent extras and are overwritten by the
    * "current/total" field of each reply.
    */
   String curPage;
   String totalPage;
   String strText;
   String curBoard;
	 /**
	  * Starts true so the scroll listener does nothing until the first reply has been handled.
	  */
	 boolean mLockListView = true;
	 /**
	  * Stays true until the first scroll state change, so onScroll calls made during layout do not
	  * start a download.
	  */
	 boolean bFirstOnCreate=true;
	 /**
	  * Row count when the scroll listener fired; after rebinding, selecting this index lands on
	  * the first newly appended row.
	  */
	 int itotalitemCnt=0;

	 @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back opens MainMenu and finishes this activity.
	    if (keyCode == KeyEvent.KEYCODE_BACK) 
	    {
	       Intent intent = new Intent(this, MainMenu.class);
		    startActivity(intent);
		    finish();
	    }

	    return super.onKeyDown(keyCode, event);
	 }
	 
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vocainternet);
		Intent intent = getIntent();
		// Both extras must be present to open a given board page; otherwise the listing is fetched
		// with no query.
		curPage = intent.getStringExtra("strPage");
		curBoard = intent.getStringExtra("strBoard");
      getListView().setOnScrollListener(onScroll);
      bList = new ArrayList<String>();
		m_orders = new ArrayList<Person>();
		// Dismissed by mAfterDown when the reply arrives.
		mProgress = ProgressDialog.show(this, "", "검색중...");
		
		if (curPage != null && curBoard != null) {
			mThread = new DownThread("http://www.vocaboard.example/upload/m_uploadForm.asp?board="+curBoard+"&Page="
					+ curPage);
		} else {
			mThread = new DownThread("http://www.vocaboard.example/upload/m_uploadForm.asp");
		}
		mThread.start();

      Button bNext= (Button)findViewById(R.id.btnNext);
      bNext.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
            // The href sits before the first "> in the anchor markup and is appended to the upload
            // base path below.
            String[] strAry = strNext.split("\">");
            // Compared as integers; on the last page only a toast is shown and no request is made.
            if(Integer.parseInt(curPage) >=Integer.parseInt(totalPage)) {
               Toast mToast = Toast.makeText(getApplicationContext(),
                     "마지막 페이지 입니다!", Toast.LENGTH_SHORT);
                  mToast.show();
            }
            else {
               mProgress = ProgressDialog.show(VocaInternet.this,
                        "", "검색중...");
               mThread = new DownThread("http://www.vocaboard.example/upload/"
                     +strAry[0].replace("<a href=\"", ""));
               mThread.start();
            }
         }
      });

      Button bPrev= (Button)findViewById(R.id.btnPrev);
      bPrev.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
            String[] strAry = strPrev.split("\">");
            // On page 1 only a toast is shown and no request is made.
            if(Integer.parseInt(curPage) <=1) {
               Toast mToast = Toast.makeText(getApplicationContext(),
                     "처음 페이지입니다!", Toast.LENGTH_SHORT);
               mToast.show();
            }
            else {
               mProgress = ProgressDialog.show(VocaInternet.this,
                        "", "검색중...");
               mThread = new DownThread("http://www.vocaboard.example/upload/"
                     +strAry[0].replace("<a href=\"", ""));
               mThread.start();
            }
         }
      });
      
		Button bBack = (Button) findViewById(R.id.btnBack);
		bBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(VocaInternet.this, MainMenu.class);
				startActivity(intent);
				finish();
			}
		});
	}
		
	@Override
   public void onListItemClick(ListView list, View view, int position, long id) {
      Toast.makeText(this, Integer.toString(position), Toast.LENGTH_SHORT).show();
   }
	
	
	///////////// 날짜 관련 ////////////////////
	

	public Calendar StrToDate(String date, String delim) {
		StringTokenizer token = new StringTokenizer(date, delim); // 년월일을
																	// 분리시켜서
																	// token에
																	// 저장한다.
		Calendar cal = Calendar.getInstance(); // date형식으로 담기 위해서 캘린더 선언
		cal.set(Calendar.YEAR, Integer.parseInt(token.nextToken()));
		cal.set(Calendar.MONTH, Integer.parseInt(token.nextToken()) - 1);
		cal.set(Calendar.DATE, Integer.parseInt(token.nextToken()));
		cal.set(Calendar.HOUR, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		return cal;
	}
	 
	/**
	 * Builds year, delim, month, delim, day with month and day padded to two digits, e.g. month 3
	 * and day 7 with "-" give "-03-07" after the year.
	 */
	public String DateToStr(Calendar cal, String delim) {
		StringBuffer str = new StringBuffer();
		str.append(cal.get(Calendar.YEAR));
		str.append(delim);

		// MONTH is zero-based, hence the +1 for both the padding test and the output.
		if (cal.get(Calendar.MONTH) + 1 < 10) // 월
			str.append("0");
		str.append(cal.get(Calendar.MONTH) + 1);

		str.append(delim);
		if (cal.get(Calendar.DATE) < 10) // 일
			str.append("0");
		str.append(cal.get(Calendar.DATE));
		return str.toString();
	}

   private AbsListView.OnScrollListener onScroll = new AbsListView.OnScrollListener() {
      public void onScrollStateChanged(AbsListView view,int scrollState) {
         bFirstOnCreate = false;
      }

      public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
         
         String[] strAry;
         // The last row is on screen once the first visible index reaches total minus visible:
         // with 20 rows and 8 visible, that happens at index 12.
         int goalited = totalItemCount-visibleItemCount;
         // 목록 끝에 닿으면 다음 페이지를 이어서 불러온다
         if((firstVisibleItem>=goalited)&&(totalItemCount !=0) && !bFirstOnCreate && !mLockListView) {
            strAry = strNext.split("\">");
            itotalitemCnt = totalItemCount;
            Log.i("Goal In:", Integer.toString(firstVisibleItem)+">="+Integer.toString(goalited)+"&&"
                  +Integer.toString(totalItemCount)+"!= 0");
            
            // Locked before the request so further scroll events do not start another download;
            // the handler unlocks it.
            mLockListView = true;
            if(Integer.parseInt(curPage) >=Integer.parseInt(totalPage)) {
               Toast mToast = Toast.makeText(getApplicationContext(),
                     "마지막 페이지 입니다!", Toast.LENGTH_SHORT);
               mToast.show();
            }
            else {
               mProgress = ProgressDialog.show(VocaInternet.this, "", "검색중...");
               mThread = new DownThread("http://www.vocaboard.example/upload/"+strAry[0].replace("<a href=\"", ""));
               mThread.start();
            }
            try {
               // Pauses the calling thread for one second after a trigger.
               Thread.sleep(1000);
            } catch (InterruptedException e) {
            }   
         }
      }
	};
 
	/**
	 * Created on the UI thread, so handleMessage runs there and can update the views.
	 */
	Handler mAfterDown = new Handler() {
		public void handleMessage(Message msg) {
			try {
			   // An empty reply (nothing found, or the download failed) has no header to split.
			   if(mThread.mResult.trim().equals("")) {
			      mProgress.dismiss();
			      mLockListView=false;
			      Toast.makeText(VocaInternet.this, "검색내용이 존재하지 않습니다.!", Toast.LENGTH_LONG).show();
			      return;
			   }
				// 응답: 전체건수#~#cPage#,#현재/전체 ~#,#~ 목록 ~#,#~ 페이지 링크
				String[] chkOne = mThread.mResult.split("~#,#~");
				String[] chkTwo_0 = chkOne[0].split("#~#");
				String strTotal = chkTwo_0[0];
				// With the prefix removed, "3/5" gives curPage 3 and totalPage 5.
				String strCurpos = chkTwo_0[1].replace("cPage#,#", "");
				String[] chkFive = strCurpos.split("/");
				curPage = chkFive[0];
				totalPage = chkFive[1];
				String strDisp2 = chkOne[1];
				 
				// Newlines are stripped so the link strings carry none of the line breaks that
				// DownThread appends.
				String[] chkTwo_1 = chkOne[2].replace("\n", "").split("#~#");

				 // Page links are indexed by page number. On page 2 of 5, prev is link[1] and next
				 // is link[2]. On the last page both shift down by one, because there is no link
				 // past the end; a board of one page has only link[0].
				 if(Integer.parseInt(curPage) == Integer.parseInt(totalPage)) {
				    strPrev = chkTwo_1[Math.max(Integer.parseInt(curPage)-2, 0)];
				    strNext = chkTwo_1[Integer.parseInt(curPage)-1];
				 }
				 else {
				    strPrev = chkTwo_1[Integer.parseInt(curPage)-1];
               strNext = chkTwo_1[Integer.parseInt(curPage)];
				 }
				 
				 TextView txtboard = (TextView) findViewById(R.id.txtboard);
				 // The header's #,# separators are shown as colons.
				 txtboard.setText((strTotal + "    "+ strCurpos).replaceAll("#,#", ":"));
				 String[] chkTwo = strDisp2.split("#~#");
				 for (int i = 0; i < chkTwo.length; i++) {
				    // Fields per row: [1] is anchor markup; [2] fills DownCnt, [3] fills both
				    // strID and Number, [4] fills Name, which the adapter parses as a date.
				    String[] chkThree = chkTwo[i].split("#,#");
				    // Turning "> into the ~#,#~ marker lets one split give the href in [0] and the
				    // link text in [1].
				    String strDispf = chkThree[1].replaceAll("\">", "~#,#~");
				    String[] chkFour = strDispf.split("~#,#~");
				    bList.add(chkFour[0].replace("<a href=\"", ""));
	            Person p1 = new Person(chkThree[3], chkFour[1], chkThree[4], chkThree[3], chkThree[2]);
	            m_orders.add(p1);
				} 

				// A new adapter over the whole m_orders list is set on each reply, so appended
				// rows from every page stay visible.
				PersonAdapter m_adapter = new PersonAdapter(VocaInternet.this,
						R.layout.vocainternetrow, m_orders);
				setListAdapter(m_adapter);
				mProgress.dismiss();
				getListView().setSelection(itotalitemCnt);
				mLockListView=false;
			} catch (Exception e) {
			   // Any exception is only logged; the steps after it, including dismissing the dialog
			   // and clearing mLockListView, do not run.
			   Log.e("ERROR", "ERROR IN CODE:"+ e.toString());
			}

		}
	};
	  
	/////////////////// 검색 쓰레드
	class DownThread extends Thread {
		String mAddr;
		/**
		 * Stays empty unless a 200 response was read to the end, which is what the handler's empty
		 * check relies on.
		 */
		String mResult;

		DownThread(String addr) {
			mAddr = addr;
			mResult = "";
		}
 
		public void run() {
			StringBuilder html = new StringBuilder();
			try {  
				URL url = new URL(mAddr);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				if (conn != null) {
					// Ten-second connect timeout.
					conn.setConnectTimeout(10000);
					conn.setUseCaches(false);
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						BufferedReader br = new BufferedReader(
								new InputStreamReader(conn.getInputStream(),"euc-kr"));
						while (true) {
							String line = br.readLine();
							if (line == null)
								break;
							html.append(line + '\n');
						}
						br.close();
						mResult = html.toString();
					}
					conn.disconnect();
				}
			} catch (Exception e) {
			} 
			// Sent whether or not the download succeeded, since exceptions are swallowed, so the
			// handler runs once per thread.
			mAfterDown.sendEmptyMessage(0);
		}
	}

	
	////////////// List View Adapter
	class Person {
		private String Subject;
		private String Name;
		private String Number;
		private String DownCnt;
		private String strID;

		public Person(String _strID, String _Subject, String _Name,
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
	 * Binds Person rows into vocainternetrow views, reusing convertView when the list offers one.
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
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.vocainternetrow, null);
			}
			Person p = items.get(position);
			if (p != null) {
				TextView tt = (TextView) v.findViewById(R.id.toptext);
				TextView mt = (TextView) v.findViewById(R.id.middletext);
				TextView bt = (TextView) v.findViewById(R.id.bottomtext);
				TextView bt2 = (TextView) v.findViewById(R.id.bottomtext2);
				TextView bt3 = (TextView) v.findViewById(R.id.bottomtext3);
				if (tt != null) {
					tt.setText(p.getSubject());
				} else {
					tt.setText("제목없음");
				}
				if (mt != null) {
					mt.setText(p.getName());
				}
				// Midnight of the entry date plus one day is after now only when the entry is
				// dated today or later. Those rows get the grectanglepoint marker; a row without a
				// date is drawn as an old one.
				Calendar cal = p.getName().equals("") ? null : StrToDate(p.getName(), "-");
				if(cal != null) cal.add(Calendar.DATE, 1);
				 		 
				Calendar cal2 = Calendar.getInstance();
				
				if(cal != null && cal.getTimeInMillis() > cal2.getTimeInMillis()) {
					bt.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.grectanglepoint));
				}  
				else { 
					bt.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.rectanglepoint));
				}
				if (bt2 != null) { 
					bt2.setText(p.getNumber());
				}  
				if (bt3 != null) {
					// An empty download count is shown as zero.
					if (p.getDownCnt().equals("")) {
						bt3.setText("다운:0");
					} else {
					   bt3.setText("다운:" + p.getDownCnt());
					}
				}
			}

			return v;
		} 
	}
}
