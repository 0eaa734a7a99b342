// Stand-in for Bukkit's Inventory (stubs/): titled slots; addItem fills similar stacks up to 64, then empty slots.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A plain class here, where Bukkit's Inventory is an interface, and stacks cap at 64 for every
 * material rather than at each material's own maximum, such as 16 for ender pearls.
 */
public class Inventory {
    private final ItemStack[] contents;
    private final String title;

    public Inventory(int size, String title) {
        this.contents = new ItemStack[size];
        this.title = title;
    }

    public String getTitle() { return title; }
    public int getSize() { return contents.length; }
    public ItemStack getItem(int slot) { return contents[slot]; }
    public void setItem(int slot, ItemStack item) { contents[slot] = item; }

    /** Returns what did not fit, by argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int amount = items[i].getAmount();
            for (int pass = 0; pass < 2; pass++) {
                for (int slot = 0; slot < contents.length && amount > 0; slot++) {
                    if (pass == 1 && contents[slot] == null) {
                        contents[slot] = items[i].clone();
                        contents[slot].setAmount(0);
                    }
                    if (contents[slot] != null && contents[slot].isSimilar(items[i])) {
                        int moved = Math.min(amount, 64 - contents[slot].getAmount());
                        contents[slot].setAmount(contents[slot].getAmount() + moved);
                        amount -= moved;
                    }
                }
            }
            if (amount > 0) {
                left.put(i, items[i].clone());
                left.get(i).setAmount(amount);
            }
        }
        return left;
    }

    /** Stand-in only: the filled slots as "slot: item". */
    public List<String> describe() {
        List<String> slots = new ArrayList<>();
        for (int slot = 0; slot < contents.length; slot++) {
            if (contents[slot] != null) slots.add(slot + ": " + contents[slot]);
        }
        return slots;
    }
}
