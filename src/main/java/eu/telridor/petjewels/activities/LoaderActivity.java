/*
 * Splash screen that fills the static EJResources caches before the menu opens. onCreate shows the
 * loading layout and a non-cancelable horizontal progress dialog, then starts a single background
 * thread. That thread reads the screen size, creates the shared AndroidAudio, sizes and loads the
 * board bitmaps, and then loads music and sounds, skipping any resource that is already present.
 * Progress and completion go back to the main thread through the handler, whose queue keeps them
 * in order: increments first, then dismissing the dialog, then opening MenuActivity and finishing
 * this one.
 */
package eu.telridor.petjewels.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;

import eu.telridor.dragopet.xmass.R;
import eu.telridor.dutils.DUtils;
import eu.telridor.dutils.sfx.AndroidAudio;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.petjewels.EJResources;
import eu.telridor.dragopet.utilities.LoaderProgress;

/**
 * Loader activity is loading resources and showing progress dialog.
 */
public class LoaderActivity extends Activity implements LoaderProgress {

	/**
	 * Maximum of the progress bar. The increments posted by this class total 35: four in the
	 * loader thread, one in loadMusic and thirty in loadSounds. The bitmap manager also receives
	 * this activity as its LoaderProgress.
	 */
	private static final int PROGRESS_COUNT = 40;
	
	/**
	 * Built in a field initializer, so it posts to the main thread. The loader thread routes every
	 * dialog change through it, because the dialog may only be touched on that thread.
	 */
	private final Handler handler = new Handler();
	private ProgressDialog progressDialog = null;
	/**
	 * Assigned on the loader thread and read by loadMusic and loadSounds on that same thread.
	 */
	private AndroidAudio audio = null;
	
	// ------------------------------------------------------------------------

	private void loadMetrics() {
		DisplayMetrics metrics = DUtils.loadScreenMetrics(this);
		EJResources.screenDpi = metrics.density;
		EJResources.screenWidth = metrics.widthPixels;
		EJResources.screenHeight = metrics.heightPixels;
	}

	// ------------------------------------------------------------------------

