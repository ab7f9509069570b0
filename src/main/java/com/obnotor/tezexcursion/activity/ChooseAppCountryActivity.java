/*
 * Screen that lets the user pick the app country in a swipeable pager, with a tab strip linked to
 * its pages. Two optional extras change its behaviour: hideVoucher hides the tab strip, and
 * disableBack makes finishWithResult do nothing.
 */
package com.obnotor.tezexcursion.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;

import com.obnotor.tezexcursion.R;
import com.obnotor.tezexcursion.common.BaseActivity;

import roboguice.inject.InjectExtra;

public class ChooseAppCountryActivity extends BaseActivity {

    private ViewPager viewPager;
    private ChooseAppCountryPagerAdapter pagerAdapter;

    /**
     * When this optional extra is missing it stays null, which the code treats the same as false.
     */
    @InjectExtra(value = "disableBack", optional = true)
    Boolean disableBack;

    @InjectExtra(value = "hideVoucher", optional = true)
    Boolean hideVoucher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_app_country);

        setupToolbar();

        // The pager widget, which handles animation and allows swiping horizontally between pages.
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        if (viewPager != null) {
            // The pager adapter, which provides the pages to the view pager widget.
            pagerAdapter = new ChooseAppCountryPagerAdapter(this, getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
        }

        // Give the TabLayout the ViewPager
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        // Only the tab strip is hidden; the pager still shows its pages and can still be swiped.
        if (hideVoucher != null && hideVoucher) {
            tabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true without inflating a menu, so the options menu is shown with no items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    protected final void finishWithResult(Intent data) {

        // When disableBack is true the call does nothing, so the screen stays open and no result
        // is set.
        if (disableBack != null && disableBack) {
            /* back navigation is disabled */
        }
        else {
            super.finishWithResult(data);
        }
    }
}
