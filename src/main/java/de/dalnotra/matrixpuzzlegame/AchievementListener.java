/*
 * Three callbacks about an AchievementUnlocked: view created (with queued achievements), morphed
 * (with its new data), and dismissed.
 */
package de.dalnotra.matrixpuzzlegame;

/**
 * A simple listener interface
 */
interface AchievementListener {
    void onViewCreated(AchievementUnlocked achievementUnlocked, AchievementData[] queuedAchievementsCopy);
    void onAchievementMorphed(AchievementUnlocked achievementUnlocked, AchievementData data);
    void onAchievementDismissed(AchievementUnlocked achievementUnlocked);
}
