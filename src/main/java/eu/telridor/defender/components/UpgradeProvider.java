/*
 * Supplies the upgraded values for bullets, flame, shield, energy regeneration and player health
 * and energy, with loadUpgrades to load them.
 */
package eu.telridor.defender.components;

public interface UpgradeProvider {
    public float getBulletDamage();
    public long getBulletSpeed();
    public long getEnergyRegeneration();
    public float getFlameDamage();
    public float getPlayerEnergy();
    public float getPlayerHealth();
    public long getShieldTime();
    public void loadUpgrades();
}
