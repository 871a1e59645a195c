/*
 * Shows a menu screen with a search box and a grid of tappable labels, each of which opens another
 * screen for a block of numbered entries. onCreate inflates the layout, binds the search field and
 * attaches one click listener per view. Every listener builds an Intent, starts the target
 * activity and then finishes this one, so moving on replaces this screen instead of stacking on
 * top of it. The search button sends the typed text to hymnSearch. The labels send a fixed
 * "start-end" string to ohymnNext2 under the same "TextIn" key. The back key is intercepted so
 * that it returns to MainMenu in the same start-then-finish way.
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
 * The only per-instance value the listeners rely on is mSearch1, which the search listener reads
 * each time it fires.
 */
public class oHymnMain extends Activity {

	ProgressDialog mProgress;
	ArrayList<SearchDisp.Person> m_orders;
	SearchDisp.DownThread mThread;
	
 	String mSearchStr1;
 	/**
 	 * Assigned once in onCreate before any listener is attached, so it is already set whenever the
 	 * search button's click handler runs.
 	 */
 	EditText mSearch1;
 	
 	/**
 	 * Only the back key gets special handling here: it opens MainMenu and finishes this activity.
 	 * The event is then still handed to the superclass for every key code, back included, so the
 	 * default key handling runs after that navigation.
 	 */
 	public boolean onKeyDown(int keyCode, KeyEvent event){
		if (keyCode == KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent(this, MainMenu.class);
					
			startActivity(intent);
			// Finishing after startActivity keeps this screen off the back stack, so MainMenu is
			// not stacked above a leftover copy of this menu.
			finish();
		} 
		
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ohymnmain);
        
    	mSearch1 = (EditText)findViewById(R.id.searchText1);
        	
