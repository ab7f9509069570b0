/*
 * Dialog click listener that drops the row's excursion from the order and removes the row at the
 * holder's current adapter position.
 */
package com.obnotor.tezexcursion.activity;

import android.content.DialogInterface;

final class RemoveConfirmListener implements DialogInterface.OnClickListener
{
	final PaymentExcursionViewHolder holder;

	RemoveConfirmListener(PaymentExcursionViewHolder viewHolder)
	{
		holder = viewHolder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		holder.adapter.activity.order.getExcursions().remove(holder.item.excursionDto);
		PaymentExcursionsAdapter.removeItem(holder.adapter, holder.getAdapterPosition());
	}
}
