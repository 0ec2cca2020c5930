/*
 * Per-key level store that Decorator hands to item views of ItemSkill items.
 */
package eu.telridor.decorator;

public interface SkillShop {

    int getLevel(String key);

    void upgrade(String key);

    void setLevel(String key, int level);
}
