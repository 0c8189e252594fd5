/*
 * playerId is the connection state: connect sets it, and stop or a result asking for reconnection
 * clears it. Work asked for while disconnected waits in pending and runs, in order of arrival, at
 * the next connect. start connects only when not already connected.
 */
package com.mimetra.playservices;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.Games;

import java.util.ArrayList;

/**
 * Play Games connection of one activity: tasks asked for before the connection run once it is made.
 */
public class PlayServicesHelper {
	private final Activity activity;
	private final ArrayList<Runnable> pending = new ArrayList<Runnable>();
	private String playerId;

	public PlayServicesHelper(Activity activity) {
		this.activity = activity;
	}

	public void connect() {
		playerId = Games.signIn(activity);
		// Pending tasks run on the caller's thread right after sign-in, and then the list is
		// emptied so none runs twice.
		for (Runnable task : pending) {
			task.run();
		}
		pending.clear();
	}

	public boolean isConnected() {
		return playerId != null;
	}

	public void runWhenConnected(Runnable task, Runnable onFailure) {
		if (isConnected()) {
			task.run();
		} else {
			// Tasks queue without limit until the next connect.
			pending.add(task);
		}
	}

	public void start() {
		if (!isConnected()) {
			connect();
		}
	}

	public void stop() {
		playerId = null;
	}

	public void submitScore(final String leaderboardId, final long score, final Runnable onSubmitted) {
		runWhenConnected(new Runnable() {
			@Override
			public void run() {
				Games.submitScore(leaderboardId, score);
				// onSubmitted may be null; it runs only after the score call has returned.
				if (onSubmitted != null) {
					onSubmitted.run();
				}
			}
		}, null);
	}

	public void showLeaderboard(Activity activity, String leaderboardId, int requestCode, Runnable onFailure, boolean dismissOnExit) {
		activity.startActivityForResult(Games.getLeaderboardIntent(activity, leaderboardId), requestCode);
	}

	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Dropping playerId here makes the next start sign in again.
		if (resultCode == Games.RESULT_RECONNECT_REQUIRED) {
			stop();
		}
	}
}
