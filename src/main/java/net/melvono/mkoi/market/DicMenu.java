/*
 * Menu screen with two choices: one opens DicWordMain and the other opens DicManMain, and each
 * finishes this activity. Back returns to MainMenu.
 */
package net.melvono.mkoi.market;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SlidingDrawer;
import android.widget.TextView;

public class DicMenu extends Activity {

	String myResult;
	boolean bMenuStyle, bOldOrNew, bPopup, bAutoLogin;
	public SlidingDrawer mDraw5;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens MainMenu explicitly and finishes this activity, then passes the key on to the
		// default handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, MainMenu.class);
			this.startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dicmenu);
		// Locks this screen to portrait.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		TextView bword = (TextView) findViewById(R.id.btnword);
		bword.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				Intent intent = new Intent(DicMenu.this, DicWordMain.class);
				startActivity(intent);
				finish();
			}
		});

		TextView bman = (TextView) findViewById(R.id.btnman);
		bman.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				Intent intent = new Intent(DicMenu.this, DicManMain.class);
				startActivity(intent);
				finish();
			}
		});
	}
}
