/*
 * Shows rows of the readbible table in bible.db as a colour-coded table, either for one month or
 * for all months when the month is 13. onCreate resolves the month from the "strMonth" extra or
 * the current calendar month, runs the query, and for each row builds a date cell plus four sector
 * cells whose colours come from a style code in the row. It calls layoutset to insert a month
 * header whenever the month column changes. The five view arrays are parallel by cursor row, so a
 * sector click handler finds its row by locating the clicked view and then reads that row's
 * "month/day" date text. Date clicks open McRead, sector clicks open McDisp with the sector
 * number, and the header arrows restart this activity on the neighbouring month.
 */
package net.melvono.mkoi.market;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.Calendar;

public class McReadChart extends Activity {

	/**
	 * Month as text, "1" to "12", or "13" for all months; the header arrow handlers rewrite it
	 * just before restarting the activity.
	 */
	String strMonth;
	/**
	 * Parallel arrays filled by cursor position: entry i of each array is a cell of the same table
	 * row, which is how the sector handlers map a clicked cell back to its date.
	 */
	TextView[] dateViews;	TextView[] sector1Views; TextView[] sector2Views;
	TextView[] sector3Views; TextView[] sector4Views;
	/**
	 * Allocated with one slot per row alongside the view arrays.
	 */
	int[] rowTops;
	/**
	 * Month of the last row that received a header; it starts at 0, so the first row gets a header
	 * unless its month column is 0.
	 */
	int monthck=0;

	/**
	 * Sixty-six full book names in the same order as shortNames; the table built below displays
	 * only the short forms.
	 */
	String[] fullNames = { "창세기", "출애굽기", "레위기", "민수기", "신명기",

			"여호수아", "사사기", "룻기", "사무엘상", "사무엘하",

			"열왕기상", "열왕기하", "역대상", "역대하", "에스라",

			"느헤미야", "에스더", "욥기", "시편", "잠언",

			"전도서", "아가", "이사야", "예레미야", "예레미야 애가",

			"에스겔", "다니엘", "호세아", "요엘", "아모스",

			"오바댜", "요나", "미가", "나훔", "하박국",

			"스바냐", "학개", "스가랴", "말라기", "마태복음",

			"마가복음", "누가복음", "요한복음", "사도행전", "로마서",

			"고린도전서", "고린도후서", "갈라디아서", "에베소서", "빌립보서",

			"골로새서", "데살로전서", "데살로후서", "디모데전서", "디모데후서",

			"디도서", "빌레몬서", "히브리서", "야고보서", "베드로전서",

			"베드로후서", "요한일서", "요한이서", "요한삼서", "유다서", "요한계시록" };

	/**
	 * Sixty-six abbreviations indexed by a book number column minus one, so 1 maps to "창" and 66
	 * to "계"; any other number throws ArrayIndexOutOfBoundsException while the row is built.
	 */
	String[] shortNames = { "창", "출", "레", "민", "신", "수", "삿", "룻", "삼상",

	"삼하", "왕상", "왕하", "대상", "대하", "스", "느", "에", "욥", "시", "잠",

	"전", "아", "사", "렘", "애", "겔", "단", "호", "욜", "암", "옵", "욘",

	"미", "나", "합", "습", "학", "슥", "말", "마", "막", "눅", "요", "행",

	"롬", "고전", "고후", "갈", "엡", "빌", "골", "살전", "살후", "딤전",

	"딤후", "딛", "몬", "히", "약", "벧전", "벧후", "요일", "요이", "요삼",

	"유", "계" };

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

			 // Back opens McRead and closes this chart, and the key is still passed on to the base
			 // class afterwards.
			 if(keyCode == KeyEvent.KEYCODE_BACK){
					Intent intent;
					 intent = new Intent(McReadChart.this, McRead.class);
	                 startActivity(intent);
	                 finish();
			 }

