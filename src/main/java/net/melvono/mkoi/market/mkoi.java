/*
 * Gates app startup on the "bExistDB" preference. Once the databases exist, it identifies the
 * device by line number or Wi-Fi MAC, checks it with a server through HttpPostData when auto-login
 * is off, and then shows the notice dialog or goes straight to MainMenu. On a first run it creates
 * the storage folders and starts UpdateThread, which joins numbered asset pieces into bible.db and
 * abible.db and records "bExistDB" only on success. It then messages mAfterDown on the main thread
 * to close the progress dialog and show the notice. HttpPostData passes its result back through
 * the fields inetErr and bhpok and the "bAutoLogin" preference, which onCreate reads right after
 * the call.
 */
package net.melvono.mkoi.market;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Random;

public class mkoi extends Activity {
	/**
	 * Read only by onKeyDown: false lets Back end the activity, true swallows Back with a message.
	 */
	boolean mCancel = false;
	/**
	 * External storage root, or the literal "unmounted" when no card is mounted; the folder
	 * creation in onCreate builds every path from it.
	 */
	String mSdPath;
	ProgressBar mProgCircle;
	UpdateThread mThread;
	int mValue;
	int tValue;

	TextView mText;
	Button mStopBtn;
	ProgressBar cProgress;
	ProgressDialog mProgress;
	/**
	 * Assigned in onCreate before UpdateThread starts, because the thread opens every asset piece
	 * through it.
	 */
	AssetManager am = null;
	boolean bExistDB = false;
	private Random m_rand = new Random();
	/**
	 * Device identifier posted to the server, either the line number or the Wi-Fi MAC address, and
	 * possibly null when neither is available.
	 */
	String hpno;
	/**
	 * Set by HttpPostData: true for "HPOK" or "HPTEMPOK", false for "FAIL", and left unchanged
	 * (false on a new instance) for any other reply.
	 */
	boolean bhpok;
	boolean mQuit;
	
