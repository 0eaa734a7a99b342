// Stand-in for Bukkit's Command (stubs/).
package org.bukkit.command;

public class Command {
}
