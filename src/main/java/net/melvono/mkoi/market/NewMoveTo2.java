/*
 * Builds a grid of chapter numbers for the book in IntentBook, using BasicLayout.CHAPTERS for the
 * count and ImageAdapter4 to draw them. It passes book, chapter and language on to NewMoveTo3.
 * Both Back and a tap finish this screen, so the picker screens replace one another.
 */
package net.melvono.mkoi.market;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;

// 장 선택 화면 (NewMoveTo의 권 선택 다음): 장을 누르면 NewMoveTo3에서 절을 고른다
public class NewMoveTo2 extends Activity {
	String strIntentBook;
	String strIntentEngKor;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, NewMoveTo.class);
			intent.putExtra("IntentEngKor", strIntentEngKor);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newmoveto2);

		// IntentBook is one-based here, so CHAPTERS is read at index book - 1.
		strIntentBook = getIntent().getStringExtra("IntentBook");
		strIntentEngKor = getIntent().getStringExtra("IntentEngKor");
		GridView grid = (GridView) findViewById(R.id.grid);
		ImageAdapter4 Adapter = new ImageAdapter4(this);
		// iPos is the chapter count and Items holds its labels "1" to iPos. Both are set before
		// setAdapter so the grid is built with them.
		Adapter.iPos = Integer.parseInt(BasicLayout.CHAPTERS[Integer.parseInt(strIntentBook) - 1]);
		Adapter.Items = new ArrayList<String>();
		for (int i = 1; i <= Adapter.iPos; i++)
			Adapter.Items.add(Integer.toString(i));
		grid.setAdapter(Adapter);

		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent intent = new Intent(NewMoveTo2.this, NewMoveTo3.class);
				intent.putExtra("IntentBook", strIntentBook);
				// position is zero-based, so the first tile is chapter "1".
				intent.putExtra("IntentChapter", Integer.toString(position + 1));
				intent.putExtra("IntentEngKor", strIntentEngKor);
				startActivityForResult(intent, 0);
				finish();
			}
		});
	}
}
