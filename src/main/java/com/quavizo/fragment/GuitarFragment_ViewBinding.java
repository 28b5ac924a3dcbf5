/*
 * Binds the guitar layout's strings, song buttons and point view into the fragment, and sends
 * clicks on the three song buttons to onViewClicked. The button views are also held in fields of
 * their own, so unbind can remove their listeners after it clears the fragment's fields. Unbinding
 * twice throws.
 */
package com.quavizo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavizo.R;

public class GuitarFragment_ViewBinding implements Unbinder {
  private GuitarFragment target;

  private View musicView1;

  private View musicView2;

  private View musicView3;

  @UiThread
  public GuitarFragment_ViewBinding(final GuitarFragment target, View source) {
    this.target = target;

    View view;
    target.bottomView = Utils.findRequiredView(source, R.id.iv_point1, "field 'bottomView'");
    view = Utils.findRequiredView(source, R.id.iv_music1, "method 'onViewClicked'");
    musicView1 = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap does not toggle the song twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_music2, "method 'onViewClicked'");
    musicView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_music3, "method 'onViewClicked'");
    musicView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The order iv_1 to iv_4 gives each string's index, which GuitarFragment uses as syllable - 1.
    target.mViews = Utils.listOf(
        Utils.findRequiredView(source, R.id.iv_1, "field 'mViews'"),
        Utils.findRequiredView(source, R.id.iv_2, "field 'mViews'"),
        Utils.findRequiredView(source, R.id.iv_3, "field 'mViews'"),
        Utils.findRequiredView(source, R.id.iv_4, "field 'mViews'"));
    // The button order matches positions 1 to 3 in onViewClicked; the same views serve both as
    // list entries and as click targets.
    target.mMusicViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.iv_music1, "field 'mMusicViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_music2, "field 'mMusicViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_music3, "field 'mMusicViews'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    GuitarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomView = null;
    target.mViews = null;
    target.mMusicViews = null;

    // Removing the listeners stops the buttons from referencing this binding and the fragment.
    musicView1.setOnClickListener(null);
    musicView1 = null;
    musicView2.setOnClickListener(null);
    musicView2 = null;
    musicView3.setOnClickListener(null);
    musicView3 = null;
  }
}