        Button bSearch;
    	bSearch = (Button) findViewById(R.id.btnSearch);
    	// The search listener either rejects the input with a toast and stays here, or forwards
    	// the query and closes this screen; it never does both.
    	bSearch.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    			// The text is read when the button is pressed, not when the screen was created, so
    			// it reflects whatever the field holds at that moment.
    			String mSearchStr1 = mSearch1.getText().toString();
    			// Only an exactly empty string is rejected. A query made only of spaces is not
    			// equal to "" and is passed to the search screen unchanged.
    			if( mSearchStr1.equals("") )
    		    {
    		    	// On empty input a short toast asks for a search term, and no intent is
    		    	// started, so the user stays on this screen and can type again.
    		    	Toast.makeText(oHymnMain.this, "검색어를 입력하세요", Toast.LENGTH_SHORT).show();
    		    }
    		    else {
    	
    	    Intent intent = new Intent(oHymnMain.this, hymnSearch.class);
    	    // hymnSearch gets the raw query under "TextIn" and the marker "old" under "fromWhere".
    	    // The label intents below set only "TextIn", so "fromWhere" is present only on this
    	    // search path.
    	    intent.putExtra("TextIn", mSearchStr1);
    	    intent.putExtra("fromWhere", "old");
    	            startActivity(intent);	// next XML view        	        
    	        // Finishing here means backing out of the search results does not land on this
    	        // menu again unless that screen starts it.
    	        finish();    	        
    	    }
    		}
    	});        
      	
        TextView t11;
    	t11 = (TextView) findViewById(R.id.txt11);
    	// Each label sends a fixed string of the form start-end under "TextIn". Read in order, the
    	// 51 ranges from this label to the last one run from 1 to 558. Each one starts one above
    	// the previous end, for example 8 followed by 9, with no gap and no overlap. Changing one
    	// range without adjusting its neighbour breaks that chain.
    	t11.setOnClickListener(new View.OnClickListener(){
    	        public void onClick(View v){
    	        	Intent intent = new Intent(oHymnMain.this, ohymnNext2.class);
    	        	intent.putExtra("TextIn", "1-8");
    	        	startActivity(intent);
    	        	finish();
    	        }    	
    	});
        
    	// Continues directly from the 8 that ends the first label. Its ends, 9 and 55, differ by
    	// 46, the largest difference among all the labels.
    	TextView t12;
    	t12 = (TextView) findViewById(R.id.txt12);
    	t12.setOnClickListener(new View.OnClickListener(){
    	        public void onClick(View v){
    	        	Intent intent = new Intent(oHymnMain.this, ohymnNext2.class);
    	        	intent.putExtra("TextIn", "9-55");
    	        	startActivity(intent);
    	        	finish();
    	        }    	
    	});
    	
    	// Starts at 56, one above the 55 that ends the previous label.
    	TextView t13;
    	t13 = (TextView) findViewById(R.id.txt13);
    	t13.setOnClickListener(new View.OnClickListener(){
    	        public void onClick(View v){
    	        	Intent intent = new Intent(oHymnMain.this, ohymnNext2.class);
    	        	intent.putExtra("TextIn", "56-58");
    	        	startActivity(intent);
    	        	finish();
    	        }    	
    	});
    	
    	TextView t14;
    	t14 = (TextView) findViewById(R.id.txt14);
    	t14.setOnClickListener(new View.OnClickListener(){
    	        public void onClick(View v){
    	        	Intent intent = new Intent(oHymnMain.this, ohymnNext2.class);
    	        	intent.putExtra("TextIn", "59-62");
    	        	startActivity(intent);
    	        	finish();
    	        }    	
    	});
    	
    	TextView t15;
    	t15 = (TextView) findViewById(R.id.txt15);
    	t15.setOnClickListener(new View.OnClickListener(){
    	        public void onClick(View v){
    	        	Intent intent = new Intent(oHymnMain.this, ohymnNext2.class);
    	        	intent.putExtra("TextIn", "63-68");
    	        	startActivity(intent);
    	        	finish();
    	        }    	
    	});
    	
    	// Ends at 72. The next label's range continues at 73, even though its view id jumps from
    	// txt16 to txt21.
    	TextView t16;
    	t16 = (TextView) findViewById(R.id.txt16);
    	t16.setOnClickListener(new View.OnClickListener(){
    	        public void onClick(View v){
    	        	Intent intent = new Intent(oHymnMain.this, ohymnNext2.class);
    	        	intent.putExtra("TextIn", "69-72");
    	        	startActivity(intent);
    	        	finish();
    	        }    	
    	});
    	
    	// txt21 is the only id here whose leading digit is 2. The ids and the ranges follow
    	// separate sequences: the id skips from txt16, while the range runs on from 72.
    	TextView t21;
    	t21 = (TextView) findViewById(R.id.txt21);
    	t21.setOnClickListener(new View.OnClickListener(){
    	        public void onClick(View v){
    	        	Intent intent = new Intent(oHymnMain.this, ohymnNext2.class);
    	        	intent.putExtra("TextIn", "73-80");
    	        	startActivity(intent);
    	        	finish();
    	        }    	
    	});
    	
    	// Picks up at 81, one above the 80 of txt21, while the id moves to a new leading digit of
    	// 3.
    	TextView t31;
    	t31 = (TextView) findViewById(R.id.txt31);
    	t31.setOnClickListener(new View.OnClickListener(){
    	        public void onClick(View v){
    	        	Intent intent = new Intent(oHymnMain.this, ohymnNext2.class);
    	        	intent.putExtra("TextIn", "81-103");
    	        	startActivity(intent);
    	        	finish();
    	        }    	
    	});
    	
    	TextView t32;
    	t32 = (TextView) findViewById(R.id.txt32);
    	t32.setOnClickListener(new View.OnClickListener(){
    	        public void onClick(View v){
    	        	Intent intent = new Intent(oHymnMain.this, ohymnNext2.class);
    	        	intent.putExtra("TextIn", "104-107");
    	        	startActivity(intent);
    	        	finish();
    	        }    	
    	});
    	
    	TextView t33;
    	t33 = (TextView) findViewById(R.id.txt33);
    	t33.setOnClickListener(new View.OnClickListener(){
    	        public void onClick(View v){
    	        	Intent intent = new Intent(oHymnMain.this, ohymnNext2.class);
    	        	intent.putExtra("TextIn", "108-126");
    	        	startActivity(intent);
    	        	finish();
    	        }    	
    	});
    	
    	TextView t34;
    	t34 = (TextView) findViewById(R.id.txt34);
    	t34.setOnClickListener(new View.OnClickListener(){
    	        public void onClick(View v){
    	        	Intent intent = new Intent(oHymnMain.this, ohymnNext2.class);
    	        	intent.putExtra("TextIn", "127-133");
    	        	startActivity(intent);
    	        	finish();
    	        }    	
    	});
    	
    	TextView t35;
    	t35 = (TextView) findViewById(R.id.txt35);
    	t35.setOnClickListener(new View.OnClickListener(){
    	        public void onClick(View v){
    	        	Intent intent = new Intent(oHymnMain.this, ohymnNext2.class);
    	        	intent.putExtra("TextIn", "134-148");
    	        	startActivity(intent);
    	        	finish();
    	        }    	
    	});
    	
    	TextView t36;
    	t36 = (TextView) findViewById(R.id.txt36);
    	t36.setOnClickListener(new View.OnClickListener(){
    	        public void onClick(View v){
    	        	Intent intent = new Intent(oHymnMain.this, ohymnNext2.class);
    	        	intent.putExtra("TextIn", "149-160");
    	        	startActivity(intent);
    	        	finish();
    	        }    	
    	});
    	
    	// Ends at 168. txt41, the next and only id with a leading 4, starts at 169.
    	TextView t37;
    	t37 = (TextView) findViewById(R.id.txt37);
    	t37.setOnClickListener(new View.OnClickListener(){
    	        public void onClick(View v){
    	        	Intent intent = new Intent(oHymnMain.this, ohymnNext2.class);
    	        	intent.putExtra("TextIn", "161-168");
    	        	startActivity(intent);
    	        	finish();
    	        }    	
    	});
    	
    	// txt41 stands alone in its id group, and its range 169-181 still sits between 168 and 182
    	// in the chain.
    	TextView t41;
    	t41 = (TextView) findViewById(R.id.txt41);
    	t41.setOnClickListener(new View.OnClickListener(){
    	        public void onClick(View v){
    	        	Intent intent = new Intent(oHymnMain.this, ohymnNext2.class);
    	        	intent.putExtra("TextIn", "169-181");
    	        	startActivity(intent);
    	        	finish();
    	        }    	
    	});
    	
    	// Starts at 182, one above the 181 that ends txt41.
    	TextView t51;
    	t51 = (TextView) findViewById(R.id.txt51);
    	t51.setOnClickListener(new View.OnClickListener(){
    	        public void onClick(View v){
    	        	Intent intent = new Intent(oHymnMain.this, ohymnNext2.class);
    	        	intent.putExtra("TextIn", "182-202");
    	        	startActivity(intent);
    	        	finish();
    	        }    	
    	});
    	
    	TextView t52;
    	t52 = (TextView) findViewById(R.id.txt52);
    	t52.setOnClickListener(new View.OnClickListener(){
    	        public void onClick(View v){
    	        	Intent intent = new Intent(oHymnMain.this, ohymnNext2.class);
    	        	intent.putExtra("TextIn", "203-209");
    	        	startActivity(intent);
    	        	finish();
    	        }    	
    	});
    	
    	TextView t53;
    	t53 = (TextView) findViewById(R.id.txt53);
    	t53.setOnClickListener(new View.OnClickListener(){
    	        public void onClick(View v){
    	        	Intent intent = new Intent(oHymnMain.this, ohymnNext2.class);
    	        	intent.putExtra("TextIn", "210-219");
    	        	startActivity(intent);
    	        	finish();
    	        }    	
    	});
    	
    	// txt61 is the only id with a leading 6, and its range 220-233 fills the gap between 219
    	// and 234.
    	TextView t61;
    	t61 = (TextView) findViewById(R.id.txt61);
    	t61.setOnClickListener(new View.OnClickListener(){
    	        public void onClick(View v){
    	        	Intent intent = new Intent(oHymnMain.this, ohymnNext2.class);
    	        	intent.putExtra("TextIn", "220-233");
    	        	startActivity(intent);
    	        	finish();
    	        }    	
    	});
    	
    	// txt71 is likewise alone in its id group, and its range continues the chain from 233 to
    	// 241.
    	TextView t71;
    	t71 = (TextView) findViewById(R.id.txt71);
    	t71.setOnClickListener(new View.OnClickListener(){
    	        public void onClick(View v){
    	        	Intent intent = new Intent(oHymnMain.this, ohymnNext2.class);
    	        	intent.putExtra("TextIn", "234-241");
    	        	startActivity(intent);
    	        	finish();
    	        }    	
    	});
   
    	TextView t81;
    	t81 = (TextView) findViewById(R.id.txt81);
    	t81.setOnClickListener(new View.OnClickListener(){
    	        public void onClick(View v){
    	        	Intent intent = new Intent(oHymnMain.this, ohymnNext2.class);
    	        	intent.putExtra("TextIn", "242-250");
    	        	startActivity(intent);
    	        	finish();
    	        }    	
    	});
    	
    	// The ends 251 and 277 differ by 26, the largest difference after the 9-55 label.
    	TextView t82;
    	t82 = (TextView) findViewById(R.id.txt82);
    	t82.setOnClickListener(new View.OnClickListener(){
    	        public void onClick(View v){
    	        	Intent intent = new Intent(oHymnMain.this, ohymnNext2.class);
    	        	intent.putExtra("TextIn", "251-277");
    	        	startActivity(intent);
    	        	finish();
    	        }    	
    	});
    	
    	// A short block of 278 to 280, followed by 281 at txt91.
    	TextView t83;
    	t83 = (TextView) findViewById(R.id.txt83);
    	t83.setOnClickListener(new View.OnClickListener(){
    	        public void onClick(View v){
    	        	Intent intent = new Intent(oHymnMain.this, ohymnNext2.class);
    	        	intent.putExtra("TextIn", "278-280");
    	        	startActivity(intent);
    	        	finish();
    	        }    	
    	});
    		
    	TextView t91;
    	t91 = (TextView) findViewById(R.id.txt91);
    	t91.setOnClickListener(new View.OnClickListener(){
    	        public void onClick(View v){
    	        	Intent intent = new Intent(oHymnMain.this, ohymnNext2.class);
    	        	intent.putExtra("TextIn", "281-285");
    	        	startActivity(intent);
    	        	finish();
    	        }    	
    	});
    	
    	TextView t92;
    	t92 = (TextView) findViewById(R.id.txt92);
    	t92.setOnClickListener(new View.OnClickListener(){
    	        public void onClick(View v){
    	        	Intent intent = new Intent(oHymnMain.this, ohymnNext2.class);
    	        	intent.putExtra("TextIn", "286-288");
    	        	startActivity(intent);
    	        	finish();
    	        }    	
    	});
    	
    	TextView t93;
    	t93 = (TextView) findViewById(R.id.txt93);
    	t93.setOnClickListener(new View.OnClickListener(){
    	        public void onClick(View v){
    	        	Intent intent = new Intent(oHymnMain.this, ohymnNext2.class);
    	        	intent.putExtra("TextIn", "289-295");
    	        	startActivity(intent);
    	        	finish();
    	        }    	
    	});
    	
    	// txt101 opens the id group with leading digits 10, and its range 296-297 continues from
    	// the 295 that ends txt93.
    	TextView t101;
    	t101 = (TextView) findViewById(R.id.txt101);
    	t101.setOnClickListener(new View.OnClickListener(){
    	        public void onClick(View v){
    	        	Intent intent = new Intent(oHymnMain.this, ohymnNext2.class);
    	        	intent.putExtra("TextIn", "296-297");
    	        	startActivity(intent);
    	        	finish();
    	        }    	
    	});
    	
    	TextView t102;
    	t102 = (TextView) findViewById(R.id.txt102);
    	t102.setOnClickListener(new View.OnClickListener(){
    	        public void onClick(View v){
    	        	Intent intent = new Intent(oHymnMain.this, ohymnNext2.class);
    	        	intent.putExtra("TextIn", "298-301");
    	        	startActivity(intent);
    	        	finish();
    	        }    	
    	});
    
    	TextView t103;
    	t103 = (TextView) findViewById(R.id.txt103);
    	t103.setOnClickListener(new View.OnClickListener(){
    	        public void onClick(View v){
    	        	Intent intent = new Intent(oHymnMain.this, ohymnNext2.class);
    	        	intent.putExtra("TextIn", "302-303");
    	        	startActivity(intent);
    	        	finish();
    	        }    	
    	});
    	
    	// Both ends are the same number, 304. The string always carries two numbers, even for a
    	// block that holds a single number, so splitting it on '-' still gives two parts.
    	TextView t104;
    	t104 = (TextView) findViewById(R.id.txt104);
    	t104.setOnClickListener(new View.OnClickListener(){
    	        public void onClick(View v){
    	        	Intent intent = new Intent(oHymnMain.this, ohymnNext2.class);
    	        	intent.putExtra("TextIn", "304-304");
    	        	startActivity(intent);
    	        	finish();
    	        }    	
    	});
    	
    	// Same single-number form as the previous label, now with 305 at both ends, one above 304.
    	TextView t105;
    	t105 = (TextView) findViewById(R.id.txt105);
    	t105.setOnClickListener(new View.OnClickListener(){
    	        public void onClick(View v){
    	        	Intent intent = new Intent(oHymnMain.this, ohymnNext2.class);
    	        	intent.putExtra("TextIn", "305-305");
    	        	startActivity(intent);
    	        	finish();
    	        }    	
    	});
    	
    	// Returns to a two-number span, 306-312, continuing from 305.
    	TextView t106;
    	t106 = (TextView) findViewById(R.id.txt106);
    	t106.setOnClickListener(new View.OnClickListener(){
    	        public void onClick(View v){
    	        	Intent intent = new Intent(oHymnMain.this, ohymnNext2.class);
    	        	intent.putExtra("TextIn", "306-312");
    	        	startActivity(intent);
    	        	finish();
    	        }    	
    	});
    	
    	// txt111 starts the id group with leading digits 11, which runs through txt118, while the
    	// range continues from 312 to 313.
    	TextView t111;
    	t111 = (TextView) findViewById(R.id.txt111);
    	t111.setOnClickListener(new View.OnClickListener(){
    	        public void onClick(View v){
    	        	Intent intent = new Intent(oHymnMain.this, ohymnNext2.class);
    	        	intent.putExtra("TextIn", "313-329");
    	        	startActivity(intent);
    	        	finish();
    	        }    	
    	});
    	
    	TextView t112;
    	t112 = (TextView) findViewById(R.id.txt112);
    	t112.setOnClickListener(new View.OnClickListener(){
    	        public void onClick(View v){
    	        	Intent intent = new Intent(oHymnMain.this, ohymnNext2.class);
    	        	intent.putExtra("TextIn", "330-339");
    	        	startActivity(intent);
    	        	finish();
    	        }    	
    	});
    	
    	TextView t113;
    	t113 = (TextView) findViewById(R.id.txt113);
    	t113.setOnClickListener(new View.OnClickListener(){
    	        public void onClick(View v){
    	        	Intent intent = new Intent(oHymnMain.this, ohymnNext2.class);
    	        	intent.putExtra("TextIn", "340-345");
    	        	startActivity(intent);
    	        	finish();
    	        }    	
    	});
    	
    	TextView t114;
    	t114 = (TextView) findViewById(R.id.txt114);
    	t114.setOnClickListener(new View.OnClickListener(){
    	        public void onClick(View v){
    	        	Intent intent = new Intent(oHymnMain.this, ohymnNext2.class);
    	        	intent.putExtra("TextIn", "346-362");
    	        	startActivity(intent);
    	        	finish();
    	        }    	
    	});
    	
    	TextView t115;
    	t115 = (TextView) findViewById(R.id.txt115);
    	t115.setOnClickListener(new View.OnClickListener(){
    	        public void onClick(View v){
    	        	Intent intent = new Intent(oHymnMain.this, ohymnNext2.class);
    	        	intent.putExtra("TextIn", "363-367");
    	        	startActivity(intent);
    	        	finish();
    	        }    	
    	});
    	
    	TextView t116;
    	t116 = (TextView) findViewById(R.id.txt116);
    	t116.setOnClickListener(new View.OnClickListener(){
    	        public void onClick(View v){
    	        	Intent intent = new Intent(oHymnMain.this, ohymnNext2.class);
    	        	intent.putExtra("TextIn", "368-383");
    	        	startActivity(intent);
    	        	finish();
    	        }    	
    	});
    	
    	TextView t117;
    	t117 = (TextView) findViewById(R.id.txt117);
    	t117.setOnClickListener(new View.OnClickListener(){
    	        public void onClick(View v){
    	        	Intent intent = new Intent(oHymnMain.this, ohymnNext2.class);
    	        	intent.putExtra("TextIn", "384-402");
    	        	startActivity(intent);
    	        	finish();
    	        }    	
    	});
    	
    	// Ends at 418. The next label, txt121, starts at 419.
    	TextView t118;
    	t118 = (TextView) findViewById(R.id.txt118);
    	t118.setOnClickListener(new View.OnClickListener(){
    	        public void onClick(View v){
    	        	Intent intent = new Intent(oHymnMain.this, ohymnNext2.class);
    	        	intent.putExtra("TextIn", "403-418");
    	        	startActivity(intent);
    	        	finish();
    	        }    	
    	});
    	
    	// The ends 419 and 463 differ by 44, the widest span outside the 9-55 label.
    	TextView t121;
    	t121 = (TextView) findViewById(R.id.txt121);
    	t121.setOnClickListener(new View.OnClickListener(){
    	        public void onClick(View v){
    	        	Intent intent = new Intent(oHymnMain.this, ohymnNext2.class);
    	        	intent.putExtra("TextIn", "419-463");
    	        	startActivity(intent);
    	        	finish();
    	        }    	
    	});
    	
    	TextView t122;
    	t122 = (TextView) findViewById(R.id.txt122);
    	t122.setOnClickListener(new View.OnClickListener(){
    	        public void onClick(View v){
    	        	Intent intent = new Intent(oHymnMain.this, ohymnNext2.class);
    	        	intent.putExtra("TextIn", "464-478");
    	        	startActivity(intent);
    	        	finish();
    	        }    	
    	});
    	
    	TextView t123;
    	t123 = (TextView) findViewById(R.id.txt123);
    	t123.setOnClickListener(new View.OnClickListener(){
    	        public void onClick(View v){
    	        	Intent intent = new Intent(oHymnMain.this, ohymnNext2.class);
    	        	intent.putExtra("TextIn", "479-487");
    	        	startActivity(intent);
    	        	finish();
    	        }    	
    	});
    	
    	// A short block of just 488 and 489, continuing from 487.
    	TextView t124;
    	t124 = (TextView) findViewById(R.id.txt124);
    	t124.setOnClickListener(new View.OnClickListener(){
    	        public void onClick(View v){
    	        	Intent intent = new Intent(oHymnMain.this, ohymnNext2.class);
    	        	intent.putExtra("TextIn", "488-489");
    	        	startActivity(intent);
    	        	finish();
    	        }    	
    	});
    	
    	TextView t125;
    	t125 = (TextView) findViewById(R.id.txt125);
    	t125.setOnClickListener(new View.OnClickListener(){
    	        public void onClick(View v){
    	        	Intent intent = new Intent(oHymnMain.this, ohymnNext2.class);
    	        	intent.putExtra("TextIn", "490-504");
    	        	startActivity(intent);
    	        	finish();
    	        }    	
    	});
    	
    	TextView t126;
    	t126 = (TextView) findViewById(R.id.txt126);
    	t126.setOnClickListener(new View.OnClickListener(){
    	        public void onClick(View v){
    	        	Intent intent = new Intent(oHymnMain.this, ohymnNext2.class);
    	        	intent.putExtra("TextIn", "505-508");
    	        	startActivity(intent);
    	        	finish();
    	        }    	
    	});
    	
    	TextView t127;
    	t127 = (TextView) findViewById(R.id.txt127);
    	t127.setOnClickListener(new View.OnClickListener(){
    	        public void onClick(View v){
    	        	Intent intent = new Intent(oHymnMain.this, ohymnNext2.class);
    	        	intent.putExtra("TextIn", "509-522");
    	        	startActivity(intent);
    	        	finish();
    	        }    	
    	});
    	
    	TextView t128;
    	t128 = (TextView) findViewById(R.id.txt128);
    	t128.setOnClickListener(new View.OnClickListener(){
    	        public void onClick(View v){
    	        	Intent intent = new Intent(oHymnMain.this, ohymnNext2.class);
    	        	intent.putExtra("TextIn", "523-527");
    	        	startActivity(intent);
    	        	finish();
    	        }    	
    	});
    	
    	// Ends at 530. The next id is txt1210, not txt1211 or txt130, and it carries on from 531.
    	TextView t129;
    	t129 = (TextView) findViewById(R.id.txt129);
    	t129.setOnClickListener(new View.OnClickListener(){
    	        public void onClick(View v){
    	        	Intent intent = new Intent(oHymnMain.this, ohymnNext2.class);
    	        	intent.putExtra("TextIn", "528-530");
    	        	startActivity(intent);
    	        	finish();
    	        }    	
    	});
    	
    	// The id after txt129 is txt1210, so the id text alone does not show the order. Its range
    	// 531-545 still continues from 530.
    	TextView t1210;
    	t1210 = (TextView) findViewById(R.id.txt1210);
    	t1210.setOnClickListener(new View.OnClickListener(){
    	        public void onClick(View v){
    	        	Intent intent = new Intent(oHymnMain.this, ohymnNext2.class);
    	        	intent.putExtra("TextIn", "531-545");
    	        	startActivity(intent);
    	        	finish();
    	        }    	
    	});
    	
    	// The last label closes the chain at 558. No label sends a number above 558 or below 1.
    	TextView t131;
    	t131 = (TextView) findViewById(R.id.txt131);
    	t131.setOnClickListener(new View.OnClickListener(){
    	        public void onClick(View v){
    	        	Intent intent = new Intent(oHymnMain.this, ohymnNext2.class);
    	        	intent.putExtra("TextIn", "546-558");
    	        	startActivity(intent);
    	        	finish();
    	        }    	
    	});
    	


    }
	
}
