/*
 * Robolectric tests of the vocabulary screens: the group list, word list, word editor and flash
 * cards, plus the shared word-book board and its download into bible.db. Each test runs after
 * TestApp.firstLaunch has installed the databases. open builds a screen from key/value extras and
 * next checks and returns the intent a screen started. row and text render and read list rows, and
 * query and sql read and change bible.db directly to set up data or check what a screen wrote.
 * Screens that work on mThread are joined and the looper idled; the page screens instead get 600
 * ms of looper time through waitForPage.
 */
package net.melvono.mkoi.market;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VocaTest {
	/**
	 * Set anew by install before every test. query and sql open bible.db through it, so they see
	 * the same database that firstLaunch installed.
	 */
	Activity app;

	@Before
	public void install() throws Exception {
		app = TestApp.firstLaunch().get();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * extras alternate key and value; for example, open(Vocabylist.class, "idx", "3") gives the
	 * single extra idx=3. An odd count makes extras[i + 1] throw ArrayIndexOutOfBoundsException.
	 */
	static <T extends Activity> T open(Class<T> screen, String... extras) {
		Intent intent = new Intent();
		for (int i = 0; i < extras.length; i += 2)
			intent.putExtra(extras[i], extras[i + 1]);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/**
	 * Robolectric's getNextStartedActivity removes the intent it returns. A second call therefore
	 * sees the next one, which is why tests build a fresh screen before navigating again.
	 */
	static Intent next(Activity from, Class<?> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	/**
	 * Asks the adapter for a new row view with nothing to recycle, so tests can read and click a
	 * row that the ListView never laid out.
	 */
	static View row(ListAdapter adapter, ListView list, int position) {
		return adapter.getView(position, null, list);
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * Returns column 0 of every row joined by ";", or "" when there are no rows; for example, ids
	 * 2 and 3 give "2;3". A NULL value comes back from getString as null and is appended as
	 * "null".
	 */
	String query(String sql) {
		SQLiteDatabase db = app.openOrCreateDatabase("bible.db", Context.MODE_PRIVATE, null);
		Cursor c = db.rawQuery(sql, null);
		StringBuilder out = new StringBuilder();
		for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext())
			out.append(out.length() > 0 ? ";" : "").append(c.getString(0));
		c.close();
		db.close();
		return out.toString();
	}

	/**
	 * The args are bound to the statement's ? marks. The statement's result is not read here, so
	 * checks go through query.
	 */
	void sql(String sql, Object... args) {
		SQLiteDatabase db = app.openOrCreateDatabase("bible.db", Context.MODE_PRIVATE, null);
		db.execSQL(sql, args);
		db.close();
	}

	/**
	 * Presses the given button of the newest dialog, then idles so the work the click queued is
	 * done before the next assert.
	 */
	static void clickDialog(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		idle();
	}

	@Test
	public void mainMenuOpensVocabularyAndSettings() {
		// buttons[i] is expected to open screens[i]. A new MainMenu is built on each pass because
		// each menu has already been used to navigate once.
		int[] buttons = {R.id.btnvoca, R.id.btnvocainet, R.id.btnsetting};
		Class<?>[] screens = {VocaTrain.class, VocaFromInet.class, PrefSetting.class};
		for (int i = 0; i < buttons.length; i++) {
			MainMenu menu = open(MainMenu.class);
			menu.findViewById(buttons[i]).performClick();
			next(menu, screens[i]);
		}
	}

	@Test
	public void groupsAreListedWithCountsAndDeletingOneRemovesItsWords() {
		VocaTrain train = open(VocaTrain.class);
		ListAdapter groups = train.getListAdapter();
		// The expected order is the highest id first. Row 2 is group 1, and after it is deleted,
		// row 0 opens group 3 and row 1 opens group 2.
		assertEquals(3, groups.getCount());
		View genesis = row(groups, train.getListView(), 2);
		assertEquals("창세기 단어장", text(genesis, R.id.toptext));
		assertEquals(" [ 단어:4 개 ]", text(genesis, R.id.middletext));

		genesis.findViewById(R.id.btnDel).performClick();
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals(2, groups.getCount());
		assertEquals("", query("select id from vgroup where id=1"));
		assertEquals("0", query("select count(*) from vocabulary where groupno=1"));
		assertEquals("3", query("select count(*) from vocabulary where groupno=2"));

		// automatic study first; the toggle switches to the word list
		train.getListView().performItemClick(null, 0, 0);
		assertEquals("3", next(train, VocaFlash.class).getStringExtra("idx"));
		// A fresh VocaTrain starts in the default mode. btnFlash is pressed before the click, so
		// that click is expected to open Vocabylist rather than VocaFlash.
		train = open(VocaTrain.class);
		train.findViewById(R.id.btnFlash).performClick();
		train.getListView().performItemClick(null, 1, 0);
		assertEquals("2", next(train, Vocabylist.class).getStringExtra("idx"));
	}

	/**
	 * Opens the word list of the given group id, then joins mThread and idles before returning the
	 * screen.
	 */
	Vocabylist wordList(String group) throws InterruptedException {
		Vocabylist list = open(Vocabylist.class, "idx", group);
		list.mThread.join();
		idle();
		return list;
	}

	@Test
	public void wordListFiltersByPrefixAndSpeaksTheTappedWord() throws Exception {
		Vocabylist list = wordList("3");
		assertEquals(3, list.getListAdapter().getCount());
		((EditText) list.findViewById(R.id.searchText1)).setText("gr");
		// The adapter is read again after the text changes. The prefix "gr" is expected to leave
		// only grace out of group 3's three words.
		ListAdapter found = list.getListAdapter();
		assertEquals(1, found.getCount());
		View grace = row(found, list.getListView(), 0);
		assertEquals("We are saved by grace.", text(grace, R.id.bottomtext));
		grace.findViewById(R.id.toptext).performClick();
		assertEquals("은혜", ShadowToast.getTextOfLatestToast());
		// The spoken word is read from the last TextToSpeech instance the shadow saw, and the
		// meaning from the toast.
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		assertEquals("grace", shadowOf(tts).getLastSpokenText());

		grace.findViewById(R.id.btnEdit).performClick();
		Intent edit = next(list, vocaDisp.class);
		// The editor is expected to receive the word's row id as a string, so it is compared with
		// the id that bible.db holds for grace.
		assertEquals(query("select id from vocabulary where word='grace'"), edit.getStringExtra("Intentidx"));
		assertEquals("3", edit.getStringExtra("strGroupno"));
	}

	@Test
	public void emptyGroupListSendsBackToMainMenu() throws Exception {
		// A new group with no words; being the newest, its id is the one max(id) reads back.
		sql("insert into vgroup(groupname) values('빈 단어장')");
		Vocabylist list = wordList(query("select max(id) from vgroup"));
		assertEquals("암기할 단어가 없습니다.", ShadowToast.getTextOfLatestToast());
		next(list, MainMenu.class);
	}

	vocaDisp editor(String word) {
		// The word is put into the SQL as it stands, so it must contain no quote. strGroupno is
		// always "2" here.
		return open(vocaDisp.class, "Intentidx", query("select id from vocabulary where word='" + word + "'"), "strGroupno", "2");
	}

	@Test
	public void editorSavesContentAndMemoMovesAndDeletesTheWord() {
		vocaDisp disp = editor("still");
		assertEquals("still", text(disp.getWindow().getDecorView(), R.id.txtWord));
		((EditText) disp.findViewById(R.id.tv2)).setText("고요한");
		((EditText) disp.findViewById(R.id.tv1)).setText("물이 잔잔하다");
		disp.findViewById(R.id.btnSave).performClick();
		// The negative button is the one expected to write content and memo while keeping groupno
		// at 2, which the query below checks.
		clickDialog(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("고요한|물이 잔잔하다|2", query("select content||'|'||memo||'|'||groupno from vocabulary where word='still'"));

		disp.findViewById(R.id.btnSave).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2); // groups in id order: 창세기, 시편, 기본
		idle();
		// Item 2 in id order is group 3, so the word is expected to move there.
		assertEquals("3", query("select groupno from vocabulary where word='still'"));

		disp.findViewById(R.id.btnDel).performClick();
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals("", query("select id from vocabulary where word='still'"));
		// After deleting, the editor is expected to go back to VocaTrain.
		next(disp, VocaTrain.class);
	}

	@Test
	public void editorWithEmptyMemoShowsAndKeepsTheContent() {
		// The memo is emptied first, to check that the editor still shows the content and keeps it
		// on save.
		sql("update vocabulary set memo='' where word='faith'");
		vocaDisp disp = editor("faith");
		assertEquals("믿음", ((EditText) disp.findViewById(R.id.tv2)).getText().toString());
		disp.findViewById(R.id.btnSave).performClick();
		clickDialog(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("믿음", query("select content from vocabulary where word='faith'"));
	}

	@Test
	public void webLookupFillsResultAndStoresSoundUrl() throws Exception {
		vocaDisp disp = editor("shepherd");
		// btndetail looks the word up over HTTP on mThread through StubServer's proxy, so the
		// thread is joined before result is read.
		disp.findViewById(R.id.btndetail).performClick();
		disp.mThread.join();
		idle();
		String result = ((EditText) disp.findViewById(R.id.result)).getText().toString();
		assertTrue(result, result.contains("shepherd") && result.contains("목자, 양치기"));
		disp.findViewById(R.id.btnSave).performClick();
		clickDialog(AlertDialog.BUTTON_NEGATIVE);
		// DictionaryHost writes this URL percent-encoded in sound_name, and the editor is expected
		// to store it decoded.
		assertEquals("http://www.google.co.kr/dictionary/sounds/shepherd.mp3",
				query("select sound from vocabulary where word='shepherd'"));

		disp.findViewById(R.id.btnSearch).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) ask.findViewById(R.id.subject)).setText("zzzz");
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		disp.mThread.join();
		idle();
		assertEquals("검색내용이 존재하지 않습니다.!", ShadowToast.getTextOfLatestToast());
	}

	VocaFlash flash(String group) throws InterruptedException {
		VocaFlash flash = open(VocaFlash.class, "idx", group);
		flash.mThread.join();
		idle();
		return flash;
	}

	@Test
	public void flashCardsStepThroughGroupAndMarkMemorized() throws Exception {
		VocaFlash flash = flash("2");
		View screen = flash.getWindow().getDecorView();
		// txtCount reads position/total, so the first of group 2's three words shows 1/3.
		assertEquals("shepherd|목자|1/3", text(screen, R.id.txtWord) + "|" + text(screen, R.id.txtWord2) + "|" + text(screen, R.id.txtCount));
		assertTrue(text(screen, R.id.txtWord3).contains("양을 돌보는 사람"));
		flash.findViewById(R.id.btnNext).performClick();
		assertEquals("pastures|2/3", text(screen, R.id.txtWord) + "|" + text(screen, R.id.txtCount));
		flash.findViewById(R.id.btnBible).performClick();
		// The two btnNext presses land on the third card, still. Its example is expected to carry
		// PSA23:2, and btnMemo below marks that word.
		flash.findViewById(R.id.btnNext).performClick();
		assertTrue(text(screen, R.id.txtWord3).contains("PSA23:2"));

		flash.findViewById(R.id.btnMemo).performClick();
		assertEquals("1", query("select recordok from vocabulary where word='still'"));
		flash.findViewById(R.id.btnFirst).performClick();
		flash.findViewById(R.id.btnRecord).performClick();
		flash.mThread.join();
		idle();
		// btnRecord is expected to reload without memorized words, so the total drops from 3 to 2
		// and the first card is shown again.
		assertEquals("shepherd|1/2", text(screen, R.id.txtWord) + "|" + text(screen, R.id.txtCount));
	}

	@Test
	public void flashCardsOfEmptyGroupSayThereAreNoWords() throws Exception {
		sql("insert into vgroup(groupname) values('빈 단어장')");
		flash(query("select max(id) from vgroup"));
		// Unlike Vocabylist, the flash cards are expected to report an empty group only with this
		// toast.
		assertEquals("error : 암기할 단어가 없습니다", ShadowToast.getTextOfLatestToast());
	}

	static void waitForPage() {
		// The page screens are not joined; 600 ms of main-looper time is what these tests give
		// them to show their lists.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	@Test
	public void sharedWordBookIsListedShownAndDownloadedAsNewGroup() throws Exception {
		VocaFromInet board = open(VocaFromInet.class);
		waitForPage();
		ListView books = board.findViewById(R.id.listView);
		assertEquals("전체:3    1/1", text(board.getWindow().getDecorView(), R.id.txtboard));
		View psalms = row(books.getAdapter(), books, 1);
		assertEquals("Psalms 23|단어:12|lee", text(psalms, R.id.toptext) + "|" + text(psalms, R.id.toptext2) + "|" + text(psalms, R.id.bottomtext2));
		psalms.findViewById(R.id.toptext).performClick();
		String url = next(board, VocaInetContent.class).getStringExtra("strUrl");
		// The link is expected to stay relative, exactly as it appears on the board page.
		assertEquals("m_uploadView.asp?idx=2", url);

		VocaInetContent book = open(VocaInetContent.class, "strUrl", url);
		waitForPage();
		View top = book.getWindow().getDecorView();
		assertEquals("Psalms 23|단어수12", text(top, R.id.tSubject) + "|" + text(top, R.id.tTotWord));
		ListView words = book.findViewById(R.id.listView);
		assertEquals("shepherd|목자", text(row(words.getAdapter(), words, 0), R.id.toptext) + "|" + text(row(words.getAdapter(), words, 0), R.id.bottomtext));
		book.findViewById(R.id.btnDownload).performClick();
		Intent download = next(book, VocaDbInsert.class);

		// VocaDbInsert is built from the very intent VocaInetContent started, so its extras are
		// the ones that screen chose.
		VocaDbInsert insert = Robolectric.buildActivity(VocaDbInsert.class, download).setup().get();
		insert.mThread.join();
		idle();
		assertEquals("단어장 다운로드를 완료하였습니다", ShadowToast.getTextOfLatestToast());
		String group = query("select id from vgroup where groupname='Psalms 23'");
		assertEquals("12", query("select count(*) from vocabulary where groupno=" + group));
		// Every stored word keeps four fields, split into content, memo, opt1 and opt2.
		assertEquals("회복시키다|처음 상태로 되돌리다|[risto:rz]|He restores my soul.",
				query("select content||'|'||memo||'|'||opt1||'|'||opt2 from vocabulary where word='restores'"));
	}

	@Test
	public void wordBookNamedLikeAnExistingGroupIsNotDownloaded() {
		// Book 3 is named like an existing group (the toast quotes the name), so the download must
		// stop before starting VocaDbInsert.
		VocaInetContent book = open(VocaInetContent.class, "strUrl", "m_uploadView.asp?idx=3");
		waitForPage();
		book.findViewById(R.id.btnDownload).performClick();
		assertEquals("기본은 이미 존재하는 단어장입니다", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(book).getNextStartedActivity());
	}

	static String shown(VocaFlash flash) {
		View screen = flash.getWindow().getDecorView();
		return text(screen, R.id.txtWord) + "|" + text(screen, R.id.txtCount);
	}

	@Test
	public void flashCardsShowWordsWithoutExampleAndKeepToTheRowsLoaded() throws Exception {
		// A fourth word in group 2 with an empty opt2 must still get a card, which makes the last
		// card 4/4.
		sql("insert into vocabulary(word,content,memo,groupno,opt2) values('cup','잔','넘치는 잔',2,'')");
		VocaFlash flash = flash("2");
		flash.findViewById(R.id.btnLast).performClick();
		assertEquals("cup|4/4", shown(flash));

		sql("update vocabulary set memo=null where word='pastures'");
		flash = flash("2");
		flash.findViewById(R.id.btnLast).performClick();
		// With pastures' memo set to NULL, the expected total is 1, not 3; the test name calls
		// this keeping to the rows that were loaded.
		assertEquals("shepherd|1/1", shown(flash));
	}

	@Test
	public void flashCardsReloadFromTheFirstWordAndCloseTheirDialog() throws Exception {
		VocaFlash flash = flash("2");
		flash.findViewById(R.id.btnLast).performClick();
		flash.findViewById(R.id.btnMemo).performClick();
		flash.findViewById(R.id.btnRecord).performClick();
		flash.mThread.join();
		idle();
		// The last word of three is marked and the cards reloaded, which gives 1/2, and mProgress
		// must be closed afterward. btnRandom after a second mark is expected to give 1/1.
		assertEquals("shepherd|1/2", shown(flash));
		assertFalse(flash.mProgress.isShowing());
		flash.findViewById(R.id.btnLast).performClick();
		flash.findViewById(R.id.btnMemo).performClick();
		flash.findViewById(R.id.btnRandom).performClick();
		flash.mThread.join();
		idle();
		assertEquals("shepherd|1/1", shown(flash));

		sql("insert into vgroup(groupname) values('빈 단어장')");
		// For an empty group, mProgress must not be left showing either.
		assertFalse(flash(query("select max(id) from vgroup")).mProgress.isShowing());
	}

	@Test
	public void closedFlashCardsNoLongerFollowCalls() throws Exception {
		// The controller is kept so that the activity can be destroyed partway through the test.
		ActivityController<VocaFlash> controller = Robolectric.buildActivity(VocaFlash.class, new Intent().putExtra("idx", "2")).setup();
		VocaFlash flash = controller.get();
		flash.mThread.join();
		idle();
		TelephonyManager phone = (TelephonyManager) flash.getSystemService(Activity.TELEPHONY_SERVICE);
		flash.findViewById(R.id.btn1).performClick();
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		idle();
		controller.destroy();
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		idle();
		// The call rings after btn1, and the screen is destroyed before the call ends. bStopPlay
		// staying false shows that the destroyed screen ignored the change to idle.
		assertFalse(flash.bStopPlay);
	}

	VocaDbInsert download(String url) throws InterruptedException {
		// VocaDbInsert is given an absolute URL here, unlike the relative one the board passes to
		// VocaInetContent.
		VocaDbInsert insert = Robolectric.buildActivity(VocaDbInsert.class, new Intent().putExtra("strUrl", url)).setup().get();
		insert.mThread.join();
		idle();
		return insert;
	}

	@Test
	public void wordBookWithAnEmptyExampleIsListedAndDownloadedWhole() throws Exception {
		VocaInetContent book = open(VocaInetContent.class, "strUrl", "m_uploadView.asp?idx=2");
		waitForPage();
		ListView words = book.findViewById(R.id.listView);
		assertEquals("want", text(row(words.getAdapter(), words, 1), R.id.toptext));

		download("http://www.wordbook.example/upload/m_uploadView.asp?idx=2");
		assertEquals("단어장 다운로드를 완료하였습니다", ShadowToast.getTextOfLatestToast());
		// want's opt2 is expected to be the empty string. A NULL would make the whole SQLite
		// concatenation NULL, and query would then return "null" instead of "12|".
		assertEquals("12|", query("select count(*)||'|'||max(case when word='want' then opt2 end) from vocabulary where groupno="
				+ query("select id from vgroup where groupname='Psalms 23'")));
	}

	@Test
	public void failedWordBookDownloadsSaySoAndKeepNothing() throws Exception {
		String words = query("select count(*) from vocabulary");
		VocaDbInsert insert = download("http://www.wordbook.example/upload/m_uploadView.asp?idx=1"); // its last word has two fields
		assertFalse(insert.mProgress.isShowing());
		assertTrue(insert.isFinishing());
		// Expected: no Genesis 1 group and an unchanged vocabulary count, so a book that fails
		// partway leaves nothing stored.
		assertEquals("0|" + words, query("select (select count(*) from vgroup where groupname='Genesis 1')||'|'||count(*) from vocabulary"));

		String[] missing = {"http://www.wordbook.example/upload/m_uploadView.asp?idx=9", "http://127.0.0.1:1/upload/m_uploadView.asp?idx=1"};
		for (String url : missing) {
			// Reset so that the toast read is this pass's own and not the one left by the previous
			// URL.
			ShadowToast.reset();
			insert = download(url);
			assertEquals("검색내용이 존재하지 않습니다.!", ShadowToast.getTextOfLatestToast());
			assertFalse(insert.mProgress.isShowing());
		}
	}

	@Test
	public void sharedWordBookWithoutADateIsListed() {
		VocaFromInet board = open(VocaFromInet.class);
		waitForPage();
		ListView books = board.findViewById(R.id.listView);
		View genesis = row(books.getAdapter(), books, 2);
		// The third book has no date and is expected to show an empty count after 단어수:.
		assertEquals("Genesis 1|단어:5|단어수:", text(genesis, R.id.toptext) + "|" + text(genesis, R.id.toptext2) + "|" + text(genesis, R.id.middletext));
	}

	@Test
	public void oldWordBoardSaysWhenItsPageCannotBeRead() throws Exception {
		VocaInternet board = Robolectric.buildActivity(VocaInternet.class).setup().get();
		board.mThread.join();
		idle();
		// VocaInternet is expected to fail to read its page, toast, and close mProgress.
		assertEquals("검색내용이 존재하지 않습니다.!", ShadowToast.getTextOfLatestToast());
		assertFalse(board.mProgress.isShowing());
	}
}
