/*
 * Wires the game screen's action panels and buttons to their behaviour. The constructor looks up
 * the container views and buttons in the activity's layout and attaches click listeners. It then
 * sets the starting visibility, registers buttons with the shared ButtonsManager and gives each
 * DelayedButton its enabled and disabled drawables. Panel switching goes to listener objects that
 * receive the source and target containers plus animation resources. Gameplay buttons forward to
 * the Game supplied later through setGame, and until then those clicks only play feedback.
 * validateFoods and hideFoods are public hooks that refresh the food button backgrounds from the
 * Game's stock counts and close the food panel.
 */
package eu.telridor.dragopet.components;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import eu.telridor.dragopet.Helper;
import eu.telridor.dragopet.activity.DragonPetActivity;
import eu.telridor.dragopet.commons.enums.Food;
import eu.telridor.dragopet.dialog.DialogDragonInfo;
import eu.telridor.dragopet.dialog.DialogHelper;
import eu.telridor.dragopet.game.Game;
import eu.telridor.dragopet.listeners.FoodStateListener;
import eu.telridor.dragopet.listeners.NormalViewSwitchListener;
import eu.telridor.dragopet.listeners.SoccerListener;
import eu.telridor.dragopet.listeners.StartInteractionListener;
import eu.telridor.dragopet.listeners.StartObserverModeListener;
import eu.telridor.dragopet.listeners.StopInteractionListener;
import eu.telridor.dragopet.listeners.StopObserverModeListener;
import eu.telridor.dragopet.listeners.ThrowFoodListener;
import eu.telridor.dragopet.listeners.ViewSwitchListener;
import eu.telridor.dragopet.memory.DPSettDragon;
import eu.telridor.dragopet.thread.BackgroundChanger;
import eu.telridor.dragopet.view.DelayedButton;
import eu.telridor.dragopet.xmass.R;

/**
 * One instance per activity; it holds strong references to the activity, its views and the
 * handler, so it lives as long as the screen it manages.
 */
public class LayoutManager
{
	private static final int resAnimSlideUp = R.anim.slide_in;;
	private static final int resAnimSlideDown = R.anim.slide_out;
	private static final int resAnimSlideLeft = R.anim.slide_left;
	private static final int resAnimSlideRight = R.anim.slide_right;
	private ViewGroup viewMain;
	private ViewGroup viewFoods;
	private ViewGroup viewWorld;
	private ViewGroup viewInteraction;
	private ViewGroup viewFreeMode;
	private ViewGroup viewParams;
	private ViewGroup viewSoccer;
	private View buttonMenu;
	private View buttonShowFoods;
	private View buttonShowWorld;
	private View buttonShowInteraction;
	private View buttonShowObserverMode;
	private View buttonShowSoccer;
	private View buttonHideWorld;
	private View buttonHideInteraction;
	private View buttonHideObserverMode;
	private View buttonHideSoccer;
	private View buttonFoodSteak;
	private View buttonFoodCarrot;
	private View buttonFoodBurger;
	private View buttonFoodChicken;
	private View buttonFoodWatermelon;
	private View buttonInjection;
	private View buttonBook;
	private View buttonWash;
	private View buttonFly;
	private View buttonClean;
	private View buttonDaymode;
	private View buttonScreenshot;
	/**
	 * Optional collaborator: registerButtons skips it when null, but the food listeners still
	 * receive it as given.
	 */
	private final ButtonsManager buttonsManager;
	private final DragonPetActivity activity;
	private final Handler handler;
	/**
	 * Built once in the constructor and reused by every hideFoods call, so its duration setting
	 * sticks.
	 */
	private Animation animHideFoods;
	/**
	 * Stays null until setGame is called; every gameplay click handler and validateFoods check for
	 * null before using it.
	 */
	private Game game;
	
	/**
	 * The order of calls matters: initLayouts and initButtons fill the fields that every later
	 * step dereferences, so the activity's content view must already be inflated. If a view id is
	 * missing, findViewById returns null and the next setOnClickListener or setVisibility call
	 * throws a NullPointerException.
	 */
	public LayoutManager(DragonPetActivity activity, ButtonsManager buttonsManager, Handler handler) 
	{
		this.buttonsManager = buttonsManager;
		this.activity = activity;
		this.handler = handler;
		initLayouts();
		initButtons();
		initInjectionButton(buttonInjection);
		initListeners();
		setInitialState();
		registerButtons();
		addButtonsResources();
		
		// The duration is forced to 500 ms whatever the animation resource declares; hideFoods
		// plays this animation when it closes the food panel.
		animHideFoods = AnimationUtils.loadAnimation(activity, R.anim.slide_left);
		animHideFoods.setDuration(500);
	}
	
