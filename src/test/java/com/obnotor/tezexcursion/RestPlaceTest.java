/*
 * Drives the rest-place chooser and the main screen under Robolectric against the stub server.
 * Static helpers, reused by other tests, start a main screen with a saved country and place, find
 * the toolbar's search field, wait for a page's list to finish loading, and stop the server. Every
 * main that is started goes into a shared list and is torn down after each test, so its late
 * callbacks cannot reach the next test. The tests cover a search whose picked place is saved, and
 * the chooser's prompt, not-found, failure and retry states.
 */
package com.obnotor.tezexcursion;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obnotor.tezexcursion.activity.ChooseRestPlaceActivity;
import com.obnotor.tezexcursion.activity.ExcursionsPagerAdapter;
import com.obnotor.tezexcursion.activity.MainActivity;
import com.obnotor.tezexcursion.helper.PreferencesHelper;
import com.obnotor.tezexcursion.model.AppCountry;
import com.obnotor.tezexcursion.model.RestPlaceDto;
import com.obnotor.tezexcursion.stub.ExcursionStubServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class RestPlaceTest extends AppTestCase {

    /**
     * Controllers of every main built by startMain; static so that helpers called from other test
     * classes record theirs too, and emptied only by destroyMains.
     */
    private static final List<ActivityController<MainActivity>> mains = new ArrayList<>();

    /** Main with the country saved and chosen, as the app leaves it after a country choice. */
    static MainActivity startMain(Long countryId, RestPlaceDto restPlace) {
        Context app = RuntimeEnvironment.getApplication();
        // The country goes both to preferences and to AppCountry's current value, matching the
        // state after a country choice; restPlace may be null for no place.
        PreferencesHelper.saveAppCountryId(countryId, app);
        AppCountry.setCurrentCountry(countryId);
        PreferencesHelper.saveRestPlace(restPlace, app);
        // setup() runs create, start and resume, so the returned main is already showing and has
        // begun its loads.
        mains.add(Robolectric.buildActivity(MainActivity.class).setup());
        return mains.get(mains.size() - 1).get();
    }

    /**
     * Destroys the mains started: a late image or task result would lay one out in a later test,
     * whose country gives its pager another page count.
     */
    static void destroyMains() {
        for (ActivityController<MainActivity> main : mains) {
            // Each controller goes through pause, stop and destroy in lifecycle order; the list is
            // then cleared so that no controller is torn down twice.
            main.pause().stop().destroy();
        }
        mains.clear();
    }

    @After
    public void closeMains() {
        destroyMains();
    }

    /** The SearchView's text field in the activity's toolbar. */
    static EditText searchField(Activity activity) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // search_src_text is the EditText inside the search item's SearchView, so setting its text
        // runs the same query handling as typing.
        return (EditText) toolbar.getMenu().findItem(R.id.search).getActionView().findViewById(R.id.search_src_text);
    }

    /** The list of the main screen's page, once its load has ended. */
    static RecyclerView page(MainActivity main, int position) throws Exception {
        ExcursionsPagerAdapter pages = (ExcursionsPagerAdapter) ((android.support.v4.view.ViewPager) main.findViewById(R.id.viewpager)).getAdapter();
        // The pager creates fragments lazily, so the fragment and its view stay null until the
        // pager has laid out that position.
        waitFor(() -> pages.getFragment(position) != null && pages.getFragment(position).getView() != null);
        View view = pages.getFragment(position).getView();
        RecyclerView list = (RecyclerView) view.findViewById(R.id.recyclerView);
        // the adapter comes with the result, the progress bar goes after it
        waitFor(() -> list.getAdapter() != null && view.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return list;
    }

    /**
     * Stops the server for a failed load; the caller starts it again in a finally.
     */
    static void stopServer() {
        // Stops the server field inherited from AppTestCase; nothing here restarts it.
        server.stop();
    }

    @Test
    public void typedNameFindsSortedPlacesAndTheTappedOneIsSaved() throws Exception {
        // Spain with no saved place, so the resort button opens the chooser for a result.
        MainActivity main = startMain(AppCountry.SPAIN.getId(), null);
        main.findViewById(R.id.resortPlaceButton).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // Robolectric only records the requested start, so the chooser is built from the captured
        // intent, and its result is later passed back by hand.
        ChooseRestPlaceActivity chooser = Robolectric.buildActivity(ChooseRestPlaceActivity.class, request.intent).setup().get();

        // 'mar' matches two cities and two hotels; the expected order lists the cities first, then
        // the hotels.
        searchField(chooser).setText("mar");
        ListView list = (ListView) chooser.findViewById(R.id.listView);
        // The list has no adapter until the search result arrives.
        waitFor(() -> list.getAdapter() != null);

        ListAdapter found = list.getAdapter();
        String[] names = {"Lloret de Mar", "Tossa de Mar", "Hotel Mar Blau", "Hotel Rosamar"};
        assertEquals(names.length, found.getCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((RestPlaceDto) found.getItem(i)).getName());
        }
        // Position 2 is the first hotel, and its row's type label reads Hotel.
        View row = found.getView(2, null, list);
        assertEquals("Hotel", ((TextView) row.findViewById(R.id.chooseRestPlacesTypeTextView)).getText().toString());

        // Tapping position 3, Hotel Rosamar with id 3, makes the chooser set its result, which
        // receiveResult hands to main.
        list.performItemClick(row, 3, found.getItemId(3));
        shadowOf(main).receiveResult(request.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());

        assertEquals("Hotel Rosamar", ((Button) main.findViewById(R.id.resortPlaceButton)).getText().toString());
        // The choice is saved as well as shown: loadRestPlace reads id 3 back from preferences.
        assertEquals(Long.valueOf(3), PreferencesHelper.loadRestPlace(main).getId());
        // the pages load the chosen hotel's excursions
        assertEquals(2, page(main, 0).getAdapter().getItemCount());
    }

    @Test
    public void emptyQueryPromptsNoMatchSaysNotFoundAndAFailedLoadOffersRetry() throws Exception {
        // Only the in-memory country is set, and the chooser is built without an intent.
        AppCountry.setCurrentCountry(AppCountry.SPAIN.getId());
        ChooseRestPlaceActivity chooser = Robolectric.buildActivity(ChooseRestPlaceActivity.class).setup().get();
        TextView problem = (TextView) chooser.findViewById(R.id.problemTextView);
        View retry = chooser.findViewById(R.id.tryAgainButton);
        ListView list = (ListView) chooser.findViewById(R.id.listView);
        String prompt = chooser.getString(R.string.rest_places_search_str_empty);
        assertEquals(prompt, problem.getText().toString());

        searchField(chooser).setText("Atlantis");
        waitFor(() -> problem.getVisibility() == View.VISIBLE && problem.getText().toString().equals(chooser.getString(R.string.rest_places_not_found)));
        // A search that reached the server and found nothing offers no retry.
        assertEquals(View.GONE, retry.getVisibility());

        searchField(chooser).setText("");
        // Clearing the query brings back the prompt instead of the not-found text.
        waitFor(() -> problem.getVisibility() == View.VISIBLE && problem.getText().toString().equals(prompt));

        // '&' and '#' reach the server inside the query, which finds no such place
        searchField(chooser).setText("Tossa & Lloret #1");
        waitFor(() -> problem.getText().toString().equals(chooser.getString(R.string.rest_places_not_found)));

        // With the server down, the next search fails; the finally restarts it on the same port
        // even when an assertion fails, so later steps and tests find it running.
        stopServer();
        try {
            searchField(chooser).setText("Salou");
            waitFor(() -> retry.getVisibility() == View.VISIBLE);
            assertEquals(chooser.getString(R.string.cant_load_data), problem.getText().toString());
        } finally {
            server = ExcursionStubServer.start(ExcursionStubServer.PORT);
        }
        // Retry repeats the last query, Salou, against the restarted server, which returns two
        // places and hides the button again.
        retry.performClick();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals(View.GONE, retry.getVisibility());
    }
}
