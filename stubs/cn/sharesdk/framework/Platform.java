// Stand-in for ShareSDK's Platform: one share/sign-in platform (QQ, WeChat, ...). No platform
// service is reachable from here: it keeps no account (isValid() is false), and a share given to
// it is taken and logged as done.
package cn.sharesdk.framework;

import android.util.Log;

import java.util.Map;

public class Platform {
	private final String name;

	Platform(String name) {
		this.name = name;
	}

	/** Whether an account is signed in: never, here. */
	public boolean isValid() {
		return false;
	}

	/** Forgets the signed-in account; there is none to forget. */
	public void removeAccount() {
	}

	/** Takes a share; it is done at once. */
	public void share(Map<String, Object> params) {
		Log.i("ShareSDK", "shared to " + name + ": " + params);
	}
}
