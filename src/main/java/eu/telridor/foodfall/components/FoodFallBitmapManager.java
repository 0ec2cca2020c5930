/*
 * Loads and holds the bitmaps for the falling-food game: one bag image, ten food images and three
 * uneatable images. All of them are sized from the shorter screen side when the object is built.
 * The caller can then read them through the BitmapManager getters, free them with clean, and bring
 * them back with validateBitmaps, which runs the same loading routine again. The screen density
 * and dpi are only stored and returned.
 */
package eu.telridor.foodfall.components;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import eu.telridor.dragopet.DPBitmaps;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.dutils.tools.Bitmaps;
import eu.telridor.dutils.tools.Common;

public class FoodFallBitmapManager implements BitmapManager {
    /**
     * The bag size is a quarter of the shorter screen side, and each item is 67.5% of the bag
     * size.
     */
    private static final float BAG_SIZE_FACTOR = 0.25f;
    private static final float ITEM_SIZE_FACTOR = 0.675f;

    private Bitmap bag;
    private Bitmap[] foods;
    private Bitmap[] uneatables;
    private final Context context;
    private final int screenWidth;
    private final int screenHeight;
    private final int screenDpi;
    private final float screenDensity;

    public FoodFallBitmapManager(Context context, int screenWidth, int screenHeigth, float screenDensity, int screenDpi) {
        // The array lengths are fixed at 10 and 3 here, so getFoodsSize and getUneatablesSize
        // always return these counts, and loadBitmaps fills every slot.
        foods = new Bitmap[10];
        uneatables = new Bitmap[3];
        this.context = context;
        this.screenDpi = screenDpi;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeigth;
        this.screenDensity = screenDensity;
        // Loading happens in the constructor, so every getter has bitmaps to return as soon as the
        // object exists.
        loadBitmaps();
    }

    private void loadBitmaps() {
        Resources res = this.context.getResources();
        BitmapFactory.Options options = DPBitmaps.getBitmapOptions();
        // Shared options from DPBitmaps are preferred, and local defaults are used only when none
        // are supplied.
        if (Common.isNull(options)) {
            options = getBitmapOptions();
        }
        // The shorter screen side is used so both orientations give the same sizes. For example,
        // 1080x1920 gives relation 1080, bagSize (int)(1080*0.25)=270 and itemSize
        // (int)(270*0.675)=182.
        int relation = screenHeight < screenWidth ? screenHeight : screenWidth;
        int bagSize = (int) (relation * BAG_SIZE_FACTOR);
        int itemSize = (int) (bagSize * ITEM_SIZE_FACTOR);

        // Each slot of the existing arrays is overwritten rather than the arrays being replaced,
        // so array references already handed out by getFoodBitmaps or getUneatableBitmaps see the
        // reloaded bitmaps.
        this.foods[0] = Bitmaps.loadScaledBitmap(res, R.drawable.img_arbuz, options, itemSize);
        this.foods[1] = Bitmaps.loadScaledBitmap(res, R.drawable.img_banany, options, itemSize);
        this.foods[2] = Bitmaps.loadScaledBitmap(res, R.drawable.img_brokul, options, itemSize);
        this.foods[3] = Bitmaps.loadScaledBitmap(res, R.drawable.img_burger, options, itemSize);
        this.foods[4] = Bitmaps.loadScaledBitmap(res, R.drawable.img_ciacho, options, itemSize);
        this.foods[5] = Bitmaps.loadScaledBitmap(res, R.drawable.img_dynia, options, itemSize);
        this.foods[6] = Bitmaps.loadScaledBitmap(res, R.drawable.img_hotdog, options, itemSize);
        this.foods[7] = Bitmaps.loadScaledBitmap(res, R.drawable.img_jablko, options, itemSize);
        this.foods[8] = Bitmaps.loadScaledBitmap(res, R.drawable.img_marchewy, options, itemSize);
        this.foods[9] = Bitmaps.loadScaledBitmap(res, R.drawable.img_pomarancza, options, itemSize);

        this.uneatables[0] = Bitmaps.loadScaledBitmap(res, R.drawable.img_but, options, itemSize);
        this.uneatables[1] = Bitmaps.loadScaledBitmap(res, R.drawable.img_czacha, options, itemSize);
        this.uneatables[2] = Bitmaps.loadScaledBitmap(res, R.drawable.img_noz, options, itemSize);

        // The bag gets the larger bagSize, while the food and uneatable images all share itemSize.
        this.bag = Bitmaps.loadScaledBitmap(res, R.drawable.img_worek, options, bagSize);
    }

    /**
     * Builds the fallback decode options: 32-bit ARGB, no dithering, density scaling on, and the
     * purgeable and input-shareable flags set.
     */
    private BitmapFactory.Options getBitmapOptions() {
        new BitmapFactory.Options();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inScaled = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return options;
    }

    /**
     * All thirteen images and the bag are reloaded together as soon as the helper rejects any
     * single bitmap or array, so a call after clean restores everything.
     */
    @Override
    public void validateBitmaps() {
        if (!Bitmaps.isValid(bag)
                || !Bitmaps.areValid(foods)
                || !Bitmaps.areValid(uneatables)) {
            loadBitmaps();
        }
    }

    /**
     * Recycles every bitmap but keeps the references in the fields and arrays; validateBitmaps is
     * the way back to usable images.
     */
    @Override
    public void clean() {
        Bitmaps.recycleBitmap(bag);
        Bitmaps.recycleBitmaps(foods);
        Bitmaps.recycleBitmaps(uneatables);
    }

    @Override
    public Bitmap getBagBitmap() {
        return bag;
    }

    @Override
    public Bitmap[] getFoodBitmaps() {
        return foods;
    }

    @Override
    public Bitmap[] getUneatableBitmaps() {
        return uneatables;
    }

    @Override
    public int getFoodsSize() {
        return foods.length;
    }

    @Override
    public int getUneatablesSize() {
        return uneatables.length;
    }

    /**
     * There is no range check, so an index outside 0..9 throws ArrayIndexOutOfBoundsException; the
     * same holds for getUneatableBitmap outside 0..2.
     */
    @Override
    public Bitmap getFoodBitmap(int idx) {
        return foods[idx];
    }

    @Override
    public Bitmap getUneatableBitmap(int idx) {
        return uneatables[idx];
    }

    /**
     * The width is read from the first food bitmap; since every item is loaded with the same
     * itemSize, it stands for all items.
     */
    @Override
    public int getItemWidth() {
        return getFoodBitmap(0).getWidth();
    }

    public int getScreenDpi() {
        return screenDpi;
    }

    public float getScreenDensity() {
        return screenDensity;
    }
}
