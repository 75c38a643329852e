package org.litepal;

import android.app.Application;
import android.content.Context;

/**
 * Stands in for LitePal's LitePalApplication: holds the application Context that the database
 * replacement (Connector, DataSupport) opens its SQLite file with.
 */
public class LitePalApplication extends Application {

    private static Context sContext;

    public LitePalApplication() {
        sContext = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
    }

    /**
     * Gives null before any instance exists; LitePal throws here instead.
     */
    public static Context getContext() {
        return sContext;
    }
}
