/*
 * Book button handler that adds the excursion and its loaded details to the cart. When the app
 * country is Spain and the details mark a guide as needed for sale, a confirm dialog asks first,
 * and only its positive button adds the excursion.
 */
package com.obnotor.tezexcursion.activity;

import android.view.View;

import com.obnotor.tezexcursion.R;
import com.obnotor.tezexcursion.helper.DialogUtils;
import com.obnotor.tezexcursion.model.AppCountry;

final class ExcursionBookClickListener implements View.OnClickListener {
    
    final ExcursionActivity activity;

    ExcursionBookClickListener(ExcursionActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // A null getNeedGuideForSale counts as false and skips the dialog. activity.details must
        // already be loaded, or this throws.
        if(AppCountry.isSpain() && this.activity.details.getNeedGuideForSale() != null && this.activity.details.getNeedGuideForSale()) {
            DialogUtils.showConfirmDialog(activity,
                    activity.getString(R.string.excursionNeedGuideForSaleConfirm),
                    new ConfirmGuideNeededListener(this),
                    new CancelGuideNeededListener(this));
        } else {
            this.activity.cart.addExcursion(this.activity.excursion, this.activity.details);
        }
    }
}
