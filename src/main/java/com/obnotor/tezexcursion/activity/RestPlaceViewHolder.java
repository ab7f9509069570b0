/*
 * Holds a place row's name and type text views, set and read by ChooseRestPlaceAdapter.
 */
package com.obnotor.tezexcursion.activity;

import android.widget.TextView;

final class RestPlaceViewHolder {

    TextView nameView;
    TextView typeView;
}
