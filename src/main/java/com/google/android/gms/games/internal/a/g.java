/*
 * Implements c.a_2 by passing the api to b_2.a and forwarding each call to what it returns. The
 * shorter intent overloads widen to the four-argument one, using -1 for any omitted time span and
 * player-centric type. Score submission fetches through b_2.a(api, false), silently skips the call
 * when that returns null, and only logs a RemoteException.
 */
package com.google.android.gms.games.internal.a;

import android.content.Intent;
import android.os.RemoteException;

import com.google.android.gms.common.api.c;
import com.google.android.gms.games.b_2;
import com.google.android.gms.games.internal.c_2;
import com.google.android.gms.games.internal.d_2;

public final class g implements com.google.android.gms.games.c.a_2 {

    @Override
    public Intent a(c api) {
        return b_2.a(api).c();
    }

    @Override
    public Intent a(c api, String leaderboardId) {
        // Passes -1 as the time span, which the three-argument overload carries through unchanged.
        return a(api, leaderboardId, -1);
    }

    public Intent a(c api, String leaderboardId, int timeSpan) {
        // -1 stands in for the player-centric type when the caller gives none.
        return a(api, leaderboardId, timeSpan, -1);
    }

    public Intent a(c api, String leaderboardId, int timeSpan, int playerCentricType) {
        return b_2.a(api).a(leaderboardId, timeSpan, playerCentricType);
    }

    @Override
    public void a(c api, String leaderboardId, long score) {
        // A null score tag is forwarded, so this behaves like the four-argument call with no tag.
        a(api, leaderboardId, score, null);
    }

    public void a(c api, String leaderboardId, long score, String scoreTag) {
        c_2 games = b_2.a(api, false);
        if (games != null) {
            try {
                games.a(null, leaderboardId, score, scoreTag);
            } catch (RemoteException e) {
                // The failure is only logged under the LeaderboardsImpl tag; callers get no signal
                // that the score was not sent.
                d_2.a("LeaderboardsImpl", "service died");
            }
        }
    }
}
