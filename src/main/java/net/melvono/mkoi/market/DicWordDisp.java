/*
 * Shows one dicword row, chosen by the "Intentidx" extra, for viewing and editing. onCreate reads
 * the row from abible.db, putting column 2 into an editable field and column 1 into a red heading.
 * The save button calls updateDic, which writes the field back to the mean column for the same
 * code. Apostrophes are stored as '@' and turned back when shown, so loading and saving must use
 * the same mapping.
 */
package net.melvono.mkoi.market;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class DicWordDisp extends Activity {
	String strBookno;
	String strChapterno;
	String strVerseno;
	String strText;
	ProgressDialog mProgress;
	MsgBox_old.DownThread mThread;
	InputMethodManager mImm;
	String strIdx;
	int idxWhich;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns to DicWordMain and finishes this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, DicWordMain.class);
			this.startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Only delegates to the superclass.
	 */
	@Override
	public void onConfigurationChanged(Configuration _newConfig) {
		super.onConfigurationChanged(_newConfig);
	}

	String strGroupno;
	String SearchWord;
	String strUrl, strIntentGroupno;
	String[] strId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dicworddisp);
		// The code passed here is the key for both the query below and the update in updateDic.
		strIdx = getIntent().getStringExtra("Intentidx");

		SQLiteDatabase db = null;
		try {
			db = openOrCreateDatabase("abible.db",
					SQLiteDatabase.CREATE_IF_NECESSARY, null);
		} catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE:" + e.toString());
		}
		// SELECT * ties indexes 1 and 2 to the table's column order. If no row has this code,
		// getString fails on the empty cursor.
		Cursor cc = db.rawQuery("SELECT * FROM dicword where code=?",
				new String[] { strIdx });
		cc.moveToFirst();
		final EditText result1 = (EditText) findViewById(R.id.tv2);
		result1.setBackgroundColor(Color.WHITE);
		result1.setTextSize(22);
		// Converts '@' back to apostrophes and joins each newline that precedes a double quote
		// onto the quote.
		result1
				.setText(cc.getString(2).replaceAll("@", "'").replace("\n\"",
						"\""));
		// The word is kept in a field so that the save toast can name it.
		SearchWord = cc.getString(1);
		TextView tWord = (TextView) findViewById(R.id.txtWord);
		tWord.setTextSize(30);
		tWord.setTextColor(Color.RED);

		tWord.setText(SearchWord);
		cc.close();
		db.close();

		final Button btnThree = (Button) findViewById(R.id.btn3);
		btnThree.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				Intent intent = new Intent(DicWordDisp.this, DicWordMain.class);
				startActivity(intent);
				finish();
			}
		});
		// Saving stays on this screen. Only the cancel button at btn3 leaves.
		Button btnSave = (Button) findViewById(R.id.btnSave);
		btnSave.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				updateDic();
			}
		});
	}

	/**
	 * Only the mean column is written; the word label is not stored. Any failure is shown
	 * to the user as a toast with the exception message.
	 */
	private void updateDic() {
		try {
			SQLiteDatabase db = openOrCreateDatabase("abible.db",
					SQLiteDatabase.CREATE_IF_NECESSARY, null);
			EditText result1 = (EditText) findViewById(R.id.tv2);
			String newMean = result1.getText().toString();
			// 작은따옴표는 '@'로 바꾸어 저장 (표시할 때 되돌림)
			db.execSQL("update dicword set mean = ? where code = ?",
					new Object[] { newMean.replaceAll("\'", "@"), strIdx });
			db.close();

			// The confirmation names the word loaded in onCreate.
			Toast.makeText(DicWordDisp.this, SearchWord + "를 수정하였습니다.",
					Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			Toast.makeText(DicWordDisp.this, e.getMessage(), Toast.LENGTH_LONG)
					.show();
		}
	}

}
