/*
 * Walks the hymn screens in Robolectric: from the main menu to a hymnal's range list, then to a
 * hymn's page and back, plus the search screen reached from either hymnal menu. Every move goes
 * through next. It takes the intent the current screen started, checks its class and that the
 * current screen is finishing, then builds and sets up a fresh activity from that intent, so each
 * test walks a chain of new screens rather than a live back stack. Lists are compared as
 * comma-joined ids read from each adapter row.
 */
package net.melvono.mkoi.market;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.view.KeyEvent;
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
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HymnTest {
	/**
	 * Runs before every test, so each one starts from whatever TestApp.firstLaunch leaves behind.
	 */
	@Before
	public void install() throws Exception {
		TestApp.firstLaunch();
	}

	/** The screen that `from` started last, asserted to be `type`, created with that intent. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity removes the intent from the shadow's queue, so a started screen
		// can be taken only once; if nothing was started the intent is null and getComponent
		// throws, failing the test.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// Requiring isFinishing checks that the old screen replaced itself instead of staying
		// underneath the new one.
		assertTrue(from.isFinishing());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The ids shown by a hymn list, in order. */
	static String ids(ListActivity list) {
		ListAdapter a = list.getListView().getAdapter();
		StringBuilder s = new StringBuilder();
		// Rows are inflated with a null convertView so each is built fresh; the comma goes only
		// before positions after 0, so rows with ids 1, 2, 3 and 5 give "1,2,3,5".
		for (int i = 0; i < a.getCount(); i++)
			s.append(i == 0 ? "" : ",").append(text(a.getView(i, null, list.getListView()), R.id.toptext1));
		return s.toString();
	}

	static View row(ListActivity list, int position) {
		return list.getListView().getAdapter().getView(position, null, list.getListView());
	}

	static void click(ListActivity list, int position) {
		ListView lv = list.getListView();
		// The row view is passed with the position used as both position and id, which is what the
		// list's click listener receives from a real tap.
		lv.performItemClick(row(list, position), position, position);
	}

	static void back(Activity a) {
		// Only ACTION_DOWN is sent, so the screen must react to back on key down.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	static <T extends Activity> T search(Activity menu, String word, Class<T> type) {
		((EditText) menu.findViewById(R.id.searchText1)).setText(word);
		menu.findViewById(R.id.btnSearch).performClick();
		return next(menu, type);
	}

	@Test
	public void newHymnalRangeListsHymnsOpensOneAndBackReturnsToRange() {
		MainMenu main = Robolectric.buildActivity(MainMenu.class).setup().get();
		main.findViewById(R.id.btnhymn).performClick();
		hymnMain menu = next(main, hymnMain.class);
		menu.findViewById(R.id.txt11).performClick();
		hymnNext2 list = next(menu, hymnNext2.class);
		assertEquals("1,2,3,5", ids(list));
		View r = row(list, 0);
		assertEquals(" 아침을 여는 찬양", text(r, R.id.toptext));
		assertEquals("예배(송영)", text(r, R.id.middletext));
		assertEquals("시 100:1", text(r, R.id.middletext2));
		assertEquals("(구)11", text(r, R.id.bottomtext));

		// Position 3 is the fourth row, which the ids string shows to be hymn 5.
		click(list, 3);
		hymnDisp disp = next(list, hymnDisp.class);
		assertEquals("5장 거룩하신 이름", text(disp.getWindow().getDecorView(), R.id.toptext3));
		assertEquals("예배(찬양) 시 8:1 연습곡 6/8박자", text(disp.getWindow().getDecorView(), R.id.toptext));
		assertTrue(text(disp.getWindow().getDecorView(), R.id.toptext2).startsWith("1. 거룩하신 주의 이름"));

		back(disp);
		// The list rebuilt from the hymn page's intent shows the same ids, so the page must pass
		// its range on when it goes back.
		assertEquals("1,2,3,5", ids(next(disp, hymnNext2.class)));
	}

	@Test
	public void oldHymnalRangeListsHymnsOpensOneAndCancelReturnsToRange() {
		MainMenu main = Robolectric.buildActivity(MainMenu.class).setup().get();
		main.findViewById(R.id.btnohymn).performClick();
		oHymnMain menu = next(main, oHymnMain.class);
		menu.findViewById(R.id.txt11).performClick();
		ohymnNext2 list = next(menu, ohymnNext2.class);
		assertEquals("1,2,4", ids(list));
		// Row 2 is hymn 4, whose cross-reference to the other hymnal appears in bottomtext.
		assertEquals("(새)8", text(row(list, 2), R.id.bottomtext));
		assertEquals("송 영", text(row(list, 2), R.id.middletext));

		click(list, 2);
		hymnDisp disp = next(list, hymnDisp.class);
		assertEquals("4장 은혜의 샘", text(disp.getWindow().getDecorView(), R.id.toptext3));
		assertEquals("송 영 사 55:1 연습곡 6/8박자", text(disp.getWindow().getDecorView(), R.id.toptext));
		assertTrue(text(disp.getWindow().getDecorView(), R.id.toptext2).contains("목마른 자"));

		// On the old-hymnal path the Cancel button does the same as back and reopens the range
		// list.
		disp.findViewById(R.id.btnCancel).performClick();
		assertEquals("1,2,4", ids(next(disp, ohymnNext2.class)));
	}

	@Test
	public void searchByNumberTitleAndLyricsOpensMatchAndBackReturnsToItsHymnal() {
		hymnMain menu = Robolectric.buildActivity(hymnMain.class).setup().get();
		// Searching for a number finds only that hymn.
		hymnSearch found = search(menu, "12", hymnSearch.class);
		assertEquals("12", ids(found));
		assertEquals("(구)61", text(row(found, 0), R.id.bottomtext));
		assertEquals("1. 내 맘에 흐르는 평안의 강물이여 2. 폭풍 속에서도 잔잔한 주의 평안",
				text(row(found, 0), R.id.middletext));

		back(found);
		// Back from the results starts a new hymnMain, and the next search runs from that new
		// menu.
		found = search(next(found, hymnMain.class), "저녁", hymnSearch.class);
		assertEquals("8", ids(found));
		back(found);
		found = search(next(found, hymnMain.class), "은혜", hymnSearch.class);
		// A lyric search matches hymns 2 and 5, so position 1 opens hymn 5.
		assertEquals("2,5", ids(found));
		click(found, 1);
		hymnDisp disp = next(found, hymnDisp.class);
		assertEquals("5장 거룩하신 이름", text(disp.getWindow().getDecorView(), R.id.toptext3));
		back(disp);
		// Back from a hymn opened through search lands on the menu of the hymnal that was
		// searched.
		next(disp, hymnMain.class);

		// The old hymnal also uses hymnSearch, but back from its hymn ends on oHymnMain.
		oHymnMain old = Robolectric.buildActivity(oHymnMain.class).setup().get();
		found = search(old, "어둠", hymnSearch.class);
		assertEquals("12", ids(found));
		assertEquals("(신)2", text(row(found, 0), R.id.bottomtext));
		click(found, 0);
		disp = next(found, hymnDisp.class);
		assertEquals("12장 빛 되신 주", text(disp.getWindow().getDecorView(), R.id.toptext3));
		back(disp);
		next(disp, oHymnMain.class);
	}

	@Test
	public void emptySearchBoxShowsToastAndStays() {
		hymnMain menu = Robolectric.buildActivity(hymnMain.class).setup().get();
		menu.findViewById(R.id.btnSearch).performClick();
		assertEquals("검색어를 입력하세요", ShadowToast.getTextOfLatestToast());
		// A null here means the empty search started nothing.
		assertNull(shadowOf(menu).getNextStartedActivity());
		assertFalse(menu.isFinishing());
	}

	@Test
	public void hymnWithNoRowGoesBackToItsList() {
		// No row exists for hymn "999", so the page starts hymnNext2 at once, and the range given
		// as TextIn2 becomes that list's TextIn.
		hymnDisp disp = Robolectric.buildActivity(hymnDisp.class, new Intent().putExtra("TextIn", "999")
				.putExtra("TextIn2", "1-8").putExtra("fromWhere", "new")).setup().get();
		assertEquals("1-8", next(disp, hymnNext2.class).getIntent().getStringExtra("TextIn"));
	}
}
