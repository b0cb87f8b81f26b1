/*
 * Stands in for the backend's request reading (part of the server replacement, see StubServer): the GET query,
 * the form POST and the multipart POST of the app's HttpHelper, first occurrence of a key wins.
 */
package server;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class Req {
	final StubServer s;
	final Map<String, String> p = new LinkedHashMap<>();
	/** part name -> URL of the kept file */
	final Map<String, String> files = new LinkedHashMap<>();

	Req(StubServer s) { this.s = s; }

	String s(String k) {
		String v = p.get(k);
		return v == null ? "" : v;
	}

	int i(String k, int def) { return StubServer.num(p.get(k), def); }

	/** The logged-in user named by iuserid and tokenkey, or null. */
	JSONObject user() {
		JSONObject u = s.users.get(s("iuserid"));
		if (u == null || StubServer.empty(s("tokenkey")) || !s("tokenkey").equals(u.getString("tokenkey"))) return null;
		return u;
	}

	JSONObject me() {
		JSONObject u = user();
		if (u == null) throw new StubServer.Fail("请先登录");
		return u;
	}

	String uid() {
		JSONObject u = user();
		return u == null ? null : u.getString("iuserid");
	}

	/** Stores the caller's last location when the call carries it. */
	void trackLocation() {
		JSONObject u = user();
		if (u != null && !Double.isNaN(StubServer.dbl(p.get("igisx"))) && !Double.isNaN(StubServer.dbl(p.get("igisy")))
				&& StubServer.dbl(p.get("igisx")) != 0) {
			u.put("igisx", s("igisx"));
			u.put("igisy", s("igisy"));
		}
	}

	/** The viewer's point: the request's igisx/igisy or else the user's last location. */
	String[] at() {
		if (!Double.isNaN(StubServer.dbl(p.get("igisx"))) && !Double.isNaN(StubServer.dbl(p.get("igisy"))))
			return new String[] { s("igisx"), s("igisy") };
		JSONObject u = user();
		return u == null ? new String[] { "", "" } : new String[] { u.getString("igisx"), u.getString("igisy") };
	}

	// ------------------------------------------------------------------ parsing

	void parse(HttpExchange ex) throws IOException {
		String query = ex.getRequestURI().getRawQuery();
		if (query != null) form(query, false);
		if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) return;
		byte[] body = readAll(ex.getRequestBody());
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.toLowerCase().startsWith("multipart/")) multipart(body, type);
		else form(new String(body, StandardCharsets.ISO_8859_1), true);
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) b.write(buf, 0, n);
		return b.toByteArray();
	}

	void form(String text, boolean encoded) {
		for (String pair : text.split("&")) {
			if (pair.isEmpty()) continue;
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
			k = new String(k.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
			v = new String(v.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
			if (encoded) {
				k = dec(k);
				v = dec(v);
			}
			p.putIfAbsent(k, v);
		}
	}

	static String dec(String v) {
		try {
			return URLDecoder.decode(v, "UTF-8");
		} catch (Exception e) {
			return v;
		}
	}

	void multipart(byte[] body, String type) throws IOException {
		String boundary = null;
		for (String part : type.split(";")) {
			part = part.trim();
			if (part.startsWith("boundary=")) boundary = part.substring(9).replace("\"", "");
		}
		if (boundary == null) return;
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
			start += 2; // CRLF
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headEnd < 0) break;
			int next = indexOf(body, delim, headEnd + 4);
			if (next < 0) break;
			String headers = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			int dataEnd = next - 2; // CRLF before the delimiter
			byte[] data = new byte[Math.max(0, dataEnd - (headEnd + 4))];
			System.arraycopy(body, headEnd + 4, data, 0, data.length);
			String name = attr(headers, "name"), filename = attr(headers, "filename");
			if (name != null) {
				if (filename != null) {
					if (data.length > 0 && !files.containsKey(name)) files.put(name, s.saveFile(filename, data));
				} else p.putIfAbsent(name, new String(data, StandardCharsets.UTF_8));
			}
			pos = next;
		}
	}

	static String attr(String headers, String key) {
		for (String line : headers.split("\r\n")) {
			if (!line.toLowerCase().startsWith("content-disposition")) continue;
			for (String part : line.split(";")) {
				part = part.trim();
				if (part.startsWith(key + "=")) return part.substring(key.length() + 1).replace("\"", "");
			}
		}
		return null;
	}

	static int indexOf(byte[] a, byte[] b, int from) {
		outer:
		for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
			return i;
		}
		return -1;
	}
}
