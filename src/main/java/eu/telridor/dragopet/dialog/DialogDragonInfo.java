/*
 * Shows a full-screen translucent dialog whose view flipper holds a menu page and four detail
 * pages: trainer, statistics, dragon parameters and owned items. The constructor builds the views
 * and shows the dialog, so callers only need to construct it. Every button routes through one
 * shared click listener into switchPage. switchPage flips to the page index and fills that page.
 * The trainer and statistics pages are handed to PetTrainer and DragonStats. The parameter and
 * item pages are computed here from the game's dragon and from stored settings and amounts.
 */
package eu.telridor.dragopet.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import eu.telridor.dragopet.Helper;
import eu.telridor.dragopet.activity.DragonPetActivity;
import eu.telridor.dragopet.commons.enums.DragonStadium;
import eu.telridor.dragopet.game.Game;
import eu.telridor.dragopet.game.dragons.Dragon;
import eu.telridor.dragopet.memory.DPSettDragon;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.memory.DPSettGameFast;
import eu.telridor.dragopet.memory.DPUserAmounts;
import eu.telridor.dragopet.memory.DragonMem;
import eu.telridor.dragopet.memory.capsules.DragonParams;
import eu.telridor.dragopet.memory.capsules.DragonStatsData;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dragopet.utilities.PetMath;
import eu.telridor.dragopet.utilities.PetTrainer;
import eu.telridor.dragopet.utilities.stats.DragonStats;
import eu.telridor.dragopet.view.ExViewFlipper;
import eu.telridor.dragopet.xmass.R;

/**
 * 
 * Dialog showing the dragon's parameters and evolution progress, the owned items, the dragon statistics and the pet trainer.
 * 
 */
public class DialogDragonInfo extends Dialog {

	/**
	 * Page constants are passed straight to setDisplayedChild, so each value must match the
	 * position of its child inside the flipper layout.
	 */
	private static final int PAGE_MENU = 0;
	private static final int PAGE_TRAINER = 1;
	private static final int PAGE_STATS = 2;
	private static final int PAGE_PARAMS = 3;
	private static final int PAGE_ITEMS = 4;

	private DragonPetActivity activity;
	private DragonStats dragonStats;

	private ExViewFlipper flipper;

	private ViewGroup layoutPetTrainer;
	private ViewGroup layoutPetStats;

	private ProgressBar barEvolution;
	private View buttonPetTrainer;

