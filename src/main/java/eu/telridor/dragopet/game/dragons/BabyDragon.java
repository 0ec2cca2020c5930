/*
 * Builds and dresses the baby stage of the dragon in a min3d scene, extending the shared Dragon
 * base whose fields (context, dragonScale, dragonStadium, the color fields and the hat, glasses
 * and scarf models) the methods here read or write. createDragonModel derives the scale from the
 * stored evolve factor, settles and persists the skin colors, then loads the textured body mesh.
 * The three accessory creators read purchase flags from a DecoratorMem store and load at most one
 * mesh each, passing the scale already held in dragonScale, so calling them after
 * createDragonModel gives accessories the same scale as the body. updateScale later rescales the
 * body and any loaded accessories together, and the walk getters return tuning values, one of them
 * derived from that same scale.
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
import eu.telridor.dragopet.utilities.Colors;

import java.io.IOException;

import min3d.core.Scene;
import min3d.vos.CameraVo;

/**
 * Baby-specific variant: it fixes the 0.8 to 1.2 scale band, the "_baby" mesh and texture names
 * and the constant walk and sound values.
 */
public class BabyDragon extends Dragon {

	public BabyDragon(DragonPetActivity context, Scene scene) {
		super(context, scene);
	}

	@Override
	public void createDragonModel() {
		// The evolve factor is read from the fast settings store, not from the dragonEvolveFactor
		// field that updateScale writes. Example: a factor of 50 gives countedFactor 0.4 * 50 /
		// 100 = 0.2 and a scale of 1.0.
		float evolveFactor = DPSettGameFast.getDragonEvolveFactor(context);
		// scale grows linearly from 0.8 to 1.2 with the evolve factor (0..100)
		float countedFactor = (1.2f - 0.8f) * evolveFactor / 100;
		dragonScale = 0.8f + countedFactor;
		// The clamp keeps out-of-range stored factors inside the band: a factor of 150 would give
		// 1.4 and is cut to 1.2, and a negative factor is raised to 0.8.
		if (dragonScale < 0.8f)
			dragonScale = 0.8f;
		else if (dragonScale > 1.2f)
			dragonScale = 1.2f;

		// The stored stats object supplies the starting colors; the same object is updated with
		// the final colors below and written back.
		DragonStatsData ds = DragonMem.getDragonStats(context);
		colorBase = ds.getColorBase();
		colorParts = ds.getColorParts();

		// An invalid stored color pair is replaced by a freshly generated skin before the potion
		// skin is considered.
		DragonSkin skin = new DragonSkin(colorBase, colorParts);
		if (Colors.validateDragonSkin(skin) == false) {
			skin = Colors.generateDragonSkin(context);
			colorBase = skin.getBase();
			colorParts = skin.getParts();
		}

		// Both branches below assign colorBase and colorParts, so the values set above are always
		// overwritten here: a valid potion skin is used as is, an invalid one is replaced with
		// another generated skin.
		skin = loadPotionSkin();
		if (Colors.validateDragonSkin(skin) == false) {
			skin = Colors.generateDragonSkin(context);
			colorBase = skin.getBase();
			colorParts = skin.getParts();
		} else {
			colorBase = skin.getBase();
			colorParts = skin.getParts();
		}

		// Persisting the chosen colors lets the next call start from them in the stored stats.
		ds.updateColors(colorBase, colorParts);
		DragonMem.setDragonStats(context, ds);

		// The texture id joins both color values and the "_baby" suffix, so each color pair at
		// this stage gets its own id; the manager also receives the raw colors and the stage to
		// build the texture.
		Bitmap bitmap_dragon = DragoApp.bitmapManager.getDragonTexture("DragonTextureId_" + colorBase
				+ "_" + colorParts + "_baby", context, dragonStadium, colorBase, colorParts);
		// The body mesh gets the clamped dragonScale and the stage; the accessory loaders pass the
		// same scale and stage, and the same 18 fps, so they stay in step with the body.
		dragonModel = loadModel(context, "mesh_dragon_baby", 196, bitmap_dragon, dragonScale, dragonStadium);
		dragonModel.setFps(18);

		// The idle animation starts looping as soon as the body exists.
		playAnimation(DragonAnimation.IDLE, true);

		// Disabled lighting and the -90 degree z rotation are repeated on every accessory, so
		// hats, glasses and scarves keep the same shading and orientation as the body.
		dragonModel.lightingEnabled(false);
		dragonModel.rotation().z = -90;
	}

