/*
 * Holds three flags that are fixed by the constructor; the class has no setters, so a changed set
 * of decorations needs a new instance.
 */
package eu.telridor.dragopet.memory.capsules;

public class Decorations {
    private boolean snowman;
    private boolean treasure;
    private boolean well;

    public Decorations(boolean snowman, boolean treasure, boolean well) {
        this.snowman = snowman;
        this.treasure = treasure;
        this.well = well;
    }

    public boolean isSnowman() {
        return snowman;
    }

    public boolean isTreasure() {
        return treasure;
    }

    public boolean isWell() {
        return well;
    }
}
