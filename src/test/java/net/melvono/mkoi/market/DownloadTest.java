/*
 * Robolectric tests for the audio downloads: one chapter through BibleSelect, BibleSelect2 and
 * BibleSelectDw, a whole book through KoDown2, and the whole Bible through the NewsService and
 * NewsServiceEng services that the DownSetting screens start. StubServer answers from files under
 * stubs/data, and each test compares the bytes it serves with the file that lands under external
 * storage. Every download runs on a background mThread, so the test joins it and then runs the
 * main looper to see the toasts, dialogs, notifications and next screen. Each test calls
 * TestApp.firstLaunch first to reset the data.
 */
package net.melvono.mkoi.market;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubs.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Intent next(Activity from, Class<?> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	static File sd(String path) {
		// Paths are relative to the external storage root; when the SdCardDir preference is set,
		// downloads go beneath that folder instead.
		return new File(Environment.getExternalStorageDirectory(), path);
	}

	static byte[] served(String host, String path) throws Exception {
		// Reads the bytes the stub server hands out for a host and path, from the stub data
		// directory relative to the working directory.
		return Files.readAllBytes(new File("stubs/data/" + host + "/mdata/" + path).toPath());
	}

	static BibleSelect2 chapters(String book, String engKor) {
		Intent intent = new Intent().putExtra("IntentBook", book).putExtra("IntentEngKor", engKor);
		return Robolectric.buildActivity(BibleSelect2.class, intent).setup().get();
	}

	/**
	 * Renders the cell through the adapter and reads its background colour; a background that is
	 * not a ColorDrawable throws ClassCastException. WHITE marks a chapter not yet on the card and
	 * LTGRAY one already saved.
	 */
	static int cellColour(BibleSelect2 screen, int position) {
		GridView grid = screen.findViewById(R.id.grid);
		TextView cell = (TextView) grid.getAdapter().getView(position, null, grid);
		return ((ColorDrawable) cell.getBackground()).getColor();
	}

	@Test
	public void oneChapterGoesToSdCardAndShowsAsPresent() throws Exception {
		TestApp.firstLaunch();
		BibleSelect books = Robolectric.buildActivity(BibleSelect.class,
				new Intent().putExtra("IntentEngKor", "Korean")).setup().get();
		GridView bookGrid = books.findViewById(R.id.grid);
		assertEquals(66, bookGrid.getAdapter().getCount());
		// Book positions count from 0: position 18 is sent as "18", yet the file lands in folder
		// 19; chapter position 22 is sent as "23" and saved as 023.mp3.
		assertEquals("시", ((TextView) bookGrid.getAdapter().getView(18, null, bookGrid)).getText().toString());
		bookGrid.performItemClick(null, 18, 18);
		Intent psalms = next(books, BibleSelect2.class);
		assertEquals("18", psalms.getStringExtra("IntentBook"));

		BibleSelect2 grid = Robolectric.buildActivity(BibleSelect2.class, psalms).setup().get();
		assertEquals("한글성경 다운로드", ((TextView) grid.findViewById(R.id.txtSpace9)).getText().toString());
		GridView chapterGrid = grid.findViewById(R.id.grid);
		assertEquals(150, chapterGrid.getAdapter().getCount());
		assertEquals(Color.WHITE, cellColour(grid, 22));
		chapterGrid.performItemClick(null, 22, 22);
		Intent chapter = next(grid, BibleSelectDw.class);
		assertEquals("23", chapter.getStringExtra("IntentChapter"));

		BibleSelectDw download = Robolectric.buildActivity(BibleSelectDw.class, chapter).setup().get();
		download.mThread.join();
		idle();
		assertArrayEquals(served("bible-audio.example", "kbible/old/19/023.mp3"), Files.readAllBytes(sd("kbible/old/19/023.mp3").toPath()));
		// The download leaves no file behind in the app's private files directory.
		assertEquals(0, download.getFilesDir().list().length);
		Intent back = next(download, BibleSelect2.class);
		assertEquals("18", back.getStringExtra("IntentBook"));

		BibleSelect2 again = Robolectric.buildActivity(BibleSelect2.class, back).setup().get();
		assertEquals(Color.LTGRAY, cellColour(again, 22));
		assertEquals(Color.WHITE, cellColour(again, 21));
		((GridView) again.findViewById(R.id.grid)).performItemClick(null, 22, 22);
		// Tapping a chapter already present shows the duplicate-download alert and starts no
		// download.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("중복다운로드!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertNull(shadowOf(again).getNextStartedActivity());

		// Book 23 shows 52 chapter cells.
		assertEquals(52, ((GridView) chapters("23", "Korean").findViewById(R.id.grid)).getAdapter().getCount());
	}

	@Test
	public void chapterMissingOnHostSavesNothingAndBackKeepsBook() throws Exception {
		TestApp.firstLaunch();
		Intent intent = new Intent().putExtra("IntentBook", "0").putExtra("IntentChapter", "4").putExtra("IntentEngKor", "English");
		BibleSelectDw download = Robolectric.buildActivity(BibleSelectDw.class, intent).setup().get();
		// Back is pressed before the download ends, so two BibleSelect2 starts follow, and both
		// must keep book "0".
		download.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		download.mThread.join();
		idle();
		assertFalse(sd("ebible/old/01/04.mp3").exists());
		Intent back = null;
		for (int started = 0; started < 2; started++) { // Back and the end of the download, in either order
			back = next(download, BibleSelect2.class);
			assertEquals("0", back.getStringExtra("IntentBook"));
		}
		BibleSelect2 grid = Robolectric.buildActivity(BibleSelect2.class, back).setup().get();
		assertEquals("영어성경 다운로드", ((TextView) grid.findViewById(R.id.txtSpace9)).getText().toString());
		// The missing chapter saves no file, so its cell stays white.
		assertEquals(Color.WHITE, cellColour(grid, 3));
	}

	@Test
	public void wholeBookFetchesEachChapterAndReturnsToGrid() throws Exception {
		TestApp.firstLaunch();
		// Book 0 in English has 50 chapters; the stub holds only 01 to 03, yet the progress still
		// reaches its maximum of 50 and the dialog is closed.
		BibleSelect2 grid = chapters("0", "English");
		grid.findViewById(R.id.btnDownall3).performClick();
		Intent all = next(grid, KoDown2.class);
		assertEquals("0", all.getStringExtra("TextIn"));

		KoDown2 download = Robolectric.buildActivity(KoDown2.class, all).setup().get();
		ProgressDialog progress = download.mProgress;
		assertEquals(50, progress.getMax());
		download.mThread.join();
		idle();
		for (String chapter : new String[] {"01", "02", "03"})
			assertArrayEquals(served("bible-audio.example", "ebible/old/01/" + chapter + ".mp3"),
					Files.readAllBytes(sd("ebible/old/01/" + chapter + ".mp3").toPath()));
		assertFalse(sd("ebible/old/01/04.mp3").exists());
		assertEquals(50, progress.getProgress());
		assertFalse(progress.isShowing());
		Intent back = next(download, BibleSelect2.class);
		assertEquals("0", back.getStringExtra("IntentBook"));
		assertEquals("English", back.getStringExtra("IntentEngKor"));
		assertEquals(Color.LTGRAY, cellColour(Robolectric.buildActivity(BibleSelect2.class, back).setup().get(), 2));
	}

	@Test
	public void wholeBibleKorean() throws Exception {
		// Arguments: setting screen, service, table of files, target folder, preferences name,
		// state key and stub host.
		wholeBible(DownSetting.class, NewsService.class, "filesize", "kbible", "DownSetting", "downstate", "downloads.example");
	}

	@Test
	public void wholeBibleEnglish() throws Exception {
		wholeBible(DownSettingEng.class, NewsServiceEng.class, "efilesize", "ebible", "eDownSetting", "edownstate", "www.biblesite.example");
	}

	/** The setting screen starts its service; the service fetches every down=0 row, then ends with its toast. */
	static <S extends Service> void wholeBible(Class<? extends Activity> setting, Class<S> service, String table,
			String dir, String prefs, String key, String host) throws Exception {
		TestApp.firstLaunch();
		// Setting up the screen starts the service; Robolectric only records the start, so the
		// test builds the service from that recorded intent.
		Activity screen = Robolectric.buildActivity(setting).setup().get();
		Intent start = shadowOf(screen).getNextStartedService();
		assertEquals(service.getName(), start.getComponent().getClassName());
		idle();

		ServiceController<S> controller = Robolectric.buildService(service, start).create().startCommand(0, 1);
		assertEquals("다운로드를 시작합니다.", ShadowToast.getTextOfLatestToast());
		// mThread is read by reflection because the type is known only as a Class parameter.
		Thread worker = (Thread) service.getDeclaredField("mThread").get(controller.get());
		worker.join();
		// runOneTask runs only the first posted task, so the completion notice can be checked
		// before the next idle clears it, shows the final toast, stops the service and turns the
		// state key off.
		shadowOf(Looper.getMainLooper()).runOneTask();
		NotificationManager manager = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification shown = shadowOf(manager).getNotification(R.layout.downsetting);
		assertTrue(shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString().endsWith(".mp3 다운로드완료"));
		assertEquals(setting.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
		idle();

		assertEquals("다운로드를 완료하였습니다", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(controller.get()).isStoppedBySelf());
		assertNull(shadowOf(manager).getNotification(R.layout.downsetting));
		assertFalse(screen.getSharedPreferences(prefs, Context.MODE_PRIVATE).getBoolean(key, true));
		SQLiteDatabase db = screen.openOrCreateDatabase("bible.db", Context.MODE_PRIVATE, null);
		Cursor c = db.rawQuery("select bookno, filename, down from " + table, null);
		// firstLaunch leaves 11 rows in the table; every one must end marked 1 with a file
		// matching the stub. Books below 40 go under old/ and the rest under new/.
		assertEquals(11, c.getCount());
		while (c.moveToNext()) {
			String path = dir + "/" + (c.getInt(0) < 40 ? "old/" : "new/") + c.getString(0) + "/" + c.getString(1);
			assertEquals(path, 1, c.getInt(2));
			assertArrayEquals(path, served(host, path), Files.readAllBytes(sd(path).toPath()));
		}
		c.close();
		db.close();
	}

	@Test
	public void turningDownloadOffStopsTheService() throws Exception {
		TestApp.firstLaunch();
		Activity screen = Robolectric.buildActivity(DownSetting.class).setup().get();
		ServiceController<NewsService> controller = Robolectric.buildService(NewsService.class,
				shadowOf(screen).getNextStartedService()).create().startCommand(0, 1);
		// btnDown while running stops the service, shows the wait toast and turns downstate off
		// before the worker ends.
		screen.findViewById(R.id.btnDown).performClick();
		assertEquals(NewsService.class.getName(), shadowOf(screen).getNextStoppedService().getComponent().getClassName());
		assertEquals("잠시만 기다리세요! 다운로드 중지중..", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.getSharedPreferences("DownSetting", Context.MODE_PRIVATE).getBoolean("downstate", true));
		// The worker ends only after destroy; its stop toast then shows, and rows not yet fetched
		// stay at down = 0.
		controller.destroy();
		controller.get().mThread.join();
		idle();
		assertEquals("다운로드를 중지합니다", ShadowToast.getTextOfLatestToast());
		SQLiteDatabase db = screen.openOrCreateDatabase("bible.db", Context.MODE_PRIVATE, null);
		Cursor c = db.rawQuery("select id from filesize where down = 0", null);
		assertTrue(c.getCount() > 0);
		c.close();
		db.close();
	}

	@Test
	public void trialRefusesWholeBibleDownload() throws Exception {
		TestApp.firstLaunch();
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		menu.findViewById(R.id.btndownload).performClick();
		KoDown1 down = Robolectric.buildActivity(KoDown1.class, next(menu, KoDown1.class)).setup().get();
		for (int button : new int[] {R.id.btnDownKorAll, R.id.btnDownEngAll}) {
			// Resetting the toasts first keeps a toast from the earlier button from passing the
			// check.
			ShadowToast.reset();
			down.findViewById(button).performClick();
			assertEquals("체험판에서는 전체다운로드를 지원하지 않습니다!", ShadowToast.getTextOfLatestToast());
			// Neither whole-Bible button starts a screen in the trial; the part button opens
			// BibleSelect in English.
			assertNull(shadowOf(down).getNextStartedActivity());
		}
		down.findViewById(R.id.btnDownEngPart).performClick();
		assertEquals("English", next(down, BibleSelect.class).getStringExtra("IntentEngKor"));
	}

	/** Runs a whole-Bible service over the down=0 rows; returns the first notice's text. */
	static String runService(Class<? extends Service> service) throws Exception {
		// The idle first drains what earlier steps posted; the service runs without an intent, and
		// its first notification text is returned before the closing idle clears it.
		idle();
		ServiceController<? extends Service> controller = Robolectric.buildService(service).create().startCommand(0, 1);
		((Thread) service.getDeclaredField("mThread").get(controller.get())).join();
		shadowOf(Looper.getMainLooper()).runOneTask();
		NotificationManager manager = (NotificationManager) controller.get().getSystemService(Context.NOTIFICATION_SERVICE);
		String text = shadowOf(manager).getNotification(R.layout.downsetting).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
		idle();
		return text;
	}

	@Test
	public void downloadsMakeTheFoldersTheyNeed() throws Exception {
		TestApp.firstLaunch();
		Context app = RuntimeEnvironment.getApplication();
		// With SdCardDir set, all four download paths must create their folders under external_sd.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("SdCardDir", "/external_sd").commit();
		Intent intent = new Intent().putExtra("IntentBook", "18").putExtra("IntentChapter", "23").putExtra("IntentEngKor", "Korean");
		BibleSelectDw one = Robolectric.buildActivity(BibleSelectDw.class, intent).setup().get();
		one.mThread.join();
		idle();
		assertArrayEquals(served("bible-audio.example", "kbible/old/19/023.mp3"), Files.readAllBytes(sd("external_sd/kbible/old/19/023.mp3").toPath()));
		// "TextIn" 42 in English downloads book folder 43, whose chapter 3 the stub serves.
		intent = new Intent().putExtra("TextIn", "42").putExtra("IntentEngKor", "English");
		KoDown2 book = Robolectric.buildActivity(KoDown2.class, intent).setup().get();
		book.mThread.join();
		idle();
		assertArrayEquals(served("bible-audio.example", "ebible/new/43/03.mp3"), Files.readAllBytes(sd("external_sd/ebible/new/43/03.mp3").toPath()));
		runService(NewsService.class);
		runService(NewsServiceEng.class);
		assertArrayEquals(served("downloads.example", "kbible/new/66/22.mp3"), Files.readAllBytes(sd("external_sd/kbible/new/66/22.mp3").toPath()));
		assertArrayEquals(served("www.biblesite.example", "ebible/old/19/119.mp3"), Files.readAllBytes(sd("external_sd/ebible/old/19/119.mp3").toPath()));
	}

	@Test
	public void chapterServedWithoutLengthLandsAndNoDialogStays() throws Exception {
		TestApp.firstLaunch();
		Intent intent = new Intent().putExtra("IntentBook", "0").putExtra("IntentChapter", "2").putExtra("IntentEngKor", "Korean");
		// Makes the stub send audio without a length; the finally resets it so later tests get
		// normal replies.
		StubServer.audioWithoutLength(true);
		try {
			BibleSelectDw download = Robolectric.buildActivity(BibleSelectDw.class, intent).setup().get();
			download.mThread.join();
			idle();
		} finally {
			StubServer.audioWithoutLength(false);
		}
		assertArrayEquals(served("bible-audio.example", "kbible/old/01/02.mp3"), Files.readAllBytes(sd("kbible/old/01/02.mp3").toPath()));
		// Only ProgressDialogs are checked, so other dialogs may stay showing.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) // mkoi's notice stays open
			assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
	}

	@Test
	public void failedDownloadsAreToldAsFailed() throws Exception {
		TestApp.firstLaunch();
		Intent intent = new Intent().putExtra("IntentBook", "0").putExtra("IntentChapter", "4").putExtra("IntentEngKor", "English");
		BibleSelectDw download = Robolectric.buildActivity(BibleSelectDw.class, intent).setup().get();
		download.mThread.join();
		idle();
		// Chapter 4 of book 0 is absent from the host, so the single-chapter download shows the
		// failure toast.
		assertEquals("다운로드에 실패하였습니다", ShadowToast.getTextOfLatestToast());

		SQLiteDatabase db = download.openOrCreateDatabase("bible.db", Context.MODE_PRIVATE, null);
		for (String table : new String[] {"filesize", "efilesize"}) { // one chapter the hosts do not hold
			// Marks every row done and adds one row the hosts do not hold, so each service's first
			// notice reports that chapter as failed.
			db.execSQL("update " + table + " set down = 1");
			db.execSQL("insert into " + table + " (bookno, filename, size, down) values ('01', '04.mp3', 100, 0)");
		}
		db.close();
		assertEquals("old/01/04.mp3 다운로드실패", runService(NewsService.class));
		assertEquals("old/01/04.mp3 다운로드실패", runService(NewsServiceEng.class));
	}
}