	/**
	 * Uses the same linear mapping as creation: a fact of 25 gives 0.8 + 0.4 * 25 / 100 = 0.9. The
	 * new scale is saved to settings, applied uniformly to x, y and z of the body and of each
	 * accessory that exists, and the factor is remembered in dragonEvolveFactor.
	 */
	@Override
	public void updateScale(float fact) {
		float countedFactor = (1.2f - 0.8f) * fact / 100;
		dragonScale = 0.8f + countedFactor;

		DPSettGameFast.setDragonScale(context, dragonScale);

		dragonModel.scale().y = dragonModel.scale().x = dragonModel.scale().z = dragonScale;
		// The null checks cover accessories that were never loaded, so rescaling works whether or
		// not anything is worn.
		if (hatModel != null)
			hatModel.scale().y = hatModel.scale().x = hatModel.scale().z = dragonScale;
		if (glassesModel != null)
			glassesModel.scale().y = glassesModel.scale().x = glassesModel.scale().z = dragonScale;
		if (scarfModel != null)
			scarfModel.scale().y = scarfModel.scale().x = scarfModel.scale().z = dragonScale;
		dragonEvolveFactor = fact;
	}

	/**
	 * Points the camera at the body; a null camera leaves everything unchanged.
	 */
	@Override
	public void setCameraPosition(CameraVo cameraVo) {
		if (cameraVo != null) {
			cameraVo.target.x = dragonModel.position().x;
			// The target sits one unit above the model's position on y, while x and z follow the
			// model directly.
			cameraVo.target.y = dragonModel.position().y + 1;
			cameraVo.target.z = dragonModel.position().z;
		}
	}

