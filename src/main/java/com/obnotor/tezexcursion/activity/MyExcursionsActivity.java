/*
 * Lists the excursions booked under the voucher stored in preferences. Each onResume rereads the
 * voucher and starts MyExcursionsTask. The static helpers take the activity as an argument:
 * showExcursions fills the list, and updateProblemViews replaces the progress bar with a message
 * and an action button that fit the outcome.
 */
package com.obnotor.tezexcursion.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obnotor.tezexcursion.R;
import com.obnotor.tezexcursion.common.BaseActivity;
import com.obnotor.tezexcursion.helper.PreferencesHelper;
import com.obnotor.tezexcursion.helper.StringUtils;

import java.util.ArrayList;
import java.util.Collection;

import roboguice.inject.InjectView;

public class MyExcursionsActivity extends BaseActivity {

	@InjectView(R.id.recyclerView)
	RecyclerView recyclerView;

	@InjectView(R.id.mainLayout)
	ViewGroup mainLayout;
	@InjectView(R.id.problemTextTextView)
	TextView problemTextView;
	@InjectView(R.id.progressBar)
	ProgressBar progressBar;
	@InjectView(R.id.problemButton)
	Button problemButton;

	/**
	 * Null until showExcursions runs; updateProblemViews treats null the same as an empty list.
	 */
	MyExcursionsAdapter adapter;

	String voucher;

	/**
	 * The raw collection is copied into a new ArrayList, and each call installs a fresh adapter
	 * and layout manager.
	 */
	static void showExcursions(MyExcursionsActivity activity, Collection collection) {
		activity.adapter = new MyExcursionsAdapter(activity, new ArrayList(collection));
		activity.recyclerView.setLayoutManager(new LinearLayoutManager(activity.recyclerView.getContext()));
		activity.recyclerView.setAdapter(activity.adapter);
	}

	/**
	 * Does nothing if progressBar is null. The cases are checked in this order: load failure, no
	 * voucher, a non-empty list, and otherwise nothing found. Each branch gives the button a click
	 * listener that matches its text.
	 */
	static void updateProblemViews(MyExcursionsActivity activity, boolean loadFailed) {
		if (activity.progressBar != null) {
			activity.progressBar.setVisibility(View.GONE);
			if (loadFailed) {
				// ошибка загрузки - предлагаем повторить
				activity.problemTextView.setText(activity.getString(R.string.cant_load_data));
				activity.problemTextView.setVisibility(View.VISIBLE);
				activity.problemButton.setText(activity.getString(R.string.tryAgainButton));
				activity.problemButton.setVisibility(View.VISIBLE);
				activity.problemButton.setOnClickListener(new MyExcursionsReloadClickListener(activity));
			} else if (!StringUtils.isNotEmpty(activity.voucher)) {
				// путевка не указана
				activity.problemTextView.setText(activity.getString(R.string.my_excursions_no_voucher));
				activity.problemTextView.setVisibility(View.VISIBLE);
				activity.problemButton.setText(activity.getString(R.string.fillVoucherButton));
				activity.problemButton.setVisibility(View.VISIBLE);
				activity.problemButton.setOnClickListener(new MyExcursionsVoucherClickListener(activity));
			} else if (activity.adapter != null && activity.adapter.getItemCount() != 0) {
				activity.problemButton.setVisibility(View.GONE);
				activity.problemTextView.setVisibility(View.GONE);
			} else {
				// по путевке ничего не найдено
				activity.problemTextView.setText(activity.getString(R.string.my_excursions_not_found, activity.voucher));
				activity.problemTextView.setVisibility(View.VISIBLE);
				activity.problemButton.setText(activity.getString(R.string.editVoucherButton));
				activity.problemButton.setVisibility(View.VISIBLE);
				activity.problemButton.setOnClickListener(new MyExcursionsVoucherTapListener(activity));
			}
			// Requests a new layout after the visibility changes above.
			activity.mainLayout.requestLayout();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_my_excursions);

		setupToolbar();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reread on every resume, so a voucher changed on another screen is used when the user
		// returns.
		voucher = PreferencesHelper.getPref("voucher", this);

		// запуск задачи
		new MyExcursionsTask(this).execute();
	}

}
