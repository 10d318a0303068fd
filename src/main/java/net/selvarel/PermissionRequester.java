/*
 * Checks each requested permission. If any is missing, it adds a headless fragment that requests
 * them all and relays the system's answer as a PermissionResult. The requester holds the
 * permission list between request and observe, and the fragment holds the callback until the
 * answer arrives.
 */
package net.selvarel;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

/**
 * Asks for runtime permissions: {@code new PermissionRequester(activity).request(perms).observe(cb)}
 * calls cb once, at once when all are held, otherwise after the user answers the system dialog.
 * The answer reaches a headless fragment, so the activity needs no code of its own for it.
 */
public class PermissionRequester {
    private static final String FRAGMENT_TAG = "net.selvarel.PermissionRequester";
    private static final int REQUEST_CODE = 42;
    private final FragmentActivity activity;
    /**
     * Set by request and iterated by observe, so request must come first.
     */
    private String[] permissions;

    public PermissionRequester(FragmentActivity activity) {
        this.activity = activity;
    }

    public PermissionRequester request(String[] permissions) {
        this.permissions = permissions;
        return this;
    }

    public void observe(ResultCallback<PermissionResult> callback) {
        // An AND over all permissions; an empty array leaves it true, so the callback fires at
        // once.
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.onResult(new PermissionResult(true, false));
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        // commitNow attaches the fragment synchronously, so the requestPermissions call on the
        // next line runs on an attached fragment.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
        fragment.requestPermissions(permissions, REQUEST_CODE);
    }

    public static class RequestFragment extends Fragment {
        private ResultCallback<PermissionResult> callback;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // Starts false when the arrays differ in length. An interrupted request delivers empty
            // arrays, giving granted false and no rationale.
            boolean granted = grantResults.length == permissions.length;
            boolean shouldShowRationale = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    // For results [GRANTED, DENIED], only the second permission's rationale flag
                    // counts.
                    shouldShowRationale |= shouldShowRequestPermissionRationale(permissions[i]);
                }
            }
            // Removed before reporting, so a later observe adds a fresh fragment under the same
            // tag.
            getFragmentManager().beginTransaction().remove(this).commitNow();
            // The callback lives only in this field, so a fragment the system recreates has none
            // and reports nothing.
            if (callback != null) {
                callback.onResult(new PermissionResult(granted, shouldShowRationale));
            }
        }
    }
}
