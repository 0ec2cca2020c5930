/*
 * Holds six independent on/off flags, three trees and three rocks. They can be changed one at a
 * time through the setters or all at once through update. update takes the flags in the same order
 * as the constructor, so callers can pass the same argument list to both.
 */
package eu.telridor.dragopet.memory.capsules;

public class FloraFauna {
    private boolean tree1;
    private boolean tree2;
    private boolean tree3;
    private boolean rock1;
    private boolean rock2;
    private boolean rock3;

    public FloraFauna(boolean tree1, boolean tree2, boolean tree3, boolean rock1, boolean rock2, boolean rock3) {
        this.tree1 = tree1;
        this.tree2 = tree2;
        this.tree3 = tree3;
        this.rock1 = rock1;
        this.rock2 = rock2;
        this.rock3 = rock3;
    }

    /**
     * Overwrites all six flags together, so a caller that wants to change only one must pass the
     * current values of the other five or use the matching setter.
     */
    public void update(boolean tree1, boolean tree2, boolean tree3, boolean rock1, boolean rock2, boolean rock3) {
        this.tree1 = tree1;
        this.tree2 = tree2;
        this.tree3 = tree3;
        this.rock1 = rock1;
        this.rock2 = rock2;
        this.rock3 = rock3;
    }

    public boolean isTree1() {
        return tree1;
    }

    public boolean isTree2() {
        return tree2;
    }

    public boolean isTree3() {
        return tree3;
    }

    public boolean isRock1() {
        return rock1;
    }

    public boolean isRock2() {
        return rock2;
    }

    public boolean isRock3() {
        return rock3;
    }

    public void setTree1(boolean tree1) {
        this.tree1 = tree1;
    }

    public void setTree2(boolean tree2) {
        this.tree2 = tree2;
    }

    public void setTree3(boolean tree3) {
        this.tree3 = tree3;
    }

    public void setRock1(boolean rock1) {
        this.rock1 = rock1;
    }

    public void setRock2(boolean rock2) {
        this.rock2 = rock2;
    }

    public void setRock3(boolean rock3) {
        this.rock3 = rock3;
    }
}
