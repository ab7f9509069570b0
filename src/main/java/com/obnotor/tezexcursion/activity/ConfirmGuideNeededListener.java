/*
 * Positive button of the guide-needed dialog. It goes through the book-click listener to its
 * activity and adds the current excursion and its details to the cart.
 */
package com.obnotor.tezexcursion.activity;

import android.content.DialogInterface;

final class ConfirmGuideNeededListener implements android.content.DialogInterface.OnClickListener {

    final ExcursionBookClickListener parent;

    ConfirmGuideNeededListener(ExcursionBookClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.parent.activity.cart.addExcursion(this.parent.activity.excursion, this.parent.activity.details);
    }

}
