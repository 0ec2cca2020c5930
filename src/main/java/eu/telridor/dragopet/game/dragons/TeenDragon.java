/*
 * Builds the teen-stage dragon's 3D model and its optional hat, glasses and scarf models on top of
 * the Dragon base class. createDragonModel turns the stored evolve factor into a body scale
 * between 1.25 and 1.8, settles the colors from stats and the potion skin, gets a texture for them
 * and loads the medium mesh playing its idle animation. Each accessory method reads boolean flags
 * from a DecoratorMem store, takes the first flag that is set in a fixed order, decodes that
 * texture asset and loads the matching teen mesh. The accessory methods read the dragonScale and
 * dragonStadium fields at the moment they run, so they follow whatever size createDragonModel or
 * updateScale last set. updateScale resizes only the body and saves the new scale, and the walk
 * factors are derived from dragonScale or are fixed teen-stage values.
 */
package eu.telridor.dragopet.game.dragons;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import eu.telridor.decorator.DecoratorMem;
import eu.telridor.dragopet.DragoApp;
import eu.telridor.dragopet.activity.DragonPetActivity;
import eu.telridor.dragopet.commons.enums.DragonAnimation;
import eu.telridor.dragopet.memory.DPSettGameFast;
import eu.telridor.dragopet.memory.DragonMem;
import eu.telridor.dragopet.memory.capsules.DragonSkin;
import eu.telridor.dragopet.memory.capsules.DragonStatsData;

import java.io.IOException;

import min3d.core.Scene;
import min3d.vos.CameraVo;
import min3d.vos.Number3d;

/**
 * Teen stage of Dragon; context, dragonScale, dragonStadium, the color fields and the model fields
 * it writes are inherited from the base class.
 */
public class TeenDragon extends Dragon {

    /**
     * All setup of shared state is left to the base constructor; the models are built later by the
     * create methods.
     */
    public TeenDragon(DragonPetActivity context, Scene parentScene) {
        super(context, parentScene);
    }

    @Override
    public void createDragonModel() {
        // This local shadows the inherited dragonEvolveFactor field and is never stored, so only
        // updateScale writes that field.
        float dragonEvolveFactor = DPSettGameFast.getDragonEvolveFactor(context);

        // 0.54999995f is the float span from 1.25 to 1.8, so a factor of 0 gives 1.25 and a factor
        // of 100 gives 1.25 + 0.55 = 1.8; a factor of 50 gives 1.25 + 0.275 = 1.525.
        float scaleProgress = 0.54999995f;
        float scaleRangeFactor = (scaleProgress * dragonEvolveFactor) / 100.0f;
        dragonScale = 1.25f + scaleRangeFactor;

        // Clamps factors outside 0..100; for example a factor of 150 gives 1.25 + 0.825 = 2.075,
        // which is cut to 1.8, and any negative factor gives less than 1.25, which is raised to
        // 1.25.
        if (dragonScale < 1.25f) {
            dragonScale = 1.25f;
        } else if (dragonScale > 1.8f) {
            dragonScale = 1.8f;
        }

        // The stats colors are put in the fields before loadPotionSkin runs; the skin it returns
        // then sets the colors that the texture id and texture actually use.
        DragonStatsData dragonStatsData = DragonMem.getDragonStats(context);
        this.colorBase = dragonStatsData.getColorBase();
        this.colorParts = dragonStatsData.getColorParts();

        DragonSkin dragonSkinWithPotion = loadPotionSkin();

        this.colorBase = dragonSkinWithPotion.getBase();
        this.colorParts = dragonSkinWithPotion.getParts();

        String modelPath = "mesh_dragon_medium";
        int modelId = 0xc7;
        // The key joins both colors and a teen suffix, so base 2 with parts 5 gives
        // "DragonTextureId_2_5_teen" and every color pair of this stage gets its own key.
        String textureId = "DragonTextureId_" + colorBase + "_" + colorParts + "_teen";

        // The bitmap manager gets the key together with the stadium and both colors, so it can
        // build the texture when it has none under that key.
        Bitmap texture =
                DragoApp.bitmapManager.getDragonTexture(textureId, context, dragonStadium, colorBase, colorParts);

        // The body is loaded at the clamped dragonScale; the accessory methods later pass the same
        // field so their meshes match this size.
        dragonModel = loadModel(context, modelPath, modelId, texture, dragonScale, dragonStadium);
        // The 18 fps rate, disabled lighting and -90 degree z rotation set here are repeated on
        // every accessory model so that they line up with the body.
        dragonModel.setFps(18.0f);
        playAnimation(DragonAnimation.IDLE, true);

        dragonModel.lightingEnabled(false);
        dragonModel.rotation().z = -90.0f;
    }

