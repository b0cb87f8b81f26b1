// Stand-in for Smack's ConnectionConfiguration (org.jivesoftware.smack): the host and port that an
// XMPPConnection connects to, and its switches. The push connection here is plain (no TLS); the
// switches the app sets under their shrunk names b, c and d are kept but change nothing.
package org.jivesoftware.smack;

public class ConnectionConfiguration {

	public enum SecurityMode {
		disabled
	}

	final String host;
	final int port;
	SecurityMode securityMode;
	boolean switchB;
	boolean switchC;
	boolean switchD;

	public ConnectionConfiguration(String host, int port) {
		this.host = host;
		this.port = port;
	}

	public void setSecurityMode(SecurityMode securityMode) {
		this.securityMode = securityMode;
	}

	public void b(boolean on) {
		switchB = on;
	}

	public void c(boolean on) {
		switchC = on;
	}

	public void d(boolean on) {
		switchD = on;
	}
}
