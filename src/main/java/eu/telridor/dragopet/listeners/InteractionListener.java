/*
 * Click listener that takes no action on any click.
 */
package eu.telridor.dragopet.listeners;

import android.view.View;

public class InteractionListener implements View.OnClickListener
{
	@Override
	public void onClick(View v)
	{
	}
}
