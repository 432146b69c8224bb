// Stand-in for Minecraft's ParticleManager (class_702): keeps the particles it is given.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_702 {
    /** Stand-in only: the particles added so far. */
    public final List<class_703> particles = new ArrayList<>();

    /** addParticle(Particle) */
    public void method_3058(class_703 particle) {
        particles.add(particle);
    }
}
