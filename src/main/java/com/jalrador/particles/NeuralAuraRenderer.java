/*
 * Server-side aura for players above brain stage zero. It spawns a burst of cosmic sparkle
 * particles around the player through the world's particle broadcast. The count, colour and spread
 * box all grow with stage. PlayerTickHandler calls it on every fifth server tick for each online
 * player.
 */
package com.jalrador.particles;

import com.jalrador.JalraDor;
import com.jalrador.brain.BrainDataHolder;

import java.util.Random;

import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class NeuralAuraRenderer {

    private static final Random RANDOM = new Random();

    public static void tick(class_3222 player) {
        BrainDataHolder data = (BrainDataHolder) player;
        int stage = data.getBrainStage();
        if (stage <= 0) return;

        class_3218 world = player.method_51469();
        double px = player.method_23317(), py = player.method_23318(), pz = player.method_23321();

        int count;
        double spreadX = 0.3, spreadY = 0.8, spreadZ = 0.3;
        double r, g, b;

        // Stages 1 to 6 spawn as many particles as the stage number. Stages 7, 8 and 9 spawn 8, 10
        // and 12 with wider horizontal spread. Any stage of 10 or more falls to the default of 18
        // in the largest box.
        switch (stage) {
            case 1 -> {  count = 1; r = 1.0; g = 1.0; b = 1.0; }
            case 2 -> {  count = 2; r = 0.7; g = 0.9; b = 1.0; }
            case 3 -> {  count = 3; r = 0.8; g = 0.6; b = 1.0; }
            case 4 -> {  count = 4; r = 1.0; g = 0.4; b = 0.8; }
            case 5 -> {  count = 5; r = 0.2; g = 1.0; b = 1.0; }
            case 6 -> {  count = 6; r = 0.0; g = 1.0; b = 0.7; }
            case 7 -> {  count = 8; r = 0.7; g = 0.3; b = 1.0; spreadX = 0.5; spreadZ = 0.5; }
            case 8 -> { count = 10; r = 0.3; g = 0.3; b = 1.0; spreadX = 0.6; spreadZ = 0.6; }
            case 9 -> { count = 12; r = 1.0; g = 0.8; b = 0.2; spreadX = 0.7; spreadZ = 0.7; }
            default -> { count = 18; r = 1.0; g = 0.9; b = 0.3; spreadX = 0.8; spreadY = 1.0; spreadZ = 0.8; }
        }

        for (int i = 0; i < count; i++) {
            // Horizontal offsets are centred on the player, so spreadX 0.3 gives -0.3..0.3. The
            // vertical offset only goes upward, from 0 to 2·spreadY, so stage 1 spans from the
            // feet to 1.6 blocks up.
            double rx = px + (RANDOM.nextDouble() - 0.5) * spreadX * 2;
            double ry = py + RANDOM.nextDouble() * spreadY * 2;
            double rz = pz + (RANDOM.nextDouble() - 0.5) * spreadZ * 2;

            double pr = r, pg = g, pb = b;
            // From stage 10, each particle has a 30% chance to swap the gold colour for cyan.
            if (stage >= 10 && RANDOM.nextFloat() < 0.3f) {
                pr = 0.2; pg = 0.85; pb = 1.0;
            }

            // Count 0: the offset arguments carry the particle colour
            world.method_14199(JalraDor.COSMIC_SPARKLE, rx, ry, rz, 0, pr, pg, pb, 1.0);
        }
    }
}
