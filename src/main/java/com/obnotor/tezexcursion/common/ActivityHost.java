package com.obnotor.tezexcursion.common;

import android.app.Activity;

import java.io.Serializable;

/**
 * Something which provides an activity and keeps
 * the results of server tasks.
 * 
 *
 */
public interface ActivityHost {

	/**
	 * Return activity's current activity
	 * @return The current activity.
	 */
	public Activity getActivity();
	
	/**
	 * Puts the extra into the hosts map
	 * @param key The key in which we shall save the hosts
	 * @param value The result of the server task
	 */
	public void putExtra(String key, Serializable value);
	
	/**
	 * Gets the extra with the provided name
	 * @param key The key under which the extra was saved
	 * @return The extra if it was saved.
	 */
	public Serializable getExtra(String key);

}
