/*
 * Runs a cleaning mini-game in which bubbles spawn around a sponge and expire after a random
 * lifespan. The constructor wires a touch controller to the view, decodes both bitmaps, gets the
 * sponge from the subclass, registers it as movable and attaches itself to the view. Each draw
 * calls update, which may spawn a bubble, ages every bubble and removes expired ones, then paints
 * all sprites. Subclasses supply the sponge, hygiene updates and the bubble sound.
 */
package eu.telridor.feature.cleaning;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import eu.telridor.feature.cleaning.items.Bubble;
import eu.telridor.feature.cleaning.items.Sponge;
import eu.telridor.game.GameBase;
import eu.telridor.game.SingleControllerBase;
import eu.telridor.game.Sprite;
import eu.telridor.game.ViewBase;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public abstract class CleaningGame extends GameBase {
	private Activity activity;
	private ViewBase view;
	private Sponge sponge;
	/**
	 * Paint list holding the sponge first, then live bubbles; each bubble also sits in bubbles, so
	 * both lists must change together.
	 */
	private List<Sprite> sprites;
	private List<Bubble> bubbles;
	private Bitmap bitmapSponge;
	private Bitmap bitmapBubble;
	private long lastCreation = 0l;
	private SingleControllerBase controller;

	public CleaningGame(ViewBase view, Activity activity,
			int ressourceBubbleId, int ressourceSpongeId) {
		super();
		this.activity = activity;
		this.view = view;

		sprites = new ArrayList<Sprite>();
		bubbles = new LinkedList<Bubble>();

		controller = new SingleControllerBase();
		this.view.setOnTouchListener(controller);

		bitmapSponge = BitmapFactory.decodeResource(activity.getResources(),
				ressourceSpongeId);
		bitmapBubble = BitmapFactory.decodeResource(activity.getResources(),
				ressourceBubbleId);

		// Called after both bitmaps are decoded, so an implementation may use getBitmapSponge, but
		// subclass fields are not yet initialized here.
		sponge = getSpongeObject();
		sprites.add(sponge);
		controller.addMovable(sponge);

		this.view.setGame(this);
		// Starting the clock here delays the first bubble until more than 30 ms after
		// construction.
		this.lastCreation = System.currentTimeMillis();
	}

	public abstract Sponge getSpongeObject();

	@Override
	/**
	 * Start the thread of the universe. 
	 */
	public void startThread() {
		this.thread = new CleaningThread(this.view);
		this.thread.startThread();
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		// Game state advances once per draw call, before painting.
		this.update();
		for (Sprite sprite : this.sprites) {
			sprite.draw(canvas);
			sprite.drawDebug(canvas, false);
		}
	}

	public void update() {
		updateHygiene();

		long now = System.currentTimeMillis();
		if (this.lastCreation < now - 30) {
			Bubble bubble = this.createRandomBubble();
			this.bubbles.add(bubble);
			this.sprites.add(bubble);
			this.lastCreation = now;
			this.playBubblesSound(this.lastCreation);
		}
		// Expired bubbles are collected first and removed afterwards, because removing from
		// bubbles while iterating it would throw ConcurrentModificationException.
		LinkedList<Bubble> toDestroy = new LinkedList<Bubble>();
		for (Bubble bubble : this.bubbles) {
			bubble.updateLife();
			if (!bubble.validateLife()) {
				toDestroy.add(bubble);
			}
		}
		while (toDestroy.size() > 0) {
			Bubble bubble = toDestroy.poll();
			this.bubbles.remove(bubble);
			this.sprites.remove(bubble);
		}
	}

	private Bubble createRandomBubble() {
		float maxOff = this.sponge.getWidth() * 0.35f;
		float maxOffy = this.sponge.getHeight() * 0.35f;
		// Scale falls in [0.25, 0.9); offsets span -0.9 to +1 times 35% of the sponge size, e.g.
		// width 200 gives maxOff 70 and random 0.5 gives dx 0. Life is 40 to 79.
		float scale = Math.max(0.35f,(float) Math.random()) - 0.1f;
		float dx = (float) ( Math.max(0.05f,Math.random()) * 2 * maxOff ) - maxOff;
		float dy = (float) ( Math.max(0.05f,Math.random()) * 2 * maxOffy ) - maxOffy;
		int life = Math.max( 40, (int) ( Math.random() * 80 ) ) ;
		return new Bubble(this.bitmapBubble, 
				this.sponge.getCx() + dx, this.sponge.getCy() + dy, scale, life);
	}

	public abstract void updateHygiene();

	public abstract void playBubblesSound(long now);

	public Activity getActivity() {
		return this.activity;
	}

	public ViewBase getView() {
		return this.view;
	}

	public Bitmap getBitmapBubble() {
		return this.bitmapBubble;
	}

	public Bitmap getBitmapSponge() {
		return this.bitmapSponge;
	}

	public Sponge getSponge() {
		return this.sponge;
	}

	public List<Sprite> getSprites() {
		return this.sprites;
	}

	public List<Bubble> getBubbles() {
		return this.bubbles;
	}

	public long getLastCreation() {
		return this.lastCreation;
	}

	public SingleControllerBase getController() {
		return this.controller;
	}

}
