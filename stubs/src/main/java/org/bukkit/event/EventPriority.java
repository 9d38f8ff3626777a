// Part of the server stand-in in stubs/, not the real Bukkit API: handlers run LOWEST first.
package org.bukkit.event;

public enum EventPriority { LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR }
