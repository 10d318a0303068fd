/*
 * Follows a result from its progress screen to the score screen and on to retry. ResultActivity
 * plays the heart animation and fills a progress bar over about six seconds, then finishes and
 * hands the tag on to ShowResultActivity. That screen counts up to a score between 60 and 99 and
 * only then reveals the retry button. Retry finishes it and goes through RetryFullActivity, which
 * shows the retryInter ad, to InputActivity with the same tag. Timing is driven by idleFor, which
 * advances the main looper's clock instead of waiting in real time.
 */
package tellaza.boygirl.magiclove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tellaza.boygirl.magiclove.QuizFlowTest.follow;
import static tellaza.boygirl.magiclove.QuizFlowTest.handedOn;
import static tellaza.boygirl.magiclove.QuizFlowTest.logged;
import static tellaza.boygirl.magiclove.QuizFlowTest.names;

import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import tellaza.boygirl.magiclove.activity.InputActivity;
import tellaza.boygirl.magiclove.activity.ResultActivity;
import tellaza.boygirl.magiclove.activity.RetryFullActivity;
import tellaza.boygirl.magiclove.activity.ShowResultActivity;

@RunWith(RobolectricTestRunner.class)
public class ResultScreensTest {
    /** Runs the main looper's clock forward; the first tick comes from a thread of the screen's own. */
    private static void idleFor(long millis) throws InterruptedException {
        // The sleep gives the screen's thread time to post its first tick before the clock is
        // advanced; otherwise the clock may move before anything is queued, and the checks below
        // would read early values.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void progressFillsThenOpensTheResult() throws Exception {
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, names(ResultActivity.class, "friendShip")).setup().get();
        SVGAImageView heart = result.findViewById(R.id.ei);
        assertTrue(heart.isAnimating());
        ProgressBar bar = result.findViewById(R.id.ej);
        idleFor(3000);
        // The loose 30 to 70 window at the 3000 ms mark of a roughly 6000 ms fill leaves room for
        // tick timing; the test does not fix an exact value.
        assertTrue("half way: " + bar.getProgress(), bar.getProgress() > 30 && bar.getProgress() < 70);
        assertNull(shadowOf(result).getNextStartedActivity());
        idleFor(3000);
        assertEquals(100, bar.getProgress());
        assertTrue(result.isFinishing());
        // The tag must reach ShowResultActivity unchanged.
        handedOn(result, ShowResultActivity.class, "friendShip");
    }

    @Test
    public void leavingBeforeTheEndOpensNoResult() throws Exception {
        ActivityController<ResultActivity> controller = Robolectric.buildActivity(ResultActivity.class, names(ResultActivity.class, "friendShip")).setup();
        idleFor(2000);
        // R.id.ek finishes the screen two seconds in, well before the bar is full.
        controller.get().findViewById(R.id.ek).performClick();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        // 7000 ms is past the full fill time, so any tick that outlived destroy would have started
        // the score screen by now.
        idleFor(7000);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void scoreCountsUpThenRetryShowsAndLeadsBackToInput() throws Exception {
        ShowResultActivity show = Robolectric.buildActivity(ShowResultActivity.class, names(ShowResultActivity.class, "friendShip")).setup().get();
        // Ann and Bob come from the intent names built, one in each name field.
        assertEquals("Ann", ((TextView) show.findViewById(R.id.ep)).getText().toString());
        assertEquals("Bob", ((TextView) show.findViewById(R.id.eq)).getText().toString());
        assertTrue(((SVGAImageView) show.findViewById(R.id.es)).isAnimating());
        TextView count = show.findViewById(R.id.eu);
        View retry = show.findViewById(R.id.er);
        idleFor(1000);
        int early = Integer.parseInt(count.getText().toString());
        // At one second the count has left 0 but is still below 60, the lowest score the test
        // accepts, so it is still counting.
        assertTrue("still counting: " + early, early > 0 && early < 60);
        assertEquals("hidden until the score is reached", View.GONE, retry.getVisibility());
        idleFor(4000);
        assertEquals(View.VISIBLE, retry.getVisibility());
        int score = Integer.parseInt(count.getText().toString());
        // The test fixes only the 60 to 99 range, not the exact score.
        assertTrue("score " + score, score >= 60 && score <= 99);
        idleFor(2000);
        // Two more seconds with no change shows that the counter stops at the score instead of
        // running on.
        assertEquals("the count stops at the score", score, Integer.parseInt(count.getText().toString()));

        retry.performClick();
        assertTrue(show.isFinishing());
        RetryFullActivity retryScreen = follow(show, RetryFullActivity.class);
        // The AdManager stub logs each interstitial, so this line shows the retry screen asked for
        // the retryInter placement.
        assertTrue(logged("AdManager", "show retryInter"));
        InputActivity input = follow(retryScreen, InputActivity.class);
        // InputActivity gets the same tag back, so input restarts for the tag the result was shown
        // for.
        assertEquals("friendShip", input.getIntent().getStringExtra("tag"));
    }
}
