// Part of the server stand-in in stubs/, not the real Bukkit API: the particles that are spawned.
package org.bukkit;

public enum Particle {
    CAMPFIRE_COSY_SMOKE, LAVA, FLAME, REDSTONE;

    public static class DustOptions {
        private final Color color;
        private final float size;

        public DustOptions(Color color, float size) {
            this.color = color;
            this.size = size;
        }
    }
}
