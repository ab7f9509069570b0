/*
 * Tests the main screen's excursion pages for a saved rest place. It covers how excursions split
 * across pages by type, the search filter, Egypt's single page, and the messages shown for no rest
 * place, no excursions and a failed load with retry. row binds an adapter position into a fresh
 * holder so it can be read without layout. problem reads the message on the page around a list, or
 * gives null while that message is hidden. failedLoadOffersRetry stops the stub server and must
 * start it again even if its asserts fail, so later tests still have it.
 */
package com.obnotor.tezexcursion;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obnotor.tezexcursion.activity.ExcursionViewHolder;
import com.obnotor.tezexcursion.activity.MainActivity;
import com.obnotor.tezexcursion.model.AppCountry;
import com.obnotor.tezexcursion.model.RestPlaceDto;
import com.obnotor.tezexcursion.model.RestPlaceType;
import com.obnotor.tezexcursion.stub.ExcursionStubServer;

import org.junit.After;
import org.junit.Test;

import static com.obnotor.tezexcursion.RestPlaceTest.page;
import static com.obnotor.tezexcursion.RestPlaceTest.searchField;
import static com.obnotor.tezexcursion.RestPlaceTest.startMain;
import static com.obnotor.tezexcursion.RestPlaceTest.stopServer;
import static org.junit.Assert.assertEquals;

public class ExcursionsTest extends AppTestCase {

    @After
    public void closeMains() {
        RestPlaceTest.destroyMains();
    }

    /** The row the list shows at the position, bound as the list binds it. */
    static ExcursionViewHolder row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Binding a fresh holder reads any position, including ones not laid out, and assumes view
        // type 0 yields an ExcursionViewHolder.
        ExcursionViewHolder holder = (ExcursionViewHolder) adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    static String problem(RecyclerView list) {
        // The message view lives in the list's parent page, not inside the list.
        View page = (View) list.getParent();
        TextView problem = (TextView) page.findViewById(R.id.problemTextTextView);
        return problem.getVisibility() == View.VISIBLE ? problem.getText().toString() : null;
    }

    @Test
    public void pagesListTheRestPlacesExcursionsByTypeAndSearchNarrowsThem() throws Exception {
        MainActivity main = startMain(AppCountry.SPAIN.getId(), new RestPlaceDto(3L, "Hotel Rosamar", RestPlaceType.hotel));

        // For this hotel, page 0 lists the normal excursions (two) and page 1 the ticketing ones
        // (one).
        RecyclerView normal = page(main, 0);
        assertEquals(2, normal.getAdapter().getItemCount());
        ExcursionViewHolder first = row(normal, 0);
        assertEquals("Barcelona City Tour", first.nameText.getText().toString());
        assertEquals("Sagrada Familia, Park Guell and the Gothic Quarter", first.descriptionText.getText().toString());
        assertEquals("45 EUR", first.priceText.getText().toString());
        assertEquals("Girona and Figueres", row(normal, 1).nameText.getText().toString());
        RecyclerView ticketing = page(main, 1);
        assertEquals(1, ticketing.getAdapter().getItemCount());
        assertEquals("PortAventura Park", row(ticketing, 0).nameText.getText().toString());

        // Opens the search field first. Each setText filters the first page at once, and the
        // asserts read it straight after.
        main.findViewById(R.id.search_button).performClick();
        // Mixed-case gIR still finds Girona and Figueres, while figueres, though part of that
        // name, finds nothing; both results are pinned here.
        searchField(main).setText("gIR");
        assertEquals(1, normal.getAdapter().getItemCount());
        assertEquals("Girona and Figueres", row(normal, 0).nameText.getText().toString());
        searchField(main).setText("figueres");
        assertEquals(0, normal.getAdapter().getItemCount());
    }

    @Test
    public void egyptHasOnePageWithEveryTypeFromTheEgyptCall() throws Exception {
        MainActivity main = startMain(AppCountry.EGYPT.getId(), new RestPlaceDto(13L, "Sea Star Hotel", RestPlaceType.hotel));

        // Egypt gets a single page with the tabs hidden, and both excursion types appear in that
        // one list.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals(View.GONE, main.findViewById(R.id.tabs).getVisibility());
        RecyclerView list = page(main, 0);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Hurghada Aquarium", row(list, 0).nameText.getText().toString());
        assertEquals("25 USD", row(list, 0).priceText.getText().toString());
        assertEquals("Luxor Day Trip", row(list, 1).nameText.getText().toString());
    }

    @Test
    public void noRestPlaceAndNothingFoundShowTheirMessages() throws Exception {
        // With no rest place, the first page shows the no-rest-place message instead of
        // excursions.
        MainActivity main = startMain(AppCountry.ANDORRA.getId(), null);
        assertEquals(main.getString(R.string.excursions_no_rest_place), problem(page(main, 0)));

        // Soldeu has normal and vip excursions, no ticketing one
        main = startMain(AppCountry.ANDORRA.getId(), new RestPlaceDto(34L, "Soldeu", RestPlaceType.city));
        RecyclerView normal = page(main, 0);
        assertEquals(null, problem(normal));
        assertEquals("Andorra Highlights", row(normal, 0).nameText.getText().toString());
        // The second page has nothing for Soldeu, so it shows not found while the first page lists
        // its excursions.
        assertEquals(main.getString(R.string.excursions_not_found), problem(page(main, 1)));
    }

    @Test
    public void failedLoadOffersRetry() throws Exception {
        // Declared before the try so the retry steps can use them after the finally block.
        MainActivity main;
        RecyclerView list;
        stopServer();
        try {
            main = startMain(AppCountry.SPAIN.getId(), new RestPlaceDto(8L, "Hotel Salou Park", RestPlaceType.hotel));
            list = page(main, 0);
            assertEquals(main.getString(R.string.cant_load_data), problem(list));
        } finally {
            // Restarts the stub on its fixed port inside finally and stores it in the shared
            // server field, whatever the asserts did.
            server = ExcursionStubServer.start(ExcursionStubServer.PORT);
        }
        View retry = ((View) list.getParent()).findViewById(R.id.tryAgainButton);
        assertEquals(View.VISIBLE, retry.getVisibility());
        retry.performClick();
        // The retry reloads from the restarted server. Waiting for both the single item and the
        // hidden progress bar ensures the load has finished, not just begun.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && ((View) list.getParent()).findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals("Barcelona City Tour", row(list, 0).nameText.getText().toString());
        assertEquals(null, problem(list));
        // A successful load hides both the message and the retry button.
        assertEquals(View.GONE, retry.getVisibility());
    }
}
