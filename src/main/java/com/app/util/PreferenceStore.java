/*
 * Wraps one SharedPreferences file opened in private mode and reads every value through getAll.
 * Because of that, a key can be read back as text, int or boolean, whatever type put stored it
 * with. The many get and put names are aliases of getString, getInt, getBoolean and put.
 */
package com.app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 首选项存储：包装一个 SharedPreferences 文件。
 * 名字为空时用应用的数据文件 valsavia_data；valsavia_setting 存城市等设置。
 * 读取时按需转换类型，所以 put 存入的值可用 getString/get/getInt/getBoolean 任一方式读出。
 */
public class PreferenceStore {

	public static final String DEFAULT_NAME = "valsavia_data";

	private SharedPreferences prefs;

	public PreferenceStore(Context context, String name) {
		// A null or empty name falls back to DEFAULT_NAME, so both open the same file as
		// UserSession.
		if (name == null || "".equals(name)) {
			name = DEFAULT_NAME;
		}
		this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	private Object read(String key) {
		return prefs.getAll().get(key);
	}

	public String getString(String key, String def) {
		Object value = read(key);
		// Any stored type becomes text: an int 5 reads as "5", a boolean as "true".
		return value == null ? def : String.valueOf(value);
	}

	public String get(String key, String def) {
		return getString(key, def);
	}

	public String getValue(String key, String def) {
		return getString(key, def);
	}

	public int getInt(String key, int def) {
		Object value = read(key);
		if (value instanceof Number) {
			// A stored Long or Float is narrowed by intValue, so 2.7f reads as 2.
			return ((Number) value).intValue();
		}
		if (value != null) {
			try {
				// Text is trimmed first, so " 12 " gives 12. "abc", or a stored boolean read as
				// "true", falls back to def.
				return Integer.parseInt(value.toString().trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}
		return def;
	}

	public int get(String key, int def) {
		return getInt(key, def);
	}

	public boolean getBoolean(String key, boolean def) {
		Object value = read(key);
		if (value instanceof Boolean) {
			return (Boolean) value;
		}
		if (value != null) {
			// Parsing ignores case, so "TRUE" is true, but "1", or an int 1 read as "1", is false.
			return Boolean.parseBoolean(value.toString().trim());
		}
		return def;
	}

	public boolean getValue(String key, boolean def) {
		return getBoolean(key, def);
	}

	/**
	 * Boolean、Integer、Long、Float 按原类型存，其余按字符串存；null 删除该键。
	 */
	public void put(String key, Object value) {
		SharedPreferences.Editor editor = prefs.edit();
		if (value == null) {
			editor.remove(key);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else {
			// Other types, such as Double, are stored as their toString text, so getInt on a
			// stored 1.5 returns def.
			editor.putString(key, value.toString());
		}
		// commit writes before returning, so a read made right after sees the change.
		editor.commit();
	}

	public void putString(String key, String value) {
		put(key, value);
	}

	public void putValue(String key, Object value) {
		put(key, value);
	}

	public void setValue(String key, Object value) {
		put(key, value);
	}

	public void saveString(String key, String value) {
		put(key, value);
	}

	public void saveBoolean(String key, boolean value) {
		put(key, value);
	}

	public void saveInt(String key, int value) {
		put(key, value);
	}

	public void remove(String key) {
		prefs.edit().remove(key).commit();
	}
}
