/*
 * Interstitial step named "retryInter" that, when the base class calls goNext, sends the user back
 * to InputActivity with the same tag. onCreate reads the tag before super.onCreate, so the field
 * is set before any base-class code in that call runs. It also preloads "upperBanner", the slot
 * InputActivity shows.
 */
package tellaza.boygirl.magiclove.activity;

import android.content.Intent;
import android.os.Bundle;

import net.selvarel.AdManager;
import net.selvarel.InterstitialActivity;

public class RetryFullActivity extends InterstitialActivity {
    private String tag;

    @Override
    protected void onPrepare() {
    }

    @Override
    protected String getInterstitialName() {
        return "retryInter";
    }

    @Override
    protected void goNext() {
        // 返回输入框，继续填写内容
        Intent intent = new Intent(RetryFullActivity.this, InputActivity.class);
        intent.putExtra("tag", tag);
        startActivity(intent);
        // Closes this step so back from InputActivity does not return to the interstitial.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent() != null) {
            tag = getIntent().getStringExtra("tag");
        }
        super.onCreate(savedInstanceState);
        AdManager.getInstance(this).preload("upperBanner", new AdManager.AdConfig.Builder()
                .build());
    }
}
