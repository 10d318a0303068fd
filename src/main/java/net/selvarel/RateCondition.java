/*
 * Reports whether the rating prompt may still be shown, from the flag that RateDialog stores.
 */
package net.selvarel;

import android.content.Context;

/**
 * Holds until the user has answered the rate dialog, either way.
 */
public final class RateCondition {
    static final String ANSWERED = "rate_answered";

    private RateCondition() {
    }

    public static boolean isMet(Context context) {
        // Negated, so a flag that was never written means the condition holds.
        return !PrefsUtil.getBoolean(context, ANSWERED, false);
    }
}
