/*
 * End-to-end Robolectric test of booking against the stub server, plus helpers the other tests
 * reuse. The helpers find and tap views by their text, start each next screen from the Intent its
 * parent recorded, and hand a finished screen's result back to its parent by hand. Robolectric
 * does not run those hand-offs itself, so every screen change passes through next and giveBack in
 * the order a device would follow.
 */
package com.obnotor.tezexcursion;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnotor.tezexcursion.activity.ExcursionActivity;
import com.obnotor.tezexcursion.activity.ExcursionDateActivity;
import com.obnotor.tezexcursion.activity.MainActivity;
import com.obnotor.tezexcursion.activity.PaymentActivity;
import com.obnotor.tezexcursion.activity.TouristsCountActivity;
import com.obnotor.tezexcursion.helper.PreferencesHelper;
import com.obnotor.tezexcursion.model.AppCountry;
import com.obnotor.tezexcursion.model.OrderDto;
import com.obnotor.tezexcursion.model.OrderExcursionDto;
import com.obnotor.tezexcursion.model.RestPlaceDto;
import com.obnotor.tezexcursion.model.RestPlaceType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Booking: Buy, the calendar, the tourist counts, add / add and pay. Its helpers serve the other tests. */
public class BookingTest extends AppTestCase {

    /** Saves Spain and Hotel Rosamar as the choosers do, then opens Main. */
    static ActivityController<MainActivity> startInSpain() {
        Context context = RuntimeEnvironment.getApplication();
        PreferencesHelper.saveAppCountryId(AppCountry.SPAIN.getId(), context);
        PreferencesHelper.saveRestPlace(new RestPlaceDto(3L, "Hotel Rosamar", RestPlaceType.hotel), context);
        AppCountry.setCurrentCountry(AppCountry.SPAIN.getId());
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * Depth-first search from view for the first TextView, in child order, whose whole text equals
     * the given text; returns null when none matches.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the list row (a RecyclerView's child) that shows the text, once it shows. */
    static void tapRow(Activity activity, String text) throws Exception {
        View root = activity.getWindow().getDecorView();
        waitFor(() -> find(root, text) != null);
        View row = find(root, text);
        // Climbs from the matched TextView to the row that is a direct child of the RecyclerView,
        // because the row rather than its label takes the click.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Runs the main looper so work posted by the click, such as starting a screen, happens
        // before the caller checks.
        idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The latest dialog's message if it is a showing alert, else "". */
    static String latestMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that is not an AlertDialog, or one already dismissed, yields "", so an
        // assertion on a message fails instead of throwing.
        return dialog instanceof AlertDialog && dialog.isShowing() ? text(dialog.getWindow().getDecorView(), android.R.id.message) : "";
    }

    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static <T extends Activity> T next(Activity from, Class<T> cls, int requestCode) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(cls.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        // Like BookingFlowTest.started, but builds and runs the started screen from the recorded
        // Intent, so its extras reach it as on a device.
        return Robolectric.buildActivity(cls, started.intent).setup().get();
    }

    static void giveBack(Activity to, Activity from) {
        // The child must have finished. Its result code and Intent then go to the parent's
        // onActivityResult, and Robolectric matches from's starting Intent to the request code
        // recorded when the parent started it.
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** The toolbar's cart item: its action view takes the taps. */
    static View cartItem(Activity activity) {
        return MenuItemCompat.getActionView(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_hotlist));
    }

    static ExcursionActivity openExcursion(MainActivity main, String name) throws Exception {
        tapRow(main, name);
        ExcursionActivity excursion = Robolectric.buildActivity(ExcursionActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView prices = (RecyclerView) excursion.findViewById(R.id.priceRecyclerView);
        // Prices come from the stub server, so the test waits until the price list has an adapter.
        waitFor(() -> prices.getAdapter() != null);
        return excursion;
    }

    /** Taps Buy (and Yes to the guide question), then the first bold (allowed) day. */
    static TouristsCountActivity buy(ExcursionActivity excursion, boolean guide) throws Exception {
        excursion.findViewById(R.id.excursionBuyButton).performClick();
        if (guide) {
            assertEquals(excursion.getString(R.string.excursionNeedGuideForSaleConfirm), latestMessage());
            confirm();
        }
        ExcursionDateActivity dates = next(excursion, ExcursionDateActivity.class, 2);
        RecyclerView grid = (RecyclerView) dates.findViewById(R.id.recyclerView);
        // More than seven children means at least one cell past the first seven, which the loop
        // below skips.
        waitFor(() -> grid.getChildCount() > 7);
        // The loop stops as soon as the date screen is finishing, so only the first bold cell from
        // the eighth on is clicked, once that click finishes the screen.
        for (int i = 7; !dates.isFinishing(); i++) {
            if (((TextView) grid.getChildAt(i).findViewById(R.id.excursionDateCellTextView)).getTypeface() == Typeface.DEFAULT_BOLD) {
                grid.getChildAt(i).performClick();
            }
        }
        giveBack(excursion, dates);
        // The counts screen is started by the excursion screen, with request 3, after it receives
        // the date.
        return next(excursion, TouristsCountActivity.class, 3);
    }

    static void click(View row, int id, int times) {
        for (int i = 0; i < times; i++) {
            row.findViewById(id).performClick();
        }
    }

    @Test
    public void buyAddsToTheCartThenAddAndPayOpensPayment() throws Exception {
        ActivityController<MainActivity> mainController = startInSpain();
        MainActivity main = mainController.get();
        ExcursionActivity excursion = openExcursion(main, "Girona and Figueres");
        // Main is paused while the excursion's screens run and resumed before the toolbar is read,
        // as when it comes back to the front on a device.
        mainController.pause();
        TouristsCountActivity tourists = buy(excursion, true);

        // rows: infant, small child, big child, adult; none chosen shows a message
        RecyclerView rows = (RecyclerView) tourists.findViewById(R.id.touristCountRecyclerView);
        assertEquals(4, rows.getChildCount());
        tourists.findViewById(R.id.touristsCountAddButton).performClick();
        assertEquals(tourists.getString(R.string.touristsCountIsZero), latestMessage());
        assertFalse(tourists.isFinishing());
        // Decrementing at 0 leaves 0, and 100 increments stop at 99, so each count stays within 0
        // to 99.
        click(rows.getChildAt(0), R.id.decButton, 1);
        click(rows.getChildAt(3), R.id.incButton, 100);
        assertEquals("0", text(rows.getChildAt(0), R.id.countTextView));
        assertEquals("99", text(rows.getChildAt(3), R.id.countTextView));
        // 99 minus 97 leaves 2 adults, and with 1 small child the total text is checked below.
        click(rows.getChildAt(3), R.id.decButton, 97);
        click(rows.getChildAt(1), R.id.incButton, 1);
        assertEquals("140 EUR", text(rows.getRootView(), R.id.totalPriceTextView));

        tourists.findViewById(R.id.touristsCountAddButton).performClick();
        giveBack(excursion, tourists);
        // Add also closes the excursion screen once it gets the result, leaving the cart with one
        // item.
        assertTrue(excursion.isFinishing());
        OrderExcursionDto saved = PreferencesHelper.loadOrder(main).getExcursions().get(0);
        // The saved item is excursion 102 with the counts chosen above.
        assertEquals(Long.valueOf(102), saved.getExcursion().getId());
        assertEquals(Integer.valueOf(2), saved.getAdultCount());
        assertEquals(Integer.valueOf(1), saved.getSmallChildCount());
        mainController.resume();
        // The cart item's text shows the number of items in the cart.
        assertEquals("1", text(cartItem(main), R.id.cartActionTextView));

        // a second excursion, with "add and pay": the payment screen gets both
        excursion = openExcursion(main, "Barcelona City Tour");
        tourists = buy(excursion, false);
        click(((RecyclerView) tourists.findViewById(R.id.touristCountRecyclerView)).getChildAt(3), R.id.incButton, 1);
        tourists.findViewById(R.id.touristsCountAddAndPayButton).performClick();
        giveBack(excursion, tourists);
        // Add and pay makes the excursion screen open payment with request 4, the code
        // BookingFlowTest uses for the payment screen.
        PaymentActivity payment = next(excursion, PaymentActivity.class, 4);
        // The order holds both the saved first excursion and this one.
        assertEquals(2, ((OrderDto) payment.getIntent().getSerializableExtra("order")).getExcursions().size());
    }
}
