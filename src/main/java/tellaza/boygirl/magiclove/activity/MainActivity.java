/*
 * Home screen with six buttons, each mapped to a tag string that later screens use to pick images,
 * labels and flow. A click on any of them passes its tag to EnterFullActivity. onCreate also
 * starts LogFilterService and loads ads. Each onResume shows a rate dialog when RateSchedule says
 * it is due and RateCondition is met.
 */
package tellaza.boygirl.magiclove.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tellaza.boygirl.magiclove.R;
import tellaza.boygirl.magiclove.service.LogFilterService;

import net.selvarel.AdManager;
import net.selvarel.Analytics;
import net.selvarel.BaseActivity;
import net.selvarel.RateCondition;
import net.selvarel.RateDialog;
import net.selvarel.RateSchedule;
import net.selvarel.ScreenStyle;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = MainActivity.class.getSimpleName();
    private Toolbar toolbar;
    private TextView nameButton;
    private TextView birthdayButton;
    private TextView fingerButton;
    private TextView phoneButton;
    private TextView zodiacButton;
    private TextView friendShipButton;
    private ViewGroup adContainer;
    private RateDialog rateDialog;

    /**
     * adContainer must already be found by initViews, so this runs last in onCreate.
     */
    private void loadAds() {
        AdManager.getInstance(this).show("mainBottom", new AdManager.AdConfig.Builder()
                .setContainer(adContainer)
                .build());
        AdManager.getInstance(this).preload("entryInter", new AdManager.AdConfig.Builder().build());
    }

    /**
     * One shared listener (this activity) serves all six buttons; onClick tells them apart by view
     * id.
     */
    private void initViews() {
        toolbar = findViewById(R.id.e6);
        nameButton = findViewById(R.id.e8);
        birthdayButton = findViewById(R.id.eb);
        fingerButton = findViewById(R.id.e_);
        phoneButton = findViewById(R.id.e9);
        zodiacButton = findViewById(R.id.ec);
        friendShipButton = findViewById(R.id.ea);
        adContainer = findViewById(R.id.ed);
        nameButton.setOnClickListener(this);
        birthdayButton.setOnClickListener(this);
        fingerButton.setOnClickListener(this);
        phoneButton.setOnClickListener(this);
        zodiacButton.setOnClickListener(this);
        friendShipButton.setOnClickListener(this);
    }

    /**
     * Unlike the other screens this does not call finish, so the home screen stays on the back
     * stack.
     */
    private void launchEnterAd(String tag) {
        Log.d(TAG, "goEnterAd : " + tag);
        Intent intent = new Intent(this, EnterFullActivity.class);
        intent.putExtra("tag", tag);
        startActivity(intent);
    }

    /**
     * The ACT_SHOW_RATE event is logged on every call, even when RateCondition fails and no dialog
     * appears. Each shown dialog replaces the previous one in the field.
     */
    private void showRateDialog() {
        Log.d(TAG, "showRateDlg");
        Analytics.getInstance(this).logEvent("ACT_SHOW_RATE", "");
        if (RateCondition.isMet(this)) {
            rateDialog = new RateDialog(this);
            rateDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // For an id not listed below, tag stays null and launchEnterAd still runs with a null
        // extra.
        String tag = null;
        switch (v.getId()) {
            case R.id.e8:
                tag = "name";
                break;
            case R.id.e9:
                tag = "phone";
                break;
            case R.id.e_:
                tag = "finger";
                break;
            case R.id.ea:
                tag = "friendShip";
                break;
            case R.id.eb:
                tag = "birthday";
                break;
            case R.id.ec:
                tag = "zodiac";
                break;
        }
        launchEnterAd(tag);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a6);
        ScreenStyle.setImmersive(this, true);
        ScreenStyle.apply(this);
        setShowBack(false);
        // Runs before setupToolbar and loadAds because both need views found here.
        initViews();
        setupToolbar(this, toolbar);
        LogFilterService.start(this);
        loadAds();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (RateSchedule.isDue(this)) {
            showRateDialog();
        }
    }
}
