/*
 * Stand-in for Google Play Games services' achievements client, served by the in-memory server of
 * Games.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class AchievementsClient {

    private final Games.Server server;

    AchievementsClient(Games.Server server) {
        this.server = server;
    }

    public void unlock(String id) {
        for (Achievement achievement : server.achievements) {
            if (achievement.getAchievementId().equals(id)) {
                achievement.unlock();
            }
        }
    }

    /**
     * forceReload is ignored here; the real client may answer from a cache when it is false.
     */
    public Task<AnnotatedData<AchievementBuffer>> load(boolean forceReload) {
        return Tasks.forResult(new AnnotatedData<>(new AchievementBuffer(server.achievements)));
    }

    public Task<Intent> getAchievementsIntent() {
        return Tasks.forResult(new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS"));
    }
}
