// Stand-in for Google Play services: the outcome of a call.
package com.google.android.gms.common.api;

public class Status {

	private final boolean success;

	public Status(boolean success) {
		this.success = success;
	}

	public boolean isSuccess() {
		return success;
	}

	/** Calls are local and never interrupted. */
	public boolean isInterrupted() {
		return false;
	}
}
