/*
 * Handles the payment submit button. Once the fields validate, it saves the order, records whether
 * payment is by card and starts a VoucherTask.
 */
package com.obnotor.tezexcursion.activity;

import android.view.View;

final class PaymentSubmitClickListener implements View.OnClickListener
{
	final PaymentActivity activity;

	PaymentSubmitClickListener(PaymentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if(PaymentActivity.validateFields(activity))
		{
			activity.saveOrder();
			// Runs only when no voucher task is set.
			if(activity.voucherTask == null)
			{
				activity.order.setPaymentByCard(activity.cardRadioButton.isChecked());
				activity.voucherTask = new VoucherTask(activity);
				activity.voucherTask.execute();
			}
		}
	}
}
