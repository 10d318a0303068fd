/*
 * Sets up the status bar in two calls. setImmersive chooses whether the window paints the bar's
 * background, and apply colours it from the theme and keeps the content below it.
 */
package net.selvarel;

import android.app.Activity;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar styling. An immersive screen draws the status bar itself in the theme's
 * colorPrimaryDark; apply keeps the content below the bar in either case.
 */
public final class ScreenStyle {
    private ScreenStyle() {
    }

    public static void setImmersive(Activity activity, boolean immersive) {
        Window window = activity.getWindow();
        // Cleared in both branches, because a translucent status bar ignores the colour that apply
        // sets.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (immersive) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    /**
     * Runs after setContentView, since it reaches the layout's root view.
     */
    public static void apply(Activity activity) {
        Window window = activity.getWindow();
        TypedValue color = new TypedValue();
        // With resolveRefs true, data holds the final colour; if the theme lacks the attribute,
        // the bar colour is left as it is.
        if (activity.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.colorPrimaryDark, color, true)) {
            window.setStatusBarColor(color.data);
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Only the layout's root view gets fitsSystemWindows. Before setContentView there is no
        // child, so nothing happens.
        if (content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(true);
        }
    }
}
