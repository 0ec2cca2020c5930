/*
 * Mutable pair of integers, base and parts, with a getter and a setter for each and no other
 * logic.
 */
package eu.telridor.dragopet.memory.capsules;

public class DragonSkin {
    private int base;
    private int parts;

    public DragonSkin(int base, int parts) {
        this.base = base;
        this.parts = parts;
    }

    public int getBase() {
        return base;
    }

    public void setBase(int base) {
        this.base = base;
    }

    public int getParts() {
        return parts;
    }

    public void setParts(int parts) {
        this.parts = parts;
    }
}
