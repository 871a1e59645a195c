/*
 * Searches one hymn table for a term and lists the matches. The "fromWhere" extra chooses the
 * table: "new" picks newHymn and any other value picks oldHymn. A row matches when its id equals
 * the "TextIn" text or its title or content contains it. onCreate turns each match into a Person
 * held in m_orders, which PersonAdapter draws and onListItemClick indexes by position to open
 * hymnDisp. fromWhere is read by the query, the row labels, the click handler and the back-key
 * handler.
 */
package net.melvono.mkoi.market;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class hymnSearch extends ListActivity {

	ArrayList<Person> m_orders;
	String strIntent;
	String strIntent2;

	String fromWhere;

	/**
	 * The back key opens hymnMain or oHymnMain, matching fromWhere, and finishes this screen. The
	 * event is then still passed on to the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (fromWhere.equals("new")) {
				Intent intent = new Intent(hymnSearch.this, hymnMain.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(hymnSearch.this, oHymnMain.class);
				startActivity(intent);
			}

			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/** 최초 액티비티가 생성됬을때, Data베이스에서 자료를 읽어와 Arraylist로 넣어주는 작업을 함*/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newhymnmain2);

		m_orders = new ArrayList<Person>();

		Intent intent = getIntent();
		strIntent = intent.getStringExtra("TextIn");
		fromWhere = intent.getStringExtra("fromWhere");

		String sqlStr = "";
		// 검색어는 바인딩 인자로 넘김
		String[] sqlArgs = { String.valueOf(strIntent),
				"%" + strIntent + "%", "%" + strIntent + "%" };

		// The three placeholders take sqlArgs in order: the exact id, then %term% for title and
		// content. For example, "12" matches id 12 and any title or content containing "12".
		if (fromWhere.equals("new")) {
			sqlStr = "SELECT * FROM newHymn where id = ?"
					+ " or title like ?"
					+ " or content like ?";
		} else {
			sqlStr = "SELECT * FROM oldHymn where id = ?"
					+ " or title like ?"
					+ " or content like ?";
		}

		SQLiteDatabase db = null;
		try {
			db = openOrCreateDatabase("bible.db",
					SQLiteDatabase.CREATE_IF_NECESSARY, null);
		} catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE:" + e.toString());
		}
		// Columns are read by position below, so the results depend on the table's column order,
		// and index 6 must exist.
		Cursor c = db.rawQuery(sqlStr, sqlArgs);
		int rowcount = c.getCount();
		c.moveToFirst();

		// moveToFirst followed by rowcount steps of moveToNext visits each row once. With zero
		// rows the body never runs and the list stays empty.
		for (int j = 0; j < rowcount; j++) {
			Person p1 = new Person(c.getString(0), c.getString(1),
					c.getString(2), c.getString(6));

			this.m_orders.add(p1);
			c.moveToNext();
		}
		c.close();
		db.close();
		PersonAdapter m_adapter = new PersonAdapter(this, R.layout.hymnrow3,
				m_orders);
		setListAdapter(m_adapter);
	}

	public void onListItemClick(ListView list, View view, int position, long id) {
		Intent intent = new Intent(this, hymnDisp.class);

		// position indexes m_orders directly because the adapter was built on this same list in
		// the same order.
		intent.putExtra("TextIn", m_orders.get(position).getstrID());
		// "TextIn2" marks the request as coming from search, while "fromWhere" tells hymnDisp
		// which table to use.
		intent.putExtra("TextIn2", "fromSearch");

		intent.putExtra("fromWhere", fromWhere);

		startActivity(intent);
		finish();
	}

	/**
	 * Person 클래스 객체 생성
	 *
	 */
	class Person {
		private String strID;
		private String Subject;
		private String Content;
		private String Oldnum;

		public Person(String _strID, String _Subject, String _Content,
				String _Oldnum) {
			strID = _strID;
			Subject = _Subject;
			Content = _Content;
			Oldnum = _Oldnum;
		}

		public String getstrID() {
			return strID;
		}

		public String getSubject() {
			return Subject;
		}

		public String getContent() {
			return Content;
		}

		public String getOldnum() {
			return Oldnum;
		}
	}

	/** 리스트에 넣어줄 객체 만들기 */
	private class PersonAdapter extends ArrayAdapter<Person> {
		private ArrayList<Person> items;

		public PersonAdapter(Context context, int textViewResourceId,
				ArrayList<Person> items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// A recycled row view is reused when one is passed in, and hymnrow3 is inflated only
			// otherwise.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.hymnrow3, null);
			}
			Person p = items.get(position);
			if (p != null) {
				TextView tt1 = (TextView) v.findViewById(R.id.toptext1);

				tt1.setText(p.getstrID());
				TextView tt = (TextView) v.findViewById(R.id.toptext);
				TextView mt = (TextView) v.findViewById(R.id.middletext);

				TextView bt = (TextView) v.findViewById(R.id.bottomtext);
				// Newlines in the content become spaces, so the snippet shows as one continuous
				// line.
				mt.setText(p.getContent().replace("\n", " "));
				// The bottom line shows the column-6 value prefixed with "(구)" for new-hymn
				// searches and "(신)" otherwise.
				if (fromWhere.equals("new"))
					bt.setText("(구)" + p.getOldnum());
				else
					bt.setText("(신)" + p.getOldnum());
				if (tt != null) {
					tt.setText(" " + p.getSubject());
				} else {
					tt.setText("제목없음");

				}
			}
			return v;
		}
	}
}
