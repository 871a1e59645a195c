/*
 * Hymn menu screen: a search box and a grid of tappable entries, each of which opens another
 * screen and then closes this one. The search button reads the typed text, shows a toast if it is
 * empty, and otherwise starts hymnSearch with the text and a "fromWhere" marker. Each range entry
 * starts hymnNext2 with a fixed "start-end" string such as "1-7" under the "TextIn" key. The
 * ranges follow each other from 1 to 645 with no gaps and no overlaps. The back key does not
 * return to the previous screen; it opens MainMenu and finishes this activity.
 */
package net.melvono.mkoi.market;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Activity whose only lasting state is the search field reference set in onCreate; all other
 * wiring lives in the click listeners created there, and nothing is written to or read back from
 * savedInstanceState.
 */
public class nHymnMain_nouse extends Activity {
	//------global variables 
	EditText mSearch1;
	String mSearchStr1;
	
	ArrayList<SearchDisp.Person> m_orders;
	ProgressDialog mProgress; 
	SearchDisp.DownThread mThread;
	
    /**
     * Intercepts the hardware back key so the user lands on MainMenu instead of whatever activity
     * sits underneath; every other key code goes straight to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    { 
        //Back button
        if (keyCode == KeyEvent.KEYCODE_BACK){
        	// Explicit intent naming MainMenu directly, so it is built from this activity's own
        	// context and no intent resolution is involved.
        	Intent intent = new Intent(this, MainMenu.class);
     		startActivity(intent); 
     		// Finishing removes this screen from the back stack, so pressing back on MainMenu will
     		// not bring it back.
     		finish();
        }
        
        // Reached for the back key as well, after MainMenu has been started and finish requested,
        // so the default back handling still runs on the event.
        return super.onKeyDown(keyCode, event);
    }
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The framework requires the superclass onCreate to run before any other setup; skipping
        // it makes the activity fail when it is created.
        super.onCreate(savedInstanceState);
                
        // Must come before every findViewById below; without an inflated layout those lookups
        // return null and the first setOnClickListener call throws a NullPointerException.
        setContentView(R.layout.nhymnmain);
          
        //Add click event listener to Search button
        mSearch1 = (EditText) findViewById(R.id.searchText1);
        // The search button only needs to live long enough to attach its listener, so it is kept
        // local and not stored in a field.
        Button bSearch = (Button) findViewById(R.id.btnSearch);
                
        // Listener on the search button; inside these anonymous classes "this" is the listener, so
        // the activity is referenced as nHymnMain_nouse.this wherever a Context is needed.
        bSearch.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The text is read on each click, not once at creation, so the search always uses
				// what is in the box when the button is pressed.
				String mSearchStr1 = mSearch1.getText().toString(); // getting user input
				// Only an exactly empty string is rejected; a single space is not empty, so it
				// passes and is sent on as the search term.
				if(mSearchStr1.equals("")){
					// Short toast asking the user to enter a search term; the screen stays open
					// and nothing is started.
					Toast.makeText(nHymnMain_nouse.this, "검색어를 입력하세요", Toast.LENGTH_SHORT).show();	
				}else{
		        	// Explicit intent to hymnSearch, which receives everything through the two
		        	// string extras below.
		        	Intent intent = new Intent(nHymnMain_nouse.this, hymnSearch.class);
		        	// The raw user text goes under "TextIn", the same key the range entries use
		        	// for their "start-end" strings, so the two kinds of value share one key
		        	// across different target screens.
		        	intent.putExtra("TextIn", mSearchStr1);
		        	// Fixed marker "new" tells the receiving screen which entry point started it;
		        	// this screen always sends the same value.
		        	intent.putExtra("fromWhere", "new");
		     		startActivity(intent);
		     		// Closing after the start means back from the search results does not return
		     		// to this menu unless the next screen opens it again.
		     		finish();
				}
			}		
        });    
        
        // Each entry opens hymnNext2 with its range of hymn numbers
        TextView t11 = (TextView) findViewById(R.id.txt11);
        // Range entries start here; each listener differs only in the range string it sends, and
        // each passes its string as is, with no parsing or checking done on this screen.
        t11.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// Covers hymns 1 through 7, seven numbers; the next entry starts at 8, one past
	     		// this end.
	     		intent.putExtra("TextIn", "1-7");
	     		startActivity(intent);
	     		// As with search, the menu closes once the target screen is started, so it is not
	     		// left under hymnNext2 on the back stack.
	     		finish();
	     			}		
       }); 
        TextView t12 = (TextView) findViewById(R.id.txt12);
        t12.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// 8 through 17 is ten numbers; it starts one after the previous end of 7.
	     		intent.putExtra("TextIn", "8-17");
	     		startActivity(intent);
	     		finish();
	     			}		
       }); 
        TextView t13 = (TextView) findViewById(R.id.txt13);
        t13.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// 18 through 41 is 24 numbers, the widest range among the first entries.
	     		intent.putExtra("TextIn", "18-41");
	     		startActivity(intent);
	     		finish();
	     			}		
       }); 
        TextView t14 = (TextView) findViewById(R.id.txt14);
        t14.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// 42 through 48 continues directly from 41, keeping the sequence gap-free.
	     		intent.putExtra("TextIn", "42-48");
	     		startActivity(intent);
	     		finish();
	     			}		
       }); 
        TextView t15 = (TextView) findViewById(R.id.txt15);
        t15.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// Four numbers, 49 to 52 inclusive; both ends are counted, so the size is end
	     		// minus start plus one.
	     		intent.putExtra("TextIn", "49-52");
	     		startActivity(intent);
	     		finish();
	     			}		
       }); 
        TextView t16 = (TextView) findViewById(R.id.txt16);
        t16.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// 53 through 57, five numbers, following straight on from 52.
	     		intent.putExtra("TextIn", "53-57");
	     		startActivity(intent);
	     		finish();
	     			}		
       }); 
        TextView t17 = (TextView) findViewById(R.id.txt17);
        t17.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// 58 through 62 ends the txt1x entries; the next listener, on txt21, picks up at
	     		// 63.
	     		intent.putExtra("TextIn", "58-62");
	     		startActivity(intent);
	     		finish();
	     			}		
       }); 
        TextView t21 = (TextView) findViewById(R.id.txt21);
        t21.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// 63 through 77, fifteen numbers, starting one past the previous end of 62.
	     		intent.putExtra("TextIn", "63-77");
	     		startActivity(intent);
	     		finish();
	     			}		
       }); 
        TextView t22 = (TextView) findViewById(R.id.txt22);
        t22.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// Only two numbers, 78 and 79; even a short range is sent as an explicit
	     		// "start-end" pair.
	     		intent.putExtra("TextIn", "78-79");
	     		startActivity(intent);
	     		finish();
	     			}		
       });    
        TextView t31 = (TextView) findViewById(R.id.txt31);
        t31.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// 80 through 96 starts the txt3x entries and continues from 79.
	     		intent.putExtra("TextIn", "80-96");
	     		startActivity(intent);
	     		finish();
	     			}		
       });   
        TextView t32 = (TextView) findViewById(R.id.txt32);
        t32.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// 97 through 105 crosses into three digits; the string length changes but the
	     		// format stays start, dash, end.
	     		intent.putExtra("TextIn", "97-105");
	     		startActivity(intent);
	     		finish();
	     			}		
       });   
        TextView t33 = (TextView) findViewById(R.id.txt33);
        t33.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// 106 through 129, 24 numbers, with both ends in three digits.
	     		intent.putExtra("TextIn", "106-129");
	     		startActivity(intent);
	     		finish();
	     			}		
       });   
        TextView t34 = (TextView) findViewById(R.id.txt34);
        t34.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// 130 through 133, four numbers.
	     		intent.putExtra("TextIn", "130-133");
	     		startActivity(intent);
	     		finish();
	     			}		
       });   
        TextView t35 = (TextView) findViewById(R.id.txt35);
        t35.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// 134 through 138, continuing from 133.
	     		intent.putExtra("TextIn", "134-138");
	     		startActivity(intent);
	     		finish();
	     			}		
       });   
        TextView t36 = (TextView) findViewById(R.id.txt36);
        t36.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// 139 through 142, four numbers.
	     		intent.putExtra("TextIn", "139-142");
	     		startActivity(intent);
	     		finish();
	     			}		
       });   
        TextView t37 = (TextView) findViewById(R.id.txt37);
        t37.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// 143 through 158, sixteen numbers.
	     		intent.putExtra("TextIn", "143-158");
	     		startActivity(intent);
	     		finish();
	     			}		
       });  
        TextView t38 = (TextView) findViewById(R.id.txt38);
        t38.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// 159 through 173, fifteen numbers, starting one after 158.
	     		intent.putExtra("TextIn", "159-173");
	     		startActivity(intent);
	     		finish();
	     			}		
       });     
        TextView t39 = (TextView) findViewById(R.id.txt39);
        t39.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// 174 through 181 ends the txt3x entries; txt41 resumes at 182.
	     		intent.putExtra("TextIn", "174-181");
	     		startActivity(intent);
	     		finish();
	     			}		
       });    
        TextView t41 = (TextView) findViewById(R.id.txt41);
        t41.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// 182 through 195, fourteen numbers.
	     		intent.putExtra("TextIn", "182-195");
	     		startActivity(intent);
	     		finish();
	     			}		
       }); 
        TextView t42 = (TextView) findViewById(R.id.txt42);
        t42.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// Two numbers, 196 and 197.
	     		intent.putExtra("TextIn", "196-197");
	     		startActivity(intent);
	     		finish();
	     			}		
       });                                           
        TextView t51 = (TextView) findViewById(R.id.txt51);
        t51.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// 198 through 206 is the only txt5x entry; the next one, txt61, starts at 207.
	     		intent.putExtra("TextIn", "198-206");
	     		startActivity(intent);
	     		finish();
	     			}		
       });  
        TextView t61 = (TextView) findViewById(R.id.txt61);
        t61.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// 207 through 210, four numbers.
	     		intent.putExtra("TextIn", "207-210");
	     		startActivity(intent);
	     		finish();
	     			}		
       });  
        TextView t62 = (TextView) findViewById(R.id.txt62);
        t62.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// 211 through 218, eight numbers.
	     		intent.putExtra("TextIn", "211-218");
	     		startActivity(intent);
	     		finish();
	     			}		
       });  
        TextView t63 = (TextView) findViewById(R.id.txt63);
        t63.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// 219 through 223, five numbers.
	     		intent.putExtra("TextIn", "219-223");
	     		startActivity(intent);
	     		finish();
	     			}		
       });  
        TextView t71 = (TextView) findViewById(R.id.txt71);
        t71.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// 224 through 226, three numbers.
	     		intent.putExtra("TextIn", "224-226");
	     		startActivity(intent);
	     		finish();
	     			}		
       });  
        TextView t72 = (TextView) findViewById(R.id.txt72);
        t72.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// 227 through 233, seven numbers.
	     		intent.putExtra("TextIn", "227-233");
	     		startActivity(intent);
	     		finish();
	     			}		
       });                
        TextView t81 = (TextView) findViewById(R.id.txt81);
        t81.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// 234 through 249, sixteen numbers; this is the only txt8x entry.
	     		intent.putExtra("TextIn", "234-249");
	     		startActivity(intent);
	     		finish();
	     			}		
       });  
        TextView t91 = (TextView) findViewById(R.id.txt91);
        t91.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// 250 through 282 is 33 numbers, the widest range in the whole table.
	     		intent.putExtra("TextIn", "250-282");
	     		startActivity(intent);
	     		finish();
	     			}		
       });                                    
        TextView t92 = (TextView) findViewById(R.id.txt92);
        t92.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// 283 through 285, starting one after 282.
	     		intent.putExtra("TextIn", "283-285");
	     		startActivity(intent);
	     		finish();
	     			}		
       }); 
        TextView t93 = (TextView) findViewById(R.id.txt93);
        t93.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// 286 through 289, four numbers.
	     		intent.putExtra("TextIn", "286-289");
	     		startActivity(intent);
	     		finish();
	     			}		
       });                                     
        TextView t101 = (TextView) findViewById(R.id.txt101);
        t101.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// 290 through 310, 21 numbers, first of the txt10x entries.
	     		intent.putExtra("TextIn", "290-310");
	     		startActivity(intent);
	     		finish();
	     			}		
       }); 
        TextView t102 = (TextView) findViewById(R.id.txt102);
        t102.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// 311 through 335, 25 numbers.
	     		intent.putExtra("TextIn", "311-335");
	     		startActivity(intent);
	     		finish();
	     			}		
       }); 
        TextView t103 = (TextView) findViewById(R.id.txt103);
        t103.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// 336 through 345, ten numbers.
	     		intent.putExtra("TextIn", "336-345");
	     		startActivity(intent);
	     		finish();
	     			}		
       });                    
        TextView t104 = (TextView) findViewById(R.id.txt104);
        t104.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// 346 through 360, fifteen numbers.
	     		intent.putExtra("TextIn", "346-360");
	     		startActivity(intent);
	     		finish();
	     			}		
       });                    
        TextView t105 = (TextView) findViewById(R.id.txt105);
        t105.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// 361 through 369, nine numbers.
	     		intent.putExtra("TextIn", "361-369");
	     		startActivity(intent);
	     		finish();
	     			}		
       });                      
        TextView t106 = (TextView) findViewById(R.id.txt106);
        t106.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// 370 through 403, 34 numbers; this is actually wider than 250-282, so this is the
	     		// widest single range.
	     		intent.putExtra("TextIn", "370-403");
	     		startActivity(intent);
	     		finish();
	     			}		
       });                  
        TextView t107 = (TextView) findViewById(R.id.txt107);
        t107.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// 404 through 419, sixteen numbers.
	     		intent.putExtra("TextIn", "404-419");
	     		startActivity(intent);
	     		finish();
	     			}		
       });                  
        TextView t108 = (TextView) findViewById(R.id.txt108);
        t108.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// 420 through 426, seven numbers.
	     		intent.putExtra("TextIn", "420-426");
	     		startActivity(intent);
	     		finish();
	     			}		
       }); 
        TextView t109 = (TextView) findViewById(R.id.txt109);
        t109.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// 427 through 429, three numbers.
	     		intent.putExtra("TextIn", "427-429");
	     		startActivity(intent);
	     		finish();
	     			}		
       });                  
        // The view ids go on as txt1010 to txt1015 after txt109; each id is resolved from the
        // layout by its exact name, so the layout must declare each one or the lookup returns
        // null.
        TextView t1010 = (TextView) findViewById(R.id.txt1010);
        t1010.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// 430 through 447, eighteen numbers.
	     		intent.putExtra("TextIn", "430-447");
	     		startActivity(intent);
	     		finish();
	     			}		
       });                  
        TextView t1011 = (TextView) findViewById(R.id.txt1011);
        t1011.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// 448 through 469, 22 numbers.
	     		intent.putExtra("TextIn", "448-469");
	     		startActivity(intent);
	     		finish();
	     			}		
       });   
        TextView t1012 = (TextView) findViewById(R.id.txt1012);
        t1012.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// 470 through 474, five numbers.
	     		intent.putExtra("TextIn", "470-474");
	     		startActivity(intent);
	     		finish();
	     			}		
       });                  
        TextView t1013 = (TextView) findViewById(R.id.txt1013);
        t1013.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// A single hymn is still sent in range form with equal ends, so "475-475" means
	     		// just number 475, and the receiver always gets the same two-part format.
	     		intent.putExtra("TextIn", "475-475");
	     		startActivity(intent);
	     		finish();
	     			}		
       }); 
        TextView t1014 = (TextView) findViewById(R.id.txt1014);
        t1014.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// 476 through 478, three numbers, starting right after the single entry 475.
	     		intent.putExtra("TextIn", "476-478");
	     		startActivity(intent);
	     		finish();
	     			}		
       });                  
        TextView t1015 = (TextView) findViewById(R.id.txt1015);
        t1015.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// 479 through 494, sixteen numbers.
	     		intent.putExtra("TextIn", "479-494");
	     		startActivity(intent);
	     		finish();
	     			}		
       });                  
        TextView t111 = (TextView) findViewById(R.id.txt111);
        t111.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// 495 through 501, seven numbers, first of the txt11x entries.
	     		intent.putExtra("TextIn", "495-501");
	     		startActivity(intent);
	     		finish();
	     			}		
       });                  
        TextView t112 = (TextView) findViewById(R.id.txt112);
        t112.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// 502 through 512, eleven numbers.
	     		intent.putExtra("TextIn", "502-512");
	     		startActivity(intent);
	     		finish();
	     			}		
       });                  
        TextView t113 = (TextView) findViewById(R.id.txt113);
        t113.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// 513 through 518, six numbers.
	     		intent.putExtra("TextIn", "513-518");
	     		startActivity(intent);
	     		finish();
	     			}		
       });                  
        TextView t114 = (TextView) findViewById(R.id.txt114);
        t114.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// 519 through 539, 21 numbers.
	     		intent.putExtra("TextIn", "519-539");
	     		startActivity(intent);
	     		finish();
	     			}		
       });                  
        TextView t115 = (TextView) findViewById(R.id.txt115);
        t115.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// 540 through 549, ten numbers.
	     		intent.putExtra("TextIn", "540-549");
	     		startActivity(intent);
	     		finish();
	     			}		
       });                  
        TextView t121 = (TextView) findViewById(R.id.txt121);
        t121.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// 550 through 554, five numbers, first of the txt12x entries.
	     		intent.putExtra("TextIn", "550-554");
	     		startActivity(intent);
	     		finish();
	     			}		
       });     
        TextView t122 = (TextView) findViewById(R.id.txt122);
        t122.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// 555 through 559, five numbers.
	     		intent.putExtra("TextIn", "555-559");
	     		startActivity(intent);
	     		finish();
	     			}		
       });     
        TextView t123 = (TextView) findViewById(R.id.txt123);
        t123.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// 560 through 570, eleven numbers.
	     		intent.putExtra("TextIn", "560-570");
	     		startActivity(intent);
	     		finish();
	     			}		
       });                                     
        TextView t124 = (TextView) findViewById(R.id.txt124);
        t124.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// 571 through 575, five numbers.
	     		intent.putExtra("TextIn", "571-575");
	     		startActivity(intent);
	     		finish();
	     			}		
       });                       
        TextView t125 = (TextView) findViewById(R.id.txt125);
        t125.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// 576 through 579, four numbers.
	     		intent.putExtra("TextIn", "576-579");
	     		startActivity(intent);
	     		finish();
	     			}		
       });  
        TextView t126 = (TextView) findViewById(R.id.txt126);
        t126.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// 580 through 584, five numbers.
	     		intent.putExtra("TextIn", "580-584");
	     		startActivity(intent);
	     		finish();
	     			}		
       });     
        TextView t127= (TextView) findViewById(R.id.txt127);
        t127.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// Two numbers, 585 and 586.
	     		intent.putExtra("TextIn", "585-586");
	     		startActivity(intent);
	     		finish();
	     			}		
       });    
        TextView t128= (TextView) findViewById(R.id.txt128);
        t128.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// 587 through 594, eight numbers.
	     		intent.putExtra("TextIn", "587-594");
	     		startActivity(intent);
	     		finish();
	     			}		
       });    
        TextView t131 = (TextView) findViewById(R.id.txt131);
        t131.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// 595 through 597, three numbers.
	     		intent.putExtra("TextIn", "595-597");
	     		startActivity(intent);
	     		finish();
	     			}		
       });    
        TextView t132 = (TextView) findViewById(R.id.txt132);
        t132.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// 598 through 600, three numbers.
	     		intent.putExtra("TextIn", "598-600");
	     		startActivity(intent);
	     		finish();
	     			}		
       });    
        TextView t133 = (TextView) findViewById(R.id.txt133);
        t133.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// 601 through 605, five numbers.
	     		intent.putExtra("TextIn", "601-605");
	     		startActivity(intent);
	     		finish();
	     			}		
       });    
        TextView t134 = (TextView) findViewById(R.id.txt134);
        t134.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// 606 through 610, five numbers.
	     		intent.putExtra("TextIn", "606-610");
	     		startActivity(intent);
	     		finish();
	     			}		
       });      
        TextView t135 = (TextView) findViewById(R.id.txt135);
        t135.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// 611 through 613, three numbers.
	     		intent.putExtra("TextIn", "611-613");
	     		startActivity(intent);
	     		finish();
	     			}		
       });       
        TextView t141 = (TextView) findViewById(R.id.txt141);
        t141.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// 614 through 624, eleven numbers; this is the only txt14x entry.
	     		intent.putExtra("TextIn", "614-624");
	     		startActivity(intent);
	     		finish();
	     			}		
       });  
        TextView t151 = (TextView) findViewById(R.id.txt151);
        t151.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// 625 through 629, five numbers, first of the txt15x entries.
	     		intent.putExtra("TextIn", "625-629");
	     		startActivity(intent);
	     		finish();
	     			}		
       });    
        TextView t152 = (TextView) findViewById(R.id.txt152);
        t152.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// 630 through 632, three numbers.
	     		intent.putExtra("TextIn", "630-632");
	     		startActivity(intent);
	     		finish();
	     			}		
       });     
        TextView t153 = (TextView) findViewById(R.id.txt153);
        t153.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// Two numbers, 633 and 634.
	     		intent.putExtra("TextIn", "633-634");
	     		startActivity(intent);
	     		finish();
	     			}		
       });       
        TextView t154 = (TextView) findViewById(R.id.txt154);
        t154.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// Two numbers, 635 and 636.
	     		intent.putExtra("TextIn", "635-636");
	     		startActivity(intent);
	     		finish();
	     			}		
       });       
        TextView t155 = (TextView) findViewById(R.id.txt155);
        t155.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// Another single hymn in range form, 637 to 637, like the 475 entry.
	     		intent.putExtra("TextIn", "637-637");
	     		startActivity(intent);
	     		finish();
	     			}		
       });          
        TextView t156 = (TextView) findViewById(R.id.txt156);
        t156.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// Two numbers, 638 and 639.
	     		intent.putExtra("TextIn", "638-639");
	     		startActivity(intent);
	     		finish();
	     			}		
       });     
        TextView t157 = (TextView) findViewById(R.id.txt157);
        t157.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	        	Intent intent = new Intent(nHymnMain_nouse.this, hymnNext2.class);
	     		// Last entry, 640 through 645; 645 is the highest number any entry on this screen
	     		// sends.
	     		intent.putExtra("TextIn", "640-645");
	     		startActivity(intent);
	     		finish();
	     			}		
       });                                                                                                                                                            
        
    }

}
