// Stand-in for the DirectTap SDK (ads): no ads are loaded; the ad views it builds stay empty.
package com.directtap;

import android.app.Activity;

public class DirectTap {

	public static class Starter {

		public Starter(Activity activity, String applicationId) {
		}

		public Starter setTestMode(boolean testMode) {
			return this;
		}

		public void start() {
		}
	}

	public static class Icon {

		private final Activity activity;

		public Icon(Activity activity) {
			this.activity = activity;
		}

		public Icon setIconSize(int size) {
			return this;
		}

		public Icon setIconNumber(int number) {
			return this;
		}

		public Icon setIconOrientation(int orientation) {
			return this;
		}

		public DirectTapIcon build() {
			return new DirectTapIcon(activity);
		}
	}

	public static class Banner {

		private final Activity activity;

		public Banner(Activity activity) {
			this.activity = activity;
		}

		public Banner setBannerFitScreenWidth(boolean fit) {
			return this;
		}

		public DirectTapBanner build() {
			return new DirectTapBanner(activity);
		}
	}

	public static class LargeBanner extends Banner {

		public LargeBanner(Activity activity) {
			super(activity);
		}
	}
}
