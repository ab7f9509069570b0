/*
 * Dialog button listener with an empty body, so a press only lets the dialog dismiss itself.
 */
package com.obnotor.tezexcursion.helper;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //do nothing
    }
}
