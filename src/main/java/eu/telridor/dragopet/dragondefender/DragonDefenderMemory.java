/*
 * Converts the player's defender skill levels and score counters to a Gson JSON tree and restores
 * them from one, using getters, setters and update methods inherited from DefenderMemoryBase.
 * getAsJsonElement writes a "skills" object keyed by each skill's string form and a "scores"
 * object with fixed short keys, and restoreFromJsonElement reads the same keys back. The two
 * methods must keep their key sets in step, because every key the restore asks for has to exist
 * inside a section that is present.
 */
package eu.telridor.dragopet.dragondefender;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import eu.telridor.defender.base.DefenderMemoryBase;
import eu.telridor.defender.enums.DefenderSkills;

public class DragonDefenderMemory extends DefenderMemoryBase {
	
	private static final String PROP_SCORES = "scores";
	private static final String PROP_SKILL = "skills";
	
	public DragonDefenderMemory(Context activity, String memoryPath, String skillVersion) {
		super(activity, memoryPath, skillVersion);
	}

	/**
	 * Both sections are always written, so the result carries all seven skill levels and all six
	 * score values even when they are zero.
	 */
	public JsonElement getAsJsonElement() {
		JsonObject root = new JsonObject();
		
		JsonObject skill = new JsonObject();
		root.add(PROP_SKILL, skill);		
		skill.addProperty(DefenderSkills.BULLET_DAMAGE.toString(), getLevel(DefenderSkills.BULLET_DAMAGE));
		skill.addProperty(DefenderSkills.BULLET_SPEED.toString(), getLevel(DefenderSkills.BULLET_SPEED));
		skill.addProperty(DefenderSkills.ENERGY_REGENERATION.toString(), getLevel(DefenderSkills.ENERGY_REGENERATION));
		skill.addProperty(DefenderSkills.FLAME_DAMAGE.toString(), getLevel(DefenderSkills.FLAME_DAMAGE));
		skill.addProperty(DefenderSkills.PLAYER_ENERGY.toString(), getLevel(DefenderSkills.PLAYER_ENERGY));
		skill.addProperty(DefenderSkills.PLAYER_HEALTH.toString(), getLevel(DefenderSkills.PLAYER_HEALTH));
		skill.addProperty(DefenderSkills.SHIELD_DURATION.toString(), getLevel(DefenderSkills.SHIELD_DURATION));
		
		JsonObject score = new JsonObject();
		root.add(PROP_SCORES, score);		
		score.addProperty("best_score", getBestScore());
		score.addProperty("created_bullets", getCreatedBullets());
		score.addProperty("dstr_boss", getDestroyedBosses());
		score.addProperty("dstr_enemy", getDestroyedEnemies());
		score.addProperty("high_lvl", getHighestLevel());
		score.addProperty("last_lvl", getLastRound());
		
		return root;
	}
	
	/**
	 * Input that is null, JSON null or not an object is ignored and nothing changes. Each section
	 * is optional, but inside a present section every listed key must exist and hold a number:
	 * getAsJsonPrimitive returns null for a missing key, and the getAsInt call that follows then
	 * throws.
	 */
	public void restoreFromJsonElement(JsonElement root) {
		if (root == null || root.isJsonNull() || !root.isJsonObject()) {
			return;
		}
		
		JsonObject obj =  root.getAsJsonObject();
		
		if (obj.has(PROP_SKILL)) {
			JsonObject skill = obj.getAsJsonObject(PROP_SKILL);
					
			// The key passed to setLevel is the inherited skillVersion string joined with the
			// skill's string form, so restored levels are stored under the current skill version.
			// The JSON itself holds only the bare skill names.
			setLevel(skillVersion + DefenderSkills.BULLET_DAMAGE, skill.getAsJsonPrimitive(DefenderSkills.BULLET_DAMAGE.toString()).getAsInt());
			setLevel(skillVersion + DefenderSkills.BULLET_SPEED, skill.getAsJsonPrimitive(DefenderSkills.BULLET_SPEED.toString()).getAsInt());
			setLevel(skillVersion + DefenderSkills.ENERGY_REGENERATION, skill.getAsJsonPrimitive(DefenderSkills.ENERGY_REGENERATION.toString()).getAsInt());
			setLevel(skillVersion + DefenderSkills.FLAME_DAMAGE, skill.getAsJsonPrimitive(DefenderSkills.FLAME_DAMAGE.toString()).getAsInt());
			setLevel(skillVersion + DefenderSkills.PLAYER_ENERGY, skill.getAsJsonPrimitive(DefenderSkills.PLAYER_ENERGY.toString()).getAsInt());
			setLevel(skillVersion + DefenderSkills.PLAYER_HEALTH, skill.getAsJsonPrimitive(DefenderSkills.PLAYER_HEALTH.toString()).getAsInt());
			setLevel(skillVersion + DefenderSkills.SHIELD_DURATION, skill.getAsJsonPrimitive(DefenderSkills.SHIELD_DURATION.toString()).getAsInt());		
		}		
		if (obj.has(PROP_SCORES)) {
			JsonObject score = obj.getAsJsonObject(PROP_SCORES);
			
			// Score values go through the update methods rather than plain setters, so the base
			// class decides how each restored value combines with what is already stored.
			updateBestScore(score.getAsJsonPrimitive("best_score").getAsInt());
			updateCreatedBullets(score.getAsJsonPrimitive("created_bullets").getAsInt());
			updateDestroyedBosses(score.getAsJsonPrimitive("dstr_boss").getAsInt());
			updateDestroyedEnemies(score.getAsJsonPrimitive("dstr_enemy").getAsInt());
			updateHighestLevel(score.getAsJsonPrimitive("high_lvl").getAsInt());
			updateLastRound(score.getAsJsonPrimitive("last_lvl").getAsInt());	
		}		
		
	}

}
