/*
 * Turns a Skins value into a purchasable preview item whose icon is drawn from two stacked potion
 * drawables. The constructor derives the own and insert IDs from the skin through SkinsHelper, and
 * reads the skin's base and parts colors once through Colors. getImageDrawable layers the part
 * drawable under the body drawable, and the two colors stay readable through getters.
 */
package eu.telridor.dragopet.decorator.items;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import eu.telridor.decorator.Preview;
import eu.telridor.dragopet.activity.shop.potions.SkinsHelper;
import eu.telridor.dragopet.commons.enums.Skins;
import eu.telridor.dragopet.memory.capsules.DragonSkin;
import eu.telridor.dragopet.utilities.Colors;
import eu.telridor.dragopet.xmass.R;

public class PotionItem extends DragoItemPreview {

    private final int colorBase;
    private final int colorParts;
    private final int potionBody;
    private final int potionPart;

    /**
     * Static, so every potion item uses the same preview layout.
     */
    private static final int layoutId = R.layout.decorator_item_preview;

    public PotionItem(final Activity activity,
                      final Skins color,
                      final Preview previewHandler,
                      final int price,
                      final int levelReq,
                      final boolean free,
                      final int potionBody,
                      final int potionPart) {

        // Passes an empty name and the evolution flask icon; the IDs come from the skin, so two
        // items built for the same skin share them.
        super(previewHandler,
                SkinsHelper.getOwn(color),
                SkinsHelper.getIns(color),
                "",
                R.drawable.icon_flask_evolution,
                price,
                levelReq,
                free,
                layoutId);

        // Colors are read once here, needing the Activity; later changes to the skin do not reach
        // this item.
        final DragonSkin skin = Colors.getDragonSkin(activity, color);
        this.colorBase = skin.getBase();
        this.colorParts = skin.getParts();

        this.potionBody = potionBody;
        this.potionPart = potionPart;
    }

    @Override
    protected Drawable getImageDrawable(final Activity activity) {
        final Resources res = activity.getResources();
        final Drawable dBody = res.getDrawable(this.potionBody);
        final Drawable dPart = res.getDrawable(this.potionPart);
        // LayerDrawable draws in array order, so the part is the bottom layer and the body is
        // drawn over it. Each call loads fresh drawables.
        final Drawable[] layers = {dPart, dBody};
        return new LayerDrawable(layers);
    }

    /**
     * Base color copied from the DragonSkin in the constructor.
     */
    public int getColorBase() {
        return colorBase;
    }

    public int getColorParts() {
        return colorParts;
    }
}
