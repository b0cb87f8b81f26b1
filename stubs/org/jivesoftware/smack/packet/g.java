// Stand-in for Smack's Packet under its shrunk name (packet.g): something sent between the user and
// the server, from one address to another.
package org.jivesoftware.smack.packet;

public abstract class g {
	protected final String from;
	protected final String to;

	protected g(String from, String to) {
		this.from = from;
		this.to = to;
	}
}
