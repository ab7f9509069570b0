package com.obnotor.tezexcursion.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView.OnQueryTextListener;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.obnotor.tezexcursion.R;
import com.obnotor.tezexcursion.booking.BookingFlow;
import com.obnotor.tezexcursion.helper.DialogUtils;
import com.obnotor.tezexcursion.model.OrderDto;

import roboguice.activity.RoboActionBarActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Adds the requirement to be an {@link com.obnotor.tezexcursion.common.ActivityHost}.
 */
public class BaseActivity extends RoboActionBarActivity implements OnQueryTextListener, ActivityHost {
	/**
	 * The current booking flow
	 */
	public BookingFlow cart = new BookingFlow();
	
	/**
	 * The toolbar
	 */
	protected Toolbar toolbar;
	
	/**
	 * Assigns the booking flow to the current activity.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state exists only when the activity is recreated. On first creation the booking
		// flow keeps the order it starts with.
		if (savedInstanceState != null)
			cart.setOrder((OrderDto) savedInstanceState.getSerializable("order"));
		
		// The cart field is created anew for every instance, so each new or recreated activity
		// must bind itself to its flow.
		cart.setActivity(this);
		
		// This rebuilds the server task results from the names saved in onSaveInstanceState, where
		// each result was stored under its own key. The map is non-null after onCreate even
		// without saved state, so putExtra and getExtra only work once onCreate has run.
		Map<String, Serializable> restoredResults = new HashMap<>();
		if (savedInstanceState != null)
			for (String item : savedInstanceState.getStringArray("serverTaskResultNames"))
				restoredResults.put(item, savedInstanceState.getSerializable(item));
		
		this.serverTaskResults = restoredResults;
	}
	
	/**
	 * Setup the application's toolbar. 
	 */
	protected final void setupToolbar() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
        	this.setSupportActionBar(toolbar);
        	this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        	this.getSupportActionBar().setHomeButtonEnabled(true);
        	toolbar.setTitle(getTitle());
        	toolbar.setOnMenuItemClickListener(new ToolbarMenuClickListener(this));
        }
	}
	
	@Override
	public void onSaveInstanceState(Bundle state) {
		super.onSaveInstanceState(state);
		
		Map<String, Serializable> toSerialize = this.serverTaskResults;
		// The names are saved alongside the values so that onCreate knows which keys to read back.
		// Every value must be Serializable to go into the Bundle.
		state.putStringArray("serverTaskResultNames", toSerialize.keySet().toArray(new String[toSerialize.size()]));
		
		for (String key : toSerialize.keySet())
			state.putSerializable(key, toSerialize.get(key));
		
		state.putSerializable("order", this.cart.getOrder());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The count comes from BookingFlow.getCartCount, not from this instance, so it is read
		// again each time the activity returns to the front.
		this.updateCartCount();
	}
	
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		this.getMenuInflater().inflate(R.menu.menu_main, menu);
		// The cart item is added only when the cart currently holds something.
		this.setupCartMenu(menu);
		return true;
	}
	
	/**
	 * Pass activity results to the current booking flow.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the booking flow receives activity results; the superclass is not called.
		this.cart.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Sets up the shopping cart menu item in the action bar
	 * if the cart actually has elements.
	 * @param menu The menu object whose cart item we're going to do.
	 */
	protected void setupCartMenu(Menu menu) {
    	// With an empty cart nothing is inflated, so cartMenuItem and cartBadge stay null and
    	// updateCartCount retries the setup on a later call.
    	int cartCount = BookingFlow.getCartCount(this);
    	if (cartCount > 0)
    		this.getMenuInflater().inflate(R.menu.menu_cart, menu);
    	else
    		return;
    	
    	cartMenuItem = menu.findItem(R.id.menu_hotlist);
		// Get the action view of the cart menu item
		final View action = MenuItemCompat.getActionView(cartMenuItem);
		
		// we place a badge to the icon to show current number of items in the cart
		cartBadge = (TextView) action.findViewById(R.id.cartActionTextView);
		updateCartCount();
		action.setOnClickListener(new CartClickListener(this));
	}
	
	/**
	 * We store the cart menu item so we can check for its visibility later!
	 */
	private MenuItem cartMenuItem;
	
	/**
	 * The text view which is going to show the number of items in a shopping cart.
	 */
	TextView cartBadge;
	
	/**
	 * The number of items in the shopping cart, shown on the cart badge.
	 */
	protected int cartCount;
	
	/**
	 * Update the shopping cart count for each instance of an activity.
	 * 
	 * The logic here is saving the count, finding if we're missing a cart
	 * menu item, and if so, re_inflate the menu, and in case we have it,
	 * or we just got one out of the process - show it if there's anything to show
	 * and update the cart badge.
	 */
	public void updateCartCount() {
		// The count is stored first because checkout and CartBadgeUpdater read this field rather
		// than querying again.
		cartCount = BookingFlow.getCartCount(this);
    	// A null badge means the cart menu was never inflated. This requires setupToolbar to have
    	// found a toolbar beforehand.
    	if (cartBadge == null)
    		this.setupCartMenu(toolbar.getMenu());
    	
		if (cartCount == 0) {
			if (cartMenuItem != null)
				cartMenuItem.setVisible(false);
		} else
			if (cartMenuItem != null)
				cartMenuItem.setVisible(true);
		
		// if (cartBadge == null) then setupCartMenu has failed somehow
		if (cartBadge != null)
			this.runOnUiThread(new CartBadgeUpdater(this));
    }
	
	 /**
     * Called by the cart click listener; opens the cart if
     * there are excursions for payment, otherwise shows an error.
     */
    public final void checkout() {
		// This uses the count cached by the last updateCartCount call.
		if (cartCount > 0)
			cart.openCart();
		else
			DialogUtils.showErrorDialog(this, this.getString(R.string.noExcursionsForPayment));
	}
    
    /**
	 * The handler for menu & action bar item clicks. 
	 * Pressing the Home/Up button should return to the previous page 
	 * instead of jumping to the default page.
	 * 
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		
		switch (item.getItemId()) {
			case android.R.id.home:
				// The result returned is a copy of the launching intent, the same as on back
				// press.
				Intent intent = new Intent(getIntent());
				this.finishWithResult(intent);
				
				result = true;
				break;
			default:
				result = super.onOptionsItemSelected(item);
				break;
		}
		
		return result;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Both query callbacks return false, leaving the SearchView to perform its default action.
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		return false;
	}
	
	/**
	 * Map of results we might have to get from server.
	 * 
	 * This needs to be onSaved in an activity to be displayed properly.
	 */
	private Map<String, Serializable> serverTaskResults;

	@Override
	public final Activity getActivity() {
		return this;
	}

	@Override
	public final void putExtra(String key, Serializable value) {
		this.serverTaskResults.put(key, value);
	}

	@Override
	public final Serializable getExtra(String key) {
		return this.serverTaskResults.get(key);
	}
	
	/**
	 * When on back pressed - finish the activity and notify
	 * last activity about it.
	 */
	@Override
	public void onBackPressed() {
		this.finishWithResult(getIntent());
	}
	
	/**
	 * Sets exit intent and finishes. 
	 * Use this instead of usual <code>setResult; finish;</code>!
	 * @param exitIntent Result, which is returned to the last activity.
	 */
	protected void finishWithResult(Intent exitIntent) {
		// The result code is always RESULT_CANCELED; only the intent varies.
		this.setResult(RESULT_CANCELED, exitIntent);
		this.finish();
	}
}
