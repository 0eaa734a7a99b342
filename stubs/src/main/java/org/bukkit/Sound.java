// Stand-in for Bukkit 1.12's Sound (stubs/): the sounds the plug-in plays.
package org.bukkit;

public enum Sound { BLOCK_ANVIL_USE, ENTITY_VILLAGER_NO }
