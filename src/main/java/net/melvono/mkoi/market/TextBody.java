/*
 * Lists every textbody row by id in one query at start, labelling each as subject, chapter in
 * parentheses, and date. It keeps the row ids in ItemsID, so a tapped position opens TextBodyDisp
 * with that id as the string extra "idx". Tapping or Back finishes the list.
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

// 본문리스트: 등록한 본문말씀(textbody)을 보여주고, 누르면 TextBodyDisp로 연다
public class TextBody extends ListActivity {
	/**
	 * Same order as the list items, so index i is the id of row i.
	 */
	ArrayList<String> ItemsID = new ArrayList<String>();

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
		setContentView(R.layout.textbody);

		ArrayList<String> Items = new ArrayList<String>();
		SQLiteDatabase db = openOrCreateDatabase("bible.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
		Cursor c = db.rawQuery("SELECT id, subject, chapter, rdate FROM textbody ORDER BY id", null);
		while (c.moveToNext()) {
			ItemsID.add(c.getString(0));
			// Subject "A", chapter "3" and date d show as "A (3) d"; a NULL column prints as
			// "null".
			Items.add(c.getString(1) + " (" + c.getString(2) + ") " + c.getString(3));
		}
		c.close();
		db.close();
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, Items));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent(this, TextBodyDisp.class);
		intent.putExtra("idx", ItemsID.get(position));
		startActivity(intent);
		finish();
	}
}
