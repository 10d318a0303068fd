/*
 * Checks the rating prompt MainActivity shows after a result screen has run. The prompt appears
 * only once a ResultActivity has gone through its whole lifecycle. Its positive button starts a
 * view intent for the app's market page, and either answer keeps it from coming back on the next
 * resume. ACT_SHOW_RATE events are counted through QuizFlowTest's helpers.
 */
package tellaza.boygirl.magiclove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static tellaza.boygirl.magiclove.QuizFlowTest.events;
import static tellaza.boygirl.magiclove.QuizFlowTest.names;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import tellaza.boygirl.magiclove.activity.MainActivity;
import tellaza.boygirl.magiclove.activity.ResultActivity;

@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {
    /** A result shown once, as the app does it. */
    private static void showResult() {
        // Takes the screen all the way to destroy with the intent names builds. After this, a
        // MainActivity built next asks for a rating; without it, none is asked.
        Robolectric.buildActivity(ResultActivity.class, names(ResultActivity.class, "name")).setup().pause().stop().destroy();
    }

    private static AlertDialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives null both when no dialog was ever created and when the latest one has been
        // dismissed. The cast assumes any dialog showing here is the rating AlertDialog.
        return dialog != null && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling the main looper runs any work the click posted before the caller checks started
        // activities or dialog state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void afterAResultMainAsksForARatingAndRateOpensTheStore() {
        showResult();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog dialog = shownDialog();
        assertEquals(1, events("ACT_SHOW_RATE"));
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=tellaza.boygirl.magiclove", store.getDataString());
        assertFalse(dialog.isShowing());

        // Clears the latest-dialog record so that shownDialog can only find a dialog shown by the
        // resume below.
        ShadowDialog.reset();
        // The resume runs onResume a second time. No dialog appears, yet the count goes from 1 to
        // 2, so the event is logged on each resume whether or not the dialog shows.
        main.pause().resume();
        assertNull("answered: no second dialog", shownDialog());
        assertEquals("the event is still logged", 2, events("ACT_SHOW_RATE"));
    }

    @Test
    public void noRatingIsAskedBeforeAnyResult() {
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(shownDialog());
        assertEquals(0, events("ACT_SHOW_RATE"));
    }

    @Test
    public void laterIsAnAnswerToo() {
        showResult();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The negative button counts as an answer just as the positive one does: no store intent
        // starts, and the later resume shows no dialog while still logging the event.
        press(shownDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertNull("no store page", shadowOf(main.get()).getNextStartedActivity());
        ShadowDialog.reset();
        main.pause().resume();
        assertNull(shownDialog());
        assertEquals(2, events("ACT_SHOW_RATE"));
    }
}
