package com.obnotor.tezexcursion.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.inject.Inject;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.obnotor.tezexcursion.R;
import com.obnotor.tezexcursion.errors.ResultErrorException;
import com.obnotor.tezexcursion.helper.DeviceInfo;
import com.obnotor.tezexcursion.helper.DeviceUtils;
import com.obnotor.tezexcursion.helper.DialogUtils;
import com.obnotor.tezexcursion.service.ExcursionService;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;

import roboguice.util.RoboAsyncTask;

/**
 * This is a class which provides handling for server tasks,
 * e.g. adds exception handling.
 * 
 *
 * @param <T> The return value type for the current server task
 */
public abstract class ServerTask<T> extends RoboAsyncTask<T> {
	
	/**
	 * The host activity
	 */
	protected ActivityHost host;

	/**
	 * The instance of server service, provided by RoboGuice
	 */
	@Inject
	protected ExcursionService serverService;
	
	/**
	 * The progress dialog, which is shown while the task is running
	 */
	protected ProgressDialog progressDialog;
	
	/**
	 * Creates new server task instance using the activity of the
	 * <code>host</code> as context.
	 * 
	 * @param host The host of which activity we're trying to fetch data from.
	 */
	public ServerTask(ActivityHost host) {
		// The host's activity is the context, so dialogs belong to it.
		super(host.getActivity());
		this.host = host;
	}
	
	/**
	 * Shows the progress dialog unless a cached result is present.
	 * 
	 * Do not <b>ever</b> override this, override {@link #getProgressMessage()}.
	 */
	@Override
	protected void onPreExecute() {
		// A cached result is returned without a server call, so no dialog is shown. A null progress
		// message means no dialog is ever created; it is asked here, once the subclass fields are set.
		if (this.getCachedResult() == null && this.getProgressMessage() != null) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setCancelable(false);
			progressDialog.setMessage(this.getProgressMessage());
			progressDialog.show();
		}
	}
	
	/**
	 * Gets message to display when the server task is running.
	 * 
	 * @return The message, which is going to display in progress dialog.
	 */
	protected abstract String getProgressMessage();

	@Override
	protected final void onException(Exception throwable) {
		// The dialog is shown before the report is built and sent.
		this.handleException(throwable);
		ParseObject crashReport = new ParseObject("AndroidException");
		crashReport.put("message", throwable.toString());
		
		StringWriter errorStackTrace = new StringWriter();
		throwable.printStackTrace(new PrintWriter(errorStackTrace));
		crashReport.put("stacktrace", errorStackTrace.toString());
		
		PackageInfo pInfo = null;
		try {
			pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {}
		crashReport.put("appVersion", pInfo.versionName);

		crashReport.put("deviceName", DeviceInfo.getDeviceName());
		crashReport.put("androidVersion", Build.VERSION.SDK_INT);
		crashReport.put("installation", ParseInstallation.getCurrentInstallation());
		crashReport.saveEventually();
	}
	
	/**
	 * This method handles exceptions which were throw by {@link #call()}.
	 * 
	 * It shows an error dialog, or a dialog offering to retry
	 * the task or to cancel it.
	 * 
	 * @param e The exception which was thrown.
	 */
	protected void handleException(Exception e) {
		// A ResultErrorException gets a plain error dialog with its message; any other exception
		// offers the choice to retry or cancel.
		if (e instanceof ResultErrorException) {
			DialogUtils.showErrorDialog(context, e.getMessage());
		} else {
			DialogUtils.showConfirmDialog(context, context.getString(R.string.serverErrorWithConfirmTryAgain), 
					new RetryClickListener(this, this), new CancelClickListener(this));

		}
	}
	
	/**
	 * Called when the server task shall be canceled; finishes the host activity.
	 */
	protected void cancelAndFinish() {
		// The host finishes with RESULT_CANCELED and a copy of its launching intent, matching
		// BaseActivity.finishWithResult.
		Intent returnIntent = new Intent(this.host.getActivity().getIntent());
		this.host.getActivity().setResult(Activity.RESULT_CANCELED, returnIntent);
		this.host.getActivity().finish();
	}

	/**
	 * This function should contain action to do when the
	 * server task has succeeded.
	 * 
	 * @param result The object which was returned from the server task.
	 */
	protected abstract void handleResult(T result);
	
	/**
	 * Gets the name of the cache for the current server task.
	 * @return The name of the server task, from which the cache key
	 * of a succeeded, not <code>null</code> result is built.
	 */
	protected abstract String getCacheName();
	
	/**
	 * This method dismisses the progress dialog once the task is complete
	 */
	@Override
	protected void onFinally() {
		// The dialog may never have been shown, for example on a cache hit or with no progress
		// message.
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}
	
	/**
	 * Gets the cached result, if it exists.
	 * @return The cached result in case it is present. May be null.
	 */
	@SuppressWarnings("unchecked")
	private T getCachedResult() {
		String cacheKey = getCacheKey();
		
		T result = null;
		
		// A null cache name disables caching: nothing is read here and nothing is stored in
		// onSuccess.
		if (cacheKey != null)
			result = (T) this.host.getExtra(cacheKey);
		
		return result;
	}
	
	/**
	 * Gets the cache key for the current instance in case
	 * it is present.
	 * @return The unique ID of the current instance's cache.
	 */
	private String getCacheKey() {
		String cacheKey = null; 
		// The key includes the language code, so results are not reused across languages. For
		// example, "tours" with "de" gives "tours_de".
		if ((cacheKey = getCacheName()) != null) 
			cacheKey += "_" + DeviceUtils.getLanguageCode(host.getActivity());
		return cacheKey;
	}

	/**
	 * Returns the cached result if it's present, otherwise
	 * fetches it.
	 * 
	 * @return The result of the server task.
	 */
	@Override
	public final T call() {
		T result = this.getCachedResult();

		// On a cache hit fetchResult is skipped entirely. A cached null cannot be told apart from
		// a miss.
		return result == null ? this.fetchResult() : result;
	}
	
	/**
	 * Fetch this and behold the results!
	 * @return The result, which was fetched from the server
	 */
	protected abstract T fetchResult();

	@Override
	protected final void onSuccess(T data) {
		String cacheKey; 
		// Only non-null Serializable results are cached, because the host saves them into its
		// instance-state Bundle.
		if ((cacheKey = getCacheKey()) != null && data != null && data instanceof Serializable)
			this.host.putExtra(cacheKey, (Serializable) data);
		
		handleResult(data);
	}
}
