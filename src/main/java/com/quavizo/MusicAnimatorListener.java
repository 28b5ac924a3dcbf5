/*
 * When an animation ends, notifies MusicActivity's musicActionListener through onAnimatorEnd; the
 * null check makes this do nothing when no listener is set.
 */
package com.quavizo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class MusicAnimatorListener extends AnimatorListenerAdapter {
    final MusicActivity activity;

    MusicAnimatorListener(MusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        if (activity.musicActionListener != null) {
            activity.musicActionListener.onAnimatorEnd();
        }
    }
}
