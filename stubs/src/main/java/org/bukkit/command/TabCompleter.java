// Part of the server stand-in in stubs/, not the real Bukkit API: completes a plug-in command.
package org.bukkit.command;

import java.util.List;

public interface TabCompleter {
    List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args);
}
