/*
 * Stand-in for the licence server auth.example (POST /upload/m_hpVerify.asp, form field hpno).
 * It approves no device: every request is answered FAIL.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.HttpURLConnection;

class LicenceHost implements HttpHandler {
	static volatile String lastForm;

	public void handle(HttpExchange exchange) throws IOException {
		lastForm = new String(exchange.getRequestBody().readAllBytes(), "EUC-KR");
		StubServer.reply(exchange, HttpURLConnection.HTTP_OK, "FAIL");
	}
}
