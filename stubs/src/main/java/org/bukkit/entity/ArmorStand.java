// Part of the server stand-in in stubs/, not the real Bukkit API: an armor stand with its head
// pose, its equipment and the flags that the plug-in sets.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.util.EulerAngle;

public class ArmorStand extends Entity {
    private final EntityEquipment equipment = new EntityEquipment();
    private EulerAngle headPose = new EulerAngle(0, 0, 0);
    private boolean invisible;
    private boolean invulnerable;
    private boolean gravity = true;
    private boolean canPickupItems;
    private boolean marker;

    public ArmorStand(Location location) {
        super(EntityType.ARMOR_STAND, location);
    }

    public EntityEquipment getEquipment() {
        return equipment;
    }

    public void setHeadPose(EulerAngle headPose) {
        this.headPose = headPose;
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }

    public void setInvulnerable(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public void setGravity(boolean gravity) {
        this.gravity = gravity;
    }

    public void setCanPickupItems(boolean canPickupItems) {
        this.canPickupItems = canPickupItems;
    }

    public void setMarker(boolean marker) {
        this.marker = marker;
    }
}
