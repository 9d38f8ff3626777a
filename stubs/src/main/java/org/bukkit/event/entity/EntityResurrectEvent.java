// Part of the server stand-in in stubs/, not the real Bukkit API: a totem saves an entity.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityResurrectEvent extends Event {
    private final Entity entity;

    public EntityResurrectEvent(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }
}
