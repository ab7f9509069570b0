/*
 * Shows one excursion image as a pager page. onCreate reads the URL from the "excursionImageUrl"
 * argument that ExcursionImagePagerAdapter sets, and onViewCreated loads it with Glide into the
 * injected ImageView.
 */
package com.obnotor.tezexcursion.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obnotor.tezexcursion.R;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;

public final class ExcursionImageFragment extends RoboFragment {

    private String imageUrl;

    @InjectView(R.id.excursionImageView)
    ImageView imageView;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fragment arguments are kept across fragment re-creation, so the URL comes back without
        // any saved-state handling.
        if (getArguments() != null) {
            imageUrl = getArguments().getString("excursionImageUrl");
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_excursion_image, container, false);
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Glide.with(this) ties the request to this fragment's lifecycle. The super call must run
        // first so RoboGuice has injected imageView.
        Glide.with(this).load(imageUrl).crossFade().into(imageView);
    }

}
