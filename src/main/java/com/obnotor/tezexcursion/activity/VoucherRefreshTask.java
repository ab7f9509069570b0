package com.obnotor.tezexcursion.activity;

import java.util.TimerTask;

/**
 * Timer job that reloads the voucher flights.
 */
final class VoucherRefreshTask extends TimerTask {
    final VoucherFragment fragment;

    public VoucherRefreshTask(VoucherFragment fragment) {
        this.fragment = fragment;
    }

    // Stops the timer and restarts the flights request, cancelling one still running.
    @Override
    public final void run() {
        // Cancelling from inside run lets this run finish but stops any later runs.
        fragment.timer.cancel();
        if (fragment.flightsTask != null) {
            // True may interrupt the running request.
            fragment.flightsTask.cancel(true);
        }
        fragment.flightsTask = new VoucherFlightsTask(fragment);
        fragment.flightsTask.execute();
    }
}
