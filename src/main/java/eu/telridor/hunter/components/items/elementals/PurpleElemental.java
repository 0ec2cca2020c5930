/*
 * Purple variant: speed is SPEED_ELEMENTAL times the unscaled SPEED, a factor of 1.45, the slowest
 * of the five variants here. The reported type is PURPLE.
 */
package eu.telridor.hunter.components.items.elementals;

import android.graphics.Bitmap;

import eu.telridor.dragopet.commons.enums.Elementals;
import eu.telridor.hunter.components.game.DSGame;

public class PurpleElemental extends Elemental {

    public PurpleElemental(Bitmap[] bitmaps, float worldX, float worldY) {
        super(bitmaps, worldX, worldY);
    }

    @Override
    public float getSpeed() {
        return DSGame.SPEED_ELEMENTAL * SPEED;
    }

    @Override
    public Elementals getType() {
        return Elementals.PURPLE;
    }


}
