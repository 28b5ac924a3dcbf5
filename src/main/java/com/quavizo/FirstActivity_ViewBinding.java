/*
 * Binds FirstActivity's layout views into its fields and later clears them. The one-argument
 * constructor searches from the window's decor view. Every lookup is required, so a missing id
 * throws, with a message that names the field. unbind releases the activity, nulls both fields and
 * can run only once.
 */
package com.quavizo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FirstActivity_ViewBinding implements Unbinder {
  private FirstActivity target;

  @UiThread
  public FirstActivity_ViewBinding(FirstActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FirstActivity_ViewBinding(FirstActivity target, View source) {
    this.target = target;

    target.parentView = Utils.findRequiredViewAsType(source, R.id.parent_view, "field 'parentView'", ConstraintLayout.class);
    // The list keeps iv_letter1 to iv_letter9 in order, and FirstActivity relies on that order for
    // the letter stagger.
    target.mViews = Utils.listOf(
        Utils.findRequiredView(source, R.id.iv_letter1, "field 'mViews'"), 
        Utils.findRequiredView(source, R.id.iv_letter2, "field 'mViews'"), 
        Utils.findRequiredView(source, R.id.iv_letter3, "field 'mViews'"), 
        Utils.findRequiredView(source, R.id.iv_letter4, "field 'mViews'"), 
        Utils.findRequiredView(source, R.id.iv_letter5, "field 'mViews'"), 
        Utils.findRequiredView(source, R.id.iv_letter6, "field 'mViews'"), 
        Utils.findRequiredView(source, R.id.iv_letter7, "field 'mViews'"), 
        Utils.findRequiredView(source, R.id.iv_letter8, "field 'mViews'"), 
        Utils.findRequiredView(source, R.id.iv_letter9, "field 'mViews'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstActivity target = this.target;
    // target is cleared right after this check, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentView = null;
    target.mViews = null;
  }
}
