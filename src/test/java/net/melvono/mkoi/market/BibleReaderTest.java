/*
 * Robolectric tests that drive the reading screens end to end: the Korean and English readers, the
 * list and grid pickers, search, favorites, bookmarks, saved text bodies and the quiet-time
 * hand-off. The helpers open a screen from alternating extra keys and values, drain the main
 * looper, and follow each start with next(), which checks the class and returns the intent so the
 * test can open it as the following screen. The readers and search load on a background mThread,
 * so tests join that thread and then idle before reading any view. Within one test, all screens
 * share the bible.db database and the default preferences.
 */
package net.melvono.mkoi.market;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BibleReaderTest {
	@Before
	public void install() throws Exception {
		// Runs before every test, so each test starts from the first-launch data; the rows and
		// preferences a test writes last only for that test.
		TestApp.firstLaunch();
	}

	/**
	 * Extras come as key, value, key, value; with an odd count the loop in intent() reads past the
	 * array and throws ArrayIndexOutOfBoundsException.
	 */
	static <T extends Activity> T open(Class<T> screen, String... extras) {
		return open(screen, intent(screen, extras));
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setup() takes the activity through create, start, resume and visible; the idle that
		// follows runs whatever those steps posted, so views are current on return.
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		idle();
		return activity;
	}

	static Intent intent(Class<?> screen, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		// For example ("intendBook", "1", "intendChapter", "2") puts two string extras, one per
		// pair.
		for (int i = 0; i < extras.length; i += 2)
			intent.putExtra(extras[i], extras[i + 1]);
		return intent;
	}

	static void idle() {
		// Runs only the tasks that are due now; delayed work such as the reader's scroll needs
		// idleFor, as the scroll tests use.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The screen the activity started last, checked by class; returns its intent. */
	static Intent next(Activity from, Class<?> screen) {
		// Robolectric takes the started intent off its queue, so a second call returns the start
		// after it; if nothing was started, the next line fails with a NullPointerException.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	/**
	 * Walks the view tree depth first and joins the text of every TextView, each followed by a
	 * newline, so indexOf positions in the result follow layout order. A TextView's children are
	 * never visited, and views that are neither TextViews nor groups add nothing.
	 */
	static String text(View v) {
		if (v instanceof TextView)
			return ((TextView) v).getText() + "\n";
		StringBuilder all = new StringBuilder();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				all.append(text(((ViewGroup) v).getChildAt(i)));
		return all.toString();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	static void pick(AdapterView<?> list, int position) {
		// Passes a null view and uses the position as the id, so the list's listener sees only the
		// position.
		list.performItemClick(null, position, position);
		idle();
	}

	static void back(Activity a) {
		// Calls the activity's onKeyDown directly rather than dispatching the event, and runs no
		// idle afterwards; callers read the started intent straight away.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	static AlertDialog dialog() {
		// Returns the most recently shown dialog, so after a button opens a second dialog this
		// returns the new one.
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	static void press(AlertDialog d, int which) {
		d.getButton(which).performClick();
		idle();
	}

	static SQLiteDatabase db() {
		// Opens its own handle on the same database file the app uses, so tests can seed rows
		// before a screen reads them and query what a screen saved.
		return RuntimeEnvironment.getApplication().openOrCreateDatabase("bible.db", Context.MODE_PRIVATE, null);
	}

	/**
	 * The join comes before the idle so the chapter text is loaded first; the idle then runs what
	 * the loader posted to the main thread.
	 */
	static BasicLayout korean(String book, String chapter, String verse) throws Exception {
		BasicLayout reader = open(BasicLayout.class, "intendBook", book, "intendChapter", chapter, "intendVerse", verse);
		reader.mThread.join();
		idle();
		return reader;
	}

	/**
	 * Tests pass the chapter's verse count in "intendtVerse": 31 for book 1 chapter 1, matching
	 * the 31 rows the Korean reader shows for that chapter.
	 */
	static eBasicLayout english(String book, String chapter, String verse, String verses) throws Exception {
		eBasicLayout reader = open(eBasicLayout.class, "intendBook", book, "intendChapter", chapter, "intendVerse", verse,
				"intendtVerse", verses);
		reader.mThread.join();
		idle();
		return reader;
	}

	@Test
	public void basicLayoutShowsChapterScrollsStepsAndFollowsTranslationSetting() throws Exception {
		// The table holds one row per verse; book 1 chapter 1 gives 31 rows, and verse 20 is the
		// one the reader scrolls to.
		BasicLayout reader = korean("1", "1", "20");
		TableLayout table = (TableLayout) reader.findViewById(R.id.rTable);
		assertEquals(31, table.getChildCount());
		assertTrue(text(table.getChildAt(0)).contains("창1:1 창세기 1장 1절 말씀입니다."));
		// This is the translation label shown while listPref is still unset.
		assertEquals("개역개정성경", ((TextView) reader.findViewById(R.id.txtSpace9)).getText().toString());
		// The scroll to the requested verse is delayed, so a plain idle would leave getScrollY at
		// 0; one second of clock lets it run.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertTrue(((ScrollView) reader.findViewById(R.id.id_multi_single_scroll)).getScrollY() > 0);

		// Next moves to chapter 2 with 25 rows; the menu item then hands that chapter, verse 1 and
		// the count 25 to the English reader.
		click(reader, R.id.btnNext);
		assertEquals(25, table.getChildCount());
		assertTrue(text(table.getChildAt(0)).contains("창2:1"));
		shadowOf(reader).clickMenuItem(Menu.FIRST + 1);
		Intent english = next(reader, eBasicLayout.class);
		assertEquals("2/1/25", english.getStringExtra("intendChapter") + "/" + english.getStringExtra("intendVerse") + "/"
				+ english.getStringExtra("intendtVerse"));
		// Prev returns to chapter 1 and its 31 rows.
		click(reader, R.id.btnPrev);
		assertEquals(31, table.getChildCount());

		// With listPref set to "bibkor", the reader opened next shows the other label and text;
		// row 15 holds verse 16 because rows count from 0.
		PreferenceManager.getDefaultSharedPreferences(reader).edit().putString("listPref", "bibkor").commit();
		reader = korean("43", "3", "16");
		table = (TableLayout) reader.findViewById(R.id.rTable);
		assertEquals("개역한글성경", ((TextView) reader.findViewById(R.id.txtSpace9)).getText().toString());
		assertEquals(36, table.getChildCount());
		assertTrue(text(table.getChildAt(15)).contains("요3:16 요한복음 3장 16절 (개역한글)"));
	}

	@Test
	public void eBasicLayoutShowsEnglishWithKoreanAndSavedMemoUnderItsVerse() throws Exception {
		SQLiteDatabase db = db();
		// Seeds a vocabulary row whose nivid ties it to the verse whose text it must follow; its
		// word and memo are checked against the English and Korean lines below.
		db.execSQL("insert into vocabulary(word,content,memo,sound,groupno,nivid) values(?,?,?,?,?,?)",
				new Object[] {"light", "", "빛이 있으라", "null", 1, 1001003});
		db.close();
		String all = text(english("1", "1", "1", "31").findViewById(R.id.rTable));
		int english3 = all.indexOf("This is the word of Genesis chapter 1 verse 3.");
		int memo = all.indexOf("light");
		int korean3 = all.indexOf("창1:3 창세기 1장 3절 말씀입니다.");
		// The order must be English verse 3, then the word, then its memo, then the Korean verse
		// 3, and all of it before verse 4's heading.
		assertTrue(english3 >= 0 && memo > english3 && all.indexOf("빛이 있으라") > memo && korean3 > memo);
		assertTrue(korean3 < all.indexOf("GEN1:4"));
	}

	@Test
	public void moveToPicksBookChapterVerseAndOpensTheReader() throws Exception {
		MainMenu menu = open(MainMenu.class);
		click(menu, R.id.btnkor);
		MoveTo picker = open(MoveTo.class, next(menu, MoveTo.class));
		// All list positions count from 0: book 0, chapter position 2 and verse position 4 give
		// "1/3/5", and chapter 3 lists 24 verses.
		pick((ListView) picker.findViewById(R.id.lv1), 0);
		pick((ListView) picker.findViewById(R.id.lv2), 2);
		ListView verses = (ListView) picker.findViewById(R.id.lv3);
		assertEquals(24, verses.getAdapter().getCount());
		pick(verses, 4);
		Intent read = next(picker, BasicLayout.class);
		assertEquals("1/3/5", read.getStringExtra("intendBook") + "/" + read.getStringExtra("intendChapter") + "/"
				+ read.getStringExtra("intendVerse"));

		// the last chapter of Genesis lists its own verses and opens in the reader
		pick((ListView) picker.findViewById(R.id.lv2), 49);
		// Chapter position 49 is chapter 50, which lists 26 verses; verse position 25 is its last
		// verse.
		assertEquals(26, verses.getAdapter().getCount());
		pick(verses, 25);
		BasicLayout last = open(BasicLayout.class, next(picker, BasicLayout.class));
		last.mThread.join();
		idle();
		TableLayout table = (TableLayout) last.findViewById(R.id.rTable);
		assertEquals(26, table.getChildCount());
		assertTrue(text(table.getChildAt(25)).contains("창50:26 창세기 50장 26절 말씀입니다."));

		// Picking book position 1 and then a verse shows the trial toast instead of opening the
		// reader.
		picker = open(MoveTo.class);
		pick((ListView) picker.findViewById(R.id.lv1), 1);
		pick((ListView) picker.findViewById(R.id.lv2), 19);
		pick((ListView) picker.findViewById(R.id.lv3), 0);
		assertEquals("체험판에서는 창세기만 이용이 가능합니다", ShadowToast.getTextOfLatestToast());

		// a New Testament book handed in: its own chapters and verses, and still behind the trial check
		picker = open(MoveTo.class, "intendBook", "43", "intendChapter", "3", "intendVerse", "16");
		ListView books = (ListView) picker.findViewById(R.id.lv1);
		// Book 43 handed in is checked at position 3 of the book list, and its chapter list holds
		// 21 entries.
		assertEquals(3, books.getCheckedItemPosition());
		assertEquals(21, ((ListView) picker.findViewById(R.id.lv2)).getAdapter().getCount());
		pick((ListView) picker.findViewById(R.id.lv2), 2);
		// Chapter position 2 (chapter 3) of that book lists 36 verses, the same count the Korean
		// reader showed for 43/3.
		assertEquals(36, ((ListView) picker.findViewById(R.id.lv3)).getAdapter().getCount());
		pick((ListView) picker.findViewById(R.id.lv3), 15);
		assertEquals("체험판에서는 창세기만 이용이 가능합니다", ShadowToast.getTextOfLatestToast());
		// The trial check both shows its toast and starts no reader.
		assertTrue(shadowOf(picker).getNextStartedActivity() == null);
	}

	@Test
	public void enMoveToPicksVerseAndOpensEnglishReaderWithVerseCount() throws Exception {
		MainMenu menu = open(MainMenu.class);
		click(menu, R.id.btneng);
		enMoveTo picker = open(enMoveTo.class, next(menu, enMoveTo.class));
		// Chapter position 1 and verse position 6 give chapter 2, verse 7, and the verse count 25
		// is handed on as "intendtVerse".
		pick((ListView) picker.findViewById(R.id.lv1), 0);
		pick((ListView) picker.findViewById(R.id.lv2), 1);
		pick((ListView) picker.findViewById(R.id.lv3), 6);
		Intent read = next(picker, eBasicLayout.class);
		assertEquals("1/2/7/25", read.getStringExtra("intendBook") + "/" + read.getStringExtra("intendChapter") + "/"
				+ read.getStringExtra("intendVerse") + "/" + read.getStringExtra("intendtVerse"));

		// Book 40 opened at chapter 5 lists 28 chapters; chapter position 4 lists 48 verses, and
		// picking a verse still meets the trial toast.
		picker = open(enMoveTo.class, "intendBook", "40", "intendChapter", "5", "intendVerse", "1");
		assertEquals(28, ((ListView) picker.findViewById(R.id.lv2)).getAdapter().getCount());
		pick((ListView) picker.findViewById(R.id.lv2), 4);
		assertEquals(48, ((ListView) picker.findViewById(R.id.lv3)).getAdapter().getCount());
		pick((ListView) picker.findViewById(R.id.lv3), 0);
		assertEquals("체험판에서는 창세기만 이용이 가능합니다", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void gridMenuStyleGoesBookChapterVerseToReaderAndBackToVerses() throws Exception {
		// With bMenuStyle on, the Korean button opens the NewMoveTo grids instead of the MoveTo
		// lists.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("bMenuStyle", true).commit();
		MainMenu menu = open(MainMenu.class);
		click(menu, R.id.btnkor);
		NewMoveTo books = open(NewMoveTo.class, next(menu, NewMoveTo.class));
		pick((AdapterView<?>) books.findViewById(R.id.grid), 0);
		NewMoveTo2 chapters = open(NewMoveTo2.class, next(books, NewMoveTo2.class));
		AdapterView<?> grid = (AdapterView<?>) chapters.findViewById(R.id.grid);
		assertEquals(50, grid.getAdapter().getCount());
		pick(grid, 1);
		NewMoveTo3 verses = open(NewMoveTo3.class, next(chapters, NewMoveTo3.class));
		grid = (AdapterView<?>) verses.findViewById(R.id.grid);
		assertEquals(25, grid.getAdapter().getCount());
		pick(grid, 3);
		Intent read = next(verses, BasicLayout.class);
		// "intendWhere" set to "NewMoveTo" makes Back in the reader reopen NewMoveTo3 for the same
		// book and chapter, and tell it the language with "IntentEngKor".
		assertEquals("1/2/4/NewMoveTo", read.getStringExtra("intendBook") + "/" + read.getStringExtra("intendChapter") + "/"
				+ read.getStringExtra("intendVerse") + "/" + read.getStringExtra("intendWhere"));
		BasicLayout reader = open(BasicLayout.class, read);
		back(reader);
		Intent again = next(reader, NewMoveTo3.class);
		assertEquals("1/2/Korean", again.getStringExtra("IntentBook") + "/" + again.getStringExtra("IntentChapter") + "/"
				+ again.getStringExtra("IntentEngKor"));

		// With "IntentEngKor" set to "English", the verse grid opens eBasicLayout, and Back from
		// it keeps "English".
		verses = open(NewMoveTo3.class, "IntentBook", "1", "IntentChapter", "3", "IntentEngKor", "English");
		pick((AdapterView<?>) verses.findViewById(R.id.grid), 0);
		eBasicLayout english = open(eBasicLayout.class, next(verses, eBasicLayout.class));
		back(english);
		assertEquals("English", next(english, NewMoveTo3.class).getStringExtra("IntentEngKor"));
	}

	@Test
	public void searchFindsWordsInScopeAndLanguageOpensReaderAndComesBack() throws Exception {
		MainMenu menu = open(MainMenu.class);
		click(menu, R.id.btnsearch);
		SearchDisp search = open(SearchDisp.class, next(menu, SearchDisp.class));
		((EditText) search.findViewById(R.id.searchText1)).setText("요한복음");
		((EditText) search.findViewById(R.id.searchText2)).setText("16절");
		((Spinner) search.findViewById(R.id.spinner)).setSelection(1);
		click(search, R.id.btnSearch);
		search.mThread.join();
		idle();
		assertEquals(0, search.getListView().getCount());
		assertEquals("검색된 구절이 없습니다", ShadowToast.getTextOfLatestToast());

		((Spinner) search.findViewById(R.id.spinner)).setSelection(2);
		click(search, R.id.btnSearch);
		search.mThread.join();
		idle();
		assertEquals(21, search.getListView().getCount());
		// btnKorEng before the item click makes the item open the Korean reader; Back then
		// rebuilds the search with the same 21 results, so item 2 is still the same verse.
		click(search, R.id.btnKorEng);
		shadowOf(search.getListView()).performItemClick(2);
		BasicLayout korean = open(BasicLayout.class, next(search, BasicLayout.class));
		korean.mThread.join();
		back(korean);
		SearchDisp found = open(SearchDisp.class, next(korean, SearchDisp.class));
		found.mThread.join();
		idle();
		assertEquals("요3:16", ((SearchDisp.Person) found.getListView().getItemAtPosition(2)).getSubject());

		((EditText) search.findViewById(R.id.searchText1)).setText("John");
		((EditText) search.findViewById(R.id.searchText2)).setText("verse 16.");
		click(search, R.id.btnSearch);
		search.mThread.join();
		idle();
		assertEquals(25, search.getListView().getCount());
		shadowOf(search.getListView()).performItemClick(2);
		Intent read = next(search, eBasicLayout.class);
		// "intendWhere" packs the search state into one hyphen-joined string, which the SearchDisp
		// reopened after Back uses to restore the text, the results and selection 2.
		assertEquals("43/3/16/36/SearchDisp-2-John-verse 16.-English-2", read.getStringExtra("intendBook") + "/"
				+ read.getStringExtra("intendChapter") + "/" + read.getStringExtra("intendVerse") + "/"
				+ read.getStringExtra("intendtVerse") + "/" + read.getStringExtra("intendWhere"));

		eBasicLayout reader = open(eBasicLayout.class, read);
		back(reader);
		SearchDisp again = open(SearchDisp.class, next(reader, SearchDisp.class));
		again.mThread.join();
		idle();
		assertEquals("verse 16.", ((EditText) again.findViewById(R.id.searchText2)).getText().toString());
		assertEquals(25, again.getListView().getCount());
		assertEquals(2, again.getListView().getSelectedItemPosition());
		assertEquals("JOH3:16", ((SearchDisp.Person) again.getListView().getItemAtPosition(2)).getSubject());
	}

	@Test
	public void checkedVersesSavedAsFavoriteInNewGroupShowAndOpen() throws Exception {
		BasicLayout reader = korean("1", "1", "1");
		// Boxes count from 0, so boxes 2 and 3 are verses 3 and 4, saved as one range "창1:3-4".
		reader.chkBox[2].setChecked(true);
		reader.chkBox[3].setChecked(true);
		click(reader, R.id.btnFavorite);
		// The negative button of the first dialog opens a second one with a subject field for a
		// new group; its positive button saves under that group.
		press(dialog(), AlertDialog.BUTTON_NEGATIVE);
		((EditText) dialog().findViewById(R.id.subject)).setText("아침묵상");
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("창1:3-4을 즐겨찾기에 등록하였습니다", ShadowToast.getTextOfLatestToast());

		// Calls onOptionsItemSelected directly; menu item Menu.FIRST + 2 opens Favorite, which
		// shows the newly made group selected.
		reader.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(Menu.FIRST + 2));
		Favorite favorite = open(Favorite.class, next(reader, Favorite.class));
		assertEquals("아침묵상", ((Spinner) favorite.findViewById(R.id.spinner)).getSelectedItem());
		assertEquals(1, favorite.getListView().getCount());
		// The entry shows the range label, then the verse text; clicking it opens the reader at
		// the first verse of the range.
		assertTrue(((String) favorite.getListView().getItemAtPosition(0)).startsWith("창1:3-4\n창1:3 창세기 1장 3절"));
		shadowOf(favorite.getListView()).performItemClick(0);
		Intent read = next(favorite, BasicLayout.class);
		assertEquals("1/1/3", read.getStringExtra("intendBook") + "/" + read.getStringExtra("intendChapter") + "/"
				+ read.getStringExtra("intendVerse"));
	}

	@Test
	public void bookmarksKoreanAndEnglishShowInNewBookmarkAndReadersOwnLists() throws Exception {
		BasicLayout reader = korean("1", "1", "1");
		// Box 4 is verse 5. The English reader then moves to chapter 2 before box 1 is checked, so
		// its bookmark is Genesis 2:2, and the last one is Psalms 23:1.
		reader.chkBox[4].setChecked(true);
		click(reader, R.id.btnBookmark);
		assertEquals("창1:5를 이어읽기에 등록하였습니다", ShadowToast.getTextOfLatestToast());
		eBasicLayout english = english("1", "1", "1", "31");
		click(english, R.id.btnNext);
		english.chkBox[1].setChecked(true);
		click(english, R.id.btnBookmark);
		english = english("19", "23", "1", "6");
		english.chkBox[0].setChecked(true);
		click(english, R.id.btnBookmark);

		MainMenu menu = open(MainMenu.class);
		click(menu, R.id.btnbookmark);
		NewBookmark list = open(NewBookmark.class, next(menu, NewBookmark.class));
		// The combined list holds all three bookmarks; position 1 is the English Genesis 2:2
		// entry, which opens the English reader with chapter 2's count of 25.
		assertEquals(3, list.getListView().getCount());
		assertTrue(((String) list.getListView().getItemAtPosition(1)).startsWith("GEN2:2 (NIV)"));
		shadowOf(list.getListView()).performItemClick(1);
		Intent read = next(list, eBasicLayout.class);
		assertEquals("1/2/2/25", read.getStringExtra("intendBook") + "/" + read.getStringExtra("intendChapter") + "/"
				+ read.getStringExtra("intendVerse") + "/" + read.getStringExtra("intendtVerse"));

		reader = korean("1", "3", "1");
		// With nothing checked, the bookmark button shows a dialog listing that reader's saved
		// bookmarks; item 0 reopens the reader at the saved verse 5.
		click(reader, R.id.btnBookmark);
		AlertDialog own = dialog();
		assertEquals("창세기 1장 5절", own.getListView().getAdapter().getItem(0));
		shadowOf(own).clickOnItem(0);
		assertEquals("5", next(reader, BasicLayout.class).getStringExtra("intendVerse"));
		english = english("1", "3", "1", "24");
		// The English list holds only the two English bookmarks, in the order they were saved.
		click(english, R.id.btnBookmark);
		own = dialog();
		assertEquals("Genesis 2장 2절", own.getListView().getAdapter().getItem(0));
		assertEquals("Psalms 23장 1절", own.getListView().getAdapter().getItem(1));
	}

	@Test
	public void checkedVersesSavedAsTextBodyListOpenAndDelete() throws Exception {
		BasicLayout reader = korean("1", "1", "1");
		// Boxes 0 and 1 save verses 1 and 2 under the subject typed into the dialog.
		reader.chkBox[0].setChecked(true);
		reader.chkBox[1].setChecked(true);
		click(reader, R.id.btnText);
		((EditText) dialog().findViewById(R.id.subject)).setText("창조");
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("창1:1-2을 본문으로 등록하였습니다", ShadowToast.getTextOfLatestToast());

		MainMenu menu = open(MainMenu.class);
		click(menu, R.id.btntext);
		TextBody list = open(TextBody.class, next(menu, TextBody.class));
		assertTrue(((String) list.getListView().getItemAtPosition(0)).startsWith("창조 (창1:1-2)"));
		shadowOf(list.getListView()).performItemClick(0);
		Intent show = next(list, TextBodyDisp.class);
		// The display shows the subject and the verse text; btnGoto opens the reader at the
		// range's first verse.
		TextBodyDisp disp = open(TextBodyDisp.class, show);
		assertEquals("창조", ((TextView) disp.findViewById(R.id.toptext2)).getText().toString());
		assertTrue(((TextView) disp.findViewById(R.id.middletext2)).getText().toString().contains("창세기 1장 2절"));
		click(disp, R.id.btnGoto);
		Intent read = next(disp, BasicLayout.class);
		assertEquals("1/1/1", read.getStringExtra("intendBook") + "/" + read.getStringExtra("intendChapter") + "/"
				+ read.getStringExtra("intendVerse"));

		// Reopens the same intent because the first display has already moved on; deleting and
		// confirming returns to TextBody and leaves the textbody table empty.
		disp = open(TextBodyDisp.class, show);
		click(disp, R.id.btnDel);
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		next(disp, TextBody.class);
		Cursor c = db().rawQuery("select * from textbody", null);
		assertEquals(0, c.getCount());
		c.close();
	}

	@Test
	public void qtButtonSendsCheckedVersesToQuietTime() throws Exception {
		BasicLayout reader = korean("1", "2", "1");
		// Box 6 is verse 7 of chapter 2; its label and text travel as "strSubject" and "SMSTEXT".
		reader.chkBox[6].setChecked(true);
		click(reader, R.id.btnQT);
		Intent qt = next(reader, QuietTime.class);
		assertEquals("창2:7", qt.getStringExtra("strSubject"));
		assertTrue(qt.getStringExtra("SMSTEXT").contains("창세기 2장 7절 말씀입니다."));
	}

	@Test
	public void savingWithNoVerseCheckedGetsTheReadersToasts() throws Exception {
		BasicLayout reader = korean("1", "1", "1");
		// With no box checked, each save button only shows its own toast.
		click(reader, R.id.btnFavorite);
		assertEquals("즐겨찾기에 등록할 구절을 선택하세요!", ShadowToast.getTextOfLatestToast());
		click(reader, R.id.btnText);
		assertEquals("본문으로 등록할 구절을 선택하세요!", ShadowToast.getTextOfLatestToast());
		click(reader, R.id.btnQT);
		assertEquals("묵상한노트에 기록할 구절을 선택하세요!", ShadowToast.getTextOfLatestToast());
		click(reader, R.id.btnBookmark);
		// The bookmark button still shows its list dialog, which is empty because nothing has been
		// saved.
		assertEquals(0, dialog().getListView().getAdapter().getCount());
	}

	@Test
	public void chapterButtonsStayInTheBookAndSavesTakeTheChapterShown() throws Exception {
		BasicLayout reader = korean("1", "1", "1");
		reader.chkBox[4].setChecked(true);
		// Checks do not survive a chapter change, so this bookmark press saves nothing; only the
		// two rows in the query below come from this test.
		click(reader, R.id.btnNext);
		click(reader, R.id.btnBookmark);
		// Two prev presses from chapter 2 stop at chapter 1, so the saved row carries chapter 1.
		click(reader, R.id.btnPrev);
		click(reader, R.id.btnPrev);
		reader.chkBox[0].setChecked(true);
		click(reader, R.id.btnBookmark);
		reader = korean("1", "50", "1");
		// Next at chapter 50 stays on chapter 50, so this bookmark records 창50:1 with chapter 50.
		click(reader, R.id.btnNext);
		reader.chkBox[0].setChecked(true);
		click(reader, R.id.btnBookmark);
		Cursor c = db().rawQuery("select strbcv || '/' || chapter from bookmark order by rowid", null);
		StringBuilder saved = new StringBuilder();
		while (c.moveToNext())
			saved.append(c.getString(0)).append(' ');
		c.close();
		assertEquals("창1:1/1 창50:1/50 ", saved.toString());

		// The stop button then plays chapter 50's file, so the player also stays on the chapter
		// shown.
		ReaderToolsTest.playable("http://media.example/mdata/kbible/old/01/50.mp3", 160000);
		click(reader, R.id.stop);
		ReaderToolsTest.assertPlays("http://media.example/mdata/kbible/old/01/50.mp3", shadowOf(reader.mPlayer));
	}

	@Test
	public void moveToOpenedAtAChapterListsThatChaptersVerses() throws Exception {
		BasicLayout reader = korean("1", "2", "1");
		// Back from a reader opened at chapter 2 opens MoveTo with that chapter's 25 verses
		// listed.
		back(reader);
		MoveTo picker = open(MoveTo.class, next(reader, MoveTo.class));
		assertEquals(25, ((ListView) picker.findViewById(R.id.lv3)).getAdapter().getCount());
		picker = open(MoveTo.class, "intendBook", "19", "intendChapter", "119", "intendVerse", "100");
		ListView verses = (ListView) picker.findViewById(R.id.lv3);
		// Book 19 chapter 119 lists 176 verses, and verse 100 is checked at position 99.
		assertEquals(176, verses.getAdapter().getCount());
		assertEquals(99, verses.getCheckedItemPosition());
	}

	@Test
	public void enMoveToListsTheVersesOfTheChapterHandedIn() throws Exception {
		enMoveTo picker = open(enMoveTo.class, "intendBook", "1", "intendChapter", "24", "intendVerse", "40");
		ListView verses = (ListView) picker.findViewById(R.id.lv3);
		// Book 1 chapter 24 lists 67 verses, with verse 40 checked at position 39.
		assertEquals(67, verses.getAdapter().getCount());
		assertEquals(39, verses.getCheckedItemPosition());
		picker = open(enMoveTo.class, "intendBook", "1", "intendChapter", "3", "intendVerse", "1");
		assertEquals(24, ((ListView) picker.findViewById(R.id.lv3)).getAdapter().getCount());
	}

	@Test
	public void eBasicLayoutShowsEachWordOfAVerseWhenTheLastHasNoMemo() throws Exception {
		SQLiteDatabase db = db();
		// Two words share one nivid and the second has an empty memo; the line under that verse
		// must still list both as word:memo pairs.
		db.execSQL("insert into vocabulary(word,content,memo,sound,groupno,nivid) values(?,?,?,?,?,?)",
				new Object[] {"light", "", "빛", "null", 1, 1001003});
		db.execSQL("insert into vocabulary(word,content,memo,sound,groupno,nivid) values(?,?,?,?,?,?)",
				new Object[] {"God", "", "", "null", 1, 1001003});
		db.close();
		// textView4 counts verses from 0, so index 2 is the line under verse 3.
		String under = english("1", "1", "1", "31").textView4[2].getText().toString();
		assertTrue(under, under.contains("light:빛") && under.contains("God:"));
	}

	@Test
	public void eBasicLayoutChapterButtonsStopAtTheBooksEndsAndBookmarksKeepTheChapterShown() throws Exception {
		eBasicLayout english = english("1", "50", "1", "26");
		// Next at chapter 50 stays there, so box 1 saves 50:2.
		click(english, R.id.btnNext);
		english.chkBox[1].setChecked(true);
		click(english, R.id.btnBookmark);
		english = english("1", "1", "1", "31");
		// Prev at chapter 1 stays there, so box 2 saves 1:3; after Next, nothing is checked and
		// the second press saves nothing.
		click(english, R.id.btnPrev);
		english.chkBox[2].setChecked(true);
		click(english, R.id.btnBookmark);
		click(english, R.id.btnNext);
		click(english, R.id.btnBookmark);
		// The query's book filter selects the English reader's rows, ordered by verse, so 50:2
		// comes before 1:3.
		Cursor c = db().rawQuery("select chapter, verse from bookmark where book = 101 order by verse", null);
		assertEquals(2, c.getCount());
		c.moveToFirst();
		assertEquals("50:2", c.getInt(0) + ":" + c.getInt(1));
		c.moveToNext();
		assertEquals("1:3", c.getInt(0) + ":" + c.getInt(1));
		c.close();
	}

	@Test
	public void koreanReaderScrollsToTheVerseEvenWhenItsTurnComesBeforeTheLayout() throws Exception {
		// The activity is only created here, and the join and idle finish the load before start,
		// resume and visible, so the scroll request runs before any layout pass.
		ActivityController<BasicLayout> korean = Robolectric.buildActivity(BasicLayout.class,
				intent(BasicLayout.class, "intendBook", "1", "intendChapter", "1", "intendVerse", "20")).create();
		korean.get().mThread.join();
		idle();
		korean.start().resume().visible();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertTrue(((ScrollView) korean.get().findViewById(R.id.id_multi_single_scroll)).getScrollY() > 0);
	}

	@Test
	public void englishReaderScrollsToTheVerseEvenWhenItsTurnComesBeforeTheLayout() throws Exception {
		// Same ordering as the Korean case: load finished first, layout after, and the reader must
		// still reach verse 20.
		ActivityController<eBasicLayout> english = Robolectric.buildActivity(eBasicLayout.class,
				intent(eBasicLayout.class, "intendBook", "1", "intendChapter", "1", "intendVerse", "20", "intendtVerse", "31")).create();
		english.get().mThread.join();
		idle();
		english.start().resume().visible();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertTrue(((ScrollView) english.get().findViewById(R.id.id_multi_single_scroll)).getScrollY() > 0);
	}
}
