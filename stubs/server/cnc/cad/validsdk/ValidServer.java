// Stand-in for the licence server of ValidSdk (auth.service.example / auth-backup.service.example),
// which can't be had: an HTTP server on this machine that answers every validation request with a
// refusal (status -5, app key wrong), since no key is issued for this app. start() sets the setting
// "validsdk.server" that points ValidTask at it.
package cnc.cad.validsdk;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public final class ValidServer {
	private static HttpServer server;

	public static synchronized String start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			server.createContext("/validate", exchange -> {
				try (InputStream in = exchange.getRequestBody()) {
					while (in.read() != -1) { }
				}
				final byte[] body = "{\"status\":-5,\"info\":\"app key wrong\"}".getBytes("UTF-8");
				exchange.getResponseHeaders().set("Content-Type", "application/json");
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			});
			server.start();
		}
		final String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/validate";
		System.setProperty("validsdk.server", url);
		return url;
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
			System.clearProperty("validsdk.server");
		}
	}
}