	/**
	 * Show progress dialog and create a thread to load resources.
	 */
	private void loadResources() {
		// The null check keeps a second call from opening another dialog and starting a second
		// loader thread while the first is still running.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			// Not cancelable, so the user cannot close it and reach the screen before loading
			// ends.
			progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(PROGRESS_COUNT);
			progressDialog.setProgress(0);
			progressDialog.show();
			
			Thread thread = new Thread(new ResourcesLoader());
			thread.start();

		}
	}

	// ------------------------------------------------------------------------

	/**
	 * Thread to load the resources.
	 */
	class ResourcesLoader implements Runnable {

		@Override
		public void run() {
			// A RuntimeException in any step skips the steps after it, yet the code after the
			// catch still closes the dialog and opens the menu with whatever was loaded so far.
			try {
				// Must run first, because loadBitmaps derives the tile sizes from the
				// EJResources.screenWidth value set here.
				loadMetrics();
				audio = new AndroidAudio(LoaderActivity.this, 25);
				updateProgress();
				loadBitmaps();
				updateProgress();
				loadMusic();
				updateProgress();
				loadSounds();
				updateProgress();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			// This post joins the queue behind every progress increment already posted, so the bar
			// has finished updating before the dialog closes.
			handler.post(new Runnable() {

				@Override
				public void run() {
					try {
						if (progressDialog != null) {
							progressDialog.dismiss();
							// Clearing the field turns any later increment post into a no-op and
							// lets loadResources build a fresh dialog.
							progressDialog = null;
						}
					} catch (Exception e) {

					}
				}

			});

			// Posted separately after the dismiss, so the menu opens only once the dialog is gone.
			handler.post(new Runnable() {

				@Override
				public void run() {
					try {
						startActivity();
					} catch (Exception e) {

					}
				}

			});
		}

	}

	// ------------------------------------------------------------------------

	@Override
	public void updateProgress() {

		// Callable from any thread: the increment itself always runs on the main thread through
		// the handler, and it does nothing once the dialog has been cleared.
		handler.post(new Runnable() {

			@Override
			public void run() {
				try {
					if (progressDialog != null)
						progressDialog.incrementProgressBy(1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});

	}

	// ------------------------------------------------------------------------

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jewels_loading_screen);
		loadResources();
	}

	// ------------------------------------------------------------------------

	public void startActivity() {
		Intent intent = new Intent(getApplicationContext(), MenuActivity.class);
		startActivity(intent);
		finish();
	}

	// ------------------------------------------------------------------------

	/**
	 * Load the bitmaps.
	 */
	private void loadBitmaps() {
		// board size
		int boardHeigth = 9;
		int boardWidth = 9;

		// gap between the gem tiles
		int gemGap = 2;
		int gapMultiply = 1;
		int gap = gemGap * gapMultiply;
		int doubleBoardHeigth = boardHeigth * 2;
		// Subtracts 18 px, twice the board row count, as a margin before the width is split into 9
		// columns.
		int dw = EJResources.screenWidth - doubleBoardHeigth;
		// Worked example for a 480 px wide screen: dw = 480 - 18 = 462, tileSize = 462 / 9 = 51
		// with integer division, and tgemSize = 51 - 2 = 49, leaving a 2 px gap per tile.
		int tgemSize = dw / boardWidth - gap;
		int tileSize = dw / boardWidth;
		
		EJResources.bitmapManager.load(
				this.getApplicationContext(),
				this, 
				tgemSize, 
				tileSize);
	}

	// ------------------------------------------------------------------------

	/**
	 * Load music
	 */
	private void loadMusic()	{
		// Skipped when the track already exists, so running the loader again does not reload it.
		// EjActivity loads the same asset through a shorter loadMusic overload if the track is
		// still missing.
		if(DUtils.isNull(EJResources.musicGame)) {
			EJResources.musicGame = DUtilsSfx.loadMusic(this,
					audio,
					"jewels/music/game.mp3",
					true);          
		}
        updateProgress();
	}
	
	// ------------------------------------------------------------------------

	/**
	 * Load sounds
	 */
	private void loadSounds()	{
		// Every sound follows the same pattern: it is loaded only if its static field is still
		// null, and then one progress step is reported whether or not anything was loaded, so the
		// bar always advances by the same thirty steps.
		if(DUtils.isNull(EJResources.soundEl01)) {
			EJResources.soundEl01 = DUtilsSfx.loadSound(
					this, 
					audio, 
					"jewels/sounds/el_01.mp3");          
		}
        updateProgress();
        if(DUtils.isNull(EJResources.soundEl02)) {
			EJResources.soundEl02 = DUtilsSfx.loadSound(
					this, 
					audio, 
					"jewels/sounds/el_02.mp3");          
		}
        updateProgress();
        if(DUtils.isNull(EJResources.soundEl03)) {
			EJResources.soundEl03 = DUtilsSfx.loadSound(
					this, 
					audio, 
					"jewels/sounds/el_03.mp3");          
		}
        updateProgress();
        if(DUtils.isNull(EJResources.soundEl04)) {
			EJResources.soundEl04 = DUtilsSfx.loadSound(
					this, 
					audio, 
					"jewels/sounds/el_04.mp3");          
		}
        updateProgress();
        if(DUtils.isNull(EJResources.soundEl05)) {
			EJResources.soundEl05 = DUtilsSfx.loadSound(
					this, 
					audio, 
					"jewels/sounds/el_05.mp3");          
		}
        updateProgress();
        if(DUtils.isNull(EJResources.soundF01)) {
			EJResources.soundF01 = DUtilsSfx.loadSound(
					this, 
					audio, 
					"jewels/sounds/f_01.mp3");          
		}
        updateProgress();
        if(DUtils.isNull(EJResources.soundF02)) {
			EJResources.soundF02 = DUtilsSfx.loadSound(
					this, 
					audio, 
					"jewels/sounds/f_02.mp3");          
		}
        updateProgress();
        if(DUtils.isNull(EJResources.soundF03)) {
			EJResources.soundF03 = DUtilsSfx.loadSound(
					this, 
					audio, 
					"jewels/sounds/f_03.mp3");          
		}
        updateProgress();
        if(DUtils.isNull(EJResources.soundF04)) {
			EJResources.soundF04 = DUtilsSfx.loadSound(
					this, 
					audio, 
					"jewels/sounds/f_04.mp3");          
		}
        updateProgress();
        if(DUtils.isNull(EJResources.soundWrong)) {
			EJResources.soundWrong = DUtilsSfx.loadSound(
					this, 
					audio, 
					"jewels/sounds/wrong.ogg");          
		}
        updateProgress();
        if(DUtils.isNull(EJResources.soundSelect)) {
			EJResources.soundSelect = DUtilsSfx.loadSound(
					this, 
					audio, 
					"jewels/sounds/select.ogg");          
		}
        updateProgress();
        if(DUtils.isNull(EJResources.soundFill)) {
			EJResources.soundFill = DUtilsSfx.loadSound(
					this, 
					audio, 
					"jewels/sounds/fill.ogg");          
		}
        updateProgress();
        // soundLever, soundButton, soundButton2, soundScreenSwitch, soundSqueaky and soundSfx01
        // are the sounds that EjActivity's feedback helpers play.
        if(DUtils.isNull(EJResources.soundLever)) {
			EJResources.soundLever = DUtilsSfx.loadSound(
					this, 
					audio, 
					"jewels/sounds/lever.ogg");          
		}
        updateProgress();
        if(DUtils.isNull(EJResources.soundButton)) {
			EJResources.soundButton = DUtilsSfx.loadSound(
					this, 
					audio, 
					"jewels/sounds/button.ogg");          
		}
        updateProgress();
        if(DUtils.isNull(EJResources.soundButton2)) {
			EJResources.soundButton2 = DUtilsSfx.loadSound(
					this, 
					audio, 
					"jewels/sounds/button2.ogg");          
		}
        updateProgress();
        if(DUtils.isNull(EJResources.soundScreenSwitch)) {
			EJResources.soundScreenSwitch = DUtilsSfx.loadSound(
					this, 
					audio, 
					"jewels/sounds/screen_switch.ogg");          
		}
        updateProgress();
        if(DUtils.isNull(EJResources.soundSqueaky)) {
			EJResources.soundSqueaky = DUtilsSfx.loadSound(
					this, 
					audio, 
					"jewels/sounds/squeaky.ogg");          
		}
        updateProgress();        
        if(DUtils.isNull(EJResources.soundSfx01)) {
			EJResources.soundSfx01 = DUtilsSfx.loadSound(
					this, 
					audio, 
					"jewels/sounds/sfx01.ogg");          
		}
        updateProgress();
        if(DUtils.isNull(EJResources.soundSwirl)) {
			EJResources.soundSwirl = DUtilsSfx.loadSound(
					this, 
					audio, 
					"jewels/sounds/swirl.ogg");          
		}
        updateProgress();
        if(DUtils.isNull(EJResources.soundAlarm01)) {
			EJResources.soundAlarm01 = DUtilsSfx.loadSound(
					this, 
					audio, 
					"jewels/sounds/alarm1.ogg");          
		}
        updateProgress();  
        if(DUtils.isNull(EJResources.soundOver)) {
			EJResources.soundOver = DUtilsSfx.loadSound(
					this, 
					audio, 
					"jewels/sounds/over.ogg");          
		}
        updateProgress();  
        if(DUtils.isNull(EJResources.soundVictory)) {
			EJResources.soundVictory = DUtilsSfx.loadSound(
					this, 
					audio, 
					"jewels/sounds/victory.ogg");          
		}
        updateProgress();  
        if(DUtils.isNull(EJResources.soundRefill)) {
			EJResources.soundRefill = DUtilsSfx.loadSound(
					this, 
					audio, 
					"jewels/sounds/refill.ogg");          
		}
        updateProgress(); 
        if(DUtils.isNull(EJResources.soundGlassBroken)) {
			EJResources.soundGlassBroken = DUtilsSfx.loadSound(
					this, 
					audio, 
					"jewels/sounds/broken_glass.ogg");          
		}
        updateProgress(); 
        if(DUtils.isNull(EJResources.soundGlassBrokenShort)) {
			EJResources.soundGlassBrokenShort = DUtilsSfx.loadSound(
					this, 
					audio, 
					"jewels/sounds/broken_glass_short.ogg");          
		}
        updateProgress(); 
        if(DUtils.isNull(EJResources.soundColorDestroying)) {
			EJResources.soundColorDestroying = DUtilsSfx.loadSound(
					this, 
					audio, 
					"jewels/sounds/color_destroying.ogg");          
		}
        updateProgress();
        if(DUtils.isNull(EJResources.soundCage)) {
			EJResources.soundCage = DUtilsSfx.loadSound(
					this, 
					audio, 
					"jewels/sounds/cage.ogg");          
		}
        updateProgress();
        if(DUtils.isNull(EJResources.soundField)) {
			EJResources.soundField = DUtilsSfx.loadSound(
					this, 
					audio, 
					"jewels/sounds/field.ogg");          
		}
        updateProgress();
        if(DUtils.isNull(EJResources.soundRush)) {
			EJResources.soundRush = DUtilsSfx.loadSound(
					this, 
					audio, 
					"jewels/sounds/laboratory_rush.ogg");          
		}
        updateProgress();
        if(DUtils.isNull(EJResources.soundBreak)) {
			EJResources.soundBreak = DUtilsSfx.loadSound(
					this, 
					audio, 
					"jewels/sounds/breakable.ogg");          
		}
        updateProgress();
	}
	
	// ------------------------------------------------------------------------
	
}
