/*
 * Tests the country chooser: which countries it lists, how a tapped country is saved and shown in
 * the drawer, and what changing country does to the saved rest place and Main's pages.
 * chooseCountry builds the chooser Main asked for, clicks the matching row and hands the result
 * back to Main. Each test asserts on the activity Main starts next, so every pending activity has
 * to be taken off the shadow in order. Choosing the same country again keeps the rest place, while
 * a different country clears it.
 */
package com.obnotor.tezexcursion;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnotor.tezexcursion.activity.AppCountriesFragment;
import com.obnotor.tezexcursion.activity.ChooseAppCountryActivity;
import com.obnotor.tezexcursion.activity.ChooseRestPlaceActivity;
import com.obnotor.tezexcursion.activity.MainActivity;
import com.obnotor.tezexcursion.helper.PreferencesHelper;
import com.obnotor.tezexcursion.model.AppCountry;
import com.obnotor.tezexcursion.model.RestPlaceDto;
import com.obnotor.tezexcursion.model.RestPlaceType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.Arrays;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class CountryChoiceTest extends AppTestCase {

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Returns the first attached fragment of the type, or null when none is attached.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
        }
        return null;
    }

    static ChooseAppCountryActivity chooser(IntentForResult asked) {
        return Robolectric.buildActivity(ChooseAppCountryActivity.class, asked.intent).setup().get();
    }

    static RecyclerView countries(ChooseAppCountryActivity choose) {
        return (RecyclerView) fragment(choose, AppCountriesFragment.class).getView().findViewById(R.id.recyclerView);
    }

    /** Builds the chooser Main asked for, taps the named country and hands the result back. */
    static ChooseAppCountryActivity chooseCountry(MainActivity main, IntentForResult asked, String name) {
        ChooseAppCountryActivity choose = chooser(asked);
        // Only rows attached to the list are looked at; if none is named `name`, nothing is
        // clicked and whatever result code the chooser holds is passed on.
        for (int i = 0; i < countries(choose).getChildCount(); i++) {
            View row = countries(choose).getChildAt(i);
            if (((TextView) row.findViewById(R.id.nameTextView)).getText().toString().equals(name)) {
                row.performClick();
            }
        }
        // Hands the chooser's result to Main by hand, and idling then lets Main finish the work it
        // posts in reply.
        shadowOf(main).receiveResult(asked.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        return choose;
    }

    static String restPlaceButton(MainActivity main) {
        return ((Button) main.findViewById(R.id.resortPlaceButton)).getText().toString();
    }

    static int pages(MainActivity main) {
        return ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter().getCount();
    }

    @Test
    public void tappedCountryIsSavedAndShownInTheDrawer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        ChooseAppCountryActivity choose = chooser(asked);
        // A sorted set makes the check ignore row order, and repeated names collapse into one
        // entry.
        TreeSet<String> names = new TreeSet<>();
        for (int i = 0; i < countries(choose).getChildCount(); i++) {
            View row = countries(choose).getChildAt(i);
            names.add(((TextView) row.findViewById(R.id.nameTextView)).getText().toString());
            // Every listed country must have a flag image set.
            assertNotNull(((ImageView) row.findViewById(R.id.flagImageView)).getDrawable());
        }
        assertEquals(new TreeSet<>(Arrays.asList("Andorra", "Dominican Republic", "Egypt", "Spain")), names);

        choose = chooseCountry(main, asked, "Spain");
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        assertEquals(AppCountry.SPAIN.getId(), PreferencesHelper.loadAppCountryId(main));
        // Drawer row 5 is the country entry, whose name and icon follow the chosen country.
        View countryRow = DrawerTest.drawerRow(main, 5);
        assertEquals("Spain", ((TextView) countryRow.findViewById(R.id.material_drawer_name)).getText().toString());
        assertEquals(R.drawable.ic_spain,
                shadowOf(((ImageView) countryRow.findViewById(R.id.material_drawer_icon)).getDrawable()).getCreatedFromResId());
        // After a first choice from the list, Main goes on to ask for a rest place.
        assertEquals(ChooseRestPlaceActivity.class.getName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // Spain gives Main two pages.
        assertEquals(2, pages(main));
    }

    @Test
    public void changedCountryClearsTheRestPlaceAndEgyptHasOnePage() {
        // The rest place is saved before Main starts, so the resort button shows it from the
        // beginning.
        PreferencesHelper.saveRestPlace(new RestPlaceDto(3L, "Hotel Rosamar", RestPlaceType.hotel), RuntimeEnvironment.getApplication());
        MainActivity main = DrawerTest.startMain(AppCountry.SPAIN.getId());
        assertEquals("Hotel Rosamar", restPlaceButton(main));

        DrawerTest.clickDrawer(main, 5);
        chooseCountry(main, shadowOf(main).getNextStartedActivityForResult(), "Spain");
        assertEquals("Hotel Rosamar", restPlaceButton(main));
        // Choosing the country already in use keeps the rest place and starts nothing further.
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        DrawerTest.clickDrawer(main, 5);
        chooseCountry(main, shadowOf(main).getNextStartedActivityForResult(), "Egypt");
        // A different country clears the saved rest place, and the button falls back to its
        // prompt.
        assertEquals("Choose a resort", restPlaceButton(main));
        assertNull(PreferencesHelper.loadRestPlace(main));
        assertEquals(ChooseRestPlaceActivity.class.getName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // Egypt has one page, and its tabs are hidden.
        assertEquals(1, pages(main));
        assertEquals(View.GONE, main.findViewById(R.id.tabs).getVisibility());
        assertEquals("Excursions|-|My excursions|Payment|Voucher|Egypt|", DrawerTest.drawerNames(main));

        DrawerTest.clickDrawer(main, 5);
        chooseCountry(main, shadowOf(main).getNextStartedActivityForResult(), "Spain");
        // Switching back to Spain restores the two pages and the visible tabs.
        assertEquals(2, pages(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tabs).getVisibility());
    }
}
