/*
 * Supplies the country-choice screen's ViewPager with up to two tabs: a country list at position 0
 * and a voucher page at position 1. The voucher page is left out when the activity's hideVoucher
 * flag is true. getItem builds a new fragment for each position. While a page is instantiated it
 * is kept by position in a SparseArray, and it is removed from there when the page is destroyed.
 * Every page reports POSITION_NONE, so notifyDataSetChanged rebuilds all pages against the current
 * count.
 */
package com.obnotor.tezexcursion.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.obnotor.tezexcursion.R;

public final class ChooseAppCountryPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Holds only the pages that are currently instantiated, keyed by position. It is filled in
     * instantiateItem and cleared in destroyItem.
     */
    SparseArray<Fragment> fragments = new SparseArray<Fragment>();
    final ChooseAppCountryActivity activity;

    public ChooseAppCountryPagerAdapter(ChooseAppCountryActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int pos) {
        Fragment fragment = null;
        switch(pos) {
        case 0:
            fragment = new AppCountriesFragment(); break;
        case 1:
            fragment = new AppCountryVoucherFragment(); break;
        }
        // Positions other than 0 and 1 return null.
        return fragment;
    }

    @Override
    public int getCount() {
        // A null hideVoucher counts as showing the voucher. Null or false gives 2 pages; true
        // gives 1.
        return activity.hideVoucher == null || !activity.hideVoucher ? 2 : 1;
    }

    @Override
    public int getItemPosition(Object obj) {
        // Reporting every item as gone makes the pager drop and recreate its pages on each data
        // change, so a change of count takes effect.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence title = null;
        switch(position) {
        case 0:
            title = activity.getResources().getString(R.string.chooseAppCountryCountriesTab); break;
        case 1:
            title = activity.getResources().getString(R.string.chooseAppCountryVoucherTab); break;
        }
        // Positions other than 0 and 1 have no title and return null.
        return title;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        this.fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        this.fragments.remove(position);
        super.destroyItem(container, position, object);
    }
}
