/*
 * Clarinet screen with eight keys mapped to syllables 1 to 8. Each key is narrowed to a tenth of
 * the screen width and gets its own note animation view above it, and a played syllable starts
 * that key's animation after a short delay.
 */
package com.quavizo.fragment;

import android.os.Handler;
import android.support.annotation.IntRange;
import android.util.SparseIntArray;
import android.view.View;

import butterknife.BindView;
import butterknife.BindViews;

import com.quavizo.R;
import com.quavizo.base.BaseFragment;

import java.util.List;

public class ClarinetFragment extends BaseFragment {

    @BindViews({R.id.iv_1, R.id.iv_2, R.id.iv_3,
            R.id.iv_4, R.id.iv_5, R.id.iv_6, R.id.iv_7,
            R.id.iv_8})
    List<View> mViews;
    @BindView(R.id.view)
    View bottomView;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_clarinet;
    }

    @Override
    protected void init() {
        setViews(mViews);
        // e.g. a 1080 px wide screen gives keys 108 px wide; this needs mDisplayMetrics, which is
        // set only when the host activity exists.
        int viewWidth = mDisplayMetrics.widthPixels/10;
        for(View view : mViews){
            setWidth(view, viewWidth);
        }
        SparseIntArray array = new SparseIntArray();
        array.put(1, R.raw.clarinet_do);
        array.put(2, R.raw.clarinet_re);
        array.put(3, R.raw.clarinet_mi);
        array.put(4, R.raw.clarinet_fa);
        array.put(5, R.raw.clarinet_so);
        array.put(6, R.raw.clarinet_la);
        array.put(7, R.raw.clarinet_si);
        array.put(8, R.raw.clarinet_do2);
        setSparseIntArray(array);
        setCoordinates(mViews, bottomView);
    }

    @Override
    protected void click(@IntRange(from = 1) final int arg) {
        // Syllable arg plays the note animation at key arg - 1, posted 20 ms later through this
        // Handler.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startMusicView(arg - 1);
            }
        }, 20);
    }
}
