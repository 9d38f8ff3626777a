// Part of the server stand-in in stubs/, not the real Bukkit API: a player clicks a slot of the
// open view. The raw slot counts the menu's slots first, then the player's own inventory: its
// three rows (slots 9 to 35), then the hotbar (slots 0 to 8).
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.InventoryView;

public class InventoryClickEvent extends Event {
    private final Player whoClicked;
    private final InventoryView view;
    private final int rawSlot;

    public InventoryClickEvent(Player whoClicked, int rawSlot) {
        this.whoClicked = whoClicked;
        this.view = whoClicked.getOpenInventory();
        this.rawSlot = rawSlot;
    }

    public Player getWhoClicked() {
        return whoClicked;
    }

    public InventoryView getView() {
        return view;
    }

    public int getRawSlot() {
        return rawSlot;
    }

    /** The slot within the clicked inventory. */
    public int getSlot() {
        int own = rawSlot - view.getTopInventory().getContents().length;
        return own < 0 ? rawSlot : own < 27 ? own + 9 : own - 27;
    }
}
