/*
 * Runs the daily-verse screen, the meditation-note editor, the note list and the note viewer
 * against the bible.db that first launch installs. The tests check results with direct SQL on that
 * file, through one and versesOf. Each screen change is followed with start, which opens the
 * activity named by the intent the previous screen launched. The note tests rely on notes being
 * grouped in qgroup by a year-month name built the same way as today(false).
 */
package net.melvono.mkoi.market;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QtTest {
	/**
	 * Handle on the same bible.db file the app uses, opened after firstLaunch so the installed
	 * tables are already present.
	 */
	SQLiteDatabase db;

	@Before
	public void install() throws Exception {
		TestApp.firstLaunch();
		db = RuntimeEnvironment.getApplication().openOrCreateDatabase("bible.db", Context.MODE_PRIVATE, null);
	}

	/**
	 * Returns column 0 of the first row, or null when the query yields no rows; the delete checks
	 * rely on that null. The cursor is closed before returning.
	 */
	String one(String sql, String... args) {
		Cursor c = db.rawQuery(sql, args);
		String s = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		return s;
	}

	/**
	 * Builds year-month-day with no zero padding, adding 1 because Calendar months start at 0, so
	 * a Calendar month of 2 becomes 3. With day false it returns year-month only, the groupname
	 * the note tests look up in qgroup.
	 */
	static String today(boolean day) {
		Calendar c = Calendar.getInstance();
		return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + (day ? "-" + c.get(Calendar.DAY_OF_MONTH) : "");
	}

	/** "label text" lines of the Korean, then the English verses of a bibleBySubject reference. */
	ArrayList<String> versesOf(String reference) {
		// Splits a reference into a non-digit book label, a chapter, a first verse and an optional
		// last verse. For "X5:2-4" this gives book X, chapter 5 and verses 2 to 4; without "-4"
		// only verse 2 is used.
		Matcher m = Pattern.compile("(\\D+)(\\d+):(\\d+)(?:-(\\d+))?").matcher(reference);
		assertTrue(reference, m.matches());
		int from = Integer.parseInt(m.group(3)), to = m.group(4) == null ? from : Integer.parseInt(m.group(4));
		ArrayList<String> lines = new ArrayList<String>();
		// Korean lines come before English ones, matching the order the display is expected to
		// contain them in.
		for (String table : new String[] {"bibhrv", "bibniv"})
			for (int v = from; v <= to; v++) {
				// The verse id is always found by its label in bibhrv, then reused to fetch the
				// same verse from whichever table is being read.
				String id = one("select id from bibhrv where bibhname=?", m.group(1) + m.group(2) + ":" + v);
				lines.add(one("select bibhname || ' ' || hrv from " + table + " where id=?", id));
			}
		return lines;
	}

	<T extends Activity> T start(Activity from, Class<T> type) {
		// getNextStartedActivity takes the intent off the queue, so each call checks the next
		// launch, and a screen that started nothing leaves next null.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		// Building from the captured intent carries its extras into the new activity, as a real
		// launch would.
		return Robolectric.buildActivity(type, next).setup().get();
	}

	static void idle() {
		// Runs the tasks posted to the main looper, such as work queued by a dialog button, before
		// the database is checked.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void dailySubjectShowsKoreanAndEnglishVersesSameAllDay() {
		// The count only matches when ids 0 through 1468 are all present, which is the range the
		// daily pick is drawn from.
		assertEquals("1469", one("select count(*) from bibleBySubject where id between 0 and 1468"));
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		menu.findViewById(R.id.btndayqt).performClick();
		BbySubjectDisp daily = start(menu, BbySubjectDisp.class);
		SharedPreferences pref = daily.getSharedPreferences("BbySubject", Context.MODE_PRIVATE);
		// Opening the screen records today's date and a chosen row id under iRand in the
		// BbySubject preferences.
		assertEquals(today(true), pref.getString("today", null));
		String reference = one("select content from bibleBySubject where id=" + pref.getInt("iRand", -1));
		String shown = ((TextView) daily.findViewById(R.id.middletext2)).getText().toString();
		for (String line : versesOf(reference))
			assertTrue(shown, shown.contains(line));

		// Fresh instances on the same day must show the same text, which holds because the stored
		// date still matches and the iRand row is reused.
		for (int i = 0; i < 3; i++) {
			BbySubjectDisp again = Robolectric.buildActivity(BbySubjectDisp.class).setup().get();
			assertEquals(shown, ((TextView) again.findViewById(R.id.middletext2)).getText().toString());
		}
		daily.findViewById(R.id.btnCancel).performClick();
		assertEquals(MainMenu.class.getName(), shadowOf(daily).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void qtButtonWritesNoteOnAllVersesIntoMonthGroup() {
		// Presetting today's date and row 1200 makes the screen show that row instead of a new
		// pick.
		RuntimeEnvironment.getApplication().getSharedPreferences("BbySubject", Context.MODE_PRIVATE).edit()
				.putString("today", today(true)).putInt("iRand", 1200).commit();
		String reference = one("select content from bibleBySubject where id=1200");
		// Row 1200 must hold a verse range, so the note text below covers more than one verse.
		assertTrue(reference, reference.contains("-"));
		BbySubjectDisp daily = Robolectric.buildActivity(BbySubjectDisp.class).setup().get();
		daily.findViewById(R.id.btnQT).performClick();
		QuietTime note = start(daily, QuietTime.class);
		String title = ((EditText) note.findViewById(R.id.number_entry)).getText().toString();
		String text = ((EditText) note.findViewById(R.id.short_message)).getText().toString();
		assertTrue(title, title.startsWith(reference + " [일시:"));
		StringBuilder verses = new StringBuilder();
		for (String line : versesOf(reference))
			verses.append(line).append('\n');
		// The note body is every verse line ended by a newline, followed by the meditation marker
		// line.
		assertEquals(verses + "-[묵상하기]-\n", text);

		note.findViewById(R.id.send_sms).performClick();
		assertEquals(title + "을 묵상노트에 등록하였습니다", ShadowToast.getTextOfLatestToast());
		// The saved note must belong to the qgroup row named by the current year and month.
		String group = one("select id from qgroup where groupname=?", today(false));
		assertEquals(group, one("select groupno from quietTime where subject=? and content=?", title, text));
		assertTrue(note.isFinishing());
		assertEquals(BbySubjectDisp.class.getName(), shadowOf(note).getNextStartedActivity().getComponent().getClassName());
	}

	/** Saves a new note the way a reader's "묵상하기" does. */
	void save(String subject, String verses) {
		// SMSTEXT carries the verse text ending in a newline, and strSubject carries the
		// reference, as a reader passes them.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuietTime.class)
				.putExtra("SMSTEXT", verses + "\n").putExtra("strSubject", subject);
		QuietTime note = Robolectric.buildActivity(QuietTime.class, intent).setup().get();
		((EditText) note.findViewById(R.id.number_entry)).setText(subject);
		note.findViewById(R.id.send_sms).performClick();
	}

	@Test
	public void qtListOpensNoteToEditShareAndDelete() {
		save("첫 묵상", "창1:1 first");
		save("둘째 묵상", "요3:16 it's love");
		// The apostrophe is stored as @ in the content column, yet the viewer below must show it
		// as an apostrophe again.
		assertEquals("1", one("select count(*) from quietTime where content like '%it@s love%'"));
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		menu.findViewById(R.id.btnqt).performClick();
		qtList list = start(menu, qtList.class);
		ListView rows = list.getListView();
		assertEquals(2, rows.getAdapter().getCount());
		// The newer note is listed first.
		assertEquals("둘째 묵상", rows.getAdapter().getItem(0));
		assertEquals("첫 묵상", rows.getAdapter().getItem(1));
		shadowOf(rows).performItemClick(0);
		qtDisp shown = start(list, qtDisp.class);
		assertEquals("둘째 묵상", ((TextView) shown.findViewById(R.id.toptext2)).getText().toString());
		// The stored text is trimmed before comparison because the view may add surrounding
		// whitespace.
		assertEquals("요3:16 it's love-[묵상하기]-", ((TextView) shown.findViewById(R.id.bottomtext2)).getText().toString().trim());

		shown.findViewById(R.id.btnGoto).performClick();
		// Sharing goes out as a chooser wrapping an ACTION_SEND intent.
		Intent chooser = shadowOf(shown).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("요3:16 it's love"));

		shown.findViewById(R.id.btnEdit).performClick();
		QuietTime edit = start(shown, QuietTime.class);
		assertEquals("둘째 묵상", ((EditText) edit.findViewById(R.id.number_entry)).getText().toString());
		((EditText) edit.findViewById(R.id.number_entry)).setText("고친 묵상");
		((EditText) edit.findViewById(R.id.short_message)).setText("새 내용");
		edit.findViewById(R.id.send_sms).performClick();
		// Saving an edit returns to the viewer, not the list, and the viewer shows the new title.
		shown = start(edit, qtDisp.class);
		assertEquals("고친 묵상", ((TextView) shown.findViewById(R.id.toptext2)).getText().toString());
		assertEquals("새 내용", one("select content from quietTime where subject='고친 묵상'"));

		String group = one("select id from qgroup where groupname=?", today(false));
		shown.findViewById(R.id.btnDel).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertNull(one("select id from quietTime where subject='고친 묵상'"));
		// After the first delete the month's group row remains, because another note still belongs
		// to it.
		assertEquals(group, one("select id from qgroup where id=" + group));
		list = start(shown, qtList.class);
		assertEquals(1, list.getListView().getAdapter().getCount());

		shadowOf(list.getListView()).performItemClick(0);
		shown = start(list, qtDisp.class);
		shown.findViewById(R.id.btnDel).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("0", one("select count(*) from quietTime"));
		// Deleting the month's last note removes its qgroup row as well.
		assertEquals("0", one("select count(*) from qgroup"));
		assertEquals(0, start(shown, qtList.class).getListView().getAdapter().getCount());
	}

	@Test
	public void emptyTitleOrTextIsRefused() {
		QuietTime note = Robolectric.buildActivity(QuietTime.class,
				new Intent().putExtra("SMSTEXT", "창1:1 x\n").putExtra("strSubject", "창1:1")).setup().get();
		EditText title = note.findViewById(R.id.number_entry), text = note.findViewById(R.id.short_message);
		title.setText("");
		note.findViewById(R.id.send_sms).performClick();
		assertEquals("제목을 입력하세요", ShadowToast.getTextOfLatestToast());
		title.setText("제목");
		text.setText("");
		note.findViewById(R.id.send_sms).performClick();
		assertEquals("내용을 입력하세요", ShadowToast.getTextOfLatestToast());
		assertEquals("0", one("select count(*) from quietTime"));
		// Both refusals only toast, store nothing and leave the editor open.
		assertFalse(note.isFinishing());
	}

	@Test
	public void textBodyWithNoRowGoesBackToItsList() {
		// With idx 99 the body display must start TextBody and finish itself without showing
		// anything.
		TextBodyDisp disp = Robolectric.buildActivity(TextBodyDisp.class, new Intent().putExtra("idx", "99")).setup().get();
		assertEquals(TextBody.class.getName(), shadowOf(disp).getNextStartedActivity().getComponent().getClassName());
		assertTrue(disp.isFinishing());
	}
}
