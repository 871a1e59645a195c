/*
 * Stand-in for the outside hosts that the app names in its URLs (licence server, content servers).
 * One HTTP server on this machine; the app reaches it through the JVM's proxy setting
 * (http.proxyHost=127.0.0.1, http.proxyPort=<port>), so its URLs stay as written. Each request goes to the
 * handler of the host named in its Host header; each handler keeps its data in stubs/data/<host>/.
 * The JDK's server refuses request lines holding characters that a URI may not hold raw (the app sends '|'), so
 * a small front on the given port escapes them in each request line and passes the connection on to the server.
 * Run alone: java stubs.StubServer <port>
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

public class StubServer {
	static final Map<String, HttpHandler> HOSTS = new HashMap<>();
	static {
		HOSTS.put("auth.example", new LicenceHost());
		HOSTS.put("www.board-host.example", new BoardPostHost());
		HOSTS.put("bible-audio.example", new AudioHost("bible-audio.example"));
		HOSTS.put("media.example", new AudioHost("bible-audio.example"));
		HOSTS.put("downloads.example", new AudioHost("downloads.example"));
		// www.biblesite.example serves the notice board list under /mboard/ and English audio under /mdata/
		HOSTS.put("www.biblesite.example", byPath("/mboard/", new BoardListHost(), new AudioHost("www.biblesite.example")));
		HOSTS.put("www.wordshare.example", new WordShareHost());
		HOSTS.put("www.wordbook.example", new WordBookHost());
		HOSTS.put("www.google.co.kr", new DictionaryHost());
		HOSTS.put("www.ybmallinall.com", new YbmDictionaryHost());
	}

	/** A host that serves two parts: paths under prefix go to the first handler, the rest to the second. */
	static HttpHandler byPath(String prefix, HttpHandler under, HttpHandler rest) {
		return exchange -> (exchange.getRequestURI().getPath().startsWith(prefix) ? under : rest).handle(exchange);
	}

	/** Starts the server behind a front on the loopback port given (0: a free one); returns the front's port. */
	public static int start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			try {
				String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
				HttpHandler handler = HOSTS.get(host);
				if (handler == null)
					reply(exchange, HttpURLConnection.HTTP_NOT_FOUND, "no such host: " + host);
				else
					handler.handle(exchange);
			} catch (RuntimeException e) {
				reply(exchange, HttpURLConnection.HTTP_INTERNAL_ERROR, String.valueOf(e));
			} finally {
				exchange.close();
			}
		});
		server.start();
		ServerSocket front = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread accept = new Thread(() -> {
			while (true) {
				try {
					Socket client = front.accept();
					new Thread(() -> relay(client, server.getAddress().getPort())).start();
				} catch (IOException e) {
					return;
				}
			}
		});
		accept.setDaemon(true);
		accept.start();
		return front.getLocalPort();
	}

	/** Passes one connection (one request: see useAsProxy) to the server, its request line escaped. */
	static void relay(Socket client, int serverPort) {
		try (Socket c = client; Socket inner = new Socket(InetAddress.getLoopbackAddress(), serverPort)) {
			InputStream in = c.getInputStream();
			OutputStream out = inner.getOutputStream();
			ByteArrayOutputStream line = new ByteArrayOutputStream();
			int b;
			while ((b = in.read()) != -1 && b != '\n')
				line.write(b);
			StringBuilder escaped = new StringBuilder();
			for (char ch : line.toString("ISO-8859-1").toCharArray())
				escaped.append("|^`{}\\\"<>".indexOf(ch) >= 0 ? String.format("%%%02X", (int) ch) : String.valueOf(ch));
			out.write((escaped + "\n").getBytes("ISO-8859-1"));
			Thread up = new Thread(() -> {
				try {
					in.transferTo(out);
				} catch (IOException e) {
					// the answer is in, and the client has closed
				}
			});
			up.start();
			inner.getInputStream().transferTo(c.getOutputStream());
		} catch (IOException e) {
			// the client went away
		}
	}

	/** Points this JVM's HTTP connections at the server, one request a connection. */
	public static void useAsProxy(int port) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		System.setProperty("http.keepAlive", "false");
	}

	/** The audio hosts answer without a length (chunked) while on is true. */
	public static void audioWithoutLength(boolean on) {
		AudioHost.withoutLength = on;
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
		System.out.println("stand-in hosts " + HOSTS.keySet() + " on port " + start(Integer.parseInt(args[0])));
	}
}
