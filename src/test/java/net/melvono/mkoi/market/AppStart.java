/*
 * Drives the launcher through one start under Robolectric. TestApp.firstLaunch returns the first
 * mkoi activity, whose two database files are measured, and the latest alert dialog is printed and
 * confirmed. After the main looper idles, the intent mkoi started next is used to build MainMenu,
 * whose visible texts are printed. Output goes to standard out, and nothing is asserted.
 */
package net.melvono.mkoi.market;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on this machine (README): Robolectric is the device, the stand-in hosts serve the app's URLs.
 * Launches the launcher activity mkoi, lets its first launch install the databases, answers the notice dialog
 * and prints what each screen shows. Not part of the test suite: run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() throws Exception {
		mkoi first = TestApp.firstLaunch().get();
		System.out.println("== mkoi: databases installed: " + first.getDatabasePath("bible.db").length() + " + "
				+ first.getDatabasePath("abible.db").length() + " bytes");
		// Taken as the most recently shown dialog, so no other dialog may appear after the notice.
		AlertDialog notice = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		System.out.println("== notice dialog");
		print(notice.getWindow().getDecorView(), "  ");
		notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs the work posted by the click, so the next activity start is recorded before
		// it is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// getNextStartedActivity takes the recorded intent, so MainMenu is built from what mkoi
		// actually started.
		Activity menu = Robolectric.buildActivity(MainMenu.class, shadowOf(first).getNextStartedActivity()).setup().get();
		System.out.println("== MainMenu");
		print(menu.getWindow().getDecorView(), "  ");
	}

	/**
	 * Depth-first over the view tree: a non-visible view is skipped with its whole subtree, and
	 * each TextView with non-empty text is printed. indent is passed down unchanged, so the output
	 * is flat.
	 */
	static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent);
	}
}
