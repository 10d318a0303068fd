/*
 * Collects two names for the calculation chosen on the previous screen and passes them on.
 * onCreate reads the "tag" extra. initViews then focuses the first field, schedules the keyboard
 * and applies tag-specific backgrounds, and after that ads load into the container. Tapping the
 * next control runs checkInput. When both fields are filled, launchCalFull forwards the tag and
 * both names to CalFullActivity and closes this screen.
 */
package tellaza.boygirl.magiclove.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import tellaza.boygirl.magiclove.R;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import net.selvarel.AdManager;
import net.selvarel.BaseActivity;
import net.selvarel.ScreenStyle;

public class InputActivity extends BaseActivity {
    private static final String TAG = InputActivity.class.getSimpleName();
    private EditText femaleNameInput;
    private EditText maleNameInput;
    private Toolbar toolbar;
    private TextView nextButton;
    private ViewGroup adContainer;

    /**
     * Filled only by checkInput, so they hold the names as of the last tap on the next control.
     */
    private String femaleName;
    private String maleName;
    private String tag;

    /**
     * Shows a banner in adContainer, so it must run after initViews has looked up the container.
     * The other two slots are only preloaded here, not shown.
     */
    private void loadAds() {
        AdManager.getInstance(this).show("upperBanner", new AdManager.AdConfig.Builder()
                .setContainer(adContainer)
                .build());
        AdManager.getInstance(this).preload("upperBanner2", new AdManager.AdConfig.Builder().build());
        AdManager.getInstance(this).preload("calcuInter", new AdManager.AdConfig.Builder().build());
    }

    /**
     * Picks background images for both fields by tag. For "birthday", "finger", "zodiac" and
     * "phone" the next control also gets a different label. A null or unrecognised tag leaves the
     * layout defaults. Must run after maleNameInput, femaleNameInput and nextButton are found.
     */
    private void setupTagBackgrounds() {
        if (tag != null) {
            switch (tag) {
                case "name":
                    maleNameInput.setBackgroundResource(R.mipmap.v);
                    femaleNameInput.setBackgroundResource(R.mipmap.q);
                    break;
                case "friendShip":
                    maleNameInput.setBackgroundResource(R.mipmap.u);
                    femaleNameInput.setBackgroundResource(R.mipmap.t);
                    break;
                case "birthday":
                    maleNameInput.setBackgroundResource(R.mipmap.p);
                    femaleNameInput.setBackgroundResource(R.mipmap.o);
                    nextButton.setText(R.string.bv);
                    break;
                case "finger":
                    maleNameInput.setBackgroundResource(R.mipmap.s);
                    femaleNameInput.setBackgroundResource(R.mipmap.r);
                    nextButton.setText(R.string.bv);
                    break;
                case "zodiac":
                    maleNameInput.setBackgroundResource(R.mipmap.x);
                    femaleNameInput.setBackgroundResource(R.mipmap.w);
                    nextButton.setText(R.string.bv);
                    break;
                case "phone":
                    maleNameInput.setBackgroundResource(R.mipmap.z);
                    femaleNameInput.setBackgroundResource(R.mipmap.y);
                    nextButton.setText(R.string.bv);
                    break;
            }
        }
    }

    /**
     * Copies both fields into femaleName and maleName as a side effect, and launchCalFull reads
     * those fields, so this must run first. Returns false if either is empty. Whitespace is not
     * trimmed, so a single space counts as filled.
     */
    private boolean checkInput() {
        femaleName = femaleNameInput.getText().toString();
        maleName = maleNameInput.getText().toString();
        Log.d(TAG, "getEditText: femaleName = " + femaleName + " maleName=" + maleName);
        if (femaleName == null || "".equals(femaleName) || maleName == null || "".equals(maleName)) {
            return false;
        }
        return true;
    }

    /**
     * Shows the keyboard on the first field after 600 ms on a one-thread executor built from
     * ResultActivity's factory, so the call comes after initViews has requested focus on that
     * field.
     */
    private void showKeyboardDelayed() {
        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1, new ResultActivity.NamedThreadFactory());
        executor.schedule(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "run: schedule");
                InputMethodManager inputMethodManager = (InputMethodManager) femaleNameInput.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput(femaleNameInput, 0);
                }
            }
        }, 600, TimeUnit.MILLISECONDS);
        // The delayed task still runs after shutdown; then the worker thread ends.
        executor.shutdown();
    }

    /**
     * Does nothing when tag is null, so the screen stays open. Otherwise finish() drops this
     * screen from the back stack, so back from the next screen does not return here.
     */
    private void launchCalFull() {
        Log.d(TAG, "flag : " + tag);
        if (tag != null) {
            Intent intent = new Intent(this, CalFullActivity.class);
            intent.putExtra("tag", tag);
            intent.putExtra("femaleName", femaleName);
            intent.putExtra("maleName", maleName);
            startActivity(intent);
            finish();
        }
    }


    /**
     * Order matters: setupTagBackgrounds touches maleNameInput and nextButton, so both are found
     * before it runs. adContainer must be set before loadAds runs in onCreate.
     */
    private void initViews() {
        toolbar = findViewById(R.id.e3);
        femaleNameInput = findViewById(R.id.gx);
        femaleNameInput.setFocusable(true);
        femaleNameInput.setFocusableInTouchMode(true);
        femaleNameInput.requestFocus();
        showKeyboardDelayed();
        maleNameInput = findViewById(R.id.gy);
        nextButton = findViewById(R.id.gz);
        setupTagBackgrounds();
        nextButton.setOnClickListener(new NextClickListener());
        adContainer = findViewById(R.id.e4);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.a4);
        // May be null if the extra is missing; setupTagBackgrounds and launchCalFull both check
        // for that.
        tag = getIntent().getStringExtra("tag");
        initViews();
        ScreenStyle.setImmersive(this, true);
        ScreenStyle.apply(this);
        setShowBack(false);
        setupToolbar(this, toolbar);
        loadAds();
    }

    /**
     * On empty input it shows a toast and stays on the screen; otherwise it hands off to
     * launchCalFull.
     */
    class NextClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (!checkInput()) {
                Toast.makeText(InputActivity.this, R.string.bu, Toast.LENGTH_LONG).show();
                return;
            }
            launchCalFull();
        }
    }
}
