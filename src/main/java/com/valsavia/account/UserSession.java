/*
 * Keeps the logged-in user's fields under fixed keys in the default preference file through
 * PreferenceStore, with one shared instance per application context. saveUser writes nine fields
 * and getUser rebuilds a User from them. clear removes the keys listed in KEYS.
 */
package com.valsavia.account;

import android.content.Context;

import com.app.util.PreferenceStore;
import com.valsavia.beans.User;
import com.valsavia.yiqidong.main.AppContext;

/**
 * 当前登录用户：存在 valsavia_data 首选项中（其他代码也直接读这些键），所以应用重启后仍在；
 * 退出登录时 clear() 清空。beans.User 是保存的记录。
 */
public class UserSession {

	/**
	 * Must name every key saveUser writes; clear removes only these, so a key added to saveUser
	 * but not here survives logout.
	 */
	private static final String[] KEYS = { "iuserid", "tokenkey", "sid", "sfactmobile", "sname",
			"usertype", "userhead", "scustomercode", "ssex" };

	private static UserSession instance;

	private final Context appContext;
	private PreferenceStore store;

	private UserSession(Context appContext) {
		this.appContext = appContext;
		store = new PreferenceStore(appContext, PreferenceStore.DEFAULT_NAME);
	}

	/** 同一个应用只有一个实例（应用重新创建时换新的） */
	public static synchronized UserSession getInstance(Context context) {
		Context appContext = context.getApplicationContext();
		// Comparing the application context replaces the cached instance when a different
		// application object comes in, so the store is reopened on the new context.
		if (instance == null || instance.appContext != appContext) {
			instance = new UserSession(appContext);
		}
		return instance;
	}

	public static UserSession get(Context context) {
		return getInstance(context);
	}

	public static UserSession from(Context context) {
		return getInstance(context);
	}

	/** 登录成功后保存用户 */
	public static void saveUser(User user) {
		// Static and bound to AppContext.getInstance(), so callers need no context; a null field
		// removes its key instead of storing it.
		UserSession session = getInstance(AppContext.getInstance());
		session.store.put("iuserid", user.iuserid);
		session.store.put("tokenkey", user.tokenkey);
		session.store.put("sid", user.sid);
		session.store.put("sfactmobile", user.sfactmobile);
		session.store.put("sname", user.sname);
		// Stored key names differ from the field names here and for the head field; getUser pairs
		// them back the same way.
		session.store.put("usertype", user.usrtype);
		session.store.put("userhead", user.head);
		session.store.put("scustomercode", user.scustomercode);
		session.store.put("ssex", user.ssex);
	}

	public User getUser() {
		// Every field is read as text with "" as default, so an absent key gives "" and never
		// null.
		User user = new User();
		user.iuserid = getUserId();
		user.tokenkey = getTokenKey();
		user.sid = store.getString("sid", "");
		user.sfactmobile = getMobile();
		user.sname = getNickname();
		user.usrtype = store.getString("usertype", "");
		user.head = getHeadUrl();
		user.scustomercode = store.getString("scustomercode", "");
		user.ssex = getUserData();
		return user;
	}

	/** 退出登录：清空用户信息 */
	public void clear() {
		// Each remove commits on its own, so the keys are cleared one at a time.
		for (String key : KEYS) {
			store.remove(key);
		}
	}

	public String getUserId() {
		return store.getString("iuserid", "");
	}

	public String getTokenKey() {
		return store.getString("tokenkey", "");
	}

	public String getToken() {
		return getTokenKey();
	}

	public String getMobile() {
		return store.getString("sfactmobile", "");
	}

	public String getPhone() {
		return getMobile();
	}

	public String getPhoneNum() {
		return getMobile();
	}

	public String getNickname() {
		return store.getString("sname", "");
	}

	public String getRealName() {
		return getNickname();
	}

	public String getHeadUrl() {
		return store.getString("userhead", "");
	}

	/** 用户性别 */
	public String getUserData() {
		return store.getString("ssex", "");
	}
}
