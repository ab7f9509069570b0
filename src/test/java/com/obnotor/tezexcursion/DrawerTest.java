/*
 * Tests the navigation drawer: which screen each entry opens, and that back closes an open drawer
 * before leaving Main. The helpers find the drawer's RecyclerView inside the slider and read its
 * rows by adapter position. The drawer's slide is driven by stepping the looper and its scroll.
 * Row positions follow drawerNames' order: 0 Excursions, 1 divider, 2 My excursions, 3 Payment, 4
 * Voucher, 5 the country.
 */
package com.obnotor.tezexcursion;

import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnotor.tezexcursion.activity.ChooseAppCountryActivity;
import com.obnotor.tezexcursion.activity.MainActivity;
import com.obnotor.tezexcursion.activity.MyExcursionsActivity;
import com.obnotor.tezexcursion.activity.VoucherActivity;
import com.obnotor.tezexcursion.helper.PreferencesHelper;
import com.obnotor.tezexcursion.model.AppCountry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DrawerTest extends AppTestCase {

    /** Main as it starts with this country saved (TezExcursionApplication restores it). */
    static MainActivity startMain(Long countryId) {
        // The id is both saved and set as the current country before Main is built, because Main
        // reads the country while it starts.
        PreferencesHelper.saveAppCountryId(countryId, RuntimeEnvironment.getApplication());
        AppCountry.setCurrentCountry(countryId);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The drawer's list of entries, inside its slider. */
    static RecyclerView drawerList(MainActivity main) {
        // Returns the first RecyclerView directly inside the slider, or null if there is none.
        ViewGroup slider = (ViewGroup) main.findViewById(R.id.material_drawer_slider_layout);
        for (int i = 0; i < slider.getChildCount(); i++) {
            if (slider.getChildAt(i) instanceof RecyclerView) {
                return (RecyclerView) slider.getChildAt(i);
            }
        }
        return null;
    }

    static View drawerRow(MainActivity main, int position) {
        // Idling first lets pending layout run; RecyclerView only has holders for laid-out
        // positions, and an unlaid position gives null.
        shadowOf(Looper.getMainLooper()).idle();
        return drawerList(main).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The drawer rows' names, top to bottom ("-" for the divider). */
    static String drawerNames(MainActivity main) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < drawerList(main).getAdapter().getItemCount(); i++) {
            TextView name = (TextView) drawerRow(main, i).findViewById(R.id.material_drawer_name);
            // The divider row has no name view, so it appears as "-".
            names.append(name == null ? "-" : name.getText()).append('|');
        }
        return names.toString();
    }

    static void clickDrawer(MainActivity main, int position) {
        drawerRow(main, position).performClick();
        // Idling after the click runs the screen starts or dialogs the click posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static DrawerLayout drawerLayout(MainActivity main) {
        View view = main.findViewById(R.id.material_drawer_slider_layout);
        // Walks up from the slider through its parents until it reaches the enclosing
        // DrawerLayout.
        while (!(view instanceof DrawerLayout)) {
            view = (View) view.getParent();
        }
        return (DrawerLayout) view;
    }

    /** Lets the drawer's slide run to its end (nothing draws frames here, so its scroll is stepped). */
    static boolean drawerOpen(MainActivity main) {
        // Twenty steps of 50 ms advance the looper by a full second, and each computeScroll moves
        // the slide on, so an opening or closing drawer reaches its end.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawerLayout(main).computeScroll();
        }
        return drawerLayout(main).isDrawerOpen(GravityCompat.START);
    }

    static void openDrawer(MainActivity main) {
        drawerLayout(main).openDrawer(GravityCompat.START);
        assertTrue(drawerOpen(main));
    }

    @Test
    public void drawerEntriesOpenTheirScreens() {
        MainActivity main = startMain(AppCountry.SPAIN.getId());
        openDrawer(main);
        // Tapping Excursions (row 0) closes the drawer.
        clickDrawer(main, 0);
        assertFalse(drawerOpen(main));

        clickDrawer(main, 2);
        // My excursions is started as a plain activity, not for a result.
        assertEquals(MyExcursionsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        clickDrawer(main, 4);
        IntentForResult voucher = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(VoucherActivity.class.getName(), voucher.intent.getComponent().getClassName());
        // The voucher screen is started for a result with request code 11.
        assertEquals(11, voucher.requestCode);

        clickDrawer(main, 3);
        // Payment with no saved cart shows a message instead of starting a screen.
        assertEquals("There are no excursions to pay for.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        clickDrawer(main, 5);
        IntentForResult country = shadowOf(main).getNextStartedActivityForResult();
        // The country chooser is started with request code 10, and when opened from the drawer it
        // shows one page with no tabs.
        assertEquals(10, country.requestCode);
        ChooseAppCountryActivity choose = CountryChoiceTest.chooser(country);
        assertEquals(1, ((ViewPager) choose.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals(View.GONE, choose.findViewById(R.id.tabs).getVisibility());
        // Back on the chooser finishes it.
        choose.onBackPressed();
        assertTrue(choose.isFinishing());
    }

    @Test
    public void backClosesAnOpenDrawerBeforeLeaving() {
        MainActivity main = startMain(AppCountry.EGYPT.getId());
        openDrawer(main);
        // With the drawer open, the first back press only closes it and Main stays.
        main.onBackPressed();
        assertFalse(drawerOpen(main));
        assertFalse(main.isFinishing());
        // With the drawer closed, back finishes Main.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
