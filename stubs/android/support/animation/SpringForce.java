// Stand-in for the support library's dynamic-animation module (not served here): spring settings.
package android.support.animation;

/**
 * Setters here take any value; the library's setters throw for negative settings.
 */
public final class SpringForce {
    public static final float STIFFNESS_VERY_LOW = 50f;
    public static final float DAMPING_RATIO_MEDIUM_BOUNCY = 0.5f;

    final float finalPosition;
    float stiffness = 1500f;
    float dampingRatio = DAMPING_RATIO_MEDIUM_BOUNCY;

    public SpringForce(float finalPosition) {
        this.finalPosition = finalPosition;
    }

    public SpringForce setStiffness(float stiffness) {
        this.stiffness = stiffness;
        return this;
    }

    public SpringForce setDampingRatio(float dampingRatio) {
        this.dampingRatio = dampingRatio;
        return this;
    }
}