	/**
	 * Checks the purchase flags in a fixed order and loads only the first hat whose flag is set,
	 * so if several are true the earlier one in this chain wins. Wizard, baseball and top hats
	 * each share one mesh per family and differ only by texture. If no flag is set, hatModel keeps
	 * whatever value it already had.
	 */
	@Override
	public void createHatModel() {
		try {
			// Each accessory method opens a store under the same name and reads its own set of
			// flag keys.
			DecoratorMem dm = new DecoratorMem(context, "decoratorXdragoPetX01Xpath");
			if (dm.readBoolean("insXwizardHatAstroX01") == true) {
				Bitmap tex_hat = BitmapFactory.decodeStream(
						context.getAssets().open("gfx/textures/items/hat/tex_hat_wizard_astro.png"), null, getBmpOpts());
				hatModel = loadModel(context, "mesh_hat_wizard_baby", 196, tex_hat, dragonScale, dragonStadium, 0);
			} else if (dm.readBoolean("insXwizardHatFireX01") == true) {
				Bitmap tex_hat = BitmapFactory.decodeStream(
						context.getAssets().open("gfx/textures/items/hat/tex_hat_wizard_fire.png"), null, getBmpOpts());
				hatModel = loadModel(context, "mesh_hat_wizard_baby", 196, tex_hat, dragonScale, dragonStadium, 0);
			} else if (dm.readBoolean("insXwizardHatNatureX01") == true) {
				Bitmap tex_hat = BitmapFactory.decodeStream(
						context.getAssets().open("gfx/textures/items/hat/tex_hat_wizard_green.png"), null, getBmpOpts());
				hatModel = loadModel(context, "mesh_hat_wizard_baby", 196, tex_hat, dragonScale, dragonStadium, 0);
			} else if (dm.readBoolean("insXwizardHatPinkX01") == true) {
				Bitmap tex_hat = BitmapFactory.decodeStream(
						context.getAssets().open("gfx/textures/items/hat/tex_hat_wizard_sweet.png"), null, getBmpOpts());
				hatModel = loadModel(context, "mesh_hat_wizard_baby", 196, tex_hat, dragonScale, dragonStadium, 0);
			} else if (dm.readBoolean("insXwizardHatSolarX01") == true) {
				Bitmap tex_hat = BitmapFactory.decodeStream(
						context.getAssets().open("gfx/textures/items/hat/tex_hat_wizard_solar.png"), null, getBmpOpts());
				hatModel = loadModel(context, "mesh_hat_wizard_baby", 196, tex_hat, dragonScale, dragonStadium, 0);
			} else if (dm.readBoolean("insXwizardHatVioletX01") == true) {
				Bitmap tex_hat = BitmapFactory.decodeStream(
						context.getAssets().open("gfx/textures/items/hat/tex_hat_wizard_violet.png"), null, getBmpOpts());
				hatModel = loadModel(context, "mesh_hat_wizard_baby", 196, tex_hat, dragonScale, dragonStadium, 0);
			} else if (dm.readBoolean("insXbaseballHatTClassicX01") == true) {
				Bitmap tex_hat = BitmapFactory.decodeStream(
						context.getAssets().open("gfx/textures/items/hat/tex_hat_baseball_classic.png"), null, getBmpOpts());
				hatModel = loadModel(context, "mesh_hat_baseball_baby", 196, tex_hat, dragonScale, dragonStadium, 0);
			} else if (dm.readBoolean("insXbaseballHatDragoX01") == true) {
				Bitmap tex_hat = BitmapFactory.decodeStream(
						context.getAssets().open("gfx/textures/items/hat/tex_hat_baseball_dragon.png"), null, getBmpOpts());
				hatModel = loadModel(context, "mesh_hat_baseball_baby", 196, tex_hat, dragonScale, dragonStadium, 0);
			} else if (dm.readBoolean("insXbaseballHatFireX01") == true) {
				Bitmap tex_hat = BitmapFactory.decodeStream(
						context.getAssets().open("gfx/textures/items/hat/tex_hat_baseball_fire.png"), null, getBmpOpts());
				hatModel = loadModel(context, "mesh_hat_baseball_baby", 196, tex_hat, dragonScale, dragonStadium, 0);
			} else if (dm.readBoolean("insXbaseballHatSeaX01") == true) {
				Bitmap tex_hat = BitmapFactory.decodeStream(
						context.getAssets().open("gfx/textures/items/hat/tex_hat_baseball_sea.png"), null, getBmpOpts());
				hatModel = loadModel(context, "mesh_hat_baseball_baby", 196, tex_hat, dragonScale, dragonStadium, 0);
			} else if (dm.readBoolean("insXbaseballHatStarX01") == true) {
				Bitmap tex_hat = BitmapFactory.decodeStream(
						context.getAssets().open("gfx/textures/items/hat/tex_hat_baseball_star.png"), null, getBmpOpts());
				hatModel = loadModel(context, "mesh_hat_baseball_baby", 196, tex_hat, dragonScale, dragonStadium, 0);
			} else if (dm.readBoolean("insXbaseballHatSweetX01") == true) {
				Bitmap tex_hat = BitmapFactory.decodeStream(
						context.getAssets().open("gfx/textures/items/hat/tex_hat_baseball_pink.png"), null, getBmpOpts());
				hatModel = loadModel(context, "mesh_hat_baseball_baby", 196, tex_hat, dragonScale, dragonStadium, 0);
			} else if (dm.readBoolean("insXtopHatClassicX01") == true) {
				Bitmap tex_hat = BitmapFactory.decodeStream(
						context.getAssets().open("gfx/textures/items/hat/tex_hat_top_classic.png"), null, getBmpOpts());
				hatModel = loadModel(context, "mesh_hat_top_baby", 196, tex_hat, dragonScale, dragonStadium, 0);
			} else if (dm.readBoolean("insXtopHatIrishX01") == true) {
				Bitmap tex_hat = BitmapFactory.decodeStream(
						context.getAssets().open("gfx/textures/items/hat/tex_hat_top_irish.png"), null, getBmpOpts());
				hatModel = loadModel(context, "mesh_hat_top_baby", 196, tex_hat, dragonScale, dragonStadium, 0);
			} else if (dm.readBoolean("insXtopHatWonderlandX01") == true) {
				Bitmap tex_hat = BitmapFactory.decodeStream(
						context.getAssets().open("gfx/textures/items/hat/tex_hat_top_wonderland.png"), null, getBmpOpts());
				hatModel = loadModel(context, "mesh_hat_top_baby", 196, tex_hat, dragonScale, dragonStadium, 0);
			} else if (dm.readBoolean("insXtopHatAstroX01") == true) {
				Bitmap tex_hat = BitmapFactory.decodeStream(
						context.getAssets().open("gfx/textures/items/hat/tex_hat_top_astro.png"), null, getBmpOpts());
				hatModel = loadModel(context, "mesh_hat_top_baby", 196, tex_hat, dragonScale, dragonStadium, 0);
			} else if (dm.readBoolean("insXtopHatFireX01") == true) {
				Bitmap tex_hat = BitmapFactory.decodeStream(
						context.getAssets().open("gfx/textures/items/hat/tex_hat_top_fire.png"), null, getBmpOpts());
				hatModel = loadModel(context, "mesh_hat_top_baby", 196, tex_hat, dragonScale, dragonStadium, 0);
			} else if (dm.readBoolean("insXtopHatPinkX01") == true) {
				Bitmap tex_hat = BitmapFactory.decodeStream(
						context.getAssets().open("gfx/textures/items/hat/tex_hat_top_sweet.png"), null, getBmpOpts());
				hatModel = loadModel(context, "mesh_hat_top_baby", 196, tex_hat, dragonScale, dragonStadium, 0);
			} else if (dm.readBoolean("insXtopHatSteelX01") == true) {
				Bitmap tex_hat = BitmapFactory.decodeStream(
						context.getAssets().open("gfx/textures/items/hat/tex_hat_top_steel.png"), null, getBmpOpts());
				hatModel = loadModel(context, "mesh_hat_top_baby", 196, tex_hat, dragonScale, dragonStadium, 0);
			}

			// Setup runs only when hatModel is non-null, whether it was assigned just now or
			// earlier.
			if (hatModel != null) {
				hatModel.setFps(18);
				// The looping idle animation is restarted after the hat is added, as it is after
				// the body is created.
				playAnimation(DragonAnimation.IDLE, true);
				hatModel.lightingEnabled(false);
				hatModel.rotation().z = -90;
			}
		} catch (IOException e) {
			// An asset that cannot be opened only prints the trace: that branch assigns no model,
			// the setup block above is skipped, and the method returns normally.
			e.printStackTrace();
		}
	}

