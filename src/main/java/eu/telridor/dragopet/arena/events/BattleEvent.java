/*
 * Contract for an arena tournament played in numbered waves of opponents. Callers read the wave
 * and the opponent descriptions, report defeats through setDefeated, end or reset the event, and
 * save or restore its progress as JSON.
 */
package eu.telridor.dragopet.arena.events;

import android.app.Activity;

import com.google.gson.JsonElement;

import eu.telridor.dragopet.arena.events.descriptions.FullDragonDescription;
import eu.telridor.dragopet.arena.events.descriptions.ShortDragonDescription;

import java.util.ArrayList;

public interface BattleEvent {

	String getEventName();
	
	int getCurrentWaveNr();

	float getDifficultyFactor();

	void update(Activity context);

	void makeOver();

	boolean isOver();

	void reset();

	/**
	 * In BattleEventBase, waves count from 1 and wave n reads reward index n - 1.
	 */
	BattleReward getBattleReward(int waveNr);

	ArrayList<ShortDragonDescription> getShortDragonDescriptions();

	FullDragonDescription getFullDragonDescription(int opponentNr);

	ShortDragonDescription getShortDragonDescription(int opponentNr);

	ArrayList<BattleReward> getRewards();

	JsonElement getEventStateAsJson();

	void restoreEventStateFromJson(JsonElement obj);

	void setDefeated(Activity activity, int opponentNr);

	void validateWave(Activity activity);

}
