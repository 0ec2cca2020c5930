/*
 * Adds fixed props to the scene: a snowman, a treasure and a well, each only when its Decorations
 * flag is set, followed by Christmas items added with no flag check. Every model goes through the
 * same steps. The mesh is loaded, passed to Item.prepareItem with its bitmap, mesh name, a number,
 * two vectors and a texture path, then rotated and finally added to the scene.
 */
package eu.telridor.dragopet.game.world.decorators;

import android.content.Context;

import eu.telridor.dragopet.DPBitmaps;
import eu.telridor.dragopet.components.Item;
import eu.telridor.dragopet.components.Model3D;
import eu.telridor.dragopet.components.Vector3;
import eu.telridor.dragopet.game.world.WorldDesc;
import eu.telridor.dragopet.game.world.exceptions.LoadModelException;
import eu.telridor.dragopet.game.world.exceptions.ModelException;
import eu.telridor.dragopet.memory.capsules.Decorations;

import min3d.animation.AnimationObject3d;
import min3d.core.Scene;

public class DecorationsDecorator implements WorldDecorator {
    /**
     * Taken once in the constructor. If WorldDesc later reloads and replaces its Decorations
     * object, this decorator keeps the old one.
     */
    private final Decorations decorations;
    
    public DecorationsDecorator(WorldDesc description) {
        this.decorations = description.getDecorations();
    }

    @Override
    public void decorate(Context context, Scene gameScene) {
        // Each prop has its own try block, so a failed load or preparation is logged and the
        // remaining props are still attempted.
        try {
            if (this.decorations.isSnowman()) {
                AnimationObject3d model = null;
                model = Model3D.loadModel(context, "mesh_snowman", 1);
                Item.prepareItem(context, model, DPBitmaps.dpSnowmanBitmap, "mesh_snowman", 542012312, new Vector3(-17f, 3.5f, 1f), new Vector3(1.2f, 1.2f, 1.2f), "textures/winter/snowman.jpg");
                model.rotation().y = 0f;
                model.rotation().z = -80f;
                // Added only after preparation and rotation finish, so a prop whose prepareItem
                // throws never enters the scene.
                gameScene.addChild(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (this.decorations.isTreasure()) {
                AnimationObject3d model = null;
                model = Model3D.loadModel(context, "mesh_treasure", 1);
                Item.prepareItem(context, model, DPBitmaps.dpTreasureBitmap, "mesh_treasure", 542012312, new Vector3(-6.5f, 0f, -48f), new Vector3(1.2f, 1.2f, 1.2f), "textures/treasure_tex.png");
                model.rotation().y = 0f;
                model.rotation().z = -65f;
                gameScene.addChild(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (this.decorations.isWell()) {
                AnimationObject3d model = null;
                model = Model3D.loadModel(context, "mesh_well", 1);
                Item.prepareItem(context, model, DPBitmaps.dpWellBitmap, "mesh_well", 542012312, new Vector3(15f, 0f, 20f), new Vector3(1.8f, 1.8f, 1.8f), "textures/well_tex.jpg");
                model.rotation().y = 0f;
                model.rotation().z = -80f;
                gameScene.addChild(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Christmas items are added on every call. A single try covers all four, so the first
        // failure skips the ones after it.
        try {
            addChristmasDecorations(context, gameScene);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads four models in turn, reusing one variable. The checked exceptions propagate to
     * decorate, which logs them.
     */
    private void addChristmasDecorations(Context context, Scene gameScene) throws ModelException, LoadModelException {
        AnimationObject3d model = null;
        model = Model3D.loadModel(context, "xmas_candy", 1);
        Item.prepareItem(context, model, DPBitmaps.dpCandyBitmap, "xmas_candy", 542012312, new Vector3(10f, 2.5f, -15f), new Vector3(.3f, .3f, .3f), "textures/candy_tex.jpg");
        model.rotation().y = 20;
        model.rotation().z = 0;
        gameScene.addChild(model);

        // The present mesh is loaded anew for each of the three presents. They differ in bitmap,
        // number argument, first vector and texture path.
        model = Model3D.loadModel(context, "present", 1);
        Item.prepareItem(
                context, model, DPBitmaps.dpPresentBitmap, "present",
                542012312, new Vector3(-9f, 1.5f, -7f),
                new Vector3(1.5f, 1.5f, 1.5f), "textures/present_red.png"
        );
        model.rotation().y = 180f;
        model.rotation().z = -80f;
        gameScene.addChild(model);

        model = Model3D.loadModel(context, "present", 1);
        Item.prepareItem(
                context, model, DPBitmaps.dpPresentBitmapYellow, "present",
                542012313, new Vector3(-9f, 1.5f, 9f),
                new Vector3(1.5f, 1.5f, 1.5f), "textures/present_yellow.png"
        );
        model.rotation().y = 180f;
        model.rotation().z = -80f;
        gameScene.addChild(model);

        model = Model3D.loadModel(context, "present", 1);
        Item.prepareItem(
                context, model, DPBitmaps.dpPresentBitmapGreen, "present",
                542012314, new Vector3(11f, 1.5f, 12f),
                new Vector3(1.5f, 1.5f, 1.5f), "textures/present_green.png"
        );
        model.rotation().y = 180f;
        model.rotation().z = -80f;
        gameScene.addChild(model);
    }
}
