/*
 * Turns touches on a view into camera moves around the main model. A one-finger drag rotates the
 * scene, a two-finger pinch changes zoom, and a fast horizontal release starts a spin that slows
 * down. Every path ends in modifyWorld, which divides by the screen density and calls
 * Camera.rotateScene with the main model's position. Single-finger state (last point, active
 * pointer id, velocity tracker) carries across events, so ACTION_DOWN must come before MOVE and UP
 * for velocity to be tracked. The spin is a RotationRunnable reposted on the activity's handler
 * every 10 ms until its distance drops to 1 or a new touch stops it.
 */
package eu.telridor.dragopet.game.core;

import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import eu.telridor.PetUtils;
import eu.telridor.dragopet.DpDebug;
import eu.telridor.dragopet.activity.pet.PetActivity;
import eu.telridor.dragopet.game.world.World;
import eu.telridor.dragopet.utilities.PetMath;
import eu.telridor.dutils.DUtils;

public class CameraListener implements View.OnTouchListener {

	private PetActivity activity = null;
	private float lastTouchX, lastTouchY;
	// flinger
	private RotationRunnable rotation = null;
	private VelocityTracker tracker = null;

	// scale
	private float sDist, eDist, oldDiff;
	/**
	 * Positions of pointers 0 and 1, replaced whenever a second finger goes down.
	 */
	private float[] ex = new float[2], ey = new float[2];

	/**
	 * Screen density from DisplayMetrics, so a drag of the same physical length gives about the
	 * same rotation on any screen; with density 2 each step is halved.
	 */
	private float sensivity = 1;

	/**
	 * Pointer id of the finger allowed to rotate; reset to 0 on UP and CANCEL.
	 */
	private int oldId = 0;

	public CameraListener(PetActivity activity) {
		this.activity = activity;
		countSensivity();
	}

	private void countSensivity() {
		DisplayMetrics metrics = DUtils.loadScreenMetrics(activity);
		sensivity = metrics.density;
	}

	public boolean onTouch(final View view, MotionEvent event) {
		return processEvent(view, event);
	}

