/*
 * Binds the seven drum pad views into the fragment's list and clears the list on unbind, which
 * throws if called twice.
 */
package com.quavizo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavizo.R;

public class DrumFragment_ViewBinding implements Unbinder {
  private DrumFragment target;

  @UiThread
  public DrumFragment_ViewBinding(DrumFragment target, View source) {
    this.target = target;

    // The order iv_1 to iv_7 sets each pad's index, which DrumFragment uses as syllable - 1; a
    // missing id fails the lookup.
    target.mViews = Utils.listOf(
        Utils.findRequiredView(source, R.id.iv_1, "field 'mViews'"),
        Utils.findRequiredView(source, R.id.iv_2, "field 'mViews'"),
        Utils.findRequiredView(source, R.id.iv_3, "field 'mViews'"),
        Utils.findRequiredView(source, R.id.iv_4, "field 'mViews'"),
        Utils.findRequiredView(source, R.id.iv_5, "field 'mViews'"),
        Utils.findRequiredView(source, R.id.iv_6, "field 'mViews'"),
        Utils.findRequiredView(source, R.id.iv_7, "field 'mViews'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    DrumFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViews = null;
  }
}
