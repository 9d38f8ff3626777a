// Part of the server stand-in in stubs/, not the real Bukkit API: a pose's three angles in radians.
package org.bukkit.util;

public class EulerAngle {
    private final double x;
    private final double y;
    private final double z;

    public EulerAngle(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
