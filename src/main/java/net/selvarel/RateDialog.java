/*
 * Builds and shows an AlertDialog whose two buttons both set the RateCondition.ANSWERED flag. The
 * positive button also opens a store link for this package.
 */
package net.selvarel;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

/**
 * Asks for a rating. "Rate" opens the app's store page; "Later" just closes. Either answer is
 * stored, after which RateCondition no longer holds.
 */
public class RateDialog {
    private final Activity activity;

    public RateDialog(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle("Rate us")
                .setMessage("Enjoying the app? Please give it a rating.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stored before the store opens, so the answer is recorded before control
                        // leaves the app.
                        PrefsUtil.putBoolean(activity, RateCondition.ANSWERED, true);
                        // A market: details link carrying this app's package name, which a store
                        // app opens as its page.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + activity.getPackageName())));
                    }
                })
                .setNegativeButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Later counts as an answer too. Only closing the dialog with Back or a
                        // tap outside it leaves the flag unset.
                        PrefsUtil.putBoolean(activity, RateCondition.ANSWERED, true);
                    }
                })
                .show();
    }
}
