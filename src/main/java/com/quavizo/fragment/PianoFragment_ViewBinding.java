/*
 * Wires the piano fragment to its layout: it finds the bottom view, gives each of the eight keys
 * its own click listener that calls into the fragment, and fills the key list in id order. The key
 * views are kept in fields so unbind can detach those listeners. unbind then drops every reference
 * and throws if called twice.
 */
package com.quavizo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavizo.R;

/**
 * Binds the piano views and registers click listeners on the 8 keys that forward to
 * onViewClicked.
 */
public class PianoFragment_ViewBinding implements Unbinder {
  private PianoFragment target;

  /**
   * Kept so that unbind can remove the listener registered in the constructor.
   */
  private View keyView1;

  private View keyView2;

  private View keyView3;

  private View keyView4;

  private View keyView5;

  private View keyView6;

  private View keyView7;

  private View keyView8;

  /**
   * Each key view is looked up twice: once to attach its listener and once to fill the list.
   */
  @UiThread
  public PianoFragment_ViewBinding(PianoFragment target, View source) {
    this.target = target;

    View view;
    // Passed along with the keys to setCoordinates in the fragment's init.
    target.bottomView = Utils.findRequiredView(source, R.id.view, "field 'bottomView'");
    view = Utils.findRequiredView(source, R.id.iv_1, "method 'onViewClicked'");
    keyView1 = view;
    // One listener object per key, built with this binding and the fragment.
    view.setOnClickListener(new PianoFragmentClickListener1(this, target));
    view = Utils.findRequiredView(source, R.id.iv_2, "method 'onViewClicked'");
    keyView2 = view;
    view.setOnClickListener(new PianoFragmentClickListener2(this, target));
    view = Utils.findRequiredView(source, R.id.iv_3, "method 'onViewClicked'");
    keyView3 = view;
    view.setOnClickListener(new PianoFragmentClickListener3(this, target));
    view = Utils.findRequiredView(source, R.id.iv_4, "method 'onViewClicked'");
    keyView4 = view;
    view.setOnClickListener(new PianoFragmentClickListener4(this, target));
    view = Utils.findRequiredView(source, R.id.iv_5, "method 'onViewClicked'");
    keyView5 = view;
    view.setOnClickListener(new PianoFragmentClickListener5(this, target));
    view = Utils.findRequiredView(source, R.id.iv_6, "method 'onViewClicked'");
    keyView6 = view;
    view.setOnClickListener(new PianoFragmentClickListener6(this, target));
    view = Utils.findRequiredView(source, R.id.iv_7, "method 'onViewClicked'");
    keyView7 = view;
    view.setOnClickListener(new PianoFragmentClickListener7(this, target));
    view = Utils.findRequiredView(source, R.id.iv_8, "method 'onViewClicked'");
    keyView8 = view;
    view.setOnClickListener(new PianoFragmentClickListener8(this, target));
    // The order of list entries sets the key syllables 1 to 8.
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
    PianoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views so that a repeated unbind fails at the check above.
    this.target = null;

    // Nulling these fields releases the fragment's hold on the view tree.
    target.bottomView = null;
    target.mViews = null;

    // Removing each listener stops later taps on a view that is still attached from reaching the
    // unbound fragment.
    keyView1.setOnClickListener(null);
    keyView1 = null;
    keyView2.setOnClickListener(null);
    keyView2 = null;
    keyView3.setOnClickListener(null);
    keyView3 = null;
    keyView4.setOnClickListener(null);
    keyView4 = null;
    keyView5.setOnClickListener(null);
    keyView5 = null;
    keyView6.setOnClickListener(null);
    keyView6 = null;
    keyView7.setOnClickListener(null);
    keyView7 = null;
    keyView8.setOnClickListener(null);
    keyView8 = null;
  }
}
