// Stand-in for Smack's XMPPConnection: the push connection to the server replacement (no XMPP
// server here). It speaks the project's own line protocol over plain TCP (UTF-8, one line each):
// after connecting to the configured host and port, login sends "LOGIN <user> <password>" and
// waits for "OK" (or "FAIL"); from then on the server writes one JSON object per pushed message,
// {"from","to","body","subject","type"}, which becomes a Message handed, on the connection's own
// thread, to each listener whose filter takes it (messages that arrive before any listener is added are
// kept and handed to the first one added). Disconnecting sends "BYE" and closes.
package org.jivesoftware.smack;

import android.util.Log;

import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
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
	private final Map<PacketListener, PacketTypeFilter> listeners = new ConcurrentHashMap<PacketListener, PacketTypeFilter>();
	private volatile Socket socket;
	private BufferedReader reader;
	private Writer writer;
	private volatile boolean authenticated;
	private final List<Packet> unheard = new ArrayList<Packet>();

	public XMPPConnection(ConnectionConfiguration config) {
		this.config = config;
	}

	public synchronized void connect() throws IOException {
		if (isConnected()) {
			return;
		}
		Socket s = new Socket();
		s.connect(new InetSocketAddress(config.host, config.port), 10000);
		socket = s;
		reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
		writer = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
		authenticated = false;
	}

	/** After login, the messages pushed for this user reach the listeners. */
	public synchronized void login(String user, String password) throws IOException {
		if (!isConnected()) {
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

	public boolean isConnected() {
		Socket s = socket;
		return s != null && s.isConnected() && !s.isClosed();
	}

	public synchronized void disconnect() {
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

	public void addPacketListener(PacketListener listener, PacketTypeFilter filter) {
		List<Packet> kept;
		synchronized (unheard) {
			listeners.put(listener, filter);
			kept = new ArrayList<Packet>(unheard);
			unheard.clear();
		}
		for (Packet packet : kept) {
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

	private void deliver(Packet packet) {
		synchronized (unheard) {
			if (listeners.isEmpty()) {
				unheard.add(packet);
				return;
			}
		}
		for (Map.Entry<PacketListener, PacketTypeFilter> entry : listeners.entrySet()) {
			if (entry.getValue() == null || entry.getValue().accept(packet)) {
				try {
					entry.getKey().processPacket(packet);
				} catch (RuntimeException e) {
					Log.e(TAG, "listener failed", e);
				}
			}
		}
	}
}
