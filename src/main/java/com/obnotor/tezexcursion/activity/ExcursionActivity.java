/*
 * Detail screen for one excursion, passed in the "excursion" extra. onCreate immediately shows the
 * image, name and HTML body, then starts ExcursionDetailsLoadTask; showDetails later fills the
 * schedule and price lists. Prices come from the injected ExcursionPriceCalculator using only the
 * excursion object, while schedule rows come from the weekly pickup times in the loaded details.
 * Both lists are built as title/value ExcursionDetailItem rows and sized with the same fixed item
 * height.
 */
package com.obnotor.tezexcursion.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.inject.Inject;
import com.obnotor.tezexcursion.R;
import com.obnotor.tezexcursion.common.BaseActivity;
import com.obnotor.tezexcursion.helper.DeviceUtils;
import com.obnotor.tezexcursion.helper.DialogUtils;
import com.obnotor.tezexcursion.helper.StringUtils;
import com.obnotor.tezexcursion.model.AppCountry;
import com.obnotor.tezexcursion.model.ExcursionDetailsDto;
import com.obnotor.tezexcursion.model.ExcursionDto;
import com.obnotor.tezexcursion.model.ExcursionImageDto;
import com.obnotor.tezexcursion.model.ExcursionPriceModel;
import com.obnotor.tezexcursion.service.ExcursionPriceCalculator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

public class ExcursionActivity extends BaseActivity {

    @InjectExtra(value = "excursion")
    ExcursionDto excursion;

    @InjectView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;

    @InjectView(R.id.backdrop)
    ImageView backdropImage;

    @InjectView(R.id.appbar)
    AppBarLayout appBar;

    @InjectView(R.id.excursionNameTextView)
    TextView nameTextView;

    @InjectView(R.id.excursionDescriptionTextView)
    TextView descriptionTextView;

    @InjectView(R.id.scheduleRecyclerView)
    RecyclerView scheduleRecyclerView;

    @InjectView(R.id.priceRecyclerView)
    RecyclerView priceRecyclerView;

    @InjectView(R.id.excursionBuyButton)
    Button buyButton;

    @Inject
    ExcursionPriceCalculator excursionPriceService;

    /**
     * Null until showDetails receives the loaded details.
     */
    ExcursionDetailsDto details;

    // Fills the schedule and price lists once the excursion details are loaded.
    final void showDetails(ExcursionDetailsDto details) {
        this.details = details;

        scheduleRecyclerView.setHasFixedSize(true);
        scheduleRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // For Egypt the schedule lists every weekday with an empty value; for other countries,
        // weekdays are grouped by pickup time.
        if (AppCountry.isEgypt()) {
            scheduleRecyclerView.setAdapter(new ExcursionDetailsAdapter(buildDayRows(details)));
        } else {
            scheduleRecyclerView.setAdapter(new ExcursionDetailsAdapter(buildScheduleRows(details)));
        }
        // Called after the adapter is set, with the fixed row height converted to whole pixels.
        DialogUtils.adjustRecyclerHeight(scheduleRecyclerView,
                (int) getResources().getDimension(R.dimen.excursion_details_item_height));

        priceRecyclerView.setHasFixedSize(true);
        priceRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        priceRecyclerView.setAdapter(new ExcursionDetailsAdapter(buildPriceRows()));
        DialogUtils.adjustRecyclerHeight(priceRecyclerView,
                (int) getResources().getDimension(R.dimen.excursion_details_item_height));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_excursion);
        setupToolbar();

        collapsingToolbar.setTitle(getString(R.string.title_activity_excursion));

