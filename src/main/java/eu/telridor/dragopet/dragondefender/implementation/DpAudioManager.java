package eu.telridor.dragopet.dragondefender.implementation;

import android.app.Activity;

import eu.telridor.defender.components.AudioManager;
import eu.telridor.dutils.sfx.AndroidAudio;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.dutils.sfx.Music;
import eu.telridor.dutils.sfx.Sound;

/**
 * Manager for audio objects.
 *
 */
public class DpAudioManager implements AudioManager {

    /**
     * Background music.
     */
    private Music music;
    /**
     * Sound of bullet.
     */
    private Sound soundBullet;
    /**
     * Sound of firing.
     */
    private Sound soundFlame;
    /**
     * Sound of shield.
     */
    private Sound soundShield;
    /**
     * Sound of enemy attack.
     */
    private Sound soundAttackEnemy;
    /**
     * Sound of boss's attack.
     */
    private Sound soundAttackBoss;
    /**
     * Sound of enemy death.
     */
    private Sound soundDieEnemy;
    /**
     * Sound of boss's death.
     */
    private Sound soundDieBoss;
    /**
     * Sound of game over.
     */
    private Sound soundEndGame;
    /**
     * Sound of round game over.
     */
    private Sound soundEndRound;
    /**
     * Sound of repairing
     */
    private Sound soundRepair;
    /**
     * Sound of new best score
     */
    private Sound soundBestScore; 

    /**
     * Loads the music and all eleven sounds once, up front. Every getter returns an object created
     * here and never loads on demand. One AndroidAudio instance serves every load and is not kept
     * after the constructor. If any load throws, the manager is not constructed.
     */
    public DpAudioManager(Activity activity) {
        AndroidAudio aa = new AndroidAudio(activity);
        // Only the music gets the extra boolean argument; the sounds below are loaded without it.
        music = DUtilsSfx.loadMusic(activity, aa, "music/drago_defender.mp3", true);

        soundBullet = DUtilsSfx.loadSound(activity, aa, "sounds/defender/sound_bullet.mp3");
        soundFlame = DUtilsSfx.loadSound(activity, aa, "sounds/defender/sound_flame.mp3");
        soundShield = DUtilsSfx.loadSound(activity, aa, "sounds/defender/sound_shield.mp3");

        soundAttackEnemy = DUtilsSfx.loadSound(activity, aa, "sounds/defender/sound_attack_enemy.mp3");
        soundAttackBoss = DUtilsSfx.loadSound(activity, aa, "sounds/defender/sound_attack_boss.mp3");
        // Enemy death and boss death load the same file path into two separate fields. Changing
        // one path leaves the other sound as it is.
        soundDieEnemy = DUtilsSfx.loadSound(activity, aa, "sounds/defender/sound_blob_death.mp3");
        soundDieBoss = DUtilsSfx.loadSound(activity, aa, "sounds/defender/sound_blob_death.mp3");

        soundEndGame = DUtilsSfx.loadSound(activity, aa, "sounds/defender/sound_end_game.mp3");
        soundEndRound = DUtilsSfx.loadSound(activity, aa, "sounds/defender/sound_end_round.mp3");
        soundRepair = DUtilsSfx.loadSound(activity, aa, "sounds/defender/sound_repair.mp3");
        soundBestScore = DUtilsSfx.loadSound(activity, aa, "sounds/defender/sound_best_score.mp3");
    }

    /**
     * Get background music.
     *
     * @return Music object.
     */
    @Override
    public Music getMusic() {
        // Returns the same instance on every call. No getter in this class reloads or creates
        // audio.
        return music;
    }

    /**
     * Get bullet sound.
     *
     * @return Sound object.
     */
    @Override
    public Sound getBulletSound() {
        return soundBullet;
    }

    /**
     * Get sound of flame.
     *
     * @return Sound object.
     */
    @Override
    public Sound getFlameSound() {
        return soundFlame;
    }

    /**
     * Get sound of shield.
     *
     * @return Sound object.
     */
    @Override
    public Sound getShieldSound() {
        return soundShield;
    }

    /**
     * Get sound of enemy attack.
     *
     * @return Sound object.
     */
    @Override
    public Sound getEnemyAttackSound() {
        return soundAttackEnemy;
    }

    /**
     * Get sound of enemy death.
     *
     * @return Sound object.
     */
    @Override
    public Sound getEnemyDieSound() {
        return soundDieEnemy;
    }

    /**
     * Get sound of boss attack.
     *
     * @return Sound object.
     */
    @Override
    public Sound getBossAttackSound() {
        return soundAttackBoss;
    }

    /**
     * Get sound of boss death.
     *
     * @return Sound object.
     */
    @Override
    public Sound getBossDieSound() {
        return soundDieBoss;
    }

    /**
     * Get sound of game over.
     *
     * @return Sound object.
     */
    @Override
    public Sound getEndGameSound() {
        return soundEndGame;
    }

    /**
     * Get sound of round's end.
     *
     * @return Sound object.
     */
    @Override
    public Sound getEndRoundSound() {
        return soundEndRound;
    }

    /**
     * Get sound of repairing.
     *
     * @return Sound object.
     */
    @Override
    public Sound getRepairSound() {
        return soundRepair;
    }
    
    /**
     * Get sound of new best score, loaded once in the constructor.
     */
    @Override
    public Sound getBestScoreSound() {
        return soundBestScore;
    }


}
