/*
 * Routes clicks on a bound view to the guitar fragment once the debouncing base class has dropped
 * rapid repeat clicks.
 */
package com.quavizo.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GuitarFragmentClickListener1 extends DebouncingOnClickListener {
    final GuitarFragment_ViewBinding binding;
    final GuitarFragment fragment;

    GuitarFragmentClickListener1(GuitarFragment_ViewBinding binding, GuitarFragment guitarFragment) {
        this.binding = binding;
        this.fragment = guitarFragment;
    }

    @Override
    public void doClick(View view) {
        // All three guitar listeners call this same handler, so the view argument is the only clue
        // to the source.
        this.fragment.onViewClicked(view);
    }
}
