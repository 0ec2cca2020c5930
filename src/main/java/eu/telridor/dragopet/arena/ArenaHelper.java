/*
 * Plays the arena's sound effects. Each public method passes one Sound from ArenaResources to
 * DUtilsSfx.playSound, together with the volume and the on/off switch kept in DPResources, so a
 * change to those settings reaches every call. playRandomBattleSound picks one of three hit sounds
 * at random. playSoundDzzzt maps a counter onto a rising series of sounds through
 * getIncreasingSound. The Sound fields start as null and are set only by
 * ArenaResources.loadSounds, so that method must run before these sounds are expected to play.
 */
package eu.telridor.dragopet.arena;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.commons.enums.DragonStadium;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.dutils.sfx.Sound;

import java.util.Random;

public class ArenaHelper {
	/**
	 * Plays a random battle sound; the roar depends on the stadium.
	 */
	public static void playRandomBattleSound(final DragonStadium stadium) {
		final Random random = new Random();
		// nextInt(3) yields 0, 1 or 2, each about a third of the time: 1 plays claws, 2 plays a
		// punch, and 0 falls to default, which plays a roar.
		switch (random.nextInt(3)) {
		case 1:
			playBattleClaws01();
			break;
		case 2:
			playBattlePunch01();
			break;
		default:
			// Only BABY chooses the baby roar; any other stadium, null included, gets the adult
			// roar.
			if (stadium == DragonStadium.BABY) {
				playBattleRoarBaby();
			} else {
				playBattleRoarAdult();
			}
			break;
		}
	}

	public static void playBattleClaws01() {
		DUtilsSfx.playSound(ArenaResources.soundClaws01, DPResources.volumeSound, 1.0f,
				DPResources.isSoundEnabled);
	}

	public static void playBattleClaws02() {
		DUtilsSfx.playSound(ArenaResources.soundClaws02, DPResources.volumeSound, 1.0f,
				DPResources.isSoundEnabled);
	}

	public static void playBattlePunch01() {
		DUtilsSfx.playSound(ArenaResources.soundPunch01, DPResources.volumeSound, 1.0f,
				DPResources.isSoundEnabled);
	}

	public static void playBattlePunch02() {
		DUtilsSfx.playSound(ArenaResources.soundPunch02, DPResources.volumeSound, 1.0f,
				DPResources.isSoundEnabled);
	}

	public static void playBattlePunch03() {
		DUtilsSfx.playSound(ArenaResources.soundPunch03, DPResources.volumeSound, 1.0f,
				DPResources.isSoundEnabled);
	}

	public static void playBattleRoarBaby() {
		DUtilsSfx.playSound(ArenaResources.soundRoarBaby, DPResources.volumeSound, 1.0f,
				DPResources.isSoundEnabled);
	}

	public static void playBattleRoarAdult() {
		DUtilsSfx.playSound(ArenaResources.soundRoarAdult, DPResources.volumeSound, 1.0f,
				DPResources.isSoundEnabled);
	}

	public static void playBattleEndFail() {
		DUtilsSfx.playSound(ArenaResources.soundBattleEndFail, DPResources.volumeSound, 1.0f,
				DPResources.isSoundEnabled);
	}

	public static void playBattleEndSuccess() {
		DUtilsSfx.playSound(ArenaResources.soundBattleEndSuccess, DPResources.volumeSound, 1.0f,
				DPResources.isSoundEnabled);
	}

	public static void playSoundExplosion() {
		DUtilsSfx
				.playSound(ArenaResources.soundF02, DPResources.volumeSound, DPResources.isSoundEnabled);
	}

	public static void playSoundColorDestroying() {
		// The shared volume is lowered by 0.2f here and by 0.5f for gem selection, so with
		// volumeSound at 1.0f these play at 0.8f and 0.5f.
		DUtilsSfx.playSound(ArenaResources.soundColorDestroying, DPResources.volumeSound - 0.2f,
				DPResources.isSoundEnabled);
	}

	public static void playSoundSelectGem() {
		DUtilsSfx.playSound(ArenaResources.soundSelect, DPResources.volumeSound - 0.5f,
				DPResources.isSoundEnabled);
	}

	public static void playSoundWhoosh() {
		// The whoosh plays soundWrong, lowers the volume by 0.35f and passes 1.1f where the battle
		// sounds pass 1.0f.
		DUtilsSfx.playSound(ArenaResources.soundWrong, DPResources.volumeSound - 0.35f, 1.1f,
				DPResources.isSoundEnabled);
	}

	public static void playSoundDzzzt(int counter) {
		DUtilsSfx.playSound(getIncreasingSound(counter), DPResources.volumeSound,
				DPResources.isSoundEnabled);
	}

	/**
	 * Counters 1 to 4 pick soundEl02 to soundEl05, while 0, negatives and anything above 4 fall
	 * through to soundEl01; for example, a counter of 3 gives soundEl04 and a counter of 7 gives
	 * soundEl01.
	 */
	private static Sound getIncreasingSound(int counter) {
		switch (counter) {
		case 1:
			return ArenaResources.soundEl02;
		case 2:
			return ArenaResources.soundEl03;
		case 3:
			return ArenaResources.soundEl04;
		case 4:
			return ArenaResources.soundEl05;
		default:
			break;
		}
		return ArenaResources.soundEl01;
	}
}
