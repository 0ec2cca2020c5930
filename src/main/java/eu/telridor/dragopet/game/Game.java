package eu.telridor.dragopet.game;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import eu.telridor.decorator.DecoratorMem;
import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.DpDebug;
import eu.telridor.dragopet.Helper;
import eu.telridor.dragopet.activity.DragonPetActivity;
import eu.telridor.dragopet.commons.enums.DragonAnimation;
import eu.telridor.dragopet.commons.enums.DragonStadium;
import eu.telridor.dragopet.commons.enums.Food;
import eu.telridor.dragopet.commons.enums.PetState;
import eu.telridor.dragopet.commons.enums.Season;
import eu.telridor.dragopet.components.BallItem;
import eu.telridor.dragopet.components.ButtonsManager;
import eu.telridor.dragopet.components.Item;
import eu.telridor.dragopet.components.Vector3;
import eu.telridor.dragopet.game.dragons.AdultDragon;
import eu.telridor.dragopet.game.dragons.BabyDragon;
import eu.telridor.dragopet.game.dragons.Dragon;
import eu.telridor.dragopet.game.dragons.TeenDragon;
import eu.telridor.dragopet.game.locations.Locations;
import eu.telridor.dragopet.game.runnable.RandomActionThread;
import eu.telridor.dragopet.game.world.SummerWorld;
import eu.telridor.dragopet.game.world.World;
import eu.telridor.dragopet.game.world.WorldDesc;
import eu.telridor.dragopet.game.world.loaders.SummerBitmaps;
import eu.telridor.dragopet.game.world.loaders.WinterBitmaps;
import eu.telridor.dragopet.memory.DPSettDragon;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.memory.DPUserAmounts;
import eu.telridor.dragopet.memory.DPUserScores;
import eu.telridor.dragopet.memory.capsules.DragonParams;
import eu.telridor.dragopet.utilities.PetMath;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.dutils.sfx.DUtilsSfx;

import java.util.ArrayList;

import min3d.animation.AnimationObject3d;
import min3d.core.Scene;
import min3d.vos.Number3d;

/**
 * Class represents game instance. It handles dragon creation, world, items, actions and
 * attributes.
 * 
 */
public class Game {

	// game
	private DragonPetActivity activity = null;
	private ArrayList<Item> shitList = new ArrayList<Item>();
	private Dragon dragon = null;
	private Scene gameScene = null;
	private World world = null;
	private boolean observerMode = false;
	private final Context appContext;

	// food
	private int foodSteakAmount;
	private int foodCarrotAmount;
	private int foodWatermellonAmount;
	private int foodKfcAmount;
	private int foodBurgerAmount;
	private Item itemFoodSteak = null;
	private Item itemFoodCarrot = null;
	private Item itemFoodArbuz = null;
	private Item itemFoodKfc = null;
	private Item itemFoodBurger = null;
	private Item itemBook = null;

	// cleaning
	public static final float BATON_SCALE = 0.6f;
	public static final int BATON_MAX = 5;
	private static float[] shitShift = new float[] { -5f, -3f, -6f, -4.5f, -7f };
	private static Vector3 batonScaleVector = new Vector3(BATON_SCALE, BATON_SCALE, 1.2f);

	// world description and ball
	private WorldDesc worldDesc = null;
	private BallItem ballItem = null;

	private int batonCounter = 0;

	// pet trainer
	private static final int PET_POINT_SINGLE_ACTION = 25;
	private static final int PET_POINT_DAILY_ACTION = 50;
	private static final int PET_POINT_INJECTION_ACTION = 250;
	private static final int PET_POINT_SHIT_REMOVE = 25;

	// actions handler
	private Handler handler;

	/**
	 * Constructor
	 * 
	 * @param activity
	 *            reference to the activity object
	 * @param gameScene
	 *            reference to the scene object
	 * @param handler
	 *            reference to the handler
	 */
	public Game(DragonPetActivity activity, Scene gameScene, Handler handler) {
		this.activity = activity;
		this.appContext = activity.getApplicationContext();
		this.gameScene = gameScene;
		this.handler = handler;

		init();
	}

	/**
	 * Prepares all game requirements. Method initializes application resources,
	 * store data and animations.
	 */
	public void init() {

		handler.sendEmptyMessage(666);

		world = createWorld();

		handler.sendEmptyMessage(666);

		// add dragon
		dragon = createDragon(activity, gameScene);
		if (dragon != null) {
			dragon.setCameraPosition(gameScene.camera());
		}

		// set initial pet parameters: location and vector
		dragon.setLocation(world.getLocationMgr().get("center"));
		dragon.setPetDirectionVec(PetMath.setDirection(Locations.SOUTH, dragon.getDragonModel(),
				dragon.getHatModel(), dragon.getScarfModel(), dragon.getGlassesModel()));

		handler.sendEmptyMessage(666);

		loadFoodAmounts(appContext);

		handler.sendEmptyMessage(666);

		// load food models
		try {
			createFoodModel(appContext);
		} catch (Exception exc) {
			exc.printStackTrace();
		}

		// load soccer items
		try {
			createSoccerItems();
		} catch (Exception exc) {
			exc.printStackTrace();
		}

		handler.sendEmptyMessage(666);
		// add shit models
		createShitModel(appContext);

		handler.sendEmptyMessage(666);
		// restore dragon shits if user has it saved
		try {
			int batons = DPSettDragon.getBatonsAmount(appContext);

			for (int i = 0; i < batons; i++) {
				addShit();
			}
		} catch (Exception exc) {
			exc.printStackTrace();
		}

	}

