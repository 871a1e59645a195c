/*
 * Drives the MainMenu screens in Robolectric. open clicks a view and builds whatever activity that
 * click started, resolving the class from the intent's component name, so tests can step from the
 * menu to the dictionary menu to a list without naming each screen. List screens fill on mThread,
 * so loaded joins it and idles the looper before the adapter is read. spoken reads the text given
 * to the latest TextToSpeech instance. Edits are checked by reopening the list and, for names, by
 * reading the abible.db row.
 */
package net.melvono.mkoi.market;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Prayers, creeds, responsive readings (교독문) and the word and name dictionaries, from MainMenu's buttons. */
@RunWith(RobolectricTestRunner.class)
public class PrayerDicTest {
	static void idle() {
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** Clicks a view of the screen and sets up the screen it started. */
	static Activity open(Activity from, int id) throws Exception {
		from.findViewById(id).performClick();
		return start(shadowOf(from).getNextStartedActivity());
	}

	static Activity start(Intent intent) throws Exception {
		// Class.forName and asSubclass throw if the class is missing or not an Activity, which is
		// why these helpers declare throws Exception.
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	static Activity menu() {
		return Robolectric.buildActivity(MainMenu.class).setup().get();
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Waits for a list screen's DownThread and shows its list. */
	static ListAdapter loaded(Thread loader, ListView list) throws Exception {
		loader.join();
		idle();
		return list.getAdapter();
	}

	static String spoken() {
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		// Returns the text of the last speak call on the most recently created engine.
		return shadowOf(tts).getLastSpokenText();
	}

	@Test
	public void prayerScreensShowTheirTextAndBackGoesToMainMenu() throws Exception {
		TestApp.firstLaunch();
		Object[][] screens = {
				{R.id.btnjukido, "주기도문", "하늘에 계신 우리 아버지여"},
				{R.id.btnsado, "사도신경", "전능하사 천지를 만드신"},
				{R.id.btnsibgae, "십계명 [十誡命, Ten Commandments]", "1. 너는 내 앞에서 다른 신들을"}};
		// Each entry gives the menu button, the expected title in toptext2 and a phrase that must
		// appear in the body.
		for (Object[] s : screens) {
			Activity screen = open(menu(), (Integer) s[0]);
			assertEquals(s[1], text(screen.getWindow().getDecorView(), R.id.toptext2));
			assertTrue(text(screen.getWindow().getDecorView(), R.id.bottomtext2).contains((String) s[2]));
			// onKeyDown is called directly, so back is handled there and must start MainMenu and
			// finish.
			screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertEquals(MainMenu.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
			assertTrue(screen.isFinishing());
		}
	}

	@Test
	public void responsiveReadingsListAndJumpToANumber() throws Exception {
		TestApp.firstLaunch();
		tabKyodok screen = (tabKyodok) open(menu(), R.id.btnkyodok);
		ListView list = screen.getListView();
		ListAdapter rows = loaded(screen.mThread, list);
		assertEquals(137, rows.getCount());
		// Positions are zero-based, so position 12 is reading 13.
		assertTrue(text(rows.getView(12, null, list), R.id.bottomtext).startsWith("13. 시편23편\n(인도자) 교독문 13번"));

		EditText number = (EditText) screen.findViewById(R.id.searchText1);
		number.setText("100");
		screen.findViewById(R.id.btnSearch).performClick();
		idle();
		// Entering 100 selects position 99, the number minus one.
		assertEquals(99, list.getSelectedItemPosition());

		Spinner spinner = (Spinner) screen.findViewById(R.id.spinner);
		// Spinner entries line up with list positions, so choosing spinner item 40 selects list
		// row 40.
		assertEquals("137.삼위일체", spinner.getAdapter().getItem(136));
		spinner.setSelection(40);
		idle();
		assertEquals(40, list.getSelectedItemPosition());

		number.setText("138");
		screen.findViewById(R.id.btnSearch).performClick();
		// 138 is above the last reading, 137, so it is refused and the selection stays at 40.
		assertEquals("137이하의 숫자를 입력하세요!", ShadowToast.getTextOfLatestToast());
		assertEquals(40, list.getSelectedItemPosition());
	}

	@Test
	public void wordDictionaryFiltersSpeaksAndSavesAnEditedMeaningWithItsApostrophes() throws Exception {
		TestApp.firstLaunch();
		DicWordMain words = (DicWordMain) open(open(menu(), R.id.btndic), R.id.btnword);
		ListView list = words.getListView();
		assertEquals(10, loaded(words.mThread, list).getCount());

		((EditText) words.findViewById(R.id.searchText1)).setText("gra");
		// Setting the search text filters the list at once without a button press, leaving two
		// rows for "gra".
		ListAdapter rows = list.getAdapter();
		assertEquals(2, rows.getCount());
		View gracious = rows.getView(1, null, list);
		assertEquals("gracious", text(gracious, R.id.toptext));
		// Tapping the word speaks it and shows its meaning as a toast.
		gracious.findViewById(R.id.toptext).performClick();
		assertEquals("gracious", spoken());
		assertEquals("은혜로운, 자비로운", ShadowToast.getTextOfLatestToast());

		gracious.findViewById(R.id.btnEdit).performClick();
		DicWordDisp disp = (DicWordDisp) start(shadowOf(words).getNextStartedActivity());
		assertEquals("gracious", text(disp.getWindow().getDecorView(), R.id.txtWord));
		EditText mean = (EditText) disp.findViewById(R.id.tv2);
		assertEquals("은혜로운, 자비로운", mean.getText().toString());
		// The new meaning holds a semicolon and apostrophes, which must survive the save and the
		// reload.
		mean.setText("은혜를 베푸는; 'gracious'");
		disp.findViewById(R.id.btnSave).performClick();
		assertEquals("gracious를 수정하였습니다.", ShadowToast.getTextOfLatestToast());

		words = (DicWordMain) open(disp, R.id.btn3);
		list = words.getListView();
		// In the reopened full list the edited word is at position 5.
		View edited = loaded(words.mThread, list).getView(5, null, list);
		assertEquals("은혜를 베푸는; 'gracious'", text(edited, R.id.bottomtext));
		edited.findViewById(R.id.toptext).performClick();
		assertEquals("은혜를 베푸는; 'gracious'", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void nameDictionaryFiltersSpeaksEnglishAndSavesMeansWithApostrophesAndNotes() throws Exception {
		TestApp.firstLaunch();
		DicManMain names = (DicManMain) open(open(menu(), R.id.btndic), R.id.btnman);
		ListView list = names.getListView();
		assertEquals(8, loaded(names.mThread, list).getCount());

		((EditText) names.findViewById(R.id.searchText1)).setText("아브");
		ListAdapter rows = list.getAdapter();
		assertEquals(2, rows.getCount());
		View abram = rows.getView(1, null, list);
		assertEquals("아브람", text(abram, R.id.toptext));
		assertEquals("인명", text(abram, R.id.bottomtext));
		abram.findViewById(R.id.toptext).performClick();
		assertEquals("Abram", spoken());
		assertEquals("Abram", ShadowToast.getTextOfLatestToast());

		// Tapping bottomtext3 opens the edit page for that name.
		abram.findViewById(R.id.bottomtext3).performClick();
		DicManDisp disp = (DicManDisp) start(shadowOf(names).getNextStartedActivity());
		View screen = disp.getWindow().getDecorView();
		assertEquals("[인명]", text(screen, R.id.txtdif));
		assertEquals("Abram", text(screen, R.id.txteng));
		((EditText) disp.findViewById(R.id.tv2)).setText("'존귀한 아버지'");
		((EditText) disp.findViewById(R.id.tv3)).setText("하란을 떠나 가나안으로 간 사람.");
		disp.findViewById(R.id.btnSave).performClick();
		assertEquals("아브람를 수정하였습니다.", ShadowToast.getTextOfLatestToast());
		SQLiteDatabase db = disp.openOrCreateDatabase("abible.db", Context.MODE_PRIVATE, null);
		// The saved note is read back with a bound argument, so its text does not need escaping in
		// the query.
		Cursor c = db.rawQuery("select cont from dicman where eng = ?", new String[] {"Abram"});
		c.moveToFirst();
		assertEquals("하란을 떠나 가나안으로 간 사람.", c.getString(0));
		c.close();
		db.close();

		names = (DicManMain) open(disp, R.id.btn3);
		list = names.getListView();
		// In the reopened full list Abram is at position 6, and bottomtext3 shows the saved
		// meaning with its apostrophes.
		assertEquals("'존귀한 아버지'", text(loaded(names.mThread, list).getView(6, null, list), R.id.bottomtext3));
	}

	/** With an empty table each list says so on the main thread; the dictionaries then return to MainMenu. */
	@Test
	public void emptyTablesShowTheirToast() throws Exception {
		Activity start = TestApp.firstLaunch().get();
		SQLiteDatabase db = start.openOrCreateDatabase("bible.db", Context.MODE_PRIVATE, null);
		// Emptying the three tables exercises each list's no-rows path.
		db.execSQL("delete from Kyodok");
		db.close();
		db = start.openOrCreateDatabase("abible.db", Context.MODE_PRIVATE, null);
		db.execSQL("delete from dicword");
		db.execSQL("delete from dicman");
		db.close();

		tabKyodok readings = Robolectric.buildActivity(tabKyodok.class).setup().get();
		assertEquals(0, loaded(readings.mThread, readings.getListView()).getCount());
		assertEquals("없는 교독문입니다", ShadowToast.getTextOfLatestToast());

		DicWordMain words = Robolectric.buildActivity(DicWordMain.class).setup().get();
		loaded(words.mThread, words.getListView());
		assertEquals("사전내용이 없습니다.", ShadowToast.getTextOfLatestToast());
		assertEquals(MainMenu.class.getName(), shadowOf(words).getNextStartedActivity().getComponent().getClassName());
		assertTrue(words.isFinishing());

		// Reset so that the name dictionary's toast is not mistaken for the word dictionary's
		// identical one.
		ShadowToast.reset();
		DicManMain names = Robolectric.buildActivity(DicManMain.class).setup().get();
		loaded(names.mThread, names.getListView());
		assertEquals("사전내용이 없습니다.", ShadowToast.getTextOfLatestToast());
		assertEquals(MainMenu.class.getName(), shadowOf(names).getNextStartedActivity().getComponent().getClassName());
		assertTrue(names.isFinishing());
	}

	/** A word without a meaning and a name without its English are tapped like the others. */
	@Test
	public void rowsWithoutMeaningOrEnglishCanBeTapped() throws Exception {
		Activity start = TestApp.firstLaunch().get();
		SQLiteDatabase db = start.openOrCreateDatabase("abible.db", Context.MODE_PRIVATE, null);
		// With a null meaning the word's toast is empty, and with a null English name the name's
		// toast is empty as well; neither tap may fail.
		db.execSQL("update dicword set mean=null where word='gracious'");
		db.execSQL("update dicman set eng=null where item='아브람'");
		db.close();

		DicWordMain words = Robolectric.buildActivity(DicWordMain.class).setup().get();
		View gracious = loaded(words.mThread, words.getListView()).getView(5, null, words.getListView());
		assertEquals("gracious", text(gracious, R.id.toptext));
		gracious.findViewById(R.id.toptext).performClick();
		assertEquals("", ShadowToast.getTextOfLatestToast());

		DicManMain names = Robolectric.buildActivity(DicManMain.class).setup().get();
		View abram = loaded(names.mThread, names.getListView()).getView(6, null, names.getListView());
		assertEquals("아브람", text(abram, R.id.toptext));
		abram.findViewById(R.id.toptext).performClick();
		assertEquals("", ShadowToast.getTextOfLatestToast());
	}
}
