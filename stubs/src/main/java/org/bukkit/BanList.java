// Part of the server stand-in in stubs/, not the real Bukkit API: the server's ban list by name.
package org.bukkit;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class BanList {
    public enum Type { NAME }

    private final Map<String, String> reasons = new LinkedHashMap<>();

    public void addBan(String target, String reason, Date expires, String source) {
        reasons.put(target, reason);
    }

    public void pardon(String target) {
        reasons.remove(target);
    }

    public boolean isBanned(String target) {
        return reasons.containsKey(target);
    }

    String getReason(String target) {
        return reasons.get(target);
    }

    Set<String> names() {
        return reasons.keySet();
    }
}
