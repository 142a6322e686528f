/*
 * Stand-in for Google Play Games services' leaderboards client, served by the in-memory server of
 * Games. submitScoreImmediate keeps the best score of each leaderboard and gives it back.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class LeaderboardsClient {

    private final Games.Server server;

    LeaderboardsClient(Games.Server server) {
        this.server = server;
    }

    public Task<Long> submitScoreImmediate(String leaderboardId, long score) {
        return Tasks.forResult(server.bestScores.merge(leaderboardId, score, Math::max));
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        return Tasks.forResult(new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES")
                .putExtra("com.google.android.gms.games.LEADERBOARD_ID", leaderboardId));
    }
}
