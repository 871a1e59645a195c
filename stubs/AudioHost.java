/*
 * Stand-in for the chapter audio hosts: bible-audio.example (one chapter, a whole book), downloads.example (whole
 * Korean Bible), www.biblesite.example (whole English Bible) and media.example (the readers' streaming, over
 * bible-audio.example's files). GET /mdata/<kbible|ebible>/<old|new>/<NN>/<file>
 * answers the bytes of that file under stubs/data/<host>/, with their length (or, after
 * StubServer.audioWithoutLength(true), chunked, as a server that streams its files does); a file it does not hold
 * is a 404.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.file.Files;

class AudioHost implements HttpHandler {
	static boolean withoutLength;
	final File root;

	AudioHost(String host) {
		root = new File("stubs/data/" + host);
	}

	public void handle(HttpExchange exchange) throws IOException {
		File file = new File(root, exchange.getRequestURI().getPath());
		if (file.isFile() && withoutLength) {
			exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, 0);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(Files.readAllBytes(file.toPath()));
			}
		} else if (file.isFile())
			StubServer.reply(exchange, HttpURLConnection.HTTP_OK, Files.readAllBytes(file.toPath()));
		else
			StubServer.reply(exchange, HttpURLConnection.HTTP_NOT_FOUND, "no such file: " + exchange.getRequestURI().getPath());
	}
}
