/*
 * Turns the skill levels stored in DefenderMemory into player and weapon stats. loadUpgrades reads
 * each level once and caches the derived value in a field. The getters return those cached values
 * unchanged until loadUpgrades is called again; the constructor calls it once.
 */
package eu.telridor.defender.base;

import eu.telridor.defender.components.UpgradeProvider;
import eu.telridor.defender.enums.DefenderSkills;
import eu.telridor.defender.memory.DefenderMemory;

public class UpgradeProviderBase implements UpgradeProvider {
    protected static final float PLAYER_HEALTH = 100;
    protected static final float PLAYER_ENERGY = 100;
    protected static final long BULLET_DELAY = 1000;
    protected static final float BULLET_DAMAGE = 50;
    protected static final float FLAME_DAMAGE = 50;
    protected static final long SHIELD_TIME = 7;
    protected static final long ENERGY_REGENERATION = 750;

    protected float playerHealth;
    protected float playerEnergy;
    protected long bulletSpeed;
    protected float bulletDamage;
    protected float flameDamage;
    protected long shieldTime;
    protected long energyRegeneration;

    protected final DefenderMemory memory;

    public UpgradeProviderBase(DefenderMemory memory) {
        this.memory = memory;

        loadUpgrades();
    }

    @Override
    public void loadUpgrades() {
        // Each health or energy level adds 50 to the base of 100, so level 2 gives 200.
        playerHealth = PLAYER_HEALTH + memory.getLevel(DefenderSkills.PLAYER_HEALTH) * 50;
        playerEnergy = PLAYER_ENERGY + memory.getLevel(DefenderSkills.PLAYER_ENERGY) * 50;
        // Each level adds 4 damage to the base of 50, so level 3 gives 62.
        bulletDamage = BULLET_DAMAGE + 4 * (memory.getLevel(DefenderSkills.BULLET_DAMAGE));
        flameDamage = FLAME_DAMAGE + memory.getLevel(DefenderSkills.FLAME_DAMAGE) * 30;
        // The delay drops by 200 per level and never goes below 200. Level 3 gives 400, and level
        // 5 would give 0, so it is clamped to 200.
        bulletSpeed = Math.max(BULLET_DELAY - memory.getLevel(DefenderSkills.BULLET_SPEED) * 200, 200l);
        // Level 2 gives 7 + 10 = 17.
        shieldTime = SHIELD_TIME + memory.getLevel(DefenderSkills.SHIELD_DURATION) * 5;
        // Falls by 50 per level with a floor of 250. Level 4 gives 550, and level 10 or higher
        // gives 250.
        energyRegeneration = Math.max(ENERGY_REGENERATION - 50 * memory.getLevel(DefenderSkills.ENERGY_REGENERATION), 250);
    }

    @Override
    public float getPlayerHealth() {
        return playerHealth;
    }

    @Override
    public float getPlayerEnergy() {
        return playerEnergy;
    }

    @Override
    public float getBulletDamage() {
        return bulletDamage;
    }

    @Override
    public long getBulletSpeed() {
        return bulletSpeed;
    }

    @Override
    public float getFlameDamage() {
        return flameDamage;
    }

    @Override
    public long getShieldTime() {
        return shieldTime;
    }

    @Override
    public long getEnergyRegeneration() {
        return energyRegeneration;
    }
}
