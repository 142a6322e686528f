/*
 * Stand-in for Google Play Games services: one achievement of the games server, with its state.
 */
package com.google.android.gms.games.achievement;

public class Achievement {

    public static final int STATE_UNLOCKED = 0;
    public static final int STATE_REVEALED = 1;

    private final String achievementId;
    private final String name;
    private final String description;
    private int state = STATE_REVEALED;

    public Achievement(String achievementId, String name, String description) {
        this.achievementId = achievementId;
        this.name = name;
        this.description = description;
    }

    public String getAchievementId() {
        return achievementId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getState() {
        return state;
    }

    /**
     * The real Achievement has no unlock; its state changes only through the games service.
     */
    public void unlock() {
        state = STATE_UNLOCKED;
    }
}
