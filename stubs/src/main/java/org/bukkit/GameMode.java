// Part of the server stand-in in stubs/, not the real Bukkit API: a player's game mode.
package org.bukkit;

public enum GameMode { SURVIVAL, SPECTATOR }
