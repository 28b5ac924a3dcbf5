// Stand-in for the Leonids particle library (not served here): alpha (0-255) going from the initial to
// the final value between startMilis and endMilis of a particle's life.
package com.plattysoft.leonids.modifiers;

import com.plattysoft.leonids.ParticleSystem;

public class AlphaModifier implements ParticleModifier {
    private final int initialValue;
    private final int finalValue;
    private final long startMilis;
    private final long endMilis;

    public AlphaModifier(int initialValue, int finalValue, long startMilis, long endMilis) {
        this.initialValue = initialValue;
        this.finalValue = finalValue;
        this.startMilis = startMilis;
        this.endMilis = endMilis;
    }

    @Override
    public void apply(ParticleSystem.Particle particle, long milis) {
        float f = Math.max(0f, Math.min(1f, (milis - startMilis) / (float) (endMilis - startMilis)));
        particle.alpha = (int) (initialValue + (finalValue - initialValue) * f);
    }
}
