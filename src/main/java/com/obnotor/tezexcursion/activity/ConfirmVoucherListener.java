/*
 * Listener that VoucherTask passes first to showConfirmDialog for the voucher dialog; clicking it
 * starts the booking.
 */
package com.obnotor.tezexcursion.activity;

import android.content.DialogInterface;

final class ConfirmVoucherListener implements DialogInterface.OnClickListener
{
	final VoucherTask task;

	ConfirmVoucherListener(VoucherTask voucherTask)
	{
		task = voucherTask;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Skips the start while a booking task is still set, so repeated clicks send only one
		// booking.
		if(task.activity.bookOrderTask == null)
		{
			task.activity.bookOrderTask = new BookOrderTask(task.activity);
			task.activity.bookOrderTask.execute();
		}
	}
}
