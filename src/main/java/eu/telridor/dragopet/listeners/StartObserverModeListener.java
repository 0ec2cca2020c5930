/*
 * Observer-mode variant of the normal view switch: on show it hides foods through the parent, then
 * enables observer mode and may open the info dialog.
 */
package eu.telridor.dragopet.listeners;

import android.view.ViewGroup;

import eu.telridor.dragopet.activity.DragonPetActivity;
import eu.telridor.dragopet.dialog.ObserverModeDialog;
import eu.telridor.dragopet.game.Game;
import eu.telridor.dragopet.memory.DPSettSystem;

public class StartObserverModeListener extends NormalViewSwitchListener
{

	public StartObserverModeListener(DragonPetActivity activity, ViewGroup viewState, ViewGroup viewAction, int idAnimHide,
			int idAnimShow)
	{
		super(activity, viewState, viewAction, idAnimHide, idAnimShow);
	}

	@Override
	protected void additionalSerivcesOnShow()
	{
		super.additionalSerivcesOnShow();

		Game game = activity.getGame();
		// With no game yet, neither the mode nor the dialog happens; a dialog failure is printed
		// after the mode is on.
		if (game != null)
		{
			game.enableObserverMode();

			try
			{
				if (DPSettSystem.isObserverModeInfoDisplayable(activity))
				{
					new ObserverModeDialog(activity);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
