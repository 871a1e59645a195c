/*
 * Shows one hymn from bible.db, looked up by id in the newhymn or oldhymn table, as a numbered
 * heading, a coloured HTML line built from three columns and the verse text. The "fromWhere" extra
 * picks the table and, with the "TextIn2" category, the list screen that Back and Cancel return
 * to; an id with no row sends the user back at once. DownThread can fetch an image into bmImg and
 * signal mAfterDown, which scales it on the UI thread according to bWide, and
 * onConfigurationChanged keeps bWide up to date. The MediaPlayer made in onCreate is released in
 * onDestroy.
 */
package net.melvono.mkoi.market;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class hymnDisp extends Activity {
	
	String stridx, strChapter, strVerse, strBook, strONCode;
	String strCate;
	int hidx;
	ProgressDialog mProgress;

	MediaPlayer player;
	
	/**
	 * Chooses, in onConfigurationChanged, whether the text area is emptied or refilled with
	 * strVerse, and which label btnImg gets.
	 */
	boolean bImageOn = false;
	/**
	 * Set to true by onConfigurationChanged for any orientation other than portrait; mAfterDown
	 * scales the image by it.
	 */
	boolean bWide = false;
	boolean bMidOn = false;
	
	Button btnImg;
	ImageView img;
	
	Bitmap bmImg;
	
	String	imageUrl = "http://hymnhost.example/mdata/kbible/newHymn/";
	String	imageUrl2 = "http://hymnhost.example/mdata/kbible/oldHymn/";
	
	String filename, fromWhere;
	DownThread mThread;
	
	/**
	 * Category "fromSearch" returns to the hymn start screens; any other category returns to that
	 * category's list, passed back as "TextIn". fromWhere "old" picks the old-hymn screens, and
	 * any other value picks the new ones. onCreate also calls this directly when no row is found.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			
			if(strCate.equals("fromSearch")) {
				if(fromWhere.equals("old")) {
					Intent intent = new Intent(this,oHymnMain.class);
					startActivity(intent);
					finish();
				}else {
					Intent intent = new Intent(this,hymnMain.class);
					startActivity(intent);
					finish();
				}
			}
			else {
				
				if(fromWhere.equals("old")) {
					Intent intent = new Intent(this,ohymnNext2.class);
					intent.putExtra("TextIn", strCate);
					startActivity(intent);
					finish();
				}else {
					Intent intent = new Intent(this,hymnNext2.class);
					intent.putExtra("TextIn", strCate);
					startActivity(intent);
					finish();
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hymndisplay);
		
		SQLiteDatabase db;
				
		Intent oIntent = getIntent();
		
		stridx = oIntent.getStringExtra("TextIn");
		strCate = oIntent.getStringExtra("TextIn2");
		fromWhere = oIntent.getStringExtra("fromWhere");
		
		img = (ImageView)findViewById(R.id.result);
		
		db = null;
		try {
			db = openOrCreateDatabase("bible.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
		} catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE:" + e.toString());
		}
		String sqlStr;
		
		// "new" selects newhymn, and any other value selects oldhymn. Integer.parseInt means only
		// a number is put into the SQL, and a non-numeric id throws.
		if(fromWhere.equals("new")) {			
			sqlStr = "SELECT * FROM newhymn where id =" + Integer.parseInt(stridx);
		}else {			
			sqlStr = "SELECT * FROM oldhymn where id =" + Integer.parseInt(stridx);
		}

		Cursor c = db.rawQuery(sqlStr, null);
		int rowcount  = c.getCount();
		
		if ( rowcount == 0 )
		{
			if ( db != null ) db.close();
			c.close();
			// 없는 찬송은 보이지 않고 Back과 같이 목록으로 돌아간다
			onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			// Returning here keeps the column reads below off the closed, empty cursor.
			return;
		}

		c.moveToFirst();
		
		// Column 0 holds the hymn number and column 1 the title: a row with "5" and a title T
		// gives the heading "5장 T".
		String header = c.getString(0) + "장 " + c.getString(1);
		strChapter = c.getString(0)  + "장 " + c.getString(1);
		
		// Column 0 is kept twice, as the int hidx and as the string filename.
		hidx = Integer.parseInt(c.getString(0));
		filename = c.getString(0);
		
		TextView tt = (TextView)findViewById(R.id.toptext);
		TextView tt2 = (TextView)findViewById(R.id.toptext2);
		TextView tt3 = (TextView)findViewById(R.id.toptext3);
		
		strVerse = c.getString(2);
		
		
		// Joins columns 5, 4 and 3, in that order, in three colours; newlines are dropped from
		// column 5 and turned into spaces in columns 4 and 3.
		String relstr = "<font color=\"#0066FF\">" + c.getString(5).replace("\n", "") + "</FONT> " +
				          "<font color=\"#FF6600\">" + c.getString(4).replace("\n", " ") + "</FONT> " +
				          "<font color=\"#696969\">" + c.getString(3).replace("\n", " ")+"</font>";
		tt.setText(Html.fromHtml(relstr));
		tt3.setText(header);
		
		tt2.setText(c.getString(2));
		strONCode = c.getString(6);
		
		c.close();
		db.close();
		
		player = new MediaPlayer();
		
		Button btnHome = (Button) findViewById(R.id.btnHome);
		btnHome.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				finish();
				Intent intent = new Intent(hymnDisp.this, MainMenu.class);
				startActivity(intent);
			}
		});
		
		Button cancel  = (Button)findViewById(R.id.btnCancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if(strCate.equals("fromSearch")) {
					
					if(fromWhere.equals("old")) {
						Intent intent = new Intent(hymnDisp.this, oHymnMain.class);
		    			startActivity(intent);
		    			finish();
					}else {
						Intent intent = new Intent(hymnDisp.this, hymnMain.class);
		    			startActivity(intent);
		    			finish();
					}
				}
				else {
					
					if(fromWhere.equals("old")) {
						Intent intent = new Intent(hymnDisp.this, ohymnNext2.class);
						intent.putExtra("TextIn", strCate);
		    			startActivity(intent);
		    			finish();
					}else {
						Intent intent = new Intent(hymnDisp.this, hymnNext2.class);
						intent.putExtra("TextIn", strCate);
		    			startActivity(intent);
		    			finish();
					}
				}
			}
		});
	}
	
	/**
	 * Built as a field initializer, so it is bound to the thread that creates the activity, and
	 * the bitmap is set on that thread. Example: a 400x600 image in wide mode gives a factor of
	 * 2.0 and is scaled to 800x1200; in portrait it is redrawn at its own size. Any exception is
	 * logged.
	 */
	Handler mAfterDown = new Handler() {
		public void handleMessage(Message msg) {
			try {
				int bheight = bmImg.getHeight();
				int bwidth = bmImg.getWidth();	
				Bitmap resized;
					
				// in landscape the image is scaled to a width of 800
				if(bWide) {
					float cwidth = 800f/bwidth;
					int cheight = (int)(bheight*cwidth);
					resized = Bitmap.createScaledBitmap(bmImg, 800, cheight, true);
				}else {
					resized = Bitmap.createScaledBitmap(bmImg, bwidth, bheight, true);
				}

				img.setImageBitmap(resized);
				mProgress.dismiss();
			} catch (Exception e) {
				Log.e("ERROR", "ERROR IN CODE:" + e.toString());
			}
		}
	};
	
	/**
	 * Downloads one image from mAddr; the result goes into the activity's bmImg field, not into
	 * mResult.
	 */
	class DownThread extends Thread {
		String mAddr;
		String mResult;

		public DownThread(String addr) {
			mAddr = addr;
		}

		
		public void run() {
			URL myFileUrl = null;
			try {
				myFileUrl = new URL(mAddr);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			try {
				HttpURLConnection conn = (HttpURLConnection)myFileUrl.openConnection();
				conn.setDoInput(true);
				conn.connect();
				conn.getContentLength();
				InputStream is = conn.getInputStream();

				bmImg = BitmapFactory.decodeStream(is);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The message is sent whether or not the download worked, so mAfterDown runs in either
			// case.
			mAfterDown.sendEmptyMessage(0);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null check and the reset mean release runs at most once.
		if( player != null ) {
			player.release();
			player = null;
		}	
	}
	
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Any orientation other than portrait counts as wide. In
		// portrait with the text shown, the image is also cleared.
		if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			bWide = false;
			// In image mode the verse text is emptied; otherwise strVerse is put back and the
			// button gets the other label.
			if(bImageOn) {
				
				TextView tt2 = (TextView)findViewById(R.id.toptext2);
				
				tt2.setText("");
				btnImg.setText("글자");
				}
			else
			{
				TextView tt2 = (TextView)findViewById(R.id.toptext2);
				img.setImageBitmap(null);
				tt2.setText(strVerse);
				btnImg.setText("약보");
			}
		}else{
			// The wide branch sets the same texts and labels as portrait but leaves the image in
			// place.
			bWide = true;
			if(bImageOn) {
				TextView tt2 = (TextView)findViewById(R.id.toptext2);							
				tt2.setText("");
				btnImg.setText("글자");
				}
			else
			{
				TextView tt2 = (TextView)findViewById(R.id.toptext2);
				tt2.setText(strVerse);
				btnImg.setText("약보");
			}
		}
	}
}
