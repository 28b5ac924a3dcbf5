/*
 * Passes clicks to MainActivity.onViewClicked; ButterKnife's DebouncingOnClickListener drops
 * repeat clicks that arrive before it re-enables itself.
 */
package com.quavizo;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MainClickListener extends DebouncingOnClickListener {
  final MainActivity_ViewBinding binding;

  final MainActivity activity;

  MainClickListener(MainActivity_ViewBinding binding, MainActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