	/**
	 * Set true by HttpPostData when the request throws; onCreate checks it before bhpok.
	 */
	boolean inetErr;
	String myResult;
	String strDate;
	
	
		
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bRet = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!mCancel) {
				Toast.makeText(this, "설치가 완료되지 않았습니다.",
						Toast.LENGTH_SHORT).show();
				bRet = true;
				finish();
			} else {
				Toast.makeText(this, "압축해제 단계에서는 취소할 수 없습니다!",
						Toast.LENGTH_SHORT).show();
		 	}
		} else {
			bRet = super.onKeyDown(keyCode, event);
		}
		return bRet;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// UpdateThread writes this key only after both databases are fully copied, so an
		// interrupted install lands in the install branch again.
		SharedPreferences sharedPref2 = PreferenceManager.getDefaultSharedPreferences(this);
		bExistDB = sharedPref2.getBoolean("bExistDB", false);
		if (bExistDB) {
			boolean bPopup;
			SharedPreferences sharedPref = PreferenceManager
					.getDefaultSharedPreferences(this);
			// Defaults to true, so the notice is shown until the user unchecks it once.
			bPopup = sharedPref.getBoolean("bPopup", true);
			boolean bAutoLogin;
			SharedPreferences sharedPref1 = PreferenceManager
					.getDefaultSharedPreferences(this);
			// Defaults to false, so the first launch after install always asks the server.
			bAutoLogin = sharedPref1.getBoolean("bAutoLogin", false);
			
			 TelephonyManager manager =  (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
             String phoneNumber = manager.getLine1Number() ;         
             hpno = phoneNumber ;
             
             // getLine1Number can return null, for example with no SIM; the Wi-Fi MAC is then used
             // instead, and hpno stays null if there is no connection info.
             if ( hpno == null)
          	{
          		WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
          		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
          		hpno = wifiInfo == null ? null : wifiInfo.getMacAddress();
          	} 
          
			// 가끔 자동로그인을 해제하고 서버인증을 다시 받는다
			int iRand;
			// nextInt(500) returns 0 to 499, so matching 10 forces a server check on about one
			// launch in 500 even when auto-login is stored.
			iRand = m_rand.nextInt(500);
			
			if (iRand == 10)
				bAutoLogin = false;
			
			if (!bAutoLogin) {
				// Runs synchronously, so inetErr and bhpok are final when the checks below read
				// them.
				HttpPostData();
				// A network failure goes to ErrorPage before approval is considered, because bhpok
				// is meaningless when no reply arrived.
				if (inetErr) {
					Toast.makeText(this, "인터넷이 연결상의 문제로 서버인증을 할 수 없습니다!",
							Toast.LENGTH_LONG).show();
					startActivity(new Intent(mkoi.this, ErrorPage.class));
					finish();
					return;
				}
				if (!bhpok) {
					Toast.makeText(this, "승인요청하시기 바랍니다. Tel:02-0000-0000",
							Toast.LENGTH_LONG).show();
					Intent intent = new Intent(mkoi.this, Payment.class);
					startActivity(intent);
					finish();
					return;
				}
			}

			if (bPopup) {

				// 공지 대화상자 뷰
				 LinearLayout linear = (LinearLayout) View.inflate(this, R.layout.noticedialog, null);
				
				CheckBox iCheck = linear.findViewById(R.id.checkbox);
				// Pre-checked, so pressing the button keeps the notice enabled unless the user
				// unchecks it.
				iCheck.setChecked(true);

				new AlertDialog.Builder(this).setIcon(R.drawable.icon)
						.setView(linear)
						.setOnKeyListener(new DialogInterface.OnKeyListener() {
							public boolean onKey(DialogInterface dialog,
									int keyCode, KeyEvent event) {
								// Back on the dialog ends the activity; returning false still lets
								// the dialog handle the key itself.
								if (keyCode == KeyEvent.KEYCODE_BACK) {
									finish();
								}
								return false;
							}
						})
						.setPositiveButton("확인",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										boolean isChecked = false;
										CheckBox iCheck = (CheckBox) linear.findViewById(R.id.checkbox);
										isChecked = iCheck.isChecked();
										// The checkbox state is stored as "bPopup", so unchecking
										// it skips the dialog on later launches.
										if (isChecked) {
											SharedPreferences sharedPref = PreferenceManager
													.getDefaultSharedPreferences(mkoi.this);
											SharedPreferences.Editor edit = sharedPref
													.edit();
											edit.putBoolean("bPopup", true);
											edit.commit();
										} else {
											SharedPreferences sharedPref = PreferenceManager
													.getDefaultSharedPreferences(mkoi.this);
											SharedPreferences.Editor edit = sharedPref
													.edit();
											edit.putBoolean("bPopup", false);
											edit.commit();
										}
										Intent intent = new Intent(mkoi.this,
												MainMenu.class);
										startActivity(intent);
										finish();
									}
								}).show();

			} else {
				Intent intent = new Intent(mkoi.this, MainMenu.class);
				startActivity(intent);
				finish();
			}
		} else {

			// First-run path: the databases are not installed yet.
			setContentView(R.layout.main);
			// 확장메모리(SD카드) 폴더위치 체크
			String ext = Environment.getExternalStorageState();

			if (ext.equals(Environment.MEDIA_MOUNTED)) {
				mSdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
			} else
				mSdPath = "unmounted";

			// 성경과 찬송가 저장폴더 생성
			new File(mSdPath + "/kbible/").mkdir();
			// mkdir results are ignored; folders that already exist stay as they are.
			new File(mSdPath + "/kbible/old/").mkdir();
			new File(mSdPath + "/kbible/new/").mkdir();
			new File(mSdPath + "/kbible/newhymn/").mkdir();
			new File(mSdPath + "/kbible/oldhymn").mkdir();

			// 영문성경 설치 폴더생성
			new File(mSdPath + "/ebible/").mkdir();
			new File(mSdPath + "/ebible/old/").mkdir();
			new File(mSdPath + "/ebible/new/").mkdir();

			// 음성설치폴더 생성

			new File(mSdPath + "/kbible/oldsnd").mkdir();
			new File(mSdPath + "/kbible/newsnd").mkdir();

			am = getResources().getAssets();

			// Stays up until mAfterDown dismisses it, whether or not the copy succeeded.
			mProgress = ProgressDialog.show(this, "", "데이타베이스 생성중..");
			mThread = new UpdateThread();
			mThread.start();
		}

	}

	
	/**
	 * Shifts today by iDay days, with Calendar carrying over month and year boundaries, then
	 * returns the year plus a zero-padded month and day. For example, month index 2 and day 7
	 * become "03" and "07", so the result ends in "0307".
	 */
	public String getDate(int iDay)
	{
		Calendar temp =Calendar.getInstance();
		StringBuffer sbDate = new StringBuffer();
	
		temp.add(Calendar.DAY_OF_MONTH, iDay);
		int nYear =temp.get(Calendar.YEAR);
		int nMonth=temp.get(Calendar.MONTH)+1;
		int nDay =temp.get(Calendar.DAY_OF_MONTH);
		sbDate.append(nYear);
		if (nMonth <10) sbDate.append("0");
		sbDate.append(nMonth);
		if (nDay <10) sbDate.append("0");
		sbDate.append(nDay);
				
		return sbDate.toString();
	}

	// 이부분 핵심 코드
	public void HttpPostData() {
		// Posts hpno as a form field, reads the whole reply, removes newlines and compares the
		// text with three fixed answers.
		try {
			// URL 설정하고 접속하기
			URL url = new URL("http://auth.example/upload/m_hpVerify.asp");

			// 커넥션 객체 생성
			HttpURLConnection http = (HttpURLConnection) url.openConnection();

			// 커넥션 기본 설정
			http.setDefaultUseCaches(false);
			http.setDoInput(true);

			http.setDoOutput(true);
			http.setRequestMethod("POST");

			// http 헤더 정보
			http.setRequestProperty("content-type",
					"application/x-www-form-urlencoded");

			// POST 형식으로 넘길 파라미터
			// 문자열 전송일 경우는 상관없지만 바이너리 전송일 경우
			// 위 설정부분을 다르게 해야한다.
			StringBuffer buffer = new StringBuffer();
			// String.valueOf turns a null hpno into the text "null", so the request is still sent.
			buffer.append("hpno").append("=").append(URLEncoder.encode(String.valueOf(hpno), "EUC-KR")).append("&");

			// 서버로 데이터 전송 (POST)
			OutputStreamWriter outStream = new OutputStreamWriter(
					http.getOutputStream(), "EUC-KR");
			
			PrintWriter writer = new PrintWriter(outStream);
			writer.write(buffer.toString());
			// Flushed before getInputStream so the full body goes out before the reply is read.
			writer.flush();

			// 웹페이지 표시 및 리턴
			// web server 에서 작업 결과가 넘어올 경우
			// 넘어온다면
			InputStreamReader inStream = new InputStreamReader(
					http.getInputStream(), "EUC-KR");
			BufferedReader reader = new BufferedReader(inStream);
			StringBuilder builder = new StringBuilder();

			String str;
			while ((str = reader.readLine()) != null) {
				builder.append(str + "\n");
			}
			myResult = builder.toString();
			// Line breaks are removed after joining, so a reply split over lines such as "HP" and
			// "OK" still matches "HPOK".
			myResult = myResult.replace("\n", "");
			// html 을 읽어왔을 경우
			if (myResult.equals("HPOK")) {
				SharedPreferences sharedPref = PreferenceManager
						.getDefaultSharedPreferences(this);
				SharedPreferences.Editor edit = sharedPref.edit();
				edit.putBoolean("bAutoLogin", true);
				edit.commit();
				bhpok = true;

			} else if (myResult.equals("HPTEMPOK")) {
				SharedPreferences sharedPref = PreferenceManager
						.getDefaultSharedPreferences(this);
				SharedPreferences.Editor edit = sharedPref.edit();
				edit.putBoolean("bAutoLogin", false); // 임시로그인
				edit.commit();
				bhpok = true;

			} else if (myResult.equals("FAIL")) {
				SharedPreferences sharedPref = PreferenceManager
						.getDefaultSharedPreferences(this);
				SharedPreferences.Editor edit = sharedPref.edit();
				edit.putBoolean("bAutoLogin", false);
				edit.commit();
				bhpok = false;
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			inetErr = true;
		} catch (IOException e) {
			e.printStackTrace();
			inetErr = true;
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
		}

	}

	class UpdateThread extends Thread {
		/**
		 * Opens all 16 bible pieces and then all 31 abible pieces, appending each set in index
		 * order into a single output file.
		 */
		public void run() {
			InputStream[] arrIs = new InputStream[16];
			BufferedInputStream[] arrBis = new BufferedInputStream[16];
			FileOutputStream fos = null;
			BufferedOutputStream bos = null;

			InputStream[] arrIs2 = new InputStream[31];
			BufferedInputStream[] arrBis2 = new BufferedInputStream[31];
			FileOutputStream fos2 = null;
			BufferedOutputStream bos2 = null;

			try {
				File dbfile;
				File dbfile2;
				// Any old file is deleted first so the copy starts from an empty database file.
				dbfile = getDatabasePath("bible.db");
				if (dbfile.exists())
					dbfile.delete();

				SQLiteDatabase db = null;
				try {
					db = openOrCreateDatabase("bible.db",
							SQLiteDatabase.CREATE_IF_NECESSARY, null);
				} catch (Exception e) {

					Log.e("ERROR", "ERROR IN CODE:" + e.toString());

				}

				dbfile2 = getDatabasePath("abible.db");
				if (dbfile2.exists())
					dbfile2.delete();

				SQLiteDatabase db2 = null;
				try {
					db2 = openOrCreateDatabase("abible.db",
							SQLiteDatabase.CREATE_IF_NECESSARY, null);
				} catch (Exception e) {
					Log.e("ERROR", "ERROR IN CODE:" + e.toString());

				}

				for (int i = 0; i < arrIs.length; i++) {
					// Asset names are numbered from 1, giving "bible1.db" through "bible16.db". A
					// missing piece throws and skips to the catch, so "bExistDB" is never written.
					arrIs[i] = am.open("bible" + (i + 1) + ".db");
					arrBis[i] = new BufferedInputStream(arrIs[i]);
				}

				fos = new FileOutputStream(dbfile);
				bos = new BufferedOutputStream(fos);

				byte[] buffer = new byte[1024];
				int i = 0;
				int read = 0;
				// Pieces are appended in numeric order, so byte order in the result follows the
				// piece numbers.
				for (i = 0; i < arrIs.length; i++) {
					while ((read = arrBis[i].read(buffer, 0, 1024)) != -1)
						bos.write(buffer, 0, read);
					bos.flush();
				}
				db.close();
				for (i = 0; i < arrIs2.length; i++) {
					arrIs2[i] = am.open("abible" + (i + 1) + ".db");
					arrBis2[i] = new BufferedInputStream(arrIs2[i]);
				}

				fos2 = new FileOutputStream(dbfile2);
				bos2 = new BufferedOutputStream(fos2);

				byte[] buffer2 = new byte[1024];
				int read2 = 0;
				for (i = 0; i < arrIs2.length; i++) {
					while ((read2 = arrBis2[i].read(buffer2, 0, 1024)) != -1)
						bos2.write(buffer2, 0, read2);
					bos2.flush();
				}
				db2.close();
				// 설치가 끝난 뒤에만 기록한다: 중단되거나 실패하면 다음 실행에서 다시 설치한다
				PreferenceManager.getDefaultSharedPreferences(mkoi.this).edit().putBoolean("bExistDB", true).commit();
			} catch (Exception e) {
				// Any failure leaves "bExistDB" false; mAfterDown is still notified after the
				// finally block.
				e.printStackTrace();
			} finally {
				// Slots that never opened are null and skipped. Close errors are ignored so every
				// remaining stream still gets closed.
				for (int i = 0; i < arrIs.length; i++) {
					try {
						if (arrIs[i] != null)
							arrIs[i].close();
					} catch (Exception e) {
					}
					try {
						if (arrBis[i] != null)
							arrBis[i].close();
					} catch (Exception e) {
					}
				}
				if (fos != null) {
					try {
						fos.close();
					} catch (Exception e) {
					}
				}
				if (bos != null) {
					try {
						bos.close();
					} catch (Exception e) {
					}
				}

				for (int j = 0; j < arrIs2.length; j++) {
					try {
						if (arrIs2[j] != null)
							arrIs2[j].close();
					} catch (Exception e) {
					}
					try {
						if (arrBis2[j] != null)
							arrBis2[j].close();
					} catch (Exception e) {
					}
				}
				if (fos2 != null) {
					try {
						fos2.close();
					} catch (Exception e) {
					}

				}
				if (bos2 != null) {
					try {
						bos2.close();
					} catch (Exception e) {
					}
				}
			}

			// Sent whether or not the copy succeeded; the handler reads the preference to tell the
			// outcome.
			mAfterDown.sendEmptyMessage(0);

		}
	}

	/**
	 * Created during field initialization on the main thread, so handleMessage runs there and may
	 * touch dialogs and views.
	 */
	Handler mAfterDown = new Handler() {

		public void handleMessage(Message msg) {
			try {
				mProgress.dismiss();
				// Reads the stored flag, the only success signal UpdateThread leaves behind.
				if (!PreferenceManager.getDefaultSharedPreferences(mkoi.this).getBoolean("bExistDB", false)) {
					Toast.makeText(mkoi.this, "설치가 완료되지 않았습니다.", Toast.LENGTH_LONG).show();
					finish();
					return;
				}
				LinearLayout linear = (LinearLayout) View.inflate(mkoi.this, R.layout.noticedialog, null);
				CheckBox iCheck = (CheckBox) linear.findViewById(R.id.checkbox);
				iCheck.setChecked(true);
				// Same notice and "bPopup" handling as in onCreate, but Back has no custom
				// handling on this dialog.
				new AlertDialog.Builder(mkoi.this).setIcon(R.drawable.icon)
						.setView(linear)
						.setPositiveButton("확인", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
										boolean isChecked = false;
										CheckBox iCheck = (CheckBox) linear.findViewById(R.id.checkbox);
										isChecked = iCheck.isChecked();
										if (isChecked) {
											SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(mkoi.this);
											SharedPreferences.Editor edit = sharedPref.edit();
											edit.putBoolean("bPopup", true);
											edit.commit();
										} else {
											SharedPreferences sharedPref = PreferenceManager
													.getDefaultSharedPreferences(mkoi.this);
											SharedPreferences.Editor edit = sharedPref
													.edit();
											edit.putBoolean("bPopup", false);
											edit.commit();
										}
										Intent intent = new Intent(mkoi.this,
												MainMenu.class);
										startActivity(intent);
										finish();
									}
								}).show();

			} catch (Exception e) {
			}
		}
	};
}
