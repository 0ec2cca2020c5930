/*
 * Yellow variant: speed is SPEED_ELEMENTAL times SPEED times 1.5, a factor of 2.175 with SPEED at
 * 1.45, and the reported type is YELLOW.
 */
package eu.telridor.hunter.components.items.elementals;

import android.graphics.Bitmap;

import eu.telridor.dragopet.commons.enums.Elementals;
import eu.telridor.hunter.components.game.DSGame;

public class YellowElemental extends Elemental {

    public YellowElemental(Bitmap[] bitmaps, float worldX, float worldY) {
        super(bitmaps, worldX, worldY);
    }

    @Override
    public float getSpeed() {
        return DSGame.SPEED_ELEMENTAL * (SPEED * 1.5f);
    }

    @Override
    public Elementals getType() {
        return Elementals.YELLOW;
    }

}
