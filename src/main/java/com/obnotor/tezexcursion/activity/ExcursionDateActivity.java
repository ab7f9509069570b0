/*
 * Calendar screen for picking an excursion date, one month at a time. loadDates works out the
 * month to show and a 30-day request range, then starts ExcursionAllowDatesLoadTask;
 * showAllowedDates draws that month as a seven-column grid from the returned set. The previous and
 * next handlers change month and year, then reload. onDaySelected returns the chosen date in the
 * intent that launched the screen.
 */
package com.obnotor.tezexcursion.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import com.obnotor.tezexcursion.R;
import com.obnotor.tezexcursion.common.BaseActivity;
import com.obnotor.tezexcursion.helper.DateFormatter;
import com.obnotor.tezexcursion.model.ExcursionDto;

import java.util.Calendar;
import java.util.Date;
import java.util.Set;

import javax.annotation.Nullable;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

/**
 * The layout is set from this annotation, so onCreate does not call setContentView.
 */
@ContentView(R.layout.activity_excursion_date)
public class ExcursionDateActivity extends BaseActivity {
    private final DateFormat dateFormat = new DateFormat();

    @InjectView(R.id.recyclerView)
    RecyclerView calendarRecyclerView;

    @InjectView(R.id.excursionDateCurrentMonthTextView)
    TextView monthTextView;

    @InjectExtra( value="excursion")
    ExcursionDto excursion;

    /**
     * A date picked earlier, if any; when present it decides the first month shown.
     */
    @Nullable
    @InjectExtra( value = "excursionDate", optional = true)
    Date excursionDate;

    ExcursionDateAdapter calendarAdapter;

    /**
     * month runs from 1 to 12, as Joda-Time counts it; a year of 0 means no month has been chosen
     * yet.
     */
    int month;
    int year;

    // Returns the picked day to the caller if it can be booked.
    static void onDaySelected(Context context, CalendarDay day) {
        // Days of any other type are ignored; the date is written into the launching intent, which
        // is then returned as the result.
        if (day.type.equals(DayType.AllowDay)) {
            Activity activity = (Activity) context;
            if (day != null) {
                Intent intent = activity.getIntent();
                intent.putExtra("excursionDate", day.date);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }
    }

    final void showAllowedDates(Set allowedDates) {
        calendarRecyclerView.setHasFixedSize(true);
        calendarRecyclerView.setLayoutManager(new GridLayoutManager(this, 7));
        // Cells are built from the current month and year, the previously picked date and the
        // allowed set.
        calendarAdapter = new ExcursionDateAdapter(this, CalendarUtils.buildMonthCells(month, year, excursionDate, allowedDates));
        calendarRecyclerView.setAdapter(calendarAdapter);

        Calendar calendar = Calendar.getInstance();
        // Calendar months start at 0, so month 3 (March) is set as 2.
        calendar.set(year, month - 1, 1);
        monthTextView.setText(DateFormat.format("MMMM yyyy", calendar.getTime()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupToolbar();

        loadDates();
    }

    private void loadDates() {
        // The 22:00 cutoff is checked in the server time zone, while the start of the day is taken
        // in the device's default zone.
        DateTime monthStart;

        // after 22:00 server time the first bookable day is the day after tomorrow
        DateTime rangeStart = new DateTime(DateFormatter.serverTimeZone)
                .isAfter(new DateTime(DateFormatter.serverTimeZone)
                                .withTime(22, 0, 0, 0))
                ? new org.joda.time.DateTime().withTimeAtStartOfDay().plusDays(2)
                : new org.joda.time.DateTime().withTimeAtStartOfDay().plusDays(1);

        // Month and year are derived from a date only on the first call; after that the previous
        // and next handlers set them.
        if (year == 0) {
            if (excursionDate != null) {
                DateTime dt = new DateTime(excursionDate);
                month = dt.monthOfYear().get();
                year = dt.year().get();
            }
            else {
                month = rangeStart.monthOfYear().get();
                year = rangeStart.year().get();
            }
        }

        // This is the first day of the displayed month. If it is later than the first bookable
        // day, the range starts there instead.
        monthStart = new DateTime()
                .withYear(year).withMonthOfYear(month).withDayOfMonth(1).withTimeAtStartOfDay();

        // For example, if the first bookable day is the 10th and the next month is shown, the
        // range starts on that month's 1st.
        if (monthStart.isAfter(rangeStart)) {
            rangeStart = monthStart;
        }

        // The range always spans 30 days from its start, so a mid-month start reaches into the
        // following month.
        ExcursionAllowDatesLoadTask task = new ExcursionAllowDatesLoadTask(this, excursion.getId(), rangeStart.toDate(), rangeStart.plusDays(30).toDate());
        task.execute();
    }

    public void onPrevMonth(View view) {
        // January wraps to December of the previous year.
        if (month <= DateTimeConstants.JANUARY) {
            month = DateTimeConstants.DECEMBER;
            year -= 1;
        } else {
            month -= 1;
        }

        loadDates();
    }

    public void onNextMonth(View view) {
        // Only month 12 is greater than 11, so December wraps to January of the next year.
        if (month > 11) {
            month = DateTimeConstants.JANUARY;
            year += 1;
        } else {
            month += 1;
        }

        loadDates();
    }
}
