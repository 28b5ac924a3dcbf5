/*
 * Binds MusicActivity's layout views into its fields and routes clicks on the three top images and
 * the back button to its onViewClicked method, using ButterKnife helpers. The constructor looks up
 * every view by id and stops with an error when one is missing or has the wrong type. unbind
 * reverses this work by nulling each field and detaching the four click listeners. The binding
 * keeps the target and the clickable views so unbind can reach them, and unbind may run only once.
 */
package com.quavizo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MusicActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private MusicActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View topOneView;
  private View topTwoView;
  private View topThreeView;
  private View backView;

  @UiThread
  public MusicActivity_ViewBinding(MusicActivity target) {
    // Uses the window's decor view as the search root, so every id must appear somewhere in the
    // activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicActivity_ViewBinding(final MusicActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_top_one, "field 'ivTopOne' and method 'onViewClicked'");
    target.ivTopOne = Utils.castView(view, R.id.iv_top_one, "field 'ivTopOne'", ImageView.class);
    topOneView = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so a burst of taps
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_top_two, "field 'ivTopTwo' and method 'onViewClicked'");
    target.ivTopTwo = Utils.castView(view, R.id.iv_top_two, "field 'ivTopTwo'", ImageView.class);
    topTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_top_three, "field 'ivTopThree' and method 'onViewClicked'");
    target.ivTopThree = Utils.castView(view, R.id.iv_top_three, "field 'ivTopThree'", ImageView.class);
    topThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views get fields but no click handler; findRequiredViewAsType checks that each one is
    // an ImageView and throws otherwise.
    target.ivTopCover1 = Utils.findRequiredViewAsType(source, R.id.iv_top_cover1, "field 'ivTopCover1'", ImageView.class);
    target.ivTopCover2 = Utils.findRequiredViewAsType(source, R.id.iv_top_cover2, "field 'ivTopCover2'", ImageView.class);
    target.ivTopCover3 = Utils.findRequiredViewAsType(source, R.id.iv_top_cover3, "field 'ivTopCover3'", ImageView.class);
    target.ivTopCover4 = Utils.findRequiredViewAsType(source, R.id.iv_top_cover4, "field 'ivTopCover4'", ImageView.class);
    target.ivTopCover5 = Utils.findRequiredViewAsType(source, R.id.iv_top_cover5, "field 'ivTopCover5'", ImageView.class);
    target.ivTopOnePre = Utils.findRequiredViewAsType(source, R.id.iv_top_one_pre, "field 'ivTopOnePre'", ImageView.class);
    target.ivTopTwoPre = Utils.findRequiredViewAsType(source, R.id.iv_top_two_pre, "field 'ivTopTwoPre'", ImageView.class);
    target.ivTopThreePre = Utils.findRequiredViewAsType(source, R.id.iv_top_three_pre, "field 'ivTopThreePre'", ImageView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.parentView = Utils.findRequiredViewAsType(source, R.id.parent_view, "field 'parentView'", ConstraintLayout.class);
    // The loading covers and loadingView are bound as plain View, so any view type in the layout
    // is accepted.
    target.ivLoadingCover1 = Utils.findRequiredView(source, R.id.iv_loading_cover1, "field 'ivLoadingCover1'");
    target.ivLoadingCover2 = Utils.findRequiredView(source, R.id.iv_loading_cover2, "field 'ivLoadingCover2'");
    target.ivLoadingCover3 = Utils.findRequiredView(source, R.id.iv_loading_cover3, "field 'ivLoadingCover3'");
    target.ivLoadingCover4 = Utils.findRequiredView(source, R.id.iv_loading_cover4, "field 'ivLoadingCover4'");
    target.ivLoadingCover5 = Utils.findRequiredView(source, R.id.iv_loading_cover5, "field 'ivLoadingCover5'");
    target.loadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    // The back button gets a click handler but no field, so it is reachable here only through
    // backView.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicActivity target = this.target;
    // A second unbind call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is dropped first, so the binding counts as cleared even if a later step throws.
    this.target = null;

    target.ivTopOne = null;
    target.ivTopTwo = null;
    target.ivTopThree = null;
    target.ivTopCover1 = null;
    target.ivTopCover2 = null;
    target.ivTopCover3 = null;
    target.ivTopCover4 = null;
    target.ivTopCover5 = null;
    target.ivTopOnePre = null;
    target.ivTopTwoPre = null;
    target.ivTopThreePre = null;
    target.ivBg = null;
    target.parentView = null;
    target.ivLoadingCover1 = null;
    target.ivLoadingCover2 = null;
    target.ivLoadingCover3 = null;
    target.ivLoadingCover4 = null;
    target.ivLoadingCover5 = null;
    target.loadingView = null;

    // Removing the listeners breaks the link from each view to the activity, which the anonymous
    // click classes hold through the captured target.
    topOneView.setOnClickListener(null);
    topOneView = null;
    topTwoView.setOnClickListener(null);
    topTwoView = null;
    topThreeView.setOnClickListener(null);
    topThreeView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
