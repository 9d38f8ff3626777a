// Part of the server stand-in in stubs/, not the real Bukkit API: an armor stand with its
// equipment. The stand-in draws nothing and moves nothing by itself, so the pose and the flags
// that the plug-in sets are not kept.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.util.EulerAngle;

public class ArmorStand extends Entity {
    private final EntityEquipment equipment = new EntityEquipment();

    public ArmorStand(Location location) {
        super(EntityType.ARMOR_STAND, location);
    }

    public EntityEquipment getEquipment() {
        return equipment;
    }

    public void setHeadPose(EulerAngle headPose) {
    }

    public void setInvisible(boolean invisible) {
    }

    public void setInvulnerable(boolean invulnerable) {
    }

    public void setGravity(boolean gravity) {
    }

    public void setCanPickupItems(boolean canPickupItems) {
    }

    public void setMarker(boolean marker) {
    }
}
