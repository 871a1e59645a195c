/*
 * Stand-in for the word-book host www.wordbook.example: GET /upload/m_uploadView.asp?idx=N[&page=P] answers one
 * shared word book a page at a time (10 words, or aPageSize); vocadown=1 counts a download.
 * Word books: stubs/data/www.wordbook.example/<idx>.txt, first line TITLE#,#USERID#,#DATE#,#DOWNLOADS, then a
 * line a word WORD#,#MEANING#,#DETAIL#,#PRONUNCIATION#,#EXAMPLE. The word-share board lists the same books.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class WordBookHost implements HttpHandler {
	static final File DIR = new File("stubs/data/www.wordbook.example");
	static final Map<Integer, Integer> downloads = new HashMap<>();

	/** The word books by idx: the header fields, then the word lines. */
	static TreeMap<Integer, List<String>> books() throws IOException {
		TreeMap<Integer, List<String>> books = new TreeMap<>();
		for (File f : DIR.listFiles((d, name) -> name.matches("\\d+\\.txt")))
			books.put(Integer.valueOf(f.getName().replace(".txt", "")), Files.readAllLines(f.toPath(), StandardCharsets.UTF_8));
		return books;
	}

	/** Downloads of a book: its data's count plus those counted since the start. */
	static synchronized int downloads(int idx, String[] head) {
		return Integer.parseInt(head[3]) + downloads.getOrDefault(idx, 0);
	}

	static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> q = new HashMap<>();
		String raw = exchange.getRequestURI().getQuery();
		if (raw != null)
			for (String pair : raw.split("&"))
				q.put(pair.replaceFirst("=.*", ""), pair.replaceFirst("^[^=]*=?", ""));
		return q;
	}

	/** Page links, one a page: the app takes the previous and next links from these by position. */
	static String pageLinks(String prefix, int pages) {
		StringBuilder links = new StringBuilder();
		for (int k = 1; k <= pages; k++)
			links.append(k > 1 ? "#~#" : "").append("<a href=\"").append(prefix).append(k).append("\">").append(k).append("</a>");
		return links.toString();
	}

	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> q = query(exchange);
		List<String> book = q.containsKey("idx") && exchange.getRequestURI().getPath().equals("/upload/m_uploadView.asp")
				? books().get(Integer.valueOf(q.get("idx"))) : null;
		if (book == null) {
			StubServer.reply(exchange, HttpURLConnection.HTTP_NOT_FOUND, "no such word book");
			return;
		}
		int idx = Integer.parseInt(q.get("idx"));
		if ("1".equals(q.get("vocadown")))
			synchronized (WordBookHost.class) {
				downloads.merge(idx, 1, Integer::sum);
			}
		String[] head = book.get(0).split("#,#");
		List<String> words = new ArrayList<>(book.subList(1, book.size()));
		int size = Integer.parseInt(q.getOrDefault("aPageSize", "10"));
		int pages = Math.max(1, (words.size() + size - 1) / size);
		int page = Math.min(pages, Math.max(1, Integer.parseInt(q.getOrDefault("page", "1"))));
		String body = words.size() + "#~#" + page + "#~#" + pages + "#~#" + head[0] + "#~#" + head[1] + "#~#" + head[2]
				+ "#~#" + downloads(idx, head) + "~#,#~"
				+ String.join("#~#", words.subList((page - 1) * size, Math.min(words.size(), page * size))) + "~#,#~"
				+ pageLinks("m_uploadView.asp?idx=" + idx + "&page=", pages);
		StubServer.reply(exchange, HttpURLConnection.HTTP_OK, body);
	}
}
