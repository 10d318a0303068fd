/*
 * Robolectric tests of the quiz path from MainActivity through EnterFullActivity and InputActivity
 * to CalFullActivity, and on to the result or picture screen. The static helpers are shared with
 * the other test classes. names builds the intent a screen expects, and follow and handedOn take
 * the next intent a screen started and check its target and extras. logged and events search
 * Robolectric's captured log for the lines that AdManager and analytics write.
 */
package tellaza.boygirl.magiclove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;
import java.util.function.BooleanSupplier;

import tellaza.boygirl.magiclove.activity.CalFullActivity;
import tellaza.boygirl.magiclove.activity.EnterFullActivity;
import tellaza.boygirl.magiclove.activity.InputActivity;
import tellaza.boygirl.magiclove.activity.MainActivity;
import tellaza.boygirl.magiclove.activity.PhotoZodiacActivity;
import tellaza.boygirl.magiclove.activity.ResultActivity;

@RunWith(RobolectricTestRunner.class)
public class QuizFlowTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** Starts the activity that {@code from} started last, after checking that it is {@code to}. */
    static <T extends Activity> T follow(Activity from, Class<T> to) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so repeated calls walk the starts
        // in order and a second follow sees the next one.
        assertEquals(to.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(to, next).setup().get();
    }

    /** An intent for {@code screen} with the tag and the names Ann and Bob, as the screens hand them on. */
    static Intent names(Class<?> screen, String tag) {
        // Ann and Bob are the names that handedOn and the picture tests expect to find.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("tag", tag)
                .putExtra("femaleName", "Ann").putExtra("maleName", "Bob");
    }

    /** Checks that {@code from} last started {@code to} with the tag and the names Ann and Bob. */
    static void handedOn(Activity from, Class<? extends Activity> to, String tag) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), next.getComponent().getClassName());
        assertEquals(tag, next.getStringExtra("tag"));
        assertEquals("Ann", next.getStringExtra("femaleName"));
        assertEquals("Bob", next.getStringExtra("maleName"));
    }

    /** Waits up to five seconds for the condition, which background threads make true. */
    static boolean eventually(BooleanSupplier condition) throws InterruptedException {
        // At most 100 passes of 50 ms, about five seconds in all. Each pass idles the main looper
        // so that work posted from the background thread runs.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Matches the whole message exactly, so "show entryInter" does not match "show
            // entryInter now".
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    /** How often the analytics stand-in logged the event. */
    static int events(String name) {
        int events = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            // Counts messages that begin with the name and a space, so "open" counts "open main"
            // but not "opened main".
            events += item.msg.startsWith(name + " ") ? 1 : 0;
        }
        return events;
    }

    private InputActivity input(String tag) {
        return Robolectric.buildActivity(InputActivity.class, new Intent(app, InputActivity.class).putExtra("tag", tag)).setup().get();
    }

    @Test
    public void eachQuizButtonReachesInputWithItsTagAndLook() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Creating MainActivity is enough to show the bottom ad and preload the entry
        // interstitial.
        assertTrue(logged("AdManager", "show mainBottom in container"));
        assertTrue(logged("AdManager", "preload entryInter"));
        int[] buttons = {R.id.e8, R.id.e9, R.id.e_, R.id.ea, R.id.eb, R.id.ec};
        // tags, female and male are parallel to buttons: entry i is what button i must lead to.
        String[] tags = {"name", "phone", "finger", "friendShip", "birthday", "zodiac"};
        int[] female = {R.mipmap.q, R.mipmap.y, R.mipmap.r, R.mipmap.t, R.mipmap.o, R.mipmap.w};
        int[] male = {R.mipmap.v, R.mipmap.z, R.mipmap.s, R.mipmap.u, R.mipmap.p, R.mipmap.x};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            EnterFullActivity enter = follow(main, EnterFullActivity.class);
            // MainActivity stays open under the quiz, while EnterFullActivity finishes itself.
            assertFalse(main.isFinishing());
            assertTrue(enter.isFinishing());
            InputActivity input = follow(enter, InputActivity.class);
            assertEquals(tags[i], input.getIntent().getStringExtra("tag"));
            assertEquals(female[i], shadowOf(input.findViewById(R.id.gx).getBackground()).getCreatedFromResId());
            assertEquals(male[i], shadowOf(input.findViewById(R.id.gy).getBackground()).getCreatedFromResId());
            String next = ((TextView) input.findViewById(R.id.gz)).getText().toString();
            // Buttons 1, 2, 4 and 5, the phone, finger, birthday and zodiac quizzes, relabel the
            // input screen's button with string bv.
            boolean relabelled = i == 1 || i == 2 || i == 4 || i == 5;
            assertEquals(tags[i], relabelled, app.getString(R.string.bv).equals(next));
        }
        // Checked once after the loop, since logged needs only one matching line.
        assertTrue(logged("AdManager", "show entryInter"));
    }

    @Test
    public void twoNamesGoThroughCalFullToResult() {
        InputActivity input = input("name");
        ((EditText) input.findViewById(R.id.gx)).setText("Ann");
        ((EditText) input.findViewById(R.id.gy)).setText("Bob");
        input.findViewById(R.id.gz).performClick();
        // InputActivity finishes itself once both names are in.
        assertTrue(input.isFinishing());
        CalFullActivity cal = follow(input, CalFullActivity.class);
        assertTrue(logged("AdManager", "show calcuInter"));
        handedOn(cal, ResultActivity.class, "name");
        // Also finished, so Back from the result skips both the input screen and the interstitial
        // screen.
        assertTrue(cal.isFinishing());
    }

    @Test
    public void theKeyboardOpensOnTheFemaleNameAndItsThreadThenEnds() throws Exception {
        // Threads alive before the screen opens, so that only threads it starts are judged.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        InputActivity input = input("name");
        InputMethodManager keyboard = (InputMethodManager) input.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is raised from another thread, so the test polls instead of asserting at
        // once.
        assertTrue(eventually(() -> shadowOf(keyboard).isSoftInputVisible()));
        // No thread named Thread that the screen started may still be alive once the keyboard is
        // up.
        assertTrue("thread ended", eventually(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> thread.getName().equals("Thread") && !before.contains(thread))));
    }

    @Test
    public void anEmptyNameIsRefused() {
        InputActivity input = input("name");
        ((EditText) input.findViewById(R.id.gx)).setText("Ann");
        // Only the female name is filled, so the empty male name must raise the bu toast and keep
        // the screen open.
        input.findViewById(R.id.gz).performClick();
        assertEquals(app.getString(R.string.bu), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(input).getNextStartedActivity());
        assertFalse(input.isFinishing());
    }

    @Test
    public void pictureQuizzesGoToPhotoZodiacFirst() {
        for (String tag : new String[]{"zodiac", "phone"}) {
            // Built straight from an intent, without going through InputActivity, so that only the
            // routing is tested.
            CalFullActivity cal = Robolectric.buildActivity(CalFullActivity.class, names(CalFullActivity.class, tag)).setup().get();
            handedOn(cal, PhotoZodiacActivity.class, tag);
        }
    }
}
