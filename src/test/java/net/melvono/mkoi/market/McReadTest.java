/*
 * Tests the reading-plan screens against bible.db as it is after TestApp.firstLaunch. open turns
 * alternating key and value strings into intent extras and builds a screen. next only checks and
 * returns the started intent, so each test decides whether to build the following screen. Marking
 * a reading as read is checked in two places: the readbible row and the chart's text and
 * background colours. Counts of verses come from counting a marker phrase in the verse text.
 */
package net.melvono.mkoi.market;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Daily reading plan: McRead (a day's four readings), McDisp (one reading, mark read), McReadChart (a month). */
@RunWith(RobolectricTestRunner.class)
public class McReadTest {
	@Before
	public void install() throws Exception {
		TestApp.firstLaunch();
	}

	/**
	 * Extras are read in pairs (key at i, value at i + 1), so an odd count throws
	 * ArrayIndexOutOfBoundsException; open(McRead.class, "strMonth", "1", "strDay", "2") sets two
	 * extras.
	 */
	static <T extends Activity> T open(Class<T> screen, String... extras) {
		Intent intent = new Intent();
		for (int i = 0; i < extras.length; i += 2)
			intent.putExtra(extras[i], extras[i + 1]);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/**
	 * Unlike HymnTest.next, this neither checks that the source is finishing nor builds the
	 * target.
	 */
	static Intent next(Activity from, Class<?> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void mainMenuOpensTodaysReadingsAndTheChart_aDateShowsItsFourReadings() {
		MainMenu menu = open(MainMenu.class);
		menu.findViewById(R.id.btnmac).performClick();
		McRead today = Robolectric.buildActivity(McRead.class, next(menu, McRead.class)).setup().get();
		Calendar now = Calendar.getInstance();
		// Calendar.MONTH is zero-based, hence the + 1; on January 2 the expected title starts "1월
		// 2일".
		assertEquals((now.get(Calendar.MONTH) + 1) + "월 " + now.get(Calendar.DATE) + "일 성경읽기표", text(today, R.id.txtTitle));
		menu = open(MainMenu.class);
		menu.findViewById(R.id.btnmac2).performClick();
		next(menu, McReadChart.class);

		// Month and day passed as extras replace today's date.
		McRead read = open(McRead.class, "strMonth", "1", "strDay", "2");
		assertEquals("1월 2일 성경읽기표", text(read, R.id.txtTitle));
		assertEquals("시편 23", text(read, R.id.txtcon1));
		assertEquals("출애굽기 20:1-17", text(read, R.id.txtcon2));
		assertEquals("창세기 1,2:1-3", text(read, R.id.txtcon3));
		assertEquals("시편 119:1-24", text(read, R.id.txtcon4));
		// The third button opens reading 3; the intent carries it as readSector "3", with the date
		// as strings.
		read.findViewById(R.id.btn3).performClick();
		Intent disp = next(read, McDisp.class);
		assertEquals("3", disp.getStringExtra("readSector"));
		assertEquals("1", disp.getStringExtra("strMonth"));
		assertEquals("2", disp.getStringExtra("strDay"));
		assertTrue(read.isFinishing());
	}

	@Test
	public void readingShowsItsVersesAndMarkingItReadCountsInTheTableAndTheChart() throws Exception {
		McReadChart before = open(McReadChart.class, "strMonth", "1");
		// The chart arrays are indexed by day minus one, so index 1 is January 2, which is still
		// unread here.
		assertEquals(Color.BLACK, before.sector3Views[1].getCurrentTextColor());

		McDisp disp = open(McDisp.class, "strMonth", "1", "strDay", "2", "readSector", "3");
		String verses = text(disp, R.id.middletext2);
		assertTrue(verses, verses.startsWith("창1:1 "));
		assertTrue(verses, verses.contains("창2:3 창세기 2장 3절 말씀입니다."));
		// split drops only trailing empty strings, and each verse ends with a period after the
		// marker, so pieces minus one equals the marker count; "1,2:1-3" is chapter 1 (31 verses)
		// plus 2:1-3, which gives 34.
		assertEquals(34, verses.split("말씀입니다").length - 1);
		disp.findViewById(R.id.btnGoto).performClick();
		assertEquals("읽기를 완료하였습니다", ShadowToast.getTextOfLatestToast());
		// McRead is restarted with no extras, so it falls back to today's date.
		assertTrue(next(disp, McRead.class).getExtras() == null);
		assertTrue(disp.isFinishing());

		SQLiteDatabase db = disp.openOrCreateDatabase("bible.db", Context.MODE_PRIVATE, null);
		Cursor c = db.rawQuery("select readck, readck2, preadck, preadck2 from readbible where rmonth=1 and rday=2", null);
		c.moveToFirst();
		// Marking reading 3 sets only preadck, and the other three flags stay 0.
		assertEquals("0 0 1 0", c.getInt(0) + " " + c.getInt(1) + " " + c.getInt(2) + " " + c.getInt(3));
		c.close();
		db.close();

		McReadChart after = open(McReadChart.class, "strMonth", "1");
		assertEquals(Color.MAGENTA, after.sector3Views[1].getCurrentTextColor());
		// A read entry is shown with magenta text on this fixed background colour.
		assertEquals(Color.rgb(16, 74, 111), ((ColorDrawable) after.sector3Views[1].getBackground()).getColor());
	}

	@Test
	public void readingTakesEveryReferenceForm() {
		// January day, its first reading, the first verse shown and how many verses
		Object[][] forms = {{"1", "1", "창1:1", 31}, {"3", "2-3", "창2:1", 49}, {"4", "2,3", "창2:1", 49},
				{"5", "20:1-17", "출20:1", 17}, {"6", "1:26-2:3", "창1:26", 9}, {"7", "2-3:7", "창2:1", 32},
				{"8", "1,2:1-3", "창1:1", 34}};
		// Each form is checked on its own January day: "2-3" gives 25 + 24 = 49 verses, "2-3:7"
		// gives 25 + 7 = 32, and "1:26-2:3" gives 6 + 3 = 9.
		for (Object[] form : forms) {
			McRead read = open(McRead.class, "strMonth", "1", "strDay", (String) form[0]);
			// endsWith checks that the reference follows the book name after a space.
			assertTrue(text(read, R.id.txtcon1).endsWith(" " + form[1]));
			read.findViewById(R.id.btn1).performClick();
			McDisp disp = Robolectric.buildActivity(McDisp.class, next(read, McDisp.class)).setup().get();
			String verses = text(disp, R.id.middletext2);
			assertTrue(verses, verses.startsWith(form[2] + " "));
			assertEquals((String) form[1], form[3], verses.split("말씀입니다").length - 1);
		}
	}

	@Test
	public void chartShowsAMonthMovesToItsNeighboursAndOpensADate() {
		McReadChart chart = open(McReadChart.class, "strMonth", "2");
		TableLayout table = (TableLayout) chart.findViewById(R.id.rTable);
		// One header row plus one row per day; February is laid out with 29 days.
		assertEquals(1 + 29, table.getChildCount());
		TableRow header = (TableRow) table.getChildAt(0);
		assertEquals("<<", ((TextView) header.getChildAt(0)).getText().toString());
		assertEquals("2月", ((TextView) header.getChildAt(2)).getText().toString());
		assertEquals(">>", ((TextView) header.getChildAt(4)).getText().toString());
		TableRow first = (TableRow) table.getChildAt(1);
		assertEquals("2/1", ((TextView) first.getChildAt(0)).getText().toString());
		assertEquals("창 1,2:1-3", ((TextView) first.getChildAt(1)).getText().toString());

		// Each move lists the start month, the header child clicked (0 is "<<", 4 is ">>") and the
		// month expected, including the wrap from 1 to 12 and from 12 to 1.
		String[][] moves = {{"2", "0", "1"}, {"2", "4", "3"}, {"1", "0", "12"}, {"12", "4", "1"}};
		for (String[] move : moves) {
			McReadChart from = open(McReadChart.class, "strMonth", move[0]);
			TableRow row = (TableRow) ((TableLayout) from.findViewById(R.id.rTable)).getChildAt(0);
			row.getChildAt(Integer.parseInt(move[1])).performClick();
			assertEquals(move[2], next(from, McReadChart.class).getStringExtra("strMonth"));
			assertTrue(from.isFinishing());
		}

		// dateViews[28] is February 29, and it opens McRead for that date.
		chart.dateViews[28].performClick();
		McRead read = Robolectric.buildActivity(McRead.class, next(chart, McRead.class)).setup().get();
		assertEquals("2월 29일 성경읽기표", text(read, R.id.txtTitle));
	}

	@Test
	public void chartReadingAfterThe12thOpensAndMarksItsOwnDay() {
		McReadChart chart = open(McReadChart.class, "strMonth", "12");
		// Index 14 is December 15; the test follows that day through the intent, the page, the
		// readbible row and the chart.
		assertEquals("창 1-2:9", chart.sector3Views[14].getText().toString());
		chart.sector3Views[14].performClick();
		Intent intent = next(chart, McDisp.class);
		assertEquals("12 15 3", intent.getStringExtra("strMonth") + " " + intent.getStringExtra("strDay") + " " + intent.getStringExtra("readSector"));
		McDisp disp = Robolectric.buildActivity(McDisp.class, intent).setup().get();
		assertTrue(text(disp, R.id.middletext2).contains("창2:9 "));
		disp.findViewById(R.id.btnGoto).performClick();

		McReadChart after = open(McReadChart.class, "strMonth", "12");
		assertEquals(Color.MAGENTA, after.sector3Views[14].getCurrentTextColor());
		// Day 3 stays black, so marking day 15 did not colour another day.
		assertEquals(Color.BLACK, after.sector3Views[2].getCurrentTextColor());
		SQLiteDatabase db = after.openOrCreateDatabase("bible.db", Context.MODE_PRIVATE, null);
		Cursor c = db.rawQuery("select rday, preadck from readbible where rmonth=12 and preadck>0", null);
		c.moveToFirst();
		// Exactly one December row has preadck set, and it is day 15.
		assertEquals("1 15 1", c.getCount() + " " + c.getInt(0) + " " + c.getInt(1));
		c.close();
		db.close();
	}

	@Test
	public void dateWithoutPlanRowTellsSoAndReturnsToMainMenu() {
		// No plan row exists for February 30, so the screen shows a toast and returns to MainMenu.
		McRead read = open(McRead.class, "strMonth", "2", "strDay", "30");
		assertEquals("오늘은 맥체인읽기표가 존재하지 않습니다", ShadowToast.getTextOfLatestToast());
		next(read, MainMenu.class);
		assertTrue(read.isFinishing());
	}
}
