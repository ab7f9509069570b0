/*
 * Lists the price rows of an excursion: tourist rows labelled by age category, a total row and
 * divider rows. Age labels take their age bounds from the activity's excursion. formatPrice
 * renders the price, an optional discounted price in brackets and the current country's currency
 * suffix.
 */
package com.obnotor.tezexcursion.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obnotor.tezexcursion.R;
import com.obnotor.tezexcursion.model.AppCountry;
import com.obnotor.tezexcursion.model.MyExcursionPrice;
import com.obnotor.tezexcursion.helper.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public final class MyExcursionPricesAdapter extends RecyclerView.Adapter {

    private List<MyExcursionPrice> prices;
    private Context context;
    /**
     * Gives access to the excursion's age limits and to the currency suffix string.
     */
    final MyExcursionActivity activity;

    public MyExcursionPricesAdapter(MyExcursionActivity _activity, Context context, List<MyExcursionPrice> data) {
        activity = _activity;
        // A copy, so later changes to the caller's list do not reach the adapter.
        prices = new ArrayList<>(data);
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return prices.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_my_excursion_prices, parent, false);

        return new MyExcursionPriceViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MyExcursionPriceViewHolder holder = (MyExcursionPriceViewHolder) viewHolder;
        MyExcursionPrice price = prices.get(position);

        switch (price.getItemType()) {
            case TOURIST:
                if (price.getAgeCategory() != null) {
                    switch (price.getAgeCategory()) {
                        case ADULT:
                            holder.ageText.setText(context.getString(R.string.touristsCountAdult));
                            break;
                        case BIG_CHILD:
                            // The big child range starts one year above the small child limit.
                            // With a small child age of 5 and a big child age of 11, the label
                            // gets 6 and 11.
                            holder.ageText.setText(context.getString(R.string.touristsCountChild, activity.excursion.getSmallChildAge() + 1, activity.excursion.getBigChildAge()));
                            break;
                        case SMALL_CHILD:
                            // The same pattern one step down. With an infant age of 1 and a small
                            // child age of 5, the label gets 2 and 5.
                            holder.ageText.setText(context.getString(R.string.touristsCountChild, activity.excursion.getInfantAge() + 1, activity.excursion.getSmallChildAge()));
                            break;
                        case INFANT:
                            // Infants get only the upper bound.
                            holder.ageText.setText(context.getString(R.string.touristsCountInfant, activity.excursion.getInfantAge()));
                            break;
                    }
                } else {
                    // A tourist row without an age category shows only its price.
                    holder.ageText.setText("");
                }
                holder.priceText.setText(formatPrice(price));
                break;
            case TOTAL:
                // The total row always shows the fixed total label.
                holder.ageText.setText(R.string.myExcursionTotal);
                holder.priceText.setText(formatPrice(price));
                break;
            case DIVIDER:
                // Divider rows clear the label, so a recycled row does not keep an age text.
                holder.ageText.setText("");
                holder.priceText.setText(formatPrice(price));
                break;
        }
    }

    private String formatPrice(MyExcursionPrice price) {
        // A row without a price shows nothing, not even the currency.
        if (price.getPrice() == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(DialogUtils.formatPrice(context, price.getPrice(), false));
        // The discount is shown only when it is positive, so a null or zero discount is left out.
        if (price.getDiscountPrice() != null && price.getDiscountPrice() > 0) {
            sb
                .append("(")
                .append(DialogUtils.formatPrice(context, price.getDiscountPrice(), false))
                .append(")");
        }
        // For a price of 100 and a discount of 80, the text is the formatted 100 directly followed
        // by the formatted 80 in brackets, then a space and the currency suffix.
        sb
            .append(" ")
            .append(activity.getString(AppCountry.getCurrentCountry().getCurrencySufixResId()));
        return sb.toString();
    }

}
