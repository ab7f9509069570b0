/*
 * Covers app start. On a first start the Parse installation carries the device's name, Android id
 * and IP address. Main, with no country saved, shows two pages with tabs and asks for a country.
 * With a saved country, main instead shows that country's name in the drawer, one page and no
 * tabs.
 */
package com.obnotor.tezexcursion;

import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import com.obnotor.tezexcursion.activity.ChooseAppCountryActivity;
import com.obnotor.tezexcursion.activity.ChooseRestPlaceActivity;
import com.obnotor.tezexcursion.activity.MainActivity;
import com.obnotor.tezexcursion.helper.DeviceUtils;
import com.obnotor.tezexcursion.helper.PreferencesHelper;
import com.obnotor.tezexcursion.model.AppCountry;
import com.parse.ParseInstallation;
import com.parse.ParseTestReset;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestCase {

    @Test
    public void firstStartSetsUpParseAndMainAndOpensTheCountryChooser() {
        ParseInstallation installation = ParseInstallation.getCurrentInstallation();
        // deviceName joins the manufacturer and the model with one space.
        assertEquals(Build.MANUFACTURER + " " + Build.MODEL, installation.getString("deviceName"));
        assertEquals(Settings.Secure.getString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID),
                installation.getString("androidId"));
        assertEquals(DeviceUtils.getIpAddress(), installation.getString("ipAddress"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(main.getSupportActionBar());
        assertEquals("Excursions|-|My excursions|Payment|Voucher|Country|", DrawerTest.drawerNames(main));
        assertEquals(2, CountryChoiceTest.pages(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tabs).getVisibility());
        Button restPlaceButton = (Button) main.findViewById(R.id.resortPlaceButton);
        assertEquals("Choose a resort", restPlaceButton.getText().toString());

        IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ChooseAppCountryActivity.class.getName(), chooser.intent.getComponent().getClassName());
        // Main asks for a country with request code 10 and for a rest place with code 1, so the
        // two results can be told apart.
        assertEquals(10, chooser.requestCode);
        ChooseAppCountryActivity choose = CountryChoiceTest.chooser(chooser);
        choose.onBackPressed();
        // Back does not close the country chooser: with no country saved, one must be picked.
        assertFalse(choose.isFinishing());

        restPlaceButton.performClick();
        IntentForResult restPlace = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ChooseRestPlaceActivity.class.getName(), restPlace.intent.getComponent().getClassName());
        assertEquals(1, restPlace.requestCode);
    }

    @Test
    public void startRestoresTheSavedCountry() {
        PreferencesHelper.saveAppCountryId(AppCountry.EGYPT.getId(), RuntimeEnvironment.getApplication());
        // Parse is reset and the application's onCreate runs again, so startup reads the saved
        // Egypt id as it would on a later launch.
        ParseTestReset.reset();
        RuntimeEnvironment.getApplication().onCreate();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With a country saved, main starts no chooser.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Excursions|-|My excursions|Payment|Voucher|Egypt|", DrawerTest.drawerNames(main));
        // Egypt has one page, so the tabs are hidden.
        assertEquals(1, CountryChoiceTest.pages(main));
        assertEquals(View.GONE, main.findViewById(R.id.tabs).getVisibility());
    }
}
