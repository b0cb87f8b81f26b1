// Stand-in for Smack's Packet: something sent between the user and the server, from one address
// to another.
package org.jivesoftware.smack.packet;

public abstract class Packet {
	protected final String from;
	protected final String to;

	protected Packet(String from, String to) {
		this.from = from;
		this.to = to;
	}
}
