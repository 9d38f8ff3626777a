// Part of the server stand-in in stubs/, not the real Bukkit API: an event; the ones that the
// plug-in cancels keep their cancelled flag here.
package org.bukkit.event;

public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
