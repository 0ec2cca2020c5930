/*
 * Timed barrier drawn as a full-height strip fixed at a tenth of the screen width; it is shown and
 * counts down only while lifetime remains.
 */
package eu.telridor.defender.items;

import android.graphics.Canvas;

import eu.telridor.defender.DefenderActivity;
import eu.telridor.defender.components.BitmapManager;
import eu.telridor.game.Sprite;

public class Shield extends Sprite {
	private static final float MOVE_LIMIT_FACTOR = 0.1f;
	
	private long lifeTime;
	
	public Shield(BitmapManager bmpManager, float aScale, long aLifeTime) {
		super(bmpManager.getShield(), MOVE_LIMIT_FACTOR * DefenderActivity.scWidth, 0, aScale, 6, 0, 0);
		// Lifetime is kept as aLifeTime times 1000, so 5 becomes 5000, and update subtracts aTime
		// from it directly.
		lifeTime = aLifeTime * 1000;
	}

	@Override
	public void updateDstRect() {
		dst.set(DefenderActivity.scWidth * MOVE_LIMIT_FACTOR, 0, DefenderActivity.scWidth * MOVE_LIMIT_FACTOR + width, DefenderActivity.scHeight);
	}
	
	@Override
	public void draw(Canvas aCanvas) {
		if(isActive())
			super.draw(aCanvas);
	}
	
	public void update(long aTime) {
		if(isActive()) {
			lifeTime -= aTime;
			// Clamping at zero makes isActive false, which stops both drawing and further
			// countdown.
			if(lifeTime < 0) {
				lifeTime = 0;
			}
		}
	}
	
	public boolean isActive() {
		return lifeTime > 0;
	}
}
