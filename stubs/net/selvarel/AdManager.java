package net.selvarel;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

/**
 * Stand-in for the ad service. It reaches no ad network: each banner, interstitial and preload is
 * written to the Android log (tag "AdManager") with its placement name.
 */
public class AdManager {
    private static final String TAG = "AdManager";
    private static AdManager instance;

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void show(String placement, AdConfig config) {
        Log.i(TAG, "show " + placement + (config.container != null ? " in container" : ""));
    }

    public void preload(String placement, AdConfig config) {
        Log.i(TAG, "preload " + placement);
    }

    public static class AdConfig {
        final ViewGroup container;

        AdConfig(ViewGroup container) {
            this.container = container;
        }

        public static class Builder {
            private ViewGroup container;

            public Builder setContainer(ViewGroup container) {
                this.container = container;
                return this;
            }

            public AdConfig build() {
                return new AdConfig(container);
            }
        }
    }
}
