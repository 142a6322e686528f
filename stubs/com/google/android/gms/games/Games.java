/*
 * Stand-in for Google Play Games services, which no registry here serves: a small in-memory games
 * server for this app's process. It holds this game's achievements as the games console would,
 * by the ids of res/values/games-ids.xml, and the best score of each leaderboard.
 */
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.achievement.Achievement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class Games {

    /** The games console's achievements: id, name and description. */
    private static final String[][] ACHIEVEMENTS = {
            {"achievement_01", "3x3 with one star", "Solve every 3x3 level with at least one star."},
            {"achievement_02", "3x3 with two stars", "Solve every 3x3 level with at least two stars."},
            {"achievement_03", "3x3 with three stars", "Solve every 3x3 level with three stars."},
            {"achievement_04", "4x4 unlocked", "Collect 30 stars to unlock the 4x4 matrix."},
            {"achievement_05", "4x4 with one star", "Solve every 4x4 level with at least one star."},
            {"achievement_06", "4x4 with two stars", "Solve every 4x4 level with at least two stars."},
            {"achievement_07", "4x4 with three stars", "Solve every 4x4 level with three stars."},
            {"achievement_08", "5x5 unlocked", "Collect 60 stars to unlock the 5x5 matrix."},
            {"achievement_09", "5x5 with one star", "Solve every 5x5 level with at least one star."},
            {"achievement_10", "5x5 with two stars", "Solve every 5x5 level with at least two stars."},
            {"achievement_11", "5x5 with three stars", "Solve every 5x5 level with three stars."},
            {"achievement_12", "Star unlocked", "Collect 90 stars to unlock the star matrix."},
            {"achievement_13", "Star with one star", "Solve every star level with at least one star."},
            {"achievement_14", "Star with two stars", "Solve every star level with at least two stars."},
            {"achievement_15", "Star with three stars", "Solve every star level with three stars."},
            {"achievement_16", "Window unlocked", "Collect 90 stars to unlock the window matrix."},
            {"achievement_17", "Window with one star", "Solve every window level with at least one star."},
            {"achievement_18", "Window with two stars", "Solve every window level with at least two stars."},
            {"achievement_19", "Window with three stars", "Solve every window level with three stars."},
            {"achievement_20", "Hourglass unlocked", "Collect 120 stars to unlock the hourglass matrix."},
            {"achievement_21", "Hourglass with one star", "Solve every hourglass level with at least one star."},
            {"achievement_22", "Hourglass with two stars", "Solve every hourglass level with at least two stars."},
            {"achievement_23", "Hourglass with three stars", "Solve every hourglass level with three stars."},
            {"achievement_24", "Skull unlocked", "Collect 120 stars to unlock the skull matrix."},
            {"achievement_25", "Skull with one star", "Solve every skull level with at least one star."},
            {"achievement_26", "Skull with two stars", "Solve every skull level with at least two stars."},
            {"achievement_27", "Skull with three stars", "Solve every skull level with three stars."},
            {"achievement_28", "Super all star", "Solve every level of 3x3, 4x4, 5x5 and skull with three stars."},
    };

    /** One server per running app: its achievements in the console's order and its best scores. */
    static final class Server {
        final List<Achievement> achievements = new ArrayList<>();
        final Map<String, Long> bestScores = new HashMap<>();

        Server() {
            for (String[] achievement : ACHIEVEMENTS) {
                achievements.add(new Achievement(achievement[0], achievement[1], achievement[2]));
            }
        }
    }

    /**
     * Keyed weakly by the application context, so achievements and scores last only as long as
     * that context; the real service keeps them on its servers.
     */
    private static final Map<Context, Server> SERVERS = new WeakHashMap<>();

    private Games() {
    }

    /**
     * The account is ignored, so every account shares one server per application, unlike the real
     * service, which keeps achievements and scores per player.
     */
    public static AchievementsClient getAchievementsClient(Context context, GoogleSignInAccount account) {
        return new AchievementsClient(server(context));
    }

    public static LeaderboardsClient getLeaderboardsClient(Context context, GoogleSignInAccount account) {
        return new LeaderboardsClient(server(context));
    }

    private static synchronized Server server(Context context) {
        return SERVERS.computeIfAbsent(context.getApplicationContext(), key -> new Server());
    }
}
