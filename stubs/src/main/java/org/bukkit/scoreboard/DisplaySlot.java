// Part of the server stand-in in stubs/, not the real Bukkit API: where an objective is shown.
package org.bukkit.scoreboard;

public enum DisplaySlot { SIDEBAR }
