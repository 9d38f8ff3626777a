// Part of the server stand-in in stubs/, not the real Bukkit API: the item types that are used.
package org.bukkit;

public enum Material { AIR, STICK, PLAYER_HEAD }
