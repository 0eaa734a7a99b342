// Stand-in for Bukkit's BlockState (stubs/): the state of a block that holds nothing.
package org.bukkit.block;

public class BlockState {
}
