/*
 * Shows a horizontal progress dialog while a background thread fills the shared music and sound
 * slots in DPResources. It then closes the dialog and launches the menu activity. Each asset is
 * loaded only when its slot is still null, so a slot that is already filled is skipped. Progress
 * ticks are posted back to the UI thread: seven increments against a maximum of 12.
 */
package eu.telridor.dragopet.dragomole.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.activity.AllActivity;
import eu.telridor.dragopet.utilities.IntentHelper;
import eu.telridor.dutils.DUtils;
import eu.telridor.dutils.sfx.AndroidAudio;
import eu.telridor.dutils.sfx.DUtilsSfx;

public class DMLoaderActivity extends AllActivity {

	private final Handler handler = new Handler();

	private ProgressDialog progressDialog = null;

	private AndroidAudio audio = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		loadResources();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		closeDialog(progressDialog);
	}

	private void loadResources() {
		// The null check keeps a second dialog and loader thread from being started.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(false);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setMax(12);
			progressDialog.setProgress(0);
			progressDialog.show();
			// Audio loading runs off the UI thread; the dialog is updated through handler posts.
			Thread thread = new Thread(new ResourcesLoader());
			thread.start();
		}
	}

	private void closeDialog(final Dialog dialog) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	class ResourcesLoader implements Runnable {

		@Override
		public void run() {
			// A RuntimeException stops the remaining loads silently, but the dialog is still
			// closed and the menu still launched below.
			try {
				audio = new AndroidAudio(DMLoaderActivity.this);
				updateProgress();

				// -----------------------
				// MUSIC
				// -----------------------
				if (DUtils.isNull(DPResources.musicMenu)) {
					DPResources.musicMenu = DUtilsSfx.loadMusic(
							DMLoaderActivity.this, audio, "music/main_menu.mp3", true);
				}
				updateProgress();
				if (DUtils.isNull(DPResources.musicGame3)) {
					DPResources.musicGame3 = DUtilsSfx.loadMusic(
							DMLoaderActivity.this, audio, "music/music_3.mp3", true);
				}
				updateProgress();

				// -----------------------
				// SOUNDS
				// -----------------------
				if (DUtils.isNull(DPResources.soundAngel)) {
					DPResources.soundAngel = DUtilsSfx.loadSound(
							DMLoaderActivity.this, audio, "sounds/dragomole/dm_angel.mp3");
				}
				updateProgress();
				if (DUtils.isNull(DPResources.soundFake)) {
					DPResources.soundFake = DUtilsSfx.loadSound(
							DMLoaderActivity.this, audio, "sounds/dragomole/dm_fake.mp3");
				}
				updateProgress();
				if (DUtils.isNull(DPResources.soundMiss)) {
					DPResources.soundMiss = DUtilsSfx.loadSound(
							DMLoaderActivity.this, audio, "sounds/dragomole/dm_miss.mp3");
				}
				updateProgress();
				if (DUtils.isNull(DPResources.soundSplash)) {
					DPResources.soundSplash = DUtilsSfx.loadSound(
							DMLoaderActivity.this, audio, "sounds/dragomole/dm_splash.mp3");
				}
				updateProgress();
			} catch (RuntimeException e) {
			}
			// Both runnables go to the same handler queue, so the dialog is dismissed before the
			// menu activity is launched.
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					try {
						closeDialog(progressDialog);
					} catch (Exception e) {}
				}
			});
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					try {
						IntentHelper.launchActivityFinish(
								DMLoaderActivity.this, 
								IntentHelper.getDMMenuIntent(getApplicationContext()));
					} catch (Exception e) {}
				}
			});
		}
	}
	
	private void updateProgress() {
		// Posted because the dialog belongs to the UI thread, while this method is called from the
		// loader thread.
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				if (progressDialog != null) {
					progressDialog.incrementProgressBy(1);
				}
			}
		});
	}
}
