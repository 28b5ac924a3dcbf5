/*
 * Hosts one instrument screen, chosen by an int extra, and plays a loading sequence before it is
 * revealed. onCreate binds the views and shakes the top loading cover. It starts a CountDown whose
 * ticks reveal more loading layers and whose time-up fades them all out and ends the shake. It
 * then places the instrument's fragment in the container and skins the top covers and background
 * for that type. Three top buttons drive rotating highlight images and particle effects. The first
 * two buttons are mutually exclusive and report to an optional OnMusicActionListener. Running
 * animator sets are tracked in a SparseArray by an int key (1, 2, 3, 4) so they can be ended
 * individually or all cancelled in onDestroy.
 */
package com.quavizo;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavizo.base.BaseActivity;
import com.quavizo.base.BaseFragment;
import com.quavizo.fragment.ClarinetFragment;
import com.quavizo.fragment.DrumFragment;
import com.quavizo.fragment.GuitarFragment;
import com.quavizo.fragment.HarpFragment;
import com.quavizo.fragment.PianoFragment;
import com.quavizo.fragment.PianoHandFragment;
import com.quavizo.fragment.SpeakerFragment;
import com.quavizo.utils.CountDown;
import com.quavizo.utils.ParticlePlayer;
import com.quavizo.utils.SoundPoolUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Registers itself as the CountDown's listener, so the loading layers are driven through
 * onTimeTick and onTimeUp.
 */
public class MusicActivity extends BaseActivity implements CountDown.TimeUpCallbacks {

    /**
     * Values read back from the "key_music" extra in onCreate; each selects one fragment class and
     * one set of cover and background drawables.
     */
    public static final int TYPE_PIANO = 0;
    public static final int TYPE_DRUM = 1;
    public static final int TYPE_PIANO_HAND = 2;
    public static final int TYPE_CLARINET = 3;
    public static final int TYPE_GUITAR = 4;
    public static final int TYPE_HARP = 5;
    public static final int TYPE_SPEAKER = 6;

