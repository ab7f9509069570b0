/*
 * A dialog click listener that, whichever button index arrives, calls its ServerTask's
 * cancelAndFinish, which finishes the host activity with a cancelled result.
 */
package com.obnotor.tezexcursion.common;

import android.content.DialogInterface;

/**
 * The class which cancels a server task.
 * 
 *
 */
final class CancelClickListener implements DialogInterface.OnClickListener {

	final ServerTask owner;

	CancelClickListener(ServerTask owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.cancelAndFinish();
	}
}
