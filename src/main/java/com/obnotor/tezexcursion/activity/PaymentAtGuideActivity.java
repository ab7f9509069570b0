/*
 * Screen for paying at the guide. It shows the order's hotline phone, starts
 * PaymentAtGuideGuidesTask, and lists hotel guides through showGuides. finishWithResult is
 * replaced by a confirmation dialog, whose OK and cancel listeners decide what happens next.
 */
package com.obnotor.tezexcursion.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.obnotor.tezexcursion.R;
import com.obnotor.tezexcursion.common.BaseActivity;
import com.obnotor.tezexcursion.helper.DialogUtils;
import com.obnotor.tezexcursion.model.HotelGuidesContainer;
import com.obnotor.tezexcursion.model.OrderDto;

import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

public class PaymentAtGuideActivity extends BaseActivity {

    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Injected from the launching Intent's "order" extra.
     */
    @InjectExtra("order")
    OrderDto order;

    @InjectView(R.id.completeBookingButton)
    Button completeBookingButton;

    @InjectView(R.id.hotLinePhoneTextView)
    TextView hotLinePhoneTextView;

    /**
     * Shows the loaded hotel guides in the list.
     */
    static void showGuides(final PaymentAtGuideActivity activity, final HotelGuidesContainer container) {
        // Takes the activity explicitly so code outside the instance can call it with loaded
        // guides. The list height is then adjusted using the excursion_details_item_height
        // dimension.
        activity.recyclerView.setHasFixedSize(true);
        activity.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        activity.recyclerView.setAdapter(new HotelGuideAdapter(activity, container.getGuides()));
        DialogUtils.adjustRecyclerHeight(activity.recyclerView,
                (int) activity.getResources().getDimension(R.dimen.excursion_details_item_height));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before any use of the injected views, because RoboGuice injects
        // them when the content view is set.
        setContentView(R.layout.activity_payment_at_guide);
        setupToolbar();
        completeBookingButton.setOnClickListener(new GuideBackClickListener(this));
        hotLinePhoneTextView.setText(order.getHotlinePhone());
        hotLinePhoneTextView.setOnClickListener(new HotLinePhoneClickListener(this));

        new PaymentAtGuideGuidesTask(this).execute();
    }

    @Override
    protected final void finishWithResult(final Intent resultIntent) {
        //show alert
        DialogUtils.showConfirmDialog(this, this.getString(R.string.paymentAtGuideCompleteBookingConfirm),
                new GuideOkListener(this),
                new GuideCancelListener(this));
    }

}
