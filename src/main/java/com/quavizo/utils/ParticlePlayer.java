/*
 * Plays particle effects through the Leonids ParticleSystem, plus property animations on views.
 * The three magic effects each build a continuous emitter on a view edge and keep it in
 * particleSystems, keyed by drawable ID, so that cancel() can stop them later. The two spread
 * effects are not kept. The two view animations run an ObjectAnimator on the given view and report
 * to the caller's listener.
 */
package com.quavizo.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.support.annotation.DrawableRes;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.plattysoft.leonids.ParticleSystem;
import com.plattysoft.leonids.modifiers.AlphaModifier;
import com.plattysoft.leonids.modifiers.ScaleModifier;

import java.lang.ref.WeakReference;
import java.util.Random;

public class ParticlePlayer {
    private static volatile WeakReference<ParticlePlayer> instance;
    private SparseArray<ParticleSystem> particleSystems = new SparseArray<>();

    private ParticlePlayer() {
    }

    public static ParticlePlayer getInstance() {
        // The instance is held weakly, so once no caller keeps it, it can be collected, and the
        // next call builds a fresh one with an empty map.
        if (instance == null || instance.get() == null) {
            instance = new WeakReference<>(new ParticlePlayer());
        }
        return instance.get();
    }

    public void cancel() {
        // Stops every stored emitter and then empties the map. Effects from playSpread and
        // playPointSpread are never stored, so this does not touch them.
        for (int i = 0; i < this.particleSystems.size(); i++) {
            this.particleSystems.valueAt(i).cancel();
        }
        this.particleSystems.clear();
    }

    public void playMagicAnimationOne(Activity activity, @DrawableRes int drawableId, View emitterView, int maxParticles, int ttl, int emissionRate) {
        ParticleSystem particleSystem = new ParticleSystem(activity, maxParticles, drawableId, ttl);
        // Angle 90 points down the screen, so particles fall and slowly speed up. The components
        // give no sideways speed and a downward speed between 0.05 and 0.1.
        particleSystem.setAcceleration(0.00013f, 90);
        particleSystem.setSpeedByComponentsRange(0.0f, 0.0f, 0.05f, 0.1f);
        particleSystem.setRotationSpeedRange(90.0f, 180.0f);
        particleSystem.setFadeOut(200, new AccelerateInterpolator());
        // Particles start from the emitter view's top edge.
        particleSystem.emitWithGravity(emitterView, Gravity.TOP, emissionRate);
        // A second effect with the same drawable replaces this entry, after which cancel() can no
        // longer reach the earlier emitter.
        this.particleSystems.put(drawableId, particleSystem);
    }

    public void playMagicAnimationThree(Activity activity, Random random, @DrawableRes int drawableId, View emitterView, int maxParticles, int ttl, int emissionRate) {
        // nextInt(15) yields 0 to 14. The acceleration angle is therefore 0 to 14 degrees, and the
        // initial rotation starts between -15 and -1 and ends between 0 and 14.
        int accelerationNoise = random.nextInt(15);
        int initialRotationRangeStart = random.nextInt(15) - 15;
        int initialRotationRangeEnd = random.nextInt(15);
        ParticleSystem particleSystem = new ParticleSystem(activity, maxParticles, drawableId, ttl);
        // The negative y range sends particles upward at 0.08 to 0.1, while x drifts between -0.08
        // and 0.05.
        particleSystem.setSpeedByComponentsRange(-0.08f, 0.05f, -0.1f, -0.08f);
        particleSystem.setAcceleration(0.00001f, accelerationNoise);
        particleSystem.setInitialRotationRange(initialRotationRangeStart, initialRotationRangeEnd);
        // Alpha falls from 255 to 0 between 1000 ms and ttl, while scale grows from half to full
        // size over the whole lifetime.
        particleSystem.addModifier(new AlphaModifier(255, 0, 1000, ttl));
        particleSystem.addModifier(new ScaleModifier(0.5f, 1.0f, 0, ttl));
        // Emission starts from the emitter view's bottom edge.
        particleSystem.emitWithGravity(emitterView, Gravity.BOTTOM, emissionRate);
        this.particleSystems.put(drawableId, particleSystem);
    }

