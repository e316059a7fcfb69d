package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the two news sites, which can't be reached here. A local HTTP proxy on the loopback
 * address serves the files under stubs/site (or the folder that the system property site.dir
 * names) by host and path, a path ending in / by its index.html; a path with no file gets 404.
 * start() points the JVM's http.proxyHost and http.proxyPort at it, so the app's own URLs stay.
 */
public class NewsSite {

	private static HttpServer server;

	public static synchronized void start() throws IOException {
		if (server == null) {
			final Path root = Paths.get(System.getProperty("site.dir", "stubs/site"));
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			server.createContext("/", new HttpHandler() {
				public void handle(HttpExchange exchange) throws IOException {
					URI uri = exchange.getRequestURI();
					String host = uri.getHost() != null ? uri.getHost()
							: exchange.getRequestHeaders().getFirst("Host");
					String path = uri.getPath().endsWith("/") ? uri.getPath() + "index.html" : uri.getPath();
					Path file = root.resolve(host + path);
					byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
					exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
					exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
					if (body != null) {
						OutputStream out = exchange.getResponseBody();
						out.write(body);
					}
					exchange.close();
				}
			});
			server.start();
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}
}