    /**
     * Uses the same 1.25 + 0.0055 per unit mapping as createDragonModel but without the clamp, so
     * a factor of 120 gives 1.25 + 0.66 = 1.91 here.
     */
    @Override
    public void updateScale(float dragonEvolveFactor) {
        float scaleProgress = 0.54999995f;
        float scaleRangeFactor = (scaleProgress * dragonEvolveFactor) / 100.0f;
        dragonScale = 1.25f + scaleRangeFactor;
        // The new scale is saved through DPSettGameFast before it is applied to the model.
        DPSettGameFast.setDragonScale(context, dragonScale);

        // Writes all three axes of the Number3d that scale() returns, so the body scales evenly;
        // hat, glasses and scarf models are not rescaled here.
        Number3d scale = dragonModel.scale();
        scale.x = scale.y = scale.z = dragonScale;
        // Stored in the inherited field, unlike the local of the same name in createDragonModel.
        this.dragonEvolveFactor = dragonEvolveFactor;
    }

    /**
     * Only the camera target moves; it follows the body's x and z and aims 2 units above its y,
     * and a null camera is skipped so nothing is changed.
     */
    @Override
    public void setCameraPosition(CameraVo cameraVo) {
        if (cameraVo != null) {
            cameraVo.target.x = dragonModel.position().x;
            cameraVo.target.y = dragonModel.position().y + 2.0f;
            cameraVo.target.z = dragonModel.position().z;
        }
    }

