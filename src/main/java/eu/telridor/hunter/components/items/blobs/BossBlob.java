/*
 * Boss enemy whose health grows with level. It is drawn with a life bar beneath it and, when far
 * from the snake's last cell, a dashed red line pointing from near that cell toward it.
 * hitFireball subtracts damage and queues the boss in the caller's list once health reaches zero.
 * Its speed bands use their own multipliers.
 */
package eu.telridor.hunter.components.items.blobs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;

import eu.telridor.dragopet.DPResources;
import eu.telridor.hunter.components.game.DSGame;
import eu.telridor.hunter.components.old.Cell;
import eu.telridor.hunter.components.old.DragoSnake;

import java.util.LinkedList;

public class BossBlob extends Blob {

	private static final float FACTOR_POINTER = 1.05f;
	// Life bar
	private static final float LB_BORDER = 1 * DPResources.screenDensity;
	private static final float LB_BORDER_TOP = 5 * DPResources.screenDensity;
	private static final float LB_BORDER_LIFE_TOP = 4 * DPResources.screenDensity;
	private static float BOSS_INITIAL_LIFE = 50;
	private static float BOSS_UPDATE_LIFE = 10;

	private float life;
	private float lifeMax;

	private Paint paintBlack = new Paint();
	private Paint paintRed = new Paint();
	private Paint paintPointer = new Paint();
	
	public BossBlob(Bitmap[] bitmaps, float x, float y, int level) {
		super(bitmaps, x, y, level);
		paintBlack.setColor(0xff000000);
		paintRed.setColor(0xffff0000);
		paintRed.setStyle(Paint.Style.FILL);
		paintPointer.setColor(0xffff0000);
		paintPointer.setStyle(Paint.Style.STROKE);
		paintPointer.setPathEffect(new DashPathEffect(new float[] { 5, 5 }, 0));
		setLife(level);
	}
	
	public void drawBossThings(Canvas canvas, DragoSnake dragon) {
		drawBossLifeBar(canvas);
		drawBossPointer(canvas, dragon);
	}
	
	public void drawBossLifeBar(Canvas canvas) {
		float left = this.x - halfWidth;
		// The bar sits just below the sprite, and the red fill width scales with life / lifeMax.
		// For example, 40 of 80 fills half of width - LB_BORDER.
		float top = this.y + halfHeight * 1.15f;
		float width = halfWidth * 2;
		float factor = life / lifeMax;
		canvas.drawRect(left, top, left + width, top + LB_BORDER_TOP, paintBlack);
		canvas.drawRect(left + LB_BORDER, top + LB_BORDER, left + LB_BORDER + factor * (width - LB_BORDER), top + LB_BORDER_LIFE_TOP, paintRed);
	}
	
	public void drawBossPointer(Canvas canvas, DragoSnake dragon) {
		LinkedList<Cell> cells = dragon.getCells();
		// Uses the last cell of the snake's list; an empty list makes getLast throw.
		Cell snakeCell = cells.getLast();
		RectF cellRect = snakeCell.getRect();
		float sx = cellRect.centerX();
		float sy = cellRect.centerY();
		if (isOutOfScreen(x, y, sx, sy, cellRect.width(), cellRect.height())) {
			float x0 = sx - x;
			float y0 = sy - y;
			float ddx = (float) Math.sqrt(x0 * x0 + y0 * y0);
			float speed = getSpeed(ddx);
			// The line starts speed * 45 units from the cell centre along the direction to the
			// boss and ends at the boss.
			float dx = sx - speed * x0 / ddx * 45;
			float dy = sy - speed * y0 / ddx * 45;
			canvas.drawLine(dx, dy, x, y, paintPointer);
		}
	}
	
	/**
	 * True when the boss's box lies wholly outside a window centred on (sx, sy). The window
	 * reaches half the screen plus 1.05 cell sizes in each direction.
	 */
	public boolean isOutOfScreen(float x0, float y0, float sx, float sy, float width, float height) {
		float dx = DPResources.screenWidth / 2;
		float dy = DPResources.screenHeight / 2;
		return x0 - halfWidth > sx + width * FACTOR_POINTER + dx || x0 + halfWidth < sx - width * FACTOR_POINTER - dx ||
			y0 - halfHeight > sy + height * FACTOR_POINTER + dy || y0 + halfHeight < sy - height * FACTOR_POINTER - dy;
	}
	
	private void setLife(int level) {
		// Level 3 gives 50 + 10 * 3 = 80 health.
		lifeMax = BOSS_INITIAL_LIFE + BOSS_UPDATE_LIFE * level;
		life = lifeMax;
	}
	
	/**
	 * Returns true only on the hit that brings life to zero or below, and that hit adds this boss
	 * to aux.
	 */
	public boolean hitFireball(LinkedList<Blob> aux, float value) {
		boolean hit = false;
		life -= value;
		if (life <= 0) {
			aux.add(this);
			hit = true;
		}
		return hit;
	}

	@Override
	public float getSpeed(float ddx) {
		// The multipliers are 1.35 close, 1.38 far and 1.05 in between, plus 0.075 per level. A
		// distance exactly at a band limit uses the middle band.
		float levelFactor = level * 0.075f;
		float speed = 0;
		if (ddx < RANGE_MONSTER_DISTANCE_CLOSE) {
			speed = DSGame.SPEED_BLOB * (SPEED_MONSTER_CLOSE * 0.75f + levelFactor);
		}
		else if (ddx > RANGE_MONSTER_DISTANCE_FAR) {
			speed = DSGame.SPEED_BLOB * (SPEED_MONSTER_FAR * 1.2f + levelFactor);
		}
		else {
			speed = DSGame.SPEED_BLOB * (SPEED_MONSTER_NORMAL * 0.75f + levelFactor);
		}
		return speed;
	}
	
	@Override
	public float getHitRange() {
		return halfWidth * 0.9f;
	}

	@Override
	public Blobs getType() {
		return Blobs.BOSS;
	}

	@Override
	public int getValueFactor() {
		return 8;
	}

}
