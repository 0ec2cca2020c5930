/*
 * Builds and drives the animated egg model. The constructor loads the mesh, restores the saved
 * scale from DPSettEgg and registers two stage textures. updateScale and grow resize the model,
 * save the new scale and raise it on y. morph swaps the texture when the stage changes, and
 * cleanUp releases the model.
 */
package eu.telridor.dragopet.game;

import android.content.Context;
import android.graphics.Bitmap;

import eu.telridor.dragopet.components.Model3D;
import eu.telridor.dragopet.game.world.exceptions.LoadModelException;
import eu.telridor.dragopet.memory.DPSettEgg;
import eu.telridor.dragopet.xmass.R;

import min3d.Shared;
import min3d.Utils;
import min3d.animation.AnimationObject3d;
import min3d.vos.Number3d;
import min3d.vos.TextureVo;

public class Egg extends Model3D {
    private AnimationObject3d eggModel = null;

    private static final String MESH_NAME = "jajkosmoka"; //NON-NLS




    public static final int STADIUM_1 = 66601; //NON-NLS
    public static final int STADIUM_2 = 66602; //NON-NLS
    public static final int STADIUM_3 = 66603; //NON-NLS

    private int activeStadium;
    private TextureVo eggStadium2 = null;
    private TextureVo eggStadium3 = null;

    public static final float EGG_POSITION_Y = 1.5f;

    private float eggScale = 0.35f;
    public static final float EGG_SCALE_MAXIMUM = 0.7f;
    public static final float EGG_SCALE_INITIAL = 0.35f;
    /**
     * Equals (EGG_SCALE_MAXIMUM - EGG_SCALE_INITIAL) / 60, so updateScale reaches 0.7 as timeLeft
     * falls from 60 to 0.
     */
    public static final float EGG_SCALE_STEP = 0.0058333334f;

    public static final int EGG_HATCH_TEMP_MAX = 28;
    public static final int EGG_HATCH_TEMP_MIN = 18;
    /**
     * Used by grow and countHeightPosition; close to but not equal to EGG_SCALE_STEP.
     */
    private float scaleStep = 0.00585f;

    private final Context context;

    private static final String EGG_2 = "egg2";
    private static final String EGG_3 = "egg3";

    public Egg(final Context context)
    {
        this.context = context;
        this.activeStadium = STADIUM_1;

        this.eggScale = DPSettEgg.getEggScale(context);
        // A stored scale of zero counts as no saved value, so the egg starts at the initial size.
        if(this.eggScale == 0f)
        {
            this.eggScale = EGG_SCALE_INITIAL;
        }

        try
        {
            eggModel = loadModel(context, Egg.MESH_NAME, 39, R.drawable.jajko);
        }
        catch (LoadModelException e)
        {
            // A single retry of the same load; if it also fails the exception is only printed.
            try
            {
                eggModel = loadModel(context, Egg.MESH_NAME, 39, R.drawable.jajko);
            }
            catch (LoadModelException ex)
            {
                ex.printStackTrace();
            }
        }
        eggModel.setFps(42.0f);
        eggModel.play("stand", false); //NON-NLS

        eggModel.scale().x = eggModel.scale().y = eggModel.scale().z = eggScale;
        // Lifts the egg by twice its growth over the initial scale, e.g. scale 0.5 gives y = 1.5 +
        // 0.15 * 2 = 1.8.
        eggModel.position().y = EGG_POSITION_Y + ((eggScale - EGG_SCALE_INITIAL) * 2);

        eggModel.rotation().y = 90.0f;

        eggModel.vertexColorsEnabled(false);
        eggModel.lightingEnabled(false);

        Bitmap imgHolder = Utils.makeBitmapFromResourceId(context, R.drawable.jajko2);
        Shared.textureManager().addTextureId(imgHolder, EGG_2, true);
        // Recycled right after upload; the TextureVo below refers to the texture only by its
        // registered id.
        imgHolder.recycle();
        eggStadium2 = new TextureVo(EGG_2);

        imgHolder = Utils.makeBitmapFromResourceId(context, R.drawable.jajko3);
        Shared.textureManager().addTextureId(imgHolder, EGG_3, true);
        imgHolder.recycle();
        eggStadium3 = new TextureVo(EGG_3);
    }

    public float countHeightPosition(final float currentScale)
    {
        // The int cast truncates to whole steps above the initial scale, e.g. 0.4 gives 0.05 /
        // 0.0058333 = 8.57, so 8 * 0.00585 = 0.0468.
        int mCounter = (int)((currentScale - EGG_SCALE_INITIAL) / EGG_SCALE_STEP);
        return (mCounter * scaleStep);
    }

    public void cleanUp()
    {
        if (eggModel != null)
        {
            eggModel.clear();
            eggModel = null;
        }
    }

    /**
     * Zmien rozmiar jajka
     */
    public void updateScale(int timeLeft)
    {
        // timeLeft 60 gives 0.35 and 0 gives 0.7; values outside 0..60 are not clamped.
        eggScale = EGG_SCALE_INITIAL + ((60 - timeLeft) * EGG_SCALE_STEP);
        DPSettEgg.setEggScale(context, eggScale);
        eggModel.scale().x = eggModel.scale().y = eggModel.scale().z = eggScale;
        eggModel.position().y = EGG_POSITION_Y + ((eggScale - EGG_SCALE_INITIAL) * 2);
    }

    /**
     * Zwieksz rozmiar jajka
     */
    public void grow()
    {
        // Unlike updateScale, the y position moves by the step itself rather than by twice the
        // scale change.
        eggScale = eggScale + scaleStep;
        DPSettEgg.setEggScale(context, eggScale);
        eggModel.scale().x = eggModel.scale().x + scaleStep;
        eggModel.scale().y = eggModel.scale().y + scaleStep;
        eggModel.scale().z = eggModel.scale().z + scaleStep;
        eggModel.position().y = eggModel.position().y + scaleStep;
    }

    public void morph(final int stadium)
    {
        if(stadium == STADIUM_2)
        {
            activeStadium = STADIUM_2;
            // Any stage other than STADIUM_2 or STADIUM_3 leaves the stage and texture unchanged.
            eggModel.textures().addReplace(eggStadium2);
        }
        else if(stadium == STADIUM_3)
        {
            activeStadium = STADIUM_3;
            eggModel.textures().addReplace(eggStadium3);
        }
    }

    /**
     * Oznacz jako wykluty
     */
    public static void hatch(final Context context)
    {
        // Only writes a zero hatch time to settings; no Egg instance is touched.
        DPSettEgg.setHatchTime(context, 0);
    }

    public int getStadium()
    {
        return this.activeStadium;
    }

    public AnimationObject3d getEggModel() { return eggModel; }


}
