// Part of the server stand-in in stubs/, not the real Bukkit API: a player clicks a slot of the
// menu that is open.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.InventoryView;

public class InventoryClickEvent extends Event {
    private final Player whoClicked;
    private final InventoryView view;
    private final int slot;

    public InventoryClickEvent(Player whoClicked, int slot) {
        this.whoClicked = whoClicked;
        this.view = whoClicked.getOpenInventory();
        this.slot = slot;
    }

    public Player getWhoClicked() {
        return whoClicked;
    }

    public InventoryView getView() {
        return view;
    }

    public int getSlot() {
        return slot;
    }
}
