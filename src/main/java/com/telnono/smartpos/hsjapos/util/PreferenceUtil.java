/*
 * Stores and reads typed values in one private SharedPreferences file named "config". put picks
 * the typed editor call from the runtime class of the value, and get picks the typed getter from
 * the class of the default it is given. getPrefs keeps the instance in a static field, while put
 * and get look the file up again from the passed context on every call.
 */
package com.telnono.smartpos.hsjapos.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 偏好设置（存储全局变量与持久对象）工具类
 */
public class PreferenceUtil {

	/**
	 * Null until getPrefs first runs; after that, the Context passed to later getPrefs calls is
	 * ignored.
	 */
	private static SharedPreferences prefs = null;
 
	/**
	 * 获取偏好设置实例
	 */
	public static SharedPreferences getPrefs(Context ctx) {
		if (prefs == null) {
			prefs = ctx.getSharedPreferences("config",
					android.content.Context.MODE_PRIVATE);
			return prefs;
		}
		return prefs;
	}

	/**
	 * 声明偏好设置对象
	 */
	public static void put(Context context, String key, Object object) {
		SharedPreferences sp = context.getSharedPreferences(
				"config", android.content.Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Only the five checked types keep their type, so anything else is stored as text and must
		// be read back with a String default; a null object matches no instanceof test and fails
		// at toString() with a NullPointerException.
		if (object instanceof String) {
			editor.putString(key, (String) object);
		} else if (object instanceof Integer) {
			editor.putInt(key, (Integer) object);
		} else if (object instanceof Boolean) {
			editor.putBoolean(key, (Boolean) object);
		} else if (object instanceof Float) {
			editor.putFloat(key, (Float) object);
		} else if (object instanceof Long) {
			editor.putLong(key, (Long) object);
		} else {
			editor.putString(key, object.toString());
		}
 
		// commit writes to storage before returning, so a get that runs right after sees the
		// value.
		editor.commit();
	}

	/**
	 * 获取偏好设置对象
	 */
	public static Object get(Context context, String key, Object defaultObject) {
		try {
			SharedPreferences sp = context.getSharedPreferences(
					"config", android.content.Context.MODE_PRIVATE);
			// When the stored type differs from the default's type (for example, an int stored but
			// a String default given), the getter throws, the catch logs it, and the default is
			// returned.
			if (defaultObject instanceof String) {
				return sp.getString(key, (String) defaultObject);
			} else if (defaultObject instanceof Integer) {
				return sp.getInt(key, (Integer) defaultObject);
			} else if (defaultObject instanceof Boolean) {
				return sp.getBoolean(key, (Boolean) defaultObject);
			} else if (defaultObject instanceof Float) {
				return sp.getFloat(key, (Float) defaultObject);
			} else if (defaultObject instanceof Long) {
				return sp.getLong(key, (Long) defaultObject);
			} else {
				// Default types outside the five, including null, return the default without
				// reading the file.
				return defaultObject;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return defaultObject;
	}
}