	private boolean processEvent(View view, MotionEvent event) {
		boolean consumed = true;
		int pCount = event.getPointerCount();
		DpDebug.print("i'm here");
		try {
			if (pCount > 1) {
				consumed = processMultiTouch(view, event);
			} else {
				consumed = processSingleTouch(view, event);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Exceptions are printed and swallowed, and consumed stays true, so the event still counts
		// as handled.
		return consumed;
	}

	private boolean processMultiTouch(View view, MotionEvent event) {

		int act = event.getAction() & MotionEvent.ACTION_MASK;
		float diff;
		switch (act) {

			case MotionEvent.ACTION_POINTER_DOWN:
				// Each move applies oldDiff - diff, the change since the previous move, so
				// resetting to 0 makes the first step relative to the pinch start.
				oldDiff = 0;
				ex = new float[2];
				ey = new float[2];
				ex[0] = event.getX(0);
				ex[1] = event.getX(1);
				ey[0] = event.getY(0);
				ey[1] = event.getY(1);
				try {
					sDist = PetMath.distance(ex, ey);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case MotionEvent.ACTION_MOVE:
				ex[0] = event.getX(0);
				ex[1] = event.getX(1);
				ey[0] = event.getY(0);
				ey[1] = event.getY(1);
				try {
					eDist = PetMath.distance(ex, ey);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Example: sDist 200, eDist 300 gives diff 0.2 and zoom 0 - 0.2 = -0.2; eDist 350
				// next gives diff 0.3 and zoom -0.1, so spreading the fingers sends negative zoom.
				diff = (eDist - sDist) / 500;
				modifyWorld(0, 0, oldDiff - diff);
				oldDiff = diff;
				break;

		}
		return true;
	}

	private boolean processSingleTouch(View view, MotionEvent event) {
		int act = event.getAction();
		float x1 = event.getX();
		float y1 = event.getY();
		int newid = 0;
		if (PetUtils.getAndroidVersion() > 7) {
			newid = event.getPointerId(0);
		} else {
			int index = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
			newid = event.getPointerId(index);
		}

		// dont allow other fingers
		if (newid != oldId) {
			oldId = newid;
			lastTouchX = x1;
			lastTouchY = y1;
			return true;
		}

		float x;
		float y;
		switch (act) {

			case MotionEvent.ACTION_DOWN:
				// Stop any flinger
				stopFlinger();
				oldId = newid;
				lastTouchX = x1;
				lastTouchY = y1;
				if (tracker == null) {
					tracker = VelocityTracker.obtain();
				} else {
					tracker.clear();
				}
				tracker.addMovement(event);
				break;

			case MotionEvent.ACTION_UP:
				oldId = 0;
				// fling: ///////////////////////////////
				if (tracker != null) {
					try {
						// Velocity is in pixels per second because MOVE calls
						// computeCurrentVelocity(1000); slower releases end without a spin.
						if (Math.abs(tracker.getXVelocity()) > 250) {
							createFling(tracker.getXVelocity());
						}
						tracker.recycle();
						tracker = null;
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				// ends movement mode
				break;

			case MotionEvent.ACTION_CANCEL:
				oldId = 0;
				// cancels movement and cancels fling
				if (tracker != null) {
					tracker.recycle();
					tracker = null;
				}
				break;

			case MotionEvent.ACTION_MOVE:
				x = x1;
				y = y1;

				// Scale pixel deltas into rotation amounts; a 40 px horizontal drag gives 11
				// before the density division and negation in modifyWorld.
				float rotX = (x - lastTouchX) * 0.275f;
				float rotY = (y - lastTouchY) * 0.215f;

				modifyWorld(rotX, rotY, 0);

				lastTouchX = x;
				lastTouchY = y;

				if (tracker != null) {
					tracker.addMovement(event);
					tracker.computeCurrentVelocity(1000);
				}
				break;
		}
		return true;
	}

	private void stopFlinger() {
		if (rotation != null) {
			// Zeroing distance makes a run that is already dispatched do nothing, and
			// removeCallbacks drops the pending repost.
			rotation.distance = 0;
			activity.getHandler().removeCallbacks(rotation);
		}
	}

	// new fling created with the given horizontal velocity
	private void createFling(float vx) {
		stopFlinger();
		rotation = new RotationRunnable();
		// Example: 1000 px/s gives a starting distance of 50.
		rotation.distance = Math.abs(vx) / 20;
		if (vx > 0) {
			rotation.sign = 1;
		} else {
			rotation.sign = -1;
		}
		activity.getHandler().post(rotation);
	}

	/**
	 * Rotates and zooms the camera around the main model. Values are scaled by the screen
	 * density.
	 *
	 * @param hor  horizontal movement
	 * @param vert vertical movement
	 * @param zoom zoom change
	 */
	private void modifyWorld(final float hor, final float vert, final float zoom) {
		try {
			if (activity != null) {
				World world = activity.getWorld();
				if (world != null) {
					Camera camera = world.getCamera();
					if (camera != null) {

						// Negated so the scene turns opposite to the raw finger delta; zoom keeps
						// its sign.
						final float finHor = (-hor) / sensivity;
						final float finVert = (-vert) / sensivity;
						final float finZoom = zoom / sensivity;

						camera.rotateScene(finHor, finVert, finZoom, activity
								.getMainModel().position());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// spins the flinger
	class RotationRunnable implements Runnable {
		public int sign = 1; // direction
		public float distance = 0;

		public void run() {

			if (distance > 1) {

				// decay total
				float deltaX = distance / 40;
				distance -= deltaX;

				// The cap limits only the applied step, not the decay: at distance 200 the step is
				// 2 while 5 is still taken off.
				if (deltaX > 2) {
					deltaX = 2;
				}

				modifyWorld(deltaX * sign, 0, 0);
				if (activity != null) {
					activity.getHandler().postDelayed(rotation, 10);
				}
			}
		}
	}
}
