/*
 * Turns gestures on the soccer surface into ball moves: horizontal drags pan and spin the ball,
 * and a long press or a fast vertical fling kicks it. setBallItem must be called before any
 * gesture, since scroll and kick use the ball unchecked and only print the exception.
 */
package eu.telridor.dragopet.listeners;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.activity.DragonPetActivity;
import eu.telridor.dragopet.components.BallItem;
import eu.telridor.dragopet.game.Game;

public class BallInteractionListener implements View.OnTouchListener, GestureDetector.OnGestureListener
{

	private DragonPetActivity gameActivity;

	private GestureDetector detector;
	private Game game;
	private BallItem ball;

	public BallInteractionListener(DragonPetActivity activity)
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
		// Returning true claims the gesture; otherwise the rest of the stroke would not reach the
		// detector.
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
			// distanceX is last minus current x, so the sign is flipped: a 34 px drag right at
			// density 2 gives 34/(17*2) = 1.0 pan and a rotation of 50.
			float panValue = -distanceX / (17.0f * DPResources.screenDensity);
			ball.setHorizontalPosition(panValue);
			ball.rotateBallHorizontal(50.0f * panValue);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e)
	{
		try
		{
			play();
		} catch (Exception e2)
		{
			e2.printStackTrace();
		}
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		if (velocityY > 500.0f || velocityY < -500.0f)
		{
			try
			{
				play();
				return true;
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		return false;
	}

	private void play()
	{
		// The game is fetched lazily on the first kick and then kept.
		if (game == null)
		{
			game = gameActivity.getGame();
		}

		if (!game.getDragon().isSleeping())
		{
			ball.playShotAnimation(game, gameActivity.getHandler());
		}
	}

	public void setBallItem(BallItem ballItem)
	{
		ball = ballItem;
	}
}
