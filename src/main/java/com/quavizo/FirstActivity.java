/*
 * Runs an intro screen in which nine letter views spring up from below the screen in a fast
 * stagger. Two images are then added and spring in the same way. When the second image's spring
 * reports the screen-height value, a countdown and looping sway animations start. Countdown ticks
 * swap the first image's drawable, and when the countdown ends an ad is shown. Springs, images and
 * sway sets are kept in fields because delayed callbacks and onDestroy reach them after onCreate
 * returns.
 */
package com.quavizo;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.animation.DynamicAnimation;
import android.support.animation.SpringAnimation;
import android.support.animation.SpringForce;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.quavizo.base.BaseActivity;
import com.quavizo.utils.ConstraintLayoutHelper;
import com.quavizo.utils.CountDown;
import com.quavizo.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class FirstActivity extends BaseActivity implements CountDown.TimeUpCallbacks {
    @BindView(R.id.parent_view)
    ConstraintLayout parentView;
    /**
     * Bound in the order listed, which is also the order the letters start in and the order that
     * sets their stagger delays.
     */
    @BindViews({R.id.iv_letter1, R.id.iv_letter2, R.id.iv_letter3, R.id.iv_letter4, R.id.iv_letter5, R.id.iv_letter6
            , R.id.iv_letter7, R.id.iv_letter8, R.id.iv_letter9})
    List<View> mViews;
    private ConstraintLayoutHelper layoutHelper;
    /**
     * Holds one spring per letter, in mViews order; a spring's index here sets its start delay and
     * marks which letter is last.
     */
    private ArrayList<SpringAnimation> springAnimations = new ArrayList<>();
    /**
     * firstImage and secondImage stay null until showLayerImages adds them; onTimeTick reads
     * firstImage, and the countdown that calls it is created only after firstImage is assigned.
     */
    private ImageView firstImage;
    private ImageView secondImage;
    private SpringAnimation firstSpring;
    private SpringAnimation secondSpring;
    /**
     * Holds every sway set started, so onDestroy can cancel them.
     */
    private List<AnimatorSet> floatAnimations = new ArrayList<>();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        // Has to run before parentView or mViews are read below.
        ButterKnife.bind(this);
        // The ad manager is set up here, before onTimeUp can ask it to show an ad.
        AdManager.init(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", 60);
        layoutHelper = new ConstraintLayoutHelper(parentView);

        // Each createSpringAnimation call also moves its letter down by the screen height, so
        // every letter is hidden below before any spring runs.
        for (View v : mViews) {
            SpringAnimation springAnimation = createSpringAnimation(v);
            springAnimations.add(springAnimation);
        }

        // letters spring in one after another
        parentView.postDelayed(() -> {
            for (SpringAnimation springAnimation : springAnimations) {
                // The delay is index times 12 ms, so the first letter starts at once and the ninth
                // (index 8) at 96 ms, all after the outer 500 ms wait. indexOf returns the
                // spring's own slot because each entry is a distinct object.
                parentView.postDelayed(() -> {
                    springAnimation.start();

                    showLayerImages(springAnimation);
                }, springAnimations.indexOf(springAnimation) * 12);

            }
        }, 500);
    }

    /**
     * Every letter's start calls this, but only the call for the final spring passes the check.
     * With nine springs only index 8 matches, and the images appear 500 ms after that letter
     * starts.
     */
    private void showLayerImages(SpringAnimation springAnimation) {
        // only after the last letter has started
        if (springAnimations.indexOf(springAnimation) == springAnimations.size() - 1) {
            parentView.postDelayed(() -> {
                firstImage = addLayerImage(R.id.layout_first1, R.drawable.ic_first_01, 0.8f);
                secondImage = addLayerImage(R.id.layout_first2, R.drawable.music_loading_cover5, 0.4f);

                firstSpring = createSpringAnimation(firstImage);
                secondSpring = createSpringAnimation(secondImage);

                firstSpring.start();
                // value is the spring's current translationY. Its int part is compared with the
                // screen height, which is the start position set by createSpringAnimation, and a
                // match starts the countdown and both sway loops. The listener is attached before
                // start.
                secondSpring.addUpdateListener((animation, value, velocity) -> {
                    if ((int) value == DensityUtils.getDisplayMetrics(this).heightPixels) {
                        CountDown countDown = new CountDown(7L, 300L, 2);
                        countDown.setTimeUpListener(this);

                        countDown.start();

                        startFloatAnimation(firstImage);
                        startFloatAnimation(secondImage);
                    }
                });
                secondSpring.start();
            }, 500);
        }
    }

    /**
     * Moves the view down by one screen height and returns an unstarted spring that pulls
     * translationY back to 0, its laid-out spot. Very low stiffness with medium bouncy damping
     * gives a slow rise that overshoots and then settles.
     */
    @NonNull
    private SpringAnimation createSpringAnimation(View layout) {
        layout.setTranslationY(DensityUtils.getDisplayMetrics(this).heightPixels);
        SpringAnimation springAnimation = new SpringAnimation(layout, DynamicAnimation.TRANSLATION_Y, 0);
        springAnimation.getSpring().setStiffness(SpringForce.STIFFNESS_VERY_LOW);
        springAnimation.getSpring().setDampingRatio(SpringForce.DAMPING_RATIO_MEDIUM_BOUNCY);
        return springAnimation;
    }

    /**
     * Builds an ImageView with the given id and drawable, adds it to parentView and constrains it.
     * The id is set first because the constraint calls name the view by id. All four edges are
     * tied to the parent, so ver, used as the vertical bias, places the image: 0.8 sits low and
     * 0.4 a little above the middle.
     */
    private ImageView addLayerImage(@IdRes int imageID, @DrawableRes int resID, float ver) {
        ImageView imageView = new ImageView(this);
        imageView.setId(imageID);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        imageView.setImageResource(resID);
        parentView.addView(imageView);
        layoutHelper.begin()
                .bottomToBottomOf(imageView.getId(), parentView.getId())
                .topToTopOf(imageView.getId(), parentView.getId())
                .leftToLeftOf(imageView.getId(), parentView.getId())
                .rightToRightOf(imageView.getId(), parentView.getId())
                .verticalBias(imageView.getId(), ver)
                .commit();

        return imageView;
    }

    /**
     * Shows ic_first_01 when untilFinishedTime is 0 and ic_first_02 on every other tick.
     */
    @Override
    public void onTimeTick(int untilFinishedTime) {
        if (untilFinishedTime == 0) {
            firstImage.setImageResource(R.drawable.ic_first_01);
        } else {
            firstImage.setImageResource(R.drawable.ic_first_02);
        }
    }

    /**
     * Left empty and does not call super, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The float animations repeat forever, so they are cancelled with the screen.
        for (AnimatorSet animatorSet : floatAnimations) {
            animatorSet.cancel();
        }
    }

    /**
     * Called when the countdown ends; the outcome of the ad goes to FirstAdFinishListener.
     */
    @Override
    public void onTimeUp() {
        AdManager.showAd(this, false, new FirstAdFinishListener(this));
    }

    /**
     * Sways the view by 15 px horizontally every 800 ms and by 2 px vertically every 300 ms, both
     * repeating forever. The set is stored so that onDestroy can cancel it.
     */
    private void startFloatAnimation(View imageView) {
        List<Animator> animatorList = new ArrayList<>();
        ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "translationX", -15, 15, -15);
        animator.setDuration(800);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animatorList.add(animator);

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(imageView, "translationY", -2, 2, -2);
        animator2.setDuration(300);
        animator2.setRepeatCount(ValueAnimator.INFINITE);
        animatorList.add(animator2);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorList);
        animatorSet.setStartDelay(20);
        animatorSet.start();
        floatAnimations.add(animatorSet);
    }
}
