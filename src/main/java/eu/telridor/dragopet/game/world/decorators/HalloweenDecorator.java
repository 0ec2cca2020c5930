/*
 * Adds Halloween props chosen by the Halloween flags from WorldDesc: pumpkins, candles,
 * gravestones and ghosts, added to the scene in that order. Each group loads its mesh once,
 * prepares it with Item.prepareItem and adds it. Every group except ghosts also adds clones at
 * fixed coordinates. Gravestones are arranged in three sets whose anchor x and z are the class
 * constants, with clone coordinates written as offsets from them.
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
import eu.telridor.dragopet.memory.capsules.Halloween;

import min3d.animation.AnimationObject3d;
import min3d.core.Scene;

public class HalloweenDecorator implements WorldDecorator {
    /**
     * Anchor of gravestone set 0; the original stone sits exactly here and two clones are offset
     * from it.
     */
    private static final float GRAVES_SET_0_X = 8f;
    private static final float GRAVES_SET_0_Z = -24f;

    /**
     * Sets 1 and 2 each place one clone on the anchor and one offset from it.
     */
    private static final float GRAVES_SET_1_X = -20f;
    private static final float GRAVES_SET_1_Z = 4f;

    private static final float GRAVES_SET_2_X = 27f;
    private static final float GRAVES_SET_2_Z = -9f;
    
    private final Halloween halloween;
    
    public HalloweenDecorator (WorldDesc description) {
        this.halloween = description.getHall();
    }

    @Override
    public void decorate(Context context, Scene scene) {
        // Each group has its own try, so a ModelException or LoadModelException in one group is
        // logged and later groups still run. Unchecked exceptions are not caught; they leave
        // decorate and skip the groups after the one that threw.
        try {
            if (this.halloween.isPumpkins()) {
                this.addPumpkins(context, scene);
            }
        } catch (ModelException me) {
            me.printStackTrace();
        } catch (LoadModelException ex) {
            ex.printStackTrace();
        }

        try {
            if (this.halloween.isCandles()) {
                this.addCandles(context, scene);
            }
        } catch (ModelException me) {
            me.printStackTrace();
        } catch (LoadModelException ex) {
            ex.printStackTrace();
        }

        try {
            if (this.halloween.isGraves()) {
                this.addGravestones(context, scene);
            }
        } catch (ModelException me) {
            me.printStackTrace();
        } catch (LoadModelException ex) {
            ex.printStackTrace();
        }

        try {
            if (this.halloween.isGhosts()) {
                this.addGhosts(context, scene);
            }
        } catch (ModelException me) {
            me.printStackTrace();
        } catch (LoadModelException ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * A single ghost with no clones. Its z rotation is a positive 80, while the other rotated
     * props here use zero or negative values.
     */
    private void addGhosts(Context context, Scene scene) throws LoadModelException, ModelException {
        AnimationObject3d model;
        model = Model3D.loadModel(context, "mesh_ghost", 1);
        Item.prepareItem(
                context, model, DPBitmaps.dpGhostBitmap, "mesh_ghost",
                542012331, new Vector3(15f, 4.5f, -1f),
                new Vector3(1f, 1f, 1f), "textures/halloween/ghost.jpg"
        );
        model.rotation().y = 0f;
        model.rotation().z = 80f;

        scene.addChild(model);
    }
    
    /**
     * Adds seven stones: three in set 0 and two each in sets 1 and 2.
     */
    private void addGravestones(Context context, Scene scene) throws LoadModelException, ModelException {
        AnimationObject3d model;
        model = Model3D.loadModel(context, "mesh_gravestone", 1);
        Item.prepareItem(
                context, model, DPBitmaps.dpGravestoneBitmap,
                "mesh_gravestone", 543992302,
                new Vector3(GRAVES_SET_0_X, 1.5f, GRAVES_SET_0_Z),
                new Vector3(1f, 1f, 1f), "textures/halloween/gravestone.jpg"
        );
        model.rotation().y = 0f;
        model.rotation().z = 0f;

        scene.addChild(model);

        // Clone coordinates add an offset to the set anchor. For this clone, x = -2.5 + 8 = 5.5
        // and z = -4 + -24 = -28.
        AnimationObject3d modelClone0_0 = Model3D.createClone(
                context, model, -2.5f + GRAVES_SET_0_X,
                1.5f, -4f + GRAVES_SET_0_Z, 1f, 1.4f, 1f
        );
        // Each clone's z rotation is set separately after cloning.
        modelClone0_0.rotation().z = -75f;
        scene.addChild(modelClone0_0);

        AnimationObject3d modelClone0_1 = Model3D.createClone(
                context, model, 3.5f + GRAVES_SET_0_X,
                1.5f, -2f + GRAVES_SET_0_Z, 1f, 1.25f, 1.25f
        );
        modelClone0_1.rotation().z = -100f;
        scene.addChild(modelClone0_1);

        AnimationObject3d modelClone1_0 = Model3D.createClone(
                context, model, GRAVES_SET_1_X, 2f, GRAVES_SET_1_Z,
                1f, 1.4f, 1.6f
        );
        modelClone1_0.rotation().z = -110f;
        scene.addChild(modelClone1_0);

        // Here x = -4.5 + -20 = -24.5 and z = 1 + 4 = 5, next to the set 1 anchor stone.
        AnimationObject3d modelClone1_1 = Model3D.createClone(
                context, model, -4.5f + GRAVES_SET_1_X,
                2.5f, 1f + GRAVES_SET_1_Z, 1f, 1.9f, 1.5f
        );
        modelClone1_1.rotation().z = -80f;
        scene.addChild(modelClone1_1);

        AnimationObject3d modelClone2_0 = Model3D.createClone(
                context, model, GRAVES_SET_2_X, 1.5f, GRAVES_SET_2_Z,
                1f, 1.8f, 1.4f
        );
        modelClone2_0.rotation().z = -150f;
        scene.addChild(modelClone2_0);

        AnimationObject3d modelClone2_1 = Model3D.createClone(
                context, model, -5f + GRAVES_SET_2_X, 1.5f,
                -3f + GRAVES_SET_2_Z, 1f, 1.7f, 1.4f
        );
        modelClone2_1.rotation().z = -90f;
        scene.addChild(modelClone2_1);
    }
    
    /**
     * Three candles: the prepared original plus two clones. Unlike the other cloned groups, no
     * rotation is set on the candle clones.
     */
    private void addCandles(Context context, Scene gameScene) throws LoadModelException, ModelException {
        AnimationObject3d model;
        model = Model3D.loadModel(context, "mesh_candle", 1);
        Item.prepareItem(
                context, model, DPBitmaps.dpCandleBitmap,
                "mesh_candle", 542765402,
                new Vector3(8f, 1f, -21.5f), new Vector3(.4f, .4f, .4f),
                "textures/halloween/candle.jpg"
        );
        model.rotation().y = 0f;
        model.rotation().z = 0f;

        gameScene.addChild(model);

        AnimationObject3d model0 = Model3D.createClone(context, model,
                -19f, 0f, 7f, .6f, .6f, .75f);
        gameScene.addChild(model0);

        AnimationObject3d model1 = Model3D.createClone(context, model,
                14.5f, 4.7f, 1f, 1.1f, 1.1f, .35f);
        gameScene.addChild(model1);
    }
    
    /**
     * Three pumpkins: the original plus two clones, each clone given its own z rotation after
     * creation.
     */
    private void addPumpkins(Context context, Scene gameScene) throws ModelException, LoadModelException {
        AnimationObject3d model;
        model = Model3D.loadModel(context, "mesh_pumpkin", 1);
        Item.prepareItem(
                context, model, DPBitmaps.dpPumpkinBitmap,
                "mesh_pumpkin", 542312302,
                new Vector3(5.5f, 2f, -24f), new Vector3(1.6f, 1.6f, 1.6f),
                "textures/halloween/pumpkin.jpg"
        );
        model.rotation().y = 0f;
        model.rotation().z = -90f;

        gameScene.addChild(model);

        AnimationObject3d modelClone0 = Model3D.createClone(
                context, model, 22f, 1.5f, -5f, 1.8f, 1.8f, 1.8f
        );
        modelClone0.rotation().z = -150f;
        gameScene.addChild(modelClone0);

        AnimationObject3d modelClone1 = Model3D.createClone(
                context, model, -18f, 1.5f, 10f, 2.1f, 2.1f, 2.1f
        );
        modelClone1.rotation().z = -50f;
        gameScene.addChild(modelClone1);
    }
}
