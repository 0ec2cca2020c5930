/*
 * Mutable set of int counters, used both for one session and for stored totals. The update methods
 * raise a counter by one and the setters overwrite it; score and level have setters only.
 * getCollected sums the seven gem counters, and getFields reports half of the raw fields count.
 * reset returns every field to zero so that one object can be reused.
 */
package eu.telridor.petjewels.memory.stats;

public class Stats {

    // special jewels
    private int destroyers = 0;
    private int horizontals = 0;
    private int verticals = 0;
    private int areas = 0;

    // other
    private int dropDowns = 0;
    private int cages = 0;
    private int fields = 0;
    private int moves = 0;
    private int swaps = 0;
    private int time = 0;

    private int score = 0;
    private int level = 0;

    // collected gems
    private int gem0 = 0;
    private int gem1 = 0;
    private int gem2 = 0;
    private int gem3 = 0;
    private int gem4 = 0;
    private int gem5 = 0;
    private int gem6 = 0;

    /**
     * Sets the same zeros that the field initializers already give.
     */
    public Stats() {
        destroyers = 0;
        horizontals = 0;
        verticals = 0;
        areas = 0;

        dropDowns = 0;
        cages = 0;
        fields = 0;
        moves = 0;
        swaps = 0;
        time = 0;

        score = 0;
        level = 0;

        gem0 = 0;
        gem1 = 0;
        gem2 = 0;
        gem3 = 0;
        gem4 = 0;
        gem5 = 0;
        gem6 = 0;
    }

    /**
     * Covers all nineteen fields, matching the constructor; any new field needs zeroing in both
     * places.
     */
    public void reset() {
        destroyers = 0;
        horizontals = 0;
        verticals = 0;
        areas = 0;

        dropDowns = 0;
        cages = 0;
        fields = 0;
        moves = 0;
        swaps = 0;
        time = 0;

        score = 0;
        level = 0;

        gem0 = 0;
        gem1 = 0;
        gem2 = 0;
        gem3 = 0;
        gem4 = 0;
        gem5 = 0;
        gem6 = 0;
    }

    public void updateDestroyers() {
        destroyers++;
    }

    public int getDestroyers() {
        return destroyers;
    }

    public void updateHorizontals() {
        horizontals++;
    }

    public int getHorizontals() {
        return horizontals;
    }

    public void updateVerticals() {
        verticals++;
    }

    public int getVerticals() {
        return verticals;
    }

    public void updateAreas() {
        areas++;
    }

    public int getAreas() {
        return areas;
    }

    public void updateDropDowns() {
        dropDowns++;
    }

    public int getDropDowns() {
        return dropDowns;
    }

    public void updateCages() {
        cages++;
    }

    public int getCages() {
        return cages;
    }

    public void updateFields() {
        fields++;
    }

    public int getFields() {
        // Integer division halves the raw count and drops the remainder: seven updateFields calls
        // read back as 3.
        return fields / 2;
    }

    public void updateMoves() {
        moves++;
    }

    public int getMoves() {
        return moves;
    }

    public void updateSwaps() {
        swaps++;
    }

    public int getSwaps() {
        return swaps;
    }

    public void updateTime() {
        // Counts calls only, so its unit depends on how often the caller runs it.
        time++;
    }

    public int getTime() {
        return time;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        // Score is only ever set here, never accumulated; StatsMem passes in the larger of the
        // stored and new values.
        this.score = score;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getCollected() {
        // With gem0 = 5, gem3 = 2 and the rest zero, this returns 7.
        return gem0 + gem1 + gem2
                + gem3 + gem4 + gem5 + gem6;
    }

    public int getGem0() {
        return gem0;
    }

    /**
     * Overwrites the count; StatsMem passes the stored value plus the session's value.
     */
    public void setGem0(int gem0) {
        this.gem0 = gem0;
    }

    public int getGem1() {
        return gem1;
    }

    public void setGem1(int gem1) {
        this.gem1 = gem1;
    }

    public int getGem2() {
        return gem2;
    }

    public void setGem2(int gem2) {
        this.gem2 = gem2;
    }

    public int getGem3() {
        return gem3;
    }

    public void setGem3(int gem3) {
        this.gem3 = gem3;
    }

    public int getGem4() {
        return gem4;
    }

    public void setGem4(int gem4) {
        this.gem4 = gem4;
    }

    public int getGem5() {
        return gem5;
    }

    public void setGem5(int gem5) {
        this.gem5 = gem5;
    }

    public int getGem6() {
        return gem6;
    }

    public void setGem6(int gem6) {
        this.gem6 = gem6;
    }

    public void setDestroyers(int destroyers) {
        this.destroyers = destroyers;
    }

    public void setHorizontals(int horizontals) {
        this.horizontals = horizontals;
    }

    public void setVerticals(int verticals) {
        this.verticals = verticals;
    }

    public void setAreas(int areas) {
        this.areas = areas;
    }


    public void setDropDowns(int dropDowns) {
        this.dropDowns = dropDowns;
    }

    public void setCages(int cages) {
        this.cages = cages;
    }

    public void setFields(int fields) {
        // Stores the raw value, so setFields(6) reads back through getFields as 3.
        this.fields = fields;
    }

    public void setMoves(int moves) {
        this.moves = moves;
    }

    public void setSwaps(int swaps) {
        this.swaps = swaps;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
