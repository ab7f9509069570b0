/*
 * Tests the excursion details screen reached by tapping a row of the main screen's first page: its
 * name, description, schedule and price lists, and the image pager opened from the backdrop.
 * openDetails taps a row bound through ExcursionsTest.row, builds the activity from the intent it
 * starts, and waits until the price list has an adapter. rows then reads any list by binding each
 * position into a fresh holder. destroyMains runs after each test to close the main screens that
 * startMain opened.
 */
package com.obnotor.tezexcursion;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.obnotor.tezexcursion.activity.ExcursionActivity;
import com.obnotor.tezexcursion.activity.ExcursionDetailsViewHolder;
import com.obnotor.tezexcursion.activity.ExcursionImageActivity;
import com.obnotor.tezexcursion.activity.MainActivity;
import com.obnotor.tezexcursion.model.AppCountry;
import com.obnotor.tezexcursion.model.RestPlaceDto;
import com.obnotor.tezexcursion.model.RestPlaceType;
import com.viewpagerindicator.CirclePageIndicator;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.obnotor.tezexcursion.ExcursionsTest.row;
import static com.obnotor.tezexcursion.RestPlaceTest.page;
import static com.obnotor.tezexcursion.RestPlaceTest.startMain;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ExcursionDetailsTest extends AppTestCase {

    @After
    public void closeMains() {
        RestPlaceTest.destroyMains();
    }

    /** Taps the excursion row of the main screen's first page and opens the details it starts. */
    static ExcursionActivity openDetails(MainActivity main, int position) throws Exception {
        // The holder is bound off-screen, but its rootView's click still starts the details intent
        // that is read from the shadow below.
        row(page(main, 0), position).rootView.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ExcursionActivity.class.getName(), next.getComponent().getClassName());
        ExcursionActivity details = Robolectric.buildActivity(ExcursionActivity.class, next).setup().get();
        RecyclerView prices = (RecyclerView) details.findViewById(R.id.priceRecyclerView);
        // rows calls getAdapter on the list, so it would fail on a null adapter without this wait.
        waitFor(() -> prices.getAdapter() != null);
        return details;
    }

    /** The rows of a details list as "title|value". */
    static List<String> rows(ExcursionActivity activity, int listId) {
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A fresh holder of view type 0 is bound for each position, so every item is read
            // whatever is laid out on screen. This assumes each item is an
            // ExcursionDetailsViewHolder.
            ExcursionDetailsViewHolder holder = (ExcursionDetailsViewHolder) list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(holder, i);
            rows.add(holder.titleView.getText() + "|" + holder.valueView.getText());
        }
        return rows;
    }

    @Test
    public void tappedExcursionShowsItsDetailsAndImages() throws Exception {
        MainActivity main = startMain(AppCountry.SPAIN.getId(), new RestPlaceDto(3L, "Hotel Rosamar", RestPlaceType.hotel));
        ExcursionActivity details = openDetails(main, 0);

        assertEquals("Barcelona City Tour", ((TextView) details.findViewById(R.id.excursionNameTextView)).getText().toString());
        assertEquals("A full day in Barcelona with a guide.",
                ((TextView) details.findViewById(R.id.excursionDescriptionTextView)).getText().toString().trim());
        // two pickup times: Monday, Wednesday and Friday at 08:00, Saturday at 07:30, a blank row between
        String schedule = String.join(",", rows(details, R.id.scheduleRecyclerView));
        // Five rows: 08:00 with Monday, two rows with an empty title for Wednesday and Friday, the
        // blank row, and 07:30 with Saturday. Joined with commas, the first three read
        // 08:00|Monday,|Wednesday,|Friday.
        assertEquals(5, rows(details, R.id.scheduleRecyclerView).size());
        assertEquals(true, schedule.contains("08:00|Monday,|Wednesday,|Friday"));
        assertEquals(true, schedule.contains("07:30|Saturday"));
        assertEquals(Arrays.asList("Infant up to 2 years|5 EUR", "Child 3-6 years|25 EUR", "Child 7-12 years|35 EUR", "Adult|45 EUR"),
                rows(details, R.id.priceRecyclerView));

        // Tapping the backdrop starts the image viewer, whose two images are the pages of its
        // ViewPager.
        details.findViewById(R.id.backdrop).performClick();
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(ExcursionImageActivity.class.getName(), next.getComponent().getClassName());
        ExcursionImageActivity images = Robolectric.buildActivity(ExcursionImageActivity.class, next).setup().get();
        ViewPager pager = (ViewPager) images.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        CirclePageIndicator indicator = (CirclePageIndicator) images.findViewById(R.id.pageIndicator);
        // Moving the indicator must move the pager to the same page.
        indicator.setCurrentItem(1);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void scheduleCollapsesEveryDayAndEgyptListsEachWeekday() throws Exception {
        MainActivity main = startMain(AppCountry.SPAIN.getId(), new RestPlaceDto(3L, "Hotel Rosamar", RestPlaceType.hotel));
        // Girona and Figueres picks up at 09:00 every day
        assertEquals(Arrays.asList("09:00|All days"), rows(openDetails(main, 1), R.id.scheduleRecyclerView));

        // Opens a second main screen, this time for Egypt; destroyMains closes both.
        main = startMain(AppCountry.EGYPT.getId(), new RestPlaceDto(13L, "Sea Star Hotel", RestPlaceType.hotel));
        ExcursionActivity luxor = openDetails(main, 1);
        assertEquals("Luxor Day Trip", ((TextView) luxor.findViewById(R.id.excursionNameTextView)).getText().toString());
        // Luxor's schedule has one row per weekday, each with an empty value instead of a time.
        assertEquals(Arrays.asList("Monday|", "Tuesday|", "Wednesday|", "Thursday|", "Friday|", "Saturday|", "Sunday|"),
                rows(luxor, R.id.scheduleRecyclerView));
        // Index 3 is the adult row, in the same order as Spain's four age rows.
        assertEquals("Adult|80 USD", rows(luxor, R.id.priceRecyclerView).get(3));
    }
}
