// Part of the server stand-in in stubs/, not the real Bukkit API: what an entity wears.
package org.bukkit.inventory;

public class EntityEquipment {
    private ItemStack helmet;

    public ItemStack getHelmet() {
        return helmet;
    }

    public void setHelmet(ItemStack helmet) {
        this.helmet = helmet.clone();
    }
}
