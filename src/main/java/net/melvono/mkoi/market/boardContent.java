/*
 * Shows one board post fetched over HTTP. onCreate reads the "strUrl" extra, takes the board and
 * page values from its query part, and starts DownThread on that address with '~' turned into '?'.
 * The thread reads the response as EUC-KR text into mResult and messages mAfterDown, which splits
 * it on '~' into a title and a body for the two text views. The back key and cancel button pass
 * the board and page values to NoticeBoard.
 */
package net.melvono.mkoi.market;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class boardContent extends Activity {
	
	ProgressDialog mProgress;
	/**
	 * Board and page values parsed from strUrl in onCreate and handed back to NoticeBoard.
	 */
	String strBoard;
	String strPage;
	String strUrl;
	DownThread mThread;
	
	////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////백그라운드 다운로드 ///////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////////////
	/** 일을 다 끝냈을 때 호출될 핸들러 */
	Handler mAfterDown = new Handler() {
		public void handleMessage(Message msg) {
			try {
	        	// For "Title~Body", the top text becomes "Title" and the middle text "Body". A
	        	// result with no '~', such as "" after a failed fetch, gives a single element and
	        	// the "no content" label.
	        	String[] chkOne=  mThread.mResult.split("~");
	        	TextView tt = (TextView) findViewById(R.id.toptext);
	        	TextView mt = (TextView) findViewById(R.id.middletext);
	        	tt.setText(chkOne[0]);
	        	if ( chkOne.length < 2 || chkOne[1].equals("") )
	        		mt.setText("내용이 없습니다.");
	        	else
	        		mt.setText(chkOne[1]);
	        	mProgress.dismiss();
	        	// A blank result means the fetch failed or returned nothing, so a toast is shown
	        	// as well.
	        	if(mThread.mResult.trim().equals("") )
	        	Toast.makeText(boardContent.this, "내용이 존재하지 않습니다.!", Toast.LENGTH_LONG).show();
			} catch (Exception e) {
				Log.e("ERROR", "ERROR IN CODE:" + e.toString());
			}
	    }
	};

	/** 백그라운드로 다운로드를 처리할 쓰레드 */
	class DownThread extends Thread {

		String mAddr;
		/**
		 * Starts as "" so the handler can always split it, even when the fetch fails.
		 */
		String mResult;

		/** 생성자 */
		DownThread(String addr) {
			mAddr = addr;
			mResult = "";
		}
		/**
		 * Reads the whole page line by line. On any error it only disconnects, and it messages
		 * mAfterDown in every case.
		 */
		public void run() {
			StringBuilder html = new StringBuilder();
			HttpURLConnection conn = null;
			try {
				// 웹페이지 URL 연결	
				URL url = new URL(mAddr);
				conn = (HttpURLConnection) url.openConnection();
				if (conn != null) {
					conn.setConnectTimeout(10000);
					conn.setUseCaches(false);
					// Only a 200 response is read; any other code leaves mResult as "".
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						// 버퍼를 통해 웹페이지의 Html소스를 읽는다
						BufferedReader br = new BufferedReader(
								new InputStreamReader(conn.getInputStream(),"euc-kr"));
						for (;;) {
							String line = br.readLine();
							if (line == null)
								break;
							// readLine strips line endings, so '\n' is added back after each line.
							html.append(line + '\n');
						}
						br.close();
						mResult = html.toString();

					}
					conn.disconnect();
				}
			} catch (Exception ex) {
				// 오류는 따로 처리하지 않는다: 연결만 닫는다
				if (conn != null) conn.disconnect();
			}
			// 백그라운드 처리 끝을 알림
			mAfterDown.sendEmptyMessage(0);
		}

	}
	////////////////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////백버튼///////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back reopens NoticeBoard for the same board and page and closes this screen.
	    if (keyCode == KeyEvent.KEYCODE_BACK){
	    	Intent intent = new Intent(this, NoticeBoard.class);
	    	intent.putExtra("strBoard", strBoard);
	    	intent.putExtra("strPage", strPage);
	        startActivityForResult(intent, 0);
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
	//////////////////////////////////////Lifecycle 정의//////////////////////////////////////////
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 화면에 레이아웃을 적용한다.
		setContentView(R.layout.boarddisp);
		//인텐트로부터 게시물 주소를 받아옴.
        Intent intent = getIntent();
        strUrl = intent.getStringExtra("strUrl");
        // For "list~board=notice&page=3&no=7": chkOne[1] is "board=notice&page=3&no=7", chkTwo[0]
        // is "board=notice" and chkTwo[1] is "page=3". That gives strBoard "notice" and strPage
        // "3".
        String[] chkOne=  strUrl.split("~");
        String[] chkTwo=  chkOne[1].split("&");
        String[] chkThree=  chkTwo[0].split("=");
        String[] chkFour=  chkTwo[1].split("=");
        strBoard =  chkThree[1];
        strPage =  chkFour[1];
		//게시물 로딩 쓰레드 실행
		mProgress = ProgressDialog.show(boardContent.this, "", "검색중...");
		// replace changes every '~', so the marker between the path and its parameters becomes the
		// usual '?'.
		mThread = new DownThread("http://www.board-host.example/mboard/"+strUrl.replace("~", "?"));
		mThread.start();
		
		Button btnThree=(Button)findViewById(R.id.btnCancel);
        //게시판 리스트로 이동
        btnThree.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(boardContent.this, NoticeBoard.class);
		    	intent.putExtra("strBoard", strBoard);
		    	intent.putExtra("strPage", strPage);
		        startActivityForResult(intent, 0);
				finish();
			}
        });
        // Home 버튼 클릭 시
        Button btnHome = (Button) findViewById(R.id.btnHome);
		// Home opens MainMenu and closes this screen.
		btnHome.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			Intent intent = new Intent(boardContent.this, MainMenu.class);
			startActivity(intent);
			finish();
			}
        });
	}
}
