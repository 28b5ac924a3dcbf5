/*
 * When declared as a provider, it is created by the system as the app starts, and its onCreate
 * installs the activity lifecycle callbacks through LifecycleInstaller, which registers them only
 * once. It serves no data: each query and change method returns null or zero.
 */
package com.bratelio.android.core;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/** 为了自动加载SDK，使用一个provider方式。
 */

public final class BratelioInitProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        Context context = getContext();
        Context applicationContext = context.getApplicationContext();

        // The cast relies on getApplicationContext returning the app's Application object.
        LifecycleInstaller.install((Application) applicationContext);
        return false;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
