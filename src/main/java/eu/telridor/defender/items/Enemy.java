/*
 * Base for enemies that walk leftward until they reach a stop line, lose health from bullets or
 * direct damage, strike at most once per subclass-defined delay once stopped, and draw a health
 * bar under themselves. Coin, score and hit-delay values come from subclasses.
 */
package eu.telridor.defender.items;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import eu.telridor.defender.DefenderActivity;
import eu.telridor.defender.enums.Enemies;
import eu.telridor.game.Sprite;

/**
 * Defines basic characteristic of every enemy, as well as some custom funcs.
 */
public abstract class Enemy extends Sprite {
	// life bar sizes and paints:
	private static final float LB_BORDER        =  1 * DefenderActivity.density;
	private static final float LB_BORDER_TOP    =  5 * DefenderActivity.density;
	private static final float LB_BORDER_LIFE_TOP = 4 * DefenderActivity.density;
	/**
	 * These paints are static and shared by every enemy, and each constructor sets their colors
	 * again.
	 */
	private static final Paint paintBlack = new Paint();
	private static final Paint paintRed = new Paint();
	
	protected Enemies enemyType;
	protected float damage;
	protected float speed;
	protected float health;
	protected float healthMax;
	protected int moveLimit;
	protected float speedRand;
	protected long lastHit;
	
	public Enemy(Bitmap[] aBitmaps, Enemies aEnemyType, float x, float y, float aScale, float aSpeed, float aLH, float aDamage, 
			int aMoveLimit, int aFramesNr, int aActFrameNr, int aFramesDly) {
		super(aBitmaps, x, y, aScale, aFramesNr, aActFrameNr, aFramesDly);
		enemyType = aEnemyType;
		health = aLH;
		healthMax = aLH;
		damage = aDamage;
		speed = aSpeed;
		moveLimit = aMoveLimit;
		// Math.random() is in [0,1), so speedRand falls in [-0.03, 0) and makes each enemy
		// marginally slower than its nominal speed.
		speedRand = -0.03f + (float)(Math.random() * 0.03f);
		lastHit = 0;
		
		paintBlack.setColor(Color.BLACK);
		paintRed.setColor(Color.RED);
		paintRed.setStyle(Paint.Style.FILL);
	}

	public void hitByBullet(Bullet aBullet) {
		health -= aBullet.getDamage();
	}
	
	public void hit(float aDamage) {
		health -= aDamage;
	}
	
	public boolean isDead() {
		return health <= 0;
	}

	public abstract long getHitDelay();
	
	public void move() {
		// The step is (speed + speedRand) times density; for example, speed 2, speedRand -0.02 and
		// density 1.5 give 2.97 pixels left per call. Passing the limit snaps x onto it.
		float tmpX = x - (speed * DefenderActivity.density + speedRand * DefenderActivity.density);
		if(tmpX < moveLimit) {
			x = moveLimit;
		}
		else {
			x = tmpX;
			countCenter();
		}
	}
	
	public boolean isHitting(long aCurTime) {
		// Strikes only at or past the limit, and only when strictly more than getHitDelay() has
		// elapsed: with delay 1000 and lastHit 5000, time 6000 returns false and 6001 returns
		// true.
		if(x > moveLimit || lastHit >= aCurTime - getHitDelay()) {
			return false;
		}
		lastHit = aCurTime;
		return true;
	}
	
	@Override
	public void draw(Canvas aCanvas) {
		super.draw(aCanvas);
		float _x = x, _y = y + height * 1.15f, _width = width;
		// The bar sits 1.15 sprite heights below the top; at half health the red fill spans half
		// of the width minus one border.
		float lifeRatio = health / healthMax;
		aCanvas.drawRect(_x, _y, _x + _width, _y + LB_BORDER_TOP, paintBlack);
		aCanvas.drawRect(_x + LB_BORDER, _y + LB_BORDER, _x + LB_BORDER + (_width - LB_BORDER) * lifeRatio, _y + LB_BORDER_LIFE_TOP, paintRed);
	}
	
	public float getDamage() {
		return damage;
	}
	
	public Enemies getEnemyType() {
		return enemyType;
	}
	
	public void setEnemyType(Enemies aEnemyType) {
		enemyType = aEnemyType;
	}
	
	public abstract int getValueCoins();

	public abstract int getValueScore();
}
