/*
 * Projectile sprite that moves along a fixed heading and tests collision with an enemy as two
 * overlapping circles sized by half of each sprite's width.
 */
package eu.telridor.defender.items;

import android.graphics.Bitmap;

import eu.telridor.game.Sprite;

public abstract class Bullet extends Sprite {
	private final float angle;
	private final float damage;
	private final float speed;
	
	public Bullet(Bitmap[] aBmp, float x, float y, float aScale, float aAngle, float aSpeed, int aFramesNr, float aDamage) {
		super(aBmp, x, y, aScale, aFramesNr, 0, 0);
		angle = aAngle;
		damage = aDamage;
		speed = aSpeed;
	}
	
	public boolean isHit(Enemy aEnemy) {
		float ex = aEnemy.getCx(), ey = aEnemy.getCy();
		float dist = (float)(Math.hypot(cx - ex, cy - ey) - aEnemy.getWidth() / 2 - width / 2);
		return (dist <= 0);
	}
	
	public boolean update(float aScWidth, float aScHeight) {
		// Angle is in degrees with 0 pointing up: at 90, sin gives 1 and cos gives 0, so x grows
		// by speed and y stays put.
		float dx = speed * (float)Math.sin(angle * Math.PI / 180);
		float dy = speed * (float)Math.cos(angle * Math.PI / 180);
		x += dx;
		y -= dy;
		countCenter();
		
		// True once the bullet is off the left, right or top edge; the bottom edge is not tested.
		return (x < 0 || x > aScWidth || y < 0);
	}
	
	public float getDamage() {
		return damage;
	}
}
