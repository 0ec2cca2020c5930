/*
 * Shared logic for the 3D pet dragons: the constructor reads name, stadium and evolve factor from
 * settings, then asks the subclass to build the dragon and three accessory models and adds those
 * not null to the scene. Actions chain animation clips with Thread.sleep, so each holds its
 * calling thread for seconds; the sleep and awake runnables set state only after their clips end.
 * cleanUp clears the models and nulls them, after which animation calls have no effect.
 */
package eu.telridor.dragopet.game.dragons;

import android.content.Context;
import android.graphics.BitmapFactory;

import eu.telridor.decorator.DecoratorMem;
import eu.telridor.dragopet.DPBitmaps;
import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.activity.DragonPetActivity;
import eu.telridor.dragopet.activity.shop.potions.PotionsDesc;
import eu.telridor.dragopet.commons.enums.DragonAnimation;
import eu.telridor.dragopet.commons.enums.DragonStadium;
import eu.telridor.dragopet.commons.enums.Food;
import eu.telridor.dragopet.commons.enums.PetState;
import eu.telridor.dragopet.components.Model3D;
import eu.telridor.dragopet.game.Game;
import eu.telridor.dragopet.game.locations.Location;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.memory.DPSettGameFast;
import eu.telridor.dragopet.memory.capsules.DragonSkin;
import eu.telridor.dragopet.thread.WalkRunnable;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.dutils.sfx.Sound;

import java.util.Locale;

import min3d.animation.AnimationObject3d;
import min3d.core.Scene;
import min3d.vos.CameraVo;
import min3d.vos.Number3d;

/**
 * Base of the pet dragons: state, blocking actions (run them on a worker thread), walking and accessories.
 */
public abstract class Dragon extends Model3D {

	/**
	 * Set on each model right before every play, so a clip always runs at 18 fps whatever the
	 * model held before.
	 */
	private static final float ANIMATION_FPS = 18f;

	protected final DragonPetActivity context;
	protected String dragonName;
	protected int dragonStadiumInt;
	protected DragonStadium dragonStadium;
	protected float dragonScale;
	protected float dragonEvolveFactor;
	protected int colorBase;
	protected int colorParts;
	protected AnimationObject3d dragonModel;
	protected AnimationObject3d hatModel;
	protected AnimationObject3d glassesModel;
	protected AnimationObject3d scarfModel;

	/**
	 * Volatile because actions and runnables write these on worker threads while other threads
	 * read them.
	 */
	private volatile PetState state = PetState.IDLE;
	private volatile boolean sleeping = false;
	private volatile String currentLocationName;
	/**
	 * Starts as a short step along +z; the setter stores the given object itself, not a copy.
	 */
	private Number3d petDirectionVec = new Number3d(0, 0, 0.1f);

	public Dragon(DragonPetActivity context, Scene scene) {
		this.context = context;
		this.initDragon(scene);
	}

	private void initDragon(Scene scene) {
		// Settings are read before the create hooks so subclasses can use the stadium and evolve
		// factor while building models.
		dragonName = DPSettGame.getDragonName(context);
		dragonStadiumInt = DPSettGame.getDragonStadiumInt(context);
		dragonStadium = DPSettGame.getDragonStadium(context);
		dragonEvolveFactor = DPSettGameFast.getDragonEvolveFactor(context);

		//accessories take the scale of the dragon model, so it goes first
		this.createDragonModel();
		this.createHatModel();
		this.createGlassesModel();
		this.createScarfModel();

		// Subclasses may leave an accessory null; only non-null models join the scene.
		for (AnimationObject3d model : new AnimationObject3d[] { dragonModel, hatModel, glassesModel, scarfModel }) {
			if (model != null) {
				scene.addChild(model);
			}
		}
	}

	public abstract void createDragonModel();
	public abstract void createHatModel();
	public abstract void createGlassesModel();
	public abstract void createScarfModel();
	public abstract void updateScale(float evolveFactor);
	public abstract void setCameraPosition(CameraVo cameraVo);
	public abstract float getWalkScaleFactor();
	public abstract float getWalkMultiplyFactor();
	public abstract float getWalkSoundStepCounterFactor();
	public abstract float getWalkSoundSpeedFactor();