	/**
	 * May be called after construction; any button clicks before it only play feedback, because
	 * each handler checks game for null.
	 */
	public void setGame(Game game) 
	{
		this.game = game;
	}
	
	/**
	 * Public so callers can reset the screen: only the main button row stays visible and every
	 * other panel is set to GONE.
	 */
	public void setInitialState()
	{
		viewMain.setVisibility(View.VISIBLE);
		viewFoods.setVisibility(View.GONE);
		viewWorld.setVisibility(View.GONE);
		viewInteraction.setVisibility(View.GONE);
		viewFreeMode.setVisibility(View.GONE);
		viewSoccer.setVisibility(View.GONE);
		//SOCCER CONTAINER
		ViewGroup viewSoccerButtons = (ViewGroup) activity.findViewById(R.id.buttons_actions_soccer_layout);
		viewSoccerButtons.setVisibility(View.GONE);
		ViewGroup viewSoccerSurface = (ViewGroup) activity.findViewById(R.id.dragon_pet_soccer_surface);
		viewSoccerSurface.setVisibility(View.GONE);
		//INTERACTION CONTAINER
		ViewGroup viewInteractionButtons = (ViewGroup) activity.findViewById(R.id.buttons_actions_interaction_layout);
		viewInteractionButtons.setVisibility(View.GONE);
		ViewGroup viewInteractionSurface = (ViewGroup) activity.findViewById(R.id.dragon_pet_interaction_surface);
		viewInteractionSurface.setVisibility(View.GONE);
	}
	
	/**
	 * Each cast assumes the id refers to a ViewGroup in the inflated layout; any other widget type
	 * would throw ClassCastException during construction.
	 */
	private void initLayouts()
	{
		this.viewMain = (ViewGroup) activity.findViewById(R.id.buttons_actions_main_layout);
		this.viewFoods = (ViewGroup) activity.findViewById(R.id.buttons_actions_foods_layout);
		this.viewWorld = (ViewGroup) activity.findViewById(R.id.buttons_actions_world_layout);
		this.viewInteraction = (ViewGroup) activity.findViewById(R.id.buttons_actions_interaction_layout);
		this.viewFreeMode = (ViewGroup) activity.findViewById(R.id.buttons_actions_free_mode_layout);
		this.viewSoccer = (ViewGroup) activity.findViewById(R.id.buttons_actions_soccer_layout);
		this.viewParams = (ViewGroup) activity.findViewById(R.id.dragon_pet_params_layout);
	}
	
	/**
	 * Buttons are kept as plain View so any widget type works here; the DelayedButton-only
	 * features are applied later after an instanceof check.
	 */
	private void initButtons()
	{
		this.buttonMenu = activity.findViewById(R.id.buttons_actions_game_menu);
		this.buttonShowFoods = activity.findViewById(R.id.buttons_actions_foods);
		this.buttonShowWorld = activity.findViewById(R.id.buttons_actions_world_show);
		this.buttonShowInteraction = activity.findViewById(R.id.buttons_actions_interaction_show);
		this.buttonShowObserverMode = activity.findViewById(R.id.buttons_actions_free_mode_show);
		this.buttonShowSoccer = activity.findViewById(R.id.buttons_actions_soccer_show);
		this.buttonHideWorld = activity.findViewById(R.id.buttons_actions_world_hide);
		this.buttonHideInteraction = activity.findViewById(R.id.buttons_actions_interaction_hide);
		this.buttonHideObserverMode = activity.findViewById(R.id.buttons_actions_free_mode_hide);
		this.buttonHideSoccer = activity.findViewById(R.id.buttons_actions_soccer_hide);
		this.buttonFoodSteak = activity.findViewById(R.id.buttons_actions_foods_steak);
		this.buttonFoodCarrot = activity.findViewById(R.id.buttons_actions_foods_carrot);
		this.buttonFoodBurger = activity.findViewById(R.id.buttons_actions_foods_burger);
		this.buttonFoodChicken = activity.findViewById(R.id.buttons_actions_foods_chicken);
		this.buttonFoodWatermelon = activity.findViewById(R.id.buttons_actions_foods_watermelon);
		this.buttonInjection = activity.findViewById(R.id.buttons_actions_injection);
		this.buttonBook = activity.findViewById(R.id.buttons_actions_book);
		this.buttonWash = activity.findViewById(R.id.buttons_actions_wash);
		this.buttonFly = activity.findViewById(R.id.buttons_actions_fly);
		this.buttonClean = activity.findViewById(R.id.buttons_actions_clean);
		this.buttonDaymode = activity.findViewById(R.id.buttons_actions_daymode);
		this.buttonScreenshot = activity.findViewById(R.id.button_screenshot);
	}
	
