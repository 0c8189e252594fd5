// Stand-in for Google Play Games services: a local signed-in player, leaderboard scores kept in memory, no network.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public final class Games {
    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";
    public static final int RESULT_RECONNECT_REQUIRED = 10001;
    private static final Map<String, Long> bestScores = new HashMap<>();

    /** Signs in the local player and returns its id. */
    public static String signIn(Context context) {
        return "local_player";
    }

    /**
     * The higher score always wins and is kept only in memory, while Play Games stores scores on
     * its servers and can rank a lower one as better.
     */
    public static synchronized void submitScore(String leaderboardId, long score) {
        Long best = bestScores.get(leaderboardId);
        if (best == null || score > best) {
            bestScores.put(leaderboardId, score);
        }
    }

    public static synchronized long getScore(String leaderboardId) {
        Long best = bestScores.get(leaderboardId);
        return best == null ? -1 : best;
    }

    public static Intent getLeaderboardIntent(Context context, String leaderboardId) {
        return new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
    }
}
