/*
 * Robolectric tests of the verse screens. One test walks from the main menu through the category
 * and sub-topic lists into SMSSend and shares one verse three ways. The other opens SMSSend on a
 * sub-topic that has no verses. Both tests first run TestApp.firstLaunch so the databases exist.
 * The intent each screen starts, read with next, is the input used to build the next screen.
 */
package net.melvono.mkoi.market;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SMSSendTest {
	/**
	 * Builds SMSSend from the same three extras the topic list passes on. It then joins mThread
	 * and idles the main looper, so the work of that thread and anything it queued are done before
	 * the caller asserts.
	 */
	static SMSSend open(String code1, String code2, String subject) throws InterruptedException {
		Intent intent = new Intent().putExtra("Code1", code1).putExtra("Code2", code2).putExtra("Code2String", subject);
		SMSSend verses = Robolectric.buildActivity(SMSSend.class, intent).setup().get();
		verses.mThread.join();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return verses;
	}

	static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void categoryAndSubTopicListVersesAndShareOne() throws Exception {
		TestApp.firstLaunch();
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		menu.findViewById(R.id.btnsms).performClick();
		SMSMain categories = Robolectric.buildActivity(SMSMain.class, next(menu)).setup().get();
		categories.findViewById(R.id.btn01).performClick();
		smsNext topics = Robolectric.buildActivity(smsNext.class, next(categories)).setup().get();
		assertEquals(10, topics.getListAdapter().getCount());
		topics.getListView().performItemClick(null, 0, 0);
		Intent picked = next(topics);
		assertEquals("1", picked.getStringExtra("Code1"));
		assertEquals("1", picked.getStringExtra("Code2"));

		// Code2 is given as the literal "1"; the assertion above has already shown that this
		// equals the picked value.
		SMSSend verses = open(picked.getStringExtra("Code1"), "1", picked.getStringExtra("Code2String"));
		assertEquals("가족을 위한 약속>>경제적 스트레스", ((TextView) verses.findViewById(R.id.txtboard)).getText().toString());
		assertEquals(3, verses.getListAdapter().getCount());
		TextView row = verses.getListAdapter().getView(1, null, verses.getListView()).findViewById(R.id.toptext);
		String verse = "먼저 그 나라와 의를 구하면 나머지도 더하신다 (마6:33)";
		assertEquals(verse, row.getText().toString());

		// Each pass long-clicks the same row and picks dialog item 0, 1 or 2. The asserts below
		// expect an SMS intent, a plain send and a chooser, in that order.
		Intent[] sent = new Intent[3];
		for (int which = 0; which < 3; which++) {
			row.performLongClick();
			AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			shadowOf(dialog).clickOnItem(which);
			sent[which] = next(verses);
		}
		assertEquals(Intent.ACTION_SENDTO, sent[0].getAction());
		assertEquals("sms:", sent[0].getDataString());
		assertEquals(verse, sent[0].getStringExtra("sms_body"));
		assertEquals(Intent.ACTION_SEND, sent[1].getAction());
		assertEquals(verse, sent[1].getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(Intent.ACTION_CHOOSER, sent[2].getAction());
		// A chooser carries the real share intent in EXTRA_INTENT, so the verse text is read from
		// that inner intent.
		Intent sns = sent[2].getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(verse, sns.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void subTopicWithoutVersesSaysSoAndReturnsToMainMenu() throws Exception {
		TestApp.firstLaunch();
		// After the first launch, sub-topic 1 of category 2 is expected to hold no verses, so
		// SMSSend toasts, starts MainMenu and finishes itself.
		SMSSend verses = open("2", "1", "고난당할때");
		assertEquals("해당하는 말씀이 없습니다.", ShadowToast.getTextOfLatestToast());
		assertEquals(MainMenu.class.getName(), next(verses).getComponent().getClassName());
		assertTrue(verses.isFinishing());
	}
}
