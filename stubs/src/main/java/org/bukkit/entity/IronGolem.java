// Part of the server stand-in in stubs/, not the real Bukkit API: an iron golem.
package org.bukkit.entity;

import org.bukkit.Location;

public class IronGolem extends Entity {
    public IronGolem(Location location) {
        super(EntityType.IRON_GOLEM, location);
    }
}
