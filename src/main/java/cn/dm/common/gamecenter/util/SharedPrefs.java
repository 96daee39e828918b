/*
 * Single shared wrapper around the private "PREFERENCE_DUOMENG" preferences file, holding one
 * preferences object and one editor. Each getInstance call retries setup if an earlier attempt
 * failed. Writes commit at once, and reads return 0 or null for a missing key.
 */
package cn.dm.common.gamecenter.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPrefs {

	private static SharedPrefs instance;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	private SharedPrefs(Context mContext) {
		ensureInitialized(mContext);
	}

	private void ensureInitialized(Context mContext) {
		// Setup failures are swallowed and leave the fields null; the next getInstance call tries
		// again.
		if (preferences == null || editor == null) {
			try {
				preferences = mContext.getSharedPreferences("PREFERENCE_DUOMENG", Context.MODE_PRIVATE);
				editor = preferences.edit();
			} catch (Exception e) {
			}
		}
	}

	public static SharedPrefs getInstance(Context mContext) {
		if (instance == null) {
			instance = new SharedPrefs(mContext);
		}
		instance.ensureInitialized(mContext);
		return instance;
	}

	public void setInt(String key,int intData) {
		if (editor != null) {
			editor.putInt(key, intData);
			// commit writes synchronously; its success result is ignored.
			editor.commit();
		}
	}

	/**
	 * A missing key returns 0, so it cannot be told apart from a stored 0.
	 */
	public int getInt(String key) {
		return preferences.getInt(key, 0);
	}

	public String getString(String key) {
		return preferences.getString(key, null);
	}

	public void setString(String key, String Data) {
		editor.putString(key, Data);
		editor.commit();
	}
}
