/*
 * Passes the quiz tag from its intent through the entryInter interstitial on to InputActivity.
 */
package tellaza.boygirl.magiclove.activity;

import android.content.Intent;

import net.selvarel.InterstitialActivity;

/**
 * Shows the "entryInter" interstitial, then opens InputActivity with the quiz's tag.
 */
public class EnterFullActivity extends InterstitialActivity {
    private String tag;

    @Override
    protected void onPrepare() {
        tag = getIntent().getStringExtra("tag");
    }

    @Override
    protected String getInterstitialName() {
        return "entryInter";
    }

    @Override
    protected void goNext() {
        Intent intent = new Intent(EnterFullActivity.this, InputActivity.class);
        intent.putExtra("tag", tag);
        startActivity(intent);
        // Finished at once, so Back from InputActivity returns to the screen before this one.
        finish();
    }
}
