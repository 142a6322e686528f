/*
 * Stand-in for Google Play Games services: the achievements that AchievementsClient.load gives.
 */
package com.google.android.gms.games.achievement;

import java.util.List;

public class AchievementBuffer {

    private final List<Achievement> achievements;

    public AchievementBuffer(List<Achievement> achievements) {
        this.achievements = achievements;
    }

    public Achievement get(int index) {
        return achievements.get(index);
    }
}
