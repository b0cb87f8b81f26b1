// Stand-in for Smack's PacketListener under its shrunk name (j): a(packet) is handed each packet
// that the listener's filter takes.
package org.jivesoftware.smack;

import org.jivesoftware.smack.packet.g;

public interface j {
	void a(g packet);
}
