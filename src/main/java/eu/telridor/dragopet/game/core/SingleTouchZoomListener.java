/*
 * Holding the zoom plus or minus button keeps zooming the camera. ACTION_DOWN sets the matching
 * flag and starts a new thread that, every 60 ms, calls rotateScene around the main model with a
 * zoom of -1 for plus or 1 for minus. ACTION_UP or ACTION_OUTSIDE clears the flag, and the loop
 * ends at its next check or once the camera range passes the min or max bound. The flags are
 * shared between the UI thread and these worker threads.
 */
package eu.telridor.dragopet.game.core;

import android.view.MotionEvent;
import android.view.View;

import eu.telridor.dragopet.activity.pet.PetActivity;
import eu.telridor.dragopet.xmass.R;

public class SingleTouchZoomListener implements View.OnTouchListener {

	private final PetActivity activity;

	private static final int ZOOM_DELAY = 60;

	private boolean zoomingIn = false;
	private boolean zoomingOut = false;

	public SingleTouchZoomListener(PetActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(final View view, final MotionEvent event) {

		int action = event.getAction();
		int id = view.getId();

		boolean worked = true;

		if (id == R.id.button_zoom_plus) { // zoom plus
			if (action == MotionEvent.ACTION_DOWN) {
				// Pressing one button clears the other flag, so the opposite thread leaves its
				// loop and the two do not zoom against each other.
				zoomingOut = false;
				zoomingIn = true;
				startZoomingIn();
			} else if (action == MotionEvent.ACTION_OUTSIDE
					|| action == MotionEvent.ACTION_UP) {
				zoomingIn = false;
			}
		} else if (id == R.id.button_zoom_minus) { // zoom minus
			if (action == MotionEvent.ACTION_DOWN) {
				zoomingIn = false;
				zoomingOut = true;
				startZoomingOut();
			} else if (action == MotionEvent.ACTION_OUTSIDE
					|| action == MotionEvent.ACTION_UP) {
				zoomingOut = false;
			}
		} else {
			// Touches on any other view are reported as not consumed.
			worked = false;
		}

		return worked;
	}

	public void startZoomingOut() {

		Thread zoom = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if (activity != null && activity.getWorld() != null
							&& activity.getMainModel() != null) {

						Camera camera = activity.getWorld().getCamera();
						if (camera != null) {
							// The range is tested before each step, so the final step is taken
							// while the range is still within the bound.
							while (zoomingOut
									&& camera.getCamRange() <= camera.getCameraRangeMax()) {
								// The sleep comes before the step, so a press released within 60
								// ms still yields one zoom step.
								sleep(ZOOM_DELAY);
								camera.rotateScene(0, 0, 1, activity
										.getMainModel().position());
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		if (zoom != null && !zoom.isAlive()) {
			zoom.start();
		}
	}

	public void startZoomingIn() {

		Thread zoom = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if (activity != null && activity.getWorld() != null
							&& activity.getMainModel() != null) {

						Camera camera = activity.getWorld().getCamera();
						if (camera != null) {
							while (zoomingIn
									&& camera.getCamRange() >= camera.getCameraRangeMin()) {
								sleep(ZOOM_DELAY);
								camera.rotateScene(0, 0, -1, activity
										.getMainModel().position());
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		if (zoom != null && !zoom.isAlive()) {
			zoom.start();
		}
	}

	private void sleep(long delay) {
		try {
			Thread.sleep(delay);
		} catch (InterruptedException e) {
			// An interruption is only printed, and the caller's loop goes on.
			e.printStackTrace();
		}
	}

}