    public void playMagicAnimationTwo(Activity activity, @DrawableRes int drawableId, View emitterView, int maxParticles, int ttl, int emissionRate) {
        ParticleSystem particleSystem = new ParticleSystem(activity, maxParticles, drawableId, ttl);
        // Speeds of 0 to 0.2 at angles of 0 to 135 degrees spread particles from rightward round
        // to down-left. A weak downward pull is added on top.
        particleSystem.setSpeedModuleAndAngleRange(0.0f, 0.2f, 0, 135);
        particleSystem.setRotationSpeed(144.0f);
        particleSystem.setAcceleration(1.7E-5f, 90);
        particleSystem.emitWithGravity(emitterView, Gravity.TOP, emissionRate);
        this.particleSystems.put(drawableId, particleSystem);
    }

    public void playMusicAnimation(View view, Animator.AnimatorListener listener) {
        // Lifts the view 400 px, shrinks it to 30% and fades it out over 2000 ms, slowing down
        // towards the end.
        PropertyValuesHolder pvhTranslateY = PropertyValuesHolder.ofFloat("translationY", 0.0f, -400.0f);
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.3f);
        ObjectAnimator phase1 = ObjectAnimator.ofPropertyValuesHolder(view, pvhTranslateY, pvhScaleX, PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.3f), PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f));
        // It repeats forever, so the listener's end callback never fires unless the animation is
        // cancelled.
        phase1.setRepeatCount(ValueAnimator.INFINITE);
        phase1.setInterpolator(new DecelerateInterpolator());
        phase1.setDuration(2000).start();
        phase1.addListener(listener);
    }

    public void playPointSpread(Activity activity, @DrawableRes int drawableId, int x, int y, int maxParticles, int ttl, int particlesPerSecond) {
        // Emits from this screen point at particlesPerSecond for ttl ms. The system is not stored,
        // so cancel() cannot stop it.
        new ParticleSystem(activity, maxParticles, drawableId, ttl).setScaleRange(0.5f, 1.0f).setSpeedRange(0.1f, 0.25f).setRotationSpeedRange(90.0f, 180.0f).setFadeOut(200, new AccelerateInterpolator()).emit(x, y, particlesPerSecond, ttl);
    }

    public void playSpread(Activity activity, @DrawableRes int drawableId, View emitterView, int maxParticles, int ttl, int particlesPerSecond) {
        // Fires a single burst, using particlesPerSecond as the particle count. Like
        // playPointSpread, it is not stored.
        new ParticleSystem(activity, maxParticles, drawableId, ttl).setScaleRange(0.5f, 1.0f).setSpeedRange(0.1f, 0.25f).setRotationSpeedRange(90.0f, 180.0f).setFadeOut(200, new AccelerateInterpolator()).oneShot(emitterView, particlesPerSecond);
    }

    public void playStarAnimation(View view, Animator.AnimatorListener listener) {
        // Slides the view 10 px left while it grows from 30% to full size. At the same time
        // rotationX tilts to 30 degrees and back and alpha dips to 0.3 and back, all in one 2000
        // ms run.
        PropertyValuesHolder pvhTranslateX = PropertyValuesHolder.ofFloat("translationX", 0.0f, -10.0f);
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat("scaleX", 0.3f, 1.0f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, pvhTranslateX, pvhScaleX, PropertyValuesHolder.ofFloat("scaleY", 0.3f, 1.0f), PropertyValuesHolder.ofFloat("rotationX", 0.0f, 30.0f, 0.0f), PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.3f, 1.0f));
        animator.setDuration(2000).start();
        animator.addListener(listener);
    }
}