	/**
	 * Creates instance of the world.
	 * 
	 * @return World instance
	 */
	public World createWorld() {
		// load settings
		worldDesc = new WorldDesc(new DecoratorMem(appContext, "decoratorXdragoPetX01Xpath"));
		Season season = worldDesc.getSeason();

		return new SummerWorld(gameScene, activity, worldDesc, new SummerBitmaps(appContext), new WinterBitmaps(appContext));
	}

	/**
	 * Creates proper instance of the dragon
	 * 
	 * @param context Runnable activity context
	 * @param gameScene Scene reference
	 * @return dragon instance
	 */
	public Dragon createDragon(DragonPetActivity context, Scene gameScene) {
		Dragon dragon;

		DragonStadium stadium = DPSettGame.getDragonStadium(context);

		switch (stadium) {
		case BABY:
			dragon = new BabyDragon(context, gameScene);
			break;

		case TEEN:
			dragon = new TeenDragon(context, gameScene);
			break;
		case ADULT:
		default:
			dragon = new AdultDragon(context, gameScene);
			break;
		}

		return dragon;
	}

	/**
	 * Creates instances of items used in the game.
	 */
	public void createSoccerItems() {
		ballItem = new BallItem(activity, new Vector3(0f, 1f, 0f), new Vector3(0.9f, 0.9f, 0.9f));
		ballItem.hide();
		gameScene.addChild(ballItem.getModel());
	}

	/**
	 * Creates models of the book and dragon's food: steak, carrot, watermellon, KFC and burger.
	 * 
	 * @param context
	 *            Runnable activity context
	 */
	public void createFoodModel(Context context) {
		
		itemBook = new Item(context, "book", 1, 
				R.drawable.book_tex, 
				new Vector3(-0.5f,1.5f,5f), 
				new Vector3(0.15f,0.15f,0.15f));
		
		itemBook.getModel().lightingEnabled(false);

		// create steak model
		itemFoodSteak = new Item(context, "mesh_steak", 1,
				R.drawable.texture_steak, 
				new Vector3(-0.5f, -0.5f, 5f),
				new Vector3(1.8f, 1.8f, 1.8f));
		itemFoodSteak.getModel().lightingEnabled(false);

		// create carrot model
		itemFoodCarrot = new Item(context, "mesh_carrot", 1,
				R.drawable.texture_carrot, 
				new Vector3(0f, 1.5f, 5f),
				new Vector3(1.5f, 1.5f, 1.5f));
		itemFoodCarrot.getModel().lightingEnabled(false);

		// create burger model
		itemFoodBurger = new Item(context, "mesh_burger", 1,
				R.drawable.texture_burger, 
				new Vector3(0f, 2.5f, 5f),
				new Vector3(1.2f, 1.2f, 0.8f));
		itemFoodBurger.getModel().lightingEnabled(false);

		// create watermellon model
		itemFoodArbuz = new Item(context, "mesh_arbuz", 1,
				R.drawable.texture_arbuz,
				new Vector3(0f, 3f, 5f), 
				new Vector3(1.5f, 1.5f, 1.5f));
		itemFoodArbuz.getModel().lightingEnabled(false);

		// create kfc model
		itemFoodKfc = new Item(context, "mesh_kfc", 
				1,
				R.drawable.texture_kfc,
				new Vector3(0f, 1.5f, 5f), 
				new Vector3(0.9f, 0.9f, 0.9f));

		AnimationObject3d kfcModel = itemFoodKfc.getModel();
		if (kfcModel != null) {
			// rotate chicken a little bit
			kfcModel.rotation().x = 0f;
			kfcModel.rotation().y = 30f;
			kfcModel.lightingEnabled(false);
		}
	}

	/**
	 * Creates models used for dragon hygiene (batons).
	 */
	public void createShitModel(Context context) {

		if (shitList == null) {
			shitList = new ArrayList<Item>();
		}

		try {
			shitList.add(new Item(context, "mesh_poop", 1,
					R.drawable.texture_poop, 
					new Vector3(-0.5f, 0f, -5f),
					batonScaleVector));

			shitList.add(new Item(context, "mesh_poop", 1,
					R.drawable.texture_poop, 
					new Vector3(3.0f, 0f, -3.0f),
					batonScaleVector));

			shitList.add(new Item(context, "mesh_poop", 1,
					R.drawable.texture_poop, 
					new Vector3(-3f, 0f, -6.0f),
					batonScaleVector));

			shitList.add(new Item(context, "mesh_poop", 1,
					R.drawable.texture_poop, 
					new Vector3(-4f, 0f, -4.5f),
					batonScaleVector));

			shitList.add(new Item(context, "mesh_poop", 1,
					R.drawable.texture_poop, 
					new Vector3(4.3f, 0f, -7f),
					batonScaleVector));
		} catch (Exception exc) {
			exc.printStackTrace();
		}

	}

	/**
	 * Displays baton (item used in dragon hygiene). Baton is being continuously added near
	 * dragon's model.
	 */
	public void addShit() {
		if (batonCounter < BATON_MAX) {
			// position
			int dragonStadium = dragon.getDragonStadiumInt();
			float shiftZ = shitShift[batonCounter];

			if (dragonStadium == 666090003) {
				float scale = dragon.getDragonScale();
				shiftZ -= 1.8f * scale;
			}

			AnimationObject3d model = shitList.get(batonCounter++).getModel();
			model.position().z = shiftZ;
			model.lightingEnabled(true);
			gameScene.addChild(model);
		}
	}

	/**
	 * Displays single baton and reproduces sound of farting.
	 */
	public void addShitWithSound() {
		if (batonCounter < BATON_MAX) {
			// position
			int dragonStadium = dragon.getDragonStadiumInt();
			float shiftZ = shitShift[batonCounter];

			if (dragonStadium == 666090003) {
				float scale = dragon.getDragonScale();
				shiftZ -= 1.8f * scale;
			}

			AnimationObject3d model = shitList.get(batonCounter++).getModel();
			model.position().z = shiftZ;
			model.lightingEnabled(true);
			gameScene.addChild(model);

			DUtilsSfx.playSound(DPResources.soundFart, DPResources.volumeSound, DPResources.isSoundEnabled);
		}
	}

