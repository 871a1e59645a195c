/*
 * Reads the language extra once in onCreate and keeps it in strIntentEngKor for the grid's click
 * listener. The screen then replaces itself with the next one: a tapped book opens BibleSelect2,
 * and Back opens KoDown1, so it never stays on the back stack.
 */
package net.melvono.mkoi.market;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * Book grid for the per-chapter audio download. A book opens BibleSelect2 with its zero-based index
 * under "IntentBook"; the language ("Korean" or "English") goes on under "IntentEngKor".
 */
public class BibleSelect extends Activity {
	/**
	 * The language extra as received. Only the exact value "Korean" changes the adapter; anything
	 * else, null included, leaves the adapter's default and is forwarded unchanged.
	 */
	String strIntentEngKor;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens KoDown1 and finishes this screen rather than relying on the back stack.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(BibleSelect.this, KoDown1.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.widget_gridtest);
		strIntentEngKor = getIntent().getStringExtra("IntentEngKor");

		GridView grid = (GridView) findViewById(R.id.grid);
		ImageAdapter Adapter = new ImageAdapter(this);
		// Set before setAdapter so the grid's first layout already uses this value.
		if ("Korean".equals(strIntentEngKor)) Adapter.iWhatbible = 1;
		grid.setAdapter(Adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(BibleSelect.this, BibleSelect2.class);
				// position is zero-based, so the third tile sends "2". It is sent as a decimal
				// string, not an int extra.
				intent.putExtra("IntentBook", Integer.toString(position));
				intent.putExtra("IntentEngKor", strIntentEngKor);
				startActivity(intent);
				finish();
			}
		});
	}
}
