/*
 * Stand-in for the word-share board www.wordshare.example: GET /upload/m_uploadForm.asp[?page=P] lists the shared
 * word books, newest first, 18 a page: title (a link to the book on www.wordbook.example), downloads, uploader,
 * date and word count. Its rows come from the word books in stubs/data/www.wordbook.example/.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class WordShareHost implements HttpHandler {
	static final int PAGE_SIZE = 18;

	public void handle(HttpExchange exchange) throws IOException {
		if (!exchange.getRequestURI().getPath().equals("/upload/m_uploadForm.asp")) {
			StubServer.reply(exchange, HttpURLConnection.HTTP_NOT_FOUND, "no such page");
			return;
		}
		List<Map.Entry<Integer, List<String>>> books = new ArrayList<>(WordBookHost.books().descendingMap().entrySet());
		int pages = Math.max(1, (books.size() + PAGE_SIZE - 1) / PAGE_SIZE);
		int page = Math.min(pages, Math.max(1, Integer.parseInt(WordBookHost.query(exchange).getOrDefault("page", "1"))));
		List<String> rows = new ArrayList<>();
		for (int i = (page - 1) * PAGE_SIZE; i < Math.min(books.size(), page * PAGE_SIZE); i++) {
			int idx = books.get(i).getKey();
			String[] head = books.get(i).getValue().get(0).split("#,#");
			rows.add((books.size() - i) + "#,#<a href=\"m_uploadView.asp?page=" + page + "&idx=" + idx + "\">" + head[0]
					+ "#,#" + WordBookHost.downloads(idx, head) + "#,#" + head[1] + "#,#" + head[2]
					+ "#,#" + (books.get(i).getValue().size() - 1));
		}
		StubServer.reply(exchange, HttpURLConnection.HTTP_OK, "전체#,#" + books.size() + "#~#cPage#,#" + page + "/" + pages + "~#,#~"
				+ String.join("#~#", rows) + "~#,#~" + WordBookHost.pageLinks("m_uploadForm.asp?page=", pages));
	}
}
