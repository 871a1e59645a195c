/*
 * Grid adapter that shows one numbered cell per chapter of the selected book and shades a cell
 * light gray when its mp3 file is already on storage. getCount reads the chapter total from
 * CHAPTERS using iBookno, and getView builds a file path from the storage root, strBibleDir, an
 * old/new folder, a two-digit book folder and a chapter file name, then checks that path exists.
 * The caller must set iBookno and strBibleDir before the grid asks for views.
 */
package net.melvono.mkoi.market;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.File;

//-----------------------------------------------------------------------------
class ImageAdapter2 extends BaseAdapter{
//-----------------------------------------------------------------------------
	 public ImageAdapter2(Context c){
		 mContext = c;
	 }
  
	/**
	 * Per-book chapter totals stored as strings and parsed on every getCount call; there are 66
	 * entries, indexed by iBookno - 1.
	 */
	final static String[] CHAPTERS =
	    { "50", "40", "27", "36", "34", "24", "21", "4", "31", 
		  "24", "22", "25", "29", "36", "10", "13", "10", "42",
		  "150", "31","12","8", "66", "52", "5", "48", "12", 
		  "14", "3", "9", "1", "4", "7", "3", "3", "3", "2", "14",
		  "4", "28", "16", "24", "21", "28", "16", "16", "13",
		  "6", "6", "4", "4", "5", "3", "6", "4", "3", 
		  "1", "13", "5", "5", "3", "5", "1", "1", "1", "22" };

	 
	/**
	 * Must be 1 to 66 before the grid calls getCount; the default 0 would index -1 and throw.
	 */
	int iBookno; //book numbering
	 /**
	  * Folder name placed between the storage root and the old/new folder in the mp3 path.
	  */
	 String strBibleDir;
	 @Override
	 //최대값이 된다, 이후 필요한 값을 얻는다 
	 public int getCount() { 
		 return Integer.parseInt(CHAPTERS[ iBookno -1]);
	 }
 
	 public Object getItem(int position) {
	 	 // Cycles through the three drawable ids in picture; position 4 gives picture[1].
	 	 return picture[position % 3];
	}


	 public long getItemId(int position) {
	 	 return position;
	 }
 
	 //아래처럼 일일이 그리드화 시키는 방법 있고, 또 gridView 설정지에서는 레이아웃을 편리하게 할수 있음
	 public View getView(int position, View convertView, ViewGroup parent){
		 String strOldNew;
		 String strBook;
		 if(null==convertView) {
			 TextView textView = new TextView(mContext);
			 textView.setLayoutParams(new AbsListView.LayoutParams(110,50));
  
			 textView.setPadding(1,1,1,1);  //공백?
			 convertView = textView;
		 }
		 // Books 40 and above go under "new", the rest under "old".
		 if (iBookno>39) 
			 strOldNew = "new"; 
		 else strOldNew ="old"; 
  
		 // Pads the book folder to two digits, so book 5 becomes "05".
		 if(iBookno < 10) {
			 strBook = "0" + iBookno;  //책의 일련번호.. 서재에서 주르륵-
		 } else  
  
			 strBook = Integer.toString(iBookno);
		 String mp3Name;
		 // Book 19 uses three-digit file names and the others use two, so position 4 gives
		 // "005.mp3" for book 19 and "05.mp3" otherwise; position 11 gives "012.mp3" or "12.mp3",
		 // and position 99 gives "100.mp3".
		 if(position + 1 <10 ) {
			 if(iBookno == 19) 
				 mp3Name ="00"+ (position+1) + ".mp3";
			 else 
				 mp3Name ="0"+ (position+1) + ".mp3";
		 } else {
			 if(iBookno == 19) {
	  
				 if  (position + 1 >99) 
					 mp3Name = Integer.toString(position+1) + ".mp3";
				 else 
					 mp3Name = "0" + Integer.toString(position+1) + ".mp3";
			 }else 
				 mp3Name = Integer.toString(position +1 ) + ".mp3";
		 }
		 		 // The storage root is worked out again on every getView call.
		 		 String strSdState = Environment.getExternalStorageState();
		 
		 String mSdPath;
		 if(strSdState.equals(Environment.MEDIA_MOUNTED))	//마운트 상태인지 비교합니다.
		 {
			 String strBrand = Build.BRAND;
			 if(strBrand.equals("samsung")) {  //브랜드가 삼성?
	 				String strDevice;
	  
	 				// Only the first eight characters of the device name are compared with the two
	 				// listed models.
	 				strDevice = Build.DEVICE.length() > 8 ? Build.DEVICE.substring(0,8) : Build.DEVICE; //8자 길이의 디바이스 이름
	 				if(strDevice.equals("SHW-M110") || strDevice.equals("SHW-M250")) 	//삼성명차이름?
	 					mSdPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/external_sd";//삼성
	 				else
	 					mSdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
	 			}else
			 if(strBrand.equals("lge")) {
				mSdPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/_ExternalSD";  
			}else
				if(strBrand.equals("SKY")) {
					mSdPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/external_sd";
				} else
					mSdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		 }  else {
			 // With no mounted storage this prefix is used in place of a root, and the path built
			 // from it is still checked with exists().
			 mSdPath = "unmounted";
		 }

 		 // A new view is created above only when none is recycled, so this cast covers both cases.
 		 TextView textView= (TextView) convertView;
		 textView.setText(Integer.toString(position+1)+"장");  //장 이라는 단어가 TextView에 들어가고
		 // Example: root R, book 40, position 0 gives R/strBibleDir/new/40/01.mp3.
		 File fp = new File(mSdPath+"/"+strBibleDir+"/"+strOldNew+"/"+strBook+"/"+mp3Name);
		 if(fp.exists()) {				//화면에 장 나타낼 때 합성어로 붙고 호수표시(부여)
			 textView.setBackgroundColor(Color.LTGRAY);
			 textView.setTextSize(20);
			 textView.setGravity(Gravity.CENTER);
			 textView.setTextColor(Color.BLACK);
		 }else {
			 // The white background must be set here too, because a recycled view may still carry
			 // the gray of a downloaded chapter.
			 textView.setBackgroundColor(Color.WHITE);
			 textView.setTextSize(20);
			 textView.setGravity(Gravity.CENTER);
			 textView.setTextColor(Color.BLACK);
		 }
		
			 return textView;
	 }  
  
	 int[] picture =
	 	 {
			R.drawable.icon,R.drawable.icon, R.drawable.stat_happy,
	 	 };
  
 
	 private Context mContext; 
 //-----------------------------------------------------------------------------
} // class ImageAdapter2
//-----------------------------------------------------------------------------
