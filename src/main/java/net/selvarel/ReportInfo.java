/*
 * Hands out the device's brand, model and Android release string straight from android.os.Build;
 * these stay fixed for the life of the process.
 */
package net.selvarel;

import android.os.Build;

/**
 * The device, as reported with events: brand, model and Android release.
 */
public final class ReportInfo {
    private ReportInfo() {
    }

    public static String getPrefix() {
        return Build.BRAND;
    }

    public static String getValue() {
        return Build.MODEL;
    }

    public static String getSuffix() {
        return Build.VERSION.RELEASE;
    }
}