    /**
     * Checks nineteen flags in a fixed order and loads only the first one that is set; if none is
     * set hatModel keeps whatever value it already had.
     */
    @Override
    public void createHatModel() {

        try {
            // The three accessory methods all open DecoratorMem with this same path string, so
            // hats, glasses and scarves read flags from one shared store.
            DecoratorMem mem = new DecoratorMem(context, "decoratorXdragoPetX01Xpath");
            Bitmap tex;

            // astro
            if (mem.readBoolean("insXwizardHatAstroX01")) {
                // An astro wizard hat wins over every other hat because its flag is read first;
                // flag keys and texture file names do not always match, as with Nature to green
                // and Pink to sweet below.
                tex = BitmapFactory.decodeStream(
                        context.getAssets().open("gfx/textures/items/hat/tex_hat_wizard_astro.png"),
                        null, getBmpOpts());
                // The six wizard hats share one mesh and differ only by texture; every hat passes
                // 196 and slot 0, while glasses use slot 1 and scarves slot 2.
                hatModel = loadModel(context, "mesh_hat_wizard_teen", 196, tex,
                        dragonScale, dragonStadium, 0);
            } else

                // fire
                if (mem.readBoolean("insXwizardHatFireX01")) {
                    tex = BitmapFactory.decodeStream(
                            context.getAssets().open("gfx/textures/items/hat/tex_hat_wizard_fire.png"),
                            null, getBmpOpts());
                    hatModel = loadModel(context, "mesh_hat_wizard_teen", 196, tex,
                            dragonScale, dragonStadium, 0);
                }

                else

                    // green
                    if (mem.readBoolean("insXwizardHatNatureX01")) {
                        tex = BitmapFactory.decodeStream(
                                context.getAssets().open("gfx/textures/items/hat/tex_hat_wizard_green.png"),
                                null, getBmpOpts());
                        hatModel = loadModel(context, "mesh_hat_wizard_teen", 196,
                                tex, dragonScale, dragonStadium, 0);
                    }

                    else

                        // pink
                        if (mem.readBoolean("insXwizardHatPinkX01")) {
                            tex = BitmapFactory.decodeStream(
                                    context.getAssets().open("gfx/textures/items/hat/tex_hat_wizard_sweet.png"),
                                    null, getBmpOpts());
                            hatModel = loadModel(context, "mesh_hat_wizard_teen", 196,
                                    tex, dragonScale, dragonStadium, 0);
                        }

                        else

                            // solar
                            if (mem.readBoolean("insXwizardHatSolarX01")) {
                                tex = BitmapFactory.decodeStream(
                                        context.getAssets()
                                                .open("gfx/textures/items/hat/tex_hat_wizard_solar.png"),
                                        null, getBmpOpts());
                                hatModel = loadModel(context, "mesh_hat_wizard_teen",
                                        196, tex, dragonScale, dragonStadium, 0);
                            }

                            else

                                // violet
                                if (mem.readBoolean("insXwizardHatVioletX01")) {
                                    tex = BitmapFactory.decodeStream(context.getAssets()
                                            .open("gfx/textures/items/hat/tex_hat_wizard_violet.png"), null,
                                            getBmpOpts());
                                    hatModel = loadModel(context, "mesh_hat_wizard_teen",
                                            196, tex, dragonScale, dragonStadium,
                                            0);
                                }

                                else

                                    // classic
                                    if (mem.readBoolean("insXbaseballHatTClassicX01")) {
                                        // The six baseball hats share the baseball teen mesh; here
                                        // the Sweet flag loads the pink texture, the reverse of
                                        // the wizard and top hat pink pairs.
                                        tex = BitmapFactory
                                                .decodeStream(context.getAssets().open(
                                                        "gfx/textures/items/hat/tex_hat_baseball_classic.png"), null, getBmpOpts());
                                        hatModel = loadModel(context, "mesh_hat_baseball_teen",
                                                196, tex, dragonScale, dragonStadium,
                                                0);
                                    }

                                    else

                                        // dragon
                                        if (mem.readBoolean("insXbaseballHatDragoX01")) {
                                            tex = BitmapFactory
                                                    .decodeStream(context.getAssets().open(
                                                            "gfx/textures/items/hat/tex_hat_baseball_dragon.png"),
                                                            null, getBmpOpts());
                                            hatModel = loadModel(context, "mesh_hat_baseball_teen",
                                                    196, tex, dragonScale, dragonStadium,
                                                    0);
                                        }

                                        else

                                            // fire
                                            if (mem.readBoolean("insXbaseballHatFireX01")) {
                                                tex = BitmapFactory
                                                        .decodeStream(context.getAssets().open(
                                                                "gfx/textures/items/hat/tex_hat_baseball_fire.png"),
                                                                null, getBmpOpts());
                                                hatModel = loadModel(context, "mesh_hat_baseball_teen",
                                                        196, tex, dragonScale,
                                                        dragonStadium, 0);
                                            }

                                            else

                                                // sea
                                                if (mem.readBoolean("insXbaseballHatSeaX01")) {
                                                    tex = BitmapFactory
                                                            .decodeStream(
                                                                    context.getAssets()
                                                                            .open("gfx/textures/items/hat/tex_hat_baseball_sea.png"),
                                                                    null, getBmpOpts());
                                                    hatModel = loadModel(context, "mesh_hat_baseball_teen",
                                                            196, tex, dragonScale,
                                                            dragonStadium, 0);
                                                }

                                                else

                                                    // star
                                                    if (mem.readBoolean("insXbaseballHatStarX01")) {
                                                        tex = BitmapFactory
                                                                .decodeStream(context.getAssets().open(
                                                                        "gfx/textures/items/hat/tex_hat_baseball_star.png"),
                                                                        null, getBmpOpts());
                                                        hatModel = loadModel(context, "mesh_hat_baseball_teen",
                                                                196, tex, dragonScale,
                                                                dragonStadium, 0);
                                                    }

                                                    else

                                                        // pink
                                                        if (mem.readBoolean("insXbaseballHatSweetX01")) {
                                                            tex = BitmapFactory.decodeStream(
                                                                    context.getAssets().open(
                                                                            "gfx/textures/items/hat/tex_hat_baseball_pink.png"),
                                                                    null, getBmpOpts());
                                                            hatModel = loadModel(context, "mesh_hat_baseball_teen",
                                                                    196, tex, dragonScale,
                                                                    dragonStadium, 0);
                                                        }

                                                        else

                                                            // classic
                                                            if (mem.readBoolean("insXtopHatClassicX01")) {
                                                                // The seven top hats share the top teen mesh and are
                                                                // checked last, so they load only when no wizard or
                                                                // baseball flag is set.
                                                                tex = BitmapFactory.decodeStream(
                                                                        context.getAssets().open(
                                                                                "gfx/textures/items/hat/tex_hat_top_classic.png"),
                                                                        null, getBmpOpts());
                                                                hatModel = loadModel(context, "mesh_hat_top_teen",
                                                                        196, tex, dragonScale,
                                                                        dragonStadium, 0);
                                                            }

                                                            else

                                                                // irish
                                                                if (mem.readBoolean("insXtopHatIrishX01")) {
                                                                    tex = BitmapFactory.decodeStream(
                                                                            context.getAssets()
                                                                                    .open("gfx/textures/items/hat/tex_hat_top_irish.png"),
                                                                            null, getBmpOpts());
                                                                    hatModel = loadModel(context, "mesh_hat_top_teen",
                                                                            196, tex, dragonScale,
                                                                            dragonStadium, 0);
                                                                }

                                                                else

                                                                    // wonderland
                                                                    if (mem.readBoolean("insXtopHatWonderlandX01")) {
                                                                        tex = BitmapFactory
                                                                                .decodeStream(context.getAssets().open(
                                                                                        "gfx/textures/items/hat/tex_hat_top_wonderland.png"),
                                                                                null, getBmpOpts());
                                                                        hatModel = loadModel(context,
                                                                                "mesh_hat_top_teen", 196, tex,
                                                                                dragonScale, dragonStadium, 0);
                                                                    }

                                                                    else

                                                                        // astro
                                                                        if (mem.readBoolean("insXtopHatAstroX01")) {
                                                                            tex = BitmapFactory
                                                                                    .decodeStream(context.getAssets().open(
                                                                                            "gfx/textures/items/hat/tex_hat_top_astro.png"),
                                                                                    null, getBmpOpts());
                                                                            hatModel = loadModel(context,
                                                                                    "mesh_hat_top_teen", 196, tex,
                                                                                    dragonScale, dragonStadium, 0);
                                                                        }

                                                                        else

                                                                            // fire
                                                                            if (mem.readBoolean("insXtopHatFireX01")) {
                                                                                tex = BitmapFactory
                                                                                        .decodeStream(context.getAssets().open(
                                                                                                "gfx/textures/items/hat/tex_hat_top_fire.png"),
                                                                                        null, getBmpOpts());
                                                                                hatModel = loadModel(context,
                                                                                        "mesh_hat_top_teen", 196, tex,
                                                                                        dragonScale, dragonStadium, 0);
                                                                            }

                                                                            else

                                                                                // pink
                                                                                if (mem.readBoolean("insXtopHatPinkX01")) {
                                                                                    // The Pink flag for the top hat loads the sweet
                                                                                    // texture file.
                                                                                    tex = BitmapFactory
                                                                                            .decodeStream(context.getAssets()
                                                                                                    .open("gfx/textures/items/hat/tex_hat_top_sweet.png"),
                                                                                                    null, getBmpOpts());
                                                                                    hatModel = loadModel(context,
                                                                                            "mesh_hat_top_teen", 196, tex,
                                                                                            dragonScale, dragonStadium, 0);
                                                                                }

                                                                                else

                                                                                    // steel
                                                                                    if (mem.readBoolean("insXtopHatSteelX01")) {
                                                                                        tex = BitmapFactory.decodeStream(
                                                                                                context.getAssets().open(
                                                                                                        "gfx/textures/items/hat/tex_hat_top_steel.png"),
                                                                                                null, getBmpOpts());
                                                                                        hatModel = loadModel(context,
                                                                                                "mesh_hat_top_teen", 196, tex,
                                                                                                dragonScale, dragonStadium, 0);
                                                                                    }

            // The null check covers the case where no flag was set and hatModel had no earlier
            // value; playAnimation(IDLE) is called again once the hat exists, and the same step
            // follows in the glasses and scarf methods.
            if (hatModel != null) {
                hatModel.setFps(18.0f);
                playAnimation(DragonAnimation.IDLE, true);
                hatModel.lightingEnabled(false);
                hatModel.rotation().z = -90.0f;
            }

        } catch (IOException e) {
            // A failed asset open is only printed; the method then returns normally, skipping the
            // setup block, so hatModel stays as it was before the call.
            e.printStackTrace();
        }
    }

