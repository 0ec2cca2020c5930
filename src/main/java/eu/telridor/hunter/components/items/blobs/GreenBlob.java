/*
 * Green blob with value factor 3 and a hit range of 0.9 of its half width.
 */
package eu.telridor.hunter.components.items.blobs;

import android.graphics.Bitmap;

import eu.telridor.hunter.components.game.DSGame;

public class GreenBlob extends Blob {

	public GreenBlob(Bitmap[] bitmaps, float x, float y, int level) {
		super(bitmaps, x, y, level);
	}

	@Override
	public float getHitRange() {
		return halfWidth * 0.9f;
	}

	@Override
	public Blobs getType() {
		return Blobs.GREEN;
	}

	@Override
	public int getValueFactor() {
		return 3;
	}
	
	@Override
	public float getSpeed(float ddx) {
		// The close, far and middle multipliers are 2.16, 1.495 and 1.68, plus 0.075 per level.
		// For example, level 2 between the ranges gives SPEED_BLOB * 1.83.
		float levelFactor = level * 0.075f;
		float speed = 0;
		if (ddx < RANGE_MONSTER_DISTANCE_CLOSE) {
			speed = DSGame.SPEED_BLOB * (SPEED_MONSTER_CLOSE * 1.2f + levelFactor);
		}
		else if (ddx > RANGE_MONSTER_DISTANCE_FAR) {
			speed = DSGame.SPEED_BLOB * (SPEED_MONSTER_FAR * 1.3f + levelFactor);
		}
		else {
			speed = DSGame.SPEED_BLOB * (SPEED_MONSTER_NORMAL * 1.2f + levelFactor);
		}
		return speed;
	}

}
