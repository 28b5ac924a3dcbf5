// Stand-in for the Leonids particle library (not served here): scale going from the initial to the
// final value between startMilis and endMilis of a particle's life.
package com.plattysoft.leonids.modifiers;

import com.plattysoft.leonids.ParticleSystem;

public class ScaleModifier implements ParticleModifier {
    private final float initialValue;
    private final float finalValue;
    private final long startMilis;
    private final long endMilis;

    public ScaleModifier(float initialValue, float finalValue, long startMilis, long endMilis) {
        this.initialValue = initialValue;
        this.finalValue = finalValue;
        this.startMilis = startMilis;
        this.endMilis = endMilis;
    }

    @Override
    public void apply(ParticleSystem.Particle particle, long milis) {
        float f = Math.max(0f, Math.min(1f, (milis - startMilis) / (float) (endMilis - startMilis)));
        particle.scale = initialValue + (finalValue - initialValue) * f;
    }
}
