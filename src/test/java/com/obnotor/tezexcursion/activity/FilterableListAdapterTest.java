/*
 * Checks that ChooseRestPlaceAdapter copies the list it is given. It also checks that its filter,
 * run as a ListView runs it, reports and shows every row for any query, blank and null ones
 * included.
 */
package com.obnotor.tezexcursion.activity;

import android.widget.Filter;

import com.obnotor.tezexcursion.AppTestCase;
import com.obnotor.tezexcursion.model.RestPlaceDto;
import com.obnotor.tezexcursion.model.RestPlaceType;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class FilterableListAdapterTest extends AppTestCase {

    /** Filters as a list's filter does and gives the count it reports, which the adapter must show. */
    private static int filtered(ChooseRestPlaceAdapter adapter, String query) throws Exception {
        // -1 marks that no answer has come yet, since 0 is a valid count; an array so that the
        // listener can write to it.
        int[] count = {-1};
        adapter.getFilter().filter(query, new Filter.FilterListener() {
            @Override
            public void onFilterComplete(int found) {
                count[0] = found;
            }
        });
        // The filter runs on a worker thread and calls back later, so the test waits.
        waitFor(() -> count[0] >= 0);
        assertEquals(count[0], adapter.getCount());
        return count[0];
    }

    @Test
    public void aQueryKeepsWhatTheAdapterAcceptsAndABlankOneRestoresAll() throws Exception {
        ChooseRestPlaceActivity activity = Robolectric.buildActivity(ChooseRestPlaceActivity.class).setup().get();
        List<RestPlaceDto> places = new ArrayList<>(Arrays.asList(new RestPlaceDto(2L, "Lloret de Mar", RestPlaceType.city),
                new RestPlaceDto(3L, "Hotel Rosamar", RestPlaceType.hotel), new RestPlaceDto(1L, "Costa Brava", RestPlaceType.region)));
        ChooseRestPlaceAdapter adapter = new ChooseRestPlaceAdapter(activity, places);
        // the adapter keeps its own copy
        places.clear();
        assertEquals(3, adapter.getCount());

        // the server already matched the names, so the rest place list keeps every row, and shows them
        activity.listView.setAdapter(adapter);
        assertEquals(3, filtered(adapter, "zzz"));
        assertEquals(3, activity.listView.getCount());
        assertEquals(3, filtered(adapter, "   "));
        assertEquals(3, filtered(adapter, null));
        // Rows keep their given order, and the id is the place's own id, 3.
        assertEquals("Hotel Rosamar", ((RestPlaceDto) adapter.getItem(1)).getName());
        assertEquals(3L, adapter.getItemId(1));
        // A position past the end gives id -1 instead of throwing.
        assertEquals(-1L, adapter.getItemId(3));
    }
}
