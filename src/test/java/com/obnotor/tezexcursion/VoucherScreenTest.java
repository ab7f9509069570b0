/*
 * Tests the voucher screen opened from main's drawer. It shows the saved voucher read-only along
 * with its flights, saves a voucher once flights load for it, and reports empty or unknown codes
 * without saving them. Back first leaves editing and only then closes the screen, and the closed
 * screen's result updates the drawer.
 */
package com.obnotor.tezexcursion;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.obnotor.tezexcursion.activity.MainActivity;
import com.obnotor.tezexcursion.activity.VoucherActivity;
import com.obnotor.tezexcursion.helper.PreferencesHelper;
import com.obnotor.tezexcursion.model.AppCountry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VoucherScreenTest extends AppTestCase {

    /** The voucher screen Main's drawer entry asked for, once its first load ended. */
    static VoucherActivity voucherScreen(IntentForResult asked) throws Exception {
        VoucherActivity voucher = Robolectric.buildActivity(VoucherActivity.class, asked.intent).setup().get();
        // Returns only after CountryByVoucherTest.load reports that the fragment's first load has
        // ended, given null and an action that does nothing.
        CountryByVoucherTest.load(voucher.findViewById(R.id.voucherFragment), null, () -> { });
        return voucher;
    }

    /**
     * The voucher text field, which stays disabled until the edit button is pressed.
     */
    static TextView field(Activity activity) {
        return (TextView) activity.findViewById(R.id.voucherEditText);
    }

    @Test
    public void editedVoucherIsSavedAndShownInTheDrawer() throws Exception {
        PreferencesHelper.saveVoucher("100001", RuntimeEnvironment.getApplication());
        MainActivity main = DrawerTest.startMain(AppCountry.SPAIN.getId());
        // Drawer position 4 is the Voucher entry, after Excursions, the divider, My excursions and
        // Payment.
        DrawerTest.clickDrawer(main, 4);
        IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        VoucherActivity voucher = voucherScreen(asked);
        View view = voucher.findViewById(R.id.voucherFragment);
        assertEquals("100001", field(voucher).getText().toString());
        // The saved voucher shows in a disabled field.
        assertFalse(field(voucher).isEnabled());
        assertEquals("Flight to the resort SU 2514|Flight home SU 2515|", CountryByVoucherTest.flights(view));

        CountryByVoucherTest.typeVoucher(view, "100002");
        assertEquals("Flight to the resort MS 730|Flight home MS 731|", CountryByVoucherTest.flights(view));
        // A voucher that has flights is saved at once, before the screen closes.
        assertEquals("100002", PreferencesHelper.getPref("voucher", main));

        voucher.onBackPressed();
        assertTrue(voucher.isFinishing());
        // Robolectric does not deliver results, so the voucher screen's result goes to main by
        // hand; the drawer then shows the voucher after its label.
        shadowOf(main).receiveResult(asked.intent, shadowOf(voucher).getResultCode(), shadowOf(voucher).getResultIntent());
        assertEquals("Excursions|-|My excursions|Payment|Voucher - 100002|Spain|", DrawerTest.drawerNames(main));
    }

    @Test
    public void emptyOrUnknownCodeIsNotSavedAndBackLeavesEditing() throws Exception {
        PreferencesHelper.saveVoucher("100003", RuntimeEnvironment.getApplication());
        MainActivity main = DrawerTest.startMain(AppCountry.DOMINICAN.getId());
        DrawerTest.clickDrawer(main, 4);
        VoucherActivity voucher = voucherScreen(shadowOf(main).getNextStartedActivityForResult());
        View view = voucher.findViewById(R.id.voucherFragment);

        CountryByVoucherTest.typeVoucher(view, "");
        assertEquals("No flights found for this voucher.", CountryByVoucherTest.text(view, R.id.problemTextTextView));
        assertEquals("", CountryByVoucherTest.flights(view));
        CountryByVoucherTest.typeVoucher(view, "4242");
        assertEquals("Voucher 4242 not found", CountryByVoucherTest.text(view, R.id.problemTextTextView));
        // Neither the empty code nor the unknown one replaced the saved 100003.
        assertEquals("100003", PreferencesHelper.getPref("voucher", main));

        view.findViewById(R.id.editVoucherImageButton).performClick();
        field(voucher).setText("100004");
        voucher.onBackPressed();
        // The first back only ends editing: the field is disabled again and shows 4242, the last
        // code entered before editing, not the unsent 100004. The second back finishes the screen.
        assertFalse(voucher.isFinishing());
        assertFalse(field(voucher).isEnabled());
        assertEquals("4242", field(voucher).getText().toString());
        voucher.onBackPressed();
        assertTrue(voucher.isFinishing());
    }
}
