// Part of the server stand-in in stubs/, not the real Bukkit API: who runs a command.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    boolean hasPermission(String name);

    String getName();
}
