/*
 * Holds the arena's assets as static state: a BitmapManager, the paths of battle and jewel sounds,
 * and one Sound field for each sound that gets loaded. loadSounds fills the Sound fields from
 * their paths through DUtilsSfx, and the play methods in ArenaHelper read those fields afterwards.
 * Because everything is static, the loaded sounds outlive any single activity and are shared by
 * every caller in the process.
 */
package eu.telridor.dragopet.arena;

import android.app.Activity;

import eu.telridor.dragopet.BitmapManager;
import eu.telridor.dragopet.BitmapManagerImpl;
import eu.telridor.dutils.DUtils;
import eu.telridor.dutils.sfx.AndroidAudio;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.dutils.sfx.Sound;

public class ArenaResources {

	/**
	 * One manager, created when the class is first loaded and shared by every user of
	 * ArenaResources.
	 */
	public static final BitmapManager bitmapManager = new BitmapManagerImpl();

	/**
	 * Battle sound paths sit under sounds/arena and jewel sound paths under jewels/sounds; both
	 * mp3 and ogg files are named.
	 */
	public static final String PATH_SOUND_BATTLE_BEGIN = "sounds/arena/begin_battle.mp3";
	/**
	 * Each Sound field starts as null and stays null until loadSounds sets it.
	 */
	public static Sound soundBattleEndFail = null;
	public static final String PATH_SOUND_BATTLE_END_FAIL = "sounds/arena/battle_end_fail.mp3";
	public static Sound soundBattleEndSuccess = null;
	public static final String PATH_SOUND_BATTLE_END_SUCCESS = "sounds/arena/battle_end_success.mp3";
	public static final String PATH_SOUND_BATTLE_CLAWS01 = "sounds/arena/claws01.mp3";
	public static Sound soundClaws01 = null;
	public static final String PATH_SOUND_BATTLE_CLAWS02 = "sounds/arena/claws02.mp3";
	public static Sound soundClaws02 = null;
	public static final String PATH_SOUND_BATTLE_PUNCH01 = "sounds/arena/punch01.mp3";
	public static Sound soundPunch01 = null;
	public static final String PATH_SOUND_BATTLE_PUNCH02 = "sounds/arena/punch02.mp3";
	public static Sound soundPunch02 = null;
	public static final String PATH_SOUND_BATTLE_PUNCH03 = "sounds/arena/punch03.mp3";
	public static Sound soundPunch03 = null;
	public static final String PATH_SOUND_BATTLE_ROAR_BABY = "sounds/arena/roar_baby.mp3";
	public static Sound soundRoarBaby = null;
	public static final String PATH_SOUND_BATTLE_ROAR_ADULT = "sounds/arena/roar_adult.mp3";
	public static Sound soundRoarAdult = null;
	public static final String PATH_SOUND_EL01 = "jewels/sounds/el_01.mp3";
	/**
	 * soundEl01 to soundEl05 form the series that ArenaHelper.getIncreasingSound picks from by
	 * counter, with soundEl01 as the fallback for counters outside 1 to 4.
	 */
	public static Sound soundEl01 = null;
	public static final String PATH_SOUND_EL02 = "jewels/sounds/el_02.mp3";
	public static Sound soundEl02 = null;
	public static final String PATH_SOUND_EL03 = "jewels/sounds/el_03.mp3";
	public static Sound soundEl03 = null;
	public static final String PATH_SOUND_EL04 = "jewels/sounds/el_04.mp3";
	public static Sound soundEl04 = null;
	public static final String PATH_SOUND_EL05 = "jewels/sounds/el_05.mp3";
	public static Sound soundEl05 = null;
	public static final String PATH_SOUND_f01 = "jewels/sounds/f_01.mp3";
	public static Sound soundF01 = null;
	public static final String PATH_SOUND_f02 = "jewels/sounds/f_02.mp3";
	/**
	 * Played by ArenaHelper.playSoundExplosion.
	 */
	public static Sound soundF02 = null;
	public static final String PATH_SOUND_WRONG = "jewels/sounds/wrong.ogg";
	/**
	 * Played by ArenaHelper.playSoundWhoosh.
	 */
	public static Sound soundWrong = null;
	public static final String PATH_SOUND_SELECT = "jewels/sounds/select.ogg";
	public static Sound soundSelect = null;
	public static final String PATH_SOUND_FILL = "jewels/sounds/fill.ogg";
	public static Sound soundFill = null;
	public static final String PATH_SOUND_VICTORY = "jewels/sounds/victory.ogg";
	public static final String PATH_SOUND_OVER = "jewels/sounds/over.ogg";
	public static final String PATH_SOUND_COLOR_DESTROYING = "jewels/sounds/color_destroying.ogg";
	public static Sound soundColorDestroying = null;
	
