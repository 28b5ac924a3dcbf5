/*
 * Six-pad screen. init() registers the pads with the base class and maps pad numbers 1 to 6 onto
 * speaker sounds. click(arg) plays a particle burst from the tapped pad, where the 1-based arg
 * picks mViews.get(arg - 1).
 */
package com.quavizo.fragment;

import android.support.annotation.IntRange;
import android.util.SparseIntArray;
import android.view.View;

import butterknife.BindViews;

import com.quavizo.R;
import com.quavizo.base.BaseFragment;
import com.quavizo.utils.ParticlePlayer;

import java.util.List;

/**
 * Speaker screen with 6 pads. Like the drum it has no hearts, only particle bursts.
 */
public class SpeakerFragment extends BaseFragment {
    @BindViews({R.id.iv_1, R.id.iv_2, R.id.iv_3,
            R.id.iv_4, R.id.iv_5, R.id.iv_6})
    List<View> mViews;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_speaker;
    }

    @Override
    protected void init() {
        setViews(mViews);
        SparseIntArray array = new SparseIntArray();
        array.put(1, R.raw.speaker1);
        array.put(2, R.raw.speaker2);
        array.put(3, R.raw.speaker3);
        array.put(4, R.raw.speaker4);
        array.put(5, R.raw.speaker5);
        array.put(6, R.raw.speaker6);
        setSparseIntArray(array);
    }

    @Override
    protected void click(@IntRange(from = 1) int arg) {
        // An arg above 6 throws IndexOutOfBoundsException, because only six pads are bound.
        ParticlePlayer.getInstance().playSpread(mActivity, R.drawable.ic_speaker_click, mViews.get(arg - 1), 12, 500, 5);
    }
}
