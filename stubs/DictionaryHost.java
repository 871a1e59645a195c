/*
 * Stand-in for the web dictionary www.google.co.kr (GET /dictionary?q=WORD&langpair=en|ko...) that the word
 * editor looks words up in. It looks the word up in stubs/data/www.google.co.kr/dictionary.txt (a line a word:
 * WORD#,#PRONUNCIATION#,#MEANING...) and answers a UTF-8 page whose result block runs from the line holding
 * "영어 &gt; 한국어" to the line holding "검색결과 더보기", with the word in a span and a sound_name line giving the
 * URL of its pronunciation. An unknown word gets a page without the block.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

class DictionaryHost implements HttpHandler {
	static final File DATA = new File("stubs/data/www.google.co.kr/dictionary.txt");

	public void handle(HttpExchange exchange) throws IOException {
		String word = URLDecoder.decode(WordBookHost.query(exchange).getOrDefault("q", ""), "UTF-8").trim();
		StringBuilder page = new StringBuilder("<html><head><title>사전</title></head><body>\n");
		for (String line : Files.readAllLines(DATA.toPath(), StandardCharsets.UTF_8)) {
			String[] f = line.split("#,#");
			if (!exchange.getRequestURI().getPath().equals("/dictionary") || !f[0].equalsIgnoreCase(word))
				continue;
			page.append("<div class=\"dct-hd\">영어 &gt; 한국어</div>\n");
			page.append("<div><span class=\"dct-tt\">").append(f[0]).append("</span> <span>").append(f[1]).append("</span></div>\n");
			page.append("<a class=\"snd\" sound_name=\"http%3A%2F%2Fwww.google.co.kr%2Fdictionary%2Fsounds%2F").append(f[0]).append(".mp3\">\n");
			page.append("<ol>\n");
			for (int i = 2; i < f.length; i++)
				page.append("<li>").append(f[i]).append("</li>\n");
			page.append("</ol>\n<div>검색결과 더보기</div>\n");
		}
		StubServer.reply(exchange, HttpURLConnection.HTTP_OK, page.append("</body></html>\n").toString().getBytes(StandardCharsets.UTF_8));
	}
}
