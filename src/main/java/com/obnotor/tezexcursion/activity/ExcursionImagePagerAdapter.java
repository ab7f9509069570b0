/*
 * Feeds the image ViewPager of ExcursionImageActivity with one ExcursionImageFragment per image of
 * the activity's excursion. Each page receives a middle-size URL chosen for the device's screen
 * density. Count and items are read from activity.excursion on every call, so they follow
 * whichever excursion the activity currently holds.
 */
package com.obnotor.tezexcursion.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.obnotor.tezexcursion.helper.DeviceUtils;
import com.obnotor.tezexcursion.model.ExcursionImageDto;

public final class ExcursionImagePagerAdapter extends FragmentStatePagerAdapter {

    final ExcursionImageActivity activity;

    public ExcursionImagePagerAdapter(final ExcursionImageActivity activity, final FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public final Fragment getItem(final int position) {
        final ExcursionImageFragment fragment = new ExcursionImageFragment();
        final Bundle params = new Bundle();

        // position lies within getCount, because the pager only asks for pages in that range.
        params.putString("excursionImageUrl", activity.excursion.getImages().get(position).getImageUrl(ExcursionImageDto.ImageSize.middle, DeviceUtils.getScreenDensity(activity)));
        fragment.setArguments(params);

        return fragment;
    }

    @Override
    public final int getCount() {
        // A null image list yields an empty pager instead of an exception.
        return activity.excursion.getImages() != null ? activity.excursion.getImages().size() : 0;
    }

    @Override
    public final int getItemPosition(final Object object) {
        return POSITION_NONE; // force the ViewPager to reload all Fragments when we call notifyDataSetChanged()
    }

    @Override
    public final CharSequence getPageTitle(final int position) {
        return null;
    }
}
