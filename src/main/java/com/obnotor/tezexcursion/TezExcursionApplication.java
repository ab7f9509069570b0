/*
 * Application startup: restores the saved country, sets up Parse with a default ACL and crash
 * reporting, then registers this device's installation and tags it with device details. It
 * finishes by initialising Joda-Time for Android. Crash reporting is enabled before
 * Parse.initialize, and the installation is used only after initialization.
 */
package com.obnotor.tezexcursion;

import android.app.Application;
import android.provider.Settings;

import com.parse.Parse;
import com.parse.ParseACL;
import com.parse.ParseCrashReporting;
import com.parse.ParseInstallation;
import com.obnotor.tezexcursion.helper.DeviceInfo;
import com.obnotor.tezexcursion.helper.DeviceUtils;
import com.obnotor.tezexcursion.helper.PreferencesHelper;
import com.obnotor.tezexcursion.helper.StringUtils;
import com.obnotor.tezexcursion.model.AppCountry;

import net.danlew.android.joda.JodaTimeAndroid;

public class TezExcursionApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // The stored country id is applied first, so any later code that reads the current country
        // sees the saved choice.
        AppCountry.setCurrentCountry(PreferencesHelper.loadAppCountryId(this));

        // New Parse objects get an empty ACL by default, and the true argument grants the current
        // user read and write access to them.
        ParseACL.setDefaultACL(new ParseACL(), true);

        // Initialize Crash Reporting.
        ParseCrashReporting.enable(this);

        Parse.initialize(this, getString(R.string.parseApplicationId), getString(R.string.parseClientKey));

        // The installation is saved once here and again below after the device fields change; both
        // saves run in the background.
        ParseInstallation.getCurrentInstallation().saveInBackground();

        // Add deviceInfo data
        ParseInstallation installation = ParseInstallation.getCurrentInstallation();
        // For each key, a non-empty value is stored with put(key, value). Otherwise remove(key) is
        // called with the same key.
        if (installation != null) {

            // The Android ID is read from this device's secure settings.
            String androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            if (StringUtils.isNotEmpty(androidId)) {
                installation.put("androidId", androidId);

            } else {
                installation.remove("androidId");
            }

            String ipAddress = DeviceUtils.getIpAddress();
            if (StringUtils.isNotEmpty(ipAddress)) {
                installation.put("ipAddress", ipAddress);
            } else {
                installation.remove("ipAddress");
            }

            String deviceName = DeviceInfo.getDeviceName();
            if (StringUtils.isNotEmpty(deviceName)) {
                installation.put("deviceName", deviceName);
            }
            else {
                installation.remove("deviceName");
            }

            // The puts and removes above take effect on the server only through this save.
            installation.saveInBackground();
        }

        // Loads the time-zone data Joda-Time needs on Android.
        JodaTimeAndroid.init(this);
    }
}
