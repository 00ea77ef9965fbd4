// Stand-in for the game's server (ad_config.php, more_games.php, lb_register_user.php, lb_get.php):
// a small HTTP server on localhost with its data in memory, run by the tests and the start.
package com.gallanex.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameServer {
	private static final int TOP_SIZE = 10;
	
	/**
	 * The ad unit of each package, as "publisher-slot"
	 */
	public final JSONObject adUnits;
	
	/**
	 * The catalog of more games: name n, package pn, Base64 icon i
	 */
	public final JSONArray games;
	
	/**
	 * The players in the order they registered: id, user, score
	 */
	private final List<JSONObject> players = new ArrayList<JSONObject>();
	private final HttpServer server;
	
	public GameServer(int port) throws IOException, JSONException {
		final JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8));
		adUnits = data.getJSONObject("ads");
		games = data.getJSONArray("games");
		
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}
	
	public void stop() {
		server.stop(0);
	}
	
	private void handle(HttpExchange exchange) throws IOException {
		final Map<String, String> query = new HashMap<String, String>();
		final String rawQuery = exchange.getRequestURI().getRawQuery();
		
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				final String[] parts = pair.split("=", 2);
				query.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
			}
		}
		
		String answer;
		try {
			answer = answer(exchange.getRequestURI().getPath(), query);
		} catch (JSONException | RuntimeException e) {
			answer = null;
		}
		
		//no answer is a 404 with no body
		final byte[] body = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
	
	private synchronized String answer(String path, Map<String, String> query) throws JSONException {
		switch (path) {
		case "/ad_config.php":
			return adUnits.optString(query.get("p"), null);
		case "/more_games.php":
			final JSONArray list = new JSONArray();
			for (int i = 0; i < games.length(); i++) {
				if (!games.getJSONObject(i).getString("pn").equals(query.get("p")))
					list.put(games.get(i));
			}
			return new JSONObject().put("games", list).toString();
		case "/lb_register_user.php":
			return register(query.get("user"), Long.parseLong(query.get("score")));
		case "/lb_get.php":
			return ranking(Integer.parseInt(query.get("id")), Long.parseLong(query.get("score")));
		default:
			return null;
		}
	}
	
	/**
	 * A new name is stored and answered with its new id; a name already taken gets a non-numeric answer
	 */
	private String register(String name, long score) throws JSONException {
		for (JSONObject player : players) {
			if (player.getString("user").equals(name))
				return "name taken";
		}
		
		players.add(new JSONObject().put("id", players.size() + 1).put("user", name).put("score", score));
		return String.valueOf(players.size());
	}
	
	/**
	 * The best players, the player's rank, and the player's own row after them when it ranks below them
	 */
	private String ranking(int id, long score) throws JSONException {
		JSONObject self = null;
		for (JSONObject player : players) {
			if (player.getInt("id") == id)
				self = player;
		}
		
		if (self != null && score > self.getLong("score"))
			self.put("score", score);
		
		final List<JSONObject> ranked = new ArrayList<JSONObject>(players);
		ranked.sort((a, b) -> Long.compare(b.optLong("score"), a.optLong("score")));
		
		final int total = Math.min(TOP_SIZE, ranked.size());
		final int position = ranked.indexOf(self) + 1;
		final List<JSONObject> rows = new ArrayList<JSONObject>(ranked.subList(0, total));
		if (position > total)
			rows.add(self);
		
		final JSONArray top = new JSONArray();
		for (JSONObject player : rows)
			top.put(new JSONObject().put("user", player.getString("user")).put("score", player.getLong("score")));
		
		return new JSONObject().put("top", top).put("pos", position).put("total", total).toString();
	}
}
