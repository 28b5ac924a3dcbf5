// Stand-in for the Leonids particle library (not served here): the members the app calls. Particles
// are ImageViews of the drawable in the activity's content frame, moved on the main looper.
package com.plattysoft.leonids;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import com.plattysoft.leonids.modifiers.ParticleModifier;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class ParticleSystem {
    private static final long FRAME = 16;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private final ViewGroup parent;
    private final int maxParticles;
    private final int drawableResId;
    private final long timeToLive;
    private final List<Particle> particles = new ArrayList<>();
    private final List<ParticleModifier> modifiers = new ArrayList<>();
    // speeds in px per ms, either by x/y components or by module and angle (degrees)
    private boolean speedByComponents;
    private float speedMinX, speedMaxX, speedMinY, speedMaxY;
    private float speedMin, speedMax;
    private int angleMin, angleMax;
    private float accelerationX, accelerationY;
    private float rotationSpeedMin, rotationSpeedMax;
    private int initialRotationMin, initialRotationMax;
    private float scaleMin = 1f, scaleMax = 1f;
    private long fadeOut;
    private Interpolator fadeOutInterpolator;
    // emitter area in the parent's coordinates
    private int minX, maxX, minY, maxY;
    private int particlesPerSecond;
    private long emitStart, emitEnd;
    private int emitted;
    private boolean running;

    public ParticleSystem(Activity activity, int maxParticles, int drawableResId, long timeToLive) {
        parent = (ViewGroup) activity.findViewById(android.R.id.content);
        this.maxParticles = maxParticles;
        this.drawableResId = drawableResId;
        this.timeToLive = timeToLive;
    }

    public ParticleSystem setAcceleration(float acceleration, int angle) {
        accelerationX = acceleration * (float) Math.cos(Math.toRadians(angle));
        accelerationY = acceleration * (float) Math.sin(Math.toRadians(angle));
        return this;
    }

    public ParticleSystem setSpeedByComponentsRange(float minX, float maxX, float minY, float maxY) {
        speedByComponents = true;
        speedMinX = minX;
        speedMaxX = maxX;
        speedMinY = minY;
        speedMaxY = maxY;
        return this;
    }

    public ParticleSystem setSpeedModuleAndAngleRange(float min, float max, int minAngle, int maxAngle) {
        speedByComponents = false;
        speedMin = min;
        speedMax = max;
        angleMin = minAngle;
        angleMax = maxAngle;
        return this;
    }

    public ParticleSystem setSpeedRange(float min, float max) {
        return setSpeedModuleAndAngleRange(min, max, 0, 360);
    }

    public ParticleSystem setRotationSpeedRange(float min, float max) {
        rotationSpeedMin = min;
        rotationSpeedMax = max;
        return this;
    }

    public ParticleSystem setRotationSpeed(float rotationSpeed) {
        return setRotationSpeedRange(rotationSpeed, rotationSpeed);
    }

    public ParticleSystem setInitialRotationRange(int min, int max) {
        initialRotationMin = min;
        initialRotationMax = max;
        return this;
    }

    public ParticleSystem setScaleRange(float min, float max) {
        scaleMin = min;
        scaleMax = max;
        return this;
    }

    public ParticleSystem setFadeOut(long milis, Interpolator interpolator) {
        fadeOut = milis;
        fadeOutInterpolator = interpolator;
        return this;
    }

    public ParticleSystem addModifier(ParticleModifier modifier) {
        modifiers.add(modifier);
        return this;
    }

    /** Emits from the view's edge or centre given by gravity until cancel(). */
    public void emitWithGravity(View emitter, int gravity, int particlesPerSecond) {
        setEmitter(emitter, gravity);
        startEmitting(particlesPerSecond, -1);
    }

    /** Emits from the screen point (x, y) for emittingTime ms. */
    public void emit(int x, int y, int particlesPerSecond, int emittingTime) {
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        minX = maxX = x - location[0];
        minY = maxY = y - location[1];
        startEmitting(particlesPerSecond, emittingTime);
    }

    public void oneShot(View emitter, int numParticles) {
        setEmitter(emitter, Gravity.CENTER);
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < numParticles && particles.size() < maxParticles; i++)
            spawn(now);
        run();
    }

    /**
     * Only stops emitting, so live particles run out their life; the library's cancel also ends
     * the animation and removes the particles on screen.
     */
    public void cancel() {
        particlesPerSecond = 0;
    }

    private void setEmitter(View emitter, int gravity) {
        int[] location = new int[2];
        int[] parentLocation = new int[2];
        emitter.getLocationOnScreen(location);
        parent.getLocationOnScreen(parentLocation);
        minX = location[0] - parentLocation[0];
        minY = location[1] - parentLocation[1];
        maxX = minX + emitter.getWidth();
        maxY = minY + emitter.getHeight();
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (horizontal == Gravity.LEFT)
            maxX = minX;
        else if (horizontal == Gravity.RIGHT)
            minX = maxX;
        else if (horizontal == Gravity.CENTER_HORIZONTAL)
            minX = maxX = (minX + maxX) / 2;
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        if (vertical == Gravity.TOP)
            maxY = minY;
        else if (vertical == Gravity.BOTTOM)
            minY = maxY;
        else if (vertical == Gravity.CENTER_VERTICAL)
            minY = maxY = (minY + maxY) / 2;
    }

    private void startEmitting(int particlesPerSecond, long emittingTime) {
        this.particlesPerSecond = particlesPerSecond;
        emitted = 0;
        emitStart = SystemClock.uptimeMillis();
        emitEnd = emittingTime < 0 ? Long.MAX_VALUE : emitStart + emittingTime;
        run();
    }

    private void run() {
        if (!running) {
            running = true;
            handler.post(frame);
        }
    }

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            if (particlesPerSecond > 0) {
                // the first particle leaves at once, the rest at the rate
                long due = 1 + (Math.min(now, emitEnd) - emitStart) * particlesPerSecond / 1000;
                for (; emitted < due; emitted++) {
                    if (particles.size() < maxParticles)
                        spawn(now);
                }
                if (now >= emitEnd)
                    particlesPerSecond = 0;
            }
            for (Iterator<Particle> it = particles.iterator(); it.hasNext(); ) {
                Particle particle = it.next();
                if (!particle.update(now - particle.born)) {
                    parent.removeView(particle.view);
                    it.remove();
                }
            }
            if (particlesPerSecond > 0 || !particles.isEmpty())
                handler.postDelayed(this, FRAME);
            else
                running = false;
        }
    };

    private float range(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }

    private void spawn(long now) {
        Particle particle = new Particle(now);
        parent.addView(particle.view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        particle.update(0);
        particles.add(particle);
    }

    /** One live particle; modifiers set its alpha (0-255) and scale for the current time. */
    public final class Particle {
        public int alpha;
        public float scale;
        final ImageView view;
        final long born;
        private final float x, y, speedX, speedY, initialScale, rotation, rotationSpeed;

        Particle(long born) {
            this.born = born;
            view = new ImageView(parent.getContext());
            view.setImageResource(drawableResId);
            x = range(minX, maxX);
            y = range(minY, maxY);
            if (speedByComponents) {
                speedX = range(speedMinX, speedMaxX);
                speedY = range(speedMinY, speedMaxY);
            } else {
                float speed = range(speedMin, speedMax);
                double angle = Math.toRadians(range(angleMin, angleMax));
                speedX = speed * (float) Math.cos(angle);
                speedY = speed * (float) Math.sin(angle);
            }
            initialScale = range(scaleMin, scaleMax);
            rotation = range(initialRotationMin, initialRotationMax);
            rotationSpeed = range(rotationSpeedMin, rotationSpeedMax);
        }

        /** Places the particle t ms into its life; false once its time to live is over. */
        boolean update(long t) {
            if (t >= timeToLive)
                return false;
            alpha = 255;
            scale = initialScale;
            for (ParticleModifier modifier : modifiers)
                modifier.apply(this, t);
            if (t > timeToLive - fadeOut)
                alpha = (int) (alpha * (1 - fadeOutInterpolator.getInterpolation((t - timeToLive + fadeOut) / (float) fadeOut)));
            // centred on its position; motion in px per ms, rotation in degrees per second
            view.setTranslationX(x + speedX * t + accelerationX * t * t / 2 - view.getDrawable().getIntrinsicWidth() / 2f);
            view.setTranslationY(y + speedY * t + accelerationY * t * t / 2 - view.getDrawable().getIntrinsicHeight() / 2f);
            view.setRotation(rotation + rotationSpeed * t / 1000);
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setAlpha(alpha / 255f);
            return true;
        }
    }
}
