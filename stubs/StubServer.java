/*
 * Stand-in for the outside hosts that the app names in its URLs (licence server, content servers).
 * One HTTP server on this machine; the app reaches it through the JVM's proxy setting
 * (http.proxyHost=127.0.0.1, http.proxyPort=<port>), so its URLs stay as written. Each request goes to the
 * handler of the host named in its Host header; each handler keeps its data in stubs/data/<host>/.
 * Run alone: java stubs.StubServer <port>
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

public class StubServer {
	static final Map<String, HttpHandler> HOSTS = new HashMap<>();
	static {
		HOSTS.put("auth.example", new LicenceHost());
		HOSTS.put("www.wordshare.example", new WordShareHost());
		HOSTS.put("www.wordbook.example", new WordBookHost());
		HOSTS.put("www.google.co.kr", new DictionaryHost());
	}

	/** Starts the server on the loopback port given (0: a free one). */
	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			try {
				String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
				HttpHandler handler = HOSTS.get(host);
				if (handler == null)
					reply(exchange, 404, "no such host: " + host);
				else
					handler.handle(exchange);
			} catch (RuntimeException e) {
				reply(exchange, 500, String.valueOf(e));
			} finally {
				exchange.close();
			}
		});
		server.start();
		return server;
	}

	/** Points this JVM's HTTP connections at the server. */
	public static void useAsProxy(HttpServer server) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	/** The form that the licence host was sent last. */
	public static String lastLicenceForm() {
		return LicenceHost.lastForm;
	}

	static void reply(HttpExchange exchange, int status, String body) throws IOException {
		reply(exchange, status, body.getBytes("EUC-KR"));
	}

	static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]));
		System.out.println("stand-in hosts " + HOSTS.keySet() + " on port " + server.getAddress().getPort());
	}
}
