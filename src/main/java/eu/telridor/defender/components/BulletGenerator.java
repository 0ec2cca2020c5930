/*
 * Builds one Bullet fired by a shooting sprite at a given angle.
 */
package eu.telridor.defender.components;

import eu.telridor.defender.items.Bullet;
import eu.telridor.game.Sprite;

public interface BulletGenerator {
    public Bullet generate(final Sprite aShooter, final float aAngle);
}