	private void initListeners()
	{
		this.buttonMenu.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Feedback plays first, then the food panel is closed so it is not left open
				// behind the dialog.
				Helper.playButtonFeedback();
				hideFoods();
				DialogHelper.openDragonBackButtonDialog(activity);
			}
		});
		
		// Unlike the other panel listeners, the food listener also gets this manager, alongside
		// the food panel and the left and right slide animations.
		this.buttonShowFoods.setOnClickListener(new FoodStateListener(activity, this, viewFoods, R.anim.slide_left, R.anim.slide_right));
		// Each show and hide pair passes the same two containers in swapped order: show goes from
		// main to world, hide goes from world back to main, both with the same out and in
		// animations.
		this.buttonShowWorld.setOnClickListener(new NormalViewSwitchListener(activity, viewMain, viewWorld, R.anim.slide_out, R.anim.slide_in));
		this.buttonHideWorld.setOnClickListener(new ViewSwitchListener(activity, viewWorld, viewMain, R.anim.slide_out, R.anim.slide_in));
		this.buttonShowInteraction.setOnClickListener(new StartInteractionListener(activity, viewMain, viewInteraction, R.anim.slide_out, R.anim.slide_in));
		this.buttonHideInteraction.setOnClickListener(new StopInteractionListener(activity, viewInteraction, viewMain, R.anim.slide_out, R.anim.slide_in));
		this.buttonShowObserverMode.setOnClickListener(new StartObserverModeListener(activity, viewMain, viewFreeMode, R.anim.slide_out, R.anim.slide_in));
		this.buttonHideObserverMode.setOnClickListener(new StopObserverModeListener(activity, viewFreeMode, viewMain, R.anim.slide_out, R.anim.slide_in));
		// Soccer uses one listener class for both directions, told apart by the boolean flag (true
		// to show, false to hide); no containers are passed to it.
		this.buttonShowSoccer.setOnClickListener(new SoccerListener(activity, R.anim.slide_out, R.anim.slide_in, true));
		this.buttonHideSoccer.setOnClickListener(new SoccerListener(activity, R.anim.slide_out, R.anim.slide_in, false));
		
		//FOODS BUTTONS
		this.buttonFoodSteak.setOnClickListener(new ThrowFoodListener(activity, buttonsManager, this, Food.STEAK));
		// Each food button gets its own ThrowFoodListener bound to a single Food constant, and the
		// buttons manager and this manager are passed along with it.
		this.buttonFoodCarrot.setOnClickListener(new ThrowFoodListener(activity, buttonsManager, this, Food.CARROT));
		this.buttonFoodBurger.setOnClickListener(new ThrowFoodListener(activity, buttonsManager, this, Food.BURGER));
		this.buttonFoodChicken.setOnClickListener(new ThrowFoodListener(activity, buttonsManager, this, Food.CHICKEN));
		this.buttonFoodWatermelon.setOnClickListener(new ThrowFoodListener(activity, buttonsManager, this, Food.WATERMELON));
		
		
		// Book, injection, wash, fly, clean and daymode all follow the same pattern: play
		// feedback, then call the matching Game action only if a game has been set.
		this.buttonBook.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				Helper.playButtonFeedback();
				if(game != null)
				{
					game.performReadingAction();
				}
			}
		});
		
		this.buttonInjection.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				Helper.playButtonFeedback();
				if(game != null)
				{
					game.performInjectionAction();
				}
			}
		});
		
		this.buttonWash.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				Helper.playButtonFeedback();
				if(game != null)
				{
					game.performWashingAction();
				}
			}
		});
		
		this.buttonFly.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				Helper.playButtonFeedback();
				if(game != null)
				{
					game.performFlyingAction();
				}
			}
		});
		
		this.buttonClean.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				Helper.playButtonFeedback();
				if(game != null)
				{
					game.performCleaningAction();
				}
			}
		});
		
		this.buttonDaymode.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				Helper.playButtonFeedback();
				if(game != null)
				{
					game.performSleepingAction();
				}
			}
		});
		
		// The whole parameters area is clickable; constructing DialogDragonInfo is all the handler
		// does, with the instance not kept.
		this.viewParams.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				Helper.playButtonFeedback();
				new DialogDragonInfo(activity);
			}
		});
		
		// The screenshot is delegated to the activity; this button is neither registered with the
		// ButtonsManager nor given enabled and disabled drawables.
		this.buttonScreenshot.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				Helper.playButtonFeedback();
				activity.makePhoto();
			}
		});
	}
	
	/**
	 * Hands the action buttons to the ButtonsManager so they can be handled as a group; the menu
	 * and screenshot buttons are not registered.
	 */
	private void registerButtons()
	{
		if(buttonsManager != null)
		{
			this.buttonsManager.registerButton(buttonFoodSteak);
			this.buttonsManager.registerButton(buttonFoodCarrot);
			this.buttonsManager.registerButton(buttonFoodBurger);
			this.buttonsManager.registerButton(buttonFoodChicken);
			this.buttonsManager.registerButton(buttonFoodWatermelon);
			this.buttonsManager.registerButton(buttonShowFoods);
			this.buttonsManager.registerButton(buttonShowObserverMode);
			this.buttonsManager.registerButton(buttonShowInteraction);
			this.buttonsManager.registerButton(buttonShowSoccer);
			this.buttonsManager.registerButton(buttonShowWorld);
			this.buttonsManager.registerButton(buttonHideInteraction);
			this.buttonsManager.registerButton(buttonHideSoccer);
			this.buttonsManager.registerButton(buttonHideWorld);
			this.buttonsManager.registerButton(buttonInjection);
			this.buttonsManager.registerButton(buttonBook);
			this.buttonsManager.registerButton(buttonWash);
			this.buttonsManager.registerButton(buttonFly);
			this.buttonsManager.registerButton(buttonClean);
			this.buttonsManager.registerButton(buttonDaymode);
		}
	}
	
	/**
	 * The hide buttons reuse the same drawable pair as their show counterparts, so a panel's
	 * toggle looks the same in both states.
	 */
	private void addButtonsResources()
	{
		addButtonResources(buttonShowFoods,R.drawable.button_feeding_normal,R.drawable.button_feeding_disabled);
		addButtonResources(buttonShowObserverMode,R.drawable.button_freemode_normal,R.drawable.button_freemode_disabled);
		addButtonResources(buttonShowInteraction,R.drawable.button_finger_normal,R.drawable.button_finger_disabled);
		addButtonResources(buttonShowSoccer,R.drawable.button_soccer_normal,R.drawable.button_soccer_disabled);
		addButtonResources(buttonShowWorld,R.drawable.button_world_normal,R.drawable.button_world_disabled);
		addButtonResources(buttonHideInteraction,R.drawable.button_finger_normal,R.drawable.button_finger_disabled);
		addButtonResources(buttonHideSoccer,R.drawable.button_soccer_normal,R.drawable.button_soccer_disabled);
		addButtonResources(buttonHideWorld,R.drawable.button_world_normal,R.drawable.button_world_disabled);
		addButtonResources(buttonFoodSteak,R.drawable.button_steak_normal,R.drawable.button_steak_disabled);
		addButtonResources(buttonFoodBurger,R.drawable.button_burger_normal,R.drawable.button_burger_disabled);
		addButtonResources(buttonFoodCarrot,R.drawable.button_carrot_normal,R.drawable.button_carrot_disabled);
		addButtonResources(buttonFoodChicken,R.drawable.button_chicken_normal,R.drawable.button_chicken_disabled);
		addButtonResources(buttonFoodWatermelon,R.drawable.button_watermelon_normal,R.drawable.button_watermelon_disabled);
		addButtonResources(buttonInjection,R.drawable.button_syringe_normal,R.drawable.button_syringe_disabled);
		addButtonResources(buttonBook, R.drawable.button_book_normal,R.drawable.button_book_disabled);
		addButtonResources(buttonWash, R.drawable.button_washing_normal, R.drawable.button_washing_disabled);
		addButtonResources(buttonFly, R.drawable.button_fly_normal, R.drawable.button_fly_disabled);
		addButtonResources(buttonClean, R.drawable.button_cleaning_normal, R.drawable.button_cleaning_disabled);
		addButtonResources(buttonDaymode, R.drawable.button_daymode_normal, R.drawable.button_daymode_disabled);
	}
	
	/**
	 * Views that are null or are not DelayedButton instances are skipped without error, so plain
	 * views in the layout need no special handling.
	 */
	private void addButtonResources(View view, int enabled, int disabled)
	{
		if(view != null)
		{
			if(isDelayedButton(view))
			{
				DelayedButton db = (DelayedButton) view;
				db.setResources(enabled, disabled);
			}
		}
	}
	
	private boolean isDelayedButton(View view)
	{
		return view instanceof DelayedButton;
	}
	
	/**
	 * Runs once, from the constructor. The button is shown only when the stored settings say the
	 * dragon is sick, and a sick dragon's button is enabled only after at least one hour has
	 * passed since the last recorded injection.
	 */
	private void initInjectionButton(View injectionView) 
	{
		if(isDelayedButton(buttonInjection))
		{
			DelayedButton delayedInjectionButton = (DelayedButton) buttonInjection;
			delayedInjectionButton.setSyringeMode();
			boolean disease = DPSettDragon.isDragonSick(activity);
			if(disease)
			{
				delayedInjectionButton.setVisibility(View.VISIBLE);
			}
			else
			{
				delayedInjectionButton.setVisibility(View.GONE);
			}
			if(disease)
			{
				//DELAY REPETITON
				long lastInjectionTime = DPSettDragon.getDragonInjectionTime(activity);
				long now = System.currentTimeMillis();
				// 1000*60*60 is 3,600,000 ms, which fits in int; the subtraction is done in long.
				// Example: an injection 30 minutes ago gives 1,800,000, which is below the limit,
				// so the button is disabled.
				if(now - lastInjectionTime >= 1000*60*60)
				{
					delayedInjectionButton.enable();
				}
				else
				{
					delayedInjectionButton.disable();
				}
			}
		}
	}
	

	
	/**
	 * The background change is wrapped in a BackgroundChanger and posted to the handler, so it
	 * runs later on the handler's looper thread instead of immediately.
	 */
	private void changeViewBackground(View view, int res)
	{
		handler.post(new BackgroundChanger(view, res));
	}
	
	/**
	 * Acts only when the panel is currently visible, so repeated calls are no-ops; any exception
	 * is printed and swallowed so a caller such as the menu click still goes on.
	 */
	public void hideFoods()
	{
		try
		{
			if(viewFoods != null && viewFoods.getVisibility() == View.VISIBLE)
			{
				//FEEDING CONTAINER
				viewFoods.setVisibility(View.GONE);
				// Visibility is set to GONE before the slide animation starts on the panel.
				viewFoods.startAnimation(animHideFoods);
			}
		}
		catch(Exception exc)
		{
			exc.printStackTrace();
		}
	}
	
	/**
	 * For each food, a stock above zero gets the normal drawable and zero or less gets the
	 * disabled one. Example: a burger amount of 0 posts button_burger_disabled. This changes
	 * backgrounds only and does nothing while game is null.
	 */
	public void validateFoods()
	{

		try
		{
			if(game != null)
			{
				if(game.getWatermellonAmount() > 0)
				{
					changeViewBackground(buttonFoodWatermelon, R.drawable.button_watermelon_normal);
				}
				else
				{
					changeViewBackground(buttonFoodWatermelon, R.drawable.button_watermelon_disabled);
				}
				if(game.getBurgerAmount() > 0)
				{
					changeViewBackground(buttonFoodBurger, R.drawable.button_burger_normal);
				}
				else
				{
					changeViewBackground(buttonFoodBurger, R.drawable.button_burger_disabled);
				}
				if(game.getCarrotAmount() > 0)
				{
					changeViewBackground(buttonFoodCarrot, R.drawable.button_carrot_normal);
				}
				else
				{
					changeViewBackground(buttonFoodCarrot, R.drawable.button_carrot_disabled);
				}
				if(game.getSteakAmount() > 0)
				{
					changeViewBackground(buttonFoodSteak, R.drawable.button_steak_normal);
				}
				else
				{
					changeViewBackground(buttonFoodSteak, R.drawable.button_steak_disabled);
				}
				// The chicken button follows getKfcAmount.
				if(game.getKfcAmount() > 0)
				{
					changeViewBackground(buttonFoodChicken, R.drawable.button_chicken_normal);
				}
				else
				{
					changeViewBackground(buttonFoodChicken, R.drawable.button_chicken_disabled);
				}
			}
		}
		catch(Exception exc)
		{
			exc.printStackTrace();
		}
	}
	
	/**
	 * Exposes the injection button so other code can change its visibility or state after
	 * construction.
	 */
	public View getInjectionButton()
	{
		return buttonInjection;
	}

}
