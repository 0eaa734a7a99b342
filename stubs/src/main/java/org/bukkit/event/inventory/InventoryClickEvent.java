// Stand-in for Bukkit's InventoryClickEvent (stubs/): a click on a slot of the player's open inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Carries no click type, action or raw slot, unlike Bukkit's.
 */
public class InventoryClickEvent extends Event {
    private final Inventory inventory;
    private final Player whoClicked;
    private final int slot;

    public InventoryClickEvent(Inventory inventory, Player whoClicked, int slot) {
        this.inventory = inventory;
        this.whoClicked = whoClicked;
        this.slot = slot;
    }

    public Inventory getInventory() { return inventory; }
    public Player getWhoClicked() { return whoClicked; }
    public int getSlot() { return slot; }
    public ItemStack getCurrentItem() { return inventory.getItem(slot); }
}
