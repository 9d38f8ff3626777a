// Part of the server stand-in in stubs/, not the real Bukkit API: who owns an inventory.
package org.bukkit.inventory;

public interface InventoryHolder {
}
