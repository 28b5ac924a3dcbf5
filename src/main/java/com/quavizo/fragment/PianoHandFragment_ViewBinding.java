/*
 * Fills the fragment's bound fields from the inflated view. The constructor looks up each required
 * id, and the list keeps iv_1 to iv_8 in that order. unbind() clears the fields and the stored
 * target so the views are no longer referenced.
 */
package com.quavizo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavizo.R;

/**
 * Binds the hand piano views and nulls them in unbind().
 */
public class PianoHandFragment_ViewBinding implements Unbinder {
  private PianoHandFragment target;

  @UiThread
  public PianoHandFragment_ViewBinding(PianoHandFragment target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent from source, and names the field in its message.
    target.bottomView = Utils.findRequiredView(source, R.id.view, "field 'bottomView'");
    target.mViews = Utils.listOf(
        Utils.findRequiredView(source, R.id.iv_1, "field 'mViews'"),
        Utils.findRequiredView(source, R.id.iv_2, "field 'mViews'"),
        Utils.findRequiredView(source, R.id.iv_3, "field 'mViews'"),
        Utils.findRequiredView(source, R.id.iv_4, "field 'mViews'"),
        Utils.findRequiredView(source, R.id.iv_5, "field 'mViews'"),
        Utils.findRequiredView(source, R.id.iv_6, "field 'mViews'"),
        Utils.findRequiredView(source, R.id.iv_7, "field 'mViews'"),
        Utils.findRequiredView(source, R.id.iv_8, "field 'mViews'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    PianoHandFragment target = this.target;
    // A second unbind() fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomView = null;
    target.mViews = null;
  }
}
