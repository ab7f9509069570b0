package com.obnotor.tezexcursion.common;

import android.view.View;

/**
 * Updates the cart badge when run.
 * 
 *
 */
final class CartBadgeUpdater implements Runnable {
	
	/**
	 * The current activity
	 */
	final BaseActivity activity;

	/**
	 * Creates new instance of the current class, using
	 * <code>activity</code> to know where we are.
	 * @param activity
	 */
	CartBadgeUpdater(BaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * Hides the cart badge when the cart is empty, otherwise
	 * shows it with the activity's current cart count.
	 */
	@Override
	public final void run() {
		// This reads the count cached by updateCartCount. cartBadge must be non-null, which
		// updateCartCount checks before posting this.
		if (activity.cartCount == 0)
			this.activity.cartBadge.setVisibility(View.INVISIBLE);
		else {
			this.activity.cartBadge.setVisibility(View.VISIBLE);
			this.activity.cartBadge.setText(Integer.toString(activity.cartCount));
		}
	}
}
