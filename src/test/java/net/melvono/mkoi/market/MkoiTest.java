/*
 * Tests the launcher activity mkoi across its paths. On the first launch it installs bible.db and
 * abible.db, shows a notice dialog and sets preference flags. On a later launch it sends a licence
 * form to StubServer and opens Payment when refused, or opens ErrorPage when the host can't be
 * reached. A failed install is reported and retried on the next launch. Network failure is
 * simulated by pointing http.proxyPort at a port that was just closed.
 */
package net.melvono.mkoi.market;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MkoiTest {
	@Test
	public void firstLaunchInstallsDatabasesAndNoticeOpensMainMenu() throws Exception {
		mkoi start = TestApp.firstLaunch().get();
		// A length above zero checks that each file was actually written, not just created empty.
		for (String name : new String[] {"bible.db", "abible.db"})
			assertTrue(name, start.getDatabasePath(name).length() > 0);
		String[][] tables = {{"bible.db", "bibhrv"}, {"bible.db", "bibniv"}, {"abible.db", "bibkor"}};
		for (String[] table : tables) {
			SQLiteDatabase db = start.openOrCreateDatabase(table[0], Context.MODE_PRIVATE, null);
			// All three tables must hold 31 rows for book 1, chapter 1.
			Cursor c = db.rawQuery("select hrv from " + table[1] + " where bookno=1 and chapterno=1", null);
			assertEquals(table[1], 31, c.getCount());
			c.close();
			db.close();
		}

		AlertDialog notice = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(notice.isShowing());
		CheckBox again = notice.findViewById(R.id.checkbox);
		// The checkbox starts checked; unchecking it before confirming is what stores bPopup as
		// false.
		assertTrue(again.isChecked());
		again.setChecked(false);
		notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work posted by the button, so the start of MainMenu is
		// recorded.
		shadowOf(android.os.Looper.getMainLooper()).idle();

		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(MainMenu.class.getName(), next.getComponent().getClassName());
		assertTrue(start.isFinishing());
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(start);
		assertFalse(prefs.getBoolean("bPopup", true));
		assertTrue(prefs.getBoolean("bExistDB", false));
	}

	@Test
	public void laterLaunchIsRefusedByLicenceServerAndOpensPayment() throws Exception {
		TestApp.firstLaunch();
		mkoi again = Robolectric.buildActivity(mkoi.class).setup().get();
		// The form sent to the licence stub must begin with the hpno field.
		assertTrue(StubServer.lastLicenceForm().startsWith("hpno="));
		Intent next = shadowOf(again).getNextStartedActivity();
		assertEquals(Payment.class.getName(), next.getComponent().getClassName());
		assertEquals("승인요청하시기 바랍니다. Tel:02-0000-0000", ShadowToast.getTextOfLatestToast());
		assertTrue(again.isFinishing());
	}

	@Test
	public void unreachableLicenceHostOpensErrorPage() throws Exception {
		TestApp.firstLaunch();
		// Binding port 0 picks a free port, and closing it leaves nothing listening there, so
		// proxied connections are refused quickly.
		java.net.ServerSocket closed = new java.net.ServerSocket(0);
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		closed.close();
		mkoi again = Robolectric.buildActivity(mkoi.class).setup().get();
		assertEquals("인터넷이 연결상의 문제로 서버인증을 할 수 없습니다!", ShadowToast.getTextOfLatestToast());
		Intent next = shadowOf(again).getNextStartedActivity();
		assertEquals(ErrorPage.class.getName(), next.getComponent().getClassName());
		assertTrue(again.isFinishing());
		ErrorPage page = Robolectric.buildActivity(ErrorPage.class, next).setup().get();
		assertEquals("인터넷 연결에러입니다!", ((TextView) page.findViewById(R.id.txtError)).getText().toString());
	}

	@Test
	public void failedInstallIsReportedAndRunsAgainNextLaunch() throws Exception {
		TestApp.stub();
		File blocked = RuntimeEnvironment.getApplication().getDatabasePath("bible.db");
		// A directory with a child at the database path stops the install from writing bible.db.
		assertTrue(new File(blocked, "x").mkdirs());
		ActivityController<mkoi> controller = Robolectric.buildActivity(mkoi.class).setup();
		// Joining mThread waits for the install thread, and idling then delivers its result on the
		// main thread.
		controller.get().mThread.join();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("설치가 완료되지 않았습니다.", ShadowToast.getTextOfLatestToast());
		assertTrue(controller.get().isFinishing());
		assertFalse(PreferenceManager.getDefaultSharedPreferences(controller.get()).getBoolean("bExistDB", false));

		// The child must go first, because File.delete fails on a non-empty directory.
		new File(blocked, "x").delete();
		blocked.delete();
		mkoi again = TestApp.firstLaunch().get();
		assertTrue(again.getDatabasePath("bible.db").length() > 0);
		assertTrue(PreferenceManager.getDefaultSharedPreferences(again).getBoolean("bExistDB", false));
	}
}
