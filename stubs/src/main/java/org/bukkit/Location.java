// Bukkit API stand-in: a point in the world with the way it faces.
package org.bukkit;

import org.bukkit.util.Vector;

public class Location {

    private final double x;
    private double y;
    private final double z;
    private final float yaw;
    private final float pitch;

    public Location(double x, double y, double z, float yaw, float pitch) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    /** The unit vector that yaw and pitch (in degrees) point along; yaw 0 and pitch 0 face +z. */
    public Vector getDirection() {
        double yawRadians = Math.toRadians(yaw);
        double pitchRadians = Math.toRadians(pitch);
        double horizontal = Math.cos(pitchRadians);
        return new Vector(-horizontal * Math.sin(yawRadians), -Math.sin(pitchRadians), horizontal * Math.cos(yawRadians));
    }

    @Override
    public Location clone() {
        return new Location(x, y, z, yaw, pitch);
    }

    @Override
    public String toString() {
        return x + "," + y + "," + z;
    }
}
