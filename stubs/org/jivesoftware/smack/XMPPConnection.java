// Stand-in for Smack's XMPPConnection: the push connection to the server replacement (no XMPP
// server here). It speaks the project's own line protocol over plain TCP (UTF-8, one line each):
// after connecting to the configured host and port, login sends "LOGIN <user> <password>" and
// waits for "OK" (or "FAIL"); from then on the server writes one JSON object per pushed message,
// {"from","to","body","subject","type"}, which becomes a Message handed, on the connection's own
// thread, to each listener whose filter takes it (messages that arrive before any listener is added are
// kept and handed to the first one added). Disconnecting sends "BYE" and closes.
// Shrunk names: y() = connect, a(user, password) = login, f() = isConnected, k() = disconnect,
// a(listener, filter) = addPacketListener.
package org.jivesoftware.smack;

import android.util.Log;

import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.g;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class XMPPConnection {
	private static final String TAG = "XMPPConnection";

	private final ConnectionConfiguration config;
	private final Map<j, PacketTypeFilter> listeners = new ConcurrentHashMap<j, PacketTypeFilter>();
	private volatile Socket socket;
	private BufferedReader reader;
	private Writer writer;
	private volatile boolean authenticated;
	private final List<g> unheard = new ArrayList<g>();

	public XMPPConnection(ConnectionConfiguration config) {
		this.config = config;
	}

	/** connect */
	public synchronized void y() throws IOException {
		if (f()) {
			return;
		}
		Socket s = new Socket();
		s.connect(new InetSocketAddress(config.host, config.port), 10000);
		socket = s;
		reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
		writer = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
		authenticated = false;
	}

	/** login: after it, the messages pushed for this user reach the listeners. */
	public synchronized void a(String user, String password) throws IOException {
		if (!f()) {
			throw new IllegalStateException("Not connected to server.");
		}
		if (authenticated) {
			throw new IllegalStateException("Already logged in to server.");
		}
		send("LOGIN " + user + " " + password);
		String answer = reader.readLine();
		if (!"OK".equals(answer)) {
			throw new IOException("login failed: " + answer);
		}
		authenticated = true;
		final Socket s = socket;
		final BufferedReader in = reader;
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				readPushes(s, in);
			}
		}, "push-reader");
		thread.setDaemon(true);
		thread.start();
	}

	/** isConnected */
	public boolean f() {
		Socket s = socket;
		return s != null && s.isConnected() && !s.isClosed();
	}

	/** disconnect */
	public synchronized void k() {
		Socket s = socket;
		if (s == null) {
			return;
		}
		try {
			if (!s.isClosed()) {
				send("BYE");
			}
		} catch (IOException e) {
			// closing anyway
		}
		try {
			s.close();
		} catch (IOException e) {
			// already gone
		}
		socket = null;
		authenticated = false;
	}

	/** addPacketListener */
	public void a(j listener, PacketTypeFilter filter) {
		List<g> kept;
		synchronized (unheard) {
			listeners.put(listener, filter);
			kept = new ArrayList<g>(unheard);
			unheard.clear();
		}
		for (g packet : kept) {
			deliver(packet);
		}
	}

	private void send(String line) throws IOException {
		writer.write(line);
		writer.write('\n');
		writer.flush();
	}

	private void readPushes(Socket s, BufferedReader in) {
		try {
			String line;
			while ((line = in.readLine()) != null) {
				if (line.trim().length() == 0) {
					continue;
				}
				Message message;
				try {
					JSONObject json = new JSONObject(line);
					message = new Message(json.optString("from", null), json.optString("to", null),
							json.optString("body", null), json.optString("subject", null), json.optString("type", "normal"));
				} catch (JSONException e) {
					Log.w(TAG, "not a message: " + line);
					continue;
				}
				deliver(message);
			}
		} catch (IOException e) {
			// the connection was closed
		} finally {
			synchronized (this) {
				if (socket == s) {
					try {
						s.close();
					} catch (IOException e) {
						// already gone
					}
					socket = null;
					authenticated = false;
				}
			}
		}
	}

	private void deliver(g packet) {
		synchronized (unheard) {
			if (listeners.isEmpty()) {
				unheard.add(packet);
				return;
			}
		}
		for (Map.Entry<j, PacketTypeFilter> entry : listeners.entrySet()) {
			if (entry.getValue() == null || entry.getValue().accept(packet)) {
				try {
					entry.getKey().a(packet);
				} catch (RuntimeException e) {
					Log.e(TAG, "listener failed", e);
				}
			}
		}
	}
}
