/*
 * ButterKnife debounced listener that hands the tapped view to the activity's onViewClicked.
 */
package com.quavizo;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MainViewClickListener2 extends DebouncingOnClickListener {
  final MainActivity_ViewBinding binding;
  final MainActivity activity;

  MainViewClickListener2(MainActivity_ViewBinding binding, MainActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  /**
   * This is reached only for clicks the base class does not swallow as repeats.
   */
  @Override public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
