/*
 * Stand-in for the app's backend (exchange-server.example), which can't be had here.
 * One small HTTP server, written from the app's calls: it keeps each user's points and
 * exchanges in memory and answers /getmoney, /exchange and /record with form POSTs in and
 * JSON out ("code" "1" = done, else "message"). Runs and tests reach it through the JVM's
 * HTTP proxy setting, so the app's URLs stay as written.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeServer {
	private final Map<String, Integer> points = new HashMap<String, Integer>();
	private final Map<String, List<JSONObject>> records = new HashMap<String, List<JSONObject>>();
	private HttpServer server;

	/** Starts with the given users and their points. */
	public ExchangeServer(Map<String, Integer> users) {
		points.putAll(users);
		for (String user : users.keySet()) {
			records.put(user, new ArrayList<JSONObject>());
		}
	}

	/** Starts listening on a free port of 127.0.0.1 and returns that port. */
	public int start() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/getmoney", handler(new Action() {
			public JSONObject answer(String user, Map<String, String> form) throws JSONException {
				return done().put("jifen", points.get(user));
			}
		}));
		server.createContext("/exchange", handler(new Action() {
			public JSONObject answer(String user, Map<String, String> form) throws JSONException {
				return exchange(user, form);
			}
		}));
		server.createContext("/record", handler(new Action() {
			public JSONObject answer(String user, Map<String, String> form) throws JSONException {
				return done().put("data", new JSONArray(records.get(user)));
			}
		}));
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized int points(String user) {
		return points.get(user);
	}

	private JSONObject exchange(String user, Map<String, String> form) throws JSONException {
		String haoma = form.getOrDefault("haoma", "");
		if (haoma.isEmpty()) {
			return refused("账号不能为空");
		}
		int money = Integer.parseInt(form.get("money"));
		int needed = money * 100;
		if (needed > points.get(user)) {
			return refused("积分不足");
		}
		points.put(user, points.get(user) - needed);
		JSONObject record = new JSONObject().put("type", form.get("type")).put("money", money).put("haoma", haoma);
		if (form.containsKey("name")) {
			record.put("name", form.get("name"));
		}
		records.get(user).add(0, record);
		return done();
	}

	private interface Action {
		JSONObject answer(String user, Map<String, String> form) throws JSONException;
	}

	/** Reads the form, refuses an unknown user and sends the action's answer as JSON. */
	private HttpHandler handler(final Action action) {
		return new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
				String answer;
				try {
					synchronized (ExchangeServer.this) {
						String user = form.get("userid");
						answer = (points.containsKey(user) ? action.answer(user, form) : refused("用户不存在")).toString();
					}
				} catch (JSONException e) {
					throw new IOException(e);
				}
				byte[] body = answer.getBytes(StandardCharsets.UTF_8);
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
		};
	}

	private static Map<String, String> parseForm(String body) {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	private static JSONObject done() throws JSONException {
		return new JSONObject().put("code", "1");
	}

	private static JSONObject refused(String message) throws JSONException {
		return new JSONObject().put("code", "0").put("message", message);
	}
}
