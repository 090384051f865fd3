/*
 * Reads and writes app settings in one private preferences file, choosing int, boolean or string
 * storage by key. The constructor records itself as the instance that getInstance returns, so
 * getInstance gives null until one has been constructed. Each later construction replaces it.
 */
package com.gardenix.developer.srilankadrivingexam.extra;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesManager {

    public static final String LANGUAGE = "LANGUAGE";
    public static final String ACTIVITY_VISITS = "ACTIVITY_VISITS";
    public static final String PAGE_TRANSITION = "PAGE_TRANSITION";
    public static final String IS_AUTHENTICATED = "IS_AUTHENTICATED";
    public static final String IS_FULLSCREEN = "IS_FULLSCREEN";
    public static final String IS_APP_RATED = "IS_APP_RATED";
    public static final String IS_APP_SHARED = "IS_APP_SHARED";
    public static final String IS_FEEDBACK_GIVEN = "IS_FEEDBACK_GIVEN";
    public static final String STORED_QUESTION_LIST = "STORED_QUESTION_LIST";

    private static SharedPreferencesManager preferencesManager;
    private SharedPreferences preferences;

    public SharedPreferencesManager(Context context) {
        this.preferences = context.getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE);
        preferencesManager = this;
    }

    public static SharedPreferencesManager getInstance() {
        return preferencesManager;
    }

    /**
     * The value is cast to the key's type, so a wrong type, such as a Boolean for LANGUAGE, throws
     * ClassCastException. An unknown key saves nothing.
     */
    public void savePreferences(String key, Object object) {
        switch (key) {
            case LANGUAGE:
            case PAGE_TRANSITION:
            case ACTIVITY_VISITS:
                preferences.edit().putInt(key, (int) object).apply();
                break;
            case IS_AUTHENTICATED:
            case IS_FULLSCREEN:
            case IS_APP_RATED:
            case IS_APP_SHARED:
            case IS_FEEDBACK_GIVEN:
                preferences.edit().putBoolean(key, (boolean) object).apply();
                break;
            // The value is stored as its string form, so a null object is saved as the text null.
            case STORED_QUESTION_LIST:
                preferences.edit().putString(key, String.valueOf(object)).apply();
        }
    }

    /**
     * Missing values read as 0, false or an empty string, by key type. An unknown key returns
     * null, and callers must cast the result to the matching type.
     */
    public Object getPreferences(String key) {
        switch (key) {
            case LANGUAGE:
            case PAGE_TRANSITION:
            case ACTIVITY_VISITS:
                return preferences.getInt(key, 0);
            case IS_AUTHENTICATED:
            case IS_FULLSCREEN:
            case IS_APP_RATED:
            case IS_APP_SHARED:
            case IS_FEEDBACK_GIVEN:
                return preferences.getBoolean(key, false);
            case STORED_QUESTION_LIST:
                return preferences.getString(key, "");
        }
        return null;
    }
}
