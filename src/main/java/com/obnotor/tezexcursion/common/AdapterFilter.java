package com.obnotor.tezexcursion.common;

import android.widget.Filter;

import com.obnotor.tezexcursion.helper.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the filter which is used by {@link FilterableListAdapter} to do the filter
 * tasks on the list.
 */
final class AdapterFilter extends Filter {

	/**
	 * Creates new instance of the current object and binds it
	 * to <code>adapter</code> provided.
	 * 
	 * @param adapter The adapter which is creating up this filter
	 */
	AdapterFilter(FilterableListAdapter adapter) {
		this.adapter = adapter;
	}
	
	/**
	 * The adapter
	 */
	final FilterableListAdapter adapter;
	
	@Override
	protected final FilterResults performFiltering(CharSequence query) {
		FilterResults filteredItems = new FilterResults();
		

		// A null or empty query restores the full unfiltered list.
		if(StringUtils.hasText(query))
		{
			String filterString = query.toString().toLowerCase();
			ArrayList<Object> filteredItemsList = new ArrayList<Object>();

			for (Object current : adapter.originalItems) {
				if (adapter.matchesFilter(current, filterString))
					filteredItemsList.add(current);
			}

			filteredItems.count = filteredItemsList.size();
			filteredItems.values = filteredItemsList;
		}
		else
		{
			synchronized(this)
			{
				// The result shares the originalItems list itself, not a copy.
				filteredItems.values = adapter.originalItems;
				filteredItems.count = adapter.originalItems.size();
			}
		}
		
		return filteredItems;
	}
	
	@Override
	protected final void publishResults(CharSequence constraint,
			FilterResults results) {
		// Filter calls this on the UI thread, after performFiltering has run on a worker thread.
		adapter.items = (List) results.values;
		if (results.count > 0)
			adapter.notifyDataSetChanged();
		else
			adapter.notifyDataSetInvalidated();
	}

}
