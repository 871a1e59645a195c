/*
 * Counts the rows of the chosen chapter in the Korean or English verse table, lists that many
 * verse numbers, and opens the matching reading screen at the tapped verse. On Back it carries
 * IntentBook and IntentEngKor to NewMoveTo2 so that screen can rebuild the same book. The English
 * screen also receives the chapter's verse count as intendtVerse.
 */
package net.melvono.mkoi.market;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import java.util.ArrayList;

// 절 선택 화면: 절을 누르면 한글(BasicLayout) 또는 영어(eBasicLayout) 성경을 그 절에서 연다
public class NewMoveTo3 extends Activity {
	String strIntentBook;
	String strIntentChapter;
	String strIntentEngKor;
	/**
	 * The chapter's row count. It is 0 when no rows match, which leaves the grid empty.
	 */
	int iVerseCnt;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, NewMoveTo2.class);
			intent.putExtra("IntentBook", strIntentBook);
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

		strIntentBook = getIntent().getStringExtra("IntentBook");
		strIntentChapter = getIntent().getStringExtra("IntentChapter");
		strIntentEngKor = getIntent().getStringExtra("IntentEngKor");
		// Only the exact string "Korean" selects the Korean table and screen; anything else, null
		// included, gives English.
		final boolean bKorean = "Korean".equals(strIntentEngKor);

		// 절 수는 그 장의 행 수 (한글 bibhrv, 영어 bibniv)
		SQLiteDatabase db = openOrCreateDatabase("bible.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
		// The table name is one of two fixed names; book and chapter go in as bound arguments.
		Cursor c = db.rawQuery("SELECT count(*) FROM " + (bKorean ? "bibhrv" : "bibniv") + " WHERE bookno=? and chapterno=?",
				new String[] { strIntentBook, strIntentChapter });
		// count(*) always yields exactly one row, so moveToFirst succeeds even for an empty
		// chapter.
		c.moveToFirst();
		iVerseCnt = c.getInt(0);
		c.close();
		db.close();

		ArrayList<String> Items = new ArrayList<String>();
		// Labels run from "1절" to the count, so position + 1 on a tap gives the verse number back.
		for (int i = 1; i <= iVerseCnt; i++)
			Items.add(i + "절");
		GridView grid = (GridView) findViewById(R.id.grid);
		grid.setBackgroundColor(Color.BLACK);
		grid.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, Items));

		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent intent = new Intent(NewMoveTo3.this, bKorean ? BasicLayout.class : eBasicLayout.class);
				intent.putExtra("intendBook", strIntentBook);
				intent.putExtra("intendChapter", strIntentChapter);
				intent.putExtra("intendVerse", Integer.toString(position + 1));
				// Marks the origin as "NewMoveTo", in the same way SearchDisp marks its own, for
				// the reading screen.
				intent.putExtra("intendWhere", "NewMoveTo");
				intent.putExtra("IntentEngKor", strIntentEngKor);
				// Only the English screen gets the count, as a string: a chapter of 31 rows sends
				// "31".
				if (!bKorean)
					intent.putExtra("intendtVerse", Integer.toString(iVerseCnt));
				startActivityForResult(intent, 0);
				finish();
			}
		});
	}
}
