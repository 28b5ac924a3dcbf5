package com.quavizo.fragment;

import android.os.Handler;
import android.support.annotation.IntRange;
import android.util.SparseIntArray;
import android.view.View;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.quavizo.R;
import com.quavizo.base.BaseFragment;

import java.util.List;

/**
 * Piano screen with 8 keys, each bound to one note sound and one heart animation. Keys also play
 * on click.
 */
public class PianoFragment extends BaseFragment {

    @BindViews({R.id.iv_1, R.id.iv_2, R.id.iv_3,
            R.id.iv_4, R.id.iv_5, R.id.iv_6, R.id.iv_7,
            R.id.iv_8})
    List<View> mViews;
    @BindView(R.id.view)
    View bottomView;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_piano;
    }

    @Override
    protected void init() {
        setViews(mViews);
        // Each key is a tenth of the screen width.
        int viewWidth = mDisplayMetrics.widthPixels/10;
        for(View view : mViews){
            setWidth(view, viewWidth);
        }
        SparseIntArray array = new SparseIntArray();
        array.put(1, R.raw.piano1);
        array.put(2, R.raw.piano2);
        array.put(3, R.raw.piano3);
        array.put(4, R.raw.piano4);
        array.put(5, R.raw.piano5);
        array.put(6, R.raw.piano6);
        array.put(7, R.raw.piano7);
        array.put(8, R.raw.piano8);
        setSparseIntArray(array);
        setCoordinates(mViews, bottomView);
    }

    @Override
    protected void click(@IntRange(from = 1) final int arg) {
        // The heart starts 20ms after the sound.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startMusicView(arg - 1);
            }
        }, 20);
    }

    /**
     * These ids must match mViews, since indexOf gives −1 for any other view, which would mean
     * syllable 0.
     */
    @OnClick({R.id.iv_1, R.id.iv_2, R.id.iv_3,
            R.id.iv_4, R.id.iv_5, R.id.iv_6, R.id.iv_7,
            R.id.iv_8})
    public void onViewClicked(View view) {
        // A click is a whole press and release, so the same key may sound again; its list
        // position gives its 1-based syllable.
        mSoundPoolUtils.setOut(true);
        mSoundPoolUtils.play(mViews.indexOf(view) + 1);
    }
}
