package com.quavizo.base;

import android.support.v4.app.FragmentActivity;

/**
 * Common base for the app's activities; FragmentActivity gives MusicActivity its support fragment
 * manager.
 */
public class BaseActivity extends FragmentActivity {
}
