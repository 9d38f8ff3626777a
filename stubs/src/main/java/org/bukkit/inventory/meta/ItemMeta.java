// Part of the server stand-in in stubs/, not the real Bukkit API: an item's display name and
// custom model data.
package org.bukkit.inventory.meta;

import java.util.Objects;

public class ItemMeta implements Cloneable {
    private String displayName;
    private Integer customModelData;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public boolean hasCustomModelData() {
        return customModelData != null;
    }

    public int getCustomModelData() {
        // Without custom model data, unboxing null throws NullPointerException here, where Bukkit
        // throws IllegalStateException.
        return customModelData;
    }

    public void setCustomModelData(Integer customModelData) {
        this.customModelData = customModelData;
    }

    @Override
    public ItemMeta clone() {
        ItemMeta copy = new ItemMeta();
        copy.displayName = displayName;
        copy.customModelData = customModelData;
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemMeta meta && Objects.equals(displayName, meta.displayName) && Objects.equals(customModelData, meta.customModelData);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, customModelData);
    }
}
