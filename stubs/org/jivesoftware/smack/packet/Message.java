// Stand-in for Smack's Message: a pushed message with its body (getBody), subject and type
// ("chat" or "normal").
package org.jivesoftware.smack.packet;

public class Message extends Packet {
	private final String body;
	protected final String subject;
	protected final String type;

	public Message(String from, String to, String body, String subject, String type) {
		super(from, to);
		this.body = body;
		this.subject = subject;
		this.type = type;
	}

	public String getBody() {
		return body;
	}
}
