package net.selvarel;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics service: each event is written to the Android log (tag "Analytics")
 * as "name value".
 */
public class Analytics {
    private static final String TAG = "Analytics";
    private static Analytics instance;

    public static synchronized Analytics getInstance(Context context) {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    public void logEvent(String name, String value) {
        Log.i(TAG, name + " " + value);
    }
}
