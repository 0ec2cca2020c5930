/*
 * Contract for a per-mode win and loss tally that is bound to a Context, incremented, and exported
 * to or restored from JSON.
 */
package eu.telridor.dragopet.arena.stats;

import android.content.Context;

import com.google.gson.JsonElement;

public interface ArenaCounters {
	public void refresh(Context ctx);

	public void addVictory();

	public void addLose();

	public int getVictories();

	public int getLost();

	public void restoreFromJson(JsonElement parser);

	public JsonElement getArenaStats();

	public String getArenaMode();
}
