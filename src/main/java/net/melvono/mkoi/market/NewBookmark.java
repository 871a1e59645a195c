/*
 * Reads every bookmark row once in onCreate. For each row it keeps a {book, chapter, verse, verse
 * count} array in targets alongside the display string, so a tap maps its list position straight
 * to the reading screen to open. Korean and English bookmarks share the table and are told apart
 * by book number.
 */
package net.melvono.mkoi.market;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

// 이어읽기 목록: bookmark의 한글(book < 100)과 영어(book-100) 장절을 모두 보여주고, 누르면 그 절을 연다
public class NewBookmark extends ListActivity {
	/**
	 * Parallel to the adapter items: index i holds the row shown at position i.
	 */
	ArrayList<int[]> targets = new ArrayList<int[]>();

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(this, MainMenu.class));
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ArrayList<String> Items = new ArrayList<String>();
		SQLiteDatabase db = openOrCreateDatabase("bible.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
		// 영어 이어읽기는 읽기화면에 장의 절 수(intendtVerse)도 넘긴다
		Cursor c = db.rawQuery("SELECT book, chapter, verse, strbcv, rdate, (SELECT count(*) FROM bibniv"
				+ " WHERE bookno = book - 100 and chapterno = chapter) FROM bookmark ORDER BY rowid", null);
		// The count in column 5 is used only for English rows; Korean rows carry it but never send
		// it.
		while (c.moveToNext()) {
			targets.add(new int[] { c.getInt(0), c.getInt(1), c.getInt(2), c.getInt(5) });
			// Rows with book above 100 get " (NIV)  " before the date; others get two spaces.
			Items.add(c.getString(3).trim() + (c.getInt(0) > 100 ? " (NIV)  " : "  ") + c.getString(4));
		}
		c.close();
		db.close();
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, Items));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		int[] bcv = targets.get(position);
		Intent intent;
		// Above 100 means English, so book 143 opens eBasicLayout at book "43". Exactly 100 falls
		// to the Korean branch.
		if (bcv[0] > 100) {
			intent = new Intent(this, eBasicLayout.class);
			intent.putExtra("intendBook", Integer.toString(bcv[0] - 100));
			intent.putExtra("intendtVerse", Integer.toString(bcv[3]));
		} else {
			intent = new Intent(this, BasicLayout.class);
			intent.putExtra("intendBook", Integer.toString(bcv[0]));
		}
		intent.putExtra("intendChapter", Integer.toString(bcv[1]));
		intent.putExtra("intendVerse", Integer.toString(bcv[2]));
		startActivity(intent);
		finish();
	}
}
