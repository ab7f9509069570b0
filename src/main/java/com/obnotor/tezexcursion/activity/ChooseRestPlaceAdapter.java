/*
 * Binds rest places into list rows for the place chooser, each row showing the place's name and a
 * localized label for its type. The filter hook accepts every item, so every place passed in stays
 * visible, and each row's stable id is the place's id. Rows keep a view holder in the view's tag.
 */
package com.obnotor.tezexcursion.activity;

import android.view.View;
import android.widget.TextView;

import com.obnotor.tezexcursion.R;
import com.obnotor.tezexcursion.common.FilterableListAdapter;
import com.obnotor.tezexcursion.model.RestPlaceDto;

import java.util.List;

final class ChooseRestPlaceAdapter extends FilterableListAdapter {

    private final ChooseRestPlaceActivity activity;

    public ChooseRestPlaceAdapter(ChooseRestPlaceActivity activity, List<RestPlaceDto> places) {
        super(activity, places);
        this.activity = activity;
    }

    @Override
    protected Boolean matchesFilter(Object item, String query) {
        // Every item matches whatever the query is, so filtering never hides a place.
        return true;
    }

    @Override
    protected Long getStableId(Object item) {
        RestPlaceDto place = (RestPlaceDto)item;
        return place.getId();
    }

    @Override
    protected void bindView(Object item, View view, Boolean newView) {
        RestPlaceViewHolder holder = null;
        RestPlaceDto place = (RestPlaceDto)item;
        // A new view has its two text views looked up once and stored in its tag; a recycled view
        // reads them back from the tag.
        if(newView) {
            holder = new RestPlaceViewHolder();
            holder.nameView = (TextView)view.findViewById(R.id.chooseRestPlacesNameTextView);
            holder.typeView = (TextView)view.findViewById(R.id.chooseRestPlacesTypeTextView);
            view.setTag(holder);
        } else {
            holder = (RestPlaceViewHolder) view.getTag();
        }     

        holder.nameView.setText(place.getName());
        String type = null;
        // getType() must not be null, because switching on a null enum throws
        // NullPointerException. A type other than region, city or hotel leaves the label null.
        switch(place.getType()) {
        case region:
            type = this.activity.getResources().getString(R.string.rest_place_region);
            break;
        case city:
            type = this.activity.getResources().getString(R.string.rest_place_city);
            break;
        case hotel:
            type = this.activity.getResources().getString(R.string.rest_place_hotel);
            break;
        }
            
        holder.typeView.setText(type);
    }
}
