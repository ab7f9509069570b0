package com.obnotor.tezexcursion.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.obnotor.tezexcursion.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Getting around some ListView problems by using custom list view adapter.
 * 
 * Using this template will require the developer to do the following:
 * <ol>
 * 	<li>Provide the ID getter for stable IDs
 * 	<li>Provide verification whether the search filter is matched
 * 		and the current item shall be kept.
 * 	<li>Provide the binding of an item to its row view
 * </ol>
 *
 * @param <T> The type of the item we're working with.
 */
public abstract class FilterableListAdapter<T> extends BaseAdapter implements Filterable {
	/**
	 * Layout to inflate for each row.
	 */
	private int layoutResId = R.layout.list_item_rest_places;
	
	/**
	 * Creates new FilterableListAdapter using <code>T</code> as the item
	 * 
     * @param context the current {@link android.content.Context context}
     * @param notFiltered all not filtered items
     */
	public FilterableListAdapter(final Context context, List<T> notFiltered)
	{
		// Separate copies let filtering replace items without touching originalItems. Later
		// changes to the caller's list do not show here.
		this.items = new ArrayList<>(notFiltered);
		this.originalItems = new ArrayList<>(notFiltered);
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
     * Current (filtered) list of items
     */
	List<T> items;
	
	/**
     * Copied, unfiltered items, which might be filtered
     */
	List<T> originalItems;

	/**
	 * This should contain logic whether the query matched the current item
	 * @param item The current item
	 * @param query The lower-cased, non-empty query
	 * @return {@code true} if the item shall be added to excursions list.
	 */
	protected abstract Boolean matchesFilter(T item, String query);
	
	/**
	 * This should get the stable ID for a single item
	 * @param item The item passed
	 * @return The stable ID of the current item.
	 */
	protected abstract Long getStableId(T item);
	
	/**
	 * Actually binds the view; <code>newView</code> is {@code true}
	 * for a freshly inflated view and {@code false} for a reused one.
	 */
	protected abstract void bindView(T item, View view, Boolean newView);
	
	/**
	 * This is used in order to inflate list item views
	 */
	protected LayoutInflater inflater;

	@Override
	public long getItemId(final int pos) {
		T item;
		Long stableId = null;
		
		// An out-of-range position, a null item or a null stable ID all give -1 instead of
		// throwing. For example, with 3 items, getItemId(3) returns -1.
		if (pos >= 0 && pos < items.size()) {
			item = items.get(pos);
			if (item != null)
				stableId = getStableId(item);
		}
		
		return (stableId != null) ? stableId : -1L;
	}
	
	@Override
	public T getItem(final int pos) {
		// Unlike getItemId, an out-of-range position throws IndexOutOfBoundsException.
		return items.get(pos);
	}
	
	/**
	 * Returns the filter, which also does filtration from its internal logics.
	 */
	@Override
	public Filter getFilter() {
		// One filter is created lazily per adapter and reused afterwards.
		if (filter == null)
		{
			filter = new AdapterFilter(this);
		}
		return filter;
	}
	
	/**
	 * The current adapter filter.
	 */
	private Filter filter;
	
	@Override
	public int getCount() {
		return items.size();
	}
	
	/**
	 * Returns position view (row) recycling if present. Otherwise inflates new one.
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return Row view (does not really matter which).
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		T item = getItem(position);
		
		if (convertView == null) {
			// With no parent, the third argument has no effect and the row is returned unattached.
			convertView = inflater.inflate(layoutResId, null, true);
			// The flag tells bindView that the row is freshly inflated; recycled rows get false.
			this.bindView(item, convertView, true);
		} else {
				this.bindView(item, convertView, false);
		}
		
		return convertView;
	}
}
