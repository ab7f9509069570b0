/*
 * Click listener for PaymentAtGuideActivity that finishes it with RESULT_OK and a copy of the
 * launching intent, adding no extras.
 */
package com.obnotor.tezexcursion.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class GuideBackClickListener implements View.OnClickListener
{
	final PaymentAtGuideActivity activity;

	GuideBackClickListener(PaymentAtGuideActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent data = new Intent(activity.getIntent());
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
