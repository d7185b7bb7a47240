// Stand-in for the game's level server. It keeps the levels put to it in a folder, one file a
// level, and answers a get from a level number with the kept ones from there on.
//   POST /amazing/levels      {"level":"L","levels":"[{board...},...]"} -> {"level":L}
//   GET  /amazing/levels/N    -> {"first":N,"last":M,"levels":[[{"level":L,"board":B,"layout":[...]},...],...]}
//                                or 404 with a plain text body when it keeps no level N
package levelserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;

public class LevelServer {

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		start(port, new File(args[1]));
		System.out.println("Level server on http://127.0.0.1:" + port + "/amazing/");
	}

	public static HttpServer start(int port, File folder) throws IOException {
		folder.mkdirs();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/amazing/levels", exchange -> handle(exchange, folder));
		server.start();
		return server;
	}

	private static File levelFile(File folder, int level) {
		return new File(folder, String.format("level_%03d.jsn", level));
	}

	private static void handle(HttpExchange exchange, File folder) throws IOException {
		int status = 200;
		String body;
		try {
			if ("POST".equals(exchange.getRequestMethod())) {
				JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
				int level = Integer.parseInt(request.get("level").toString());
				JSONArray boards = new JSONArray(request.getString("levels"));
				for (int i = 0; i < boards.length(); i++) {
					boards.getJSONObject(i).put("level", level);
				}
				Files.writeString(levelFile(folder, level).toPath(), boards.toString());
				body = new JSONObject().put("level", level).toString();
			} else {
				String path = exchange.getRequestURI().getPath();
				int first = Integer.parseInt(path.substring(path.lastIndexOf('/') + 1));
				JSONArray levels = new JSONArray();
				int last = first - 1;
				while (levelFile(folder, last + 1).exists()) {
					last++;
					levels.put(new JSONArray(Files.readString(levelFile(folder, last).toPath())));
				}
				if (levels.length() == 0) {
					status = 404;
					body = "no levels from " + first;
				} else {
					body = new JSONObject().put("first", first).put("last", last).put("levels", levels).toString();
				}
			}
		} catch (Exception e) {
			status = 400;
			body = "bad request: " + e.getMessage();
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/json" : "text/plain");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
