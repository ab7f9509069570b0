package com.obnotor.tezexcursion;

import android.app.Application;
import android.provider.Settings;

import com.parse.Parse;
import com.parse.ParseCrashReporting;
import com.parse.ParseInstallation;
import com.parse.fp;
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

        // The saved country is restored before anything else in startup runs.
        AppCountry.setCurrentCountry(PreferencesHelper.loadAppCountryId(this));

        fp.a(new fp());

        // Initialize Crash Reporting.
        ParseCrashReporting.enable(this);

        // Crash reporting must be enabled before Parse.initialize. Installation calls below need
        // Parse already initialized.
        Parse.initialize(this, getString(R.string.parseApplicationId), getString(R.string.parseClientKey));

        ParseInstallation.getCurrentInstallation().w();

        // Add deviceInfo data
        ParseInstallation installation = ParseInstallation.getCurrentInstallation();
        // For each key, a non-empty value is stored with a(key, value). Otherwise g(key) is called
        // with the same key.
        if (installation != null) {

            // ANDROID_ID can be null or empty, which takes the else branch.
            String androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            if (StringUtils.isNotEmpty(androidId)) {
                installation.a("androidId", (Object) androidId);

            } else {
                installation.g("androidId");
            }

            String ipAddress = DeviceUtils.getIpAddress();
            if (StringUtils.isNotEmpty(ipAddress)) {
                installation.a("ipAddress", (Object) ipAddress);
            } else {
                installation.g("ipAddress");
            }

            String deviceName = DeviceInfo.getDeviceName();
            if (StringUtils.isNotEmpty(deviceName)) {
                installation.a("deviceName", (Object) deviceName);
            }
            else {
                installation.g("deviceName");
            }

            installation.w();
        }

        // Joda-Time is set up last. Nothing above uses Joda.
        JodaTimeAndroid.init(this);
    }
}
