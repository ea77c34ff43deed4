/*
 * Keeps an in-memory record of the latest state change for each block position: old state, new
 * state and game time. The record is capped at 2000 positions. Both methods synchronize on the
 * class, so record and getInfo calls from different threads never interleave.
 */
package com.jalrador.world;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_2338;
import net.minecraft.class_2680;

public class BlockModificationTracker {

    private static final int MAX_ENTRIES = 2000;

    public static class BlockInfo {
        public final class_2680 oldState;
        public final class_2680 newState;
        public final long gameTime;
        public BlockInfo(class_2680 oldState, class_2680 newState, long gameTime) {
            this.oldState = oldState;
            this.newState = newState;
            this.gameTime = gameTime;
        }
    }

    /**
     * Access order (the third constructor argument, true) plus removeEldestEntry makes this an LRU
     * cache. Each put or get moves a position to the end, and a 2001st distinct position evicts
     * the least recently touched one.
     */
    private static final Map<class_2338, BlockInfo> trackedBlocks =
            new LinkedHashMap<>(MAX_ENTRIES, 0.75f, true) {
                @Override
                protected boolean removeEldestEntry(Map.Entry<class_2338, BlockInfo> eldest) {
                    return size() > MAX_ENTRIES;
                }
            };

    public static synchronized void record(class_2338 pos, class_2680 oldState, class_2680 newState,
                                            long time) {
        // Skips changes whose block and full state text are both equal, such as setting a block to
        // the state it already has.
        if (oldState.method_26204() == newState.method_26204() &&
                oldState.toString().equals(newState.toString())) return;
        trackedBlocks.put(pos.method_10062(), new BlockInfo(oldState, newState, time));
    }

    public static synchronized BlockInfo getInfo(class_2338 pos) {
        return trackedBlocks.get(pos);
    }
}
