/*
 * Robolectric tests of the first screen and of every screen's toolbar. The first test resolves the
 * launcher intent from the manifest, starts that activity, and checks the title, the missing back
 * arrow and six distinct visible quiz buttons. The second starts each screen with the names extras
 * and measures the contrast between the toolbar title and the toolbar background.
 */
package tellaza.boygirl.magiclove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import tellaza.boygirl.magiclove.activity.InputActivity;
import tellaza.boygirl.magiclove.activity.MainActivity;
import tellaza.boygirl.magiclove.activity.PhotoZodiacActivity;
import tellaza.boygirl.magiclove.activity.ResultActivity;
import tellaza.boygirl.magiclove.activity.SelectZodiacActivity;
import tellaza.boygirl.magiclove.activity.ShowResultActivity;

/**
 * Starts the app as a launcher does and prints what MainActivity shows; the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherOpensMainActivityWithToolbarAndSixQuizzes() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is resolved by name from the launch intent, so the test follows whatever the
        // manifest declares as launcher.
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        assertSame(MainActivity.class, screen);
        // setup drives create, start, postCreate, resume and visible, so the toolbar is ready to
        // read.
        MainActivity main = (MainActivity) Robolectric.buildActivity(screen, launch).setup().get();

        Toolbar toolbar = main.findViewById(R.id.e6);
        assertEquals(app.getString(R.string.app_name), main.getSupportActionBar().getTitle());
        assertEquals(app.getString(R.string.app_name), toolbar.getTitle());
        // The icon appears only when up navigation is enabled on the action bar.
        assertNull("no back arrow on the first screen", toolbar.getNavigationIcon());

        List<String> quizzes = new ArrayList<>();
        for (int id : new int[]{R.id.e8, R.id.e9, R.id.e_, R.id.ea, R.id.eb, R.id.ec}) {
            TextView button = main.findViewById(id);
            assertEquals(View.VISIBLE, button.getVisibility());
            quizzes.add(button.getText().toString());
        }
        // Putting the labels in a set leaves six entries only when no two buttons share a text.
        assertEquals(6, new HashSet<>(quizzes).size());
        System.out.println(toolbar.getTitle() + ": " + String.join(" | ", quizzes));
    }

    @Test
    public void everyScreenShowsItsToolbarTitleWithContrast() {
        Context app = RuntimeEnvironment.getApplication();
        Class<?>[] screens = {MainActivity.class, InputActivity.class, PhotoZodiacActivity.class,
                SelectZodiacActivity.class, ResultActivity.class, ShowResultActivity.class};
        // Parallel to screens: toolbars[i] is the toolbar id in the layout of screens[i].
        int[] toolbars = {R.id.e6, R.id.e3, R.id.du, R.id.el, R.id.eg, R.id.eo};
        for (int i = 0; i < screens.length; i++) {
            Class<? extends Activity> screen = screens[i].asSubclass(Activity.class);
            // Every screen gets the same friendShip tag and names, so screens that read extras
            // have them.
            Toolbar toolbar = Robolectric.buildActivity(screen, QuizFlowTest.names(screen, "friendShip")).setup().get().findViewById(toolbars[i]);
            TextView title = null;
            for (int child = 0; child < toolbar.getChildCount(); child++) {
                View view = toolbar.getChildAt(child);
                // The title view is found by its text. If none matches, title stays null and the
                // next line fails the test.
                if (view instanceof TextView && ((TextView) view).getText().equals(app.getString(R.string.app_name))) {
                    title = (TextView) view;
                }
            }
            float text = Color.luminance(title.getCurrentTextColor());
            float bar = Color.luminance(((ColorDrawable) toolbar.getBackground()).getColor());
            // A contrast ratio from relative luminances. White on black gives (1 + 0.05) / (0 +
            // 0.05) = 21, and the test asks for at least 3.
            double contrast = (Math.max(text, bar) + 0.05) / (Math.min(text, bar) + 0.05);
            assertTrue(screen.getSimpleName() + " title contrast " + contrast, contrast >= 3);
        }
    }
}
