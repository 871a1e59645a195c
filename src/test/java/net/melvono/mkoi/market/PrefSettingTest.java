/*
 * Drives the word list into the settings screen through its first menu item, then checks that the
 * settings screen offers the expected keys and writes changes to the default shared preferences.
 * It also checks that Back returns to a word list that reads those settings back, and that Back
 * from a directly opened settings screen leads to the main menu. Each step uses the intent the
 * previous activity started, so the calls must run in this order.
 */
package net.melvono.mkoi.market;

import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrefSettingTest {
	@Test
	public void settingsAreStoredForTheirReadersAndBackReturnsToWordList() throws Exception {
		TestApp.firstLaunch();
		Vocabylist list = VocaTest.open(Vocabylist.class, "idx", "3");
		shadowOf(list).clickMenuItem(android.view.Menu.FIRST);
		PrefSetting pref = Robolectric.buildActivity(PrefSetting.class, VocaTest.next(list, PrefSetting.class)).setup().get();
		for (String key : new String[] {"SdCardDir", "bMenuStyle", "bBaptize"})
			assertNotNull(key, pref.findPreference(key));
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(pref);
		// TestApp.firstLaunch is expected to have left withengkor true in the default preference
		// store, the same store the setters below write into.
		assertTrue(prefs.getBoolean("withengkor", false));

		((ListPreference) pref.findPreference("listPref")).setValue("bibBR");
		((CheckBoxPreference) pref.findPreference("bVocalistSound")).setChecked(true);
		// The default passed here is not the value set, so a write that never reached the store
		// fails the assertion instead of passing.
		assertEquals("bibBR", prefs.getString("listPref", "bibhrv"));
		pref.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Vocabylist back = Robolectric.buildActivity(Vocabylist.class, VocaTest.next(pref, Vocabylist.class)).setup().get();
		// Joining the list's worker thread and then idling the main looper lets the rows it loads
		// reach the adapter before getView is called.
		back.mThread.join();
		VocaTest.idle();
		assertEquals("3", back.strIdx);

		// the word list's speech is now off
		View grace = back.getListAdapter().getView(0, null, back.getListView());
		grace.findViewById(R.id.toptext).performClick();
		assertEquals("은혜", ShadowToast.getTextOfLatestToast());
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		assertNull(shadowOf(tts).getLastSpokenText());

		PrefSetting fromMenu = VocaTest.open(PrefSetting.class);
		fromMenu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		VocaTest.next(fromMenu, MainMenu.class);
		// The default passed is true, so only a stored false passes; Back from the settings screen
		// must therefore have saved bMenuStyle off.
		assertFalse(prefs.getBoolean("bMenuStyle", true));
	}
}