	public DialogDragonInfo(DragonPetActivity activity) {
		// requestWindowFeature must run before setContentView, which initDialog calls, or the
		// platform rejects the feature request.
		super(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.activity = activity;
		// initDialog ends with show(), so the dialog is already visible when the constructor
		// returns; dragonStats is created after that and is first read when the statistics page
		// opens.
		initDialog();
		dragonStats = new DragonStats(activity);
	}

	private void initDialog() {
		this.setContentView(R.layout.dialog_dragon_info);
		this.setCancelable(true);
		initComponents();
		this.show();
	}

	private void initComponents() {
		flipper = (ExViewFlipper) findViewById(R.id.dialog_dragon_info_flipper);
		barEvolution = (ProgressBar) findViewById(R.id.progress_bar_evolution);
		final Button buttonBackFromParams = (Button) findViewById(R.id.dialog_dragon_info_params_back_button);
		buttonBackFromParams.setOnClickListener(clickListener);
		final Button buttonBackFromItems = (Button) findViewById(R.id.dialog_dragon_info_items_back_button);
		buttonBackFromItems.setOnClickListener(clickListener);
		final Button buttonBackFromStats = (Button) findViewById(R.id.pet_stats_back_button);
		buttonBackFromStats.setOnClickListener(clickListener);
		final Button buttonBackFromTrainer = (Button) findViewById(R.id.pet_trainer_back_button);
		buttonBackFromTrainer.setOnClickListener(clickListener);
		// The trainer back button is made visible explicitly, whatever visibility the layout gives
		// it.
		buttonBackFromTrainer.setVisibility(View.VISIBLE);
		final Button buttonClose = (Button) findViewById(R.id.dialog_dragon_info_close_button);
		buttonClose.setOnClickListener(clickListener);
		final Button buttonParams = (Button) findViewById(R.id.dialog_dragon_info_params_button);
		buttonParams.setOnClickListener(clickListener);
		final Button buttonItems = (Button) findViewById(R.id.dialog_dragon_info_items_button);
		buttonItems.setOnClickListener(clickListener);
		final Button buttonStats = (Button) findViewById(R.id.open_dragon_stats_button);
		buttonStats.setOnClickListener(clickListener);

		buttonPetTrainer = findViewById(R.id.dialog_dragon_info_pet_trainer_button);
		buttonPetTrainer.setOnClickListener(clickListener);

		layoutPetTrainer = (ViewGroup) findViewById(R.id.pet_trainer_layout);
		layoutPetStats = (ViewGroup) findViewById(R.id.pet_stats_layout);
	}

	/**
	 * Shows the flipper child at childPage and fills it; PAGE_MENU falls to the default branch, so
	 * the menu is only displayed and nothing is recomputed.
	 */
	public void switchPage(int childPage) {
		try {
			// a missing flipper ends up in the catch block below and closes the dialog
			if ((flipper == null && childPage < flipper.getChildCount()) || activity == null || activity.getGame() == null
					|| activity.getGame().getDragon() == null) {
				// Without a game or a dragon, nothing is displayed and the current page stays as
				// it was.
				return;
			}
			flipper.setDisplayedChild(childPage);

			switch (childPage) {
			case PAGE_TRAINER:
				PetTrainer.openPetTrainer(activity, layoutPetTrainer);
				break;
			case PAGE_STATS:
				dragonStats.openDragonStats(layoutPetStats);
				break;
			case PAGE_PARAMS:
				prepareParamsView();
				break;
			case PAGE_ITEMS:
				prepareItemsView();
				break;
			default:
				break;
			}
		} catch (Exception exc) {
			exc.printStackTrace();
			dismiss();
		}
	}

	/**
	 * Reads the dragon's stage, scale and name together with stored generation, evolve factor,
	 * attributes and age. It derives the evolution percentage, weight and height from them and
	 * writes every value into the parameter page's text views.
	 */
	private void prepareParamsView() {
		if (activity == null) {
			return;
		}

		Game game = activity.getGame();

		if (game == null) {
			return;
		}

		Dragon dragon = game.getDragon();

		if (dragon == null) {
			return;
		}

		Context cx = activity.getApplicationContext();
		DragonStatsData dragonStats = DragonMem.getDragonStats(cx);

		int dragonGeneration = dragonStats.getGeneration();
		float evolveFactor = DPSettGameFast.getDragonEvolveFactor(activity.getApplicationContext());
		int evolutionPercent = 0;
		float dragonScale = dragon.getDragonScale();
		String dragonName = dragon.getDragonName();
		String dragonStadium = "";
		float weight = 0;
		float height = 0;

		// Each stage has its own size formula; values are truncated, not rounded, to one decimal
		// by multiplying by 10, casting to int and dividing by 10.
		switch (dragon.getDragonStadium()) {
		case BABY:
			// Baby example: a scale of 0.6 gives weight 315 * 1.0 = 315.0 and height 1.5 * 1.0 =
			// 1.5.
			evolutionPercent = Math.round(PetMath.counterPercent(100, evolveFactor));
			dragonStadium = activity.getString(R.string.baby_dragon);
			weight = ((int) ((((float) 315) * (0.4f + dragonScale)) * 10)) / 10f;
			height = ((int) ((1.5f * (0.4f + dragonScale)) * 10)) / 10f;
			break;
		case TEEN:
			evolutionPercent = Math.round(PetMath.counterPercent(100, evolveFactor));
			dragonStadium = activity.getString(R.string.teen_dragon);
			// Teen example: a scale of 1.5 gives weight 756.0 and height 3.6.
			weight = ((int) ((((float) 504) * dragonScale) * 10)) / 10f;
			height = ((int) ((2.4f * dragonScale) * 10)) / 10f;
			break;
		case ADULT:
			// The adult stage passes 1000 instead of 100 as the first argument to counterPercent.
			evolutionPercent = Math.round(PetMath.counterPercent(1000, evolveFactor));
			dragonStadium = activity.getString(R.string.adult_dragon);
			// Adult example: a scale of 2.7 gives betterScale 3.3, so the offset term is 1.6;
			// weight comes out at about 4499.2 and height at 4.32 + 9.6 = 13.92, cut to 13.9.
			float betterScale = 5.5f * dragonScale / 4.5f;
			weight = 907.19995f + ((betterScale - 2.2f) + 0.5f) * 2245.0f;
			weight = ((int) (weight * 10)) / 10f; // cut one fractional digit
			height = 4.32f + ((betterScale - 2.2f) + 0.5f) * 6.0f;
			height = ((int) (height * 10)) / 10f; // cut one fractional digit
			break;

		// Any other stage is shown exactly like a baby.
		default:
			evolutionPercent = Math.round(PetMath.counterPercent(100, evolveFactor));
			dragonStadium = activity.getString(R.string.baby_dragon);
			weight = ((int) ((((float) 315) * (0.4f + dragonScale)) * 10)) / 10f;
			height = ((int) ((1.5f * (0.4f + dragonScale)) * 10)) / 10f;
			break;
		}

		// The evolution bar always uses a 0 to 100 range, whichever base went into counterPercent.
		barEvolution.setMax(100);
		barEvolution.setProgress(evolutionPercent);
		DragonParams da = DPSettDragon.getDragonAttributes(activity);
		float hungerPercentage = getPercentage(da.hunger);
		float disciplinePercentage = getPercentage(da.discipline);
		float happinessrPercentage = getPercentage(da.happiness);
		float hygienePercentage = getPercentage(da.hygiene);

		// Age is the time elapsed since the stored dragon age timestamp.
		long miliAge = System.currentTimeMillis() - DPSettGame.getDragonAge(activity.getApplicationContext());

		String age = prepareAgeString(miliAge);
		((TextView) findViewById(R.id.dialog_dragon_info_params_name_text)).setText(dragonName + "");
		((TextView) findViewById(R.id.dialog_dragon_info_params_generation_text)).setText(dragonGeneration + "");
		((TextView) findViewById(R.id.dialog_dragon_info_params_stadium_text)).setText(dragonStadium + "");
		((TextView) findViewById(R.id.dialog_dragon_info_params_age_text)).setText(age + "");
		((TextView) findViewById(R.id.dialog_dragon_info_params_weight_text)).setText(weight + " " + activity.getString(R.string.weight_metrics));
		((TextView) findViewById(R.id.dialog_dragon_info_params_height_text)).setText(height + " " + activity.getString(R.string.height_metrics));
		((TextView) findViewById(R.id.dialog_dragon_info_params_hunger_text)).setText(hungerPercentage + "%");
		((TextView) findViewById(R.id.dialog_dragon_info_params_discipline_text)).setText(disciplinePercentage + "%");
		((TextView) findViewById(R.id.dialog_dragon_info_params_happiness_text)).setText(happinessrPercentage + "%");
		((TextView) findViewById(R.id.dialog_dragon_info_params_hygiene_text)).setText(hygienePercentage + "%");
	}

	/**
	 * Fills the item page with the stored food counts and the wallet; unlike prepareParamsView, it
	 * does no null checks of its own.
	 */
	private void prepareItemsView() {
		int steaksCounter = DPUserAmounts.getFoodSteak(activity);
		int burgerCounter = DPUserAmounts.getFoodBurger(activity);
		int carrotsCounter = DPUserAmounts.getFoodCarrot(activity);
		int watermellonCounter = DPUserAmounts.getFoodWatermellon(activity);
		int kfcCounter = DPUserAmounts.getFoodKfc(activity);

		((TextView) findViewById(R.id.dialog_dragon_info_items_steaks_text)).setText(steaksCounter + "");
		((TextView) findViewById(R.id.dialog_dragon_info_items_carrots_text)).setText(carrotsCounter + "");
		((TextView) findViewById(R.id.dialog_dragon_info_items_burgers_text)).setText(burgerCounter + "");
		((TextView) findViewById(R.id.dialog_dragon_info_items_watermellons_text)).setText(watermellonCounter + "");
		((TextView) findViewById(R.id.dialog_dragon_info_items_chicken_wing_text)).setText(kfcCounter + "");

		final ViewGroup gold = (ViewGroup) findViewById(R.id.wallet_layout);
		// A new DPWallet is built over the wallet layout each time this page opens, and no
		// reference to it is kept.
		new DPWallet(activity, gold);

	}

	/**
	 * Splits milliseconds into days, hours, minutes and seconds, keeping the remainder at each
	 * step. For example, 90061000 ms gives 1 day, 1 hour, 1 minute and 1 second. A timestamp later
	 * than now makes the parts zero or negative.
	 */
	private String prepareAgeString(long miliAge) {
		int days = (int) (miliAge / 86400000f);
		miliAge = miliAge % 86400000L;
		int hours = (int) (miliAge / 3600000f);
		miliAge = miliAge % 3600000L;
		int minutes = (int) (miliAge / 60000f);
		miliAge = miliAge % 60000L;
		int seconds = (int) (miliAge / 1000f);
		// TODO: Not good for translation. Needs better solution!
		String ageString = "" + days + activity.getString(R.string.days) + " " + hours + activity.getString(R.string.hours) + " " + minutes
				+ activity.getString(R.string.minutes) + " " + seconds + activity.getString(R.string.seconds);
		return ageString;
	}

	/**
	 * Treats 200 as 100% and truncates to one decimal: an attribute of 150 gives 75.0, and 37
	 * gives 185 / 10 = 18.5.
	 */
	private float getPercentage(int attribute) {
		int attribInt = (int) ((((float) attribute) / 200f) * 1000f);
		float attribFloat = ((float) attribInt) / 10f;
		return attribFloat;
	}

	/**
	 * This field initializer runs before the constructor body, so the listener already exists when
	 * initComponents attaches it to the buttons.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// All four back buttons return to the menu page; the close button dismisses the
			// dialog.
			switch (view.getId()) {
			case R.id.dialog_dragon_info_close_button:
				dismiss();
				break;
			case R.id.dialog_dragon_info_params_button:
				switchPage(PAGE_PARAMS);
				break;
			case R.id.dialog_dragon_info_items_button:
				switchPage(PAGE_ITEMS);
				break;
			case R.id.dialog_dragon_info_params_back_button:
				switchPage(PAGE_MENU);
				break;
			case R.id.dialog_dragon_info_items_back_button:
				switchPage(PAGE_MENU);
				break;
			case R.id.dialog_dragon_info_pet_trainer_button:
				switchPage(PAGE_TRAINER);
				break;
			case R.id.pet_trainer_back_button:
				switchPage(PAGE_MENU);
				break;
			case R.id.open_dragon_stats_button:
				switchPage(PAGE_STATS);
				break;
			case R.id.pet_stats_back_button:
				switchPage(PAGE_MENU);
				break;
			default:
				break;
			}

			// Vibration errors are caught here so that the button sound below still plays.
			if (activity != null) {
				try {
					activity.getVibrator().vibrate(18);
				} catch (Exception exc) {
					exc.printStackTrace();
				}
			}
			// Runs after every click, including clicks on ids the switch does not handle.
			Helper.playButtonFeedback();
		}
	};
}
