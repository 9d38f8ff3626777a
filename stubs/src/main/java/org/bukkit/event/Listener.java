// Part of the server stand-in in stubs/, not the real Bukkit API: a holder of event handlers.
package org.bukkit.event;

public interface Listener {
}
