/*
 * Turns a layout's Toolbar into the support action bar and controls whether its up arrow shows.
 * setShowBack and setupToolbar may come in either order, because the flag is stored and applied
 * again once the toolbar is in place.
 */
package net.selvarel;

import android.app.Activity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * Base of every screen: the layout's Toolbar becomes the action bar, with a back arrow that
 * finishes the screen only where setShowBack(true) asked for one.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Kept so that setupToolbar can apply a choice made before any action bar existed.
     */
    private boolean showBack;

    /**
     * May be called before or after setupToolbar.
     */
    public void setShowBack(boolean showBack) {
        this.showBack = showBack;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(showBack);
        }
    }

    public void setupToolbar(final Activity activity, Toolbar toolbar) {
        setSupportActionBar(toolbar);
        setShowBack(showBack);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the activity passed to setupToolbar, which need not be this one.
                activity.finish();
            }
        });
    }
}
