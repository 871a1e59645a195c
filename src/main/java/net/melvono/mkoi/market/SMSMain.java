/*
 * Shows a menu of fifteen buttons, each opening smsNext with its own number as the string extra
 * "TextIn" and then closing this screen. The Back key opens MainMenu instead and also closes this
 * screen. No other state is kept: each handler builds a new Intent and hands over all control to
 * smsNext.
 */
package net.melvono.mkoi.market;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;

public class SMSMain extends Activity {
	
	ListView list;
	ArrayAdapter<String> Adapter;
	ArrayList<String> Items;
	static final int KO_DOWN = 0;
	boolean bAutoLogin;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens MainMenu explicitly rather than relying on the activity stack, because the
		// screens that open this one finish themselves.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, MainMenu.class);
			startActivity(intent);
			finish();
		}
		// The key still goes to the base class after finish(), which only closes an activity that
		// is already finishing.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smsmain);
		
		// Each button is looked up by its own layout id, so the layout must define btn01 to btn15
		// or findViewById returns null and setting the listener throws.
		Button b01 = (Button) findViewById(R.id.btn01);
		b01.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){
				// The number is passed as a string, e.g. "1" for the first button, so smsNext has
				// to read it with getStringExtra, not as an int.
				Intent intent = new Intent(SMSMain.this, smsNext.class);
				intent.putExtra("TextIn",  "1");
				SMSMain.this.startActivity(intent);
				// Finishing removes this menu from the stack, so Back from smsNext does not return
				// here unless smsNext opens it again.
				finish();
			}
		});
		
		Button b02 = (Button) findViewById(R.id.btn02);
		b02.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){
				Intent intent = new Intent(SMSMain.this, smsNext.class);
				intent.putExtra("TextIn",  "2");
				SMSMain.this.startActivity(intent);
				finish();
			}
		});

		Button b03 = (Button) findViewById(R.id.btn03);
		b03.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){
				Intent intent = new Intent(SMSMain.this, smsNext.class);
				intent.putExtra("TextIn",  "3");
				SMSMain.this.startActivity(intent);
				finish();
			}
		});

		Button b04 = (Button) findViewById(R.id.btn04);
		b04.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){
				Intent intent = new Intent(SMSMain.this, smsNext.class);
				intent.putExtra("TextIn",  "4");
				SMSMain.this.startActivity(intent);
				finish();
			}
		});

		Button b05 = (Button) findViewById(R.id.btn05);
		b05.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){
				Intent intent = new Intent(SMSMain.this, smsNext.class);
				intent.putExtra("TextIn",  "5");
				SMSMain.this.startActivity(intent);
				finish();
			}
		});

		Button b06 = (Button) findViewById(R.id.btn06);
		b06.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){
				Intent intent = new Intent(SMSMain.this, smsNext.class);
				intent.putExtra("TextIn",  "6");
				SMSMain.this.startActivity(intent);
				finish();
			}
		});

		Button b07 = (Button) findViewById(R.id.btn07);
		b07.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){
				Intent intent = new Intent(SMSMain.this, smsNext.class);
				intent.putExtra("TextIn",  "7");
				SMSMain.this.startActivity(intent);
				finish();
			}
		});

		Button b08 = (Button) findViewById(R.id.btn08);
		b08.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){
				Intent intent = new Intent(SMSMain.this, smsNext.class);
				intent.putExtra("TextIn",  "8");
				SMSMain.this.startActivity(intent);
				finish();
			}
		});

		Button b09 = (Button) findViewById(R.id.btn09);
		b09.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){
				Intent intent = new Intent(SMSMain.this, smsNext.class);
				intent.putExtra("TextIn",  "9");
				SMSMain.this.startActivity(intent);
				finish();
			}
		});
		
		// From the tenth button on the extra has two digits ("10"), with no zero padding to match
		// the single-digit values.
		Button b10 = (Button) findViewById(R.id.btn10);
		b10.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){
				Intent intent = new Intent(SMSMain.this, smsNext.class);
				intent.putExtra("TextIn",  "10");
				SMSMain.this.startActivity(intent);
				finish();
			}
		});

		Button b11 = (Button) findViewById(R.id.btn11);
		b11.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){
				Intent intent = new Intent(SMSMain.this, smsNext.class);
				intent.putExtra("TextIn",  "11");
				SMSMain.this.startActivity(intent);
				finish();
			}
		});

		Button b12 = (Button) findViewById(R.id.btn12);
		b12.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){
				Intent intent = new Intent(SMSMain.this, smsNext.class);
				intent.putExtra("TextIn",  "12");
				SMSMain.this.startActivity(intent);
				finish();
			}
		});

		Button b13 = (Button) findViewById(R.id.btn13);
		b13.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){
				Intent intent = new Intent(SMSMain.this, smsNext.class);
				intent.putExtra("TextIn",  "13");
				SMSMain.this.startActivity(intent);
				finish();
			}
		});

		Button b14 = (Button) findViewById(R.id.btn14);
		b14.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){
				Intent intent = new Intent(SMSMain.this, smsNext.class);
				intent.putExtra("TextIn",  "14");
				SMSMain.this.startActivity(intent);
				finish();
			}
		});

		// The last button sends "15", the highest value this menu produces.
		Button b15 = (Button) findViewById(R.id.btn15);
		b15.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){
				Intent intent = new Intent(SMSMain.this, smsNext.class);
				intent.putExtra("TextIn",  "15");
				SMSMain.this.startActivity(intent);
				finish();
			}
		});

		

	}

}
