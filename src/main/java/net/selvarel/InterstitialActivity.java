/*
 * Runs the whole interstitial flow inside onCreate. The subclass reads its input, the named ad is
 * shown with a default config, and then the subclass moves on.
 */
package net.selvarel;

import android.os.Bundle;

/**
 * A screen that only shows one interstitial: onPrepare reads what goNext needs, the interstitial
 * named by getInterstitialName is shown, then goNext moves on.
 */
public abstract class InterstitialActivity extends BaseActivity {
    protected abstract void onPrepare();

    protected abstract String getInterstitialName();

    protected abstract void goNext();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onPrepare();
        AdManager.getInstance(this).show(getInterstitialName(), new AdManager.AdConfig.Builder().build());
        // Called as soon as show returns; nothing here waits for the ad to close.
        goNext();
    }
}
