// Part of the server stand-in in stubs/, not the real Bukkit API: slots of item stacks; equal
// stacks merge when added, and removal takes from equal stacks.
package org.bukkit.inventory;

import org.bukkit.Material;

public class Inventory {
    private final ItemStack[] items;
    private final String title;

    public Inventory(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    String getTitle() {
        return title;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item == null || item.getType() == Material.AIR ? null : item.clone();
    }

    public ItemStack[] getContents() {
        return items.clone();
    }

    public void addItem(ItemStack... stacks) {
        for (ItemStack stack : stacks) {
            int slot = firstSimilar(stack);
            int empty = firstSimilar(null);
            if (slot >= 0) {
                items[slot].setAmount(items[slot].getAmount() + stack.getAmount());
            } else if (empty >= 0) {
                setItem(empty, stack);
            }
        }
    }

    public void removeItem(ItemStack... stacks) {
        for (ItemStack stack : stacks) {
            int left = stack.getAmount();
            for (int slot = firstSimilar(stack); left > 0 && slot >= 0; slot = firstSimilar(stack)) {
                int taken = Math.min(left, items[slot].getAmount());
                left -= taken;
                items[slot].setAmount(items[slot].getAmount() - taken);
                if (items[slot].getAmount() == 0) {
                    items[slot] = null;
                }
            }
        }
    }

    /** The first slot holding a stack equal to this one but for the amount; with null, the first empty slot. */
    private int firstSimilar(ItemStack stack) {
        for (int slot = 0; slot < items.length; slot++) {
            if (stack == null ? items[slot] == null : stack.isSimilar(items[slot])) {
                return slot;
            }
        }
        return -1;
    }
}
