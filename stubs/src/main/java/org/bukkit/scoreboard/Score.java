// Part of the server stand-in in stubs/, not the real Bukkit API: one entry's score, unset at first.
package org.bukkit.scoreboard;

public class Score {
    private Integer score;

    public boolean isScoreSet() {
        return score != null;
    }

    public int getScore() {
        return score == null ? 0 : score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
