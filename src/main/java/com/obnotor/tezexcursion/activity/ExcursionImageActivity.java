/*
 * Full-screen image gallery for the excursion passed in the "excursion" extra. A ViewPager swipes
 * between pages supplied by ExcursionImagePagerAdapter, and a circle indicator follows the current
 * page.
 */
package com.obnotor.tezexcursion.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.obnotor.tezexcursion.R;
import com.obnotor.tezexcursion.common.BaseActivity;
import com.obnotor.tezexcursion.model.ExcursionDto;
import com.viewpagerindicator.CirclePageIndicator;

import roboguice.inject.InjectExtra;

public class ExcursionImageActivity extends BaseActivity {

    private ViewPager viewPager;
    private ExcursionImagePagerAdapter pagerAdapter;

    @InjectExtra( value="excursion")
    ExcursionDto excursion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_excursion_image);

        // The pager widget, which handles animation and allows swiping horizontally between pages.
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        if (viewPager != null) {
            // The pager adapter, which provides the pages to the view pager widget.
            pagerAdapter = new ExcursionImagePagerAdapter(this, getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);

            // The indicator is bound only when the pager exists, and only after the pager's
            // adapter has been set.
            CirclePageIndicator pageIndicator = (CirclePageIndicator)findViewById(R.id.pageIndicator);
            pageIndicator.setViewPager(viewPager);
        }

        setupToolbar();
    }
}
