/*
 * Renders each frame of a running DSGame on a scrollable Android view and then advances the game.
 * setDSGame must supply both the game and its bitmap manager before onDraw draws anything. Each
 * frame draws the background, snake, blobs, elementals, fireballs and fire shield in back-to-front
 * order, then updates the game. updateGameView moves the camera by scrolling the view on the UI
 * thread.
 */
package eu.telridor.hunter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import eu.telridor.foodfall.State;
import eu.telridor.hunter.HBitmapManager;
import eu.telridor.hunter.components.game.DSGame;
import eu.telridor.hunter.components.items.FireBall;
import eu.telridor.hunter.components.items.blobs.Blob;
import eu.telridor.hunter.components.items.blobs.BossBlob;
import eu.telridor.hunter.components.items.elementals.Elemental;
import eu.telridor.hunter.components.old.Cell;
import eu.telridor.hunter.components.old.DragoSnake;
import eu.telridor.hunter.components.old.FireShield;

import java.util.ArrayList;
import java.util.LinkedList;

public class DSGameView extends View {

	private DSGame dsGame;

	/**
	 * Cached once in setDSGame so each tail cell can be centered cheaply; they stay 0 if the
	 * basket bitmap is null.
	 */
	private float basketHalfWidth;
	private float basketHalfHeight;

	/**
	 * Alpha values out of 255, set in init: the head copy (180) stays more opaque than the tail
	 * copy (100). These paints are used only when DSGame.TRANSPARENT is set.
	 */
	private Paint paintHeadTransparent = new Paint();
	private Paint paintTailTransparent = new Paint();
	private Paint paintTail = new Paint();
	private Paint paintHead = new Paint();
	private Paint paintDebug = new Paint();
	private Paint paintBackground = new Paint();
	private HBitmapManager bitmapManager;

	/**
	 * Canvas rotation in degrees, refreshed at the start of each drawn frame and shared by the
	 * head and the fire shield.
	 */
	private float angle = 0.0f;

	public DSGameView(Context context) {
		super(context);
		init(context);
	}

	public DSGameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DSGameView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		paintHeadTransparent.setAlpha(180);
		paintTailTransparent.setAlpha(100);
		paintDebug.setColor(Color.RED);
		paintDebug.setStyle(Style.STROKE);
	}

	public void setDSGame(DSGame dsGame, HBitmapManager bitmapManager) {
		this.bitmapManager = bitmapManager;
		this.dsGame = dsGame;

		if (bitmapManager.getBasket() != null) {
			basketHalfWidth = bitmapManager.getBasket().getWidth() / 2f;
			basketHalfHeight = bitmapManager.getBasket().getHeight() / 2f;
		}
	}

	// Converts the game angle into the canvas rotation used for the head and shield
	public void updateAngle(float tAngle) {
		// Java's % keeps the dividend's sign, so 90 gives -(-90 % 360) = 90 and 270 gives -(90) =
		// -90.
		angle = -((tAngle - 180f) % 360f);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn or updated until setDSGame has run and the game is STARTED.
		if ((bitmapManager != null && dsGame != null)
				&& dsGame.getState() == State.STARTED) {
			updateAngle(DSGame.ANGLE);
			drawBackground(canvas);
			drawDragoSnake(canvas);
			drawBlobs(canvas);
			drawElementals(canvas);
			drawFireBalls(canvas);
			drawFireShield(canvas, angle);
			// The update follows the draws, so each frame shows the state the previous frame's
			// update computed.
			dsGame.updateComponents();
			dsGame.gameUpdate();
		}
	}

	// Tiles the background bitmap in a 4x4 grid
	private void drawBackground(Canvas canvas) {
		int width = bitmapManager.getBackground().getWidth();
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				// Tile (i, j) starts at (i*width, j*width); with width 256 the last tile starts at
				// (768, 768).
				int xBase = i * width;
				int yBase = j * width;
				canvas.drawBitmap(bitmapManager.getBackground(), xBase, yBase,
						paintBackground);
			}
		}
	}

	private void drawFireBalls(Canvas canvas) {
		if (dsGame != null) {
			ArrayList<FireBall> tFireBalls = dsGame.getFireBalls();
			if (tFireBalls != null && !tFireBalls.isEmpty()) {
				for (FireBall fireBall : tFireBalls) {
					fireBall.draw(canvas);
				}
			}
		}
	}

	private void drawFireShield(Canvas canvas, float angle) {
		// Read from the static DSGame.fireShield rather than from the instance, and drawn only
		// while it exists and is not depleted.
		FireShield tFireShield = DSGame.fireShield;
		if (tFireShield != null && !tFireShield.isDepleated()) {
			tFireShield.draw(canvas, angle, bitmapManager);
		}
	}

	private void drawDragoSnake(Canvas canvas) {
		if (dsGame != null) {
			DragoSnake tSnake = dsGame.getSnake();
			tSnake.draw(canvas, angle);
			LinkedList<Cell> cells = tSnake.getCells();
			for (Cell cell : cells) {
				RectF rect = cell.getRect();
				float x = rect.centerX();
				float y = rect.centerY();

				if (cell.isHead()) {
					int dragonWidth = bitmapManager.getDragon().getWidth();
					int dragonHeight = bitmapManager.getDragon().getHeight();
					float xBase = x - dragonWidth / 2f;
					float yBase = y - dragonHeight / 2f;
					// The head rotates about its own center; save and restore keep that rotation
					// from reaching the tail cells drawn afterwards.
					canvas.save();
					canvas.rotate(angle, x, y);
					if (DSGame.TRANSPARENT) {
						canvas.drawBitmap(bitmapManager.getDragon(), xBase,
								yBase, paintHeadTransparent);
					} else {
						canvas.drawBitmap(bitmapManager.getDragon(), xBase,
								yBase, paintHead);
					}
					canvas.restore();
				} else {
					if (DSGame.TRANSPARENT) {
						canvas.drawBitmap(bitmapManager.getBasket(),
								x - basketHalfWidth, y - basketHalfHeight,
								paintTailTransparent);
					} else {
						canvas.drawBitmap(bitmapManager.getBasket(),
								x - basketHalfWidth, y - basketHalfHeight,
								paintTail);
					}
				}
			}
		}
	}

	private void drawBlobs(Canvas canvas) {
		if (dsGame != null) {
			ArrayList<Blob> monsters = dsGame.getBlob();
			for (Blob monster : monsters) {
				monster.draw(canvas);
				// Boss blobs also draw extra parts that depend on the snake.
				if (monster instanceof BossBlob) {
					BossBlob mBoss = (BossBlob) monster;
					mBoss.drawBossThings(canvas, dsGame.getSnake());
				}
			}
		}
	}

	private void drawElementals(Canvas canvas) {
		if (dsGame != null) {
			ArrayList<Elemental> elementals = dsGame.getElementals();
			for (Elemental elemental : elementals) {
				elemental.draw(canvas);
			}
		}
	}

	// Scrolls the view so that the given point is centered
	public void updateGameView(float cx, float cy) {
		// E.g. cx 500 on an 800-wide view scrolls to x 100, centering the point.
		final int x = Math.round(cx - getWidth() / 2f);
		final int y = Math.round(cy - getHeight() / 2f);

		// Posting runs scrollTo later on the UI thread, so this method may be called from another
		// thread.
		post(new Runnable() {
			@Override
			public void run() {
				DSGameView.this.scrollTo(x, y);
			}
		});
	}
}
