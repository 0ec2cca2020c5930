/*
 * Switches the action bar between normal interaction and the soccer game; one class serves both
 * buttons, with the startSoccer flag fixed at construction picking the direction on every click.
 * Starting swaps the button rows, shows the soccer surface, hides the zoom buttons, binds a fresh
 * BallInteractionListener to the current ball and tells the activity to start; stopping reverses
 * the views, tells the activity to stop, then hides the ball and halts its shot.
 */
package eu.telridor.dragopet.listeners;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import eu.telridor.dragopet.Helper;
import eu.telridor.dragopet.activity.DragonPetActivity;
import eu.telridor.dragopet.components.BallItem;
import eu.telridor.dragopet.xmass.R;

public class SoccerListener implements View.OnClickListener
{

	private final boolean startSoccer;
	private ViewGroup viewParent;
	private ViewGroup viewSoccer;

	private View buttonPlus;
	private View buttonMinus;

	private final DragonPetActivity activity;
	private Animation animHide;
	private Animation animShow;

	private ViewGroup soccerSurface;

	private BallInteractionListener ballListener;

	private static final int ANIM_INTERVAL = 500;

	public SoccerListener(DragonPetActivity activity, int idAnimHide, int idAnimShow, boolean startSoccer)
	{
		this.activity = activity;
		this.startSoccer = startSoccer;

		this.soccerSurface = (ViewGroup) activity.findViewById(R.id.dragon_pet_soccer_surface);

		this.viewSoccer = (ViewGroup) activity.findViewById(R.id.buttons_actions_soccer_layout);
		this.viewParent = (ViewGroup) activity.findViewById(R.id.buttons_actions_interaction_layout);

		this.animHide = AnimationUtils.loadAnimation(activity, idAnimHide);
		this.animShow = AnimationUtils.loadAnimation(activity, idAnimShow);

		// Both animations are forced to 500 ms whatever the resource sets.
		this.animHide.setDuration(ANIM_INTERVAL);
		this.animShow.setDuration(ANIM_INTERVAL);

		buttonPlus = activity.findViewById(R.id.button_zoom_plus);
		buttonMinus = activity.findViewById(R.id.button_zoom_minus);

	}

	@Override
	public void onClick(View v)
	{
		Helper.playButtonFeedback();
		if (startSoccer)
		{
			startSoccerGame();
		} else
		{
			stopSoccerGame();
		}
	}

	private void startSoccerGame()
	{
		this.viewParent.setVisibility(View.GONE);
		this.viewSoccer.setVisibility(View.VISIBLE);
		this.soccerSurface.setVisibility(View.VISIBLE);

		buttonPlus.setVisibility(View.GONE);
		buttonMinus.setVisibility(View.GONE);

		// The hide and show animations swap targets between start and stop.
		this.viewParent.startAnimation(animHide);
		this.viewSoccer.startAnimation(animShow);

		try
		{
			// A new ball listener is made on every start so it holds the ball the game has now; if
			// this fails the views are already switched but the surface keeps whatever touch
			// listener it had.
			this.ballListener = new BallInteractionListener(this.activity);
			this.ballListener.setBallItem(this.activity.getGame().getBallItem());
			this.soccerSurface.setOnTouchListener(ballListener);

			this.activity.startSoccerGame();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void stopSoccerGame()
	{
		this.viewParent.setVisibility(View.VISIBLE);
		this.viewSoccer.setVisibility(View.GONE);
		this.soccerSurface.setVisibility(View.GONE);

		buttonPlus.setVisibility(View.VISIBLE);
		buttonMinus.setVisibility(View.VISIBLE);

		this.viewParent.startAnimation(animShow);
		this.viewSoccer.startAnimation(animHide);

		this.activity.stopSoccerGame();
		if (activity != null)
		{
			if (activity.getGame() != null)
			{
				// The ball is hidden and its shot stopped only after the activity stops the game.
				BallItem ball = activity.getGame().getBallItem();
				if (ball != null)
				{
					ball.hide();
					ball.stopShotAnimation();
				}
			}
		}
	}
}