	/**
	 * Plays the clip of the same name (lower case) on the dragon and its accessories.
	 */
	public void playAnimation(DragonAnimation animation, boolean repeat) {
		// Lower-casing with Locale.US keeps tags the same under every device locale, so
		// EAT_HEAD_DOWN always becomes eat_head_down.
		String tag = animation.toString().toLowerCase(Locale.US);
		playByTag(dragonModel, tag, repeat);
		playByTag(hatModel, tag, repeat);
		playByTag(glassesModel, tag, repeat);
		playByTag(scarfModel, tag, repeat);
	}

	private void playByTag(AnimationObject3d model, String tag, boolean repeat) {
		// Errors are printed per model, so a clip missing on one accessory does not stop the
		// others.
		try {
			if (model != null) {
				model.setFps(ANIMATION_FPS);
				model.play(tag, repeat);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void pause(long millis) {
		try {
			// An interrupt only shortens this wait; the action goes on with its next clip.
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	private void playSound(Sound sound, boolean silent) {
		// The sound is muted when sound is off globally or the caller asked for silence.
		DUtilsSfx.playSound(sound, DPResources.volumeSound, DPResources.isSoundEnabled && !silent);
	}

	// Actions: each blocks until its clips are done and ends in the idle clip; silent skips its sound.

	public void eatAction(boolean silent, Food food) {
		playAnimation(DragonAnimation.EAT_HEAD_DOWN, false);
		pause(500);
		// Both branches take 3600 ms in all: a book gets a 2500 ms silent wait instead of the
		// sound and the 1500 ms chew loop.
		if (food == Food.BOOK) {
			pause(2500);
		} else {
			playSound(DPResources.soundFeeding, silent);
			playAnimation(DragonAnimation.EAT_CHEW, true);
			pause(1500);
		}
		playAnimation(DragonAnimation.EAT_HEAD_UP, false);
		pause(600);
		playAnimation(DragonAnimation.IDLE, true);
	}

	/**
	 * 800 ms up, 1500 ms hover and 800 ms landing make about 3.1 s, with the happiness sound
	 * starting as the landing clip begins.
	 */
	public void flyShortAction(boolean silent) {
		playSound(DPResources.soundFly, silent);
		playAnimation(DragonAnimation.FLY_UP, false);
		pause(800);
		playAnimation(DragonAnimation.FLY_IDLE, true);
		pause(1500);
		playAnimation(DragonAnimation.FLY_DOWN, false);
		playSound(DPResources.soundHappiness, silent);
		pause(800);
		playAnimation(DragonAnimation.IDLE, true);
	}

	public void happyAction(boolean silent) {
		playSound(DPResources.soundPurr, silent);
		playAnimation(DragonAnimation.HAPPY, false);
		pause(1000);
		playAnimation(DragonAnimation.HAPPY, false);
		pause(1000);
		playAnimation(DragonAnimation.IDLE, true);
	}

	public void negationAction(boolean silent) {
		playSound(DPResources.soundRefusing, silent);
		playAnimation(DragonAnimation.NEGATION, false);
		pause(1500);
		playAnimation(DragonAnimation.IDLE, true);
	}

	public void lieDownStandUpAction(boolean silent) {
		playSound(DPResources.soundYawning, silent);
		playAnimation(DragonAnimation.PUT_SLEEP, false);
		pause(2000);
		playAnimation(DragonAnimation.AWAKE, false);
		pause(1200);
		playAnimation(DragonAnimation.IDLE, true);
	}

	public void sleep() {
		// The flag is set before the clips, so isSleeping is already true during the 1500 ms
		// lying-down clip; awake clears it first in the same way.
		sleeping = true;
		playAnimation(DragonAnimation.PUT_SLEEP, false);
		pause(1500);
		playAnimation(DragonAnimation.SLEEP_IDLE, true);
	}

	public void awake() {
		sleeping = false;
		playAnimation(DragonAnimation.AWAKE, false);
		pause(1200);
		playAnimation(DragonAnimation.IDLE, true);
	}

	public boolean isSleeping() {
		return sleeping;
	}

	public Runnable getSleepRunnable() {
		return new Runnable() {
			@Override
			public void run() {
				sleep();
				// State changes only after the blocking clips finish.
				setState(PetState.SLEEPING);
			}
		};
	}

	public Runnable getAwakeRunnable() {
		return new Runnable() {
			@Override
			public void run() {
				awake();
				setState(PetState.IDLE);
			}
		};
	}

	/**
	 * Observer mode: walk somewhere at random and do something there.
	 */
	public void performRandomBehavior(Game game) {
		// Delegates the choice to the game, passing the activity's buttons manager.
		game.performRandomAction(context.getButtonsManager());
	}

	public Runnable getWalkRunnable(Location location, boolean isEndOfObserverMode) {
		return new WalkRunnable(this, context.getButtonsManager(), context.getCameraVo(), location, isEndOfObserverMode);
	}

	public void performWalkToTargetAction(Location location, boolean isEndOfObserverMode) {
		// Starts a new thread on each call; the walk runnable gets this dragon, the buttons
		// manager, the camera and the target.
		new Thread(getWalkRunnable(location, isEndOfObserverMode)).start();
	}

	/**
	 * Debug: raises the evolve factor to the stadium's maximum, the dragon thread then starts the evolution.
	 */
	public static void evolve(Context context) {
		// Only stadium value 666090003 takes its maximum from AdultDragon; every other stadium
		// uses 100. Only the stored factor changes here, not this object.
		int max = DPSettGame.getDragonStadiumInt(context) == 666090003 ? AdultDragon.getMaxEvolutionFactor() : 100;
		DPSettGameFast.setDragonEvolveFactor(context, max);
	}

	protected DragonSkin loadPotionSkin() {
		// Reads the potions store under its fixed path name and returns the skin color it
		// describes for this context.
		DecoratorMem potionsMem = new DecoratorMem(context, "potionsXshopX01Xpath");
		PotionsDesc potionsDesc = new PotionsDesc(potionsMem);

		return potionsDesc.getDragonSkinColor(context);
	}

	protected BitmapFactory.Options getBmpOpts() {
		return DPBitmaps.getBitmapOptions8888();
	}

	public void cleanUp() {
		for (AnimationObject3d model : new AnimationObject3d[] { dragonModel, hatModel, glassesModel, scarfModel }) {
			if (model != null) {
				model.clear();
			}
		}
		// Nulling the fields makes later playAnimation calls and the model getters see no models.
		dragonModel = hatModel = glassesModel = scarfModel = null;
	}

	public PetState getState() {
		return state;
	}

	public void setState(PetState state) {
		this.state = state;
	}

	public void setLocation(Location location) {
		// Only the name is kept, so getLocation returns a name, not the Location.
		this.currentLocationName = location.getName();
	}

	public String getLocation() {
		return currentLocationName;
	}

	public void setCurrentLocationName(String name) {
		this.currentLocationName = name;
	}

	public Number3d getPetDirectionVec() {
		return petDirectionVec;
	}

	public void setPetDirectionVec(Number3d petDirectionVec) {
		this.petDirectionVec = petDirectionVec;
	}

	public String getDragonName() {
		return dragonName;
	}

	public DragonStadium getDragonStadium() {
		return dragonStadium;
	}

	public int getDragonStadiumInt() {
		return dragonStadiumInt;
	}

	public float getDragonScale() {
		return dragonScale;
	}

	public float getEvolveFactor() {
		return dragonEvolveFactor;
	}

	public AnimationObject3d getDragonModel() {
		return dragonModel;
	}

	public AnimationObject3d getHatModel() {
		return hatModel;
	}

	public AnimationObject3d getGlassesModel() {
		return glassesModel;
	}

	public AnimationObject3d getScarfModel() {
		return scarfModel;
	}
}
