/*
 * Opens the excursion detail screen when a list row is clicked, passing the excursion bound to
 * that row's holder as the "excursion" extra.
 */
package com.obnotor.tezexcursion.activity;

import android.content.Intent;
import android.view.View;

final class ExcursionItemClickListener implements View.OnClickListener {

    final ExcursionsAdapter adapter;
    final ExcursionViewHolder holder;

    ExcursionItemClickListener(ExcursionsAdapter _adapter, ExcursionViewHolder _holder) {
        adapter = _adapter;
        holder = _holder;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ExcursionActivity.class);
        // The holder is read at click time, and a listener is attached on every bind, so the row's
        // current excursion is sent.
        intent.putExtra("excursion", holder.excursion);

        adapter.context.startActivity(intent);
    }

}
