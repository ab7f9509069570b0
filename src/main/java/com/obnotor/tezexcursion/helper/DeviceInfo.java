/*
 * Builds a one-line device name from the platform's Build fields, joined by a single space.
 */
package com.obnotor.tezexcursion.helper;

import android.os.Build;

public final class DeviceInfo {

    /**
     * Manufacturer and model, for example "samsung SM-G900F".
     */
    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
