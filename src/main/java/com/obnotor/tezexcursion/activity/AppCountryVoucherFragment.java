/*
 * Hosts a nested voucher fragment and shows a select panel once a voucher has been chosen in it.
 * The nested fragment reports the choice through onVoucherSelected, which stores the voucher,
 * country and hotel and reveals the panel. Those values are written to the saved-state bundle and
 * read back in onCreate, so they survive recreation. The select button's listener is handed this
 * fragment, which is why the stored fields are package-visible.
 */
package com.obnotor.tezexcursion.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obnotor.tezexcursion.R;

import roboguice.fragment.RoboFragment;

public final class AppCountryVoucherFragment extends RoboFragment implements VoucherSelectionListener {
    Long appCountryId;
    Long hotelId;
    String hotelName;
    private TextView countryView;
    private Button selectButton;
    private ViewGroup selectLayout;
    private TextView hotelView;
    private VoucherFragment voucherFragment;
    String voucherId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            voucherId = savedInstanceState.getString("voucherId");
            // getLong returns 0 for a missing key, so an id that was null when saved comes back as
            // 0, not null.
            appCountryId = savedInstanceState.getLong("appCountryId");
            hotelId = savedInstanceState.getLong("hotelId");
            hotelName = savedInstanceState.getString("hotelName");
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("voucherId", voucherId);
        // putLong takes a primitive, so null ids are skipped rather than unboxed, which would
        // throw a NullPointerException.
        if (appCountryId != null) {
            outState.putLong("appCountryId", appCountryId);
        }
        if (hotelId != null) {
            outState.putLong("hotelId", hotelId);
        }
        outState.putString("hotelName", hotelName);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_app_country_voucher, container, false);
        // The listener must be set on the child before its flights load finishes, because the load
        // passes a selection on only when the listener is not null.
        voucherFragment = (VoucherFragment) getChildFragmentManager().findFragmentById(R.id.voucherFragment);
        voucherFragment.setActionListener(this);
        selectLayout = (ViewGroup) view.findViewById(R.id.selectVoucherLayout);
        countryView = (TextView) view.findViewById(R.id.countryTextView);
        hotelView = (TextView) view.findViewById(R.id.hotelTextView);
        selectButton = (Button) view.findViewById(R.id.selectButton);
        // With no voucher yet the panel stays hidden but keeps its space in the layout.
        if (voucherId == null) {
            selectLayout.setVisibility(View.INVISIBLE);
        }
        selectButton.setOnClickListener(new VoucherRestPlaceConfirmListener(this));
        return view;
    }

    @Override
    public final void onViewCreated(View inView, Bundle savedInstanceState) {
        super.onViewCreated(inView, savedInstanceState);
    }

    @Override
    public final void onVoucherSelected(String voucherId, Long newAppCountryId, String countryName, Long newHotelId, String newHotelName) {
        this.voucherId = voucherId;
        appCountryId = newAppCountryId;
        hotelId = newHotelId;
        hotelName = newHotelName;
        selectLayout.setVisibility(View.VISIBLE);
        countryView.setText(countryName);
        hotelView.setText(newHotelName);
    }
}
