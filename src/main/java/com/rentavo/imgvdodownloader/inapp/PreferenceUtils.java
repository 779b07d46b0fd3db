/*
 * Reads one boolean from the context's default shared preferences, returning defaultValue when the
 * key was never stored.
 */
package com.rentavo.imgvdodownloader.inapp;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads the app's stored settings.
 */
public class PreferenceUtils {

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }
}
