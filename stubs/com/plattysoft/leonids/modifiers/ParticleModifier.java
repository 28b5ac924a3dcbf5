// Stand-in for the Leonids particle library (not served here): a change applied to a particle by
// its age.
package com.plattysoft.leonids.modifiers;

import com.plattysoft.leonids.ParticleSystem;

public interface ParticleModifier {
    void apply(ParticleSystem.Particle particle, long milis);
}
