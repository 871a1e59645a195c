/*
 * Stand-in for the notice board's list server www.biblesite.example (GET /mboard/list.asp[?board=B&Page=P]; the
 * first visit names no board: "notice"). Lists the posts that the post host keeps (BoardPostHost), newest first,
 * a page at a time, in the one-line form the app parses: "label,count#cPage,cur/total~records~prev#next", each
 * record "n,<a href=\"link\">title,writer,n,Y-M-D" joined by "#", the links relative to /mboard/.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

class BoardListHost implements HttpHandler {
	static final int PAGE_SIZE = 5;

	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = BoardPostHost.query(exchange);
		String board = query.getOrDefault("board", "notice");
		List<Integer> posts = BoardPostHost.posts(board);
		if (!exchange.getRequestURI().getPath().equals("/mboard/list.asp") || posts == null) {
			StubServer.reply(exchange, HttpURLConnection.HTTP_NOT_FOUND, "no such board");
			return;
		}
		int total = Math.max(1, (posts.size() + PAGE_SIZE - 1) / PAGE_SIZE);
		String asked = query.getOrDefault("Page", "1");
		int page = Math.min(Math.max(asked.matches("\\d{1,6}") ? Integer.parseInt(asked) : 1, 1), total);
		StringBuilder body = new StringBuilder("전체글," + posts.size() + "#cPage," + page + "/" + total + "~");
		for (int i = (page - 1) * PAGE_SIZE; i < Math.min(posts.size(), page * PAGE_SIZE); i++) {
			int number = posts.get(i);
			String[] post = BoardPostHost.read(board, number);
			body.append(number).append(",<a href=\"content.asp?board=").append(board).append("&Page=").append(page)
					.append("&idx=").append(number).append("\">").append(post[1]).append(",관리자,").append(number)
					.append(',').append(post[0]).append('#');
		}
		body.append("~<a href=\"list.asp?board=").append(board).append("&Page=").append(Math.max(page - 1, 1))
				.append("\">이전#<a href=\"list.asp?board=").append(board).append("&Page=").append(Math.min(page + 1, total))
				.append("\">다음");
		StubServer.reply(exchange, HttpURLConnection.HTTP_OK, body.toString());
	}
}