    /**
     * Checks seven flags in a fixed order, six nerd colors and then the modern black pair, and
     * loads only the first one that is set.
     */
    @Override
    public void createGlassesModel() {

        try {
            DecoratorMem mem = new DecoratorMem(context, "decoratorXdragoPetX01Xpath");
            Bitmap tex;

            // blue
            if (mem.readBoolean("insXnerdGlassesBlueX01")) {
                // The blue nerd glasses texture is the only glasses file here whose name starts
                // with te_ instead of tex_; it must match the asset name exactly or open throws.
                tex = BitmapFactory.decodeStream(context.getAssets().open(
                        "gfx/textures/items/glasses/te_glasses_blue.png"), null, getBmpOpts());
                // Glasses load into slot 1, with the same 196 value and the current dragonScale
                // and dragonStadium as the hats.
                glassesModel = loadModel(context, "mesh_glasses_nerd_teen", 196,
                        tex, dragonScale, dragonStadium, 1);
            } else

                // fire
                if (mem.readBoolean("insXnerdGlassesFireX01")) {
                    tex = BitmapFactory.decodeStream(context.getAssets()
                            .open("gfx/textures/items/glasses/tex_glasses_fire.png"), null, getBmpOpts());
                    glassesModel = loadModel(context, "mesh_glasses_nerd_teen",
                            196, tex, dragonScale, dragonStadium, 1);
                }

                else

                    // green
                    if (mem.readBoolean("insXnerdGlassesGreenX01")) {
                        tex = BitmapFactory.decodeStream(context.getAssets()
                                .open("gfx/textures/items/glasses/tex_glasses_green.png"), null, getBmpOpts());
                        glassesModel = loadModel(context, "mesh_glasses_nerd_teen",
                                196, tex, dragonScale, dragonStadium, 1);
                    }

                    else

                        // pink
                        if (mem.readBoolean("insXnerdGlassesPinkX01")) {
                            tex = BitmapFactory.decodeStream(context.getAssets()
                                    .open("gfx/textures/items/glasses/tex_glasses_pink.png"), null,
                                    getBmpOpts());
                            glassesModel = loadModel(context, "mesh_glasses_nerd_teen",
                                    196, tex, dragonScale, dragonStadium, 1);
                        }

                        else

                            // steel
                            if (mem.readBoolean("insXnerdGlassesSteelX01")) {
                                tex = BitmapFactory.decodeStream(context.getAssets()
                                        .open("gfx/textures/items/glasses/tex_glasses_steel.png"), null,
                                        getBmpOpts());
                                glassesModel = loadModel(context, "mesh_glasses_nerd_teen",
                                        196, tex, dragonScale, dragonStadium,
                                        1);
                            }

                            else

                                // violet
                                if (mem.readBoolean("insXnerdGlassesVioletX01")) {
                                    tex = BitmapFactory
                                            .decodeStream(context.getAssets()
                                                    .open("gfx/textures/items/glasses/tex_glasses_violet.png"),
                                                    null, getBmpOpts());
                                    glassesModel = loadModel(context, "mesh_glasses_nerd_teen",
                                            196, tex, dragonScale, dragonStadium,
                                            1);
                                }

                                else

                                    if (mem.readBoolean("insXmodernGlassesBlackX01")) {
                                        // The modern glasses use their own mesh and are only
                                        // reached when no nerd glasses flag is set.
                                        tex = BitmapFactory
                                                .decodeStream(context.getAssets()
                                                        .open("gfx/textures/items/glasses/tex_glasses_modern.png"),
                                                        null, getBmpOpts());
                                        glassesModel = loadModel(context, "mesh_glasses_modern_teen",
                                                196, tex, dragonScale, dragonStadium,
                                                1);
                                    }

            // Same alignment steps as the body: 18 fps, no lighting, -90 degree z rotation;
            // skipped when no flag was set and glassesModel had no earlier value.
            if (glassesModel != null) {
                glassesModel.setFps(18.0f);
                playAnimation(DragonAnimation.IDLE, true);
                glassesModel.lightingEnabled(false);
                glassesModel.rotation().z = -90.0f;
            }

        } catch (IOException e) {
            // As with the hat, an IOException is printed and glassesModel keeps its earlier value.
            e.printStackTrace();
        }
    }

