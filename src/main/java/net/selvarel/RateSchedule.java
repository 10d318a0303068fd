/*
 * Reports whether the rating prompt is due, from a flag written elsewhere.
 */
package net.selvarel;

import android.content.Context;

/**
 * The rate prompt is due once a result has been shown ("had_cleaned", stored by the result screen).
 */
public final class RateSchedule {
    private RateSchedule() {
    }

    public static boolean isDue(Context context) {
        // False until that flag is first written.
        return PrefsUtil.getBoolean(context, "had_cleaned", false);
    }
}