	/**
	 * Removes single baton from the screen.
	 */
	public void removeShit() {
		// add pet trainer points
		if (batonCounter > 0) {
			activity.updatePetTrainer(PET_POINT_SHIT_REMOVE, true);
			AnimationObject3d model = shitList.get(--batonCounter).getModel();
			gameScene.removeChild(model);
		}
	}

	/**
	 * Gets amount of all available food to eat.
	 * 
	 * @param context Runnable activity context
	 * 
	 */
	public void loadFoodAmounts(Context context) {
		foodSteakAmount = DPUserAmounts.getFoodSteak(appContext);
		foodBurgerAmount = DPUserAmounts.getFoodBurger(appContext);
		foodCarrotAmount = DPUserAmounts.getFoodCarrot(appContext);
		foodWatermellonAmount = DPUserAmounts.getFoodWatermellon(appContext);
		foodKfcAmount = DPUserAmounts.getFoodKfc(appContext);	
	}

	/**
	 * Refills all user's food items.
	 */
	public void refillFood() {
		foodSteakAmount = 2;
		foodBurgerAmount = 2;
		foodCarrotAmount = 2;
		foodWatermellonAmount = 2;
		foodKfcAmount = 2;
	}

	/**
	 * Method adds chosen food to the scene.
	 * 
	 * @param foodType
	 *            to add
	 * @param dragonActivity
	 *            android activity
	 */
	public void addFood(Food foodType, final Activity dragonActivity) {

		try {
			Thread foodAdderThread = new Thread(new FoodAdderRunnable(foodType));
			foodAdderThread.start();
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	/**
	 * Makes dragon eat chosen food. This method also reproduces eating sound
	 * if sounds are enabled and increases appropriate dragon attributes.
	 * 
	 * @param foodType
	 *            to eat
	 */
	public void performFeedingAction(Food foodType) {
		// get current dragon's level parameters
		DragonParams params = DPSettDragon.getDragonAttributes(appContext);
		int hunger = params.hunger;
		int discipline = params.discipline;
		int happiness = params.happiness;
		int hygiene = params.hygiene;
		
		if (dragon != null && !dragon.isSleeping()) {
			
			if (!(hunger < 200 || foodType == Food.BOOK)) {
				Helper.playButtonFeedback();
				
				if (!getDragon().isSleeping() && foodType != Food.BOOK) {
					Thread negationThread = new Thread(new NegationRunnable(activity));
					negationThread.start();
				}
				
			} else {
				
				if (hunger < 200 || foodType == Food.BOOK) {
					// handle eating action
					Thread eatingActionThread = new Thread(new FeedingRunnable(activity, foodType));
					eatingActionThread.start();
				}
				
				if(foodType == Food.BOOK && discipline < 200) {
					happiness = validateAttribute(happiness+30);
					discipline = validateAttribute(discipline+60);
					
					activity.updateHappinessView(happiness);
					activity.updateDisciplineView(discipline);
				}
				
				// play sound
				if (hunger < 200 && foodType != Food.BOOK) {
					DUtilsSfx.playSound(DPResources.soundDoubleWhoosh, 1, DPResources.isSoundEnabled);
										
					// dragon has eaten - add some nutrition points
					switch (foodType) {
					
					// add 25 nut. points
					case STEAK:
						hunger = validateAttribute(hunger + 25);
						break;

					// add 60 nut. points
					case BURGER:
						hunger = validateAttribute(hunger + 60);
						discipline = validateAttribute(discipline + 30);
						activity.updateDisciplineView(discipline);
						break;

					// add 35 nut. points
					case CARROT:
						hunger = validateAttribute(hunger + 35);
						hygiene = validateAttribute(hygiene + 20);
						activity.updateHygieneView(hygiene);
						break;

					// add 100 nut. points
					case WATERMELON:
						hunger = validateAttribute(hunger + 100);
						happiness = validateAttribute(happiness + 35);
						activity.updateHappinessView(happiness);
						break;

					// add 150 nut. points
					case CHICKEN:
						hunger = validateAttribute(hunger + 150);
						happiness = validateAttribute(happiness + 60);
						discipline = validateAttribute(discipline + 60);
						activity.updateHappinessView(happiness);
						activity.updateDisciplineView(discipline);
						break;
						
					default: break;
					}
					
				}
				
				activity.updateHungerView(hunger);			
				
				// save attributes
				params.hunger = hunger;
				params.discipline = discipline;
				params.happiness = happiness;
				params.hygiene = hygiene;
				DPSettDragon.saveDragonAttributes(appContext, params);
				
				// check activity time entry
				if(activity.checkDayVisitPrize(DPUserScores.getPrizeDayFeed(appContext))) {
					activity.updatePetTrainer(PET_POINT_DAILY_ACTION, true);
					DPUserScores.setPrizeDayFeed(appContext);
				}
			}
		}

	}	

	/**
	 * Method makes dragon perform one random action.
	 * 
	 */
	public void performRandomAction(ButtonsManager buttonsManager) {
		// perform action
		if (StateManager.canDoSomething(this.dragon)) {
			RandomActionThread ra = new RandomActionThread(activity, dragon.getLocation());
			ra.setActionManager(buttonsManager);
			ra.start();
		}
	}

	/**
	 * Let the pet read a book.
	 */
	public void performReadingAction() {

		try {
			if (!getDragon().isSleeping()) {
				performFeedingAction(Food.BOOK);
			}

		} catch (NullPointerException npe) {
		}
	}

	/**
	 * Method allows to perform petting action on the dragon.
	 * 
	 */
	public void performPurrAction() {
		try {
			if (!getDragon().isSleeping()) {
				// play custom action
				Thread thread = new Thread(new PurrRunnable(activity));
				thread.start();

				// add discipline points
				increaseDiscipline(24);
			}
		} catch (NullPointerException npe) {
		}
	}

	/**
	 * Method handles smile action.
	 * 
	 */
	public void performSmileAction() {
		try {
			if (!getDragon().isSleeping()) {
				// play animation
				Thread thread = new Thread(new SmileRunnable(activity));
				thread.start();

				// add happiness points
				increaseHappiness(24);
			}
		} catch (NullPointerException npe) {
		}
	}

	/**
	 * Method allows dragon to play flying action.
	 * 
	 */
	public void performFlyingAction() {
		try {
			if (!getDragon().isSleeping()) {
				// play animation
				Thread thread = new Thread(new PlayRunnable(activity));
				thread.start();

				// add happiness points
				increaseHappiness(50);
			}
		} catch (NullPointerException npe) {
		}
	}

	/**
	 * Plays cleaning animation and removes a single baton.
	 * 
	 */
	public void performCleaningAction() {
		try {
			// play cleaning animation
			Thread thread = new Thread(new CleanRunnable(activity));
			thread.start();

			if (getBatonCounter() > 0) {
				// remove shit
				try {
					removeShit();
				} catch (Exception exc) {
					exc.printStackTrace();
				}

				// update shits amount
				DPSettDragon.setBatonsAmount(appContext, getBatonCounter());
			}

		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	/**
	 * Allows dragon to sneeze.
	 * 
	 */
	public void performSneezeAction() {
		try {
			Thread thread = new Thread(new SneezeRunnable());
			thread.start();
		} catch (Exception exc) {
		}
	}

	/**
	 * Allows dragon to jump.
	 * 
	 */
	public void performJumpAction() {
		try {
			Thread thread = new Thread(new IdleJumpAction());
			thread.start();
		} catch (Exception exc) {
		}
	}

	/**
	 * Allows dragon to growl.
	 * 
	 */
	public void performGrowlAction() {
		try {
			Thread thread = new Thread(new IdleGrowlAction());
			thread.start();
		} catch (Exception exc) {
		}
	}

	/**
	 * Allows dragon to lie down and stand up again.
	 * 
	 */
	public void performLyingAction() {
		try {
			Thread thread = new Thread(new IdleLieAction());
			thread.start();
		} catch (Exception exc) {
		}
	}

	/**
	 * Allows dragon to get injections and fight the flu.
	 * 
	 */
	public void performInjectionAction() {
		try {
			Thread thread = new Thread(new InjectionRunnable());
			thread.start();
		} catch (Exception exc) {
		}
	}

	/**
	 * Allows dragon to go to sleep.
	 * 
	 */
	public void performSleepingAction() {
		try {
			Thread thread = new Thread(new SleepRunnable(activity));
			thread.start();
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	/**
	 * Prints water screen above dragon and simulates drops falling to the ground.
	 */
	public void performWashingAction() {
		try {
			if (!getDragon().isSleeping()) {
				Thread thread = new Thread(new ShowerRunnable(activity));
				thread.start();

				// increase hygiene
				increaseHygiene(80);
			}
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	/**
	 * Increases discipline parameter and updates appropriate pet parameter
	 * progress bar.
	 * 
	 * @param value
	 *            used to increase discipline parameter.
	 */
	public void increaseDiscipline(int value) {
		int disciplineLevel = DPSettDragon.getDisciplineLevel(appContext);

		if (disciplineLevel < 200) {
			disciplineLevel = validateAttribute(disciplineLevel + value);
			// update views
			activity.updateDisciplineView(disciplineLevel);
			activity.updatePetTrainer(PET_POINT_SINGLE_ACTION, false);

			DPSettDragon.setDisciplineLevel(appContext, disciplineLevel);
		} else {
			if(activity.checkDayVisitPrize(DPUserScores.getPrizeDayDiscipline(appContext))) {
				activity.updatePetTrainer(PET_POINT_DAILY_ACTION, true);
				DPUserScores.setPrizeDayDiscipline(appContext);
			}
		}
	}

	/**
	 * Increases happiness parameter and updates appropriate pet parameter
	 * progress bar.
	 * 
	 * @param value
	 *            used to increase happiness parameter.
	 */
	public void increaseHappiness(int value) {
		int happinessLevel = DPSettDragon.getHappinessLevel(appContext);

		if (happinessLevel < 200) {
			happinessLevel = validateAttribute(happinessLevel + value);
			// update view
			activity.updateHappinessView(happinessLevel);
			activity.updatePetTrainer(PET_POINT_SINGLE_ACTION, false);

			DPSettDragon.setHappinessLevel(appContext, happinessLevel);
		} else  {
			if(activity.checkDayVisitPrize(DPUserScores.getPrizeDayHappiness(appContext))) {
				activity.updatePetTrainer(PET_POINT_DAILY_ACTION, true);
				DPUserScores.setPrizeDayHappiness(appContext);
			}
		}
	}

	/**
	 * Increases hygiene parameter and updates appropriate pet parameter
	 * progress bar.
	 * 
	 * @param value
	 *            used to increase hygiene parameter.
	 */
	public void increaseHygiene(int value) {
		int hygieneLevel = DPSettDragon.getHygieneLevel(appContext);

		if (hygieneLevel < 200) {
			hygieneLevel = validateAttribute(hygieneLevel + value);
			// update view
			activity.updateHygieneView(hygieneLevel);
			activity.updatePetTrainer(PET_POINT_SINGLE_ACTION, false);

			DPSettDragon.setHygieneLevel(appContext, hygieneLevel);
		} else  {
			if(activity.checkDayVisitPrize(DPUserScores.getPrizeDayHygiene(appContext))) {
				activity.updatePetTrainer(PET_POINT_DAILY_ACTION, true);
				DPUserScores.setPrizeDayHygiene(appContext);
			}
		}
	}

	/**
	 * Validates attribute for max value
	 * 
	 * @param attribute
	 * @return attribute limited to 200
	 */
	private int validateAttribute(int attribute) {
		if(attribute > 200) {
			return 200;
		} else {
			return attribute;
		}
	}
	
	/**
	 * Clears resources used by game. Method clean up resources used by dragon
	 * and world. After cleaning all resources Garbage Collector should handle
	 * destroying objects.
	 */
	public void cleanUp() {

		if (dragon != null) {
			dragon.cleanUp();
			dragon = null;
		}

		if (world != null) {
			world.cleanUp();
			world = null;
		}

		if (ballItem != null) {
			ballItem.cleanUp();
			ballItem = null;
		}

		if (itemFoodArbuz != null) {
			itemFoodArbuz.cleanUp();
			itemFoodArbuz = null;
		}

		if (itemFoodBurger != null) {
			itemFoodBurger.cleanUp();
			itemFoodBurger = null;
		}

		if (itemFoodCarrot != null) {
			itemFoodCarrot.cleanUp();
			itemFoodCarrot = null;
		}

		if (itemFoodSteak != null) {
			itemFoodSteak.cleanUp();
			itemFoodSteak = null;
		}

		if (itemFoodKfc != null) {
		    itemFoodKfc.cleanUp();
		    itemFoodKfc = null;
		}
	}

	/**
	 * @return the world
	 */
	public World getWorld() {
		if (world == null) {
			world = createWorld();
		}
		return world;
	}

	/**
	 * @return the DragonPet
	 */
	public Dragon getDragon() {
		return dragon;
	}

	/**
	 * @return the foodCarrotAmount
	 */
	public int getCarrotAmount() {
		return foodCarrotAmount;
	}

	/**
	 * @return the foodSteakAmount
	 */
	public int getSteakAmount() {
		return foodSteakAmount;
	}

	/**
	 * @return the foodKfcAmount
	 */
	public int getKfcAmount() {
		return foodKfcAmount;
	}

	/**
	 * @return the foodWatermellonAmount
	 */
	public int getWatermellonAmount() {
		return foodWatermellonAmount;
	}

	/**
	 * @return the foodBurgerAmount
	 */
	public int getBurgerAmount() {
		return foodBurgerAmount;
	}

	/**
	 * 
	 * @param type Food type
	 * @return Amount of the chosen food - represents how many items of that kind
	 * are within the inventory.
	 */
	public int getFoodAmount(Food type) {
		int foodAmount = 0;
		
		switch (type) {
		case STEAK:
			foodAmount = foodSteakAmount;
			break;
		case BURGER:
			foodAmount = foodBurgerAmount;
			break;
		case CARROT:
			foodAmount = foodCarrotAmount;
			break;
		case WATERMELON:
			foodAmount = foodWatermellonAmount;
			break;
		case CHICKEN:
			foodAmount = foodKfcAmount;
			break;
		default: break;
		}
		
		return foodAmount;
	}

	/**
	 * @return the batonCounter
	 */
	public int getBatonCounter() {
		return batonCounter;
	}

	/**
	 * @return the ballItem
	 */
	public BallItem getBallItem() {
		return ballItem;
	}
	
	/**
	 * @return the observerMode
	 */
	public boolean isObserverMode() {
		return observerMode;
	}
	
	/**
	 * Sets observer mode into an enabled state.
	 */
	public void enableObserverMode() {
		observerMode = true;
	}
	
	/**
	 * Disables observer mode and restores last state.
	 */
	public void disableObserverMode() {
		try {
			observerMode = false;
			if(this.dragon != null) {
				String location = this.dragon.getLocation();
				if(!TextUtils.isEmpty(location)) {
					// idle action
					boolean idleStand = (dragon.getState() == PetState.IDLE);
					
					if(idleStand && !location.equalsIgnoreCase("center")) {
						this.dragon.performWalkToTargetAction( this.world.getLocationMgr().get("center"), true );
					} else if(idleStand){				
						this.activity.getButtonsManager().update("013s2710");
					}
					
				}
			}
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}
	
	/**
	 * Handles fake sneezing animation.
	 * 
	 */
	public class SneezeRunnable implements Runnable {

		/**
		 * Default constructor
		 */
		public SneezeRunnable() {
			super();
		}

		@Override
		public void run() {

			try {
				if (getDragon() != null && !getDragon().isSleeping()) {
					// sound
					DUtilsSfx.playSound(DPResources.soundSneezing, DPResources.volumeSound, DPResources.isSoundEnabled);

					getDragon().playAnimation(DragonAnimation.EAT_HEAD_DOWN, false);
					Thread.sleep(400);
					getDragon().playAnimation(DragonAnimation.EAT_HEAD_UP, false);
					Thread.sleep(600);
					getDragon().playAnimation(DragonAnimation.IDLE, true);
				}
			} catch (Exception exc) {
				exc.printStackTrace();
			}
		}
	}
	
	/**
	 * Handles fake cleaning animation.
	 * 
	 */
	public class CleanRunnable implements Runnable {

		private DragonPetActivity gameActivity = null;
		
		/**
		 * Default constructor
		 */
		public CleanRunnable(DragonPetActivity gameActivity) {
			this.gameActivity = gameActivity;
		}

		@Override
		public void run() {

			try {
				gameActivity.getButtonsManager().update("013s2701");
				// display broom screen
				gameActivity.setBroomScreen();
				
				Thread.sleep(100);
				
				// next cleaning swipe
				DUtilsSfx.playSound(DPResources.soundCleaning, DPResources.volumeSound, DPResources.isSoundEnabled);
				Thread.sleep(900);
				
				// second cleaning swipe
				DUtilsSfx.playSound(DPResources.soundCleaning, DPResources.volumeSound, DPResources.isSoundEnabled);
				Thread.sleep(900);

				// hide broom screen
				gameActivity.removeBroomScreen();
				Thread.sleep(500);
				
				gameActivity.clearScreen();
				gameActivity.getButtonsManager().update("013s2710");
			} catch (InterruptedException | NullPointerException exc) {
				gameActivity.getButtonsManager().update("013s2710");
			}
		}
	}

	/**
	 * Handles fake washing animation.
	 * 
	 */
	public class ShowerRunnable implements Runnable {

		private DragonPetActivity gameActivity = null;
		
		/**
		 * Default constructor
		 */
		public ShowerRunnable(DragonPetActivity gameActivity) {
			this.gameActivity = gameActivity;
		}

		@Override
		public void run() {

			try {
				
				// lock buttons
				gameActivity.getButtonsManager().update("013s2701");
				
				// play sound
				DUtilsSfx.playSound(DPResources.soundShower, DPResources.volumeSound, DPResources.isSoundEnabled);
				Thread.sleep(500);

				// display drops animation
				gameActivity.setDropsScreen();
				// lie down and stand up
				getDragon().lieDownStandUpAction(true);
				gameActivity.clearScreen();
				// perform negation action
				getDragon().negationAction(false);
				gameActivity.getButtonsManager().update("013s2710");
			} catch (InterruptedException | NullPointerException exc) {
				gameActivity.getButtonsManager().update("013s2710");
			}
		}
	}

	/**
	 * Makes dragon eat chosen food and destroys it after that.
	 * 
	 */
	public class FeedingRunnable implements Runnable {

		private Food foodType;
		private DragonPetActivity gameActivity;

		/**
		 * Default constructor, requires chosen food as an input.
		 * 
		 * @param foodType
		 *            chosen food
		 */
		public FeedingRunnable(DragonPetActivity gameActivity, Food foodType) {
			this.foodType = foodType;
			this.gameActivity = gameActivity;
		}

		@Override
		public void run() {
			try {
				gameActivity.getButtonsManager().update("013s2701");

				Thread.sleep(250);
							
				if (foodType == Food.BOOK) {
					addFood(foodType, gameActivity);
				} else {
					addFood(foodType, gameActivity);	
				}
				
				// order pet to eat the food
				dragon.eatAction(false, foodType);
				gameActivity.getButtonsManager().update("013s2710");
				
			} catch (InterruptedException | NullPointerException exc) {
				gameActivity.getButtonsManager().update("013s2710");
			}
			
			try {				
				gameActivity.getLayoutManager().validateFoods();
			} catch (Exception exc) {
				exc.printStackTrace();
			}
		}
	}

	/**
	 * Handles execution of adding food into the scene.
	 * Food is dynamically placed next to dragon's model and can be eaten.
	 * 
	 */
	public class FoodAdderRunnable implements Runnable {

		private Food foodType;
		private Number3d foodVec;
		private float foodShift = 0f;
		private Number3d foodCurrPos;

		/**
		 * Default constructor
		 * 
		 * @param foodType
		 */
		public FoodAdderRunnable(Food foodType) {
			this.foodType = foodType;

			// place food in proper position
			foodVec = getDragon().getPetDirectionVec().clone();
			switch (getDragon().getDragonStadium()) {
			case BABY:
			default:
				foodShift = getDragon().getDragonScale() * 1.1f;
				foodVec.setLength(foodShift + (3f + ( (foodType == Food.BOOK) ? 0.2f : 0f)) );
				break;
			case TEEN:
				foodShift = getDragon().getDragonScale() * 2f;
				foodVec.setLength(foodShift + (3f + ( (foodType == Food.BOOK) ? 1.1f : 0f)));
				break;
			case ADULT:
				foodShift = getDragon().getDragonScale() * 1.5f;
				foodVec.setLength(foodShift + (9f + ( (foodType == Food.BOOK) ? 1f : 0f)));
				break;
			}

			foodCurrPos = getDragon().getDragonModel().position().clone();
			foodCurrPos.add(foodVec);
		}

		@Override
		public void run() {

			try {
				// get selected food model
				AnimationObject3d foodModel = null;

				switch (foodType) {
				case STEAK:
					foodModel = itemFoodSteak.getModel();
					activity.updatePetTrainer(PET_POINT_SINGLE_ACTION / 5, false);
					foodSteakAmount--;
					foodCurrPos.y = 0.5f;
					DPUserAmounts.setFoodSteak(appContext, foodSteakAmount);
					break;
				case BURGER:
					foodModel = itemFoodBurger.getModel();
					foodBurgerAmount--;
					activity.updatePetTrainer(3 * PET_POINT_SINGLE_ACTION / 5, false);
					foodCurrPos.y = 1f;
					DPUserAmounts.setFoodBurger(appContext, foodBurgerAmount);
					break;
				case CARROT:
					foodModel = itemFoodCarrot.getModel();
					foodCarrotAmount--;
					activity.updatePetTrainer(2 * PET_POINT_SINGLE_ACTION / 5, false);
					foodCurrPos.y = 1f;
					DPUserAmounts.setFoodCarrot(appContext, foodCarrotAmount);
					break;
				case WATERMELON:
					foodModel = itemFoodArbuz.getModel();
					foodWatermellonAmount--;
					activity.updatePetTrainer(4 * PET_POINT_SINGLE_ACTION / 5, false);
					foodCurrPos.y = 2f;
					DPUserAmounts.setFoodWatermellon(appContext, foodWatermellonAmount);
					break;
				case CHICKEN:
					foodModel = itemFoodKfc.getModel();
					foodKfcAmount--;
					activity.updatePetTrainer(5 * PET_POINT_SINGLE_ACTION / 5, false);
					foodCurrPos.y = 1f;
					DPUserAmounts.setFoodKfc(appContext, foodKfcAmount);
					break;
				case BOOK:
					DUtilsSfx.playSound(DPResources.soundBook, DPResources.volumeSound, DPResources.isSoundEnabled);
					foodModel = itemBook.getModel();
					foodCurrPos.y = 1f;
					break;
				default:
					break;
				}

				// add food into current selected dragon position
				foodModel.position().setAllFrom(foodCurrPos);
				float curRotationVal = 0;
				
				if(foodType == Food.BOOK) {
					// position depends on vector direction
					Number3d dPos = getDragon().getDragonModel().position();
					Number3d fPos = foodModel.position();
					
					int direction = 1;
					if(dPos.z < fPos.z) {
						direction=-1;
					}
					
					DpDebug.print("book direction=" + direction);
					// rotate book
					curRotationVal = foodModel.rotation().x;
					foodModel.rotation().x+=30*direction;
				}
				
				// add selected food into the scene
				gameScene.addChild(foodModel);
				foodModel.isVisible(true);

				try {
					if (foodType != Food.BOOK) {
						Thread.sleep(1000);
					} else {
						Thread.sleep(3000);
					}

				} catch (InterruptedException ie) {
					ie.printStackTrace();
				}

				// remove food from the scene
				try {
					gameScene.removeChild(foodModel);
					foodModel.isVisible(false);
					
					// restore book rotation if necessary
					if(curRotationVal != 0f) {
						foodModel.rotation().x = curRotationVal;
					}
				} catch (Exception exc) {
					exc.printStackTrace();
				}
			} catch (Exception exc) {
				exc.printStackTrace();
			}
		}
	}

	/**
	 * Handles lie action on the dragon.
	 * 
	 */
	public class IdleLieAction implements Runnable {

		/**
		 * Default constructor
		 */
		public IdleLieAction() {
			super();
		}

		@Override
		public void run() {

			try {
				activity.getButtonsManager().update("013s2701");

				// lie down and stand up
				getDragon().lieDownStandUpAction(false);

				activity.getButtonsManager().update("013s2710");
			} catch (NullPointerException exc) {
				activity.getButtonsManager().update("013s2710");
			}
		}
	}

	/**
	 * Handles action of injecting action.
	 */
	public class InjectionRunnable implements Runnable {

		/**
		 * Default constructor
		 */
		public InjectionRunnable() {
			super();
		}

		@Override
		public void run() {

			try {
				activity.getButtonsManager().update("013s2701");
				
				// CHECK IF SLEEPING
				boolean sleepFlag = false;
				if(getDragon().isSleeping()) {
					sleepFlag = true;
					
					// awake
					Thread awakeThread = new Thread(getDragon().getAwakeRunnable());	
					awakeThread.start();
					try {
						awakeThread.join();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				
				// sneeze action
				DUtilsSfx.playSound(DPResources.soundSneezing, DPResources.volumeSound, DPResources.isSoundEnabled);
				getDragon().playAnimation(DragonAnimation.EAT_HEAD_DOWN, false);
				Thread.sleep(1000);
				getDragon().playAnimation(DragonAnimation.EAT_HEAD_UP, false);

				Thread.sleep(600);

				// calculate the number of injections
				int injectionsCounter = DPSettDragon.getInjectionsCounter(appContext);

				injectionsCounter++;
				DUtilsSfx.playSound(DPResources.soundVaccinating, DPResources.volumeSound, DPResources.isSoundEnabled);

				getDragon().playAnimation(DragonAnimation.FLY_UP, false);
				Thread.sleep(800);
				getDragon().playAnimation(DragonAnimation.FLY_DOWN, false);

				// store injection time
				DPSettDragon.saveDragonInjectionTime(appContext);

				if (injectionsCounter < 2) {
					DPSettDragon.setInjectionsCounter(appContext, 1);
				} else if (injectionsCounter == 2) {

					// add pet trainer bonuses
					activity.updatePetTrainer(PET_POINT_INJECTION_ACTION, true);
					
					DPSettDragon.saveDragonInjectionTime(appContext);
					// reset counter
					DPSettDragon.setInjectionsCounter(appContext, 0);
					// dragon is no longer sick
					DPSettDragon.saveDragonSickValue(appContext, false);
					
					// set button visibility to GONE
					activity.getButtonSyringe().post(new Runnable() {
						
						@Override
						public void run() {
							activity.getButtonSyringe().setVisibility(View.GONE);
							
						}
					});
					
				}

				Thread.sleep(5000);

				// put dragon back to sleep if it was sleeping before
				if (!getDragon().isSleeping() && sleepFlag) {
					Thread sleepThread = new Thread(getDragon().getSleepRunnable());	
					sleepThread.start();
					try {
						sleepThread.join();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else {
					getDragon().playAnimation(DragonAnimation.IDLE, true);
				}
				
				activity.getButtonsManager().update("013s2710");
			} catch (InterruptedException ie) {
				activity.getButtonsManager().update("013s2710");
			} catch (NullPointerException npe) {
				// store injection time
				DPSettDragon.saveDragonInjectionTime(appContext);
				activity.getButtonsManager().update("013s2710");
			}
		}
	}

	/**
	 * Handles action of smiling dragon.
	 */
	public class SmileRunnable implements Runnable {

		private DragonPetActivity gameActivity = null;
		
		/**
		 * Default constructor
		 */
		public SmileRunnable(DragonPetActivity gameActivity) {
			this.gameActivity = gameActivity;
		}

		@Override
		public void run() {

			try {
				gameActivity.getButtonsManager().update("013s2701");

				// move head a bit
				getDragon().playAnimation(DragonAnimation.EAT_HEAD_DOWN, false);
				Thread.sleep(800);
				getDragon().playAnimation(DragonAnimation.EAT_HEAD_UP, false);

				// random sounds
				if (System.currentTimeMillis() % 2 == 0) {
					// sound smile 1
					DUtilsSfx.playSound(DPResources.soundSmile1, DPResources.volumeSound, DPResources.isSoundEnabled);
				} else {
					// sound smile 2
					DUtilsSfx.playSound(DPResources.soundSmile2, DPResources.volumeSound, DPResources.isSoundEnabled);
				}

				Thread.sleep(1500);

				getDragon().playAnimation(DragonAnimation.IDLE, true);

				gameActivity.getButtonsManager().update("013s2710");
			} catch (InterruptedException | NullPointerException exc) {
				gameActivity.getButtonsManager().update("013s2710");
			}
		}
	}

	/**
	 * Handles action of playing with the dragon.
	 */
	public class PlayRunnable implements Runnable {

		private DragonPetActivity gameActivity = null;
		
		/**
		 * Default constructor
		 */
		public PlayRunnable(DragonPetActivity gameActivity) {
			this.gameActivity = gameActivity;
		}

		@Override
		public void run() {

			try {
				gameActivity.getButtonsManager().update("013s2701");

				getDragon().flyShortAction(false);

				gameActivity.clearScreen();

				gameActivity.getButtonsManager().update("013s2710");
			} catch (NullPointerException exc) {
				gameActivity.getButtonsManager().update("013s2710");
			}
		}
	}

	/**
	 * Handles action of purring the dragon.
	 */
	public class PurrRunnable implements Runnable {

		private DragonPetActivity gameActivity = null;
		
		/**
		 * Default constructor
		 */
		public PurrRunnable(DragonPetActivity gameActivity) {
			this.gameActivity = gameActivity;
		}

		@Override
		public void run() {

			try {
				gameActivity.getButtonsManager().update("013s2701");

				getDragon().happyAction(false);

				gameActivity.getButtonsManager().update("013s2710");
			} catch (NullPointerException npe) {
				gameActivity.getButtonsManager().update("013s2710");
			}
		}
	}

	/**
	 * Handles action of growling dragon's.
	 */
	public class IdleGrowlAction implements Runnable {

		@Override
		public void run() {

			try {
				activity.getButtonsManager().update("013s2701");

				// sound
				Thread.sleep(100);
				DUtilsSfx.playSound(DPResources.soundGrowling, DPResources.volumeSound, DPResources.isSoundEnabled);

				// perform multiple happiness actions
				for (int i = 0; i < 5; i++) {
					getDragon().playAnimation(DragonAnimation.HAPPY, false);
					Thread.sleep(1000);
					getDragon().playAnimation(DragonAnimation.HAPPY, false);
					Thread.sleep(1000);
				}

				Thread.sleep(100);
				getDragon().playAnimation(DragonAnimation.IDLE, true);

				activity.getButtonsManager().update("013s2710");
			} catch (InterruptedException | NullPointerException exc) {

				activity.getButtonsManager().update("013s2710");
			}
		}
	}
	
	/**
	 * Handles action of jumping dragon's.
	 */
	public class IdleJumpAction implements Runnable {

		@Override
		public void run() {

			try {
				activity.getButtonsManager().update("013s2701");

				getDragon().flyShortAction(false);

				activity.getButtonsManager().update("013s2710");
			} catch (NullPointerException exc) {

				activity.getButtonsManager().update("013s2710");
			}
		}
	}

	/**
	 * Handles action of communicating with Dragon and makes him sleep. 
	 */
	public class SleepRunnable implements Runnable {

		private DragonPetActivity gameActivity = null;
		
		/**
		 * Default constructor
		 */
		public SleepRunnable(DragonPetActivity gameActivity) {
			this.gameActivity = gameActivity;
		}

		@Override
		public void run() {
			
			try {
				// lock buttons
				gameActivity.getButtonsManager().update("013s2701");

				// activity handling
				World world = getWorld();
				Dragon dragon = getDragon();

				if (world != null) {

					// if it is day, dragon refuses to sleep
					if (!world.isNight()) {
						Thread negationThread = new Thread(new NegationRunnable(activity));
						negationThread.start();
					} else {
						DUtilsSfx.playSound(DPResources.soundNight, DPResources.volumeSound, DPResources.isSoundEnabled);

						if (dragon != null) {
							if (dragon.isSleeping()) {
								// awake
								dragon.awake();
								dragon.setState(PetState.IDLE);
							} else {
								// sleep
								dragon.sleep();
								dragon.setState(PetState.SLEEPING);
							}

							Thread.sleep(2000);
							gameActivity.getButtonsManager().update("013s2710");
						}
					}

				}
			} catch (NullPointerException | InterruptedException e) {
				gameActivity.getButtonsManager().update("013s2710");
			}
		}
	}

	/**
	 * Handles action of communicating with Dragon and makes him not to do chosen action. 
	 */
	public class NegationRunnable implements Runnable {

		private DragonPetActivity gameActivity = null;
		
		/**
		 * Default constructor
		 */
		public NegationRunnable(DragonPetActivity gameActivity) {
			this.gameActivity = gameActivity;
		}

		@Override
		public void run() {

			try {
				gameActivity.getButtonsManager().update("013s2701");

				getDragon().negationAction(false);
				
				gameActivity.getButtonsManager().update("013s2710");
			} catch (NullPointerException exc) {
				gameActivity.getButtonsManager().update("013s2710");
			}
		}
	}
	
}
