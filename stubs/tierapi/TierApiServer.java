package tierapi;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the tier-list web API, on 127.0.0.1. Serves from a JSON array of players, each
 * {username, region, rank_title, retired, categories: [{category, tier}]}:
 * GET /api/tiertagger/fetch/{category} lists the players with a tier in that category, and
 * GET /api/info/{name} answers one player, or 404.
 */
public final class TierApiServer {
	private TierApiServer() {
	}

	public static HttpServer start(Path playersFile, int port) throws IOException {
		JsonArray players = JsonParser.parseString(Files.readString(playersFile)).getAsJsonArray();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/api/tiertagger/fetch/", exchange -> {
			String category = lastPathPart(exchange);
			JsonArray listing = new JsonArray();
			for (JsonElement player : players) {
				for (JsonElement tier : player.getAsJsonObject().getAsJsonArray("categories")) {
					if (tier.getAsJsonObject().get("category").getAsString().equalsIgnoreCase(category)) {
						JsonObject entry = player.getAsJsonObject().deepCopy();
						entry.remove("categories");
						entry.add("tier", tier.getAsJsonObject().get("tier"));
						listing.add(entry);
					}
				}
			}
			JsonObject body = new JsonObject();
			body.add("players", listing);
			reply(exchange, 200, body);
		});
		server.createContext("/api/info/", exchange -> {
			String name = lastPathPart(exchange);
			for (JsonElement player : players) {
				if (player.getAsJsonObject().get("username").getAsString().equalsIgnoreCase(name)) {
					reply(exchange, 200, player);
					return;
				}
			}
			JsonObject error = new JsonObject();
			error.addProperty("error", "Player not found: " + name);
			reply(exchange, 404, error);
		});
		server.start();
		return server;
	}

	private static String lastPathPart(HttpExchange exchange) {
		String path = exchange.getRequestURI().getPath();
		return path.substring(path.lastIndexOf('/') + 1);
	}

	private static void reply(HttpExchange exchange, int status, JsonElement body) throws IOException {
		byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** Arguments: the players file and the port. */
	public static void main(String[] args) throws IOException {
		HttpServer server = start(Path.of(args[0]), Integer.parseInt(args[1]));
		System.out.println("Tier API stand-in on http://127.0.0.1:" + server.getAddress().getPort());
	}
}
