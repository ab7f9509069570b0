/*
 * Checks how MyExcursionsActivity reuses loaded results. An interceptor on the app's injected
 * OkHttpClient records the path of every request. The test counts those requests as the screen
 * resumes, is recreated, switches voucher and is built anew. The helpers wait for the list's
 * adapter to appear or to be replaced.
 */
package com.obnotor.tezexcursion;

import android.support.v7.widget.RecyclerView;

import com.obnotor.tezexcursion.activity.MyExcursionsActivity;
import com.obnotor.tezexcursion.helper.PreferencesHelper;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import roboguice.RoboGuice;

import static org.junit.Assert.*;

public class ServerTaskTest extends AppTestCase {

    @Test
    public void aScreenReusesItsResultPerVoucherButNotAFailure() throws Exception {
        OkHttpClient client = RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(OkHttpClient.class);
        // Copy-on-write because the interceptor adds entries from the network thread while the
        // test reads them on its own thread.
        List<String> calls = new CopyOnWriteArrayList<>();
        Interceptor counter = chain -> {
            calls.add(chain.request().httpUrl().encodedPath());
            return chain.proceed(chain.request());
        };
        // Added to the injected client; the finally removes it so that later tests using that
        // client are not counted.
        client.interceptors().add(counter);
        try {
            PreferencesHelper.saveVoucher("100005", RuntimeEnvironment.getApplication());
            ActivityController<MyExcursionsActivity> screen = Robolectric.buildActivity(MyExcursionsActivity.class).setup();
            loaded(screen);
            assertEquals(1, calls.size());
            // Back to the front, and rebuilt from saved state: the cached result, no call.
            resume(screen);
            screen = screen.recreate();
            loaded(screen);
            assertEquals(1, calls.size());

            // Another voucher is another key; a failed load is not kept.
            PreferencesHelper.saveVoucher("999", RuntimeEnvironment.getApplication());
            resume(screen);
            resume(screen);
            // Each resume with voucher 999 calls again because its failure was not cached, taking
            // the count from 1 to 3.
            assertEquals(3, calls.size());
            // The cache belongs to the screen: a new one calls again.
            PreferencesHelper.saveVoucher("100005", RuntimeEnvironment.getApplication());
            loaded(Robolectric.buildActivity(MyExcursionsActivity.class).setup());
            assertEquals(4, calls.size());
            // Index 3 is the fourth call, made by the new screen, and its path is the
            // my-excursions service.
            assertEquals("/services/myExcursions", calls.get(3));
        } finally {
            client.interceptors().remove(counter);
        }
    }

    /** Each result (or failure) the list's task hands over sets a new adapter. */
    private static RecyclerView.Adapter adapter(ActivityController<MyExcursionsActivity> screen) {
        return ((RecyclerView) screen.get().findViewById(R.id.recyclerView)).getAdapter();
    }

    private static void loaded(ActivityController<MyExcursionsActivity> screen) throws Exception {
        waitFor(() -> adapter(screen) != null);
    }

    private static void resume(ActivityController<MyExcursionsActivity> screen) throws Exception {
        RecyclerView.Adapter before = adapter(screen);
        screen.pause().resume();
        // Waits for a different adapter object, which is also set when the result comes from the
        // cache, so the count is read after the hand-over.
        waitFor(() -> adapter(screen) != before);
    }
}
