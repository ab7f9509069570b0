/*
 * Handles the negative button of the guide-needed confirmation dialog by doing nothing, so
 * declining leaves the cart unchanged.
 */
package com.obnotor.tezexcursion.activity;

import android.content.DialogInterface;

final class CancelGuideNeededListener implements android.content.DialogInterface.OnClickListener {

    final ExcursionBookClickListener parent;

    CancelGuideNeededListener(ExcursionBookClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {}

}
