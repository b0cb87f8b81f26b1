/*
 * Stands in for the app's backend: the one endpoint YuLifeInterface.ashx (method named by the field "r"),
 * the file host of uploaded images, and the Openfire/XMPP push server (here a plain loopback line protocol,
 * described in the README). Data lives in memory, seeded from seed.json beside this file. SMS codes are printed to
 * the console ("SMS to <phone>: <code>") instead of being sent. Third-party payment channels only create
 * unpaid orders; paying from the in-app balance or a coupon settles for real.
 * Run alone: java -cp fastjson.jar:classes server.StubServer [port]
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;

/**
 * Runs an in-memory imitation of the app's backend. start() loads the seed into the entity maps,
 * lets each API group register its handlers in api, and opens an HTTP server and a push socket,
 * both on loopback. Every call to the endpoint goes through dispatch, which runs the handler while
 * holding the server's lock. A notice or chat line is queued per user and sent once a push
 * connection logged in as that user exists. order() either settles an order at once or leaves it
 * unpaid; settle() then runs the onPaid action registered for it.
 */
public class StubServer {

	interface Api { Object call(Req q) throws Exception; }

	/** A failure answered as errinfo. */
	static class Fail extends RuntimeException {
		Fail(String m) { super(m); }
	}

	final Map<String, Api> api = new HashMap<>();
	final Random rnd = new Random();
	HttpServer http;
	ServerSocket pushServer;
	File filesDir;
	JSONObject seed;
	int nextId = 1000;

	// stored data (id -> entity)
	final Map<String, JSONObject> users = new LinkedHashMap<>(), events = new LinkedHashMap<>(),
			joins = new LinkedHashMap<>(), feed = new LinkedHashMap<>(), backs = new LinkedHashMap<>(),
			messages = new LinkedHashMap<>(), venues = new LinkedHashMap<>(), vorders = new LinkedHashMap<>(),
			coaches = new LinkedHashMap<>(), coupons = new LinkedHashMap<>(), cards = new LinkedHashMap<>(),
			orders = new LinkedHashMap<>(), cities = new LinkedHashMap<>(), areas = new LinkedHashMap<>(),
			banners = new LinkedHashMap<>(), topics = new LinkedHashMap<>(), clubs = new LinkedHashMap<>(),
			weborders = new LinkedHashMap<>(), rechargecards = new LinkedHashMap<>();
	final List<JSONObject> withdrawals = new ArrayList<>(), feedbacks = new ArrayList<>(), chats = new ArrayList<>(),
			bookings = new ArrayList<>(), memberships = new ArrayList<>(), clubjoins = new ArrayList<>();
	final Set<String> friends = new HashSet<>(); // "a>b" = a follows b
	final Map<String, String[]> smsCodes = new HashMap<>(); // phone -> {code, millis}
	final Map<String, String> lastCodes = new HashMap<>(), lastSms = new HashMap<>();
	final Map<String, String> devices = new HashMap<>(); // system_id -> iuserid
	final Map<String, Runnable> onPaid = new HashMap<>();
	final List<PushConn> pushConns = new ArrayList<>();
	final Map<String, List<String>> pendingPush = new HashMap<>();

	// ------------------------------------------------------------------ start / stop

