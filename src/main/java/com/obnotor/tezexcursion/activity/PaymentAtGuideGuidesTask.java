/*
 * Loads the hotel guides for the current order's voucher in the background for the pay-at-guide
 * screen. It shows a progress message while running and passes a non-null result to the activity's
 * showGuides.
 */
package com.obnotor.tezexcursion.activity;

import com.obnotor.tezexcursion.R;
import com.obnotor.tezexcursion.common.ServerTask;
import com.obnotor.tezexcursion.model.HotelGuidesContainer;

final class PaymentAtGuideGuidesTask extends ServerTask {
    final PaymentAtGuideActivity activity;

    public PaymentAtGuideGuidesTask(PaymentAtGuideActivity context) {
        super(context);
        activity = context;
    }

    /**
     * There is nothing to undo when the task is cancelled, so this is empty.
     */
    @Override
    protected final void cancelAndFinish() {
    }

    @Override
    protected final void handleResult(Object result) {
        HotelGuidesContainer container = (HotelGuidesContainer) result;
        // A null result is ignored and the screen is left as it was.
        if (container != null) {
            PaymentAtGuideActivity.showGuides(activity, container);
        }
    }

    @Override
    protected final Object fetchResult() {
        return serverService.getHotelGuides(activity.order.getVoucher());
    }

    @Override
    protected final String getProgressMessage() {
        return activity.getString(R.string.progressLoadHotelGuides);
    }

    @Override
    protected final String getCacheName() {
        // The voucher is part of the cache name, so guides loaded for different vouchers are kept
        // apart.
        return "PaymentAtGuideActivity.GuidesTask_" + activity.order.getVoucher();
    }
}
