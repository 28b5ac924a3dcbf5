/*
 * Debounced click listener that forwards the clicked view to MusicActivity.onViewClicked; rapid
 * repeat clicks are dropped by the base class.
 */
package com.quavizo;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MusicClickListener3 extends DebouncingOnClickListener {
  final MusicActivity_ViewBinding binding;

  final MusicActivity activity;

  MusicClickListener3(MusicActivity_ViewBinding binding, MusicActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
