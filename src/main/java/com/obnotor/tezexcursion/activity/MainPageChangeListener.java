/*
 * Re-applies the open search query when the user switches tabs, so the newly selected page is
 * filtered by the same text.
 */
package com.obnotor.tezexcursion.activity;

import android.support.v4.view.ViewPager;

final class MainPageChangeListener implements ViewPager.OnPageChangeListener {

    final MainActivity activity;

    MainPageChangeListener(MainActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only while the search view is expanded. A null query is passed on as empty text.
        if (activity.searchView != null && !activity.searchView.isIconified()) {
            activity.onQueryTextChange(activity.searchView.getQuery() != null ? activity.searchView.getQuery().toString() : "");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
