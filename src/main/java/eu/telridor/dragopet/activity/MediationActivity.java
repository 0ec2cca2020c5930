/*
 * Base activity for Google Play Games. It offers a sign-in the user starts and a way to post a
 * score and open its leaderboard, and it ignores both sign-in callbacks.
 */
package eu.telridor.dragopet.activity;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;

public class MediationActivity extends BaseGameActivity {

    @Override
    public void onSignInFailed() {

    }

    @Override
    public void onSignInSucceeded() {
    }

    public void loginToGoogleServices() {
        beginUserInitiatedSignIn();
    }

    /**
     * Submits value to the leaderboard whose id is the string resource idResource, then opens that
     * leaderboard with request code 0; any exception is only printed.
     */
    public void showRanking(int idResource, int value) {

        try {
            GoogleApiClient googleClient = getApiClient();
            String leaderboardId = getString(idResource);

            Games.Leaderboards.submitScore(googleClient, leaderboardId,
                    value);
            Intent intent = Games.Leaderboards.getLeaderboardIntent(
                    googleClient, leaderboardId);
            startActivityForResult(intent, 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
