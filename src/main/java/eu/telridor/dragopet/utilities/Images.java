/*
 * Builds dragon skin bitmaps by layering asset images on a Canvas and tinting them with colors
 * given by the caller, and caches dragon textures as PNG files on external storage. prepareTexture
 * derives a file name from the stage and both colors and decodes that file if it exists. Otherwise
 * it composes the base, parts and eyes layers from the stage's asset folder and writes the result;
 * prepareArenaTexture does the same lookup but never writes. Each merge rewrites a layer's pixels
 * in place, so layers pass through makeMutable first and are recycled afterwards.
 */
package eu.telridor.dragopet.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;

import eu.telridor.dragopet.DPBitmaps;
import eu.telridor.dragopet.DpDebug;
import eu.telridor.dragopet.commons.enums.DragonStadium;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Images {

    /**
     * Edge in pixels of the square canvas for stage textures; layers are copied from their
     * top-left 512×512 region.
     */
    private static final int TEXTURE_SIZE = 512;
    private static final int DH_IMG_SIZE = 64;

    /**
     * Relative to the external storage root; getTexturePath and saveTexture prepend that root.
     */
    private static final String FILE_DIR = "/DragoPet/textures/";

    /**
     * Cache key example: stage BABY with colors -65536 (0xFFFF0000) and -16711936 (0xFF00FF00)
     * gives texBaby-65536-16711936.png. If the assets fail to load, the result is null and nothing
     * is written, because saveTexture skips a null bitmap.
     */
    public static Bitmap prepareTexture(Context context, DragonStadium stadium, int colorBase, int colorParts) {
        String stadiumPath              = getStadiumPath(stadium);
        String textureFileName          = getTextureName(stadium, colorBase, colorParts) + ".png";
        String textureFullFileName      = getTexturePath() + textureFileName;

        // try to load texture from file if is already saved
        Bitmap textureBitmap            = loadSavedTexture(context, textureFullFileName);
        if (textureBitmap != null) {
            DpDebug.printInfo("prepareTexture | DP | savedTexture size=" + textureBitmap.getWidth() + "x" + textureBitmap.getHeight());
        }
        // otherwise start texture generation
        else {
            textureBitmap               = getTexture(context, stadiumPath, colorBase, colorParts);
            // Writing the new texture lets the next call with the same stage and colors decode the
            // file instead of composing it again; the save result is ignored.
            saveTexture(textureBitmap, textureFileName);
        }
        return textureBitmap;
    }

    /**
     * Same cache lookup as prepareTexture, but a miss is composed on every call and never written.
     */
    public static Bitmap prepareArenaTexture(Context context, DragonStadium stadium, int colorBase, int colorParts) {
        String stadiumPath              = getStadiumPath(stadium);
        String textureFileName          = getTextureName(stadium, colorBase, colorParts) + ".png";
        String textureFullFileName      = getTexturePath() + textureFileName;

        // try to load texture from file if is already saved
        Bitmap textureBitmap            = loadSavedTexture(context, textureFullFileName);
        if (textureBitmap != null) {
            DpDebug.printInfo("prepareTexture | DP | savedTexture size=" + textureBitmap.getWidth() + "x" + textureBitmap.getHeight());
        }
        // otherwise generate the texture without saving it
        else {
            textureBitmap               = getTexture(context, stadiumPath, colorBase, colorParts);
        }
        return textureBitmap;
    }


    public static Bitmap prepareDragoHunterTexture(Context context, int colorBase, int colorParts) {
        return getDragoHunterTexture(context, "gfx/graphics/", colorBase, colorParts);
    }

    public static Bitmap prepareMiniatureTexture(Context context, String path, int textureBase, int maskColor, int textureTemplateSize, int textureSize) {
        return getMiniatureTexture(context, path, textureBase, maskColor, textureTemplateSize, textureSize);
    }

    /**
     * path is a complete asset path. The layer is tinted at textureTemplateSize and then scaled
     * with filtering to textureSize. Returns null when the asset cannot be opened.
     */
    private static Bitmap getMiniatureTexture(Context context, String path, int textureBase, int maskColor, int textureTemplateSize, int textureSize) {
        Bitmap template         = null;
        try {
            // prepare BASE texture
            Bitmap basePart         = loadBitmap(context, path, DPBitmaps.getBitmapOptions565());
            // The merge writes pixels back into this bitmap with setPixels, which needs a mutable
            // copy; makeMutable recycles the decoded original.
            basePart                = makeMutable(basePart);
            template                = getMergedTexture(context, basePart, textureBase, textureTemplateSize);

            template                = Bitmap.createScaledBitmap(template, textureSize, textureSize, true);

            // basePart is only an input, and template is a separate bitmap drawn from it, so
            // releasing basePart leaves the result intact.
            basePart.recycle();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return template;
    }

    private static Bitmap getDragoHunterTexture(Context context, String path, int textureBase, int maskColor) {
        Bitmap template         = null;
        try {
            // prepare textures
            Bitmap basePart         = loadBitmap(context, path, "drago_hunter_template.png", DPBitmaps.getBitmapOptions565());
            basePart                = makeMutable(basePart);
            template                = getMergedTexture(context, basePart, textureBase, DH_IMG_SIZE);

            basePart.recycle();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return template;
    }

    /**
     * Returns null when no file exists at the full path or decoding fails, which both callers
     * treat as a cache miss.
     */
    private static Bitmap loadSavedTexture(Context context, String textureFullFileName) {
        Bitmap textureBitmap;

        if (!checkIfExtists(textureFullFileName)) {
            textureBitmap = null;
        } else {
            textureBitmap = loadBitmap(context, textureFullFileName);
        }
        return textureBitmap;
    }

    /**
     * Opaque pixels of parts.png mark the areas that get recolored, and eyes.png is drawn last.
     * Only parts is made mutable because only it is rewritten by setPixels.
     */
    private static Bitmap getTexture(Context context, String path, int textureBase, int maskColor) {
        Bitmap template         = null;
        try {
            // prepare  textures
            BitmapFactory.Options opts = DPBitmaps.getBitmapOptions8888();
            Bitmap basePart         = loadBitmap(context, path, "base.png", opts);
            Bitmap eyesPart         = loadBitmap(context, path, "eyes.png", opts);
            Bitmap coloredPart      = loadBitmap(context, path, "parts.png", opts);
            coloredPart             = makeMutable(coloredPart);
            template = getMergedTexture(basePart, coloredPart, eyesPart, textureBase, maskColor, TEXTURE_SIZE);

            basePart.recycle();
            eyesPart.recycle();
            coloredPart.recycle();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return template;
    }

    /**
     * Colors are written in signed decimal, so opaque colors produce negative numbers and a name
     * can contain two minus signs.
     */
    private static String getTextureName(DragonStadium stadium, int colorBase, int colorParts) {
        String stadiumName      = getStadiumName(stadium);
        String colorBaseName    = getColorName(colorBase);
        String colorPartsName   = getColorName(colorParts);
        return stadiumName + colorBaseName + colorPartsName;
    }

    /**
     * Draw order: base, a translucent fill of textureBase over the whole square, the parts layer,
     * the parts layer recolored to partsColor, then the eyes, so the eyes stay untinted. The
     * RGB_565 template has no alpha channel, so a saved texture is opaque.
     */
    private static Bitmap getMergedTexture(Bitmap basePart, Bitmap coloredPart, Bitmap eyesPart, int textureBase, int partsColor, int texture_size) {
        Bitmap template = null;
        Paint paintBase = new Paint();

        paintBase.setColor(textureBase);
        // setAlpha after setColor replaces the alpha byte of textureBase with 120 of 255, so the
        // base layer shows through the fill.
        paintBase.setAlpha(120);

        Paint colorPaint = new Paint();
        colorPaint.setColor(partsColor);
        // getPixels reads this color back with its alpha of 140, so the recolored pixels carry
        // that alpha as well.
        colorPaint.setAlpha(140);

        // prepare mask rect
        int cWidth              = texture_size;
        int cHeight             = texture_size;
        // The same rect serves as source and destination, so each layer is copied 1:1 from its
        // top-left corner without scaling.
        Rect cRect              = new Rect(0, 0, cWidth, cHeight);

        // prepare template
        template                = Bitmap.createBitmap(cWidth, cHeight, Bitmap.Config.RGB_565);
        DpDebug.printInfo("getMergedTexture | DP | template size=" + template.getWidth() + "x" + template.getHeight());
        Canvas canvas           = new Canvas(template);
        canvas.drawBitmap(basePart, cRect, cRect, null);
        canvas.drawRect(cRect, paintBase);
        canvas.drawBitmap(coloredPart, cRect, cRect, null);


        // modification colors of parts
        int[] pxls              = getPixels(coloredPart, canvas, colorPaint, cRect, cWidth, cHeight);
        // setPixels fails on an immutable bitmap, which is why getTexture passes coloredPart
        // through makeMutable.
        coloredPart.setPixels(pxls, 0, cWidth, 0, 0, cWidth, cHeight);
        canvas.drawBitmap(coloredPart, cRect, cRect, colorPaint);


        // draw last layer - eyes
        canvas.drawBitmap(eyesPart, cRect, cRect, null);
        return template;
    }

    /**
     * Single-layer variant: the ARGB_8888 template keeps transparent areas transparent, and
     * partsColor at alpha 120 covers every pixel of basePart that has any alpha.
     */
    private static Bitmap getMergedTexture(Context context, Bitmap basePart, int partsColor, int texture_size) {
        Bitmap template = null;
        Paint colorPaint = new Paint();
        colorPaint.setColor(partsColor);
        colorPaint.setAlpha(120);

        // prepare mask rect
        int cWidth              = texture_size;
        int cHeight             = texture_size;
        Rect cRect              = new Rect(0, 0, cWidth, cHeight);

        // prepare template
        template                = Bitmap.createBitmap(cWidth, cHeight, Bitmap.Config.ARGB_8888);
        DpDebug.printInfo("getMergedTexture | DH | template size=" + template.getWidth() + "x" + template.getHeight());
        Canvas canvas           = new Canvas(template);
        canvas.drawBitmap(basePart, cRect, cRect, null);


        // modification colors of parts
        int[] pxls              = getPixels(basePart, canvas, colorPaint, cRect, cWidth, cHeight);
        basePart.setPixels(pxls, 0, cWidth, 0, 0, cWidth, cHeight);
        canvas.drawBitmap(basePart, cRect, cRect, colorPaint);

        return template;
    }

    /**
     * First draws basePart through colorPaint onto the canvas. It then copies basePart's top-left
     * cWidth×cHeight pixels, so the bitmap must be at least that large, and replaces each pixel
     * that has any alpha with the paint's color. basePart itself is left unchanged.
     */
    private static int[] getPixels(Bitmap basePart, Canvas canvas, Paint colorPaint, Rect cRect, int cWidth, int cHeight) {
        int[] pxls = new int[cWidth * cHeight];
        int mask_parts_color = colorPaint.getColor();

        canvas.drawBitmap(basePart, cRect, cRect, colorPaint);
        basePart.getPixels(pxls, 0, cWidth, 0, 0, cWidth, cHeight);

        // checking non transparent pixels
        int len = pxls.length;
        for (int i = 0; i < len; i++) {
            // get alpha value
            int alpha = (pxls[i] >> 24) & 255;
            if(alpha > 0) {
                pxls[i] = mask_parts_color;
            }
        }
        return pxls;
    }

    /**
     * The stream is closed even when decoding throws, and an error while closing is ignored; a
     * failure to open the asset propagates as IOException.
     */
    private static Bitmap loadBitmap(Context context, String path, String filename, BitmapFactory.Options options) throws IOException {
        InputStream inputStream = context.getAssets().open(path + filename);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(inputStream, null, options);
        } finally {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
        return bitmap;
    }

    private static Bitmap loadBitmap(Context context, String assetPath, BitmapFactory.Options options) throws IOException {
        InputStream inputStream = context.getAssets().open(assetPath);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(inputStream, null, options);
        } finally {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
        return bitmap;
    }

    /**
     * Reads from the file system rather than the assets, as ARGB_8888; decodeFile returns null for
     * a missing or unreadable file instead of throwing.
     */
    private static Bitmap loadBitmap(Context context, String textureFullFileName) {
        BitmapFactory.Options opts = DPBitmaps.getBitmapOptions8888();
        return BitmapFactory.decodeFile(textureFullFileName, opts);
    }

    /**
     * base is recycled here, so callers must use only the returned copy afterwards.
     */
    private static Bitmap makeMutable(Bitmap base) {
        Bitmap mutableBitmap = base.copy(Bitmap.Config.ARGB_8888, true);
        base.recycle();
        return mutableBitmap;
    }

    private static String getTexturePath() {
        return Environment.getExternalStorageDirectory() + FILE_DIR;
    }

    /**
     * Returns false for a null or recycled bitmap, or when the output file cannot be opened. Once
     * the stream is open it returns true, since errors from flush or close are only printed. PNG
     * is lossless, so the quality value 90 has no effect.
     */
    private static boolean saveTexture(Bitmap bitmap, String filename) {
        boolean saved = false;
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                try {
                    StringBuilder builder = new StringBuilder();
                    builder.append(Environment.getExternalStorageDirectory());
                    builder.append(FILE_DIR);
                    if (!checkIfExtists(FILE_DIR)) {
                        createDirectory(FILE_DIR);
                    }
                    builder.append(filename);
                    FileOutputStream fileOutputStream = new FileOutputStream(builder.toString());
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
                    try {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    saved = true;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return saved;
    }

    /**
     * Checks the path exactly as given, without adding the external storage root.
     */
    private static boolean checkIfExtists(String path) {
        File forCheck = new File(path);
        return forCheck.exists();
    }

    /**
     * Prefixes the external storage root; mkdirs also creates missing parents and returns false if
     * the directory exists or cannot be made.
     */
    private static boolean createDirectory(String path) {
        File dir = new File(Environment.getExternalStorageDirectory() + path);
        return dir.mkdirs();
    }

    /**
     * Any other stage yields an empty string, so its assets are looked up at the assets root; a
     * null stage throws NullPointerException from the switch.
     */
    private static String getStadiumPath(DragonStadium stadium) {
        String path = "";
        switch (stadium) {
            case BABY:
                path = "gfx/textures/baby/";
                break;
            case TEEN:
                path = "gfx/textures/teen/";
                break;
            case ADULT:
                path = "gfx/textures/adult/";
                break;
        }
        return path;
    }

    private static String getStadiumName(DragonStadium stadium) {
        String path = "";
        switch (stadium) {
            case BABY:
                path = "texBaby";
                break;
            case TEEN:
                path = "texTeen";
                break;
            case ADULT:
                path = "texAdult";
                break;
        }
        return path;
    }

    /**
     * Signed decimal form of the packed color; for example, 0xFF0000FF becomes -16776961.
     */
    private static String getColorName(int color) {
        return "" + color;
    }
}
