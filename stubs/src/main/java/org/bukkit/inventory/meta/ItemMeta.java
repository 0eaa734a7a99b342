// Stand-in for Bukkit's ItemMeta (stubs/): display name and lore.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

public class ItemMeta implements Cloneable {
    private String displayName;
    private List<String> lore;

    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }
    public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }

    @Override
    public ItemMeta clone() {
        try {
            return (ItemMeta) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** The name in quotes and the lore in brackets, each only when set. */
    @Override
    public String toString() {
        return ((displayName == null ? "" : "\"" + displayName + "\" ") + (lore == null ? "" : lore)).trim();
    }
}
