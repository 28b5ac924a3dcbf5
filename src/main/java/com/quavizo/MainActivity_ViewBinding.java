/*
 * Connects MainActivity's layout views to its fields and click handler, then undoes that
 * connection on request. The constructor looks up each view by id in the given root view. It
 * stores eight ImageViews into fields of the activity and gives each of them, plus a gift view, a
 * debouncing click listener that forwards to the activity's onViewClicked. It also fills ten more
 * fields with plain lookups that get no listener. unbind must run at most once, after
 * construction; it nulls the activity's fields and detaches all nine listeners.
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

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind, so a null here means the bindings have
   * already been released.
   */
  private MainActivity target;

  /**
   * The clickable views are kept in these private fields only so that unbind can remove their
   * listeners later.
   */
  private View pianoTopView;

  private View drumTopView;

  private View harpTopView;

  private View pianoHandTopView;

  private View guitarTopView;

  private View speakerTopView;

  private View clarinetTopView;

  private View stopMusicView;

  private View giftView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With no root view given, lookups search the activity window's decor view, which holds the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails rather than returning null when the id is absent, and the
    // description string names the field and method in that failure.
    view = Utils.findRequiredView(source, R.id.iv_piano_top, "field 'ivPianoTop' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView before assigning it, so a layout that
    // uses another widget type for this id fails at bind time instead of on first use.
    target.ivPianoTop = Utils.castView(view, R.id.iv_piano_top, "field 'ivPianoTop'", ImageView.class);
    pianoTopView = view;
    // The anonymous listener captures the final target parameter, which is why unbind must remove
    // it. The debouncing base class passes only the first of several rapid clicks through to
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_drum_top, "field 'ivDrumTop' and method 'onViewClicked'");
    target.ivDrumTop = Utils.castView(view, R.id.iv_drum_top, "field 'ivDrumTop'", ImageView.class);
    drumTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_harp_top, "field 'ivHarpTop' and method 'onViewClicked'");
    target.ivHarpTop = Utils.castView(view, R.id.iv_harp_top, "field 'ivHarpTop'", ImageView.class);
    harpTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_piano_hand_top, "field 'ivPianoHandTop' and method 'onViewClicked'");
    target.ivPianoHandTop = Utils.castView(view, R.id.iv_piano_hand_top, "field 'ivPianoHandTop'", ImageView.class);
    pianoHandTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_guitar_top, "field 'ivGuitarTop' and method 'onViewClicked'");
    target.ivGuitarTop = Utils.castView(view, R.id.iv_guitar_top, "field 'ivGuitarTop'", ImageView.class);
    guitarTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_speaker_top, "field 'ivSpeakerTop' and method 'onViewClicked'");
    target.ivSpeakerTop = Utils.castView(view, R.id.iv_speaker_top, "field 'ivSpeakerTop'", ImageView.class);
    speakerTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clarinet_top, "field 'ivClarinetTop' and method 'onViewClicked'");
    target.ivClarinetTop = Utils.castView(view, R.id.iv_clarinet_top, "field 'ivClarinetTop'", ImageView.class);
    clarinetTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_stop_music, "field 'ivStopMusic' and method 'onViewClicked'");
    target.ivStopMusic = Utils.castView(view, R.id.iv_stop_music, "field 'ivStopMusic'", ImageView.class);
    stopMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are only assigned to fields; they get no click handling, so unbind only has to
    // null them.
    target.parentView = Utils.findRequiredViewAsType(source, R.id.parent_view, "field 'parentView'", ConstraintLayout.class);
    target.ivMainBgCover1 = Utils.findRequiredViewAsType(source, R.id.iv_main_bg_cover1, "field 'ivMainBgCover1'", ImageView.class);
    target.ivFloatView1 = Utils.findRequiredViewAsType(source, R.id.iv_float_view1, "field 'ivFloatView1'", ImageView.class);
    target.ivFloatView2 = Utils.findRequiredViewAsType(source, R.id.iv_float_view2, "field 'ivFloatView2'", ImageView.class);
    target.ivFloatView3 = Utils.findRequiredViewAsType(source, R.id.iv_float_view3, "field 'ivFloatView3'", ImageView.class);
    target.ivFloatView4 = Utils.findRequiredViewAsType(source, R.id.iv_float_view4, "field 'ivFloatView4'", ImageView.class);
    target.ivFloatView5 = Utils.findRequiredViewAsType(source, R.id.iv_float_view5, "field 'ivFloatView5'", ImageView.class);
    target.ivFloatView6 = Utils.findRequiredViewAsType(source, R.id.iv_float_view6, "field 'ivFloatView6'", ImageView.class);
    target.ivFloatView7 = Utils.findRequiredViewAsType(source, R.id.iv_float_view7, "field 'ivFloatView7'", ImageView.class);
    target.ivFloatView8 = Utils.findRequiredViewAsType(source, R.id.iv_float_view8, "field 'ivFloatView8'", ImageView.class);
    // The gift view gets a click listener but no activity field, so unbind clears only its
    // listener and this class's own reference.
    view = Utils.findRequiredView(source, R.id.iv_gift, "method 'onViewClicked'");
    giftView = view;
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
    MainActivity target = this.target;
    // A second unbind call finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field work below, so the instance is marked as unbound even if a later
    // step throws.
    this.target = null;

    // Nulling the activity's fields drops its references to the views once the bindings are no
    // longer needed.
    target.ivPianoTop = null;
    target.ivDrumTop = null;
    target.ivHarpTop = null;
    target.ivPianoHandTop = null;
    target.ivGuitarTop = null;
    target.ivSpeakerTop = null;
    target.ivClarinetTop = null;
    target.ivStopMusic = null;
    target.parentView = null;
    target.ivMainBgCover1 = null;
    target.ivFloatView1 = null;
    target.ivFloatView2 = null;
    target.ivFloatView3 = null;
    target.ivFloatView4 = null;
    target.ivFloatView5 = null;
    target.ivFloatView6 = null;
    target.ivFloatView7 = null;
    target.ivFloatView8 = null;

    // Removing each listener breaks the view-to-activity reference the listener held through its
    // captured target.
    pianoTopView.setOnClickListener(null);
    pianoTopView = null;
    drumTopView.setOnClickListener(null);
    drumTopView = null;
    harpTopView.setOnClickListener(null);
    harpTopView = null;
    pianoHandTopView.setOnClickListener(null);
    pianoHandTopView = null;
    guitarTopView.setOnClickListener(null);
    guitarTopView = null;
    speakerTopView.setOnClickListener(null);
    speakerTopView = null;
    clarinetTopView.setOnClickListener(null);
    clarinetTopView = null;
    stopMusicView.setOnClickListener(null);
    stopMusicView = null;
    giftView.setOnClickListener(null);
    giftView = null;
  }
}
