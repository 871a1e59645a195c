/*
 * Wires each button through link or bible to the screen it opens. Every such listener finishes the
 * menu after starting its target, so the menu is rebuilt whenever a screen comes back to it. The
 * Bible buttons read their preference at click time, not at creation, so a settings change applies
 * on the next tap.
 */
package net.melvono.mkoi.market;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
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
		link(R.id.btndayqt, BbySubjectDisp.class);
		link(R.id.btnqt, qtList.class);
		link(R.id.btnmac, McRead.class);
		link(R.id.btnmac2, McReadChart.class);
		link(R.id.btnvoca, VocaTrain.class);
		link(R.id.btnvocainet, VocaFromInet.class);
		link(R.id.btnsetting, PrefSetting.class);
		link(R.id.btnnotice, NoticeBoard.class);
		link(R.id.btnsms, SMSMain.class);
		link(R.id.btndic, DicMenu.class);
		link(R.id.btnkyodok, tabKyodok.class);
		link(R.id.btnjukido, tabJukido.class);
		link(R.id.btnsado, tabSado.class);
		link(R.id.btnsibgae, tabsibgae.class);
		link(R.id.btndownload, KoDown1.class);
		bible(R.id.btnkor, MoveTo.class, "Korean");
		bible(R.id.btneng, enMoveTo.class, "English");
		link(R.id.btnsearch, SearchDisp.class);
		link(R.id.btntext, TextBody.class);
		link(R.id.btnbookmark, NewBookmark.class);
		link(R.id.btnfavorite, Favorite.class);
		link(R.id.btnhymn, hymnMain.class);
		link(R.id.btnohymn, oHymnMain.class);

		// Exit only finishes the menu and starts nothing.
		Button btnexit = (Button) findViewById(R.id.btnexit);
		btnexit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	// a Bible button: the book grid (NewMoveTo) in the pref bMenuStyle's menu style, else the list picker
	void bible(int id, final Class<?> picker, final String engKor) {
		// engKor is sent only on the grid path. The picker gets a plain intent, so there the
		// language is given by which class was passed.
		findViewById(id).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Read on every click with default false, so the list picker is used until the
				// preference is set.
				if (PreferenceManager.getDefaultSharedPreferences(MainMenu.this).getBoolean("bMenuStyle", false))
					startActivity(new Intent(MainMenu.this, NewMoveTo.class).putExtra("IntentEngKor", engKor));
				else
					startActivity(new Intent(MainMenu.this, picker));
				finish();
			}
		});
	}

	// a button that opens one screen, with no extras
	void link(int id, final Class<?> target) {
		// One listener per button, capturing its target class.
		findViewById(id).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(MainMenu.this, target));
				finish();
			}
		});
	}
}
