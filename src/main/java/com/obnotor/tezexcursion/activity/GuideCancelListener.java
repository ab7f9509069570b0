/*
 * Dialog click listener for PaymentAtGuideActivity whose onClick does nothing and does not finish
 * the activity.
 */
package com.obnotor.tezexcursion.activity;

import android.content.DialogInterface;

final class GuideCancelListener implements DialogInterface.OnClickListener
{
	final PaymentAtGuideActivity activity;

	GuideCancelListener(PaymentAtGuideActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}
}
