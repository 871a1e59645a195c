package net.melvono.mkoi.market;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * The main menu: every screen's Back and Home lead here, and each button opens the entry of one part.
 */
public class MainMenu extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainmenu);
		link(R.id.btnhymn, hymnMain.class);
		link(R.id.btnohymn, oHymnMain.class);

		Button btnexit = (Button) findViewById(R.id.btnexit);
		btnexit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	// a button that opens one screen, with no extras
	void link(int id, final Class<?> target) {
		findViewById(id).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(MainMenu.this, target));
				finish();
			}
		});
	}
}
