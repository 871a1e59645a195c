/*
 * Stand-in for the notice board's post server www.board-host.example (GET /mboard/content.asp?board=B&Page=P&idx=N,
 * the link that the board list gives each post). Posts are kept in stubs/data/www.board-host.example/<board>/<N>.txt:
 * first line the date (Y-M-D), second line the title, the rest the body. A post is answered as "title~body".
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
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class BoardPostHost implements HttpHandler {
	static final File DATA = new File("stubs/data/www.board-host.example");

	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = query(exchange);
		String idx = String.valueOf(query.get("idx"));
		String[] post = exchange.getRequestURI().getPath().equals("/mboard/content.asp") && idx.matches("\\d+")
				? read(query.get("board"), Integer.parseInt(idx)) : null;
		if (post == null)
			StubServer.reply(exchange, HttpURLConnection.HTTP_NOT_FOUND, "no such post");
		else
			StubServer.reply(exchange, HttpURLConnection.HTTP_OK, post[1] + "~" + (post.length > 2 ? post[2] : ""));
	}

	/** The numbers of a board's posts, newest first; null for no such board. */
	static List<Integer> posts(String board) {
		String[] names = board != null && board.matches("\\w+") ? new File(DATA, board).list() : null;
		if (names == null)
			return null;
		List<Integer> posts = new ArrayList<>();
		for (String name : names)
			if (name.matches("\\d+\\.txt"))
				posts.add(Integer.parseInt(name.replace(".txt", "")));
		posts.sort(Collections.reverseOrder());
		return posts;
	}

	/** A post as {date, title, body}; null if the board has no such post. */
	static String[] read(String board, int number) throws IOException {
		List<Integer> posts = posts(board);
		if (posts == null || !posts.contains(number))
			return null;
		String text = new String(Files.readAllBytes(new File(DATA, board + "/" + number + ".txt").toPath()), StandardCharsets.UTF_8);
		return text.trim().split("\n", 3);
	}

	static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		if (raw != null)
			for (String pair : raw.split("&"))
				query.put(pair.split("=", 2)[0], pair.contains("=") ? pair.split("=", 2)[1] : "");
		return query;
	}
}