	/**
	 * Same first-match scheme as the hats, over the glasses flags; the six nerd variants share one
	 * mesh and the modern glasses use their own mesh.
	 */
	@Override
	public void createGlassesModel() {
		try {
			DecoratorMem dm = new DecoratorMem(context, "decoratorXdragoPetX01Xpath");
			if (dm.readBoolean("insXnerdGlassesBlueX01") == true) {
				Bitmap tex_glasses = BitmapFactory.decodeStream(
						context.getAssets().open("gfx/textures/items/glasses/te_glasses_blue.png"), null, getBmpOpts());
				glassesModel = loadModel(context, "mesh_glasses_nerd_baby", 196, tex_glasses, dragonScale, dragonStadium, 1);
			} else if (dm.readBoolean("insXnerdGlassesFireX01") == true) {
				Bitmap tex_glasses = BitmapFactory.decodeStream(
						context.getAssets().open("gfx/textures/items/glasses/tex_glasses_fire.png"), null, getBmpOpts());
				glassesModel = loadModel(context, "mesh_glasses_nerd_baby", 196, tex_glasses, dragonScale, dragonStadium, 1);
			} else if (dm.readBoolean("insXnerdGlassesGreenX01") == true) {
				Bitmap tex_glasses = BitmapFactory.decodeStream(
						context.getAssets().open("gfx/textures/items/glasses/tex_glasses_green.png"), null, getBmpOpts());
				glassesModel = loadModel(context, "mesh_glasses_nerd_baby", 196, tex_glasses, dragonScale, dragonStadium, 1);
			} else if (dm.readBoolean("insXnerdGlassesPinkX01") == true) {
				Bitmap tex_glasses = BitmapFactory.decodeStream(
						context.getAssets().open("gfx/textures/items/glasses/tex_glasses_pink.png"), null, getBmpOpts());
				glassesModel = loadModel(context, "mesh_glasses_nerd_baby", 196, tex_glasses, dragonScale, dragonStadium, 1);
			} else if (dm.readBoolean("insXnerdGlassesSteelX01") == true) {
				Bitmap tex_glasses = BitmapFactory.decodeStream(
						context.getAssets().open("gfx/textures/items/glasses/tex_glasses_steel.png"), null, getBmpOpts());
				glassesModel = loadModel(context, "mesh_glasses_nerd_baby", 196, tex_glasses, dragonScale, dragonStadium, 1);
			} else if (dm.readBoolean("insXnerdGlassesVioletX01") == true) {
				Bitmap tex_glasses = BitmapFactory.decodeStream(
						context.getAssets().open("gfx/textures/items/glasses/tex_glasses_violet.png"), null, getBmpOpts());
				glassesModel = loadModel(context, "mesh_glasses_nerd_baby", 196, tex_glasses, dragonScale, dragonStadium, 1);
			} else if (dm.readBoolean("insXmodernGlassesBlackX01") == true) {
				Bitmap tex_glasses = BitmapFactory.decodeStream(
						context.getAssets().open("gfx/textures/items/glasses/tex_glasses_modern.png"), null, getBmpOpts());
				glassesModel = loadModel(context, "mesh_glasses_modern_baby", 196, tex_glasses, dragonScale, dragonStadium, 1);
			}

			// As with hats, the 18 fps, idle restart, lighting and rotation are applied only when
			// a glasses model exists.
			if (glassesModel != null) {
				glassesModel.setFps(18);
				playAnimation(DragonAnimation.IDLE, true);
				glassesModel.lightingEnabled(false);
				glassesModel.rotation().z = -90;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same first-match scheme for scarves: all six variants share one mesh and differ only by
	 * texture, so adding a scarf means one flag check and one texture path.
	 */
	@Override
	public void createScarfModel() {
		try {
			DecoratorMem dm = new DecoratorMem(context, "decoratorXdragoPetX01Xpath");
			if (dm.readBoolean("insXscarfAstroX01") == true) {
				Bitmap tex_scarf = BitmapFactory.decodeStream(
						context.getAssets().open("gfx/textures/items/scarf/tex_scarf_astro.png"), null, getBmpOpts());
				scarfModel = loadModel(context, "mesh_scarf_baby", 196, tex_scarf, dragonScale, dragonStadium, 2);
			} else if (dm.readBoolean("insXscarfFireX01") == true) {
				Bitmap tex_scarf = BitmapFactory.decodeStream(
						context.getAssets().open("gfx/textures/items/scarf/tex_scarf_fire.png"), null, getBmpOpts());
				scarfModel = loadModel(context, "mesh_scarf_baby", 196, tex_scarf, dragonScale, dragonStadium, 2);
			} else if (dm.readBoolean("insXscarfNatureX01") == true) {
				Bitmap tex_scarf = BitmapFactory.decodeStream(
						context.getAssets().open("gfx/textures/items/scarf/tex_scarf_nature.png"), null, getBmpOpts());
				scarfModel = loadModel(context, "mesh_scarf_baby", 196, tex_scarf, dragonScale, dragonStadium, 2);
			} else if (dm.readBoolean("insXscarfPinkX01") == true) {
				Bitmap tex_scarf = BitmapFactory.decodeStream(
						context.getAssets().open("gfx/textures/items/scarf/tex_scarf_pink.png"), null, getBmpOpts());
				scarfModel = loadModel(context, "mesh_scarf_baby", 196, tex_scarf, dragonScale, dragonStadium, 2);
			} else if (dm.readBoolean("insXscarfSolarX01") == true) {
				Bitmap tex_scarf = BitmapFactory.decodeStream(
						context.getAssets().open("gfx/textures/items/scarf/tex_scarf_solar.png"), null, getBmpOpts());
				scarfModel = loadModel(context, "mesh_scarf_baby", 196, tex_scarf, dragonScale, dragonStadium, 2);
			} else if (dm.readBoolean("insXscarfVioletX01") == true) {
				Bitmap tex_scarf = BitmapFactory.decodeStream(
						context.getAssets().open("gfx/textures/items/scarf/tex_scarf_violet.png"), null, getBmpOpts());
				scarfModel = loadModel(context, "mesh_scarf_baby", 196, tex_scarf, dragonScale, dragonStadium, 2);
			}

			// As with hats and glasses, setup and the idle restart happen only when a scarf model
			// exists.
			if (scarfModel != null) {
				scarfModel.setFps(18);
				playAnimation(DragonAnimation.IDLE, true);
				scarfModel.lightingEnabled(false);
				scarfModel.rotation().z = -90;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps the scale band onto 0 to 0.1: a scale of 0.8 gives 0, 1.0 gives 0.05 and 1.2 gives 0.1,
	 * so the value rises as the baby grows.
	 */
	@Override
	public float getWalkScaleFactor() {
		return (dragonScale - 0.8f) / 4f;
	}

	/**
	 * This getter and the two sound getters below return fixed values, so unlike
	 * getWalkScaleFactor they do not change with dragonScale.
	 */
	@Override
	public float getWalkMultiplyFactor() {
		return 0.3f;
	}

	@Override
	public float getWalkSoundStepCounterFactor() {
		return 1600;
	}

	@Override
	public float getWalkSoundSpeedFactor() {
		return 1;
	}
}
