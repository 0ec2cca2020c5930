/*
 * Blue variant of the elemental: speed is SPEED_ELEMENTAL times the shared SPEED times 1.25, a
 * factor of 1.8125 with SPEED at 1.45, and the reported type is BLUE.
 */
package eu.telridor.hunter.components.items.elementals;

import android.graphics.Bitmap;

import eu.telridor.dragopet.commons.enums.Elementals;
import eu.telridor.hunter.components.game.DSGame;

public class BlueElemental extends Elemental {

    public BlueElemental(Bitmap[] bitmaps, float worldX, float worldY) {
        super(bitmaps, worldX, worldY);
    }

    @Override
    public float getSpeed() {
        return DSGame.SPEED_ELEMENTAL * (SPEED * 1.25f);
    }

    @Override
    public Elementals getType() {
        return Elementals.BLUE;
    }
}
