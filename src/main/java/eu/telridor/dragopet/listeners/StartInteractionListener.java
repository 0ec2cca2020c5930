/*
 * Shows the dragon interaction surface when its view switch shows, first-run hint included. The
 * DragonInteractionListener is attached in the constructor, so gesture handling is wired once and
 * stays on the surface between shows.
 */
package eu.telridor.dragopet.listeners;

import android.view.View;
import android.view.ViewGroup;

import eu.telridor.dragopet.activity.DragonPetActivity;
import eu.telridor.dragopet.dialog.InteractionInfoDialog;
import eu.telridor.dragopet.memory.DPSettSystem;
import eu.telridor.dragopet.xmass.R;

public class StartInteractionListener extends ViewSwitchListener
{
	private ViewGroup interactionSurface;

	private final DragonPetActivity activity;

	public StartInteractionListener(DragonPetActivity activity, ViewGroup buttonsGeneral, ViewGroup viewLeft, int animHide,
			int animShow)
	{
		super(activity, buttonsGeneral, viewLeft, animHide, animShow);
		this.interactionSurface = (ViewGroup) activity.findViewById(R.id.dragon_pet_interaction_surface);
		this.interactionSurface.setOnTouchListener(new DragonInteractionListener(activity));
		this.activity = activity;
	}

	@Override
	protected void additionalSerivcesOnShow()
	{
		if (this.interactionSurface != null)
		{
			this.interactionSurface.setVisibility(View.VISIBLE);
			// The hint check runs before hiding foods, and a failure hiding foods is printed
			// without undoing the visible surface.
			checkInteractionInfo();
			try
			{
				activity.getLayoutManager().hideFoods();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Metoda odpowiedzialna za sprawdzenie czy wskazówki do sterowania zostały
	 * już wyświetlone.
	 */
	private void checkInteractionInfo()
	{
		// The dialog opens on each show while the stored flag reads false.
		if (DPSettSystem.getGameInteractionInfo(activity) == false)
		{
			new InteractionInfoDialog(activity);
		}
	}

}
