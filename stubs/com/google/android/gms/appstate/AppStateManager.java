// Stand-in for Google Play services' cloud save (AppStateManager): each slot's bytes are kept on the device
// (SharedPreferences, Base64), so a load gives back what the last update saved.
package com.google.android.gms.appstate;

import android.content.SharedPreferences;
import android.util.Base64;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class AppStateManager {

	public interface StateResult {
		StateConflictResult getConflictResult();

		StateLoadedResult getLoadedResult();

		Status getStatus();
	}

	public interface StateLoadedResult {
		byte[] getLocalData();
	}

	public interface StateConflictResult {
		int getStateKey();

		String getResolvedVersion();

		byte[] getLocalData();
	}

	private static SharedPreferences prefs(GoogleApiClient client) {
		return client.getContext().getSharedPreferences("AppStateManager", 0);
	}

	/** Loads a slot; a slot never saved gives an unsuccessful status. */
	public static PendingResult<StateResult> load(GoogleApiClient client, int stateKey) {
		String s = prefs(client).getString("slot" + stateKey, null);
		final byte[] data = s == null ? null : Base64.decode(s, Base64.DEFAULT);
		return new PendingResult<StateResult>(new StateResult() {
			public StateConflictResult getConflictResult() {
				return null;
			}

			public StateLoadedResult getLoadedResult() {
				return data == null ? null : new StateLoadedResult() {
					public byte[] getLocalData() {
						return data;
					}
				};
			}

			public Status getStatus() {
				return new Status(data != null);
			}
		});
	}

	public static void update(GoogleApiClient client, int stateKey, byte[] data) {
		prefs(client).edit().putString("slot" + stateKey, Base64.encodeToString(data, Base64.DEFAULT)).commit();
	}

	/** Slots are kept on one device only, so there is never a conflict: the resolved data is simply saved and loaded. */
	public static PendingResult<StateResult> resolve(GoogleApiClient client, int stateKey, String resolvedVersion, byte[] data) {
		// resolvedVersion is ignored here, unlike Play services, which resolves the conflict
		// against that version.
		update(client, stateKey, data);
		return load(client, stateKey);
	}
}
