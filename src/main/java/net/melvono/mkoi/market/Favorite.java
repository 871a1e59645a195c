/*
 * Loads every favorite group into a spinner at start, and each spinner selection re-queries that
 * group's favorite rows into the list. Two lists tie positions to data: strId maps a spinner
 * position to a group id, and strgoto maps a list row to the book, chapter and verse to open. A
 * row tap starts BasicLayout at that verse and finishes; Back returns to MainMenu. Each query
 * opens and closes bible.db on its own.
 */
package net.melvono.mkoi.market;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.ArrayList;

// 즐겨찾기: 그룹(fgroup)을 고르면 그 그룹의 즐겨찾기(favorite)를 보여주고, 누르면 그 본문을 연다
public class Favorite extends ListActivity {
	/**
	 * Group ids in spinner order, filled in the same loop as the spinner labels, so index i of
	 * both names the same group.
	 */
	ArrayList<String> strId = new ArrayList<String>();
	/**
	 * One {bookno, chapter, first verse} triple per list row, rebuilt by every showGroup call in
	 * step with the adapter items.
	 */
	ArrayList<String[]> strgoto = new ArrayList<String[]>();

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
		setContentView(R.layout.favorite_layout);

		ArrayList<String> groups = new ArrayList<String>();
		SQLiteDatabase db = openOrCreateDatabase("bible.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
		Cursor c = db.rawQuery("SELECT id, groupname FROM fgroup ORDER BY id", null);
		while (c.moveToNext()) {
			strId.add(c.getString(0));
			groups.add(c.getString(1));
		}
		c.close();
		db.close();

		Spinner spinner = (Spinner) findViewById(R.id.spinner);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, groups);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		// The spinner also reports its initial selection once it is laid out, so the first group's
		// favorites show without a tap.
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				showGroup(strId.get(position));
			}
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	void showGroup(String groupno) {
		// Cleared before the query so list positions keep matching strgoto indices once the
		// adapter is replaced.
		strgoto.clear();
		ArrayList<String> Items = new ArrayList<String>();
		SQLiteDatabase db = openOrCreateDatabase("bible.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
		Cursor c = db.rawQuery("SELECT shortw, content, bookno, ichapter FROM favorite WHERE groupno=? ORDER BY id",
				new String[] { groupno });
		// For each row, shortw "창1:3-5" splits at "-" to "창1:3" and then at ":" to the verse "3";
		// "창1:3" gives "3" the same way.
		while (c.moveToNext()) {
			// shortw는 "창1:3" 또는 "창1:3-5": 첫 절에서 연다
			strgoto.add(new String[] { c.getString(2), c.getString(3), c.getString(0).split("-")[0].split(":")[1] });
			// The label is the reference, a newline, then the trimmed text of the favorite.
			Items.add(c.getString(0) + "\n" + c.getString(1).trim());
		}
		c.close();
		db.close();
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, Items));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// bcv holds strings straight from the cursor, passed on as string extras under the intend*
		// keys.
		String[] bcv = strgoto.get(position);
		Intent intent = new Intent(this, BasicLayout.class);
		intent.putExtra("intendBook", bcv[0]);
		intent.putExtra("intendChapter", bcv[1]);
		intent.putExtra("intendVerse", bcv[2]);
		startActivity(intent);
		finish();
	}
}
