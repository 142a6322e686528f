package de.dalnotra.matrixpuzzlegame;

/*
 * a small class, that is used to store information about
 * the achievementID and iconDrawableID of every achievement
 */

class AchievementIdentification {

    public int achievementID;
    public int iconDrawableID;

    /**
     * Both ids are stored as given, without any check.
     */
    AchievementIdentification(int achievementID, int iconDrawableID) {
        this.achievementID = achievementID;
        this.iconDrawableID = iconDrawableID;
    }
}
