/*
 * Loads the id and subject of every quietTime row, highest id first, into two parallel lists in
 * onCreate. The subjects feed the list, and m_ids maps a tapped position back to its id. Back goes
 * to MainMenu and a tap goes to qtDisp, each finishing this screen.
 */
package net.melvono.mkoi.market;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Lists the meditation notes (quietTime), newest first. A row opens qtDisp with the note's id as
 * the string extra "idx".
 */
public class qtList extends ListActivity {
	/**
	 * Same order as subjects, so m_ids.get(position) is the tapped note's id.
	 */
	ArrayList<String> m_ids = new ArrayList<String>();

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(qtList.this, MainMenu.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qtlistxml);
		ArrayList<String> subjects = new ArrayList<String>();
		SQLiteDatabase db = null;
		try {
			db = openOrCreateDatabase("bible.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
		}
		catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE:" + e.toString());
		}
		// Descending id order puts the highest id at the top of the list.
		Cursor c = db.rawQuery("SELECT id, subject FROM quietTime order by id desc", null);
		while (c.moveToNext()) {
			m_ids.add(c.getString(0));
			subjects.add(c.getString(1));
		}
		c.close();
		db.close();
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, subjects));
	}

	@Override
	public void onListItemClick(ListView list, View view, int position, long id) {
		Intent intent = new Intent(this, qtDisp.class);
		intent.putExtra("idx", m_ids.get(position));
		startActivity(intent);
		finish();
	}
}
