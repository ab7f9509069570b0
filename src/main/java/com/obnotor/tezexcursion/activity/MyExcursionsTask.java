/*
 * Loads the excursions for the activity's voucher and hands them to MyExcursionsActivity, highest
 * id first. Before a run it hides the problem views and shows the progress bar. A failure shows an
 * empty list and sets isError, which onFinally passes to updateProblemViews.
 */
package com.obnotor.tezexcursion.activity;

import android.view.View;

import com.obnotor.tezexcursion.common.ServerTask;
import com.obnotor.tezexcursion.helper.StringUtils;
import com.obnotor.tezexcursion.model.MyExcursionDto;
import com.obnotor.tezexcursion.model.MyExcursionsContainer;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

final class MyExcursionsTask extends ServerTask
{
	final MyExcursionsActivity activity;
	private Boolean isError;

	MyExcursionsTask(MyExcursionsActivity activity)
	{
		super(activity);
		this.activity = activity;
	}

	@Override
	protected String getCacheName()
	{
		// The voucher is part of the cache name, so each voucher gets its own name; a null voucher
		// adds the text null through string concatenation.
		return "MyExcursionsActivity.MyExcursionsTask" + activity.voucher;
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		isError = false;
		activity.problemButton.setVisibility(View.GONE);
		activity.problemTextView.setVisibility(View.GONE);
		activity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected Object fetchResult()
	{
		// Without voucher text no server call is made, and an empty container is used instead.
		return StringUtils.hasText(activity.voucher) ? serverService.getMyExcursions(activity.voucher) : new MyExcursionsContainer();
	}

	@Override
	protected void handleResult(Object result)
	{
		MyExcursionsContainer container = (MyExcursionsContainer)result;
		if(container != null)
		{
			// The TreeSet sorts by descending id and keeps only one excursion per id.
			Set<MyExcursionDto> excursions = new TreeSet<>(new MyExcursionIdComparator(this));
			excursions.addAll(container.getMyExcursions());
			MyExcursionsActivity.showExcursions(activity, excursions);
		}
	}

	@Override
	protected void handleException(Exception e)
	{
		isError = true;
		MyExcursionsActivity.showExcursions(activity, new ArrayList<MyExcursionDto>());
	}

	@Override
	protected String getProgressMessage()
	{
		return null;
	}

	@Override
	protected void cancelAndFinish()
	{
	}

	@Override
	protected void onFinally()
	{
		super.onFinally();
		MyExcursionsActivity.updateProblemViews(activity, isError);
	}

}
