/*
 * Opens the image viewer for the current excursion, passing it as the "excursion" extra, only when
 * the excursion has a non-null, non-empty image list. Otherwise the tap does nothing.
 */
package com.obnotor.tezexcursion.activity;

import android.content.Intent;
import android.view.View;

final class ExcursionImagesClickListener implements View.OnClickListener {

    private final ExcursionActivity activity;

    ExcursionImagesClickListener(ExcursionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(this.activity.excursion.getImages() != null && this.activity.excursion.getImages().size() > 0) {
            Intent imageIntent = new Intent(activity, ExcursionImageActivity.class);
            imageIntent.putExtra("excursion", this.activity.excursion);
            this.activity.startActivity(imageIntent);
        }
    }
}
