/*
 * Base activity that game screens extend to share audio, vibration and animation helpers. onCreate
 * sends the volume keys to the music stream, copies the music and sound switches from DPResources
 * into the static EJResources flags, and forces vibration off. It also loads the view animations
 * that subclasses apply to their widgets. The music helpers keep the game and menu tracks in
 * static EJResources fields, so a track loaded by one activity is reused by the next, and each
 * helper hands the track to DUtilsSfx with a fixed 0.9 volume and the current EJResources.MUSIC
 * flag. The feedback helpers pair a sound preloaded by LoaderActivity with a short vibration.
 */
package eu.telridor.petjewels.activities;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.dutils.sfx.AndroidAudio;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.dutils.sfx.Music;
import eu.telridor.petjewels.EJResources;

// ----------------------------------------------------------------------------
// Super class of game activity.
//
public abstract class EjActivity extends Activity {
	/**
	 * Created in a field initializer, so it is bound to the looper of the thread that constructs
	 * the activity, which for an Android activity is the main thread.
	 */
	protected final Handler handler = new Handler();
	protected Vibrator vibrator;
	/**
	 * All of these animations stay null until onCreate loads them, so subclasses must not use them
	 * earlier; each activity instance loads its own set.
	 */
	protected Animation animationBounce;
	protected Animation animationButton;
	protected Animation animationUnlockedMission;
	protected Animation animationRotateButtonRight;
	protected Animation animationRotateButtonLeft;
	protected Animation animationRotateStartingMission;
	protected Animation animationElementalCounterOut;
	protected Animation animationElementalCounterBounce;

	// ------------------------------------------------------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Makes the hardware volume keys adjust the music stream while this activity is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		// These flags are global statics: the activity whose onCreate ran last sets them, and
		// every helper below reads them at call time.
		EJResources.MUSIC = DPResources.isMusicEnabled;
		EJResources.SOUNDS = DPResources.isSoundEnabled;
		// Vibration is reset to off on every create, so vibrate() has no effect unless code sets
		// EJResources.VIBRATIONS to true after this point.
		EJResources.VIBRATIONS = false;
		