	public static StubServer start(int port) {
		try {
			StubServer s = new StubServer();
			s.filesDir = Files.createTempDirectory("stubserver-files").toFile();
			s.loadSeed();
			AccountApi.register(s);
			EventApi.register(s);
			VenueApi.register(s);
			FeedApi.register(s);
			SocialApi.register(s);
			WalletApi.register(s);
			s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
			s.http.createContext("/", s::handle);
			s.http.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "stubserver-http");
				t.setDaemon(true);
				return t;
			}));
			s.http.start();
			// Unlike an XMPP server's usual client port 5222, the push socket binds port 0, so the
			// system picks a free loopback port on every start, and clients must read it from
			// pushPort().
			s.pushServer = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
			Thread t = new Thread(s::acceptPush, "stubserver-push");
			t.setDaemon(true);
			t.start();
			return s;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int port() { return http.getAddress().getPort(); }

	public int pushPort() { return pushServer.getLocalPort(); }

	public String base() { return "http://127.0.0.1:" + port(); }

	public String url() { return base() + "/YuLifeInterface.ashx"; }

	public void stop() {
		http.stop(0);
		try {
			pushServer.close();
		} catch (IOException ignored) {
		}
		synchronized (pushConns) {
			for (PushConn c : pushConns) c.close();
			pushConns.clear();
		}
	}

	public synchronized String lastSmsCode(String phone) { return lastCodes.get(phone); }

	/** The latest app version that androidversion offers; a release changes it in place. */
	public synchronized JSONObject latestVersion() { return seed.getJSONObject("version"); }

	/** The text of the last SMS "sent" to the phone (what its owner would read). */
	public synchronized String lastSms(String phone) { return lastSms.get(phone); }

	/** Publishes an app version (what androidversion answers), as the backend's operator would. */
	public synchronized void publishVersion(String versioncode, String versionname, String versionDes) {
		JSONObject v = new JSONObject(true);
		v.put("versioncode", versioncode);
		v.put("versionname", versionname);
		v.put("versionDes", versionDes);
		v.put("androidurl", "seed_update_" + versioncode + ".apk");
		seed.put("version", v);
	}

	public static void main(String[] args) throws Exception {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
		System.out.println(s.url());
		System.out.println("push: 127.0.0.1:" + s.pushPort());
		Thread.currentThread().join();
	}

	// ------------------------------------------------------------------ seed

	void loadSeed() throws IOException {
		String text = null;
		String prop = System.getProperty("yiqidong.seed");
		File f = prop != null ? new File(prop) : new File("stubs/server/seed.json");
		if (f.isFile()) text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
		else {
			try (InputStream in = StubServer.class.getResourceAsStream("/server/seed.json")) {
				if (in != null) text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		}
		seed = text == null ? new JSONObject() : JSON.parseObject(text);
		fill(cities, "cities", "cityid");
		fill(areas, "areas", "areaid");
		fill(banners, "banners", "iid");
		fill(topics, "topics", "itopicid");
		fill(venues, "venues", "ivenuesid");
		fill(coaches, "coaches", "iid");
		fill(users, "users", "iuserid");
		fill(coupons, "coupons", "scouponsno");
		fill(rechargecards, "rechargecards", "account");
		fill(weborders, "weborders", "orderno");
		for (JSONObject u : users.values()) initUser(u);
	}

	void fill(Map<String, JSONObject> m, String key, String idKey) {
		JSONArray a = seed.getJSONArray(key);
		if (a == null) return;
		for (int i = 0; i < a.size(); i++) {
			JSONObject o = a.getJSONObject(i);
			m.put(o.getString(idKey), o);
			try {
				nextId = Math.max(nextId, Integer.parseInt(o.getString(idKey)) + 1);
			} catch (NumberFormatException ignored) {
			}
		}
	}

	/** A URL of the seed ("seed_x.png" or "/files/..") made absolute on this server. */
	String img(String v) {
		if (v == null || v.isEmpty() || v.startsWith("http")) return v == null ? "" : v;
		return base() + (v.startsWith("/") ? v : "/files/" + v);
	}

	JSONArray seedList(String key) {
		JSONArray a = seed.getJSONArray(key);
		return a == null ? new JSONArray() : a;
	}

	// ------------------------------------------------------------------ HTTP

	void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getRawPath();
		try {
			if (path.startsWith("/files/")) {
				serveFile(ex, path.substring(7), "thumb".equals(ex.getRequestURI().getRawQuery()));
				return;
			}
			if (path.startsWith("/pages/")) {
				String html = seed.getJSONObject("pages") == null ? null
						: seed.getJSONObject("pages").getString(path.substring(7));
				if (html == null) send(ex, 404, "text/plain", "not found".getBytes());
				else send(ex, 200, "text/html; charset=utf-8", html.replace("${base}", base()).getBytes(StandardCharsets.UTF_8));
				return;
			}
			if (!path.endsWith("YuLifeInterface.ashx")) {
				send(ex, 404, "text/plain", "not found".getBytes());
				return;
			}
			Req q = new Req(this);
			q.parse(ex);
			JSONObject out = dispatch(q);
			send(ex, 200, "application/json; charset=utf-8", out.toJSONString().getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			JSONObject o = new JSONObject();
			o.put("errinfo", "服务器错误");
			send(ex, 200, "application/json; charset=utf-8", o.toJSONString().getBytes(StandardCharsets.UTF_8));
		}
	}

	JSONObject dispatch(Req q) {
		String r = q.s("r");
		JSONObject out;
		synchronized (this) {
			Api a = api.get(r);
			try {
				if (a == null) throw new Fail("未知的方法: " + r);
				q.trackLocation();
				Object res = a.call(q);
				out = res instanceof JSONObject ? (JSONObject) res : new JSONObject();
			} catch (Fail f) {
				out = new JSONObject();
				out.put("errinfo", f.getMessage());
			} catch (Exception e) {
				e.printStackTrace();
				out = new JSONObject();
				out.put("errinfo", "服务器错误");
			}
		}
		return out;
	}

	void serveFile(HttpExchange ex, String name, boolean thumb) throws IOException {
		name = URLDecoder.decode(name, "UTF-8");
		File f = new File(filesDir, name);
		if (!name.contains("/") && !name.contains("..") && f.isFile()) {
			java.awt.image.BufferedImage img = thumb ? javax.imageio.ImageIO.read(f) : null;
			if (img != null && img.getWidth() > THUMB) { // the thumbnail: THUMB pixels wide, as PNG
				int h = Math.max(1, img.getHeight() * THUMB / img.getWidth());
				java.awt.image.BufferedImage small = new java.awt.image.BufferedImage(THUMB, h, java.awt.image.BufferedImage.TYPE_INT_ARGB);
				small.createGraphics().drawImage(img, 0, 0, THUMB, h, null);
				ByteArrayOutputStream png = new ByteArrayOutputStream();
				javax.imageio.ImageIO.write(small, "png", png);
				send(ex, 200, "image/png", png.toByteArray());
			} else send(ex, 200, guessType(name), Files.readAllBytes(f.toPath()));
		} else if (name.startsWith("seed_")) {
			send(ex, 200, guessType(name), name.endsWith(".apk") ? "placeholder apk".getBytes() : PLACEHOLDER_PNG);
		} else send(ex, 404, "text/plain", "not found".getBytes());
	}

	static final int THUMB = 120;

	static String guessType(String n) {
		n = n.toLowerCase();
		return n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
				: n.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
	}

	static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	/** Keeps an uploaded file and answers its URL. */
	String saveFile(String original, byte[] data) throws IOException {
		String clean = original == null ? "file" : original.replaceAll("[^A-Za-z0-9._-]", "_");
		if (clean.isEmpty()) clean = "file";
		String name = id() + "_" + clean;
		Files.write(new File(filesDir, name).toPath(), data);
		return base() + "/files/" + name;
	}

	File fileOf(String url) {
		int i = url == null ? -1 : url.indexOf("/files/");
		return i < 0 ? null : new File(filesDir, url.substring(i + 7));
	}

	static final byte[] PLACEHOLDER_PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

	// ------------------------------------------------------------------ push socket

	class PushConn {
		final Socket sock;
		final Writer out;
		String login;

		PushConn(Socket s) throws IOException {
			sock = s;
			out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
		}

		synchronized void write(String line) {
			try {
				out.write(line + "\n");
				out.flush();
			} catch (IOException e) {
				close();
			}
		}

		void close() {
			try {
				sock.close();
			} catch (IOException ignored) {
			}
		}
	}

	void acceptPush() {
		while (!pushServer.isClosed()) {
			try {
				Socket so = pushServer.accept();
				Thread t = new Thread(() -> servePush(so), "stubserver-push-conn");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	void servePush(Socket so) {
		PushConn c = null;
		try {
			c = new PushConn(so);
			BufferedReader in = new BufferedReader(new InputStreamReader(so.getInputStream(), StandardCharsets.UTF_8));
			String line;
			while ((line = in.readLine()) != null) {
				// Only a name is given, and no password or XMPP authentication is checked. Any
				// non-empty name gets OK, but a name that pushUser maps to no device or user never
				// receives anything.
				if (line.startsWith("LOGIN ")) {
					String[] p = line.split(" ");
					if (p.length < 2 || p[1].isEmpty()) {
						c.write("FAIL");
						continue;
					}
					c.login = p[1];
					synchronized (pushConns) {
						pushConns.add(c);
					}
					c.write("OK");
					String uid;
					synchronized (this) {
						uid = pushUser(c.login);
					}
					if (uid != null) flushPending(uid);
				} else if (line.startsWith("MSG ") && c.login != null) {
					JSONObject m = JSON.parseObject(line.substring(4));
					synchronized (this) {
						String from = pushUser(c.login);
						String to = m.getString("to");
						if (from != null && to != null) {
							m.put("from", from);
							pushRaw(to, m.toJSONString());
						}
					}
				} else if (line.equals("BYE")) break;
			}
		} catch (Exception ignored) {
		} finally {
			if (c != null) {
				synchronized (pushConns) {
					pushConns.remove(c);
				}
				c.close();
			}
		}
	}

	/** The user a push login names: a device id that logged in, or a user id. */
	String pushUser(String login) {
		String u = devices.get(login);
		if (u == null && users.containsKey(login)) u = login;
		return u;
	}

	/** Pushes a chat message (type chat) or a notice (type normal) in the shape OpenfireBean reads. */
	void push(String from, String to, String ty, String content, boolean image) {
		JSONObject body = new JSONObject(true);
		body.put("bi", from);
		body.put("id", to);
		body.put("ty", ty);
		body.put("co", content);
		body.put("ti", image ? "图片" : "");
		JSONObject m = new JSONObject(true);
		m.put("from", from);
		m.put("to", to);
		m.put("body", body.toJSONString());
		m.put("subject", "");
		m.put("type", "聊天消息".equals(ty) ? "chat" : "normal");
		pushRaw(to, m.toJSONString());
	}

	void pushRaw(String to, String line) {
		List<String> lines = pendingPush.computeIfAbsent(to, k -> new ArrayList<>());
		lines.add(line);
		if (lines.size() > 200) lines.remove(0);
		flushPending(to);
	}

	synchronized void flushPending(String uid) {
		List<String> lines = pendingPush.get(uid);
		if (lines == null || lines.isEmpty()) return;
		List<PushConn> targets = new ArrayList<>();
		synchronized (pushConns) {
			for (PushConn c : pushConns) if (uid.equals(pushUser(c.login))) targets.add(c);
		}
		if (targets.isEmpty()) return;
		for (String l : lines) for (PushConn c : targets) c.write(l);
		lines.clear();
	}

	// ------------------------------------------------------------------ shared helpers

	synchronized String id() { return String.valueOf(nextId++); }

	static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

	static String today() { return new SimpleDateFormat("yyyy-MM-dd").format(new Date()); }

	static BigDecimal dec(Object v) {
		if (v == null) return BigDecimal.ZERO;
		try {
			return new BigDecimal(v.toString().trim()).setScale(2, RoundingMode.HALF_UP);
		} catch (NumberFormatException e) {
			return BigDecimal.ZERO;
		}
	}

	static String money(BigDecimal v) { return v.setScale(2, RoundingMode.HALF_UP).toPlainString(); }

	static int num(Object v, int def) {
		if (v == null) return def;
		try {
			return (int) Double.parseDouble(v.toString().trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	static double dbl(Object v) {
		try {
			return v == null ? Double.NaN : Double.parseDouble(v.toString().trim());
		} catch (NumberFormatException e) {
			return Double.NaN;
		}
	}

	static String str(Object v) { return v == null ? "" : v.toString(); }

	static boolean empty(String v) { return v == null || v.trim().isEmpty(); }

	/** Copies the named fields (missing ones as ""). */
	static JSONObject pick(JSONObject src, String... keys) {
		JSONObject o = new JSONObject(true);
		for (String k : keys) {
			Object v = src.get(k);
			o.put(k, v == null ? "" : v);
		}
		return o;
	}

	/** Metres between two points, or -1 when either is unknown. */
	static double meters(Object lat1, Object lng1, Object lat2, Object lng2) {
		double a = dbl(lat1), b = dbl(lng1), c = dbl(lat2), d = dbl(lng2);
		if (Double.isNaN(a) || Double.isNaN(b) || Double.isNaN(c) || Double.isNaN(d)) return -1;
		double r = 6371000, p1 = Math.toRadians(a), p2 = Math.toRadians(c);
		double dp = p2 - p1, dl = Math.toRadians(d - b);
		double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return 2 * r * Math.asin(Math.sqrt(h));
	}

	static String distText(double m) {
		if (m < 0) return "";
		return m < 1000 ? Math.round(m) + "m" : String.format(Locale.ROOT, "%.1fkm", m / 1000);
	}

	/** Puts the page of all that the request asks for as items, with totalpage. */
	static JSONObject page(JSONObject out, String key, List<?> all, Req q, int defSize) {
		int size, index;
		if (q.p.containsKey("pagenum")) {
			size = defSize;
			index = q.i("pagenum", 0);
		} else {
			size = q.i("pagesize", defSize);
			index = q.i("pageindex", 0);
		}
		JSONArray items = new JSONArray();
		if (size <= 0) {
			items.addAll(all);
			out.put("totalpage", all.isEmpty() ? 0 : 1);
		} else {
			for (int i = index * size; i >= 0 && i < all.size() && i < (index + 1) * size; i++) items.add(all.get(i));
			out.put("totalpage", (all.size() + size - 1) / size);
		}
		out.put(key, items);
		return out;
	}

	static JSONObject ok() { return new JSONObject(true); }

	static JSONObject ok(String successinfo) {
		JSONObject o = ok();
		o.put("successinfo", successinfo);
		return o;
	}

	static JSONObject list(JSONArray items) {
		JSONObject o = ok();
		o.put("items", items);
		return o;
	}

	// ------------------------------------------------------------------ users and messages

	void initUser(JSONObject u) {
		for (String k : new String[] { "sname", "head", "sex", "age", "sqqno", "iballage", "slikeof", "sremark",
				"sfactmobile", "sid", "igisx", "igisy" })
			if (u.get(k) == null) u.put(k, "");
		if (empty(u.getString("sfactmobile"))) u.put("sfactmobile", str(u.get("smobile")));
		if (u.get("usrtype") == null) u.put("usrtype", "0");
		if (u.get("isauthentication") == null) u.put("isauthentication", "0");
		if (u.get("activestatus") == null) u.put("activestatus", "1");
		if (u.get("scustomercode") == null) u.put("scustomercode", "17" + u.getString("iuserid"));
		if (u.get("spassword") == null) u.put("spassword", UUID.randomUUID().toString().replace("-", ""));
		for (String k : new String[] { "balance", "point", "mincome", "mredpocket", "mcard" })
			if (u.get(k) == null) u.put(k, "0.00");
		for (String k : new String[] { "_trades", "_income", "_points" })
			if (u.get(k) == null) u.put(k, new JSONArray());
		if (u.get("ipopularity") == null) u.put("ipopularity", "0");
		if (u.get("ifightcapacity") == null) u.put("ifightcapacity", "0");
	}

	JSONObject newUser(String phone) {
		JSONObject u = new JSONObject(true);
		String id = id();
		u.put("iuserid", id);
		u.put("smobile", phone);
		u.put("sfactmobile", phone);
		u.put("sname", "球友" + phone.substring(Math.max(0, phone.length() - 4)));
		initUser(u);
		users.put(id, u);
		addPoints(u, "注册奖励", 10);
		return u;
	}

	JSONObject user(String id) { return id == null ? null : users.get(id); }

	String name(String uid) {
		JSONObject u = user(uid);
		return u == null ? "" : u.getString("sname");
	}

	String head(String uid) {
		JSONObject u = user(uid);
		return u == null ? "" : img(u.getString("head"));
	}

	boolean isFriend(String a, String b) {
		return a != null && b != null && (friends.contains(a + ">" + b) || friends.contains(b + ">" + a));
	}

	/** Creates a notice for a user (category 0 system, 2 reply, 3 event/club) and pushes it. */
	JSONObject notice(String to, int cat, String title, String content, String senderId, String billId) {
		JSONObject m = new JSONObject(true);
		m.put("icusmessageid", id());
		m.put("_to", to);
		m.put("_cat", cat);
		m.put("stitle", title);
		m.put("scontent", content);
		m.put("sendtime", now());
		m.put("isread", "0");
		m.put("sender", senderId == null ? "17动" : name(senderId));
		m.put("senderid", senderId == null ? "" : senderId);
		m.put("ibillid", billId == null ? "" : billId);
		m.put("shandlestatus", "");
		messages.put(m.getString("icusmessageid"), m);
		push(senderId == null ? "admin" : senderId, to, cat == 0 ? "系统消息" : cat == 3 ? "活动消息" : "评论消息", content, false); // ty: the tab NewsInfoActivity opens
		return m;
	}

	// ------------------------------------------------------------------ wallet

	void trade(JSONObject u, String type, BigDecimal amount, String remark) {
		JSONObject t = new JSONObject(true);
		t.put("tradetype", type);
		t.put("tradedate", now());
		t.put("trademoney", money(amount));
		t.put("remark", remark == null ? "" : remark);
		u.getJSONArray("_trades").add(0, t);
	}

	void addBalance(JSONObject u, BigDecimal amount, String type, String remark) {
		u.put("balance", money(dec(u.get("balance")).add(amount)));
		trade(u, type, amount, remark);
	}

	void addIncome(JSONObject u, BigDecimal amount, String type, String remark) {
		u.put("mincome", money(dec(u.get("mincome")).add(amount)));
		JSONObject t = new JSONObject(true);
		t.put("tradetype", type);
		t.put("tradedate", now());
		t.put("trademoney", money(amount));
		t.put("remark", remark == null ? "" : remark);
		u.getJSONArray("_income").add(0, t);
	}

	void addPoints(JSONObject u, String source, int n) {
		u.put("point", String.valueOf(num(u.get("point"), 0) + n));
		JSONObject t = new JSONObject(true);
		t.put("source", source);
		t.put("dtime", now());
		t.put("icent", String.valueOf(n));
		u.getJSONArray("_points").add(0, t);
	}

	/** My usable coupon of that number, checked; null when no number is given. */
	JSONObject coupon(JSONObject u, String no) {
		if (empty(no)) return null;
		JSONObject c = coupons.get(no);
		if (c == null || !u.getString("iuserid").equals(c.getString("_owner"))) throw new Fail("优惠券不存在");
		if (!"0".equals(couponState(c))) throw new Fail("优惠券不可用");
		return c;
	}

	static String couponState(JSONObject c) {
		if ("1".equals(c.getString("iusetype"))) return "1";
		String fail = c.getString("dfaildate");
		if (!empty(fail) && fail.compareTo(today()) < 0) return "2";
		return "0";
	}

	/** What a coupon takes off a total; unit = price of one person (type 75) or one court-hour (76). */
	static BigDecimal couponOff(JSONObject c, BigDecimal total, BigDecimal unit) {
		if (c == null) return BigDecimal.ZERO;
		String t = c.getString("icouponstype");
		BigDecimal off;
		if ("62".equals(t)) {
			if (total.compareTo(dec(c.get("mfullfee"))) < 0) throw new Fail("未达到优惠券使用金额");
			off = dec(c.get("mfulldiv"));
		} else if ("75".equals(t) || "76".equals(t)) off = unit.multiply(dec(c.get("mmoney")));
		else off = dec(c.get("mmoney"));
		return off.min(total);
	}

	/**
	 * Creates an order of the user and settles it at once when nothing is left to pay online (balance,
	 * coupon, free) or paytype is "4" (member card/pay code). Otherwise it stays unpaid until deliverysuccess.
	 */
	JSONObject order(JSONObject u, String kind, String name, BigDecimal total, JSONObject coupon, BigDecimal couponPay,
			boolean useBalance, String paytype, Runnable paid) {
		BigDecimal rest = total.subtract(couponPay).max(BigDecimal.ZERO);
		BigDecimal bal = useBalance ? dec(u.get("balance")).max(BigDecimal.ZERO).min(rest) : BigDecimal.ZERO;
		rest = rest.subtract(bal);
		JSONObject o = new JSONObject(true);
		o.put("orderno", new SimpleDateFormat("yyyyMMdd").format(new Date()) + id());
		o.put("_uid", u.getString("iuserid"));
		o.put("kind", kind);
		o.put("ordername", name);
		o.put("mtotal", money(total));
		o.put("mcouponspay", money(couponPay));
		o.put("mbalancepay", money(bal));
		o.put("mfeebal", money(rest));
		o.put("scouponsno", coupon == null ? "" : coupon.getString("scouponsno"));
		o.put("paytype", str(paytype));
		o.put("paid", "0");
		o.put("validatecode", "");
		o.put("tnno", rest.signum() > 0 ? "TN" + o.getString("orderno") : "");
		o.put("dordertime", now());
		orders.put(o.getString("orderno"), o);
		if (paid != null) onPaid.put(o.getString("orderno"), paid);
		if (rest.signum() == 0 || "4".equals(paytype)) settle(o);
		else if ("0".equals(paytype) && !"recharge".equals(kind)) {
			orders.remove(o.getString("orderno"));
			onPaid.remove(o.getString("orderno"));
			throw new Fail("余额不足");
		}
		return o;
	}

	/** Marks an order paid: takes the balance and the coupon, then runs what the payment buys. */
	void settle(JSONObject o) {
		if ("1".equals(o.getString("paid"))) return;
		if (!"0".equals(o.getString("paid"))) throw new Fail("订单已取消");
		JSONObject u = user(o.getString("_uid"));
		BigDecimal bal = dec(o.get("mbalancepay"));
		if (bal.compareTo(dec(u.get("balance"))) > 0) throw new Fail("余额不足");
		if (bal.signum() > 0) addBalance(u, bal.negate(), "消费", o.getString("ordername"));
		JSONObject c = coupons.get(o.getString("scouponsno"));
		if (c != null) {
			c.put("iusetype", "1");
			c.put("dusetime", now());
			c.put("susetype", o.getString("ordername"));
		}
		o.put("paid", "1");
		o.put("validatecode", String.valueOf(100000 + rnd.nextInt(900000)));
		BigDecimal total = dec(o.get("mtotal"));
		if (total.signum() > 0 && !"recharge".equals(o.getString("kind"))) addPoints(u, o.getString("ordername"), total.intValue());
		Runnable r = onPaid.remove(o.getString("orderno"));
		if (r != null) r.run();
	}

	/** Gives back what a paid order took (balance, online part to the balance, coupon). */
	void refund(JSONObject o, String why) {
		if (!"1".equals(o.getString("paid"))) return;
		JSONObject u = user(o.getString("_uid"));
		BigDecimal back = dec(o.get("mbalancepay")).add(dec(o.get("mfeebal")));
		if (back.signum() > 0) addBalance(u, back, "退款", why);
		JSONObject c = coupons.get(o.getString("scouponsno"));
		if (c != null) c.put("iusetype", "0");
		o.put("paid", "2");
	}

	/** Puts the pay fields of an order (ResOrderSubmit / EventSubmitResult / PayVenueBean shapes). */
	static JSONObject payFields(JSONObject out, JSONObject o, JSONObject u) {
		for (String k : new String[] { "orderno", "mtotal", "mbalancepay", "mcouponspay", "mfeebal", "tnno", "validatecode" })
			out.put(k, o.get(k));
		String paid = "1".equals(o.getString("paid")) ? "1" : "0";
		out.put("bpaysuccess", paid);
		out.put("paysuccess", paid);
		out.put("mbalance", o.get("mfeebal"));
		out.put("balance", u.get("balance"));
		out.put("ballbalance", u.get("balance"));
		out.put("yuqiubalance", u.get("balance"));
		// These WeChat credentials are fixed strings rather than ones issued by WeChat, so a
		// client cannot start a real WeChat payment with them. The order stays unpaid until it is
		// settled another way.
		out.put("wxappid", "stub-wxappid");
		out.put("wxappkey", "stub-wxappkey");
		out.put("wxappsecret", "stub-wxappsecret");
		out.put("wxpartnerkey", "stub-wxpartnerkey");
		out.put("wxaccesstoken", "stub-wxaccesstoken");
		return out;
	}
}
