/*
 * A textured, animated 3D object placed at a given position and scale, built either by loading a
 * mesh through loadModel or by wrapping an existing model. Textures are shared through min3d's
 * texture manager under the key fileName + textureId. Each mesh and texture pair is therefore
 * uploaded once, and later items only attach a TextureVo with that key. positionVector and
 * scaleVector keep the requested values alongside the live model.
 */
package eu.telridor.dragopet.components;

import android.content.Context;
import android.graphics.Bitmap;

import eu.telridor.dragopet.DPBitmaps;
import eu.telridor.dragopet.game.world.exceptions.LoadModelException;
import eu.telridor.dragopet.game.world.exceptions.ModelException;

import java.io.IOException;

import min3d.Shared;
import min3d.Utils;
import min3d.animation.AnimationObject3d;
import min3d.vos.TextureVo;

public class Item extends Model3D {

    protected AnimationObject3d model;
    private Vector3 positionVector;
    private Vector3 scaleVector;

    public Item(Context context, String fileName, int frames, int textureId,
                Vector3 position, Vector3 scale) {

        this.positionVector = position;
        this.scaleVector = scale;

        // A failed load is retried once; if both attempts fail, the model stays null and position
        // and scale are not applied.
        try {
            this.model = loadModel(context, fileName, frames, textureId);
        } catch (LoadModelException e1) {
            e1.printStackTrace();
            try {
                this.model = loadModel(context, fileName, frames, textureId);
            } catch (LoadModelException e) {
                e.printStackTrace();
            }
        }

        if (this.model != null) {
            this.model.position().x = position.x;
            this.model.position().y = position.y;
            this.model.position().z = position.z;

            this.model.scale().x = scale.x;
            this.model.scale().y = scale.y;
            this.model.scale().z = scale.z;
        }
    }

    /**
     * Retextures and places a model without building an Item. The given bitmap is used only when
     * the key is not yet registered, and a null or recycled one is replaced by loading
     * textureAssetName. If no bitmap can be obtained, the model is still placed but has no
     * texture; a null model raises ModelException.
     */
    public static void prepareItem(Context context,
                                   AnimationObject3d model,
                                   Bitmap bitmap,
                                   String fileName,
                                   int textureId,
                                   Vector3 position,
                                   Vector3 scale,
                                   String textureAssetName) throws ModelException {

        if (model != null) {
            if (model.textures() != null && model.textures().size() > 0) {
                model.textures().clear();
            }

            // For example, file mesh_ball with texture id 42 gives the key "mesh_ball42".
            String key = fileName + textureId;

            if (!Shared.textureManager().contains(key)) {
                try {
                    if (bitmap == null || bitmap.isRecycled()) {
                        bitmap = DPBitmaps.loadBitmap(context, textureAssetName);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (bitmap != null) {
                    Shared.textureManager().addTextureId(bitmap, key, false);
                }
            }

            if (Shared.textureManager().contains(key)) {
                TextureVo t = new TextureVo(key);
                model.textures().add(t);
            }

            model.position().x = position.x;
            model.position().y = position.y;
            model.position().z = position.z;

            model.scale().x = scale.x;
            model.scale().y = scale.y;
            model.scale().z = scale.z;

        } else {
            throw new ModelException();
        }
    }

    /**
     * Wraps an already loaded model and builds the texture from the drawable resource on first
     * use; the bitmap is recycled right after it is registered. Unlike the loading constructor,
     * this one leaves positionVector and scaleVector null.
     */
    public Item(Context context,
                AnimationObject3d model,
                String fileName,
                int textureId,
                Vector3 position,
                Vector3 scale) {

        this.model = model;
        if (model != null && model.textures() != null && model.textures().size() > 0) {
            model.textures().clear();
        }
        if (!Shared.textureManager().contains(fileName + textureId)) {
            Bitmap bm = Utils.makeBitmapFromResourceId(context, textureId);
            Shared.textureManager().addTextureId(bm, fileName + textureId, false);

            bm.recycle();
        }

        TextureVo t = new TextureVo(fileName + textureId);
        model.textures().add(t);

        model.position().x = position.x;
        model.position().y = position.y;
        model.position().z = position.z;

        model.scale().x = scale.x;
        model.scale().y = scale.y;
        model.scale().z = scale.z;
    }

    public void setModel(AnimationObject3d model) {
        this.model = model;
    }

    public AnimationObject3d getModel() {
        return model;
    }

    public void show() {
        this.model.isVisible(true);
    }

    public void hide() {
        this.model.isVisible(false);
    }

    public Vector3 getPositionVector() {
        return positionVector;
    }

    /**
     * Stores the vector and moves the model to it; setScaleVector, by contrast, only stores its
     * vector.
     */
    public void setPositionVector(Vector3 positionVector) {
        this.positionVector = positionVector;
        this.model.position().x = positionVector.x;
        this.model.position().y = positionVector.y;
        this.model.position().z = positionVector.z;
    }

    public Vector3 getScaleVector() {
        return scaleVector;
    }

    public void setScaleVector(Vector3 scaleVector) {
        this.scaleVector = scaleVector;
    }

    /**
     * Clears the model and drops the reference; show, hide and setPositionVector dereference the
     * model, so they belong before this call.
     */
    public void cleanUp() {

        if (model != null) {
            model.clear();
            model = null;
        }
    }

}
