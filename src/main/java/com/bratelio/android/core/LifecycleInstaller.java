/*
 * Registers LifecycleCallbacks only once; compareAndSet lets only the first install call through,
 * even when calls race.
 */
package com.bratelio.android.core;

import android.app.Application;

import java.util.concurrent.atomic.AtomicBoolean;

class LifecycleInstaller {

    private static AtomicBoolean initialized = new AtomicBoolean(false);

    public static void install(Application app) {

        if (!initialized.compareAndSet(false, true)) {
            return;
        }
        app.registerActivityLifecycleCallbacks(new LifecycleCallbacks());

    }

}
