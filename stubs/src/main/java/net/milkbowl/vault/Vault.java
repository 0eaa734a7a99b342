// Stand-in for the Vault plug-in with an economy behind it (stubs/): registers itself as the Economy
// provider, balances in memory (console line `money NAME [AMOUNT]`).
package net.milkbowl.vault;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Vault extends JavaPlugin implements Economy {
    private final Map<UUID, Double> balances = new HashMap<>();

    @Override
    public void onEnable() { getServer().getServicesManager().register(Economy.class, this, this); }

    public double getBalance(Player player) { return balances.getOrDefault(player.getUniqueId(), 0.0); }

    public void depositPlayer(Player player, double amount) { balances.put(player.getUniqueId(), getBalance(player) + amount); }

    @Override
    public boolean has(Player player, double amount) { return getBalance(player) >= amount; }

    @Override
    public boolean withdrawPlayer(Player player, double amount) {
        if (!has(player, amount)) return false;
        depositPlayer(player, -amount);
        return true;
    }
}
