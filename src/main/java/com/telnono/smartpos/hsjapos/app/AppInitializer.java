package com.telnono.smartpos.hsjapos.app;

import android.content.Context;

/**
 * Last step of BaseApplication.onCreate. The device managers and AutoSize are set up by
 * BaseApplication itself and nothing else in the app waits on this step, so init only keeps the
 * application context.
 */
public class AppInitializer {
    private static final AppInitializer instance = new AppInitializer();
    private Context context;

    public static AppInitializer getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
