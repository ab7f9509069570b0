/*
 * Main screen: a navigation drawer, a tabbed pager of excursions, a button naming the chosen
 * resort place, and a search box whose queries go to the fragment on the current page. onCreate
 * loads the saved rest place, builds the drawer and pager, and opens the country chooser (request
 * 10) when no country is set. onActivityResult applies what the rest place chooser (1), the
 * country chooser (10) and requests 4 and 11 return. The fields restPlace, drawer, pagerAdapter
 * and viewPager are shared across these methods, so every later handler relies on onCreate having
 * built them.
 */
package com.obnotor.tezexcursion.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.mikepenz.materialdrawer.Drawer;
import com.parse.ParseAnalytics;
import com.obnotor.tezexcursion.R;
import com.obnotor.tezexcursion.common.BaseActivity;
import com.obnotor.tezexcursion.helper.PreferencesHelper;
import com.obnotor.tezexcursion.helper.StringUtils;
import com.obnotor.tezexcursion.model.AppCountry;
import com.obnotor.tezexcursion.model.RestPlaceDto;

import roboguice.inject.InjectView;

public class MainActivity extends BaseActivity {

	@InjectView(R.id.resortPlaceButton)
	Button resortPlaceButton;
	private ViewPager viewPager;
	private TabLayout tabLayout;

	private ExcursionsPagerAdapter pagerAdapter;

