// Stand-in for Google Play Games' BaseGameActivity (sign-in service): nobody is signed in by itself;
// the user signs in with beginUserInitiatedSignIn() and out with signOut(), for this activity.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends Activity {

	public static final int CLIENT_GAMES = 1;
	public static final int CLIENT_APPSTATE = 4;

	private GoogleApiClient apiClient;

	public BaseGameActivity() {
		this(CLIENT_GAMES);
	}

	/**
	 * The requested clients are ignored here, unlike the real class, which builds its client for
	 * them.
	 */
	public BaseGameActivity(int requestedClients) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		apiClient = new GoogleApiClient(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (apiClient.isConnected()) {
			onSignInSucceeded();
		} else {
			onSignInFailed();
		}
	}

	public GoogleApiClient getApiClient() {
		return apiClient;
	}

	public void beginUserInitiatedSignIn() {
		apiClient.connect();
		onSignInSucceeded();
	}

	public void signOut() {
		apiClient.disconnect();
	}

	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();
}
