/*
 * Starts the service named by the intent through the given context.
 */
package net.selvarel;

import android.content.Context;
import android.content.Intent;

public final class ServiceLauncher {
    private ServiceLauncher() {
    }

    public static void start(Context context, Intent intent) {
        context.startService(intent);
    }
}
