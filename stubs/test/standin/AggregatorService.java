/*
 * Stand-in for the aggregator's server (the settings' MAIN_URL). Kept in memory, not the real
 * one: it checks the X-App-Sign of every request with the shared APP_KEY, answers /v2/init with
 * the public half of a key pair it makes at start and its clock, gives a stable user id per
 * (channelId, sid) with a fresh token per /v2/verify, and a new order id per /v2/order.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public final class AggregatorService {

	/** The app key that the phone's melredor_config.properties also holds. */
	public static final String APP_KEY = "5f2c8e1d9a7b4c36";

	private static final Object L = new Object();
	private static final SecureRandom RND = new SecureRandom();
	private static final Map<String, String> userIds = new HashMap<>(); // channelId:sid -> userId
	private static final Map<String, Map<String, String>> orders = new LinkedHashMap<>();
	private static Map<String, String> lastVerify, lastOrder;
	private static long nextUser = 1000001, nextOrder = 1;
	private static AggregatorService running;

	private final HttpServer server;
	private final String publicKey;

	private AggregatorService(HttpServer server, String publicKey) { this.server = server; this.publicKey = publicKey; }

	/** Starts the service on 127.0.0.1:port with a new RSA key pair, or returns the one already running. */
	public static synchronized AggregatorService start(int port) {
		if (running != null) return running;
		try {
			KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
			g.initialize(1024);
			String pub = Base64.getEncoder().encodeToString(g.generateKeyPair().getPublic().getEncoded());
			AggregatorService a = new AggregatorService(HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0), pub);
			a.server.createContext("/", a::handle);
			a.server.start();
			return running = a;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void stop() {
		AggregatorService a;
		synchronized (AggregatorService.class) { a = running; running = null; }
		if (a != null) a.server.stop(0);
	}

	/** Forgets users, tokens and orders. */
	public static void reset() {
		synchronized (L) {
			userIds.clear(); orders.clear(); lastVerify = null; lastOrder = null; nextUser = 1000001; nextOrder = 1;
		}
	}

	/** Base64 X.509 public key that /v2/init hands out. */
	public String publicKey() { return publicKey; }

	public int port() { return server.getAddress().getPort(); }

	/** channelId, sid, userId and token of the latest accepted /v2/verify, or null. */
	public static Map<String, String> lastVerify() {
		synchronized (L) { return lastVerify == null ? null : new LinkedHashMap<>(lastVerify); }
	}

	/** Fields of the latest accepted /v2/order (with its orderId), or null. */
	public static Map<String, String> lastOrder() {
		synchronized (L) { return lastOrder == null ? null : new LinkedHashMap<>(lastOrder); }
	}

	/**
	 * The signature as the phone makes it: non-empty form params and X-App-* headers (not
	 * X-App-Sign; names lower-cased, values trimmed) in key order as "k=v&", then the app key, MD5 hex.
	 */
	public static String sign(Map<String, String> params, Map<String, String> headers, String appKey) {
		TreeMap<String, String> t = new TreeMap<>();
		params.forEach((k, v) -> { if (v != null && !v.isEmpty()) t.put(k, v); });
		headers.forEach((k, v) -> {
			String n = k.toLowerCase(Locale.ROOT);
			if (v != null && !v.trim().isEmpty() && n.startsWith("x-app-") && !n.equals("x-app-sign")) t.put(n, v.trim());
		});
		StringBuilder b = new StringBuilder();
		t.forEach((k, v) -> b.append(k).append('=').append(v).append('&'));
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(b.append(appKey).toString().getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, d));
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath(), body;
		try {
			Map<String, String> p = ZwService.form(ex);
			Map<String, String> h = new HashMap<>();
			for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet())
				if (!e.getValue().isEmpty()) h.put(e.getKey().toLowerCase(Locale.ROOT), e.getValue().get(0));
			String given = h.getOrDefault("x-app-sign", "").trim();
			if (given.isEmpty() || !given.equalsIgnoreCase(sign(p, h, APP_KEY))) {
				body = refuse("sign error");
			} else {
				synchronized (L) { body = route(path, p); }
			}
		} catch (RuntimeException e) {
			body = refuse(String.valueOf(e));
		}
		System.out.println("[aggregator] " + path + " -> " + body.substring(body.indexOf(':') + 1, body.indexOf(','))
				+ (body.startsWith("{\"state\":0") ? " " + ZwService.field(body, "msg") : ""));
		ZwService.send(ex, 200, "application/json", body);
	}

	private String route(String path, Map<String, String> p) {
		String channel = p.getOrDefault("channelId", "");
		if (channel.isEmpty()) return refuse("channelId missing");
		switch (path) {
			case "/v2/init":
				return ok(ZwService.m("publicKey", publicKey, "time", System.currentTimeMillis()));
			case "/v2/verify":
				String sid = p.getOrDefault("sid", "");
				if (sid.isEmpty()) return refuse("sid missing");
				String uid = userIds.computeIfAbsent(channel + ":" + sid, k -> String.valueOf(nextUser++));
				String token = String.format("%032x", new BigInteger(128, RND));
				lastVerify = new LinkedHashMap<>(Map.of("channelId", channel, "sid", sid, "userId", uid, "token", token));
				return ok(ZwService.m("userId", uid, "token", token));
			case "/v2/order":
				String user = p.getOrDefault("userId", "");
				if (!userIds.containsValue(user)) return refuse("unknown user");
				String id = System.currentTimeMillis() + String.format("%04d", nextOrder++ % 10000);
				Map<String, String> o = new LinkedHashMap<>(p);
				o.put("orderId", id);
				orders.put(id, o);
				lastOrder = o;
				return ok(ZwService.m("orderId", id));
			default:
				return refuse("unknown path");
		}
	}

	private static String ok(Map<String, Object> data) {
		return ZwService.json(ZwService.m("state", 1, "msg", "ok", "data", data));
	}

	private static String refuse(String msg) {
		return ZwService.json(ZwService.m("state", 0, "msg", msg));
	}
}
