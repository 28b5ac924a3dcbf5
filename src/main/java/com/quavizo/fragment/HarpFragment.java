/*
 * Harp screen. init hands the base fragment the eight string views and a map from each 1-based
 * string number to its sound resource, and takes one spring force to reuse. click receives a
 * 1-based number and springs that string's view vertically.
 */
package com.quavizo.fragment;

import android.support.animation.DynamicAnimation;
import android.support.animation.SpringAnimation;
import android.support.animation.SpringForce;
import android.support.annotation.IntRange;
import android.util.SparseIntArray;
import android.view.View;

import butterknife.BindViews;

import com.quavizo.R;
import com.quavizo.base.BaseFragment;

import java.util.List;

/**
 * Harp screen with 8 strings that spring back when plucked. No songs and no hearts.
 */
public class HarpFragment extends BaseFragment {

    @BindViews({R.id.iv_1, R.id.iv_2, R.id.iv_3,
            R.id.iv_4, R.id.iv_5, R.id.iv_6, R.id.iv_7,
            R.id.iv_8})
    List<View> mViews;
    /**
     * Shared by the animation of every pluck; each SpringAnimation gets its own start value.
     */
    private SpringForce springForce;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_harp;
    }

    @Override
    protected void init() {
        setViews(mViews);
        SparseIntArray array = new SparseIntArray();
        array.put(1, R.raw.harp1);
        array.put(2, R.raw.harp2);
        array.put(3, R.raw.harp3);
        array.put(4, R.raw.harp4);
        array.put(5, R.raw.harp5);
        array.put(6, R.raw.harp6);
        array.put(7, R.raw.harp7);
        array.put(8, R.raw.harp8);
        setSparseIntArray(array);
        springForce = getSpringForce();
    }

    @Override
    protected void click(@IntRange(from = 1) int arg) {
        // A fresh spring per pluck, offset 10px and settling back to 0, as on the guitar.
        SpringAnimation springAnimationY = new SpringAnimation(mViews.get(arg - 1), DynamicAnimation.TRANSLATION_Y);
        springAnimationY.setSpring(springForce);
        springAnimationY.setStartValue(10);
        springAnimationY.start();
    }
}
