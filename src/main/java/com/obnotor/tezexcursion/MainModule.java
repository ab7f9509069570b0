/*
 * Guice module that binds the excursion service and price-calculator interfaces to their
 * implementations, and provides one shared OkHttp client and one shared Gson instance. The
 * Application passed to the constructor is used only to place the HTTP response cache in the app's
 * cache directory.
 */
package com.obnotor.tezexcursion;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.inject.AbstractModule;
import com.google.inject.Inject;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;
import com.obnotor.tezexcursion.common.DateTypeAdapter;
import com.obnotor.tezexcursion.service.ExcursionPriceCalculator;
import com.obnotor.tezexcursion.service.ExcursionService;
import com.obnotor.tezexcursion.service.impl.ExcursionRestClient;
import com.obnotor.tezexcursion.service.impl.PriceCalculatorImpl;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class MainModule extends AbstractModule {

    private final Context context;

    @Inject
    public MainModule(Application context) {
        this.context = context;
    }

    @Override
    protected void configure() {
        // No scope is set on these bindings here, so each injection point receives whatever
        // instance Guice creates for the implementation class.
        bind(ExcursionService.class).to(ExcursionRestClient.class);
        bind(ExcursionPriceCalculator.class).to(PriceCalculatorImpl.class);
    }

    @Provides
    @Singleton
    protected OkHttpClient provideOkHttpClient() {
        OkHttpClient okHttpClient = new OkHttpClient();
        // A connection attempt gives up after 10 seconds, while each read or write may take up to
        // 180 seconds.
        okHttpClient.setConnectTimeout(10, TimeUnit.SECONDS);
        okHttpClient.setWriteTimeout(180, TimeUnit.SECONDS);
        okHttpClient.setReadTimeout(180, TimeUnit.SECONDS);
        // Responses are cached on disk, up to 10 * 1024 * 1024 bytes (10 MiB).
        okHttpClient.setCache(new Cache(context.getCacheDir(), 10 * 1024 * 1024));

        return okHttpClient;
    }

    @Provides @Singleton
    protected Gson provideGson() {
        GsonBuilder builder = new GsonBuilder();
        // Date fields are read and written through DateTypeAdapter instead of Gson's built-in date
        // handling.
        builder.registerTypeAdapter(Date.class, new DateTypeAdapter());

        return builder.create();
    }
}
