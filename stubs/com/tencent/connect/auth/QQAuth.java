// Stand-in for the QQ open SDK's QQAuth (com.tencent.connect.auth): the QQ sign-in session. No QQ
// service is reachable from here, so there is never a session to keep or end.
package com.tencent.connect.auth;

import android.content.Context;

public class QQAuth {

	private QQAuth() {
	}

	public boolean isSessionValid() {
		return false;
	}

	public void logout(Context context) {
	}
}
