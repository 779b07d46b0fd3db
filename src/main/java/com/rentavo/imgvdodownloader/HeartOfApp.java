package com.rentavo.imgvdodownloader;

import android.app.Application;
import android.content.Context;
import android.util.Log;

/**
 * The application: keeps its context for code that has none of its own (decodelink's toasts) and
 * writes the app's log lines.
 */
public class HeartOfApp extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void setLog(String message) {
        Log.d("HeartOfApp", String.valueOf(message));
    }
}
