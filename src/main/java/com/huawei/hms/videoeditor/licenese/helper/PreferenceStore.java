/*
 * Opens a private SharedPreferences file by name and keeps one editor for it; clear removes every
 * key and applies the change asynchronously.
 */
package com.huawei.hms.videoeditor.licenese.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    public SharedPreferences preferences;

    public SharedPreferences.Editor editor;

    public PreferenceStore(Context context, String fileName) {
        preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        editor = preferences.edit();
        // Applying the fresh editor writes nothing.
        editor.apply();
    }

    /**
     * Clears all stored preferences.
     */
    public void clear() {
        editor.clear().apply();
    }
}
