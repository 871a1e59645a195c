/*
 * Lists every title from the hymn table in ascending id order, in a fast-scrolling single-choice
 * list. Tapping an entry opens hymnDisp with position + 1 as the id. A RESULT_OK reply to that
 * request shows a short toast.
 */
package net.melvono.mkoi.market;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

public class hymnbyOrder extends Activity {
	String strIntent;

	/** 나중에 result값을 받아올 때 사용하는 변수*/
	static final int KO_DOWN = 0;

	ArrayList<String> Items;
	ArrayAdapter<String> Adapter;
	ListView list;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hymnorder);

		SQLiteDatabase db = null;
		try {
			db = openOrCreateDatabase("bible.db",
					SQLiteDatabase.CREATE_IF_NECESSARY, null);
		} catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE:" + e.toString());
		}

		// Ordering by id ascending is what lets row n map to id n + 1 in the click handler. That
		// mapping holds only while ids run from 1 without gaps.
		Cursor c = db.rawQuery("SELECT title FROM hymn order by id asc", null);

		int rowcount = c.getCount();

		c.moveToFirst();

		Items = new ArrayList<String>();
		// Each of the rowcount rows is copied once. An empty table leaves Items empty and the list
		// blank.
		for (int j = 0; j < rowcount; j++) {
			Items.add(c.getString(0));
			c.moveToNext();
		}
		list = (ListView) findViewById(R.id.list);

		list.setFastScrollEnabled(true);

		Adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_single_choice, Items);

		list.setAdapter(Adapter);
		list.setOnItemClickListener(mItemClickListener);

	}

	/** hymnDisp로 이동, 현재 가사의 id값을 같이 넘겨줌*/
	AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView parent, View view, int position,
				long id) {
			Intent intent = new Intent(hymnbyOrder.this, hymnDisp.class);
			// position is zero-based, so tapping the third row sends "3".
			intent.putExtra("TextIn", Integer.toString(position + 1));
			startActivityForResult(intent, KO_DOWN);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only KO_DOWN results are acted on. Any other request code, or a result other than
		// RESULT_OK, is ignored.
		switch (requestCode) {

		case KO_DOWN:
			if (resultCode == RESULT_OK) {
				Toast.makeText(this, "데이타전송", Toast.LENGTH_SHORT).show();
			}
		}
	}

}