		// Set up the vibration service
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		// load animation files (.xml)
		animationBounce = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.bounce);
		animationButton = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.anim_tube_button);				
		animationUnlockedMission = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.unlocked_mission);	
		animationRotateButtonRight = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.button_rotate_right);
		animationRotateButtonLeft = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.button_rotate_left);
		animationRotateStartingMission = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.scale_rotate);			
		animationElementalCounterOut = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.elemental_counter_out);
		animationElementalCounterBounce = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.elemental_counter_bounce);	
		
	}

	// ------------------------------------------------------------------------

	/**
	 * Vibrate feedback, in milliseconds
	 * 
	 * @param milliseconds
	 */
	public void vibrate(int milliseconds) {
		// Both checks matter: the vibrator field is null before onCreate has run, and the flag
		// lets the setting suppress all feedback vibration.
		if (this.vibrator != null && EJResources.VIBRATIONS) {
			vibrator.vibrate(milliseconds);
		}
	}
	
	// ------------------------------------------------------------------------
	
	protected void startGameMusic()	{
		// Lazy load: only the first caller builds an AndroidAudio and loads the asset; later calls
		// from any activity reuse the static track.
		if(EJResources.musicGame == null) {
			AndroidAudio audio = new AndroidAudio(this);
			EJResources.musicGame = DUtilsSfx.loadMusic(
					audio,
					"jewels/music/game.mp3",
					true);			
		}
		// The MUSIC flag is passed along to DUtilsSfx rather than checked here.
		DUtilsSfx.playMusic(EJResources.musicGame, 0.9F, EJResources.MUSIC);
	}
	
	// ------------------------------------------------------------------------
	
	protected void resumeGameMusic()	{
		// Unlike startGameMusic this never loads the track, so it relies on startGameMusic or
		// LoaderActivity having already filled EJResources.musicGame.
		DUtilsSfx.resumeMusic(EJResources.musicGame, 0.9F, EJResources.MUSIC);
	}
	
	// ------------------------------------------------------------------------
	
	protected void pauseGameMusic()	{
		DUtilsSfx.pauseMusic(EJResources.musicGame);
	}
	
	// ------------------------------------------------------------------------
	
	protected void stopGameMusic()	{
		// Pauses first and then rewinds, whereas pauseGameMusic only pauses.
		DUtilsSfx.pauseMusic(EJResources.musicGame);
		DUtilsSfx.rewindMusic(EJResources.musicGame);
	}
	
	// ------------------------------------------------------------------------
	
	protected void rewindGameMusic()	{
		DUtilsSfx.rewindMusic(EJResources.musicGame);
	}
	
	// ------------------------------------------------------------------------
	
	protected void startMenuMusic()	{
		// Same lazy, shared loading as startGameMusic, but for the menu track.
		if(EJResources.musicMenu == null) {
			AndroidAudio audio = new AndroidAudio(this);			
			EJResources.musicMenu = DUtilsSfx.loadMusic(
					audio,
					"jewels/music/menu.mp3",
					true);
		}
		DUtilsSfx.playMusic(EJResources.musicMenu, 0.9F, EJResources.MUSIC);
	}
	
	// ------------------------------------------------------------------------
	
	protected void resumeMenuMusic()	{
		DUtilsSfx.resumeMusic(EJResources.musicMenu, 0.9F, EJResources.MUSIC);
	}
	
	// ------------------------------------------------------------------------
	
	protected void rewindMenuMusic()	{
		DUtilsSfx.rewindMusic(EJResources.musicMenu);
	}
	
	// ------------------------------------------------------------------------
	
	protected void pauseMenuMusic()	{
		DUtilsSfx.pauseMusic(EJResources.musicMenu);
	}
	
	// ------------------------------------------------------------------------
	
	protected void startMusic(Music music)	{
		// Plays any track the caller supplies, with the same volume and music flag as the fixed
		// tracks.
		DUtilsSfx.playMusic(music, 0.9F, EJResources.MUSIC);
	}	
	
	// ------------------------------------------------------------------------
	
	protected void pauseMusic(Music music)	{
		DUtilsSfx.pauseMusic(music);
	}
	
	// ------------------------------------------------------------------------	
	
	protected void makeLeverFeedback()	{
		// The sound fields used by these helpers are filled by LoaderActivity and are not loaded
		// here. Vibration length differs per cue, from 20 to 35 ms, and only takes effect when
		// vibration is enabled.
		DUtilsSfx.playSound(EJResources.soundLever, 0.9F, EJResources.SOUNDS);
		vibrate(30);
	}
	
	// ------------------------------------------------------------------------	
	
	protected void makeButtonFeedback() {
		DUtilsSfx.playSound(EJResources.soundButton, 0.9F, EJResources.SOUNDS);
		vibrate(20);
	}
	
	// ------------------------------------------------------------------------	
	
	protected void makeButton2Feedback()	{
		DUtilsSfx.playSound(EJResources.soundButton2, 0.9F, EJResources.SOUNDS);
		vibrate(20);
	}
	
	// ------------------------------------------------------------------------	
	
	protected void makeScreenSwitchFeedback()	{
		// Played quieter than the 0.9 volume that most other cues use.
		DUtilsSfx.playSound(EJResources.soundScreenSwitch, 0.59999996F, EJResources.SOUNDS);
		vibrate(20);
	}
	
	// ------------------------------------------------------------------------	
	
	protected void makeSqueakyFeedback()	{
		DUtilsSfx.playSound(EJResources.soundSqueaky, 0.7F, EJResources.SOUNDS);
		vibrate(35);
	}
	
	// ------------------------------------------------------------------------	
	
	protected void makeSfx01Feedback()	{
		DUtilsSfx.playSound(EJResources.soundSfx01, 0.9F, EJResources.SOUNDS);
		vibrate(35);
	}
	
	// ------------------------------------------------------------------------	

}
