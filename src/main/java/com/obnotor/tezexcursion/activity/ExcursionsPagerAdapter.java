/*
 * Supplies the excursion tabs of MainActivity's pager: a tab of normal excursions, plus a
 * ticketing tab unless the app country is Egypt. Each page is an ExcursionsFragment that is told
 * its type through its arguments. Live fragments are tracked by position as the pager creates and
 * destroys them, so getFragment can reach one. Every page reports POSITION_NONE, so a data set
 * change rebuilds all pages.
 */
package com.obnotor.tezexcursion.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.obnotor.tezexcursion.R;
import com.obnotor.tezexcursion.model.AppCountry;
import com.obnotor.tezexcursion.model.ExcursionTypeEnum;

public final class ExcursionsPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Holds only the pages that are currently instantiated, so getFragment returns null for any
     * other position.
     */
    SparseArray<Fragment> fragments = new SparseArray<>();
    final MainActivity activity;

    public ExcursionsPagerAdapter(MainActivity _activity, FragmentManager _fragmentManager) {
        super(_fragmentManager);
        activity = _activity;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment result = null;
        // Any position other than 0 or 1 yields null, and getCount never goes above 2.
        switch (position) {
            case 0:
                result = new ExcursionsFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("excursionType", ExcursionTypeEnum.normal);
                result.setArguments(bundle);

                break;
            case 1:
                result = new ExcursionsFragment();

                bundle = new Bundle();
                bundle.putSerializable("excursionType", ExcursionTypeEnum.ticketing);
                result.setArguments(bundle);

                break;
        }

        return result;
    }

    @Override
    public int getCount() {
        return AppCountry.isEgypt() ? 1 : 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String result = null;
        switch (position) {
            case 0:
                result = activity.getResources().getString(R.string.excursionsTabTitle);
                break;
            case 1:
                result = activity.getResources().getString(R.string.excursionsTicketingTabTitle);
                break;
        }

        return result;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // FragmentStatePagerAdapter may return a restored fragment instead of calling getItem.
        // Recording the fragment here covers both cases.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removed before the superclass destroys the page, so getFragment never returns a
        // destroyed page.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes notifyDataSetChanged destroy and recreate every page instead of keeping the old
        // fragments.
        return PagerAdapter.POSITION_NONE;
    }
}