			return super.onKeyDown(keyCode, event);

		}

	/**
	 * Only defers to the base class; the table is not rebuilt here.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fullscreen flag is set before setContentView so the layout is inflated into the
		// fullscreen window.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setContentView(R.layout.mcreadchart);

		Intent intent = getIntent();		

		strMonth = intent.getStringExtra("strMonth");
		// Calendar.MONTH is zero-based, so adding 1 gives 1 to 12; during March it yields 2 + 1 =
		// 3, stored as "3".
		if (strMonth == null) {
			// 설정된 strMonth가 없으면 현재 월을 가져온다.
			final int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;		
			strMonth = Integer.toString(currentMonth);
		}		

		// If opening fails, the error is only logged and db stays null.
		SQLiteDatabase db = null;
		try {
			db = openOrCreateDatabase("bible.db",
					SQLiteDatabase.CREATE_IF_NECESSARY, null);
		} catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE:" + e.toString());
		}

		Cursor c;
		String strQry;
		// Parsed before the query is built, so a non-numeric extra throws NumberFormatException
		// here; the query text itself still uses the original string.
		int currentMonth=Integer.parseInt(strMonth);
		// 13 means the whole year
		if(currentMonth==13){
			strQry="SELECT * FROM readbible ";			
		}else{
			// With no ORDER BY, rows arrive in the order SQLite returns them, and a header is
			// inserted each time consecutive rows differ in month.
			strQry="SELECT * FROM readbible where rmonth="+strMonth;		
		}
		
		c = db.rawQuery(strQry, null);

		// Sizes every parallel array; with 0 rows no header or data row is added and each listener
		// loop below does nothing.
		int rowcount = c.getCount();

		
		TableLayout tLayout = (TableLayout) findViewById(R.id.rTable);
		TableRow tRow ;
		
		LayoutParams layoutParams2;
		TableRow.LayoutParams layoutParams3;
		
		dateViews = new TextView[rowcount];
		sector1Views = new TextView[rowcount];
		sector2Views = new TextView[rowcount];
		sector3Views = new TextView[rowcount];
		sector4Views = new TextView[rowcount];
		rowTops = new int[rowcount];

		// Positions the cursor on the first row; each pass reads the current row and moves on at
		// the end.
		c.moveToFirst();
		for (int i = 0; i < rowcount; i++) {
			tRow = new TableRow(this);
			tRow.setBackgroundColor(Color.WHITE);
			layoutParams2 = new LayoutParams(
					android.view.ViewGroup.LayoutParams.FILL_PARENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			tRow.setLayoutParams(layoutParams2);

			// One params instance is shared by the five cells of a row and gives each cell a 1
			// pixel margin on every side.
			layoutParams3 = new TableRow.LayoutParams(
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams3.setMargins(1, 1, 1, 1);

			// Columns are read by position in the SELECT * result: 1 and 2 form the "month/day"
			// text that click handlers later split on "/", and each sector uses a book number
			// column (3, 6, 9, 12), the text column right after it and a style code column (5, 8,
			// 11, 14). Example: month "3", day "5", book "1", text "1-3" gives "3/5" and "창 1-3".
			String chkDate=c.getString(1)+"/"+c.getString(2);
			String chkSector1=shortNames[Integer.parseInt(c.getString(3))-1]+" "+c.getString(4);
			String chkSector2=shortNames[Integer.parseInt(c.getString(6))-1]+" "+c.getString(7);
			String chkSector3=shortNames[Integer.parseInt(c.getString(9))-1]+" "+c.getString(10);
			String chkSector4=shortNames[Integer.parseInt(c.getString(12))-1]+" "+c.getString(13);
			
			// Insert a month header row whenever the month changes
			if(Integer.parseInt(c.getString(1))!=monthck){
				// The header goes into the layout at once, while tRow is only added at the end of
				// this pass, so the header sits above the first row of its month.
				monthck=Integer.parseInt(c.getString(1));
				layoutset(tLayout, c.getString(1));
			}
			dateViews[i] = new TextView(this);			
			dateViews[i].setTextSize(17);
			
			dateViews[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.macchart_background2));
			dateViews[i].setText(chkDate);
			dateViews[i].setGravity(Gravity.CENTER);
			// Fixed pixel widths keep the columns aligned: 70 for the date, 170 for sectors 1 to 3
			// and 180 for sector 4.
			dateViews[i].setWidth(70);
			dateViews[i].setTextColor(Color.BLACK);
			dateViews[i].setLayoutParams(layoutParams3);
			tRow.addView(dateViews[i]);

			sector1Views[i] = new TextView(this);
			sector1Views[i].setTextSize(17);
			sector1Views[i].setGravity(Gravity.CENTER);
			// Style codes: 1 to 5 give a white background, 6 to 10 the macchart_background
			// drawable, 11 to 15 a gray background, each group cycling text colour through
			// magenta, red, blue, gray (white in 11 to 15) and black; any other number gives black
			// text on the drawable, so code 7 yields red text on the drawable.
			switch (Integer.parseInt(c.getString(5))){
			case 1:sector1Views[i].setBackgroundColor(Color.WHITE); sector1Views[i].setTextColor(Color.MAGENTA); break;
			case 2:sector1Views[i].setBackgroundColor(Color.WHITE); sector1Views[i].setTextColor(Color.RED);break;
			case 3:sector1Views[i].setBackgroundColor(Color.WHITE); sector1Views[i].setTextColor(Color.BLUE);break;
			case 4:sector1Views[i].setBackgroundColor(Color.WHITE); sector1Views[i].setTextColor(Color.GRAY);break;
			case 5:sector1Views[i].setBackgroundColor(Color.WHITE); sector1Views[i].setTextColor(Color.BLACK);break;
			case 6:sector1Views[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.macchart_background)); sector1Views[i].setTextColor(Color.MAGENTA); break;
			case 7:sector1Views[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.macchart_background)); sector1Views[i].setTextColor(Color.RED);break;
			case 8:sector1Views[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.macchart_background)); sector1Views[i].setTextColor(Color.BLUE);break;
			case 9:sector1Views[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.macchart_background)); sector1Views[i].setTextColor(Color.GRAY);break;
			case 10:sector1Views[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.macchart_background)); sector1Views[i].setTextColor(Color.BLACK);break;
			case 11:sector1Views[i].setBackgroundColor(Color.GRAY); sector1Views[i].setTextColor(Color.MAGENTA); break;
			case 12:sector1Views[i].setBackgroundColor(Color.GRAY); sector1Views[i].setTextColor(Color.RED);break;
			case 13:sector1Views[i].setBackgroundColor(Color.GRAY); sector1Views[i].setTextColor(Color.BLUE);break;			
			case 14:sector1Views[i].setBackgroundColor(Color.GRAY); sector1Views[i].setTextColor(Color.WHITE);break;
			case 15:sector1Views[i].setBackgroundColor(Color.GRAY); sector1Views[i].setTextColor(Color.BLACK);break;
			default:sector1Views[i].setTextColor(Color.BLACK); sector1Views[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.macchart_background));
			}		
			sector1Views[i].setWidth(170);
			// Html.fromHtml parses the text as HTML, so markup in the text column is rendered and
			// characters such as < or & are interpreted rather than shown literally.
			sector1Views[i].setText(Html.fromHtml(chkSector1));
			sector1Views[i].setLayoutParams(layoutParams3);
			tRow.addView(sector1Views[i]);

			sector2Views[i] = new TextView(this);
			sector2Views[i].setTextSize(17);			
			sector2Views[i].setWidth(170);
			sector2Views[i].setGravity(Gravity.CENTER);
			
			// Same code table as the first sector, read from column 8.
			switch (Integer.parseInt(c.getString(8))){
			case 1:sector2Views[i].setBackgroundColor(Color.WHITE); sector2Views[i].setTextColor(Color.MAGENTA); break;
			case 2:sector2Views[i].setBackgroundColor(Color.WHITE); sector2Views[i].setTextColor(Color.RED);break;
			case 3:sector2Views[i].setBackgroundColor(Color.WHITE); sector2Views[i].setTextColor(Color.BLUE);break;
			case 4:sector2Views[i].setBackgroundColor(Color.WHITE); sector2Views[i].setTextColor(Color.GRAY);break;
			case 5:sector2Views[i].setBackgroundColor(Color.WHITE); sector2Views[i].setTextColor(Color.BLACK);break;
			case 6:sector2Views[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.macchart_background)); sector2Views[i].setTextColor(Color.MAGENTA); break;
			case 7:sector2Views[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.macchart_background)); sector2Views[i].setTextColor(Color.RED);break;
			case 8:sector2Views[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.macchart_background)); sector2Views[i].setTextColor(Color.BLUE);break;
			case 9:sector2Views[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.macchart_background)); sector2Views[i].setTextColor(Color.GRAY);break;
			case 10:sector2Views[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.macchart_background)); sector2Views[i].setTextColor(Color.BLACK);break;
			case 11:sector2Views[i].setBackgroundColor(Color.GRAY); sector2Views[i].setTextColor(Color.MAGENTA); break;
			case 12:sector2Views[i].setBackgroundColor(Color.GRAY); sector2Views[i].setTextColor(Color.RED);break;
			case 13:sector2Views[i].setBackgroundColor(Color.GRAY); sector2Views[i].setTextColor(Color.BLUE);break;			
			case 14:sector2Views[i].setBackgroundColor(Color.GRAY); sector2Views[i].setTextColor(Color.WHITE);break;
			case 15:sector2Views[i].setBackgroundColor(Color.GRAY); sector2Views[i].setTextColor(Color.BLACK);break;
			default:sector2Views[i].setTextColor(Color.BLACK); sector2Views[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.macchart_background));
			}			
			sector2Views[i].setText(Html.fromHtml(chkSector2));
			sector2Views[i].setLayoutParams(layoutParams3);
			tRow.addView(sector2Views[i]);

			sector3Views[i] = new TextView(this);
			sector3Views[i].setTextSize(17);
			sector3Views[i].setWidth(170);
			sector3Views[i].setGravity(Gravity.CENTER);
			// Same code table except that codes 1 to 5 use the RGB colour (16, 74, 111) as
			// background instead of white.
			switch (Integer.parseInt(c.getString(11))){
			case 1:sector3Views[i].setBackgroundColor(Color.rgb(16,74, 111)); sector3Views[i].setTextColor(Color.MAGENTA); break;
			case 2:sector3Views[i].setBackgroundColor(Color.rgb(16,74, 111)); sector3Views[i].setTextColor(Color.RED);break;
			case 3:sector3Views[i].setBackgroundColor(Color.rgb(16,74, 111)); sector3Views[i].setTextColor(Color.BLUE);break;
			case 4:sector3Views[i].setBackgroundColor(Color.rgb(16,74, 111)); sector3Views[i].setTextColor(Color.GRAY);break;
			case 5:sector3Views[i].setBackgroundColor(Color.rgb(16,74, 111)); sector3Views[i].setTextColor(Color.BLACK);break;
			case 6:sector3Views[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.macchart_background)); sector3Views[i].setTextColor(Color.MAGENTA); break;
			case 7:sector3Views[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.macchart_background)); sector3Views[i].setTextColor(Color.RED);break;
			case 8:sector3Views[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.macchart_background)); sector3Views[i].setTextColor(Color.BLUE);break;
			case 9:sector3Views[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.macchart_background)); sector3Views[i].setTextColor(Color.GRAY);break;
			case 10:sector3Views[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.macchart_background)); sector3Views[i].setTextColor(Color.BLACK);break;
			case 11:sector3Views[i].setBackgroundColor(Color.GRAY); sector3Views[i].setTextColor(Color.MAGENTA); break;
			case 12:sector3Views[i].setBackgroundColor(Color.GRAY); sector3Views[i].setTextColor(Color.RED);break;
			case 13:sector3Views[i].setBackgroundColor(Color.GRAY); sector3Views[i].setTextColor(Color.BLUE);break;			
			case 14:sector3Views[i].setBackgroundColor(Color.GRAY); sector3Views[i].setTextColor(Color.WHITE);break;
			case 15:sector3Views[i].setBackgroundColor(Color.GRAY); sector3Views[i].setTextColor(Color.BLACK);break;
			default:sector3Views[i].setTextColor(Color.BLACK); sector3Views[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.macchart_background));
			}				
			sector3Views[i].setText(Html.fromHtml(chkSector3));
			sector3Views[i].setLayoutParams(layoutParams3);
			tRow.addView(sector3Views[i]);

			

			sector4Views[i] = new TextView(this);
			sector4Views[i].setTextSize(17);
			sector4Views[i].setWidth(180);
			sector4Views[i].setGravity(Gravity.CENTER);
			
			// Same code table as the first sector, read from column 14.
			switch (Integer.parseInt(c.getString(14))){
			case 1:sector4Views[i].setBackgroundColor(Color.WHITE); sector4Views[i].setTextColor(Color.MAGENTA); break;
			case 2:sector4Views[i].setBackgroundColor(Color.WHITE); sector4Views[i].setTextColor(Color.RED);break;
			case 3:sector4Views[i].setBackgroundColor(Color.WHITE); sector4Views[i].setTextColor(Color.BLUE);break;
			case 4:sector4Views[i].setBackgroundColor(Color.WHITE); sector4Views[i].setTextColor(Color.GRAY);break;
			case 5:sector4Views[i].setBackgroundColor(Color.WHITE); sector4Views[i].setTextColor(Color.BLACK);break;
			case 6:sector4Views[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.macchart_background)); sector4Views[i].setTextColor(Color.MAGENTA); break;
			case 7:sector4Views[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.macchart_background)); sector4Views[i].setTextColor(Color.RED);break;
			case 8:sector4Views[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.macchart_background)); sector4Views[i].setTextColor(Color.BLUE);break;
			case 9:sector4Views[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.macchart_background)); sector4Views[i].setTextColor(Color.GRAY);break;
			case 10:sector4Views[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.macchart_background)); sector4Views[i].setTextColor(Color.BLACK);break;
			case 11:sector4Views[i].setBackgroundColor(Color.GRAY); sector4Views[i].setTextColor(Color.MAGENTA); break;
			case 12:sector4Views[i].setBackgroundColor(Color.GRAY); sector4Views[i].setTextColor(Color.RED);break;
			case 13:sector4Views[i].setBackgroundColor(Color.GRAY); sector4Views[i].setTextColor(Color.BLUE);break;			
			case 14:sector4Views[i].setBackgroundColor(Color.GRAY); sector4Views[i].setTextColor(Color.WHITE);break;
			case 15:sector4Views[i].setBackgroundColor(Color.GRAY); sector4Views[i].setTextColor(Color.BLACK);break;
			default:sector4Views[i].setTextColor(Color.BLACK); sector4Views[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.macchart_background));
			}				
			sector4Views[i].setText(Html.fromHtml(chkSector4));

			sector4Views[i].setLayoutParams(layoutParams3);
			tRow.addView(sector4Views[i]);

			// Add the TableRow to the TableLayout
			tLayout.addView(tRow, new TableLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

			
			
			c.moveToNext();
		}

		// Cursor and database are released once every view exists; the click handlers below read
		// only the views.
		c.close();
		db.close();
		// event handler on date views
		for (int i = 0; i < rowcount; i++) {
			// Splits the cell's own text, so "3/5" opens McRead with month "3" and day "5"; the
			// cell is dimmed to dark gray first, and this chart stays open.
			dateViews[i].setOnClickListener(new OnClickListener(){
				@Override
					public void onClick(View ar0) {		
						String chkStr= ((TextView) ar0).getText().toString();
						((TextView) ar0).setTextColor(Color.DKGRAY);
						String[] chkOne = chkStr.split("/");
						Intent intent = new Intent(McReadChart.this, McRead.class);
						intent.putExtra("strMonth", chkOne[0]);
						intent.putExtra("strDay", chkOne[1]);						
						startActivityForResult(intent, 2);
					}
			});
	}		
	//Sector1Views
		for (int i = 0; i < rowcount; i++) {
			// Opens McDisp for sector "1" on the date of the row holding the clicked cell; this
			// handler leaves the chart open.
			sector1Views[i].setOnClickListener(new OnClickListener(){
				@Override
					public void onClick(View ar0) {		
						String intendmd="";
						((TextView) ar0).setTextColor(Color.DKGRAY);						
						// The row is the one holding the clicked view, so rows showing the same
						// text keep their own dates.
						for(int k=0; k<sector1Views.length ; k++){
							if(sector1Views[k] == ar0){
								intendmd=dateViews[k].getText().toString();
								break;
							}
						}						
						// The scan above matches because each listener is attached to a view taken
						// from this same array, so intendmd holds a "month/day" text with two
						// parts.
						String[] chkOne = intendmd.split("/");
						Intent intent = new Intent(McReadChart.this, McDisp.class);
						intent.putExtra("readSector", "1");
						intent.putExtra("strMonth", chkOne[0]);
						intent.putExtra("strDay", chkOne[1]);						
						startActivityForResult(intent, 2);												
					}
			});
	}
		//Sector2Views
		for (int i = 0; i < rowcount; i++) {
			// Same lookup as the first sector, sending "2"; this chart is finished after McDisp is
			// started.
			sector2Views[i].setOnClickListener(new OnClickListener(){
				@Override
					public void onClick(View ar0) {		
						String intendmd="";
						((TextView) ar0).setTextColor(Color.DKGRAY);						
						for(int k=0; k<sector2Views.length ; k++){
							if(sector2Views[k] == ar0){
								intendmd=dateViews[k].getText().toString();
								break;
							}
						}						
						String[] chkOne = intendmd.split("/");
						Intent intent = new Intent(McReadChart.this, McDisp.class);
						intent.putExtra("readSector", "2");
						intent.putExtra("strMonth", chkOne[0]);
						intent.putExtra("strDay", chkOne[1]);						
						startActivityForResult(intent, 2);			
						finish();
					}
			});
	}
		//Sector3Views
		for (int i = 0; i < rowcount; i++) {
			// Same lookup as the first sector, sending "3" and then finishing this chart.
			sector3Views[i].setOnClickListener(new OnClickListener(){
				@Override
					public void onClick(View ar0) {		
						String intendmd="";
						((TextView) ar0).setTextColor(Color.DKGRAY);						
						for(int k=0; k<sector3Views.length ; k++){
							if(sector3Views[k] == ar0){
								intendmd=dateViews[k].getText().toString();
								break;
							}
						}						
						String[] chkOne = intendmd.split("/");
						Intent intent = new Intent(McReadChart.this, McDisp.class);
						intent.putExtra("readSector", "3");
						intent.putExtra("strMonth", chkOne[0]);
						intent.putExtra("strDay", chkOne[1]);						
						startActivityForResult(intent, 2);
						finish();
					}
			});
	}
		//Sector4Views
		for (int i = 0; i < rowcount; i++) {
			// Same lookup as the first sector, sending "4" and then finishing this chart.
			sector4Views[i].setOnClickListener(new OnClickListener(){
				@Override
					public void onClick(View ar0) {		
						String intendmd="";
						((TextView) ar0).setTextColor(Color.DKGRAY);						
						for(int k=0; k<sector4Views.length ; k++){
							if(sector4Views[k] == ar0){
								intendmd=dateViews[k].getText().toString();
								break;
							}
						}						
						String[] chkOne = intendmd.split("/");
						Intent intent = new Intent(McReadChart.this, McDisp.class);
						intent.putExtra("readSector", "4");
						intent.putExtra("strMonth", chkOne[0]);
						intent.putExtra("strDay", chkOne[1]);						
						startActivityForResult(intent, 2);
						finish();
					}
			});
	}	
		if (db != null) {
			db.close();
		}
	}

	/**
	 * Scans the first-sector cells in row order for one whose text equals str, and returns 0 when
	 * none matches or the table is empty.
	 */
	public int getIdx(String str, int arry){
		for(int k=0; k<sector1Views.length ; k++){
			if(sector1Views[k].getText().toString().equals(str)){
				return	Integer.parseInt(dateViews[k].toString());
			}
		}
		return 0;
	}
	
	/**
	 * Appends a five-cell header row to the current end of tLayout: "<<", a blank spacer, the
	 * month number followed by 月, another spacer and ">>".
	 */
	public void layoutset(TableLayout tLayout, String monthText){
		TableRow tRow2 = new TableRow(this);
		// The engverse drawable covers the whole header row behind its cells.
		tRow2.setBackgroundDrawable(getResources().getDrawable(R.drawable.engverse));
		tRow2.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		TableRow.LayoutParams layoutParams3 = new TableRow.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		
		TextView tv1 = new TextView(this);
		tv1.setTextSize(25);
		tv1.setGravity(Gravity.CENTER);
		tv1.setText("<<");
		tv1.setTextColor(Color.DKGRAY);
		tv1.setLayoutParams(layoutParams3);
		tRow2.addView(tv1);
		
		TextView tv2 = new TextView(this);
		tv2.setTextSize(18);
		tv2.setGravity(Gravity.CENTER);
		tv2.setText("");
		tv2.setLayoutParams(layoutParams3);
		tRow2.addView(tv2);		
		
		TextView tv3 = new TextView(this);
		tv3.setTextSize(25);
		tv3.setGravity(Gravity.CENTER);
		tv3.setText(monthText+"月");
		tv3.setTextColor(Color.BLACK);
		tv3.setLayoutParams(layoutParams3);
		tRow2.addView(tv3);
		
		TextView tv4 = new TextView(this);
		tv4.setTextSize(18);
		tv4.setGravity(Gravity.CENTER);
		tv4.setText("");
		tv4.setLayoutParams(layoutParams3);
		tRow2.addView(tv4);
		
		TextView tv5 = new TextView(this);
		tv5.setTextSize(25);
		tv5.setTextColor(Color.DKGRAY);		
		tv5.setGravity(Gravity.CENTER);
		tv5.setText(">>");		
		tv5.setLayoutParams(layoutParams3);
		tRow2.addView(tv5);
		
		// event handler
		tv1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View ar0) {
				// Previous month: 1 wraps by first becoming 13, so 13 - 1 = 12, and the whole-year
				// value 13 also gives 12. The arrows use strMonth, not monthText, so in the
				// whole-year view every header's arrows lead to 12 or 1.
				Intent intent = new Intent(McReadChart.this, McReadChart.class);				
				if (Integer.parseInt(strMonth)==1) { strMonth="13";}
				intent.putExtra("strMonth", Integer.toString(Integer.parseInt(strMonth) - 1));
				startActivity(intent);
				// Finishing this instance lets the restarted chart replace it instead of stacking
				// on top of it.
				finish();
			}
		});
		
		tv5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View ar0) {
				// Next month: 5 gives 6, while 12 and 13 both lead to 1.
				Intent intent = new Intent(McReadChart.this, McReadChart.class);				
				// Wraps December and the whole year forwards: 12 or 13 becomes 0, and 0 + 1 = 1.
				if (Integer.parseInt(strMonth)>=12) { strMonth="0";}
				intent.putExtra("strMonth", Integer.toString(Integer.parseInt(strMonth) + 1));
				startActivity(intent);
				finish();
			}
		});
		
		// Add the TableRow to the TableLayout
		tLayout.addView(tRow2, new TableLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
	}
}
