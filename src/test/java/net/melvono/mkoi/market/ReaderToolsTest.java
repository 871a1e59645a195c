/*
 * Exercises the Korean and English Bible readers' chapter audio, font and volume drawers, verse
 * sharing, word dictionary and lifecycle cleanup. Audio files are empty files on the emulated SD
 * card or streamed sources, which are made playable by registering a duration with
 * ShadowMediaPlayer before a reader loads them. Time moves only when idleFor advances the main
 * looper, so playback position, verse scrolling and chapter end are all driven from there. The
 * readers are opened through the helpers shared with BibleReaderTest, and settings saved by one
 * reader are checked again in a freshly opened one.
 */
package net.melvono.mkoi.market;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Selection;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

import static net.melvono.mkoi.market.BibleReaderTest.click;
import static net.melvono.mkoi.market.BibleReaderTest.dialog;
import static net.melvono.mkoi.market.BibleReaderTest.english;
import static net.melvono.mkoi.market.BibleReaderTest.idle;
import static net.melvono.mkoi.market.BibleReaderTest.korean;
import static net.melvono.mkoi.market.BibleReaderTest.next;
import static net.melvono.mkoi.market.BibleReaderTest.open;
import static net.melvono.mkoi.market.BibleReaderTest.press;
import static net.melvono.mkoi.market.BibleReaderTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReaderToolsTest {
	@Before
	public void install() throws Exception {
		TestApp.firstLaunch();
	}

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Tells the device's player that it can play this file or URL, and for how long. */
	static void playable(String source, int ms) {
		// Registers a duration and no preparation delay for the source, so the shadow player has
		// media info for it and can report playback positions and completion.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), Uri.parse(source)), new ShadowMediaPlayer.MediaInfo(ms, 0));
	}

	static void assertPlays(String source, ShadowMediaPlayer player) {
		// Both sides go through DataSource.toDataSource, so a file path and a URL are compared in
		// the same form the player stored.
		assertEquals(DataSource.toDataSource(app(), Uri.parse(source)), player.getDataSource());
	}

	static void idleFor(int seconds) {
		// Advances the main looper clock by the given seconds and runs every task that falls due,
		// including the player's progress and completion callbacks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	static float sp(float size) {
		// Converts sp to pixels with the app's display metrics, because TextView.getTextSize
		// reports pixels.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, app().getResources().getDisplayMetrics());
	}

	/** A book's chapter files in this folder of the SD card, each playable for 160 s. */
	static File chaptersOnSdCard(String dir, int chapters) throws Exception {
		// Files go under the external storage root, where the readers look for chapter audio
		// first.
		File folder = new File(Environment.getExternalStorageDirectory(), dir);
		folder.mkdirs();
		for (int i = 1; i <= chapters; i++) {
			// %02d pads single digits, so chapter 5 becomes 05.mp3, while a chapter of 119 stays
			// 119.mp3.
			File mp3 = new File(folder, String.format("%02d.mp3", i));
			// The files are left empty; the media info registered on the next line is what lets
			// them play for 160 s.
			mp3.createNewFile();
			playable(mp3.getPath(), 160000);
		}
		return folder;
	}

	@Test
	public void chapterAudioFromTheSdCardFollowsTheVersesStepsChaptersAndReplays() throws Exception {
		File folder = chaptersOnSdCard("kbible/old/01", 50);
		BasicLayout reader = korean("1", "1", "5");
		// The first stop click loads the chapter without starting it, which is why the play button
		// is the one shown.
		click(reader, R.id.stop);
		assertEquals(View.VISIBLE, reader.findViewById(R.id.play).getVisibility());
		assertPlays(folder + "/01.mp3", shadowOf(reader.mPlayer));
		// The player is already moved to the start of verse 5, the verse the reader was opened at.
		assertEquals(24000, reader.mPlayer.getCurrentPosition());

		click(reader, R.id.play);
		idleFor(13);
		// Thirteen seconds from 24000 ms must bring the position to at least 37000 ms.
		assertTrue(reader.mPlayer.getCurrentPosition() >= 37000);
		int verse7 = 0;
		for (int i = 0; i < 6; i++)
			verse7 += reader.textView[i].getHeight();
		assertTrue(verse7 > 0);
		assertEquals(verse7, ((ScrollView) reader.findViewById(R.id.id_multi_single_scroll)).getScrollY());

		click(reader, R.id.next);
		assertPlays(folder + "/02.mp3", shadowOf(reader.mPlayer));
		assertTrue(reader.mPlayer.isPlaying());
		TableLayout table = (TableLayout) reader.findViewById(R.id.rTable);
		// Stepping the audio to the next chapter also refills the verse table from chapter 2,
		// verse 1.
		assertTrue(text(table.getChildAt(0)).contains("창2:1"));

		click(reader, R.id.btnreplay);
		// Running 161 s passes the 160 s chapter length, so completion fires; with replay on, the
		// same file restarts from near 0.
		idleFor(161);
		assertPlays(folder + "/02.mp3", shadowOf(reader.mPlayer));
		assertTrue(reader.mPlayer.isPlaying() && reader.mPlayer.getCurrentPosition() < 2000);
		// A second replay click turns replay off, so the next completion moves on to chapter 3 and
		// its verses.
		click(reader, R.id.btnreplay);
		idleFor(161);
		assertPlays(folder + "/03.mp3", shadowOf(reader.mPlayer));
		assertTrue(text(table.getChildAt(0)).contains("창3:1"));
		click(reader, R.id.play);
		assertFalse(reader.mPlayer.isPlaying());

		reader = korean("1", "1", "29");
		// Moving to the next chapter by the page button then loading audio starts chapter 2 at
		// position 0, not at the earlier verse's offset.
		click(reader, R.id.btnNext);
		click(reader, R.id.stop);
		assertPlays(folder + "/02.mp3", shadowOf(reader.mPlayer));
		assertEquals(0, reader.mPlayer.getCurrentPosition());
	}

	@Test
	public void replayAtABooksLastChapterPlaysThatChapterAgainInBothReaders() throws Exception {
		File folder = chaptersOnSdCard("kbible/new/66", 22);
		BasicLayout reader = korean("66", "22", "1");
		click(reader, R.id.stop);
		click(reader, R.id.play);
		click(reader, R.id.btnreplay);
		// At the book's last chapter, completion with replay on plays that chapter again instead
		// of moving on.
		idleFor(161);
		assertPlays(folder + "/22.mp3", shadowOf(reader.mPlayer));
		assertTrue(reader.mPlayer.isPlaying());

		folder = chaptersOnSdCard("ebible/new/66", 22);
		eBasicLayout english = english("66", "22", "1", "21");
		click(english, R.id.stop);
		click(english, R.id.play);
		click(english, R.id.btnreplay);
		idleFor(161);
		assertPlays(folder + "/22.mp3", shadowOf(english.mPlayer));
		assertTrue(english.mPlayer.isPlaying());
	}

	@Test
	public void withoutLocalFilesTheReadersStreamTheChapterAndSeekToATappedVerse() throws Exception {
		playable("http://media.example/mdata/kbible/old/19/119.mp3", 1100000);
		playable("http://media.example/mdata/ebible/old/19/119.mp3", 1100000);
		BasicLayout reader = korean("19", "119", "100");
		click(reader, R.id.stop);
		// With no local file the reader toasts before switching to the streamed source.
		assertEquals("인터넷으로 연결합니다 .", ShadowToast.getTextOfLatestToast());
		assertPlays("http://media.example/mdata/kbible/old/19/119.mp3", shadowOf(reader.mPlayer));
		// The streamed chapter starts at 594000 ms for verse 100, the verse the reader was opened
		// at.
		assertEquals(594000, reader.mPlayer.getCurrentPosition());

		eBasicLayout english = english("19", "119", "1", "176");
		click(english, R.id.stop);
		assertPlays("http://media.example/mdata/ebible/old/19/119.mp3", shadowOf(english.mPlayer));
		// Index 100 is the label for verse 101, since the arrays count from 0.
		assertEquals("101절 듣기", english.textView2_2[100].getText().toString());
		english.textView2_2[100].performClick();
		idle();
		// Tapping the label seeks to that verse's start less 500 ms, after the main looper runs
		// the posted seek.
		assertEquals(600000 - 500, english.mPlayer.getCurrentPosition());
	}

	@Test
	public void fontSizeAndVolumeDrawersAreSavedAndUsedAgain() throws Exception {
		BasicLayout reader = korean("1", "1", "1");
		click(reader, R.id.setFont);
		((SeekBar) reader.findViewById(R.id.seekbar)).setProgress(30);
		// A seek bar progress of 30 becomes a 30 sp verse size at once.
		assertEquals(sp(30), reader.textView[0].getTextSize(), 0.01);
		click(reader, R.id.setFont);
		click(reader, R.id.btnSound);
		((SeekBar) reader.findViewById(R.id.sound_seekbar)).setProgress(7);
		click(reader, R.id.btnSound2);
		AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
		assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		SharedPreferences saved = app().getSharedPreferences("BasicLayout", Context.MODE_PRIVATE);
		// The font size is saved as a float and the volume as an int in the BasicLayout
		// preferences.
		assertEquals(30f, saved.getFloat("StProgress", 0), 0);
		assertEquals(7, saved.getInt("StProgress2", 0));

		// The volume is changed outside the reader, so the check below only passes if reopening
		// applies the saved 7 again.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
		reader = korean("1", "1", "1");
		assertEquals(sp(30), reader.textView[0].getTextSize(), 0.01);
		assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		eBasicLayout english = english("1", "1", "1", "31");
		assertEquals(7, ((SeekBar) english.findViewById(R.id.sound_seekbar)).getProgress());
		// The English reader shares the saved volume but not the Korean font size, starting at
		// 22.5 sp.
		assertEquals(sp(22.5f), english.textView[0].getTextSize(), 0.01);
		click(english, R.id.setFont);
		((SeekBar) english.findViewById(R.id.seekbar)).setProgress(26);
		click(english, R.id.setFont2);
		english = english("1", "1", "1", "31");
		assertEquals(sp(26), english.textView[0].getTextSize(), 0.01);
		// The English reader's second text line is sized 3 sp below the main size, so 26 gives 23.
		assertEquals(sp(23), english.textView3[0].getTextSize(), 0.01);
	}

	@Test
	public void checkedVersesGoOutBySmsEmailAndSns() throws Exception {
		BasicLayout reader = korean("1", "1", "1");
		reader.chkBox[0].setChecked(true);
		reader.chkBox[2].setChecked(true);
		click(reader, R.id.btnSMS);
		Intent sms = shadowOf(reader).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO + " sms:", sms.getAction() + " " + sms.getDataString());
		String verses = sms.getStringExtra("sms_body");
		// Only the checked verses 1 and 3 are sent, each under its book, chapter and verse
		// heading, and unchecked verse 2 is left out.
		assertTrue(verses.contains("창세기 1장 1절") && verses.contains("창세기 1장 3절") && !verses.contains("1장 2절"));
		click(reader, R.id.btnemail);
		Intent mail = shadowOf(reader).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals(verses, mail.getStringExtra(Intent.EXTRA_TEXT));
		reader.findViewById(R.id.rTable).performLongClick();
		// Item 4 of the dialog that a long press on the verse table opens sends the same text
		// through a chooser.
		shadowOf(dialog()).clickOnItem(4);
		Intent sns = shadowOf(reader).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, sns.getAction());
		assertEquals(verses, ((Intent) sns.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

		eBasicLayout english = english("1", "1", "1", "31");
		english.chkBox[1].setChecked(true);
		click(english, R.id.btnSMS);
		verses = shadowOf(english).getNextStartedActivity().getStringExtra("sms_body");
		// An English share carries the English sentence together with its Korean heading.
		assertTrue(verses.contains("This is the word of Genesis chapter 1 verse 2.") && verses.contains("창세기 1장 2절"));
		click(english, R.id.btnText);
		assertEquals(verses, shadowOf(english).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
	}

	/** Two quick taps on a word of an English verse, as LinkMovementMethod selects the word tapped. */
	static void doubleTap(TextView verse, String word) {
		Spannable text = (Spannable) verse.getText();
		// The first occurrence of the word is used, and the span found at its start is the
		// clickable word that holds it.
		int start = text.toString().indexOf(word);
		ClickableSpan span = text.getSpans(start, start, ClickableSpan.class)[0];
		// The selection is set to the span's bounds before the clicks, because the reader reads
		// the tapped word from the selection.
		Selection.setSelection(text, text.getSpanStart(span), text.getSpanEnd(span));
		// Two onClick calls in a row stand in for a double tap.
		span.onClick(verse);
		span.onClick(verse);
	}

	static MsgBox lookUp(Intent intent) throws Exception {
		MsgBox box = open(MsgBox.class, intent);
		// The dictionary search runs on mThread, so the result is only ready after joining it and
		// running the main looper.
		box.mThread.join();
		idle();
		return box;
	}

	static String result(MsgBox box) {
		return ((EditText) box.findViewById(R.id.result)).getText().toString();
	}

	@Test
	public void doubleTappedWordShowsTheDictionaryEntryAndItsSavedMemoShowsUnderTheVerse() throws Exception {
		eBasicLayout reader = english("1", "1", "3", "31");
		doubleTap(reader.textView[2], "word");
		Intent intent = next(reader, MsgBox.class);
		assertEquals("word 1/1/3", intent.getStringExtra("SearchWord") + " " + intent.getStringExtra("strBookno") + "/"
				+ intent.getStringExtra("strChapterno") + "/" + intent.getStringExtra("strVerseno"));
		MsgBox box = lookUp(intent);
		assertTrue(result(box).startsWith("영한사전"));
		assertTrue(result(box).contains("[명사] 말, 말씀, 단어"));
		// btn1 reads the looked-up word aloud, which PrayerDicTest.spoken reports.
		click(box, R.id.btn1);
		assertEquals("word", PrayerDicTest.spoken());

		click(box, R.id.btnSave);
		// Item 2 of the save dialog opens the memo dialog whose results and contents fields are
		// filled here.
		shadowOf(dialog()).clickOnItem(2);
		AlertDialog memo = dialog();
		((EditText) memo.findViewById(R.id.results)).setText("말씀");
		((EditText) memo.findViewById(R.id.contents)).setText("태초의 말씀");
		press(memo, AlertDialog.BUTTON_POSITIVE);
		assertEquals("word를 단어장에 저장하였습니다.", ShadowToast.getTextOfLatestToast());

		reader = english("1", "1", "1", "31");
		String under = reader.textView4[2].getText().toString();
		// On reopening, the memo shows under verse 3 as word:memo text, next to the verse's other
		// content.
		assertTrue(under, under.contains("light") && under.contains("word:태초의 말씀"));
	}

	@Test
	public void wordTheDictionaryLacksGetsTheSearchAgainHintAndASecondSearchFindsTheBaseForm() throws Exception {
		MsgBox box = lookUp(BibleReaderTest.intent(MsgBox.class, "SearchWord", "Shepherds", "strBookno", "19",
				"strChapterno", "23", "strVerseno", "1"));
		assertEquals("단어검색 버튼을 클릭하여 원형으로 검색해 보세요!", result(box));
		click(box, R.id.btnSearch);
		AlertDialog again = dialog();
		// The search-again dialog starts with the looked-up word in lower case.
		assertEquals("shepherds", ((EditText) again.findViewById(R.id.subject)).getText().toString());
		((EditText) again.findViewById(R.id.subject)).setText("shepherd");
		press(again, AlertDialog.BUTTON_POSITIVE);
		// A second search runs on mThread again, so it is joined and idled before the result is
		// read.
		box.mThread.join();
		idle();
		assertTrue(result(box).contains("목자, 양치기"));
	}

	@Test
	public void readerLetsGoOfItsWakeLockPlayersAndCallListenerWhenItEnds() throws Exception {
		chaptersOnSdCard("kbible/old/01", 50);
		ActivityController<BasicLayout> screen = Robolectric.buildActivity(BasicLayout.class,
				BibleReaderTest.intent(BasicLayout.class, "intendBook", "1", "intendChapter", "1", "intendVerse", "1")).create();
		PowerManager.WakeLock first = ShadowPowerManager.getLatestWakeLock();
		BasicLayout reader = screen.start().postCreate(null).resume().visible().get();
		reader.mThread.join();
		idle();
		click(reader, R.id.stop);
		MediaPlayer player = reader.mPlayer;
		// Clicking stop again twice leaves the first player in the END state.
		click(reader, R.id.stop);
		click(reader, R.id.stop);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());

		player = reader.mPlayer;
		screen.pause().stop().destroy();
		// Destroying the reader must release its wake lock and current player and leave no phone
		// state flags registered.
		assertFalse(first.isHeld());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		TelephonyManager phone = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
		assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf(phone).getEventFlags());
	}

	@Test
	public void englishAudioBarOpenedAgainReleasesTheFormerPlayer() throws Exception {
		chaptersOnSdCard("ebible/old/01", 50);
		eBasicLayout english = english("1", "1", "1", "31");
		click(english, R.id.stop);
		MediaPlayer first = english.mPlayer;
		click(english, R.id.stop);
		click(english, R.id.stop);
		// Reopening the English audio bar releases the former player and prepares a new one.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(english.mPlayer).getState());
	}

	@Test
	public void englishReaderLeavesTheCallStateWhenDestroyed() throws Exception {
		ActivityController<eBasicLayout> screen = Robolectric.buildActivity(eBasicLayout.class, BibleReaderTest.intent(
				eBasicLayout.class, "intendBook", "1", "intendChapter", "1", "intendVerse", "1", "intendtVerse", "31")).setup();
		screen.get().mThread.join();
		idle();
		TelephonyManager phone = (TelephonyManager) screen.get().getSystemService(Context.TELEPHONY_SERVICE);
		assertEquals(PhoneStateListener.LISTEN_CALL_STATE, shadowOf(phone).getEventFlags());
		screen.pause().stop().destroy();
		// On destroy, the reader registers its own listener again with LISTEN_NONE, clearing the
		// call-state events.
		assertEquals(screen.get().listener, shadowOf(phone).getListener());
		assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf(phone).getEventFlags());
	}

	@Test
	public void readersVolumeKeysStepTheVolumeOnce() throws Exception {
		eBasicLayout english = english("1", "1", "1", "31");
		AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
		assertTrue(english.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		// Each key press changes the music volume by one step, from 4 to 5 and back, and the key
		// is reported as handled.
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertTrue(english.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		BasicLayout korean = BibleReaderTest.korean("1", "1", "1");
		assertTrue(korean.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
	}
}
