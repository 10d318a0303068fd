/*
 * Shows the two names passed in the launching intent and counts a score up from 0 to a random
 * target between 60 and 99, then reveals a retry button. onCreate reads the extras, builds the
 * views and ResultHandler, starts the counter and draws targetScore. The counter runnable first
 * runs on a new thread, then reposts itself every 40 ms through the handler, which runs it on the
 * main thread. The handler shows each count and sets the shared stopped flag, either on reaching
 * the target or on the teardown message from onDestroy.
 */
package tellaza.boygirl.magiclove.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tellaza.boygirl.magiclove.R;

import com.opensource.svgaplayer.SVGAImageView;

import java.lang.ref.WeakReference;
import java.util.Random;
import java.util.concurrent.ThreadFactory;

import net.selvarel.AdManager;
import net.selvarel.BaseActivity;
import net.selvarel.ScreenStyle;
import net.selvarel.SvgaHelper;

public class ShowResultActivity extends BaseActivity {
    //views
    private Toolbar toolbar;
    private ViewGroup bannerContainer;
    private TextView femaleNameView;
    private TextView maleNameView;
    private TextView countView;
    private TextView retryButton;
    private SVGAImageView heartAnimation;
    //data
    ThreadFactory threadFactory;
    /**
     * Created on the main thread in initViews, so its messages and the reposted counter runnable
     * run on the main looper.
     */
    private ResultHandler handler;

    private int counter = 0;
    /**
     * Set by ResultHandler; once true, the counter runnable neither sends nor reposts.
     */
    private boolean stopped = false;
    //data
    private String tag;
    private String femaleName;
    private String maleName;

    /**
     * Replaced in onCreate by randomInRange(60, 99); counting stops when a sent count equals it.
     */
    private int targetScore = 60;


    // Counts up every 40 ms until the target score is reached or the activity is destroyed
    private void startCounter() {
        threadFactory.newThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!stopped) {
                        Message msg = new Message();
                        msg.arg1 = counter;
                        handler.sendMessage(msg);
                        // After the first run, this moves the loop onto the main thread. Each
                        // tick's message is queued ahead of the next run, so a stop set on
                        // reaching the target takes effect before another count is sent.
                        handler.postDelayed(this, 40);
                        counter++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    private void initViews() {
        handler = new ResultHandler(this);
        threadFactory = new NamedThreadFactory();
        toolbar = findViewById(R.id.eo);
        bannerContainer = findViewById(R.id.ev);
        femaleNameView = findViewById(R.id.ep);
        maleNameView = findViewById(R.id.eq);
        countView = findViewById(R.id.eu);
        retryButton = findViewById(R.id.er);
        heartAnimation = findViewById(R.id.es);

        setupToolbar(this, toolbar);
        femaleNameView.setText(femaleName);
        maleNameView.setText(maleName);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRetry();
            }
        });

        SvgaHelper.play(this, heartAnimation, "hart_beat_result.svga");
    }

    public static int randomInRange(int min, int max) {
        // nextInt(max) gives 0..max-1, the modulo folds that into 0..max-min, and adding min
        // shifts it to min..max. For (60, 99), a draw of 45 gives 45 % 40 = 5, so the result is
        // 65.
        return new Random().nextInt(max) % (max - min + 1) + min;
    }

    private void openRetry() {
        Intent intent = new Intent(this, RetryFullActivity.class);
        // finish() drops this screen, so back does not return to a finished count.
        intent.putExtra("tag", tag);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aa);

        ScreenStyle.setImmersive(this, true);
        ScreenStyle.apply(this);
        setShowBack(false);

        femaleName = getIntent().getStringExtra("femaleName");
        maleName = getIntent().getStringExtra("maleName");
        tag = getIntent().getStringExtra("tag");

        initViews();
        // The target is drawn after the counter starts; this works because the first message is
        // handled on the main thread only after onCreate returns.
        startCounter();
        targetScore = randomInRange(60, 99);

        AdManager.getInstance(this)
                .show("calResultBanner", new AdManager.AdConfig.Builder().setContainer(bannerContainer).build());
        AdManager.getInstance(this)
                .preload("retryInter", new AdManager.AdConfig.Builder().build());
    }

    @Override
    protected void onDestroy() {
        Message msg = new Message();
        // -2 marks teardown; real counts start at 0, so it never matches a score.
        msg.arg1 = -2;
        handler.sendMessage(msg);
        handler = null;
        super.onDestroy();
    }

    public static class NamedThreadFactory implements ThreadFactory {

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r);
            // Every thread this factory makes gets the same name.
            t.setName("Thread");
            return t;
        }
    }


    /**
     * Non-static inner class: it reaches the activity's views and stopped flag directly, and the
     * weak reference only decides whether a message is acted on.
     */
    class ResultHandler extends Handler {
        private WeakReference<BaseActivity> activityRef;

        public ResultHandler(BaseActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final BaseActivity resultActivity = activityRef.get();
            if (resultActivity == null) {
                return;
            }
            int count = msg.arg1;
            // -2 signals that the activity is being destroyed
            if (count == -2) {
                activityRef.clear();
                stopped = true;
            } else {
                countView.setText(String.valueOf(count));
                // Counts rise by one from 0 and the target is at least 60, so equality is reached
                // unless teardown comes first.
                if (count == targetScore) {
                    stopped = true;
                    retryButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

}
