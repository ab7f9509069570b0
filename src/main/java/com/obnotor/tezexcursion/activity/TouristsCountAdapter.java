/*
 * Lists tourist age categories, each with a price and a count, and wires plus and minus buttons
 * that change the count in place. The adapter copies the list, but the copy holds the same
 * TouristCountAge objects, so changes made by the listeners show up in the caller's objects. After
 * each change, the listeners ask the owning activity to recompute the total price.
 */
package com.obnotor.tezexcursion.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.obnotor.tezexcursion.R;
import com.obnotor.tezexcursion.helper.DialogUtils;
import com.obnotor.tezexcursion.model.ExcursionDto;
import com.obnotor.tezexcursion.model.TouristCountAge;

import java.util.ArrayList;
import java.util.List;

public final class TouristsCountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final TouristsCountActivity activity;
    private List<TouristCountAge> ages;
    private Context context;
    private ExcursionDto excursion;

    @Override
    public final int getItemCount() {
        return ages.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TouristCountViewHolder viewHolder = (TouristCountViewHolder) holder;
        TouristCountAge age = ages.get(position);
        // Child categories show a range from startAge + 1 to endAge; for example, startAge 2 and
        // endAge 12 show 3 to 12. Infants show only the upper age.
        switch (age.getAgeCategory()) {
            case ADULT:
                viewHolder.ageView.setText(context.getString(R.string.touristsCountAdult));
                break;
            case SMALL_CHILD:
            case BIG_CHILD:
                viewHolder.ageView.setText(context.getString(R.string.touristsCountChild, age.getStartAge() + 1, age.getEndAge()));
                break;
            case INFANT:
                viewHolder.ageView.setText(context.getString(R.string.touristsCountInfant, age.getEndAge()));
                break;
        }
        viewHolder.priceView.setText(DialogUtils.formatPrice(context, age.getPrice(), true));
        viewHolder.countView.setText(age.getCount().toString());
        // New listeners are attached on each bind, so a recycled row acts on the age now at its
        // position and not on the one it showed before.
        viewHolder.incButton.setOnClickListener(new TouristsCountIncrementListener(this, age, viewHolder));
        viewHolder.decButton.setOnClickListener(new TouristsCountDecrementListener(this, age, viewHolder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TouristCountViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_tourists_count, parent, false));
    }

    public TouristsCountAdapter(TouristsCountActivity activityHost, Context context, List<TouristCountAge> aAges, ExcursionDto excursionDto) {
        activity = activityHost;
        // The copy fixes the number of rows even if the caller's list changes later.
        ages = new ArrayList(aAges);
        this.context = context;
        excursion = excursionDto;
    }

    public final TouristCountAge getAge(int position) {
        return ages.get(position);
    }
}
