/*
 * Builds a menu screen that either passes a typed search term to hymnSearch or passes one fixed
 * numeric range string to hymnNext2 for each of 71 tappable text views. onCreate inflates the
 * layout, then attaches one click listener per view. Every listener builds an Intent, puts its
 * string under the "TextIn" extra, starts the target activity and finishes this one. The ranges
 * run in order from 1-7 up to 640-645, and each one starts right after the previous one ends, with
 * no gap or overlap, so together they cover 1 through 645. The back key returns to MainMenu
 * instead.
 */
package net.melvono.mkoi.market;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Holds only view wiring and navigation; nothing here reads results back from the screens it
 * starts, because each navigation also finishes this activity.
 */
public class hymnMain extends Activity {
	
	ProgressDialog mProgress;
	EditText mSearch1;
	
	String mSearchStr1;
	
	SearchDisp.DownThread mThread;
	ArrayList<SearchDisp.Person> m_orders;
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Only the back key is intercepted: it starts MainMenu and closes this screen, so pressing
    	// back here lands on a fresh MainMenu.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		Intent intent = new Intent(this, MainMenu.class);
			startActivity(intent);
			finish();
    	}
    	// Every key event, the back key included, still reaches the superclass, so the default key
    	// handling runs after the redirect above.
    	return super.onKeyDown(keyCode, event);
    }
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, because each lookup searches
        // this content view; an id missing from the layout would return null and fail at its
        // setOnClickListener call.
        setContentView(R.layout.nhymnmain);
        
        // Kept in a field so the search listener, which runs later on a click, reads the text as
        // it is at that moment rather than the empty text present during onCreate.
        mSearch1 = (EditText) findViewById(R.id.searchText1);
        
        Button bSearch = (Button) findViewById(R.id.btnSearch);
        
        
        // The search path reads the query when the button is tapped, not when the listener is
        // attached.
        bSearch.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				// This local holds the current text; it is separate from the field of the same
				// name, which this listener leaves untouched.
				String mSearchStr1 = mSearch1.getText().toString();
				
				// Only the exact empty string is rejected, with a short toast, and the screen
				// stays open; text made only of spaces is not empty, so it goes on to the search
				// screen as typed.
				if (mSearchStr1.equals("")) {
					Toast.makeText(hymnMain.this, 
							   "검색어를 입력하세요", 
							   Toast.LENGTH_SHORT).show();
				}
				else
				{
					// hymnSearch gets two extras: the raw query under "TextIn" and the marker
					// "new" under "fromWhere". The range listeners below set "TextIn" only and
					// never set "fromWhere".
					Intent intent = new Intent(hymnMain.this, hymnSearch.class);
					intent.putExtra("TextIn", mSearchStr1);
					intent.putExtra("fromWhere", "new");
					startActivity(intent);
					// Finishing right after the start removes this menu, so it does not stay
					// beneath the search screen; every listener in this method uses the same
					// start-then-finish order.
					finish();
				}			
			}
		});
        
        // All range listeners from here on follow one pattern: find the view by id, and on a click
        // send a "start-end" string under "TextIn" to hymnNext2. Each string starts one above the
        // end of the string before it, for example 1-7 followed by 8-17.
        TextView t11 = (TextView) findViewById(R.id.txt11);
        t11.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				// 1-7 covers seven numbers, starting from the first value of the whole sequence.
				intent.putExtra("TextIn", "1-7");

				startActivity(intent);
				finish();			
			}
		});
        
        TextView t12 = (TextView) findViewById(R.id.txt12);
        t12.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				// 8-17 starts at 8 because 1-7 above ends at 7, and it spans ten numbers (17 - 8 +
				// 1).
				intent.putExtra("TextIn", "8-17");

				startActivity(intent);
				finish();			
			}
		});
        
        TextView t13 = (TextView) findViewById(R.id.txt13);
        t13.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				// 18-41 spans 24 numbers (41 - 18 + 1), the widest range in the t1x group.
				intent.putExtra("TextIn", "18-41");

				startActivity(intent);
				finish();			
			}
		});
        
        TextView t14 = (TextView) findViewById(R.id.txt14);
        t14.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				intent.putExtra("TextIn", "42-48");

				startActivity(intent);
				finish();			
			}
		});
        
        TextView t15 = (TextView) findViewById(R.id.txt15);
        t15.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				intent.putExtra("TextIn", "49-52");

				startActivity(intent);
				finish();			
			}
		});
        
        TextView t16 = (TextView) findViewById(R.id.txt16);
        t16.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				intent.putExtra("TextIn", "53-57");

				startActivity(intent);
				finish();			
			}
		});
        
        TextView t17 = (TextView) findViewById(R.id.txt17);
        t17.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				intent.putExtra("TextIn", "58-62");

				startActivity(intent);
				finish();			
			}
		});
        
        
        // The t2x group starts at 63, directly after the 62 that closes t17, so the change of
        // group in the view ids leaves no gap in the numbers.
        TextView t21 = (TextView) findViewById(R.id.txt21);
        t21.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				intent.putExtra("TextIn", "63-77");

				startActivity(intent);
				finish();			
			}
		});
        
        TextView t22 = (TextView) findViewById(R.id.txt22);
        t22.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				// 78-79 is a two-number range; hymnNext2 receives the same two-part string shape
				// whatever the width.
				intent.putExtra("TextIn", "78-79");

				startActivity(intent);
				finish();			
			}
		});
        
        
        // The t3x group holds nine views covering 80 through 181.
        TextView t31 = (TextView) findViewById(R.id.txt31);
        t31.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				intent.putExtra("TextIn", "80-96");

				startActivity(intent);
				finish();			
			}
		});
        
        TextView t32 = (TextView) findViewById(R.id.txt32);
        t32.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				intent.putExtra("TextIn", "97-105");

				startActivity(intent);
				finish();			
			}
		});
        
        TextView t33 = (TextView) findViewById(R.id.txt33);
        t33.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				intent.putExtra("TextIn", "106-129");

				startActivity(intent);
				finish();			
			}
		});
        
        TextView t34 = (TextView) findViewById(R.id.txt34);
        t34.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				intent.putExtra("TextIn", "130-133");

				startActivity(intent);
				finish();			
			}
		});
        
        TextView t35 = (TextView) findViewById(R.id.txt35);
        t35.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				intent.putExtra("TextIn", "134-138");

				startActivity(intent);
				finish();			
			}
		});
        
        TextView t36 = (TextView) findViewById(R.id.txt36);
        t36.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				intent.putExtra("TextIn", "139-142");

				startActivity(intent);
				finish();			
			}
		});
        
        TextView t37 = (TextView) findViewById(R.id.txt37);
        t37.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				// 143-158 spans 16 numbers, the widest range in t3x after 106-129 at 24.
				intent.putExtra("TextIn", "143-158");

				startActivity(intent);
				finish();			
			}
		});
        
        TextView t38 = (TextView) findViewById(R.id.txt38);
        t38.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				intent.putExtra("TextIn", "159-173");

				startActivity(intent);
				finish();			
			}
		});
        
        TextView t39 = (TextView) findViewById(R.id.txt39);
        t39.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				intent.putExtra("TextIn", "174-181");

				startActivity(intent);
				finish();			
			}
		});
        
        
        // t41 and t42 together cover 182-197; t42's 196-197 is another two-number range.
        TextView t41 = (TextView) findViewById(R.id.txt41);
        t41.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				intent.putExtra("TextIn", "182-195");

				startActivity(intent);
				finish();			
			}
		});
        
        TextView t42 = (TextView) findViewById(R.id.txt42);
        t42.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				intent.putExtra("TextIn", "196-197");

				startActivity(intent);
				finish();			
			}
		});
        
        
        // t51 is the only view in its group and covers 198-206, nine numbers.
        TextView t51 = (TextView) findViewById(R.id.txt51);
        t51.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				intent.putExtra("TextIn", "198-206");

				startActivity(intent);
				finish();			
			}
		});
        
        
        // The t6x group covers 207-223 across three views.
        TextView t61 = (TextView) findViewById(R.id.txt61);
        t61.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				intent.putExtra("TextIn", "207-210");

				startActivity(intent);
				finish();			
			}
		});
        
        TextView t62 = (TextView) findViewById(R.id.txt62);
        t62.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				intent.putExtra("TextIn", "211-218");

				startActivity(intent);
				finish();			
			}
		});
        
        TextView t63 = (TextView) findViewById(R.id.txt63);
        t63.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				intent.putExtra("TextIn", "219-223");

				startActivity(intent);
				finish();			
			}
		});
        
        
        // The t7x group covers 224-233 across two views.
        TextView t71 = (TextView) findViewById(R.id.txt71);
        t71.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				intent.putExtra("TextIn", "224-226");

				startActivity(intent);
				finish();			
			}
		});
        
        TextView t72 = (TextView) findViewById(R.id.txt72);
        t72.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				intent.putExtra("TextIn", "227-233");

				startActivity(intent);
				finish();			
			}
		});
        
        
        // t81 is alone in its group and covers 234-249, sixteen numbers.
        TextView t81 = (TextView) findViewById(R.id.txt81);
        t81.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				intent.putExtra("TextIn", "234-249");

				startActivity(intent);
				finish();			
			}
		});
 
        // 250-282 spans 33 numbers, second only to 370-403 among all ranges in this method.
        TextView t91 = (TextView) findViewById(R.id.txt91);
        t91.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				intent.putExtra("TextIn", "250-282");

				startActivity(intent);
				finish();			
			}
		});
        
        TextView t92 = (TextView) findViewById(R.id.txt92);
        t92.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				intent.putExtra("TextIn", "283-285");

				startActivity(intent);
				finish();			
			}
		});
        
        TextView t93 = (TextView) findViewById(R.id.txt93);
        t93.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				intent.putExtra("TextIn", "286-289");

				startActivity(intent);
				finish();			
			}
		});
        
        
        // t10x is the largest group, with fifteen views covering 290 through 494; after txt109 the
        // ids continue as txt1010 to txt1015.
        TextView t101 = (TextView) findViewById(R.id.txt101);
        t101.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				intent.putExtra("TextIn", "290-310");

				startActivity(intent);
				finish();			
			}
		});
        
        TextView t102 = (TextView) findViewById(R.id.txt102);
        t102.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				// 311-335 spans 25 numbers, starting one above the 310 that closes t101.
				intent.putExtra("TextIn", "311-335");

				startActivity(intent);
				finish();			
			}
		});
        
        TextView t103 = (TextView) findViewById(R.id.txt103);
        t103.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				intent.putExtra("TextIn", "336-345");

				startActivity(intent);
				finish();			
			}
		});
        
        TextView t104 = (TextView) findViewById(R.id.txt104);
        t104.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				intent.putExtra("TextIn", "346-360");

				startActivity(intent);
				finish();			
			}
		});
        
        TextView t105 = (TextView) findViewById(R.id.txt105);
        t105.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				intent.putExtra("TextIn", "361-369");

				startActivity(intent);
				finish();			
			}
		});
        
        TextView t106 = (TextView) findViewById(R.id.txt106);
        t106.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				// 370-403 is the widest range in this method, at 34 numbers (403 - 370 + 1).
				intent.putExtra("TextIn", "370-403");

				startActivity(intent);
				finish();			
			}
		});
        
        TextView t107 = (TextView) findViewById(R.id.txt107);
        t107.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				intent.putExtra("TextIn", "404-419");

				startActivity(intent);
				finish();			
			}
		});
        
        TextView t108 = (TextView) findViewById(R.id.txt108);
        t108.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				intent.putExtra("TextIn", "420-426");

				startActivity(intent);
				finish();			
			}
		});
        
        TextView t109 = (TextView) findViewById(R.id.txt109);
        t109.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				intent.putExtra("TextIn", "427-429");

				startActivity(intent);
				finish();			
			}
		});
        
        // The id runs on from txt109 to txt1010, and the numbers run on from 427-429 to 430-447.
        TextView t1010 = (TextView) findViewById(R.id.txt1010);
        t1010.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				intent.putExtra("TextIn", "430-447");

				startActivity(intent);
				finish();			
			}
		});
        
        TextView t1011 = (TextView) findViewById(R.id.txt1011);
        t1011.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				intent.putExtra("TextIn", "448-469");

				startActivity(intent);
				finish();			
			}
		});
        
        TextView t1012 = (TextView) findViewById(R.id.txt1012);
        t1012.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				intent.putExtra("TextIn", "470-474");

				startActivity(intent);
				finish();			
			}
		});
        
        TextView t1013 = (TextView) findViewById(R.id.txt1013);
        t1013.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				// 475-475 names a single number by repeating it as both ends, which keeps the
				// two-number form that every other listener sends.
				intent.putExtra("TextIn", "475-475");

				startActivity(intent);
				finish();			
			}
		});
        
        TextView t1014 = (TextView) findViewById(R.id.txt1014);
        t1014.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				intent.putExtra("TextIn", "476-478");

				startActivity(intent);
				finish();			
			}
		});
        
        TextView t1015 = (TextView) findViewById(R.id.txt1015);
        t1015.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				intent.putExtra("TextIn", "479-494");

				startActivity(intent);
				finish();			
			}
		});
        
        // The t11x group covers 495-549 across five views.
        TextView t111 = (TextView) findViewById(R.id.txt111);
        t111.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				intent.putExtra("TextIn", "495-501");

				startActivity(intent);
				finish();			
			}
		});
        
        
        TextView t112 = (TextView) findViewById(R.id.txt112);
        t112.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				intent.putExtra("TextIn", "502-512");

				startActivity(intent);
				finish();			
			}
		});
        
        
        TextView t113 = (TextView) findViewById(R.id.txt113);
        t113.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				intent.putExtra("TextIn", "513-518");

				startActivity(intent);
				finish();			
			}
		});
        
        TextView t114 = (TextView) findViewById(R.id.txt114);
        t114.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				// 519-539 spans 21 numbers, the widest range in t11x.
				intent.putExtra("TextIn", "519-539");

				startActivity(intent);
				finish();			
			}
		});
        
        TextView t115 = (TextView) findViewById(R.id.txt115);
        t115.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				intent.putExtra("TextIn", "540-549");

				startActivity(intent);
				finish();			
			}
		});
        
        // The t12x group covers 550-594 across eight views, and its narrowest range is 585-586.
        TextView t121 = (TextView) findViewById(R.id.txt121);
        t121.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				intent.putExtra("TextIn", "550-554");

				startActivity(intent);
				finish();			
			}
		});
        
        TextView t122 = (TextView) findViewById(R.id.txt122);
        t122.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				intent.putExtra("TextIn", "555-559");

				startActivity(intent);
				finish();			
			}
		});
        
        
        TextView t123 = (TextView) findViewById(R.id.txt123);
        t123.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				intent.putExtra("TextIn", "560-570");

				startActivity(intent);
				finish();			
			}
		});
        
        TextView t124 = (TextView) findViewById(R.id.txt124);
        t124.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				intent.putExtra("TextIn", "571-575");

				startActivity(intent);
				finish();			
			}
		});
        
        
        TextView t125 = (TextView) findViewById(R.id.txt125);
        t125.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				intent.putExtra("TextIn", "576-579");

				startActivity(intent);
				finish();			
			}
		});
        
        
        TextView t126 = (TextView) findViewById(R.id.txt126);
        t126.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				intent.putExtra("TextIn", "580-584");

				startActivity(intent);
				finish();			
			}
		});
        
        TextView t127 = (TextView) findViewById(R.id.txt127);
        t127.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				intent.putExtra("TextIn", "585-586");

				startActivity(intent);
				finish();			
			}
		});
        
        
        TextView t128 = (TextView) findViewById(R.id.txt128);
        t128.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				intent.putExtra("TextIn", "587-594");

				startActivity(intent);
				finish();			
			}
		});
        
        
        // The t13x group covers 595-613 across five views.
        TextView t131 = (TextView) findViewById(R.id.txt131);
        t131.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				intent.putExtra("TextIn", "595-597");

				startActivity(intent);
				finish();			
			}
		});
        TextView t132 = (TextView) findViewById(R.id.txt132);
        t132.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				intent.putExtra("TextIn", "598-600");

				startActivity(intent);
				finish();			
			}
		});
        
        TextView t133 = (TextView) findViewById(R.id.txt133);
        t133.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				intent.putExtra("TextIn", "601-605");

				startActivity(intent);
				finish();			
			}
		});
        
        TextView t134 = (TextView) findViewById(R.id.txt134);
        t134.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				intent.putExtra("TextIn", "606-610");

				startActivity(intent);
				finish();			
			}
		});
        
        TextView t135 = (TextView) findViewById(R.id.txt135);
        t135.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				intent.putExtra("TextIn", "611-613");

				startActivity(intent);
				finish();			
			}
		});
        
        
        // t141 is the only view in its group and covers 614-624, eleven numbers.
        TextView t141 = (TextView) findViewById(R.id.txt141);
        t141.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				intent.putExtra("TextIn", "614-624");

				startActivity(intent);
				finish();			
			}
		});
        
        // t15x is the last group, seven views covering 625 through 645.
        TextView t151 = (TextView) findViewById(R.id.txt151);
        t151.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				intent.putExtra("TextIn", "625-629");

				startActivity(intent);
				finish();			
			}
		});
        
        TextView t152 = (TextView) findViewById(R.id.txt152);
        t152.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				intent.putExtra("TextIn", "630-632");

				startActivity(intent);
				finish();			
			}
		});
        
        TextView t153 = (TextView) findViewById(R.id.txt153);
        t153.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				intent.putExtra("TextIn", "633-634");

				startActivity(intent);
				finish();			
			}
		});
        
        TextView t154 = (TextView) findViewById(R.id.txt154);
        t154.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				intent.putExtra("TextIn", "635-636");

				startActivity(intent);
				finish();			
			}
		});
        
        TextView t155 = (TextView) findViewById(R.id.txt155);
        t155.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				// Like 475-475, 637-637 sends one number as both ends of the range.
				intent.putExtra("TextIn", "637-637");

				startActivity(intent);
				finish();			
			}
		});
        
        TextView t156 = (TextView) findViewById(R.id.txt156);
        t156.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				intent.putExtra("TextIn", "638-639");

				startActivity(intent);
				finish();			
			}
		});
        
        TextView t157 = (TextView) findViewById(R.id.txt157);
        t157.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(hymnMain.this, hymnNext2.class);
				// 640-645 ends the sequence; 645 is the highest number any listener here sends, so
				// no range goes past it.
				intent.putExtra("TextIn", "640-645");

				startActivity(intent);
				finish();			
			}
		});
    
    }
}
