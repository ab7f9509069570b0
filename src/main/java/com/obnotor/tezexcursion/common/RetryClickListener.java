package com.obnotor.tezexcursion.common;

import android.content.DialogInterface;

import roboguice.util.RoboAsyncTask;

/**
 * The click listener for the server task which has failed
 * 
 *
 */
final class RetryClickListener implements DialogInterface.OnClickListener {

	final ServerTask owner;
	final RoboAsyncTask task;

	RetryClickListener(ServerTask owner, RoboAsyncTask task) {
		this.owner = owner;
		this.task = task;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// This re-executes the same task, which checks the cache again before fetching.
		task.execute();
	}
}
