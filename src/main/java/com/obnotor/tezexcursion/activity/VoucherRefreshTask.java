package com.obnotor.tezexcursion.activity;

import java.util.TimerTask;

/**
 * Timer job that reloads the voucher flights.
 */
final class VoucherRefreshTask extends TimerTask {
    final VoucherFragment fragment;

    public VoucherRefreshTask(VoucherFragment outer) {
        fragment = outer;
    }

    // Stops the timer and restarts the flights request, cancelling one still running.
    @Override
    public final void run() {
        // Cancelling from inside run lets this run finish but stops any later runs.
        fragment.timer.cancel();
        if (fragment.resultListener != null) {
            // True may interrupt the running request.
            fragment.resultListener.cancel(true);
        }
        fragment.resultListener = new VoucherFlightsTask(fragment);
        fragment.resultListener.execute();
    }
}
