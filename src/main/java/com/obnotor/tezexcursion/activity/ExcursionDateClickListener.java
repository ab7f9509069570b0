/*
 * Forwards a tap on a date cell to ExcursionDateActivity.onDaySelected with the adapter's context
 * and the holder's day. The day is read at click time, not when the listener was made.
 */
package com.obnotor.tezexcursion.activity;

import android.view.View;

final class ExcursionDateClickListener implements View.OnClickListener {

    final ExcursionDateAdapter adapter;
    final ExcursionCellViewHolder holder;

    ExcursionDateClickListener(ExcursionDateAdapter adapter, ExcursionCellViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        ExcursionDateActivity.onDaySelected(adapter.context, holder.item);
    }

}
