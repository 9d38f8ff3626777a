// Part of the server stand-in in stubs/, not the real Bukkit API: an objective's scores, display
// name and display slot.
package org.bukkit.scoreboard;

import java.util.HashMap;
import java.util.Map;

public class Objective {
    private final Map<String, Score> scores = new HashMap<>();
    private String displayName;
    private DisplaySlot displaySlot;

    Objective(String displayName) {
        this.displayName = displayName;
    }

    public Score getScore(String entry) {
        return scores.computeIfAbsent(entry, key -> new Score());
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDisplaySlot(DisplaySlot displaySlot) {
        this.displaySlot = displaySlot;
    }
}
