/*
 * Sweep effect drawn as a full-height strip that slides right by scale times 5 on each move until
 * it leaves the screen, damaging the enemies it passes with the upgraded flame damage.
 */
package eu.telridor.defender.items;

import android.graphics.Canvas;

import eu.telridor.defender.DefenderActivity;
import eu.telridor.defender.components.BitmapManager;
import eu.telridor.defender.components.UpgradeProvider;
import eu.telridor.game.Sprite;

public class Flame extends Sprite {
	private static final float FLAME_SPEED = 5.0f;
	private static final int FRAMES = 7;
	
	private final float damage;
	private final float speed;
	
	public Flame(BitmapManager aBm, float aScale, UpgradeProvider aUpgrades) {
		super(aBm.getFlame(), 0, 0, aScale, FRAMES, 0, 0);
		
		damage = aUpgrades.getFlameDamage();
		speed = aScale * FLAME_SPEED;
	}
	
	@Override
	public void updateDstRect() {
		dst.set(x, 0, x + width, DefenderActivity.scHeight);
	}
	
	@Override
	public void draw(Canvas aCanvas) {
		if(isActive())
			super.draw(aCanvas);
	}
	
	public void validateHit(Enemy aEnemy) {
		float ex = aEnemy.getX();
		// The window is x plus or minus speed, which is twice the step, so a standing enemy
		// checked once per move is damaged on two or three successive moves.
		if(ex >= x - speed && ex <= x + speed) {
			aEnemy.hit(damage);
		}
	}
	
	public void move() {
		if(isActive())
			x += speed;
	}
	
	public boolean isActive() {
		return (x < DefenderActivity.scWidth);
	}
	
	public float getDamage() {
		return damage;
	}
}
