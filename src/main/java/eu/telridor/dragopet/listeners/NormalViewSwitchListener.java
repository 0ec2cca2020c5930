/*
 * ViewSwitchListener variant whose show hook asks the layout manager to hide foods, printing and
 * ignoring any exception so the switch goes on.
 */
package eu.telridor.dragopet.listeners;

import android.view.ViewGroup;

import eu.telridor.dragopet.activity.DragonPetActivity;

public class NormalViewSwitchListener extends ViewSwitchListener
{

	public NormalViewSwitchListener(DragonPetActivity activity, ViewGroup viewState, ViewGroup viewAction, int idAnimHide, int idAnimShow)
	{
		super(activity, viewState, viewAction, idAnimHide, idAnimShow);
	}

	@Override
	protected void additionalSerivcesOnShow()
	{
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
