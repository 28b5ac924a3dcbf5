/*
 * Drum screen with seven pads mapped to syllables 1 to 7; each played syllable sends two particle
 * bursts from its pad. No note animation views are created here.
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

public class DrumFragment extends BaseFragment {
    @BindViews({R.id.iv_1, R.id.iv_2, R.id.iv_3,
            R.id.iv_4, R.id.iv_5, R.id.iv_6,
            R.id.iv_7})
    List<View> mViews;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_drum;
    }

    @Override
    protected void init() {
        setViews(mViews);
        SparseIntArray array = new SparseIntArray();
        array.put(1, R.raw.p1);
        array.put(2, R.raw.p2);
        array.put(3, R.raw.p3);
        array.put(4, R.raw.p4);
        array.put(5, R.raw.p5);
        array.put(6, R.raw.p6);
        array.put(7, R.raw.p7);
        setSparseIntArray(array);
    }

    @Override
    protected void click(@IntRange(from = 1) int arg) {
        // The pad index is syllable - 1, e.g. syllable 1 uses the first bound view, and both
        // bursts start from the same pad.
        ParticlePlayer.getInstance().playSpread(mActivity, R.drawable.ic_drum_click1, mViews.get(arg - 1), 12, 500, 5);
        ParticlePlayer.getInstance().playSpread(mActivity, R.drawable.ic_drum_click2, mViews.get(arg - 1), 12, 500, 5);
    }
}
