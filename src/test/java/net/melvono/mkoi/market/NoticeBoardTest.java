/*
 * Tests the notice board list and a post's page against the board server. Both screens load on a
 * background mThread and then post to the main looper, so each check runs only after joining that
 * thread and idling the looper. Paging is checked over seven posts split 5 and 2, with toasts at
 * both ends. The unreachable-host test points the proxy at a closed port.
 */
package net.melvono.mkoi.market;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoticeBoardTest {
	static void idle() {
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	static NoticeBoard loaded(NoticeBoard board) throws InterruptedException {
		// Join first so the loader has finished posting, then idle to run what it posted; in the
		// other order the list may still be empty.
		board.mThread.join();
		idle();
		return board;
	}

	static String subject(NoticeBoard board, int position) {
		ListAdapter adapter = board.getListAdapter();
		return ((TextView) adapter.getView(position, null, board.getListView()).findViewById(R.id.toptext)).getText().toString();
	}

	@Test
	public void boardPagesAndOpensAPost() throws Exception {
		TestApp.firstLaunch();
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		menu.findViewById(R.id.btnnotice).performClick();
		Intent open = shadowOf(menu).getNextStartedActivity();
		assertEquals(NoticeBoard.class.getName(), open.getComponent().getClassName());

		NoticeBoard board = loaded(Robolectric.buildActivity(NoticeBoard.class, open).setup().get());
		TextView txtboard = board.findViewById(R.id.txtboard);
		// Seven posts at five per page make two pages, so the label shows page 1 of 2.
		assertEquals("전체글:7    1/2", txtboard.getText().toString());
		assertEquals(5, board.getListAdapter().getCount());
		assertEquals("새 버전 안내", subject(board, 0));
		// Prev on page 1 only shows a toast and starts no load.
		board.findViewById(R.id.btnPrev).performClick();
		assertEquals("처음 페이지입니다!", ShadowToast.getTextOfLatestToast());

		board.findViewById(R.id.btnNext).performClick();
		loaded(board);
		assertEquals("전체글:7    2/2", txtboard.getText().toString());
		assertEquals(2, board.getListAdapter().getCount());
		assertEquals("게시판을 열었습니다", subject(board, 1));
		board.findViewById(R.id.btnNext).performClick();
		assertEquals("마지막 페이지 입니다!", ShadowToast.getTextOfLatestToast());

		board.findViewById(R.id.btnPrev).performClick();
		loaded(board);
		assertEquals("전체글:7    1/2", txtboard.getText().toString());
		// A null view is passed, so the click handler must take the row's data from position 1 and
		// not from the view; that row gives idx=6.
		board.getListView().performItemClick(null, 1, 1);
		Intent read = shadowOf(board).getNextStartedActivity();
		assertEquals("content.asp~board=notice&Page=1&idx=6", read.getStringExtra("strUrl"));

		boardContent post = Robolectric.buildActivity(boardContent.class, read).setup().get();
		post.mThread.join();
		idle();
		assertEquals("약속의 말씀 보내기", ((TextView) post.findViewById(R.id.toptext)).getText().toString());
		assertEquals("주제별 약속의 말씀을 문자나 메일로 보낼 수 있습니다.\n",
				((TextView) post.findViewById(R.id.middletext)).getText().toString());
		// Cancel returns to the board with its board name and page, so the list reopens on page 1.
		post.findViewById(R.id.btnCancel).performClick();
		Intent back = shadowOf(post).getNextStartedActivity();
		assertEquals("notice", back.getStringExtra("strBoard"));
		assertEquals("1", back.getStringExtra("strPage"));
	}

	@Test
	public void unreachableBoardHostClosesSearchDialogAndSaysNothingFound() throws Exception {
		TestApp.firstLaunch();
		java.net.ServerSocket closed = new java.net.ServerSocket(0);
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		closed.close();
		NoticeBoard board = loaded(Robolectric.buildActivity(NoticeBoard.class).setup().get());
		// With the host refusing connections no adapter is ever set, and the progress dialog has
		// been dismissed.
		assertNull(board.getListAdapter());
		assertFalse(board.mProgress.isShowing());
		assertEquals("검색내용이 존재하지 않습니다.!", ShadowToast.getTextOfLatestToast());
		// Paging with no data loaded must neither crash nor finish the screen.
		board.findViewById(R.id.btnNext).performClick();
		board.findViewById(R.id.btnPrev).performClick();
		assertFalse(board.isFinishing());

		// The post page is built directly from a board URL, with no list involved.
		Intent intent = new Intent().putExtra("strUrl", "content.asp~board=notice&Page=1&idx=6");
		boardContent post = Robolectric.buildActivity(boardContent.class, intent).setup().get();
		post.mThread.join();
		idle();
		assertEquals("내용이 없습니다.", ((TextView) post.findViewById(R.id.middletext)).getText().toString());
		assertEquals("내용이 존재하지 않습니다.!", ShadowToast.getTextOfLatestToast());
	}
}
