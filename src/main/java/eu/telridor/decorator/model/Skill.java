/*
 * Describes a purchasable skill with one price per level, so the highest level equals the number
 * of prices. Three constructors fill the same fields. The shorter ones leave the level requirement
 * at 1 and the free flag at false.
 */
package eu.telridor.decorator.model;

public class Skill {

    protected int imageId = 0;
    protected int levelReq = 1;
    protected boolean free = false;
    
    protected String itemId;
    protected String name;
    protected int maxLevel;
    protected int[] prices;

    public Skill(String itemId, String name, int imageId, int[] prices) {
        this.itemId = itemId;
        this.name = name;
        this.imageId = imageId;
        
        // The price array sets the level cap: prices {10, 20, 40} give maxLevel 3, and an empty
        // array gives 0.
        this.maxLevel = prices.length;
        // The caller's array reference is kept as is, so later writes to that array change this
        // skill's prices.
        this.prices = prices;
    }

    public Skill(String itemId, String name, int imageId, int[] prices, int levelReq) {
        this.itemId = itemId;
        this.name = name;
        this.imageId = imageId;
        this.levelReq = levelReq;
        
        this.maxLevel = prices.length;
        this.prices = prices;
    }

    public Skill(String itemId, String name, int imageId, int[] prices, int levelReq, boolean free) {
        this.itemId = itemId;
        this.name = name;
        this.imageId = imageId;
        this.levelReq = levelReq;
        
        this.maxLevel = prices.length;
        this.prices = prices;
        this.free = free;
    }

    public String getItemId() {
        return itemId;
    }

    public String getName() {
        return name;
    }

    public int getImageId() {
        return imageId;
    }

    public int getLevelReq() {
        return levelReq;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    /**
     * Hands out the stored array itself, so writing into the result alters this skill.
     */
    public int[] getPrices() {
        return prices;
    }

    public boolean isFree() {
        return free;
    }
}
