/*
 * Dialog click listener whose onClick does nothing, so no booking is started; VoucherTask passes
 * it to showConfirmDialog beside ConfirmVoucherListener.
 */
package com.obnotor.tezexcursion.activity;

import android.content.DialogInterface;

final class ConfirmVoucherCancelListener implements DialogInterface.OnClickListener
{
	final VoucherTask task;

	ConfirmVoucherCancelListener(VoucherTask voucherTask)
	{
		task = voucherTask;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}
}
