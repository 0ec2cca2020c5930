/*
 * Callback that JewelsThread invokes once on each pass of its frame loop.
 */
package eu.telridor.dragopet.arena.jewels.core;

public interface ThreadView{
	
	public void updateView();
}
