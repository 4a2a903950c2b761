package feed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the maker's more-apps feed server (http://www.moreapps.example), which
 * MoreAppsActivity reads at /appjson/app_json.html and whose app icons it shows. That server cannot
 * be had here: this one serves the same paths from the files in stubs/feed (app_json.html and the
 * icon PNGs it names), read relative to the working directory, which must be the project root.
 * It listens on 127.0.0.1; the JVM that runs the app finds it under the feed's host name through
 * -Djdk.net.hosts.file=stubs/feed/hosts.
 *
 * Run alone: java feed.MoreAppsFeedServer [port] (default 80). In tests: start(port), then stop(0)
 * on the server it returns.
 */
public class MoreAppsFeedServer {
	/** Where the served files are, relative to the project root. */
	static final File DATA_DIR = new File("stubs/feed");

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/appjson/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String name = exchange.getRequestURI().getPath().substring("/appjson/".length());
				File file = new File(DATA_DIR, name);
				try {
					if (!name.matches("[A-Za-z0-9_]+\\.(html|png)") || !file.isFile()) {
						exchange.sendResponseHeaders(404, -1);
						return;
					}
					byte[] body = Files.readAllBytes(file.toPath());
					exchange.getResponseHeaders().set("Content-Type",
							name.endsWith(".png") ? "image/png" : "text/html; charset=utf-8");
					exchange.sendResponseHeaders(200, body.length);
					OutputStream out = exchange.getResponseBody();
					out.write(body);
					out.close();
				} finally {
					exchange.close();
				}
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
		start(port);
		System.out.println("More-apps feed stand-in on http://127.0.0.1:" + port + "/appjson/app_json.html");
	}
}
