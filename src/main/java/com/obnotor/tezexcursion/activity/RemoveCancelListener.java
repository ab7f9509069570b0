/*
 * Dialog click listener whose onClick does nothing, so the row and the order stay unchanged.
 */
package com.obnotor.tezexcursion.activity;

import android.content.DialogInterface;

final class RemoveCancelListener implements DialogInterface.OnClickListener
{
	final PaymentExcursionViewHolder holder;

	RemoveCancelListener(PaymentExcursionViewHolder viewHolder)
	{
		holder = viewHolder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}
}
