package standin;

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
 * Stand-in for the weather, index, observe and download hosts the app names, which can't be had
 * here. One HTTP server on 127.0.0.1 answers every GET with the file of the data folder it was
 * given whose name is the request path, plus "?" and the query when there is one, e.g.
 * /wtr-v2/weather?cityId=101010100; a missing file is a 404. pointAppAt() sets the system
 * properties through which the app's addresses reach it.
 */
public class StandInHttpServer {
	private final HttpServer m_server;

	public StandInHttpServer(final File dataFolder) throws IOException {
		m_server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		m_server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String name = exchange.getRequestURI().getPath();
				String query = exchange.getRequestURI().getRawQuery();
				if (query != null) {
					name += "?" + query;
				}
				File file = new File(dataFolder, name);
				boolean found = file.isFile();
				byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
				exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
				exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		m_server.start();
	}

	public String getBaseUrl() {
		return "http://127.0.0.1:" + m_server.getAddress().getPort();
	}

	/** Points the app's forecast, index, observe and download addresses at this server. */
	public void pointAppAt() {
		System.setProperty("niceWeather.forecast.url", getBaseUrl() + "/static/weather_info/");
		System.setProperty("niceWeather.index.url", getBaseUrl() + "/wtr-v2/weather");
		System.setProperty("niceWeather.observe.url", getBaseUrl() + "/info.php");
		System.setProperty("niceWeather.download.url", getBaseUrl() + "/app/");
	}

	public void stop() {
		m_server.stop(0);
	}
}