    @BindView(R.id.parent_view)
    ConstraintLayout parentView;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.loading_view)
    View loadingView;
    @BindView(R.id.iv_loading_cover1)
    View ivLoadingCover1;
    @BindView(R.id.iv_loading_cover2)
    View ivLoadingCover2;
    @BindView(R.id.iv_loading_cover3)
    View ivLoadingCover3;
    @BindView(R.id.iv_loading_cover4)
    View ivLoadingCover4;
    @BindView(R.id.iv_loading_cover5)
    View ivLoadingCover5;
    @BindView(R.id.iv_top_one)
    ImageView ivTopOne;
    @BindView(R.id.iv_top_two)
    ImageView ivTopTwo;
    @BindView(R.id.iv_top_three)
    ImageView ivTopThree;
    @BindView(R.id.iv_top_cover1)
    ImageView ivTopCover1;
    @BindView(R.id.iv_top_cover2)
    ImageView ivTopCover2;
    @BindView(R.id.iv_top_cover3)
    ImageView ivTopCover3;
    @BindView(R.id.iv_top_cover4)
    ImageView ivTopCover4;
    @BindView(R.id.iv_top_cover5)
    ImageView ivTopCover5;
    @BindView(R.id.iv_top_one_pre)
    ImageView ivTopOnePre;
    @BindView(R.id.iv_top_two_pre)
    ImageView ivTopTwoPre;
    @BindView(R.id.iv_top_three_pre)
    ImageView ivTopThreePre;

    private ParticlePlayer particlePlayer;
    private Random random;
    OnMusicActionListener musicActionListener;
    private SoundPoolUtils soundPoolUtils;

    /**
     * Keys in use here are 1 and 2 for the top-one and top-two rotations, 3 for the top-three
     * rotation and 4 for the loading-cover shake. Putting a key again replaces the stored set.
     */
    private SparseArray<AnimatorSet> animatorSets = new SparseArray<>();


    /**
     * Indexed as [effect type][variant][frame]. The first index picks playOne, playTwo or
     * playThree (0, 1, 2), the second picks one of two drawable lists, and every drawable in the
     * chosen list is played. For example, [1][1] plays the nine c drawables through
     * playTwoMagicAnimations.
     */
    private int[][][] magicDrawableIds = {
            {
                    {R.drawable.ic_magic_g_1, R.drawable.ic_magic_g_2, R.drawable.ic_magic_g_3, R.drawable.ic_magic_g_4
                            , R.drawable.ic_magic_g_5, R.drawable.ic_magic_g_6, R.drawable.ic_magic_g_7, R.drawable.ic_magic_g_8},
                    {R.drawable.ic_magic_b_1, R.drawable.ic_magic_b_2, R.drawable.ic_magic_b_3, R.drawable.ic_magic_b_4}
            },
            {
                    {R.drawable.ic_magic_e_1, R.drawable.ic_magic_e_2, R.drawable.ic_magic_e_3, R.drawable.ic_magic_e_4},
                    {R.drawable.ic_magic_c_1, R.drawable.ic_magic_c_2, R.drawable.ic_magic_c_3, R.drawable.ic_magic_c_4
                            , R.drawable.ic_magic_c_5, R.drawable.ic_magic_c_6, R.drawable.ic_magic_c_7, R.drawable.ic_magic_c_8
                            , R.drawable.ic_magic_c_9}
            },
            {
                    {R.drawable.ic_magic_d_1, R.drawable.ic_magic_d_2, R.drawable.ic_magic_d_3, R.drawable.ic_magic_d_4,
                            R.drawable.ic_magic_d_5},
                    {R.drawable.ic_magic_a_1, R.drawable.ic_magic_a_2, R.drawable.ic_magic_a_3}
            }
    };

    /**
     * Receives the top-one and top-two toggles and forwarded window-focus changes. The listener
     * stays null until setMusicActionListener is called, and every use here checks for null first.
     */
    public interface OnMusicActionListener {
        /**
         * @param isOne   是否是ONE
         */
        void onPianoMusic(boolean isStop, boolean isOne);

        void onAnimatorEnd();

        void onWindowFocusChanged(boolean hasFocus);

    }

    /**
     * The type goes into the "key_music" extra that onCreate switches on.
     */
    public static void actionStart(Context context, int type) {
        Intent intent = new Intent(context, MusicActivity.class);
        intent.putExtra("key_music", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music);
        // Binding must happen right after setContentView, because every step below uses the bound
        // fields.
        ButterKnife.bind(this);
        soundPoolUtils = SoundPoolUtils.getInstance();
        soundPoolUtils.init();
        ivBg.setImageResource(R.drawable.music_loading_bg);
        ivBg.setBackgroundColor(ContextCompat.getColor(this, R.color.colorMusicBg));
        // The listener is attached before start, so no tick or time-up can be missed.
        CountDown countDown = new CountDown(3, 300, 3);
        countDown.setTimeUpListener(this);
        countDown.start();
        // Stored under key 4, which onTimeUp ends once loading finishes.
        shake(ivLoadingCover5, 4);
        particlePlayer = ParticlePlayer.getInstance();
        random = new Random();

        BaseFragment fragment = null;
        // A missing extra defaults to 0, which is TYPE_PIANO.
        switch (getIntent().getIntExtra("key_music", 0)) {
            case TYPE_PIANO:
                // Only the piano type sets images for the first top button and its rotating
                // overlay; the others keep whatever the layout provides.
                ivTopOne.setImageResource(R.drawable.piano_top_one);
                ivTopOnePre.setImageResource(R.drawable.piano_top_cover_pre);
                setCoverImages(R.drawable.top1_cover1, R.drawable.top1_cover2, R.drawable.top1_cover3,
                        R.drawable.top1_cover4, R.drawable.top1_cover5);
                parentView.setBackgroundResource(R.drawable.piano_bg);
                fragment = new PianoFragment();
                break;
            case TYPE_DRUM:
                setCoverImages(R.drawable.top2_cover1, R.drawable.top2_cover2, R.drawable.top2_cover3,
                        R.drawable.top2_cover4, R.drawable.top2_cover5);
                parentView.setBackgroundResource(R.drawable.drum_bg);
                fragment = new DrumFragment();
                break;
            case TYPE_PIANO_HAND:
                setCoverImages(R.drawable.top3_cover1, R.drawable.top3_cover2, R.drawable.top3_cover3,
                        R.drawable.top3_cover4, R.drawable.top3_cover5);
                parentView.setBackgroundResource(R.drawable.piano_hand_bg);
                fragment = new PianoHandFragment();
                break;
            case TYPE_CLARINET:
                setCoverImages(R.drawable.top4_cover1, R.drawable.top4_cover2, R.drawable.top4_cover3,
                        R.drawable.top4_cover4, R.drawable.top4_cover5);
                parentView.setBackgroundResource(R.drawable.clarinet_bg);
                fragment = new ClarinetFragment();
                break;
            case TYPE_GUITAR:
                setCoverImages(R.drawable.top5_cover1, R.drawable.top5_cover2, R.drawable.top5_cover3,
                        R.drawable.top5_cover4, R.drawable.top5_cover5);
                parentView.setBackgroundResource(R.drawable.guitar_bg);
                fragment = new GuitarFragment();
                break;
            case TYPE_HARP:
                setCoverImages(R.drawable.top6_cover1, R.drawable.top6_cover2, R.drawable.top6_cover3,
                        R.drawable.top6_cover4, R.drawable.top6_cover5);
                parentView.setBackgroundResource(R.drawable.harp_bg);
                fragment = new HarpFragment();
                break;
            case TYPE_SPEAKER:
                // The speaker type reuses the same top4 cover drawables as the clarinet type and
                // differs only in background and fragment.
                setCoverImages(R.drawable.top4_cover1, R.drawable.top4_cover2, R.drawable.top4_cover3,
                        R.drawable.top4_cover4, R.drawable.top4_cover5);
                parentView.setBackgroundResource(R.drawable.speaker_bg);
                fragment = new SpeakerFragment();
                break;
        }
        // replace removes any fragment already in the container before adding this one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment).commit();

    }

    @Override
    public void onTimeTick(int tick) {
        // Tick 2 shows cover 2 and hides covers 3 and 4, tick 1 shows cover 3, and any other tick
        // value shows cover 4.
        if (tick == 2) {
            ivLoadingCover2.setVisibility(View.VISIBLE);
            ivLoadingCover3.setVisibility(View.GONE);
            ivLoadingCover4.setVisibility(View.GONE);
        } else if (tick == 1) {
            ivLoadingCover3.setVisibility(View.VISIBLE);
        } else {
            ivLoadingCover4.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTimeUp() {
        // Each fade runs from alpha 1 to 0 over 800 ms. The views remain in the layout but become
        // fully transparent.
        fadeOut(ivBg);
        fadeOut(loadingView);
        fadeOut(ivLoadingCover1);
        fadeOut(ivLoadingCover2);
        fadeOut(ivLoadingCover3);
        fadeOut(ivLoadingCover4);
        // fadeOut returns its animator so that a listener can be attached to this one fade.
        fadeOut(ivLoadingCover5).addListener(new MusicAnimatorListener(this));

        // Ends the infinite shake that onCreate started on ivLoadingCover5, now that the cover has
        // faded.
        stopAnimation(4);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shake and rotations repeat forever, so those still running end with the screen.
        for (int i = 0; i < animatorSets.size(); i++) {
            animatorSets.valueAt(i).cancel();
        }
    }

    private void setCoverImages(@DrawableRes int cover1, @DrawableRes int cover2, @DrawableRes int cover3,
                                @DrawableRes int cover4, @DrawableRes int cover5) {
        ivTopCover1.setImageResource(cover1);
        ivTopCover2.setImageResource(cover2);
        ivTopCover3.setImageResource(cover3);
        ivTopCover4.setImageResource(cover4);
        ivTopCover5.setImageResource(cover5);
    }

    @OnClick({R.id.iv_back, R.id.iv_top_one, R.id.iv_top_two, R.id.iv_top_three})
    public void onViewClicked(View view) {
        // The click sound plays before the switch, so every handled id, including back, makes it.
        soundPoolUtils.play();
        switch (view.getId()) {
            case R.id.iv_top_one:
                // Toggles relative to the current state. If top one was unselected,
                // selectTopOne(true) runs and the listener then gets isStop false and isOne true.
                // Clicking again sends isStop true.
                selectTopOne(!ivTopOne.isSelected());
                if (musicActionListener != null) {
                    musicActionListener.onPianoMusic(!ivTopOne.isSelected(), true);
                }
                break;
            case R.id.iv_top_two:
                selectTopTwo(!ivTopTwo.isSelected());
                if (musicActionListener != null) {
                    musicActionListener.onPianoMusic(!ivTopTwo.isSelected(), false);
                }
                break;
            case R.id.iv_top_three:
                // Top three toggles on its own and does not touch the selection of top one or top
                // two.
                ivTopThree.setSelected(!ivTopThree.isSelected());
                ivTopThreePre.setVisibility(ivTopThree.isSelected() ? View.VISIBLE : View.INVISIBLE);
                if (ivTopThree.isSelected()) {
                    rotate(ivTopThreePre, 3, 0, 90);
                    // nextInt(3) gives 0 to 2 for the effect type and nextInt(2) gives 0 or 1 for
                    // the drawable list. For example, 2 and 0 play the five d drawables through
                    // playThreeMagicAnimations.
                    int magicTypeIndex = random.nextInt(3);
                    int magicIdIndex = random.nextInt(2);
                    if (magicTypeIndex == 0) {
                        playOneMagicAnimations(magicDrawableIds[0][magicIdIndex]);
                    } else if (magicTypeIndex == 1) {
                        playTwoMagicAnimations(magicDrawableIds[1][magicIdIndex]);
                    } else {
                        playThreeMagicAnimations(magicDrawableIds[2][magicIdIndex]);
                    }
                } else {
                    // Deselecting cancels the shared ParticlePlayer's effects and ends the key 3
                    // rotation, so the next selection builds a fresh one.
                    ParticlePlayer.getInstance().cancel();
                    stopAnimation(3);
                }
                break;
            case R.id.iv_back:
                // Back only shows the ad here; what happens afterwards is left to MusicAdListener.
                AdManager.showAd(this, false, new MusicAdListener(this));
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (musicActionListener != null) {
            // Focus changes are forwarded only after the activity's own handling has run.
            musicActionListener.onWindowFocusChanged(hasFocus);
        }
    }

    public void setMusicActionListener(OnMusicActionListener musicActionListener) {
        this.musicActionListener = musicActionListener;
    }

    /**
     * Starts the fade immediately and hands back the running animator for the caller to observe.
     */
    private ObjectAnimator fadeOut(View target) {
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(target, "alpha", 1f, 0f);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setDuration(800);
        fadeOut.start();
        return fadeOut;
    }

    private void shake(View target, int type) {
        List<Animator> animatorList = new ArrayList<>();
        // Horizontal sway of ±15 px every 800 ms combined with vertical jitter of ±2 px every 300
        // ms. Both repeat forever, so the set only stops through stopAnimation or onDestroy.
        ObjectAnimator translation = ObjectAnimator.ofFloat(target,
                "translationX", -15f, 15.0f, -15.0f);
        translation.setDuration(800L);
        translation.setRepeatCount(ValueAnimator.INFINITE);
        animatorList.add(translation);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(target,
                "translationY", -2f, 2.0f, -2.0f);
        translationY.setDuration(300L);
        translationY.setRepeatCount(ValueAnimator.INFINITE);
        animatorList.add(translationY);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorList);
        animatorSet.setStartDelay(20);
        animatorSet.start();
        // Stored so that stopAnimation(type) and onDestroy can reach this set later.
        animatorSets.put(type, animatorSet);
    }

    private void rotate(View target, int type, float minAngle, float maxAngle) {
        // Returns early while the set for this key is running, so repeated selects do not stack a
        // second rotation on the same view.
        AnimatorSet as = animatorSets.get(type);
        if (as != null && as.isStarted()) {
            return;
        }
        ObjectAnimator start = ObjectAnimator.ofFloat(target, "rotation", 0, maxAngle, minAngle);
        ObjectAnimator preloader = ObjectAnimator.ofFloat(target, "rotation", minAngle, maxAngle, minAngle);
        preloader.setRepeatCount(ValueAnimator.INFINITE);
        preloader.setRepeatMode(ValueAnimator.REVERSE);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(start).after(preloader);
        animatorSet.setStartDelay(20);
        animatorSet.setInterpolator(new LinearInterpolator());
        // The set's duration is applied to each child animator, so each rotation leg lasts 2500 ms
        // regardless of angle.
        animatorSet.setDuration(2500);
        animatorSet.start();
        animatorSets.put(type, animatorSet);
    }


    private void stopAnimation(int type) {
        // end() stops the set and removal clears the key. Calling this for a key with nothing
        // stored does nothing.
        AnimatorSet as = animatorSets.get(type);
        if (as != null) {
            as.end();
            animatorSets.remove(type);
        }
    }

    private void playOneMagicAnimations(@NonNull int[] ids) {
        for (int resId : ids) {
            // Plays every drawable in the list with the same fixed arguments, so one click fires
            // as many particle effects as the list has entries.
            particlePlayer.playMagicAnimationOne(this, resId, parentView, 5, 3000, 1);
        }
    }

    private void playTwoMagicAnimations(@NonNull int[] ids) {
        for (int resId : ids) {
            particlePlayer.playMagicAnimationTwo(this, resId, parentView, 5, 3000, 1);
        }
    }


    private void playThreeMagicAnimations(@NonNull int[] ids) {
        for (int resId : ids) {
            // Unlike the other two variants, this one receives the activity's Random along with
            // its own fixed arguments.
            particlePlayer.playMagicAnimationThree(this, random, resId, parentView, 2, 4000, 1);
        }
    }

    /**
     * 初始化TopView选中状态
     */
    public void initTopView() {
        // Resets only the selection flags and overlay visibility of top one and top two; rotations
        // stored under keys 1 and 2 are left as they are.
        ivTopOne.setSelected(false);
        ivTopTwo.setSelected(false);
        ivTopOnePre.setVisibility(View.INVISIBLE);
        ivTopTwoPre.setVisibility(View.INVISIBLE);
    }

    public void setTopOneView(boolean isShow) {
        // Lets callers set top one's state without the click sound or a listener callback.
        selectTopOne(isShow);
    }

    public void setTopTwoView(boolean isShow) {
        selectTopTwo(isShow);
    }

    private void selectTopOne(boolean selected) {
        // Selecting one always clears top two and hides its overlay. When one becomes selected, it
        // ends key 2 and starts its own ±45° rotation under key 1. Otherwise it hides its overlay
        // and ends key 1.
        ivTopOne.setSelected(selected);
        ivTopTwo.setSelected(false);
        ivTopTwoPre.setVisibility(View.INVISIBLE);
        if (ivTopOne.isSelected()) {
            stopAnimation(2);
            ivTopOnePre.setVisibility(View.VISIBLE);
            rotate(ivTopOnePre, 1, -45, 45);
        } else {
            ivTopOnePre.setVisibility(View.INVISIBLE);
            stopAnimation(1);
        }
    }

    private void selectTopTwo(boolean selected) {
        ivTopTwo.setSelected(selected);
        // Mirror of selectTopOne with the keys swapped: top one is cleared, key 1 is ended, and
        // top two rotates under key 2.
        ivTopOne.setSelected(false);
        ivTopOnePre.setVisibility(View.INVISIBLE);
        if (ivTopTwo.isSelected()) {
            stopAnimation(1);
            ivTopTwoPre.setVisibility(View.VISIBLE);
            rotate(ivTopTwoPre, 2, -45, 45);
        } else {
            ivTopTwoPre.setVisibility(View.INVISIBLE);
            stopAnimation(2);
        }
    }


}
