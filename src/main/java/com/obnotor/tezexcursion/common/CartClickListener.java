package com.obnotor.tezexcursion.common;

import android.view.View;

/**
 * This listener handles shopping carts click
 * 
 *
 */
final class CartClickListener implements View.OnClickListener {

	/**
	 * The activity 
	 */
	final BaseActivity activity;

	/**
	 * Creates new cart click listener
	 * @param activity
	 */
	CartClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// checkout either opens the cart or shows an error, based on the cached cart count.
		activity.checkout();
	}
}
