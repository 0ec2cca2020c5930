/*
 * Builds the seven upgradeable skills offered in the skill shop and wraps them as shop items. Each
 * Skill gets an id made of skillVersion followed by a DefenderSkills constant, a localized name
 * read through the given Activity, an icon drawable and a table of ints handed to Skill. provide
 * fixes the order in which the skills appear. provideSkillItems wraps each skill in a
 * DragoItemSkill that uses the shop_skill_item layout.
 */
package eu.telridor.dragopet.dragondefender;

import android.app.Activity;
import android.util.Log;

import eu.telridor.decorator.SkillShop;
import eu.telridor.decorator.items.ItemSkill;
import eu.telridor.decorator.model.Skill;
import eu.telridor.defender.enums.DefenderSkills;
import eu.telridor.dragopet.decorator.items.DragoItemSkill;
import eu.telridor.dragopet.xmass.R;

import java.util.ArrayList;

public class DpSkills {
	/**
	 * Prefix of every skill id; a different value gives each skill a different id.
	 */
	public final String skillVersion;
	private static final float BULLET_DMG_MULTI = 2f;
	private static final float BULLET_SPD_MULTI = 2f;
	private static final float FLAME_DMG_MULTI = 2f;
	private static final float SHIELD_DURATION_MULTI = 2f;
	private static final float MAX_HEALTH_MULTI = 3f;
	private static final float MAX_ENERGY_MULTI = 3f;
	private static final float ENERGY_REG_MULTI = 3f;
	
	public DpSkills(String skillVersion) {
	    this.skillVersion = skillVersion;
    }
	
	public ArrayList<ItemSkill> provideSkillItems(
			Activity activity,
			SkillShop skillShop) {
		// A null shop is only logged; the items are still built and receive that null.
		if(skillShop==null) {
			Log.e("null", "skillShop is null");
		}
		ArrayList<ItemSkill> items = new ArrayList<>();
		// The activity is used for string lookups, so it must not be null.
		ArrayList<Skill> skills = provide(activity);
		for(Skill skill : skills) {
			items.add(new DragoItemSkill(skill, skillShop, R.layout.shop_skill_item));
		}
		
		return items;
	}
	
	/**
	 * Returns skills available in the game with these fixed upgrades numbers.
	 */
	public ArrayList<Skill> provide(Activity activity) {
		// The order here is the order of the returned list and of the shop items built from it.
		ArrayList<Skill> skills = new ArrayList<>();
		skills.add(getBulletDamageSkill(activity));
		skills.add(getBulletSpeedSkill(activity));
		skills.add(getMaxHealthSkill(activity));
		skills.add(getMaxEnergySkill(activity));
		skills.add(getEnergyRegenerationSkill(activity));
		skills.add(getFlameDamageSkill(activity));
		skills.add(getShieldDurationSkill(activity));
		
		return skills;
	}
	
	/**
	 * Twenty-three entries, each 1.5 times the matching bullet damage entry; for example, 200
	 * becomes 300 and 10000 becomes 15000.
	 */
	private Skill getMaxHealthSkill(Activity activity) {
		return new Skill(
				skillVersion + DefenderSkills.PLAYER_HEALTH,
				activity.getString(R.string.defender_skill_max_health),
				R.drawable.potion_red_fire, new int[]{
					300,
					375,
					450,
					525,
					600,
					750,
					900,
					1050,
					1200,
					1500,
					1800,
					2250,
					3000,
					3750,
					4500,
					5250,
					6000,
					7500,
					9000,
					10500,
					12000,
					13500,
					15000});
	}
	
	/**
	 * Same table as max health, under a different id and name.
	 */
	private Skill getMaxEnergySkill(Activity activity) {
		return new Skill(
				skillVersion + DefenderSkills.PLAYER_ENERGY,
				activity.getString(R.string.defender_skill_max_energy),
				R.drawable.potion_red_fire, new int[]{
					300,
					375,
					450,
					525,
					600,
					750,
					900,
					1050,
					1200,
					1500,
					1800,
					2250,
					3000,
					3750,
					4500,
					5250,
					6000,
					7500,
					9000,
					10500,
					12000,
					13500,
					15000});
	}
	
	/**
	 * Also the max health table.
	 */
	private Skill getEnergyRegenerationSkill(Activity activity) {
		return new Skill(
				skillVersion + DefenderSkills.ENERGY_REGENERATION,
				activity.getString(R.string.defender_skill_energy_regeneration),
				R.drawable.potion_red_fire, new int[]{
					300,
					375,
					450,
					525,
					600,
					750,
					900,
					1050,
					1200,
					1500,
					1800,
					2250,
					3000,
					3750,
					4500,
					5250,
					6000,
					7500,
					9000,
					10500,
					12000,
					13500,
					15000});
	}
	
	/**
	 * Provide bullet damage skill.
	 * @return setup skill
	 */
	private Skill getBulletDamageSkill(Activity activity) {
		// Twenty-three entries rising from 200 to 10000.
		return new Skill(
				skillVersion + DefenderSkills.BULLET_DAMAGE,
				activity.getString(R.string.defender_skill_fireball_damage),
				R.drawable.potion_red_fire, new int[]{
					200,
					250,
					300,
					350,
					400,
					500,
					600,
					700,
					800,
					1000,
					1200,
					1500,
					2000,
					2500,
					3000,
					3500,
					4000,
					5000,
					6000,
					7000,
					8000,
					9000,
					10000});
	}

	/**
	 * Provide bullet speed skill.
	 * @return setup skill
	 */
	private Skill getBulletSpeedSkill(Activity activity) {
		// Same table as bullet damage but with the potion_turkus icon, the only skill here not
		// using potion_red_fire.
		return new Skill(
				skillVersion + DefenderSkills.BULLET_SPEED,
				activity.getString(R.string.defender_skill_fireball_frequency),
				R.drawable.potion_turkus, new int[]{
					200,
					250,
					300,
					350,
					400,
					500,
					600,
					700,
					800,
					1000,
					1200,
					1500,
					2000,
					2500,
					3000,
					3500,
					4000,
					5000,
					6000,
					7000,
					8000,
					9000,
					10000});
	}

	/**
	 * Provide flame damage skill.
	 * @return setup skill
	 */
	private Skill getFlameDamageSkill(Activity activity) {
		// Ten entries from 1000 to 50000, with a jump from 4000 to 10000 at the sixth.
		return new Skill(
				skillVersion + DefenderSkills.FLAME_DAMAGE,
				activity.getString(R.string.defender_skill_flame_damage),
				R.drawable.potion_red_fire, new int[]{
					1000,
					1500,
					2000,
					3000,
					4000,
					10000,
					20000,
					30000,
					40000,
					50000});
	}

	/**
	 * Provide shield duration skill.
	 * @return setup skill
	 */
	private Skill getShieldDurationSkill(Activity activity) {
		// Same ten-entry table as flame damage.
		return new Skill(
				skillVersion + DefenderSkills.SHIELD_DURATION,
				activity.getString(R.string.defender_skill_shield_duration),
				R.drawable.potion_red_fire, new int[]{
					1000,
					1500,
					2000,
					3000,
					4000,
					10000,
					20000,
					30000,
					40000,
					50000});
	}	
}
