/*
 * Builds the adult-stage dragon and its worn accessories as min3d models and keeps their size in
 * step with evolution progress. createDragonModel turns the stored evolution progress into a scale
 * clamped to 2.2–3.5, takes its colors from the potion skin and loads the body mesh with a texture
 * keyed by those colors. The hat, glasses and scarf methods each read ownership flags from one
 * decorator store and load the first owned item's texture in a fixed order. Each item is built
 * with the dragonScale and dragonStadium current at that call, so building the body first gives
 * items that match its size. updateScale later rescales the existing body model and stores the new
 * scale.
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
 * Adult dragon class
 */
public class AdultDragon extends Dragon {

	public AdultDragon(DragonPetActivity context, Scene scene) {
		super(context, scene);
	}

	/**
	 * Sets dragonScale, the colors and dragonModel. The accessory methods and updateScale read
	 * these afterwards.
	 */
	public void createDragonModel() {
		final float evolutionProgressFactor = DPSettGameFast
				.getDragonEvolveFactor(context);
		final float maxScale = 1.3F;
		final float maxEvolutionFactor = AdultDragon
				.getMaxEvolutionFactor();
		// The progress factor is divided by 1000 and scaled to a growth range of 1.3 above the
		// base of 2.2. For example, progress 0 gives 2.2, progress 500 gives 2.2 + 500 * 1.3 /
		// 1000 = 2.85, and progress 1000 gives 3.5.
		dragonScale = 2.2F + evolutionProgressFactor * maxScale
				/ maxEvolutionFactor;
		// Progress outside 0–1000 is clamped. A negative value gives 2.2, and a value such as
		// 1500, which would give 4.15, is held at 3.5.
		if (dragonScale < 2.2F) {
			dragonScale = 2.2F;
		} else if (dragonScale > 3.5F) {
			dragonScale = 3.5F;
		}

		final DragonStatsData dragonstats = DragonMem
				.getDragonStats(context);

		colorBase = dragonstats.getColorBase();
		colorParts = dragonstats.getColorParts();

		// The colors used for the texture below are the base and parts returned by the potion
		// skin.
		final DragonSkin skin = loadPotionSkin();
		colorBase = skin.getBase();
		colorParts = skin.getParts();

		// The texture key joins both colors with an "_adult" suffix. Base 2 with parts 5 gives
		// "DragonTextureId_2_5_adult", so each color pair of this stage is requested under its own
		// key. The body mesh is loaded with 195, while every accessory below passes 196.
		dragonModel = AdultDragon.loadModel(
				context,
				"mesh_dragon_adult",
				195,
				DragoApp.bitmapManager.getDragonTexture("DragonTextureId_"
						+ colorBase + "_" + colorParts + "_adult", context,
						dragonStadium, colorBase, colorParts),
				dragonScale, dragonStadium);
		// The body plays at 18 fps and starts the IDLE animation looping. The flag passed to
		// playAnimation is true.
		dragonModel.setFps(18.0F);
		playAnimation(DragonAnimation.IDLE, true);
		dragonModel.lightingEnabled(false);
		// The model is turned -90 degrees about z. Each accessory gets the same rotation after
		// loading so that it lines up with the body.
		dragonModel.rotation().z = -90.0f;
	}

	/**
	 * Uses the same formula as createDragonModel but does not clamp the result. A value of 1200
	 * yields 2.2 + 1.56 = 3.76. It also needs dragonModel to exist, so createDragonModel must have
	 * run first.
	 */
	public void updateScale(final float evolunetValue) {
		final float evolutionProgressFactor = evolunetValue;
		final float maxScale = 1.3F;
		final float maxEvolutionFactor = AdultDragon
				.getMaxEvolutionFactor();
		dragonScale = 2.2F + evolutionProgressFactor * maxScale
				/ maxEvolutionFactor;

		// The unclamped scale is written to the fast game settings before the model is resized.
		DPSettGameFast.setDragonScale(context, dragonScale);

		// The chained assignment gives x, y and z the same value, so the body grows uniformly.
		// Accessory models already built keep the scale they were created with.
		dragonModel.scale().x = dragonModel.scale().y = dragonModel
				.scale().z = dragonScale;

		// Keeps the raw progress value, not the derived scale.
		dragonEvolveFactor = evolunetValue;
	}

