/*
 * Runs the main menu: a looping background track, floating and pulsing decorations, a timer that
 * swaps background images, and instrument buttons that each show an ad. The gift entry view from
 * GiftAd is placed in a container and a gift-list load is started. Music and animations follow the
 * lifecycle. onResume starts the music unless it is muted, starts the timer and builds new
 * animators, and onPause pauses and cancels all of them, so animators never run past a pause. The
 * back key opens a rating dialog instead of leaving.
 */
package com.quavizo;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bratelio.android.core.BrateLio;
import com.quavizo.base.BaseActivity;
import com.quavizo.utils.ParticlePlayer;
import com.quavizo.utils.Player;
import com.quavizo.utils.SoundPoolUtils;
import com.quavizo.utils.TimerUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MainActivity extends BaseActivity implements TimerUtils.OnTimerActionListener {
    @BindView(R.id.parent_view)
    ConstraintLayout parentView;
    @BindView(R.id.iv_main_bg_cover1)
    ImageView ivMainBgCover1;
    @BindView(R.id.iv_float_view1)
    ImageView ivFloatView1;
    @BindView(R.id.iv_float_view2)
    ImageView ivFloatView2;
    @BindView(R.id.iv_float_view3)
    ImageView ivFloatView3;
    @BindView(R.id.iv_float_view4)
    ImageView ivFloatView4;
    @BindView(R.id.iv_piano_hand_top)
    ImageView ivPianoHandTop;
    @BindView(R.id.iv_piano_top)
    ImageView ivPianoTop;
    @BindView(R.id.iv_drum_top)
    ImageView ivDrumTop;
    @BindView(R.id.iv_guitar_top)
    ImageView ivGuitarTop;
    @BindView(R.id.iv_harp_top)
    ImageView ivHarpTop;
    @BindView(R.id.iv_speaker_top)
    ImageView ivSpeakerTop;
    @BindView(R.id.iv_clarinet_top)
    ImageView ivClarinetTop;
    @BindView(R.id.iv_stop_music)
    ImageView ivStopMusic;
    @BindView(R.id.iv_float_view5)
    ImageView ivFloatView5;
    @BindView(R.id.iv_float_view6)
    ImageView ivFloatView6;
    @BindView(R.id.iv_float_view7)
    ImageView ivFloatView7;
    @BindView(R.id.iv_float_view8)
    ImageView ivFloatView8;

    private Player player;
    private SoundPoolUtils soundPool;
    private TimerUtils timer;
    private Random random;
    private ObjectAnimator pulseAnimator;
    /**
     * Holds every bobbing set and pulse started since the last cancel; both kinds share the
     * Animator type.
     */
    private List<Animator> animatorSets = new ArrayList<>();

    /**
     * Cancels and forgets every running animator, so the next onResume starts from an empty list.
     * It depends on onResume having run startFloatAnimations, which assigns pulseAnimator; that
     * pulse is also in the list.
     */
    private void cancelAnimations(){
        for (Animator animator : animatorSets) {
            animator.cancel();
        }
        animatorSets.clear();
        pulseAnimator.cancel();
    }

    final void exitApp(){
        finish();
    }


    /**
     * requestEach emits one result for each permission, and every result is passed to
     * PermissionResultListener.
     */
    private void requestPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .requestEach(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.INTERNET)
                .subscribe(new PermissionResultListener(this));
    }

    /**
     * Called on every resume. Each call builds new animators with staggered start delays, so
     * cancelAnimations has to run between calls.
     */
    private void startFloatAnimations(){
        startBobbing(ivPianoTop, 100, 1000, 1500);
        startBobbing(ivDrumTop, 300, 800, 2000);

        startBobbing(ivHarpTop, 500, 1200, 1000);
        startBobbing(ivPianoHandTop, 700, 500, 1500);
        startBobbing(ivGuitarTop, 900, 600, 1800);
        startBobbing(ivSpeakerTop, 1100, 300, 2000);

        startBobbing(ivSpeakerTop, 1300, 1400, 2400);
        startBobbing(ivClarinetTop, 1500, 1100, 2500);

        startBobbing(ivFloatView1, 800, 1700, 2500);
        startBobbing(ivFloatView2, 1300, 1500, 2000);
        startBobbing(ivFloatView3, 1000, 1200, 2200);

        startPulse(ivFloatView4, 300, 1000);
        startPulse(ivFloatView5, 200, 1200);
        startPulse(ivFloatView6, 600, 1500);
        startPulse(ivFloatView7, 800, 1400);
        startPulse(ivFloatView8, 500, 1600);
    }

    @Override
    public void onBackPressed() {
        // Back does not finish the activity; it shows the quit rating dialog with a listener bound
        // to this activity.
        RateDialog.showQuitRate(this, new RateQuitListener(this));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // The gift view has to exist before getGiftView is added to the container on the next
        // line.
        GiftAd.init(this);
        ((FrameLayout) findViewById(R.id.iv_gift)).addView(GiftAd.getGiftView());
        BrateLio.loadGiftAd(this, new GiftListListener());
        random = new Random();

        parentView.setBackgroundResource(R.drawable.main_bg1);
        ivMainBgCover1.setImageResource(R.drawable.main_bg_cover1_3);

        // Completion is reported to onTimerComplete; the timer is started in onResume and stopped
        // in onPause.
        timer = new TimerUtils();
        timer.setTimerActionListener(this);
        timer.setPeriod(1000);

        // Shared instance: set up here and released in onDestroy.
        soundPool = SoundPoolUtils.getInstance();
        soundPool.init();

        player = new Player();
        player.playMusic("main_bg.ogg", true, true);
        requestPermissions();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        soundPool.release();
        player.stop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.pause();
        timer.stopTimer();

        // Runs after the player and timer stop, so onResume can start a fresh set.
        cancelAnimations();

        // Reports the pause to Umeng analytics, paired with the onResume call.
        MobclickAgent.onPause( this );
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A selected stop button marks the music as muted, so the track resumes only when the
        // button is not selected.
        if (!ivStopMusic.isSelected()){
            player.start();
        }
        timer.startTimer(parentView);

        startFloatAnimations();
        MobclickAgent.onResume( this );
    }

    @Override
    public void onTimerStart() {
    }

    @Override
    public void onTimerComplete() {

        // nextInt(2) gives 0 or 1, and 0 picks main_bg1 while 1 picks main_bg2. nextInt(3) below
        // gives 0, 1 or 2, which map to covers 1_1, 1_2 and 1_3 in that order.
        int bg = random.nextInt(2);
        parentView.setBackgroundResource(bg == 0 ? R.drawable.main_bg1 : R.drawable.main_bg2);

        int cover = random.nextInt(3);
        if (cover == 0){
            ivMainBgCover1.setImageResource(R.drawable.main_bg_cover1_1);
        }else if (cover == 1){
            ivMainBgCover1.setImageResource(R.drawable.main_bg_cover1_2);
        }else {
            ivMainBgCover1.setImageResource(R.drawable.main_bg_cover1_3);
        }
    }

    /**
     * Each click first plays the click sound and a particle burst from the view, then acts on the
     * id 500 ms later; ids with no case below get only these effects.
     */
    @OnClick({2131165385, 2131165312, 2131165363, 2131165303, 2131165323, 2131165354, 2131165318, 2131165384,
            2131165301})
    public void onViewClicked(View view) {
        soundPool.play();
        ParticlePlayer.getInstance().playSpread(this, R.drawable.ic_main_click, view, 20, 500, 12);
        // The lambda captures view, and the switch reads its id when the delay ends.
        new Handler().postDelayed(() -> {
            switch (view.getId()) {
                case R.id.iv_stop_music: {
                    // Toggles selection, which also serves as the mute flag read in onResume.
                    ivStopMusic.setSelected(!ivStopMusic.isSelected());
                    if (ivStopMusic.isSelected()) {
                        player.pause();
                    } else {
                        player.start();
                    }
                    break;
                }
                case R.id.iv_piano_top:{
                    // Every instrument button goes through an ad, and each listener handles what
                    // follows for its mode.
                    AdManager.showAd(this, false, new MusicModePianoAdListener(this));
                    break;
                }
                case R.id.iv_drum_top:{
                    AdManager.showAd(this, false, new MusicModeDrumAdListener(this));
                    break;
                }
                case R.id.iv_piano_hand_top:{
                    AdManager.showAd(this, false, new MusicModePianoHandAdListener(this));
                    break;
                }
                case R.id.iv_guitar_top:{
                    AdManager.showAd(this, false, new MusicModeGuitarAdListener(this));
                    break;
                }
                case R.id.iv_harp_top:{
                    AdManager.showAd(this, false, new MusicModeHarpAdListener(this));
                    break;
                }
                case R.id.iv_speaker_top:{
                    AdManager.showAd(this, false, new MusicModeSpeakerAdListener(this));
                    break;
                }
                case R.id.iv_clarinet_top:{
                    AdManager.showAd(this, false, new MusicModeClarinetAdListener(this));
                    break;
                }
            }

        }, 500);
    }

    /**
     * Scales the view from 0.5 up to 1 and back, repeating forever. Each pulse is recorded so
     * cancelAnimations can stop it; the pulseAnimator field holds the most recent one.
     */
    private void startPulse(View imageView, int delay, int dur) {
        // The keyframes 0.5, 1 and 0.5 are evenly spaced, so with dur 1000 the view grows for
        // about 500 ms and then shrinks for 500 ms.
        pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(imageView,
                PropertyValuesHolder.ofFloat("scaleX", 0.5f, 1f, 0.5f),
                PropertyValuesHolder.ofFloat("scaleY", 0.5f, 1f, 0.5f));
        pulseAnimator.setDuration(dur);
        pulseAnimator.setStartDelay(delay);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);

        pulseAnimator.start();
        animatorSets.add(pulseAnimator);
    }

    /**
     * Sways the view 1 px either way sideways over durX and 6 px either way vertically over durY,
     * both forever, starting after delay ms. Because the two periods differ, the path repeats only
     * at their common multiple: with durX 1000 and durY 1500 the motions line up every 3000 ms.
     * The set is added to animatorSets so cancelAnimations can stop it.
     */
    private void startBobbing(View imageView, int delay, int durX, int durY) {
        List<Animator> animatorList = new ArrayList<>();
        ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "translationX", -1, 1, -1);
        animator.setDuration(durX);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animatorList.add(animator);

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(imageView, "translationY", -6, 6, -6);
        animator2.setDuration(durY);
        animator2.setRepeatCount(ValueAnimator.INFINITE);
        animatorList.add(animator2);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorList);
        animatorSet.setStartDelay(delay);
        animatorSet.start();
        animatorSets.add(animatorSet);
    }
}
