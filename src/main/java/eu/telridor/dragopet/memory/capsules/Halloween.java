/*
 * Holds four on/off flags, candles, graves, pumpkins and ghosts, each with its own getter and
 * setter and no rules linking them.
 */
package eu.telridor.dragopet.memory.capsules;

public class Halloween {
    private boolean candles;
    private boolean graves;
    private boolean pumpkins;
    private boolean ghosts;

    public Halloween(boolean candles, boolean graves, boolean pumpkins, boolean ghosts) {
        this.candles = candles;
        this.graves = graves;
        this.pumpkins = pumpkins;
        this.ghosts = ghosts;
    }

    /**
     * Three-argument form for callers that have no ghosts value; ghosts keeps Java's default of
     * false until setGhosts is called.
     */
    public Halloween(boolean candles, boolean graves, boolean pumpkins) {
        this.candles = candles;
        this.graves = graves;
        this.pumpkins = pumpkins;
    }

    public boolean isCandles() {
        return candles;
    }

    public void setCandles(boolean candles) {
        this.candles = candles;
    }

    public boolean isGraves() {
        return graves;
    }

    public void setGraves(boolean graves) {
        this.graves = graves;
    }

    public boolean isPumpkins() {
        return pumpkins;
    }

    public void setPumpkins(boolean pumpkins) {
        this.pumpkins = pumpkins;
    }

    public boolean isGhosts() {
        return ghosts;
    }

    public void setGhosts(boolean ghosts) {
        this.ghosts = ghosts;
    }
}
