/*
 * Dialog click listener for PaymentAtGuideActivity. Like GuideBackClickListener, it finishes with
 * RESULT_OK and a copy of the launching intent without extras.
 */
package com.obnotor.tezexcursion.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class GuideOkListener implements DialogInterface.OnClickListener
{
	final PaymentAtGuideActivity activity;

	GuideOkListener(PaymentAtGuideActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		Intent data = new Intent(activity.getIntent());
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
