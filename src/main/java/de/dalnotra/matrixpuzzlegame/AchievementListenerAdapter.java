package de.dalnotra.matrixpuzzlegame;

/**
 * No need to implement all listener methods. Use an adapter.
 */
abstract class AchievementListenerAdapter implements AchievementListener {

    /**
     * None of these bodies touch their arguments, so null arguments only matter to overrides.
     */
    @Override
    public void onViewCreated(AchievementUnlocked achievementUnlocked, AchievementData[] queuedAchievementsCopy) {}

    @Override
    public void onAchievementMorphed(AchievementUnlocked achievementUnlocked, AchievementData data) {}

    @Override
    public void onAchievementDismissed(AchievementUnlocked achievementUnlocked) {}
}
