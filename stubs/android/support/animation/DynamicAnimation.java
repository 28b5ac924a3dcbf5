// Stand-in for the support library's dynamic-animation module (not served here): the members the app
// calls. The animation is stepped on the main looper about every 16 ms and sets the view property.
package android.support.animation;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Property;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class DynamicAnimation {
    public static final Property<View, Float> TRANSLATION_Y = View.TRANSLATION_Y;

    public interface OnAnimationUpdateListener {
        void onAnimationUpdate(DynamicAnimation animation, float value, float velocity);
    }

    private static final long FRAME = 16;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnAnimationUpdateListener> listeners = new ArrayList<>();
    private final View view;
    private final Property<View, Float> property;
    float value;
    float velocity;
    private boolean startValueSet;
    private boolean running;
    private boolean firstFrame;
    private long lastFrame;

    DynamicAnimation(View view, Property<View, Float> property) {
        this.view = view;
        this.property = property;
    }

    public DynamicAnimation addUpdateListener(OnAnimationUpdateListener listener) {
        listeners.add(listener);
        return this;
    }

    public DynamicAnimation setStartValue(float startValue) {
        value = startValue;
        startValueSet = true;
        return this;
    }

    /**
     * Unlike the library, whose start() throws when called off the main thread, this stub starts
     * from any thread.
     */
    public void start() {
        if (running)
            return;
        running = true;
        if (!startValueSet)
            value = property.get(view);
        velocity = 0;
        firstFrame = true;
        handler.post(frame);
    }

    /** Advances the motion by ms milliseconds; true once it has come to rest. */
    abstract boolean step(long ms);

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            // The first frame shows the start value unchanged.
            boolean done = !firstFrame && step(now - lastFrame);
            firstFrame = false;
            lastFrame = now;
            property.set(view, value);
            for (OnAnimationUpdateListener listener : new ArrayList<>(listeners))
                listener.onAnimationUpdate(DynamicAnimation.this, value, velocity);
            if (done) {
                running = false;
                startValueSet = false;
            } else {
                handler.postDelayed(this, FRAME);
            }
        }
    };
}