	public static void free() {

	}

	/**
	 * Each field is loaded only when DUtils.isNull reports it unset, so a second call, for example
	 * from another activity, keeps the sounds already loaded and only fills fields still empty;
	 * the activity and audio passed in are used only for the sounds loaded on this call.
	 */
	public static void loadSounds(Activity activity, AndroidAudio audio) {
		if (DUtils.isNull(soundClaws01))
			soundClaws01 = DUtilsSfx.loadSound(activity, audio, ArenaResources.PATH_SOUND_BATTLE_CLAWS01);

		if (DUtils.isNull(soundClaws02))
			soundClaws02 = DUtilsSfx.loadSound(activity, audio, ArenaResources.PATH_SOUND_BATTLE_CLAWS02);

		if (DUtils.isNull(soundPunch01))
			soundPunch01 = DUtilsSfx.loadSound(activity, audio, ArenaResources.PATH_SOUND_BATTLE_PUNCH01);

		if (DUtils.isNull(soundPunch02))
			soundPunch02 = DUtilsSfx.loadSound(activity, audio, ArenaResources.PATH_SOUND_BATTLE_PUNCH02);

		if (DUtils.isNull(soundPunch03))
			soundPunch03 = DUtilsSfx.loadSound(activity, audio, ArenaResources.PATH_SOUND_BATTLE_PUNCH03);

		if (DUtils.isNull(soundRoarBaby))
			soundRoarBaby = DUtilsSfx.loadSound(activity, audio, ArenaResources.PATH_SOUND_BATTLE_ROAR_BABY);

		if (DUtils.isNull(soundRoarAdult))
			soundRoarAdult = DUtilsSfx
					.loadSound(activity, audio, ArenaResources.PATH_SOUND_BATTLE_ROAR_ADULT);

		// The end-of-battle sounds are played by playBattleEndFail and playBattleEndSuccess.
		if (DUtils.isNull(soundBattleEndFail))
			soundBattleEndFail = DUtilsSfx.loadSound(activity, audio,
					ArenaResources.PATH_SOUND_BATTLE_END_FAIL);

		if (DUtils.isNull(soundBattleEndSuccess))
			soundBattleEndSuccess = DUtilsSfx.loadSound(activity, audio,
					ArenaResources.PATH_SOUND_BATTLE_END_SUCCESS);

		// The el sounds are loaded in order, el_01 to el_05, with the same null guard as the
		// battle sounds.
		if (DUtils.isNull(soundEl01))
			soundEl01 = DUtilsSfx.loadSound(activity, audio, ArenaResources.PATH_SOUND_EL01);
		if (DUtils.isNull(soundEl02))
			soundEl02 = DUtilsSfx.loadSound(activity, audio, ArenaResources.PATH_SOUND_EL02);
		if (DUtils.isNull(soundEl03))
			soundEl03 = DUtilsSfx.loadSound(activity, audio, ArenaResources.PATH_SOUND_EL03);
		if (DUtils.isNull(soundEl04))
			soundEl04 = DUtilsSfx.loadSound(activity, audio, ArenaResources.PATH_SOUND_EL04);
		if (DUtils.isNull(soundEl05))
			soundEl05 = DUtilsSfx.loadSound(activity, audio, ArenaResources.PATH_SOUND_EL05);
		if (DUtils.isNull(soundF01))
			soundF01 = DUtilsSfx.loadSound(activity, audio, ArenaResources.PATH_SOUND_f01);

		if (DUtils.isNull(soundF02))
			soundF02 = DUtilsSfx.loadSound(activity, audio, ArenaResources.PATH_SOUND_f02);

		// soundColorDestroying is played by playSoundColorDestroying at 0.2f below the shared
		// volume.
		if (DUtils.isNull(soundColorDestroying))
			soundColorDestroying = DUtilsSfx
					.loadSound(activity, audio, ArenaResources.PATH_SOUND_COLOR_DESTROYING);

		if (DUtils.isNull(soundWrong))
			soundWrong = DUtilsSfx.loadSound(activity, audio, ArenaResources.PATH_SOUND_WRONG);

		if (DUtils.isNull(soundSelect))
			soundSelect = DUtilsSfx.loadSound(activity, audio, ArenaResources.PATH_SOUND_SELECT);

		if (DUtils.isNull(soundFill))
			soundFill = DUtilsSfx.loadSound(activity, audio, ArenaResources.PATH_SOUND_FILL);
	}
}
