/*
 * Adds to ViewStateListener a show-hook override that asks the layout manager to validate foods,
 * skipping that step when no manager was given.
 */
package eu.telridor.dragopet.listeners;

import android.content.Context;
import android.view.ViewGroup;

import eu.telridor.dragopet.components.LayoutManager;

public class FoodStateListener extends ViewStateListener
{

	private final LayoutManager layoutManager;

	public FoodStateListener(Context context, LayoutManager layoutManager, ViewGroup viewState, int idAnimHide, int idAnimShow)
	{
		super(context, viewState, idAnimHide, idAnimShow);
		this.layoutManager = layoutManager;
	}

	@Override
	protected void additionalSerivcesOnShow()
	{
		if (layoutManager != null)
			layoutManager.validateFoods();
	}

}
