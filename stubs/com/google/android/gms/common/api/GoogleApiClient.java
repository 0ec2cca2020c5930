// Stand-in for Google Play services (sign-in): the connection of one activity, signed in only when the user asks.
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {

	private final Context context;
	private boolean connected;

	public GoogleApiClient(Context context) {
		this.context = context.getApplicationContext();
	}

	public Context getContext() {
		return context;
	}

	public boolean isConnected() {
		return connected;
	}

	public void connect() {
		// Here the client is connected at once, unlike Play services, where connect() completes
		// later.
		connected = true;
	}

	public void disconnect() {
		connected = false;
	}
}
