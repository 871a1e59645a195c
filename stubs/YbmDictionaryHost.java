/*
 * Stand-in for the English-Korean dictionary www.ybmallinall.com (GET /dic/dic_view.asp?kwd=WORD) that the word
 * popup MsgBox looks tapped words up in. It looks the word up in stubs/data/www.ybmallinall.com/dictionary.txt (a
 * line a word: WORD|PRONUNCIATION|PART OF SPEECH|MEANING|NOTE) and answers a UTF-8 page whose entry block runs from
 * the line holding "영한사전&nbsp" to the line holding "어떤 단어장에 저장하시겠습니까?". MsgBox drops the first character
 * and the last five of the rendered block, so it opens with one mark before the heading and closes with a line of
 * three marks. An unknown word gets the page without the block.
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

class YbmDictionaryHost implements HttpHandler {
	static final File DATA = new File("stubs/data/www.ybmallinall.com/dictionary.txt");

	public void handle(HttpExchange exchange) throws IOException {
		String word = URLDecoder.decode(WordBookHost.query(exchange).getOrDefault("kwd", ""), "UTF-8").trim();
		StringBuilder page = new StringBuilder("<html><head><title>YBM 사전</title></head><body>\n");
		for (String line : Files.readAllLines(DATA.toPath(), StandardCharsets.UTF_8)) {
			String[] f = line.split("\\|", -1);
			if (!exchange.getRequestURI().getPath().equals("/dic/dic_view.asp") || !f[0].equalsIgnoreCase(word))
				continue;
			page.append("<div>▶영한사전&nbsp;</div>\n");
			page.append("<div><b>").append(f[0]).append("</b> ").append(f[1]).append("</div>\n");
			page.append("<div>[").append(f[2]).append("] ").append(f[3]).append("</div>\n");
			if (!f[4].isEmpty())
				page.append("<div>").append(f[4]).append("</div>\n");
			page.append("<div>---</div>\n");
			page.append("<div>어떤 단어장에 저장하시겠습니까?</div>\n");
		}
		StubServer.reply(exchange, HttpURLConnection.HTTP_OK, page.append("</body></html>\n").toString().getBytes(StandardCharsets.UTF_8));
	}
}
