/*
 * Carries the quiz tag and both names from its intent through the calcuInter interstitial to the
 * next screen.
 */
package tellaza.boygirl.magiclove.activity;

import android.content.Intent;

import net.selvarel.InterstitialActivity;

/**
 * Shows the "calcuInter" interstitial, then opens PhotoZodiacActivity for the zodiac and phone
 * quizzes, ResultActivity for the others, with the tag and both names.
 */
public class CalFullActivity extends InterstitialActivity {
    private String tag;
    private String femaleName;
    private String maleName;

    @Override
    protected void onPrepare() {
        // Read in onPrepare because goNext runs inside the same onCreate; a missing extra stays
        // null.
        tag = getIntent().getStringExtra("tag");
        femaleName = getIntent().getStringExtra("femaleName");
        maleName = getIntent().getStringExtra("maleName");
    }

    @Override
    protected String getInterstitialName() {
        return "calcuInter";
    }

    @Override
    protected void goNext() {
        // equals is called on the literals, so a null tag gives false here and routes to
        // ResultActivity.
        boolean picturesFirst = "zodiac".equals(tag) || "phone".equals(tag);
        Intent intent = new Intent(CalFullActivity.this,
                picturesFirst ? PhotoZodiacActivity.class : ResultActivity.class);
        intent.putExtra("tag", tag);
        intent.putExtra("femaleName", femaleName);
        intent.putExtra("maleName", maleName);
        startActivity(intent);
        // Finished so that Back from the next screen skips this one.
        finish();
    }
}
