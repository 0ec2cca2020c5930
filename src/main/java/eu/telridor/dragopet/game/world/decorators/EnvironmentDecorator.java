/*
 * Places spruces and rocks according to the FloraFauna flags and the Trees variant taken from
 * WorldDesc. For each kind, one mesh is loaded and prepared. The original is added for the first
 * flag, and clones made from it are added for the second and third, so each mesh is loaded only
 * once however many flags are set. Spruces and rocks are drawn in separate try blocks, so a
 * failure in one does not prevent the other.
 */
package eu.telridor.dragopet.game.world.decorators;

import android.content.Context;

import eu.telridor.dragopet.DPBitmaps;
import eu.telridor.dragopet.DragoApp;
import eu.telridor.dragopet.commons.enums.Trees;
import eu.telridor.dragopet.components.Item;
import eu.telridor.dragopet.components.Model3D;
import eu.telridor.dragopet.components.Vector3;
import eu.telridor.dragopet.game.world.WorldDesc;
import eu.telridor.dragopet.game.world.exceptions.LoadModelException;
import eu.telridor.dragopet.game.world.exceptions.ModelException;
import eu.telridor.dragopet.memory.capsules.FloraFauna;

import min3d.animation.AnimationObject3d;
import min3d.core.Scene;

/*
 * Decorates the environment
 */
public class EnvironmentDecorator implements WorldDecorator {

    /**
     * Both are read once in the constructor, so later changes to the description are not seen.
     */
    private final FloraFauna floraFauna;
    private final Trees trees;

    public EnvironmentDecorator (WorldDesc description) {
        this.floraFauna = description.getFf();
        this.trees = description.getTree();
    }

    @Override
    public void decorate(Context context, Scene scene) {
        try {
            drawSpruces(context, scene);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        
        try {
            drawRocks(context, scene);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    private void drawSpruces(Context context, Scene scene) {
        AnimationObject3d modelSpruce = null;

        // Nothing is loaded when no tree flag is set.
        if (this.floraFauna.isTree1() || this.floraFauna.isTree2()
                || this.floraFauna.isTree3()) {
            try {

                modelSpruce = Model3D.loadModel(context, "mesh_spruce", 1);
                // Subtracts from the loaded rotation rather than setting it, turning the mesh a
                // further 90 about y.
                modelSpruce.rotation().y -= 90f;
                this.loadSpruces(context, scene, modelSpruce);
            } catch (ModelException me) {
                me.printStackTrace();
                try {
                    modelSpruce = null;
                    modelSpruce = Model3D.loadModel(context, "mesh_spruce", 1);
                    modelSpruce.rotation().y -= 90f;
                    this.loadSpruces(context, scene, modelSpruce);
                } catch (LoadModelException e1) {
                    e1.printStackTrace();
                } catch (ModelException e2) {
                    e2.printStackTrace();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }
    }
    
    private void loadSpruces(Context context, Scene scene, AnimationObject3d model) throws ModelException {
        // Runs before the bitmap lookup below, which asks for the texture id of the same Trees
        // variant.
        DPBitmaps.loadSpruce(context, this.trees);
        Item.prepareItem(
                context, model, DragoApp.bitmapManager.getBitmap(
                    DPBitmaps.getSpruceTextureId(context, this.trees), context
                ), "mesh_spruce",
                54201302, new Vector3(-13f, -1f, -5.5f),
                new Vector3(2f, 2f, 2f), null
        );
        // Clones are created after prepareItem, so they come from the prepared model. The original
        // still serves as the clone source even when tree1 is unset and it is not added.
        if (this.floraFauna.isTree1()) {
            scene.addChild(model);
        }

        if (this.floraFauna.isTree2()) {
            scene.addChild(Model3D.createClone(
                    context, model, 9f, -1f, 1f, 2.25f, 1.75f, 1.75f
            ));
        }

        if (this.floraFauna.isTree3()) {
            scene.addChild(Model3D.createClone(
                    context, model, -11f, -1f, 3f, 1.25f, 1.25f, 1.25f
            ));
        }
    }
    
    private void drawRocks(Context context, Scene scene) {
        AnimationObject3d modelRock;

        if (this.floraFauna.isRock1() || this.floraFauna.isRock2()
                || this.floraFauna.isRock3()) {
            try {

                // Unlike the spruce, the rock gets no rotation change. The retry path below
                // follows the same pattern as drawSpruces.
                modelRock = Model3D.loadModel(context, "mesh_rock", 1);
                this.loadRocks(context, scene, modelRock);
            } catch (ModelException me) {
                me.printStackTrace();
                try {
                    modelRock = null;
                    modelRock = Model3D.loadModel(context, "mesh_rock", 1);
                    this.loadRocks(context, scene, modelRock);
                } catch (LoadModelException e1) {
                    e1.printStackTrace();
                } catch (ModelException e2) {
                    e2.printStackTrace();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }
    }
    
    private void loadRocks(Context context, Scene scene, AnimationObject3d model) throws ModelException {
        // The same texture path is used both for the bitmap lookup and as the last argument.
        Item.prepareItem(
                context, model,
                DragoApp.bitmapManager.getBitmap(
                    "gfx/textures/rock.jpg", context
                ), "mesh_rock",
                54201301, new Vector3(12.5f, 2f, 7f),
                new Vector3(1f, 1f, 0.75f), "gfx/textures/rock.jpg"
        );
        if (this.floraFauna.isRock1()) {
            scene.addChild(model);
        }
        if (this.floraFauna.isRock2()) {
            scene.addChild(Model3D.createClone(
                    context, model, -20f, 2f, 20f, 3.25f, 1f, 1.1f
            ));
        }
        if (this.floraFauna.isRock3()) {
            scene.addChild(Model3D.createClone(
                    context, model, -25f, 2f, -30f, 7.75f, 3.1f, 2.85f
            ));
        }
    }
}
