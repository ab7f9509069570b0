/*
 * Returns the tapped place from the chooser. It reads the place from the current result adapter at
 * the clicked position, adds it under "restPlace" to a copy of the activity's launching intent,
 * and passes that to returnRestPlace.
 */
package com.obnotor.tezexcursion.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obnotor.tezexcursion.model.RestPlaceDto;

final class ChooseRestPlaceItemClickListener implements AdapterView.OnItemClickListener {

    private final ChooseRestPlaceActivity activity;

    ChooseRestPlaceItemClickListener(ChooseRestPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RestPlaceDto selected = (RestPlaceDto)activity.resultAdapter.getItem(position);
        // Copying the launching intent carries its extras back along with the chosen place.
        Intent result = new Intent(activity.getIntent());
        result.putExtra("restPlace", selected);
        activity.returnRestPlace(result);
    }
}
