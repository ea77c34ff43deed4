// Stand-in for Minecraft's MinecraftClient (Yarn client/MinecraftClient): the one client, its player, world, window and particles.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;

public class class_310 {
    private static class_310 instance;

    public class_746 field_1724; // player (set by the host when the client joins)
    public class_638 field_1687; // world (set by the host when the client joins)
    public final class_327 field_1772 = new class_327(); // textRenderer
    public class_437 field_1755; // currentScreen
    /** The mouse; the host calls its onMouseScroll on a scroll. */
    public final class_312 mouse;
    /** The connection to the server; set by the host when the client joins. */
    public class_634 networkHandler;
    /** The live client particles; ticked by tickParticles. */
    public final List<class_703> particles = new ArrayList<>();

    private final class_1041 window;
    private final class_1071 skinProvider = new class_1071();

    /** Made once by the host; getInstance returns it from then on. */
    public class_310(int scaledWidth, int scaledHeight) {
        this.window = new class_1041(scaledWidth, scaledHeight);
        this.mouse = new class_312(this);
        instance = this;
    }

    // getInstance
    public static class_310 method_1551() {
        return instance;
    }

    // getWindow
    public class_1041 method_22683() {
        return window;
    }

    // setScreen: null closes the open screen
    public void method_1507(class_437 screen) {
        // The old screen gets no removed() call here, unlike the game, and null never opens a
        // title or death screen.
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, window.method_4486(), window.method_4502());
        }
    }

    // getNetworkHandler
    public class_634 method_1562() {
        return networkHandler;
    }

    // getSkinProvider
    public class_1071 method_1582() {
        return skinProvider;
    }

    /** Runs the task on the client thread: the host has one thread, which is this one, so it runs now. */
    public void execute(Runnable task) {
        task.run();
    }

    /** For the host: a particle effect reached this client; the factory registered for its type makes the particle. */
    public void spawnParticle(class_2394 effect, double x, double y, double z,
                              double velocityX, double velocityY, double velocityZ) {
        if (field_1687 == null) {
            return;
        }
        class_703 particle = ParticleFactoryRegistry.getInstance()
                .createParticle(effect, field_1687, x, y, z, velocityX, velocityY, velocityZ);
        if (particle != null) {
            particles.add(particle);
        }
    }

    /** For the host, once per client tick: every particle ticks, and the dead ones go. */
    public void tickParticles() {
        for (class_703 particle : new ArrayList<>(particles)) {
            particle.method_3070();
        }
        particles.removeIf(particle -> !particle.isAlive());
    }
}
