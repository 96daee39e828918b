package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for every server the app talks to, none of which can be had: the game center API
 * (game/..., game2/..., feedback/index, debug), the statistics server (stat/...), the ad server
 * (ad/...), the update server (g/game/check_upgrade) and the file host (files/...: APKs, PNG icons,
 * screenshots and banner pictures). One HTTP server on 127.0.0.1 computes each answer from its data
 * (stubs/data/catalog.json) and the request, in the wire format of the app's network layer: POST
 * with the Gson form of the request bean, answered with a JSON array (a list) or one JSON object.
 * Every request is recorded for tests. Point the app at it with {@link #applyToApp()}.
 */
public final class StandInServer {

	/** One request as it arrived; path has no leading "/". */
	public static final class Recorded {
		public final String path;
		public final String query;
		public final String body;

		Recorded(String path, String query, String body) {
			this.path = path;
			this.query = query;
			this.body = body;
		}
	}

	private final JsonObject data;
	private final List<Recorded> recorded = Collections.synchronizedList(new ArrayList<Recorded>());
	private final Map<String, byte[]> files = new ConcurrentHashMap<>();
	private volatile String failing;
	private HttpServer server;
	private ExecutorService executor;

	/** Reads stubs/data/catalog.json under the working directory (the project root). */
	public StandInServer() {
		this(Paths.get("stubs", "data", "catalog.json"));
	}

	public StandInServer(Path dataFile) {
		try {
			data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Port 0 takes a free port. */
	public StandInServer start(int port) {
		try {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stand-in-server");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(executor);
		server.createContext("/", this::handle);
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	/** e.g. "http://127.0.0.1:41234" */
	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** Sets the system property "gamecenter.server" that every server URL of the app is built from. */
	public StandInServer applyToApp() {
		System.setProperty("gamecenter.server", baseUrl());
		return this;
	}

	/** Recorded requests whose path starts with pathPrefix (a leading "/" is ignored), oldest first. */
	public List<Recorded> requests(String pathPrefix) {
		String prefix = pathPrefix.replaceFirst("^/+", "");
		List<Recorded> list = new ArrayList<>();
		synchronized (recorded) {
			for (Recorded r : recorded) {
				if (r.path.startsWith(prefix)) {
					list.add(r);
				}
			}
		}
		return list;
	}

	public void clearRequests() {
		recorded.clear();
	}

	/** While set, requests whose path starts with pathPrefix get status 500; null ends it. */
	public void setFailing(String pathPrefix) {
		failing = pathPrefix == null ? null : pathPrefix.replaceFirst("^/+", "");
	}

	/** The bytes served at a URL or path under files/ (e.g. an APK URL from an answer), or null. */
	public byte[] file(String urlOrPath) {
		return files.computeIfAbsent(urlOrPath.replaceFirst("^(https?://[^/]+)?/+", ""), StandInServer::makeFile);
	}

	/** Lower-case hex MD5, as the update server sends it. */
	public static String md5(byte[] bytes) {
		try {
			return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(bytes));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	// ---------------------------------------------------------------- HTTP

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			recorded.add(new Recorded(path, ex.getRequestURI().getRawQuery(), body));
			String fail = failing;
			if (fail != null && path.startsWith(fail)) {
				send(ex, 500, "application/json; charset=utf-8", "{}".getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("files/")) {
				serveFile(ex, path);
			} else {
				JsonElement answer = answer(path, body);
				send(ex, answer == null ? 404 : 200, "application/json; charset=utf-8",
						(answer == null ? "{}" : answer.toString()).getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private void serveFile(HttpExchange ex, String path) throws IOException {
		byte[] bytes = file(path);
		if (bytes == null) {
			send(ex, 404, "text/plain", new byte[0]);
			return;
		}
		String type = path.endsWith(".png") ? "image/png" : "application/vnd.android.package-archive";
		// A download resumed with "Range: bytes=from-" gets the rest from there.
		String range = ex.getRequestHeaders().getFirst("Range");
		if (range != null) {
			int from = Integer.parseInt(range.replaceAll("\\D", ""));
			if (from >= bytes.length) {
				ex.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
				send(ex, 416, type, new byte[0]);
				return;
			}
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
			send(ex, 206, type, Arrays.copyOfRange(bytes, from, bytes.length));
			return;
		}
		send(ex, 200, type, bytes);
	}

	private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	// ---------------------------------------------------------------- answers

	/** The answer to an API, statistics, ad or update request, or null for an unknown path or id. */
	private JsonElement answer(String path, String body) {
		JsonObject req = body.trim().startsWith("{") ? JsonParser.parseString(body).getAsJsonObject() : new JsonObject();
		switch (path) {
		case "game/latest": // newest first
			return page(games(g -> true, Comparator.comparing((JsonObject g) -> g.get("pubtime").getAsString())
					.thenComparing(g -> g.get("id").getAsInt()).reversed(), "latest"), req);
		case "game/best": // most downloaded first
			return page(games(g -> true, byDownloads(), "best"), req);
		case "game/cat_best":
			int cid = intOf(req, "cid", -1);
			return page(games(g -> g.get("cid").getAsInt() == cid, byDownloads(), "cat_best"), req);
		case "game2/selected":
		case "game2/recom":
		case "game2/related":
			String listName = path.substring(6);
			JsonArray list = new JsonArray();
			for (JsonElement id : data.getAsJsonArray(listName)) {
				list.add(game(gameById(id.getAsInt()), listName));
			}
			return page(list, req);
		case "game2/search": // by keyword w, in the name or the category name
			String w = req.has("w") && !req.get("w").isJsonNull() ? req.get("w").getAsString().trim().toLowerCase(Locale.ROOT) : "";
			return page(games(g -> !w.isEmpty() && (g.get("name").getAsString().toLowerCase(Locale.ROOT).contains(w)
					|| categoryName(g.get("cid").getAsInt()).toLowerCase(Locale.ROOT).contains(w)), byDownloads(), "search"), req);
		case "game/view":
			JsonObject g = gameById(intOf(req, "id", -1));
			return g == null ? null : detail(g);
		case "game/banner":
			return page(banners(), req);
		case "game/category":
			return page(categories(), req);
		case "game/hotword":
			JsonArray words = new JsonArray();
			for (JsonElement word : data.getAsJsonArray("hotwords")) {
				JsonObject o = new JsonObject();
				o.add("w", word);
				words.add(o);
			}
			return page(words, req);
		case "game/update":
			return updates(req.has("pkg") && !req.get("pkg").isJsonNull() ? req.get("pkg").getAsString() : "");
		case "feedback/index": // stored in the recorded requests
		case "debug":
			return new JsonObject();
		case "g/game/check_upgrade":
			return upgrade(body);
		default:
			return path.startsWith("stat/") || path.startsWith("ad/") ? new JsonObject() : null;
		}
	}

	private static Comparator<JsonObject> byDownloads() {
		return Comparator.comparing((JsonObject g) -> g.get("download_cnt").getAsLong()).reversed();
	}

	private JsonArray games(Predicate<JsonObject> filter, Comparator<JsonObject> order, String refer) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : data.getAsJsonArray("games")) {
			if (filter.test(e.getAsJsonObject())) {
				list.add(e.getAsJsonObject());
			}
		}
		list.sort(order);
		JsonArray out = new JsonArray();
		for (JsonObject g : list) {
			out.add(game(g, refer));
		}
		return out;
	}

	/** offset and limit of the request bean, when it has them. */
	private static JsonArray page(JsonArray all, JsonObject req) {
		int offset = Math.max(0, intOf(req, "offset", 0));
		int limit = intOf(req, "limit", Integer.MAX_VALUE);
		JsonArray out = new JsonArray();
		for (int i = offset; i < all.size() && out.size() < limit; i++) {
			out.add(all.get(i));
		}
		return out;
	}

	private static int intOf(JsonObject req, String name, int otherwise) {
		JsonElement e = req.get(name);
		return e == null || e.isJsonNull() || e.getAsString().isBlank() ? otherwise : e.getAsInt();
	}

	private JsonObject gameById(int id) {
		for (JsonElement e : data.getAsJsonArray("games")) {
			if (e.getAsJsonObject().get("id").getAsInt() == id) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private String categoryName(int cid) {
		for (JsonElement e : data.getAsJsonArray("categories")) {
			if (e.getAsJsonObject().get("id").getAsInt() == cid) {
				return e.getAsJsonObject().get("name").getAsString();
			}
		}
		return "";
	}

	/** A game as the lists send it (S2cGameListAppInfo, S2cNativeGameInfo): refer names the list. */
	private JsonObject game(JsonObject g, String refer) {
		int id = g.get("id").getAsInt();
		String name = g.get("name").getAsString();
		String base = baseUrl();
		JsonObject o = new JsonObject();
		o.addProperty("id", id);
		o.addProperty("name", name);
		o.addProperty("short_name", g.has("short_name") ? g.get("short_name").getAsString() : name);
		o.addProperty("pkg", g.get("pkg").getAsString());
		o.addProperty("version_code", g.get("version_code").getAsString());
		o.addProperty("version", g.get("version").getAsString());
		o.addProperty("cat", categoryName(g.get("cid").getAsInt()));
		int size = file("files/apk/" + id + ".apk").length;
		o.addProperty("size", size);
		o.addProperty("show_size", size >= 1048576 ? String.format(Locale.ROOT, "%.2fM", size / 1048576.0)
				: String.format(Locale.ROOT, "%dK", size / 1024));
		o.addProperty("apk", base + "/files/apk/" + id + ".apk");
		o.addProperty("icon", base + "/files/icon/" + id + ".png");
		o.addProperty("intro", g.get("intro").getAsString());
		o.addProperty("pubtime", g.get("pubtime").getAsString());
		o.addProperty("download_cnt", g.get("download_cnt").getAsString());
		String vendor = g.has("vendor") ? g.get("vendor").getAsString() : "";
		o.addProperty("vendor", vendor);
		o.addProperty("refer", refer);
		o.addProperty("tr", refer + "_" + id);
		if ("appwall".equals(vendor)) {
			o.addProperty("click_tracker", base + "/ad/track?id=" + id);
		}
		return o;
	}

	/** One game for the detail page (S2cGameAppInfo): the list fields plus language and screenshots. */
	private JsonObject detail(JsonObject g) {
		JsonObject o = game(g, "view");
		o.addProperty("lang", "中文");
		JsonArray shots = new JsonArray();
		for (int n = 1; n <= 3; n++) {
			shots.add(baseUrl() + "/files/shot/" + g.get("id").getAsInt() + "_" + n + ".png");
		}
		o.add("snapshot", shots);
		return o;
	}

	private int gameCount(int cid) {
		int n = 0;
		for (JsonElement e : data.getAsJsonArray("games")) {
			n += e.getAsJsonObject().get("cid").getAsInt() == cid ? 1 : 0;
		}
		return n;
	}

	/** Categories (S2cClassInfocation); obj_id is the id too. */
	private JsonArray categories() {
		JsonArray out = new JsonArray();
		for (JsonElement e : data.getAsJsonArray("categories")) {
			JsonObject c = e.getAsJsonObject();
			int id = c.get("id").getAsInt();
			JsonObject o = new JsonObject();
			o.addProperty("id", id);
			o.addProperty("obj_id", id);
			o.addProperty("type", "1");
			o.addProperty("name", c.get("name").getAsString());
			o.addProperty("desc", c.get("desc").getAsString());
			o.addProperty("pic", baseUrl() + "/files/category/" + id + ".png");
			o.addProperty("total", gameCount(id));
			out.add(o);
		}
		return out;
	}

	/**
	 * Banners (S2cBanner): type 1 opens the category obj_id, type 2 the game obj_id. A type 1 banner's
	 * id is its category id in the data, since the category page takes the id of what it is given.
	 */
	private JsonArray banners() {
		JsonArray out = new JsonArray();
		for (JsonElement e : data.getAsJsonArray("banners")) {
			JsonObject b = e.getAsJsonObject();
			int type = b.get("type").getAsInt();
			int objId = b.get("obj_id").getAsInt();
			JsonObject o = new JsonObject();
			o.addProperty("id", b.get("id").getAsInt());
			o.addProperty("type", type);
			o.addProperty("obj_id", objId);
			o.addProperty("name", b.get("name").getAsString());
			o.addProperty("desc", type == 1 ? categoryName(objId) : gameById(objId).get("intro").getAsString());
			o.addProperty("pic", baseUrl() + "/files/banner/" + b.get("id").getAsInt() + ".png");
			o.addProperty("total", type == 1 ? gameCount(objId) : 0);
			out.add(o);
		}
		return out;
	}

	/** Catalog games newer than the installed ones in "pkg,versionCode;pkg,versionCode". */
	private JsonArray updates(String installed) {
		JsonArray out = new JsonArray();
		for (String pair : installed.split(";")) {
			String[] pv = pair.split(",");
			if (pv.length < 2) {
				continue;
			}
			for (JsonElement e : data.getAsJsonArray("games")) {
				JsonObject g = e.getAsJsonObject();
				if (g.get("pkg").getAsString().equals(pv[0].trim())
						&& g.get("version_code").getAsInt() > Integer.parseInt(pv[1].trim())) {
					out.add(game(g, "update"));
				}
			}
		}
		return out;
	}

	/** The app's own upgrade, offered when its version_code is above the request's vc. */
	private JsonObject upgrade(String form) {
		Map<String, String> params = new HashMap<>();
		for (String pair : form.split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) {
				params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
			}
		}
		int vc = Integer.parseInt(params.getOrDefault("vc", "0"));
		JsonObject up = data.getAsJsonObject("upgrade");
		int newest = up.get("version_code").getAsInt();
		boolean newer = newest > vc;
		JsonObject o = new JsonObject();
		o.add("interval", up.get("interval"));
		o.add("dis_flag", up.get("dis_flag"));
		o.add("dis_time", up.get("dis_time"));
		o.addProperty("version_code", newer ? newest : 0);
		o.addProperty("version_name", newer ? up.get("version_name").getAsString() : "");
		o.addProperty("text", newer ? up.get("text").getAsString() : "");
		String path = "files/update/" + newest + ".apk";
		o.addProperty("url", newer ? baseUrl() + "/" + path : "");
		o.addProperty("md5", newer ? md5(file(path)) : "");
		o.addProperty("size", newer ? file(path).length : 0);
		return o;
	}

	// ---------------------------------------------------------------- files

	/** files/apk/{gameId}.apk, files/update/{versionCode}.apk, files/{icon|shot|banner|category}/{name}.png */
	private static byte[] makeFile(String path) {
		String[] p = path.split("/");
		if (p.length != 3 || !p[0].equals("files")) {
			return null;
		}
		String name = p[2];
		int seed = name.hashCode();
		try {
			if (name.endsWith(".apk")) {
				int n = Integer.parseInt(name.substring(0, name.length() - 4));
				switch (p[1]) {
				case "apk":
					return apk(name, 300_000 + n * 7919 % 2_500_000);
				case "update":
					return apk(name, 500_000 + n * 1000);
				default:
					return null;
				}
			}
			if (name.endsWith(".png")) {
				switch (p[1]) {
				case "icon":
				case "category":
					return png(72, 72, seed);
				case "shot":
					return png(240, 400, seed);
				case "banner":
					return png(480, 160, seed);
				default:
					return null;
				}
			}
		} catch (NumberFormatException e) {
			return null;
		}
		return null;
	}

	/** A valid zip holding one stored entry of contentSize seeded random bytes. */
	private static byte[] apk(String name, int contentSize) {
		byte[] content = new byte[contentSize];
		new Random(name.hashCode()).nextBytes(content);
		CRC32 crc = new CRC32();
		crc.update(content);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream(contentSize + 256);
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			ZipEntry entry = new ZipEntry("assets/game.bin");
			entry.setMethod(ZipEntry.STORED);
			entry.setSize(contentSize);
			entry.setCompressedSize(contentSize);
			entry.setCrc(crc.getValue());
			entry.setTimeLocal(LocalDateTime.of(2014, 6, 1, 0, 0));
			zip.putNextEntry(entry);
			zip.write(content);
			zip.closeEntry();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return bytes.toByteArray();
	}

	/** An RGB PNG: a checkerboard of a seeded colour and its lighter shade. */
	private static byte[] png(int width, int height, int seed) {
		Random random = new Random(seed);
		int r = 40 + random.nextInt(160), g = 40 + random.nextInt(160), b = 40 + random.nextInt(160);
		try {
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
				for (int y = 0; y < height; y++) {
					z.write(0); // filter: none
					for (int x = 0; x < width; x++) {
						int light = ((x / 12 + y / 12) % 2) * 50;
						z.write(r + light);
						z.write(g + light);
						z.write(b + light);
					}
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(out);
			d.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
			ByteArrayOutputStream header = new ByteArrayOutputStream();
			DataOutputStream h = new DataOutputStream(header);
			h.writeInt(width);
			h.writeInt(height);
			h.write(new byte[] { 8, 2, 0, 0, 0 }); // 8 bits, RGB, deflate, no filter, no interlace
			chunk(d, "IHDR", header.toByteArray());
			chunk(d, "IDAT", raw.toByteArray());
			chunk(d, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static void chunk(DataOutputStream out, String type, byte[] body) throws IOException {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(body);
		out.writeInt(body.length);
		out.write(t);
		out.write(body);
		out.writeInt((int) crc.getValue());
	}
}
