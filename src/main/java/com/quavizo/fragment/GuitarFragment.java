/*
 * Guitar screen with four strings mapped to syllables 1 to 4, plus three song buttons. A played
 * string springs back from a 10 px downward offset, and touching a string sprays particles at the
 * touch point. A song button toggles a looping backing track, together with a looping note
 * animation laid out between that button and the point view.
 */
package com.quavizo.fragment;

import android.support.animation.DynamicAnimation;
import android.support.animation.SpringAnimation;
import android.support.animation.SpringForce;
import android.support.annotation.IntRange;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.quavizo.R;
import com.quavizo.base.BaseFragment;
import com.quavizo.utils.ParticlePlayer;

import java.util.List;

public class GuitarFragment extends BaseFragment {

    @BindViews({R.id.iv_1, R.id.iv_2, R.id.iv_3, R.id.iv_4})
    List<View> mViews;
    @BindViews({R.id.iv_music1, R.id.iv_music2, R.id.iv_music3})
    List<ImageView> mMusicViews;
    @BindView(R.id.iv_point1)
    View bottomView;
    private SpringForce springForce;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_guitar;
    }

    @Override
    protected void init() {
        setViews(mViews);
        SparseIntArray array = new SparseIntArray();
        array.put(1, R.raw.guitar1);
        array.put(2, R.raw.guitar2);
        array.put(3, R.raw.guitar3);
        array.put(4, R.raw.guitar4);
        setSparseIntArray(array);
        // Strings get no note views of their own; this creates only note view 0, which the song
        // loop uses.
        setSingleCoordinate(bottomView);
        // Created once and shared by every string animation.
        springForce = getSpringForce();
    }

    @Override
    public void onPianoMusic(boolean isStop, boolean isOne) {
        // After the base class starts or stops a track, the song loop animation stops and all song
        // buttons are deselected, since they no longer match what plays.
        super.onPianoMusic(isStop, isOne);
        stopMusicView();
        initMusicViews(mMusicViews);
    }

    @Override
    protected void click(@IntRange(from = 1) int arg) {
        // Each call builds a new spring on the string at index arg - 1, starting at translation 10
        // and settling at the force's final position 0.
        SpringAnimation springAnimationY = new SpringAnimation(mViews.get(arg - 1), DynamicAnimation.TRANSLATION_Y);
        springAnimationY.setSpring(springForce);
        springAnimationY.setStartValue(10);
        springAnimationY.start();
    }

    @Override
    public void onTouchPoint(float x, float y) {
        // x and y are raw screen coordinates from onTouch, truncated to ints.
        ParticlePlayer.getInstance().playPointSpread(mActivity, R.drawable.ic_chord, (int) x, (int) y, 12, 400, 8);
    }

    @OnClick({R.id.iv_music1, R.id.iv_music2, R.id.iv_music3})
    public void onViewClicked(View view) {
        // Calls the sound helper's no-argument play and the activity's initTopView before the
        // selection changes.
        mSoundPoolUtils.play();
        mActivity.initTopView();
        // Button ids map to positions 1 to 3; e.g. iv_music2 gives position 2 and list index 1.
        int position = 1;
        switch (view.getId()) {
            case R.id.iv_music1:
                position = 1;
                break;
            case R.id.iv_music2:
                position = 2;
                break;
            case R.id.iv_music3:
                position = 3;
                break;
        }
        setSelectedView(mMusicViews, position - 1);
        // The selection was just toggled: on a first tap of iv_music2, guitar_song2.ogg loops and
        // the note loop starts on that button, and a second tap deselects it and stops both.
        if (view.isSelected()) {
            playMusic("guitar_song" + position + ".ogg", true, true);
            startMusicViewLoop(mMusicViews.get(position - 1));
        } else {
            stopMusic();
            stopMusicView();
        }
    }
}