    /**
     * Checks six scarf flags in a fixed order; all six share one mesh in slot 2 and differ only by
     * texture.
     */
    @Override
    public void createScarfModel() {
        try {
            DecoratorMem mem = new DecoratorMem(context, "decoratorXdragoPetX01Xpath");
            Bitmap tex;

            // astro
            if (mem.readBoolean("insXscarfAstroX01")) {
                // The astro scarf flag is read first, so it takes priority when several scarf
                // flags are set.
                tex = BitmapFactory.decodeStream(context.getAssets()
                        .open("gfx/textures/items/scarf/tex_scarf_astro.png"), null, getBmpOpts());
                scarfModel = loadModel(context, "mesh_scarf_teen", 196, tex, dragonScale,
                        dragonStadium, 2);
            } else

                // fire
                if (mem.readBoolean("insXscarfFireX01")) {
                    tex = BitmapFactory.decodeStream(context.getAssets()
                            .open("gfx/textures/items/scarf/tex_scarf_fire.png"), null, getBmpOpts());
                    scarfModel = loadModel(context, "mesh_scarf_teen", 196, tex,
                            dragonScale, dragonStadium, 2);
                }

                else

                    // nature
                    if (mem.readBoolean("insXscarfNatureX01")) {
                        tex = BitmapFactory.decodeStream(context.getAssets()
                                .open("gfx/textures/items/scarf/tex_scarf_nature.png"), null, getBmpOpts());
                        scarfModel = loadModel(context, "mesh_scarf_teen", 196, tex,
                                dragonScale, dragonStadium, 2);
                    }

                    else

                        // pink
                        if (mem.readBoolean("insXscarfPinkX01")) {
                            tex = BitmapFactory.decodeStream(context.getAssets()
                                    .open("gfx/textures/items/scarf/tex_scarf_pink.png"), null, getBmpOpts());
                            scarfModel = loadModel(context, "mesh_scarf_teen", 196, tex,
                                    dragonScale, dragonStadium, 2);
                        }

                        else

                            // solar
                            if (mem.readBoolean("insXscarfSolarX01")) {
                                tex = BitmapFactory.decodeStream(context.getAssets()
                                        .open("gfx/textures/items/scarf/tex_scarf_solar.png"), null,
                                        getBmpOpts());
                                scarfModel = loadModel(context, "mesh_scarf_teen", 196,
                                        tex, dragonScale, dragonStadium, 2);
                            }

                            else

                                // violet
                                if (mem.readBoolean("insXscarfVioletX01")) {
                                    tex = BitmapFactory.decodeStream(context.getAssets()
                                            .open("gfx/textures/items/scarf/tex_scarf_violet.png"), null,
                                            getBmpOpts());
                                    scarfModel = loadModel(context, "mesh_scarf_teen",
                                            196, tex, dragonScale, dragonStadium, 2);
                                }

            // The same alignment steps as the body and the other accessories; skipped when no
            // scarf was loaded and scarfModel had no earlier value.
            if (scarfModel != null) {
                scarfModel.setFps(18.0f);
                playAnimation(DragonAnimation.IDLE, true);
                scarfModel.lightingEnabled(false);
                scarfModel.rotation().z = -90.0f;
            }

        } catch (IOException e) {
            // A failed asset open is printed and scarfModel is left as it was.
            e.printStackTrace();
        }
    }

    /**
     * Gives 0 at the minimum scale of 1.25 and 0.55 / 6.5, about 0.0846, at the clamped maximum of
     * 1.8; a scale above 1.8 set by updateScale gives a larger value.
     */
    @Override
    public float getWalkScaleFactor() {
        float stepFactor = (dragonScale - 1.25f) / 6.5f;
        return stepFactor;
    }

    /**
     * Fixed teen-stage value that does not depend on dragonScale.
     */
    @Override
    public float getWalkMultiplyFactor() {
        return 0.6f;
    }

    /**
     * The int literal 1775 is widened to float on return; like the other walk values it is fixed
     * for this stage.
     */
    @Override
    public float getWalkSoundStepCounterFactor() {
        return 1775;
    }

    /**
     * Fixed teen-stage value, independent of scale and evolve factor.
     */
    @Override
    public float getWalkSoundSpeedFactor() {
        return 0.9f;
    }

}
