/*
 * Shows an animated progress screen for six seconds, then opens ShowResultActivity with the same
 * tag and names. A worker thread starts a runnable that sends a tick to ProgressHandler and
 * reposts itself on it every 60 ms, advancing the bar by one each time. A delayed message with
 * arg1 -1 ends the run and moves on. The finished flag, shared by the runnable and the handler,
 * stops further ticks, and onDestroy sends -2 to set it when the screen closes early.
 */
package tellaza.boygirl.magiclove.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import tellaza.boygirl.magiclove.R;

import com.opensource.svgaplayer.SVGAImageView;

import java.lang.ref.WeakReference;
import java.util.concurrent.ThreadFactory;

import net.selvarel.AdManager;
import net.selvarel.BaseActivity;
import net.selvarel.PrefsUtil;
import net.selvarel.ScreenStyle;
import net.selvarel.SvgaHelper;

public class ResultActivity extends BaseActivity {
    private static final String TAG = ResultActivity.class.getSimpleName();
    /**
     * Bar value sent with each tick. At 60 ms per step it reaches about 100 when the 6000 ms
     * finish message arrives (6000 / 60 = 100).
     */
    private int progress = 0;
    private boolean finished = false;
    private ProgressHandler progressHandler;
    private ProgressBar progressBar;
    private Toolbar toolbar;
    private TextView backButton;
    private SVGAImageView svgaImage;
    private ViewGroup adContainer;

    private String femaleName;
    private String maleName;
    private String tag;

    private void goToShowResult() {
        //开启结果界面
        Intent intent = new Intent(this, ShowResultActivity.class);
        intent.putExtra("tag", tag);
        intent.putExtra("femaleName", femaleName);
        intent.putExtra("maleName", maleName);
        startActivity(intent);
        finish();
    }

    ThreadFactory threadFactory;

    /**
     * Only the first run is on the new thread. postDelayed then queues the same runnable on the
     * handler's main-thread looper, so later ticks run on the main thread. Each tick sends the
     * current value before incrementing, so the bar shows 0, 1, 2 and so on.
     */
    private void startProgress() {
        threadFactory.newThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!finished) {
                        Message message = new Message();
                        message.arg1 = progress;
                        progressHandler.sendMessage(message);
                        progressHandler.postDelayed(this, 60);
                        progress++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void initViews() {
        toolbar = findViewById(R.id.eg);
        backButton = findViewById(R.id.ek);
        svgaImage = findViewById(R.id.ei);
        progressBar = findViewById(R.id.ej);
        adContainer = findViewById(R.id.eh);
        setupToolbar(this, toolbar);
        AdManager.getInstance(this).show("upperBanner2", new AdManager.AdConfig.Builder()
                .setContainer(adContainer)
                .build());
        AdManager.getInstance(this).preload("calResultBanner", new AdManager.AdConfig.Builder().build());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a9);
        ScreenStyle.setImmersive(this, true);
        ScreenStyle.apply(this);
        setShowBack(false);
        femaleName = getIntent().getStringExtra("femaleName");
        maleName = getIntent().getStringExtra("maleName");
        tag = getIntent().getStringExtra("tag");
        // Created before startProgress and initViews' callers need it, and on the main thread, so
        // its messages run there.
        progressHandler = new ProgressHandler(this);
        threadFactory = new NamedThreadFactory();
        initViews();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        SvgaHelper.play(this, svgaImage, "hart_beat_calculator.svga");
        startProgress();
        // arg1 -1 is the finish signal. After 1000 * 6 = 6000 ms the handler sets the bar to 100
        // and opens the next screen.
        final Message finishMessage = new Message();
        finishMessage.arg1 = -1;
        progressHandler.sendMessageDelayed(finishMessage, 1000 * 6);
        PrefsUtil.putBoolean(this, "had_cleaned", true);
    }

    /**
     * Every thread it makes is named "Thread"; InputActivity reuses this factory for its keyboard
     * timer.
     */
    public static class NamedThreadFactory implements ThreadFactory {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r);
            t.setName("Thread");
            return t;
        }
    }

    /**
     * arg1 codes: -2 stops the ticks, -1 stops them and moves on, and any other value is the bar's
     * progress. Both stop codes clear activityRef, so every message handled after a stop returns
     * at the first check.
     */
    class ProgressHandler extends Handler {
        private WeakReference<BaseActivity> activityRef;

        public ProgressHandler(BaseActivity activity) {
            activityRef = new WeakReference<BaseActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef.get() == null) {
                return;
            }
            int code = msg.arg1;
            if (code == -2) {
                activityRef.clear();
                finished = true;
            }
            if (code == -1) {
                activityRef.clear();
                finished = true;
                progressBar.setProgress(100);
                goToShowResult();
            } else {
                progressBar.setProgress(code);
            }
        }
    }

    /**
     * The -2 message sets finished, so the runnable stops reposting. It also clears activityRef,
     * so the pending -1 message does nothing and leaving early never opens the result screen.
     */
    @Override
    protected void onDestroy() {
        Message message = new Message();
        message.arg1 = -2;
        progressHandler.sendMessage(message);
        progressHandler = null;
        super.onDestroy();
    }
}
