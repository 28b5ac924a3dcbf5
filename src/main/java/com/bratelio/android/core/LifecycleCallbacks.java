/*
 * Activity lifecycle hooks in which only creation does any work: every created activity calls
 * BrateLio.init, and the other callbacks are empty.
 */
package com.bratelio.android.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** 第一个Activity创建时初始化SDK */
class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		// Called for every created activity, not only the first one.
		BrateLio.init(activity);
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}
