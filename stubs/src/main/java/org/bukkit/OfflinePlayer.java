// Part of the server stand-in in stubs/, not the real Bukkit API: a player known to the server.
package org.bukkit;

import org.bukkit.entity.Player;

public interface OfflinePlayer {
    String getName();

    boolean isOnline();

    Player getPlayer();
}
