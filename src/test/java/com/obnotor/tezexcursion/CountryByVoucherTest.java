/*
 * Tests the chooser's voucher tab: a typed voucher loads flights, country and hotel, and choosing
 * it returns the voucher to Main. Main then saves the country, voucher and hotel and shows the
 * voucher in the drawer. The second test covers an unknown voucher, a failed load with the server
 * stopped and a retry. Every load is waited on by watching for a new list adapter and a hidden
 * progress bar, because loads run asynchronously.
 */
package com.obnotor.tezexcursion;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obnotor.tezexcursion.activity.AppCountryVoucherFragment;
import com.obnotor.tezexcursion.activity.ChooseAppCountryActivity;
import com.obnotor.tezexcursion.activity.MainActivity;
import com.obnotor.tezexcursion.helper.PreferencesHelper;
import com.obnotor.tezexcursion.model.AppCountry;
import com.obnotor.tezexcursion.model.RestPlaceDto;
import com.obnotor.tezexcursion.model.RestPlaceType;
import com.obnotor.tezexcursion.stub.ExcursionStubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class CountryByVoucherTest extends AppTestCase {

    /** Runs the action, then waits until a load has shown its flights (a new list) and ended. */
    static void load(View voucherView, Object before, Runnable action) throws Exception {
        // Both views are looked up before the action runs, so the wait watches the views that
        // exist when the load starts.
        RecyclerView list = (RecyclerView) voucherView.findViewById(R.id.recyclerView);
        View progress = voucherView.findViewById(R.id.progressBar);
        action.run();
        // Compares adapter references, so the load counts as done only once a different adapter is
        // set and the progress bar is GONE; a `before` of null makes any adapter count.
        waitFor(() -> list.getAdapter() != before && progress.getVisibility() == View.GONE);
    }

    static void load(View voucherView, Runnable action) throws Exception {
        // Captures the current adapter before acting, so the wait needs the action's own load to
        // replace it.
        load(voucherView, ((RecyclerView) voucherView.findViewById(R.id.recyclerView)).getAdapter(), action);
    }

    /** Clicks the pencil, types the code and clicks the tick; then waits for the load to end. */
    static void typeVoucher(View voucherView, String code) throws Exception {
        View button = voucherView.findViewById(R.id.editVoucherImageButton);
        button.performClick();
        ((TextView) voucherView.findViewById(R.id.voucherEditText)).setText(code);
        // The same button toggles editing: the first click opens the field and the second click
        // submits, which starts the load.
        load(voucherView, button::performClick);
    }

    /** The list's rows as its adapter binds them, the given text of each joined. */
    static String rows(RecyclerView list, int textId) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row is created and bound through the adapter by hand, so every item is read
            // whether or not it is laid out on screen.
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(holder, i);
            // Each value ends with '|', so an empty list gives "" and two flights give "A|B|".
            rows.append(((TextView) holder.itemView.findViewById(textId)).getText()).append('|');
        }
        return rows.toString();
    }

    static String flights(View voucherView) {
        return rows((RecyclerView) voucherView.findViewById(R.id.recyclerView), R.id.flightNumberTextView);
    }

    static String text(View view, int id) {
        TextView textView = (TextView) view.findViewById(id);
        // A view that is not VISIBLE reads as "", so an assertion on the text also covers whether
        // it is shown.
        return textView.getVisibility() == View.VISIBLE ? textView.getText().toString() : "";
    }

    static View voucherTab(ChooseAppCountryActivity choose) throws Exception {
        ((TabLayout) choose.findViewById(R.id.tabs)).getTabAt(1).select();
        View view = CountryChoiceTest.fragment(choose, AppCountryVoucherFragment.class).getView();
        // Passing null makes the wait end once the first load has set any adapter and its progress
        // bar is hidden.
        load(view, null, () -> { }); // the first load starts as the view is made
        return view;
    }

    @Test
    public void voucherGivesCountryAndHotel() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        ChooseAppCountryActivity choose = CountryChoiceTest.chooser(asked);
        View tab = voucherTab(choose);
        // The select controls stay hidden until a voucher has loaded.
        assertEquals(View.INVISIBLE, tab.findViewById(R.id.selectVoucherLayout).getVisibility());

        typeVoucher(tab, "100001");
        assertEquals("Flight to the resort SU 2514|Flight home SU 2515|", flights(tab));
        assertEquals("Spain", text(tab, R.id.countryTextView));
        assertEquals("Hotel Rosamar", text(tab, R.id.hotelTextView));
        tab.findViewById(R.id.selectButton).performClick();

        Intent result = shadowOf(choose).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        assertEquals("100001", result.getStringExtra("voucherId"));
        // The chooser's result is delivered to Main by hand, and Main takes the country, voucher
        // and hotel from it.
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, result);
        assertEquals(AppCountry.SPAIN.getId(), PreferencesHelper.loadAppCountryId(main));
        assertEquals("100001", PreferencesHelper.getPref("voucher", main));
        assertEquals(new RestPlaceDto(3L, "Hotel Rosamar", RestPlaceType.hotel), PreferencesHelper.loadRestPlace(main));
        assertEquals("Hotel Rosamar", CountryChoiceTest.restPlaceButton(main));
        // The drawer's voucher entry now shows the code after "Voucher - ".
        assertEquals("Excursions|-|My excursions|Payment|Voucher - 100001|Spain|", DrawerTest.drawerNames(main));
        // A voucher supplies the hotel, so Main does not go on to ask for a rest place, unlike a
        // country picked from the list.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void unknownVoucherShowsTheServerTextAndAFailedLoadOffersRetry() throws Exception {
        // A device grants this manifest permission at install; Parse's crash report needs it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = voucherTab(CountryChoiceTest.chooser(shadowOf(main).getNextStartedActivityForResult()));
        // Before any voucher is typed, the tab shows the empty-flights text.
        assertEquals("No flights found for this voucher.", text(tab, R.id.problemTextTextView));

        typeVoucher(tab, "999999");
        // An unknown voucher shows the server's own text with no retry button and no select
        // controls.
        assertEquals("Voucher 999999 not found", text(tab, R.id.problemTextTextView));
        assertEquals(View.INVISIBLE, tab.findViewById(R.id.problemButton).getVisibility());
        assertEquals(View.INVISIBLE, tab.findViewById(R.id.selectVoucherLayout).getVisibility());

        server.stop();
        try {
            // With the server stopped, the load fails; the wait still ends because the failed load
            // also sets a new adapter and hides the progress bar.
            typeVoucher(tab, "100002");
        } finally {
            // Restarted in finally so that the shared `server` field holds a running server even
            // if the wait above throws.
            server = ExcursionStubServer.start(ExcursionStubServer.PORT);
        }
        assertEquals("Could not load the data.", text(tab, R.id.problemTextTextView));
        assertEquals("Try again", text(tab, R.id.problemButton));
        assertEquals("", flights(tab));

        // Pressing the retry button reloads the last typed voucher, which now succeeds against the
        // restarted server.
        load(tab, tab.findViewById(R.id.problemButton)::performClick);
        assertEquals("Flight to the resort MS 730|Flight home MS 731|", flights(tab));
        assertEquals("Egypt", text(tab, R.id.countryTextView));
        assertEquals("Sea Star Hotel", text(tab, R.id.hotelTextView));
    }
}