	/**
	 * Moves only the camera's target, to a point 5 units above the dragon's origin on y. The
	 * camera position is left alone. A null camera is ignored, but dragonModel must be non-null
	 * when a camera is given.
	 */
	public void setCameraPosition(final CameraVo camera) {
		if (camera != null) {
			camera.target.x = dragonModel.position().x;
			camera.target.y = dragonModel.position().y + 5.0f;
			camera.target.z = dragonModel.position().z;
		}
	}

	/**
	 * This is the progress at which the growth term reaches its full 1.3. Changing it changes the
	 * divisor in both createDragonModel and updateScale.
	 */
	public static int getMaxEvolutionFactor() {
		return 1000;
	}

	/**
	 * Checks hat flags in a fixed order: wizard hats, then baseball caps, then top hats. The first
	 * flag that reads true decides the texture and mesh. When no flag is set, hatModel is not
	 * assigned here. Every hat passes 196 and a final argument of 0, while glasses pass 1 and the
	 * scarf passes 2.
	 */
	@Override
	public void createHatModel() {
		try {
			final DecoratorMem insMemory = new DecoratorMem(context,
					"decoratorXdragoPetX01Xpath");
			// Because this is an else-if chain, an earlier flag wins when several hats are marked.
			// For example, owning both the astro wizard hat and a top hat loads only the wizard
			// hat.
			if (insMemory.readBoolean("insXwizardHatAstroX01")) {
				final Bitmap texture = BitmapFactory.decodeStream(
						context.getAssets().open(
								"gfx/textures/items/hat/tex_hat_wizard_astro.png"),
						null, getBmpOpts());
				// All wizard variants share one mesh and differ only in the texture decoded from
				// the assets.
				hatModel = AdultDragon.loadModel(context,
						"mesh_hat_wizard_adult", 196, texture, dragonScale,
						dragonStadium, 0);
			} else if (insMemory
					.readBoolean("insXwizardHatFireX01")) {
				final Bitmap texture = BitmapFactory.decodeStream(
						context.getAssets().open(
								"gfx/textures/items/hat/tex_hat_wizard_fire.png"),
						null, getBmpOpts());
				hatModel = AdultDragon.loadModel(context,
						"mesh_hat_wizard_adult", 196, texture, dragonScale,
						dragonStadium, 0);
			} else if (insMemory
					.readBoolean("insXwizardHatNatureX01")) {
				final Bitmap texture = BitmapFactory
						.decodeStream(
								context.getAssets().open(
										"gfx/textures/items/hat/tex_hat_wizard_green.png"),
								null, getBmpOpts());
				hatModel = AdultDragon.loadModel(context,
						"mesh_hat_wizard_adult", 196, texture, dragonScale,
						dragonStadium, 0);
			} else if (insMemory
					.readBoolean("insXwizardHatPinkX01")) {
				final Bitmap texture = BitmapFactory.decodeStream(
						context.getAssets().open(
								"gfx/textures/items/hat/tex_hat_wizard_sweet.png"),
						null, getBmpOpts());
				hatModel = AdultDragon.loadModel(context,
						"mesh_hat_wizard_adult", 196, texture, dragonScale,
						dragonStadium, 0);
			} else if (insMemory
					.readBoolean("insXwizardHatSolarX01")) {
				final Bitmap texture = BitmapFactory.decodeStream(
						context.getAssets().open(
								"gfx/textures/items/hat/tex_hat_wizard_solar.png"),
						null, getBmpOpts());
				hatModel = AdultDragon.loadModel(context,
						"mesh_hat_wizard_adult", 196, texture, dragonScale,
						dragonStadium, 0);
			} else if (insMemory
					.readBoolean("insXwizardHatVioletX01")) {
				final Bitmap texture = BitmapFactory.decodeStream(
						context.getAssets().open(
								"gfx/textures/items/hat/tex_hat_wizard_violet.png"),
						null, getBmpOpts());
				hatModel = AdultDragon.loadModel(context,
						"mesh_hat_wizard_adult", 196, texture, dragonScale,
						dragonStadium, 0);
			} else if (insMemory
					.readBoolean("insXbaseballHatTClassicX01")) {
				final Bitmap texture = BitmapFactory
						.decodeStream(
								context.getAssets().open(
										"gfx/textures/items/hat/tex_hat_baseball_classic.png"),
								null, getBmpOpts());
				// All baseball variants share the baseball mesh, so a new cap only needs a flag
				// and a texture path in this chain.
				hatModel = AdultDragon.loadModel(context,
						"mesh_hat_baseball_adult", 196, texture, dragonScale,
						dragonStadium, 0);
			} else if (insMemory
					.readBoolean("insXbaseballHatDragoX01")) {
				final Bitmap texture = BitmapFactory
						.decodeStream(
								context.getAssets().open(
										"gfx/textures/items/hat/tex_hat_baseball_dragon.png"),
								null, getBmpOpts());
				hatModel = AdultDragon.loadModel(context,
						"mesh_hat_baseball_adult", 196, texture, dragonScale,
						dragonStadium, 0);
			} else if (insMemory
					.readBoolean("insXbaseballHatFireX01")) {
				final Bitmap texture = BitmapFactory
						.decodeStream(
								context.getAssets().open(
										"gfx/textures/items/hat/tex_hat_baseball_fire.png"),
								null, getBmpOpts());
				hatModel = AdultDragon.loadModel(context,
						"mesh_hat_baseball_adult", 196, texture, dragonScale,
						dragonStadium, 0);
			} else if (insMemory
					.readBoolean("insXbaseballHatSeaX01")) {
				final Bitmap texture = BitmapFactory
						.decodeStream(
								context.getAssets().open(
										"gfx/textures/items/hat/tex_hat_baseball_sea.png"),
								null, getBmpOpts());
				hatModel = AdultDragon.loadModel(context,
						"mesh_hat_baseball_adult", 196, texture, dragonScale,
						dragonStadium, 0);
			} else if (insMemory
					.readBoolean("insXbaseballHatStarX01")) {
				final Bitmap texture = BitmapFactory
						.decodeStream(
								context.getAssets().open(
										"gfx/textures/items/hat/tex_hat_baseball_star.png"),
								null, getBmpOpts());
				hatModel = AdultDragon.loadModel(context,
						"mesh_hat_baseball_adult", 196, texture, dragonScale,
						dragonStadium, 0);
			} else if (insMemory
					.readBoolean("insXbaseballHatSweetX01")) {
				final Bitmap texture = BitmapFactory
						.decodeStream(
								context.getAssets().open(
										"gfx/textures/items/hat/tex_hat_baseball_pink.png"),
								null, getBmpOpts());
				hatModel = AdultDragon.loadModel(context,
						"mesh_hat_baseball_adult", 196, texture, dragonScale,
						dragonStadium, 0);
			} else if (insMemory
					.readBoolean("insXtopHatClassicX01")) {
				final Bitmap texture = BitmapFactory.decodeStream(
						context.getAssets().open(
								"gfx/textures/items/hat/tex_hat_top_classic.png"),
						null, getBmpOpts());
				// All top-hat variants use the top-hat mesh. This block ends the chain, so a hat
				// added after it has the lowest priority.
				hatModel = AdultDragon.loadModel(context, "mesh_hat_top_adult", 196,
						texture, dragonScale, dragonStadium, 0);
			} else if (insMemory
					.readBoolean("insXtopHatIrishX01")) {
				final Bitmap texture = BitmapFactory.decodeStream(
						context.getAssets().open(
								"gfx/textures/items/hat/tex_hat_top_irish.png"),
						null, getBmpOpts());
				hatModel = AdultDragon.loadModel(context, "mesh_hat_top_adult", 196,
						texture, dragonScale, dragonStadium, 0);
			} else if (insMemory
					.readBoolean("insXtopHatWonderlandX01")) {
				final Bitmap texture = BitmapFactory
						.decodeStream(
								context.getAssets().open(
										"gfx/textures/items/hat/tex_hat_top_wonderland.png"),
								null, getBmpOpts());
				hatModel = AdultDragon.loadModel(context, "mesh_hat_top_adult", 196,
						texture, dragonScale, dragonStadium, 0);
			} else if (insMemory
					.readBoolean("insXtopHatAstroX01")) {
				final Bitmap texture = BitmapFactory
						.decodeStream(
								context.getAssets().open(
										"gfx/textures/items/hat/tex_hat_top_astro.png"),
								null, getBmpOpts());
				hatModel = AdultDragon.loadModel(context, "mesh_hat_top_adult", 196,
						texture, dragonScale, dragonStadium, 0);
			} else if (insMemory
					.readBoolean("insXtopHatFireX01")) {
				final Bitmap texture = BitmapFactory.decodeStream(
						context.getAssets().open(
								"gfx/textures/items/hat/tex_hat_top_fire.png"),
						null, getBmpOpts());
				hatModel = AdultDragon.loadModel(context, "mesh_hat_top_adult", 196,
						texture, dragonScale, dragonStadium, 0);
			} else if (insMemory
					.readBoolean("insXtopHatPinkX01")) {
				final Bitmap texture = BitmapFactory.decodeStream(
						context.getAssets().open(
								"gfx/textures/items/hat/tex_hat_top_sweet.png"),
						null, getBmpOpts());
				hatModel = AdultDragon.loadModel(context, "mesh_hat_top_adult", 196,
						texture, dragonScale, dragonStadium, 0);
			} else if (insMemory
					.readBoolean("insXtopHatSteelX01")) {
				final Bitmap texture = BitmapFactory.decodeStream(
						context.getAssets().open(
								"gfx/textures/items/hat/tex_hat_top_steel.png"),
						null, getBmpOpts());
				hatModel = AdultDragon.loadModel(context, "mesh_hat_top_adult", 196,
						texture, dragonScale, dragonStadium, 0);
			}
			// Setup runs only when a hat model exists, whether it was just built or set earlier.
			// The item then gets the body's 18 fps, unlit rendering and -90 degree z rotation, and
			// playAnimation is called again with IDLE looping.
			if (hatModel != null) {
				hatModel.setFps(18.0F);
				playAnimation(DragonAnimation.IDLE, true);
				hatModel.lightingEnabled(false);
				hatModel.rotation().z = -90.0f;
			}
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void createGlassesModel() {
		try {
			final DecoratorMem insMemory = new DecoratorMem(context,
					"decoratorXdragoPetX01Xpath");
			// Blue nerd glasses come first, so they take priority over any other glasses flag that
			// is also true.
			if (insMemory
					.readBoolean("insXnerdGlassesBlueX01")) {
				final Bitmap texture = BitmapFactory.decodeStream(
						context.getAssets().open(
								"gfx/textures/items/glasses/te_glasses_blue.png"),
						null, getBmpOpts());
				glassesModel = AdultDragon.loadModel(context,
						"mesh_glasses_nerd_adult", 196, texture, dragonScale,
						dragonStadium, 1);
			} else if (insMemory
					.readBoolean("insXnerdGlassesFireX01")) {
				final Bitmap texture = BitmapFactory.decodeStream(
						context.getAssets().open(
								"gfx/textures/items/glasses/tex_glasses_fire.png"),
						null, getBmpOpts());
				glassesModel = AdultDragon.loadModel(context,
						"mesh_glasses_nerd_adult", 196, texture, dragonScale,
						dragonStadium, 1);
			} else if (insMemory
					.readBoolean("insXnerdGlassesGreenX01")) {
				final Bitmap texture = BitmapFactory
						.decodeStream(
								context.getAssets().open(
										"gfx/textures/items/glasses/tex_glasses_green.png"),
								null, getBmpOpts());
				glassesModel = AdultDragon.loadModel(context,
						"mesh_glasses_nerd_adult", 196, texture, dragonScale,
						dragonStadium, 1);
			} else if (insMemory
					.readBoolean("insXnerdGlassesPinkX01")) {
				final Bitmap texture = BitmapFactory
						.decodeStream(
								context.getAssets().open(
										"gfx/textures/items/glasses/tex_glasses_pink.png"),
								null, getBmpOpts());
				glassesModel = AdultDragon.loadModel(context,
						"mesh_glasses_nerd_adult", 196, texture, dragonScale,
						dragonStadium, 1);
			} else if (insMemory
					.readBoolean("insXnerdGlassesSteelX01")) {
				final Bitmap texture = BitmapFactory
						.decodeStream(
								context.getAssets().open(
										"gfx/textures/items/glasses/tex_glasses_steel.png"),
								null, getBmpOpts());
				glassesModel = AdultDragon.loadModel(context,
						"mesh_glasses_nerd_adult", 196, texture, dragonScale,
						dragonStadium, 1);
			} else if (insMemory
					.readBoolean("insXnerdGlassesVioletX01")) {
				final Bitmap texture = BitmapFactory
						.decodeStream(
								context.getAssets().open(
										"gfx/textures/items/glasses/tex_glasses_violet.png"),
								null, getBmpOpts());
				glassesModel = AdultDragon.loadModel(context,
						"mesh_glasses_nerd_adult", 196, texture, dragonScale,
						dragonStadium, 1);
			} else if (insMemory
					.readBoolean("insXmodernGlassesBlackX01")) {
				final Bitmap texture = BitmapFactory
						.decodeStream(
								context.getAssets().open(
										"gfx/textures/items/glasses/tex_glasses_modern.png"),
								null, getBmpOpts());
				// Modern glasses are the only variant here that uses a different mesh. They come
				// last, so any owned nerd glasses take precedence over them.
				glassesModel = AdultDragon.loadModel(context,
						"mesh_glasses_modern_adult", 196, texture, dragonScale,
						dragonStadium, 1);
			}

			// Finishes the glasses with the same fps, lighting and rotation as the body. This is
			// skipped when glassesModel is still null.
			if (glassesModel != null) {
				glassesModel.setFps(18.0F);
				playAnimation(DragonAnimation.IDLE, true);
				glassesModel.lightingEnabled(false);
				glassesModel.rotation().z = -90.0f;
			}
		} catch (final IOException e) {
			// An IOException from opening an asset is printed, and the method returns without
			// setting up the glasses.
			e.printStackTrace();
		}
	}

	@Override
	public void createScarfModel() {
		try {
			final DecoratorMem insMemory = new DecoratorMem(context,
					"decoratorXdragoPetX01Xpath");
			if (insMemory.readBoolean("insXscarfAstroX01")) {
				final Bitmap texture = BitmapFactory.decodeStream(
						context.getAssets().open(
								"gfx/textures/items/scarf/tex_scarf_astro.png"),
						null, getBmpOpts());
				scarfModel = AdultDragon.loadModel(context, "mesh_scarf_adult", 196,
						texture, dragonScale, dragonStadium, 2);
			} else if (insMemory
					.readBoolean("insXscarfFireX01")) {
				final Bitmap texture = BitmapFactory.decodeStream(
						context.getAssets().open(
								"gfx/textures/items/scarf/tex_scarf_fire.png"),
						null, getBmpOpts());
				scarfModel = AdultDragon.loadModel(context, "mesh_scarf_adult", 196,
						texture, dragonScale, dragonStadium, 2);
			} else if (insMemory
					.readBoolean("insXscarfNatureX01")) {
				final Bitmap texture = BitmapFactory.decodeStream(
						context.getAssets().open(
								"gfx/textures/items/scarf/tex_scarf_nature.png"),
						null, getBmpOpts());
				scarfModel = AdultDragon.loadModel(context, "mesh_scarf_adult", 196,
						texture, dragonScale, dragonStadium, 2);
			} else if (insMemory
					.readBoolean("insXscarfPinkX01")) {
				final Bitmap texture = BitmapFactory.decodeStream(
						context.getAssets().open(
								"gfx/textures/items/scarf/tex_scarf_pink.png"),
						null, getBmpOpts());
				scarfModel = AdultDragon.loadModel(context, "mesh_scarf_adult", 196,
						texture, dragonScale, dragonStadium, 2);
			} else if (insMemory
					.readBoolean("insXscarfSolarX01")) {
				final Bitmap texture = BitmapFactory.decodeStream(
						context.getAssets().open(
								"gfx/textures/items/scarf/tex_scarf_solar.png"),
						null, getBmpOpts());
				scarfModel = AdultDragon.loadModel(context, "mesh_scarf_adult", 196,
						texture, dragonScale, dragonStadium, 2);
			} else if (insMemory
					.readBoolean("insXscarfVioletX01")) {
				final Bitmap texture = BitmapFactory.decodeStream(
						context.getAssets().open(
								"gfx/textures/items/scarf/tex_scarf_violet.png"),
						null, getBmpOpts());
				scarfModel = AdultDragon.loadModel(context, "mesh_scarf_adult", 196,
						texture, dragonScale, dragonStadium, 2);
			}

			// Finishes the scarf with the body's fps, lighting and rotation only when a scarf
			// model exists.
			if (scarfModel != null) {
				scarfModel.setFps(18.0F);
				playAnimation(DragonAnimation.IDLE, true);
				scarfModel.lightingEnabled(false);
				scarfModel.rotation().z = -90.0f;
			}
		} catch (final IOException e) {
			// An asset read failure ends the scarf setup and is printed, not rethrown.
			e.printStackTrace();
		}
	}

        @Override
        public float getWalkScaleFactor() {
                return (dragonScale-2.2f) / 5f;
        }

        @Override
        public float getWalkMultiplyFactor() {
                return 0.85f;
        }

        @Override
        public float getWalkSoundStepCounterFactor() {
                return 2000;
        }

        @Override
        public float getWalkSoundSpeedFactor() {
                return 0.75f;
        }
}
