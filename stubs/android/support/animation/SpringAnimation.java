// Stand-in for the support library's dynamic-animation module (not served here): a damped spring
// (mass 1) pulling the property toward the final position of its SpringForce.
package android.support.animation;

import android.util.Property;
import android.view.View;

public class SpringAnimation extends DynamicAnimation {
    private SpringForce spring;

    public SpringAnimation(View view, Property<View, Float> property) {
        super(view, property);
    }

    public SpringAnimation(View view, Property<View, Float> property, float finalPosition) {
        super(view, property);
        spring = new SpringForce(finalPosition);
    }

    public SpringForce getSpring() {
        return spring;
    }

    public SpringAnimation setSpring(SpringForce force) {
        spring = force;
        return this;
    }

    @Override
    boolean step(long ms) {
        // semi-implicit Euler in 1 ms steps; velocity in units per second
        float damping = 2 * spring.dampingRatio * (float) Math.sqrt(spring.stiffness);
        for (long i = 0; i < ms; i++) {
            velocity += (-spring.stiffness * (value - spring.finalPosition) - damping * velocity) * 0.001f;
            value += velocity * 0.001f;
        }
        // Fixed settle thresholds here; the library derives them from the minimum visible change.
        if (Math.abs(velocity) < 10f && Math.abs(value - spring.finalPosition) < 0.5f) {
            value = spring.finalPosition;
            velocity = 0;
            return true;
        }
        return false;
    }
}
