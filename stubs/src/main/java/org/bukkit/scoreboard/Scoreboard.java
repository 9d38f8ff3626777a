// Part of the server stand-in in stubs/, not the real Bukkit API: objectives by name.
package org.bukkit.scoreboard;

import java.util.HashMap;
import java.util.Map;

public class Scoreboard {
    private final Map<String, Objective> objectives = new HashMap<>();

    public Objective getObjective(String name) {
        return objectives.get(name);
    }

    public Objective registerNewObjective(String name, String criteria, String displayName) {
        if (objectives.containsKey(name)) {
            throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
        }
        Objective objective = new Objective(displayName);
        objectives.put(name, objective);
        return objective;
    }
}
