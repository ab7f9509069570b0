/*
 * Dialog click listener whose onClick does nothing, so the order and the row stay as they are.
 */
package com.obnotor.tezexcursion.activity;

import android.content.DialogInterface;

final class EditCancelListener implements DialogInterface.OnClickListener
{
	final PaymentExcursionViewHolder holder;

	EditCancelListener(PaymentExcursionViewHolder viewHolder)
	{
		holder = viewHolder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}
}
