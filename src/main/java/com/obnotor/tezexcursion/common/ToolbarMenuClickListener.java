package com.obnotor.tezexcursion.common;

import android.support.v7.widget.Toolbar.OnMenuItemClickListener;
import android.view.MenuItem;

/**
 * Adapter for handling the toolbar menu click
 * 
 *
 */
final class ToolbarMenuClickListener implements OnMenuItemClickListener {

	/**
	 * Creates new instance of the current listener.
	 */
	ToolbarMenuClickListener(BaseActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * The activity whose toolbar this listener handles
	 */
	final BaseActivity activity;
		
	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		// This always reports the click as not handled, so this listener consumes no toolbar item.
		return false;
	}
}