        // Without a main image, nothing is loaded and the app bar shrinks to half the backdrop
        // height.
        if (excursion.getMainImage() != null) {
            // The URL is chosen for the middle image size at this screen's density.
            Glide.with(this)
                    .load(excursion.getMainImage().getImageUrl(ExcursionImageDto.ImageSize.middle, DeviceUtils.getScreenDensity(this)))
                    .crossFade()
                    .centerCrop()
                    .into(backdropImage);
        } else {
            appBar.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.detail_backdrop_height) / 2;
            appBar.requestLayout();
        }

        nameTextView.setText(excursion.getName());

        // The body is HTML; an empty or missing body clears the text instead of being parsed.
        if (StringUtils.isNotEmpty(excursion.getBody())) {
            descriptionTextView.setText(Html.fromHtml(excursion.getBody()));
        } else {
            descriptionTextView.setText("");
        }

        backdropImage.setOnClickListener(new ExcursionImagesClickListener(this));
        buyButton.setOnClickListener(new ExcursionBookClickListener(this));

        // Loading starts only after the header views are filled, so they are visible while the
        // details load.
        ExcursionDetailsLoadTask task = new ExcursionDetailsLoadTask(this, excursion.getId());
        task.execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds one title/value row; an empty title and value give the blank spacer rows used in the
     * schedule.
     */
    private ExcursionDetailItem createRow(String title, String value) {
        ExcursionDetailItem result = new ExcursionDetailItem(this);
        result.title = title;
        result.value = value;

        return result;
    }

    /**
     * Adds one row per price model, in the calculator's order; any age category other than the
     * four handled below adds no row.
     */
    final List<ExcursionDetailItem> buildPriceRows() {
        List<ExcursionPriceModel> prices = excursionPriceService.calculatePrices(excursion);
        List<ExcursionDetailItem> result = new java.util.ArrayList<ExcursionDetailItem>();

        for (ExcursionPriceModel price : prices) {
            switch (price.getAgeCategory()) {
                // The infant label receives only the upper age.
                case INFANT:
                    // infant
                    result.add(createRow(getString(R.string.touristsCountInfant, price.getEndAge()), DialogUtils.formatPrice(this, price.getPrice(), true)));
                    break;
                // Both child categories share one label built from startAge + 1 and endAge; for
                // example, startAge 2 and endAge 12 pass 3 and 12.
                case SMALL_CHILD:
                case BIG_CHILD:
                    // child
                    result.add(createRow(getString(R.string.touristsCountChild, price.getStartAge() + 1, price.getEndAge()), DialogUtils.formatPrice(this, price.getPrice(), true)));
                    break;
                // The adult label takes no age argument; every price is formatted by
                // DialogUtils.formatPrice with the same true flag.
                case ADULT:
                    // adult
                    result.add(createRow(getString(R.string.touristsCountAdult), DialogUtils.formatPrice(this, price.getPrice(), true)));
                    break;
            }
        }

        return result;
    }

    /**
     * Groups weekdays by pickup time: each distinct non-empty time becomes a group, and a blank
     * row separates consecutive groups.
     */
    private List<ExcursionDetailItem> buildScheduleRows(ExcursionDetailsDto details) {

        List<ExcursionDetailItem> result = new java.util.ArrayList<ExcursionDetailItem>();

        List<String> weekDays = CalendarUtils.getWeekdayNames(true);
        Map<String, List<String>> items = new HashMap<>();

        // Index i of the pickup-time array is matched with weekday name i, so the array must not
        // be longer than the weekday list.
        for (int i = 0; i < details.getPickupTimesOfWeek().length; i++) {
            String time = details.getPickupTimesOfWeek()[i];
            if (StringUtils.isNotEmpty(time)) {

                List<String> weekDay = items.get(time);
                if (weekDay == null) {
                    weekDay = new ArrayList<>();
                    items.put(time, weekDay);
                }

                // For example, the same time on indexes 0 and 2 puts the names at indexes 0 and 2
                // into that time's list, in array order.
                weekDay.add(weekDays.get(i));
            }
        }

        boolean first = true;
        // Groups come out in HashMap iteration order, not sorted by time or by weekday.
        for (String key : items.keySet()) {
            if (!first) {
                result.add(createRow("", ""));
            }
            first = false;

            List<String> weekDay = items.get(key);
            // A time used on all seven days collapses to one "all days" row; otherwise the time
            // appears only beside its first day, with empty titles beside the rest.
            if (weekDay.size() == 7) {
                result.add(createRow(key, getString(R.string.allDays)));
            }
            else {
                boolean firstDay = true;
                for (String wd : weekDay) {
                    result.add(createRow(firstDay ? key : "", wd));
                    firstDay = false;
                }
            }
        }

        return result;
    }

    /**
     * Adds one row per entry of the pickup-time array, titled with the weekday name at the same
     * index; the value is always an empty string.
     */
    final List<ExcursionDetailItem> buildDayRows(ExcursionDetailsDto details) {

        List<ExcursionDetailItem> result = new java.util.ArrayList<ExcursionDetailItem>();
        List<String> weekDays = CalendarUtils.getWeekdayNames(true);

        for (int i = 0; i < details.getPickupTimesOfWeek().length; i++) {
            String weekDay = weekDays.get(i);
            String time = "";

            result.add(createRow(weekDay, time));
        }

        return result;
    }
}
