// Stand-in for Smack's PacketListener: processPacket(packet) is handed each packet that the
// listener's filter takes.
package org.jivesoftware.smack;

import org.jivesoftware.smack.packet.Packet;

public interface PacketListener {
	void processPacket(Packet packet);
}
