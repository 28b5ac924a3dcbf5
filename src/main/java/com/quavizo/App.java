/*
 * Keeps the application context in a static field set in onCreate; getContext returns null until
 * that has run.
 */
package com.quavizo;

import android.app.Application;
import android.content.Context;

public class App extends Application {
    private static Context appContext = null;

    public static Context getContext(){
        return appContext;
    }
    @Override
    public void onCreate() {
        super.onCreate();

        appContext = this;
    }

}
