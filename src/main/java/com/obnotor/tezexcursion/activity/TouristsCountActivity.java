/*
 * Lets the user set how many tourists of each age category join an excursion, and shows the
 * running total price. onCreate builds one row per price model from ExcursionPriceCalculator,
 * pre-filled from the order excursion's saved counts. updateTotalPrice recomputes the total from
 * the adapter rows and stores it in the order excursion. applyTouristCounts copies the row counts
 * back and rejects a total of zero. The adapter must exist before either method runs, which
 * onCreate ensures by creating it before the first updateTotalPrice call.
 */
package com.obnotor.tezexcursion.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.google.inject.Inject;
import com.obnotor.tezexcursion.R;
import com.obnotor.tezexcursion.common.BaseActivity;
import com.obnotor.tezexcursion.helper.DialogUtils;
import com.obnotor.tezexcursion.model.ExcursionDto;
import com.obnotor.tezexcursion.model.ExcursionPriceModel;
import com.obnotor.tezexcursion.model.OrderExcursionDto;
import com.obnotor.tezexcursion.model.TouristCountAge;
import com.obnotor.tezexcursion.service.ExcursionPriceCalculator;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

public class TouristsCountActivity extends BaseActivity {

    @InjectView(R.id.touristsCountAddAndPayButton)
    Button addAndPayButton;

    @InjectView(R.id.touristsCountAddButton)
    Button addButton;

    @InjectView(R.id.totalPriceTextView)
    TextView totalPriceTextView;

    @InjectView(R.id.touristCountRecyclerView)
    RecyclerView touristCountRecyclerView;

    /**
     * Injected from the launching Intent's "orderExcursion" extra. The counts and price written by
     * this screen change this object.
     */
    @InjectExtra("orderExcursion")
    OrderExcursionDto orderExcursion;

    @Inject
    ExcursionPriceCalculator excursionPriceService;

    /**
     * Created in onCreate. applyTouristCounts and updateTotalPrice read rows from it, so neither
     * may run before then.
     */
    TouristsCountAdapter touristCountAdapter;

    /**
     * Copies the chosen tourist counts into the order excursion.
     *
     * @return false when no tourist was chosen
     */
    static boolean applyTouristCounts(final TouristsCountActivity activity) {
        boolean isValid = false;

        // Zeroing first makes a category without a row in the adapter end at 0 instead of keeping
        // an older count.
        activity.orderExcursion.setAdultCount(0);
        activity.orderExcursion.setBigChildCount(0);
        activity.orderExcursion.setSmallChildCount(0);
        activity.orderExcursion.setInfantCount(0);

        int totalCount = 0;

        for (int i = 0; i < activity.touristCountAdapter.getItemCount(); i++) {
            final TouristCountAge age = activity.touristCountAdapter.getAge(i);

            totalCount += age.getCount().intValue();

            switch (age.getAgeCategory()) {
                case ADULT:
                    activity.orderExcursion.setAdultCount(age.getCount());
                    break;
                case BIG_CHILD:
                    activity.orderExcursion.setBigChildCount(age.getCount());
                    break;
                case SMALL_CHILD:
                    activity.orderExcursion.setSmallChildCount(age.getCount());
                    break;
                case INFANT:
                    activity.orderExcursion.setInfantCount(age.getCount());
                    break;
            }
        }

        // Example: rows of 2 adults and 1 infant give 3 and pass. All rows at 0 show the
        // touristsCountIsZero message and return false.
        if (totalCount == 0) {
            DialogUtils.showMessage(activity, activity.getString(R.string.touristsCountIsZero));
        } else {
            isValid = true;
        }

        return isValid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tourists_count);
        setupToolbar();

        addAndPayButton.setOnClickListener(new TouristsCountOkListener(this));
        addButton.setOnClickListener(new TouristsCountAddListener(this));

        touristCountRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        touristCountRecyclerView.setLayoutManager(layoutManager);
        touristCountAdapter = new TouristsCountAdapter(this, this, buildTouristCountList(), orderExcursion.getExcursion());
        touristCountRecyclerView.setAdapter(touristCountAdapter);

        // Runs once, after the adapter is set, passing the touristsCountButtonWidth dimension as
        // the height argument.
        DialogUtils.adjustRecyclerHeight(touristCountRecyclerView, (int) getResources().getDimension(R.dimen.touristsCountButtonWidth));

        updateTotalPrice();
    }

    private List<TouristCountAge> buildTouristCountList() {
        final List<TouristCountAge> ages = new ArrayList<>();

        final ExcursionDto excursion = this.orderExcursion.getExcursion();

        for (final ExcursionPriceModel priceModel : excursionPriceService.calculatePrices(excursion)) {
            // Starts at 0 for any category not matched by the switch below.
            Integer count = 0;

            switch (priceModel.getAgeCategory()) {
                case ADULT:
                    count = orderExcursion.getAdultCount();
                    break;
                case BIG_CHILD:
                    count = orderExcursion.getBigChildCount();
                    break;
                case SMALL_CHILD:
                    count = orderExcursion.getSmallChildCount();
                    break;
                case INFANT:
                    count = orderExcursion.getInfantCount();
                    break;
            }

            ages.add(new TouristCountAge(priceModel.getAgeCategory(), priceModel.getStartAge(),
                    priceModel.getEndAge(), priceModel.getPrice(), count));
        }

        return ages;
    }

    public final void updateTotalPrice() {
        Double total = 0.0;

        for (int i = 0; i < touristCountAdapter.getItemCount(); i++) {
            final TouristCountAge age = touristCountAdapter.getAge(i);

            // Example: 2 adults at 30.0 and 1 big child at 15.0 give 2*30.0 + 1*15.0 = 75.0.
            total += age.getCount() * age.getPrice();
        }

        // Overwritten on every recount, so after each call the stored price equals the displayed
        // total.
        orderExcursion.setPrice(total);

        totalPriceTextView.setText(DialogUtils.formatPrice(this, total, true));
    }

}
