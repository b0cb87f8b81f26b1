/*
 * Reads string values by key from one fixed SharedPreferences file opened in the constructor.
 * getString returns the supplied default when the key is absent.
 */
package com.valsavia.common;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {
	private Context context;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	public SharedPrefs(Context context) {
		this.context = context;
		this.prefs = this.context.getSharedPreferences("commonxxx",
				Context.MODE_APPEND);
		this.editor = this.prefs.edit();
	}

	public String getString(String name, String def) {
		return this.prefs.getString(name, def);
	}

}
