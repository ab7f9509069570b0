/*
 * Restarts the excursion load for the fragment when its retry button is clicked. The task hides
 * the error views again before loading.
 */
package com.obnotor.tezexcursion.activity;

import android.view.View;

final class TryAgainClickListener implements View.OnClickListener {

    final ExcursionsFragment fragment;

    TryAgainClickListener(ExcursionsFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public void onClick(View v) {
        new ExcursionsTask(fragment).execute();
    }

}
