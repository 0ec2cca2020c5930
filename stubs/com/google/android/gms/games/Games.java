// Stand-in for Google Play Games' leaderboards: the best score of each leaderboard is kept on the device;
// the leaderboard screen is an Intent that no installed app handles.
package com.google.android.gms.games;

import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.GoogleApiClient;

public class Games {

	public static class Leaderboards {

		private static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
		private static final String EXTRA_LEADERBOARD_ID = "leaderboardId";

		private static SharedPreferences prefs(GoogleApiClient client) {
			return client.getContext().getSharedPreferences("Leaderboards", 0);
		}

		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			SharedPreferences p = prefs(client);
			if (score > p.getLong(leaderboardId, Long.MIN_VALUE)) {
				p.edit().putLong(leaderboardId, score).commit();
			}
		}

		public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			return new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
		}
	}
}
