/*
 * Routes debounced clicks on a bound view to the piano fragment, handing over the view that was
 * clicked.
 */
package com.quavizo.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PianoFragmentClickListener4 extends DebouncingOnClickListener {
    final PianoFragment_ViewBinding binding;
    final PianoFragment fragment;

    PianoFragmentClickListener4(PianoFragment_ViewBinding binding, PianoFragment pianoFragment) {
        this.binding = binding;
        this.fragment = pianoFragment;
    }

    @Override
    public void doClick(View view) {
        // One handler serves all piano listeners, so the view argument carries the identity.
        this.fragment.onViewClicked(view);
    }
}
