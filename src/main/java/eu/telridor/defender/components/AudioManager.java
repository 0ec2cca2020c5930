/*
 * Hands out each sound effect and the single Music track; callers such as EndDialog and
 * NextRoundDialog fetch a Sound here and pass it to DUtilsSfx.playSound with the activity's volume
 * settings.
 */
package eu.telridor.defender.components;

import eu.telridor.dutils.sfx.Music;
import eu.telridor.dutils.sfx.Sound;

public interface AudioManager {
    public Sound getBestScoreSound();
    public Sound getBossAttackSound();
    public Sound getBossDieSound();
    public Sound getBulletSound();
    public Sound getEndGameSound();
    public Sound getEndRoundSound();
    public Sound getEnemyAttackSound();
    public Sound getEnemyDieSound();
    public Music getMusic();
    public Sound getRepairSound();
    public Sound getFlameSound();
    public Sound getShieldSound();
}
