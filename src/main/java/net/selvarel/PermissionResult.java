/*
 * Immutable outcome of one PermissionRequester run.
 */
package net.selvarel;

/**
 * The user's answer to one permission request.
 */
public class PermissionResult {
    /**
     * True when every permission asked for is held.
     */
    public final boolean granted;
    /**
     * True when a refused permission may be asked for again with an explanation; false after
     * "don't ask again".
     */
    public final boolean shouldShowRationale;

    /**
     * PermissionRequester passes (true, false) when everything was already held and no dialog was
     * shown.
     */
    public PermissionResult(boolean granted, boolean shouldShowRationale) {
        this.granted = granted;
        this.shouldShowRationale = shouldShowRationale;
    }
}
