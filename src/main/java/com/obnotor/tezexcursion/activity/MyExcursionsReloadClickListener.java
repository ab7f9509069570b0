/*
 * Starts a new MyExcursionsTask for the activity on each click, which loads its excursions again.
 */
package com.obnotor.tezexcursion.activity;

import android.view.View;

final class MyExcursionsReloadClickListener implements View.OnClickListener {

    final MyExcursionsActivity activity;

    MyExcursionsReloadClickListener(MyExcursionsActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onClick(View v) {
        new MyExcursionsTask(activity).execute();
    }

}
