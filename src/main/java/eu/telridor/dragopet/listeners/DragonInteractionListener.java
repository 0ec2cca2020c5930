/*
 * Reads gestures on the dragon's interaction surface: an up-and-down rubbing drag makes it purr, a
 * long press makes it smile and a fast sideways fling triggers reading. Each action runs only
 * while the buttons manager reports enabled, and a NullPointerException from a missing activity
 * part is swallowed.
 */
package eu.telridor.dragopet.listeners;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import eu.telridor.dragopet.activity.DragonPetActivity;

public class DragonInteractionListener implements View.OnTouchListener, GestureDetector.OnGestureListener
{
	/**
	 * Both per-direction sums must pass 21 to purr; passing 10 in either starts short vibrations,
	 * and each scroll step counts at most 2.
	 */
	private static final float PURR_TRIGGER = 21;
	private static final float PURR_VIBR = 10;
	private static final float MAX_SCROLL = 2;
	private static final float WHIP_TRIGGER = 1900;

	private DragonPetActivity gameActivity;

	private GestureDetector detector;

	private float sumPositiveY = 0;

	private float sumNegativeY = 0;

	public DragonInteractionListener(DragonPetActivity activity)
	{
		this.gameActivity = activity;
		detector = new GestureDetector(activity, this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		return detector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e)
	{
		// Sums restart with each new touch, so the rubbing must happen within one stroke.
		sumPositiveY = 0;
		sumNegativeY = 0;

		return true;
	}

	@Override
	public void onShowPress(MotionEvent e)
	{

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e)
	{
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		try
		{
			// Capping each step keeps one fast swipe from filling a sum: purring needs at least 11
			// steps of 2 up and 11 down.
			if (distanceY > MAX_SCROLL)
			{
				distanceY = MAX_SCROLL;
			} else if (distanceY < -MAX_SCROLL)
			{
				distanceY = -MAX_SCROLL;
			}

			if (distanceY > 0)
			{
				sumPositiveY += distanceY;
			} else
			{
				sumNegativeY += distanceY;
			}

			if (sumPositiveY > PURR_VIBR || sumNegativeY < -PURR_VIBR)
			{
				// Fires on every scroll event once past 10, not just once.
				this.gameActivity.getVibrator().vibrate(5);
			}

			if (sumPositiveY > PURR_TRIGGER && sumNegativeY < -PURR_TRIGGER)
			{
				if (gameActivity.getButtonsManager().enabled())
				gameActivity.getGame().performPurrAction();

			}
		} catch (NullPointerException npe)
		{
			// Ignored on purpose.
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e)
	{
		try
		{
			this.gameActivity.getVibrator().vibrate(50);
			if (gameActivity.getButtonsManager().enabled())
			gameActivity.getGame().performSmileAction();
		} catch (NullPointerException npe)
		{
		}
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		if (velocityX > WHIP_TRIGGER || velocityX < -WHIP_TRIGGER)
		{
			try
			{
				if (gameActivity.getButtonsManager().enabled())
					gameActivity.getGame().performReadingAction();
				return true;
			} catch (NullPointerException npe)
			{
			}
		}

		return false;
	}
}
