package com.dortatra.artschool.mobile;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings: one SharedPreferences file (AppConstant.SETTING_NAME) shared by every screen
 * and service. Keys: user_info (UserEntity JSON), is_first_install, pktype_String.
 */
public class AppSetting {

	private static AppSetting instance;

	private SharedPreferences preferences;

	/**
	 * The file is looked up through the given context on every call, so the settings always belong
	 * to the running application.
	 */
	public static AppSetting Initial(Context context) {
		if (instance == null) {
			synchronized (AppSetting.class) {
				if (instance == null) {
					instance = new AppSetting();
				}
			}
		}
		instance.preferences = context.getSharedPreferences(AppConstant.SETTING_NAME, Context.MODE_PRIVATE);
		return instance;
	}

	/**
	 * Null when the key was never set.
	 */
	public String getStringPreferences(String key) {
		return preferences.getString(key, null);
	}

	public void setStringPreferences(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}

	/**
	 * False when the key was never set.
	 */
	public boolean getBooleanPreferences(String key) {
		return preferences.getBoolean(key, false);
	}

	public void setBooleanPreferences(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}

	public void removePreferences(String key) {
		preferences.edit().remove(key).commit();
	}
}