	@Override
	public void onBackPressed() {
		// If the drawer is open, back only closes it; otherwise the default back behaviour runs.
		if (drawer != null && drawer.isDrawerOpen()) {
			drawer.closeDrawer();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Built in onCreate; updateVoucherItem, updateCartCount and onActivityResult address its items
	 * by identifier, so they must run after the build.
	 */
	Drawer drawer;
	SearchView searchView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ParseAnalytics.trackAppOpenedInBackground(getIntent());

		setupToolbar();

		// Loaded before updateResortPlaceButton so the button shows the saved place's name, or the
		// default label when nothing is saved.
		restPlace = PreferencesHelper.loadRestPlace(this);
		updateResortPlaceButton();

		com.mikepenz.materialdrawer.DrawerBuilder drawerBuilder = new com.mikepenz.materialdrawer.DrawerBuilder()
				.withActivity(this).withToolbar(toolbar).withTranslucentStatusBar(false).withActionBarDrawerToggle(true);

		// Identifiers do not follow array order: payment is identifier 3 at index 3, and voucher
		// is identifier 2 at index 4. The updateName, updateBadge and updateIcon calls below use
		// these identifiers, not the indexes.
		com.mikepenz.materialdrawer.model.interfaces.IDrawerItem[] drawerItems = new com.mikepenz.materialdrawer.model.interfaces.IDrawerItem[6];
		drawerItems[0] = new com.mikepenz.materialdrawer.model.PrimaryDrawerItem()
				.withIdentifier(0)
				.withName(R.string.excursionsDrawerItem)
				.withIcon(R.mipmap.ic_home_black_18dp);
		drawerItems[1] = new com.mikepenz.materialdrawer.model.DividerDrawerItem();
		drawerItems[2] = new com.mikepenz.materialdrawer.model.SecondaryDrawerItem()
				.withIdentifier(1)
				.withName(R.string.myExcursionsDrawerItem)
				.withIcon(R.mipmap.ic_receipt_black_24dp);
		drawerItems[3] = new com.mikepenz.materialdrawer.model.SecondaryDrawerItem()
				.withIdentifier(3)
				.withName(R.string.paymentDrawerItem)
				.withIcon(R.mipmap.ic_cart_black_24dp);
		drawerItems[4] = new com.mikepenz.materialdrawer.model.SecondaryDrawerItem()
				.withIdentifier(2)
				.withName(R.string.voucherDrawerItem)
				.withIcon(R.mipmap.ic_check_black_36dp);

		// With no current country the generic label is kept and -1 marks that there is no flag, so
		// the flag check below leaves the item without an icon.
		String appCountryName = getString(R.string.appCountryDrawerItem);
		int flagImageId;
		if (AppCountry.getCurrentCountry() != null) {
			appCountryName = getString(AppCountry.getCurrentCountry().getNameResourceId());
			flagImageId = AppCountry.getCurrentCountry().getFlagImageId();
		} else {
			flagImageId = -1;
		}
		com.mikepenz.materialdrawer.model.SecondaryDrawerItem appCountryItem = new com.mikepenz.materialdrawer.model.SecondaryDrawerItem()
				.withName(appCountryName).withIdentifier(4);
		// иконку флага ставим, только если она задана
		drawerItems[5] = flagImageId > 0
				? appCountryItem.withIcon(flagImageId)
				: appCountryItem;

		// The drawer must exist before updateVoucherItem, which renames item 2.
		drawer = drawerBuilder.addDrawerItems(drawerItems).withOnDrawerItemClickListener(new MainDrawerListener(this)).build();

		updateVoucherItem();

		setupViewPager();

		resortPlaceButton.setOnClickListener(new MainActionClickListener(this));

		// The request code 10 matches case 10 in onActivityResult, where the chosen country,
		// voucher and rest place are applied.
		if (AppCountry.getCurrentCountry() == null) {
			// страна не выбрана, сразу запускаем выбор
			Intent intent = new Intent(this, ChooseAppCountryActivity.class);
			intent.putExtra("disableBack", true);
			startActivityForResult(intent, 10);
		}

	}

	/**
	 * Runs from onCreate and again from onActivityResult when the country changes, each time
	 * installing a new adapter.
	 */
	private void setupViewPager() {
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		if (viewPager != null) {
			pagerAdapter = new ExcursionsPagerAdapter(this,
					getSupportFragmentManager());
			viewPager.setAdapter(pagerAdapter);
		}

		tabLayout = (TabLayout) findViewById(R.id.tabs);
		// The tabs' and this activity's listeners from an earlier call go, so none fires twice.
		viewPager.clearOnPageChangeListeners();
		tabLayout.setupWithViewPager(viewPager);

		// Added after setupWithViewPager, so the tab layout's listener and this one both receive
		// page changes.
		viewPager.addOnPageChangeListener(new MainPageChangeListener(this));

		if (AppCountry.isEgypt()) {
			// для Египта таб не нужен
			tabLayout.setVisibility(View.GONE);
		} else {
			tabLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reads the stored "voucher" preference. For example, a voucher "12345" names item 2 as the
	 * voucher label followed by " - 12345"; an empty or missing voucher shows the plain label.
	 */
	private void updateVoucherItem() {
		String voucher = PreferencesHelper.getPref("voucher",
				this);
		if (StringUtils.isNotEmpty(voucher)) {
			drawer.updateName(
					2,
					new com.mikepenz.materialdrawer.holder.StringHolder(
							getString(R.string.voucherDrawerItem) + " - "
									+ voucher));
		} else {
			// без суффикса кода путевки
			drawer.updateName(2, new com.mikepenz.materialdrawer.holder.StringHolder(
					R.string.voucherDrawerItem));
		}
	}

	private RestPlaceDto restPlace;

	/**
	 * Passes the current restPlace, which may be null, and uses request code 1, handled by case 1
	 * in onActivityResult.
	 */
	final void openChooseRestPlace() {
		Intent intent = new Intent(this, ChooseRestPlaceActivity.class);
		intent.putExtra("restPlace", restPlace);
		startActivityForResult(intent, 1);
	}

	private void updateResortPlaceButton() {
		if (restPlace != null) {
			resortPlaceButton.setText(restPlace.getName());
		} else {
			resortPlaceButton.setText(getString(R.string.excursionsResortPlaceButton));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		setupCartMenu(menu);

		getMenuInflater().inflate(R.menu.menu_search, menu);
		MenuItem searchItem = toolbar.getMenu().findItem(R.id.search);
		if (searchItem != null) {
			searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
			if (searchView != null) {
				// This activity is the query listener; onQueryTextSubmit and onQueryTextChange
				// forward each query to the current page.
				searchView.setOnQueryTextListener(this);
				searchView.setQueryHint(getString(R.string.searchNameQueryHint));
			}
		}

		return true;
	}

	@Override
	public final void updateCartCount() {
		super.updateCartCount();

		if (cartCount > 0) {
			drawer.updateBadge(3, new com.mikepenz.materialdrawer.holder.StringHolder(Integer.toString(cartCount)));
		} else {
			drawer.updateBadge(3, new com.mikepenz.materialdrawer.holder.StringHolder(""));
		}
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// The fragment at the current pager position must implement
		// SearchView.OnQueryTextListener; otherwise this cast throws ClassCastException.
		return ((SearchView.OnQueryTextListener) pagerAdapter
				.getFragment(viewPager.getCurrentItem()))
				.onQueryTextSubmit(query);
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		return ((SearchView.OnQueryTextListener) pagerAdapter
				.getFragment(viewPager.getCurrentItem()))
				.onQueryTextChange(newText);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The switch handles only OK results; a cancelled result is handled only for request 11.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				// A missing extra leaves the state unchanged. A new place is saved, and the
				// adapter is notified so the pages reload before the button text is updated.
				RestPlaceDto newRestPlace = (RestPlaceDto) data
						.getSerializableExtra("restPlace");
				if (newRestPlace != null) {
					restPlace = newRestPlace;
					PreferencesHelper.saveRestPlace(newRestPlace, this);
					pagerAdapter.notifyDataSetChanged();
					updateResortPlaceButton();
				}
				break;
			case 4:
				drawer.closeDrawer();
				break;
			case 10:
				if (data != null) {
					// -1 is used when the extra is missing; the value is then boxed to a Long for
					// the comparisons below.
					Long appCountryId = data.getLongExtra("appCountryId", -1);
					String voucher = data.getStringExtra("voucherId");
					RestPlaceDto restPlace = (RestPlaceDto) data.getSerializableExtra("restPlace");

					// Captured before setCurrentCountry so that the country change can still be
					// detected afterwards.
					AppCountry prevCountry = AppCountry.getCurrentCountry();
					PreferencesHelper.saveAppCountryId(appCountryId, this);
					AppCountry.setCurrentCountry(appCountryId);

					if (StringUtils.isNotEmpty(voucher)) {
						// при выборе путевки курорт сохраняем
						PreferencesHelper.saveVoucher(voucher, this);
						PreferencesHelper.saveRestPlace(restPlace, this);
						this.restPlace = restPlace;
						updateResortPlaceButton();
						pagerAdapter.notifyDataSetChanged();
					} else if (this.restPlace == null
							|| prevCountry == null
							|| !prevCountry
									.getId().equals(appCountryId)) {
						// Reached without a voucher when there is no rest place, no previous
						// country, or a different id. For example, a previous id of 1 and a chosen
						// id of 2 clear the place and open the rest place chooser.
						this.restPlace = null;
						PreferencesHelper.saveRestPlace(this.restPlace, this);
						updateResortPlaceButton();
						openChooseRestPlace();
					}

					// Refreshes the country item (identifier 4) with the new name and flag, or
					// with the generic label and -1 for no icon.
					if (AppCountry.getCurrentCountry() != null) {
						drawer.updateName(4, new com.mikepenz.materialdrawer.holder.StringHolder(AppCountry.getCurrentCountry().getNameResourceId()));
						drawer.updateIcon(4, new com.mikepenz.materialdrawer.holder.ImageHolder(AppCountry.getCurrentCountry().getFlagImageId()));
					} else {
						drawer.updateName(4, new com.mikepenz.materialdrawer.holder.StringHolder(R.string.appCountryDrawerItem));
						drawer.updateIcon(4, new com.mikepenz.materialdrawer.holder.ImageHolder(-1));
					}
					// The voucher may have just been saved above, so its drawer label is
					// refreshed.
					updateVoucherItem();
					// The pager is rebuilt only when the country changed, which also reapplies the
					// rule for tab visibility.
					if (prevCountry == null
							|| !prevCountry.getId().equals(appCountryId)) {
						setupViewPager();
					}
				}
				break;
			}
		} else {
			// inputs cancelled
			switch (requestCode) {
			// Even without an OK result, request 11 refreshes the voucher label from preferences.
			case 11:
				updateVoucherItem();
				break;
			}
		}
	}
}
