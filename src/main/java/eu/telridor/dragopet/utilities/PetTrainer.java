/*
 * Keeps a saved trainer level and point balance in MultiPref, turns earned points into level-ups,
 * and shows this state in Android views. update shows a points toast, then updatePetTrainer adds
 * the points to the stored balance. Reaching the current level's limit moves to a higher level
 * with the leftover points, opens a level-up dialog and checks an achievement on a background
 * thread. fillLayout reads the same stored level and points to fill a progress view, including
 * three bonuses that grow with level and are capped. restorePetTrainer seeds a starting level
 * once, from the dragon's age.
 */
package eu.telridor.dragopet.utilities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import eu.telridor.dragopet.achievements.Unlocker;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.dutils.pref.MultiPref;
import eu.telridor.thirdparties.analytics.Analytics;
import eu.telridor.thirdparties.analytics.events.TrainerEvent;

public class PetTrainer {

	// change these values to change calculations
	private static final float INF_EVOLUTION_FACTOR = 1.25f;
	private static final float INF_FOOD_FACTOR = 1.5f;
	private static final float INF_UPGRADES_FACTOR = 1.25f;
	/**
	 * A level's point limit is LEVEL_BASE × level × LEVEL_FACTOR, which is 675 per level, with 600
	 * used when that is zero.
	 */
	private static final float LEVEL_FACTOR = 1.125f;
	private static final int LEVEL_BASE = 600;

	/**
	 * Caps, in percent, for the three bonuses. Each bonus is level × its factor once the level
	 * reaches the matching minimum below.
	 */
	private static final float INF_EVOLUTION_FACTOR_MAX = 50;
	private static final float INF_FOOD_FACTOR_MAX = 50;
	private static final float INF_UPGRADES_FACTOR_MAX = 50;

	private static final int INF_EVOLUTION_MIN = 2;
	private static final int INF_FOOD_MIN = 3;
	private static final int INF_UPGRADES_MIN = 5;

	/**
	 * The store name and keys passed to MultiPref for the points, the level and the one-time
	 * restore flag. Values already saved stay under the old names if these change.
	 */
	private static final String PATH = "55pt22dp00xx15";
	private static final String KEY_POINTS = "55pt11ps11xx22";
	private static final String KEY_LEVEL = "55lvl22pt33xx11";
	private static final String KEY_RESTORE = "55re66sto77re";

	/*
	 *
	 * Main actions
	 */

	public static int provideScore(Context context) {

		long pointsLvl = getPoints(context);
		int level = getLevel(context);
		int totalPoints = 0;

		// Sums every limit from level 0 through the current level, then adds the balance. At level
		// 2 this is 600 + 675 + 1350 = 2625 plus points.
		for (int i = 0; i <= level; i++) {

			totalPoints += getLevelLimit(i);
		}

		return (int) pointsLvl + totalPoints;
	}

	/**
	 * Synchronized on the class, so concurrent updates do not interleave the read-add-write of the
	 * stored balance.
	 */
	public synchronized static void update(final Activity activity, long points) {
		update(activity, points, true);
	}

	public synchronized static void update(final Activity activity, long points, boolean withNotification) {

		if (withNotification) {
			sendToast(activity, DPUtil.formatNumber(points));
		}
		updatePetTrainer(activity, points);
	}

	private synchronized static void updatePetTrainer(Activity activity, long points) {

		final long pointsAlreadyCollected = getPoints(activity);
		final int level = getLevel(activity);
		long allPoints = pointsAlreadyCollected + points;
		int limit = getLevelLimit(level);

		// A level-up happens when the balance plus the new points reaches the current limit.
		// Otherwise the sum is stored as the new balance.
		if (allPoints >= limit) {

			Level levelNew = findNewLevel(allPoints, level, limit);

			// Level and leftover points are saved before any UI runs. The dialog and the
			// achievement check are each caught on their own, so a failure in either does not lose
			// the update.
			setLevel(activity, levelNew.getLevel());
			setPoints(activity, levelNew.getPoints());

			try {
				openNewLevelDialog(activity, levelNew.getLevel(), level);
			} catch (Exception exc) {
				exc.printStackTrace();
			}

			try {
				validateAchievement(activity, levelNew.getLevel());
			} catch (Exception exc) {
				exc.printStackTrace();
			}
		} else {

			// addPoints overwrites the stored value, so the sum allPoints is passed, not the new
			// points alone.
			PetTrainer.addPoints(activity, allPoints);
		}
	}

	/**
	 * Runs the achievement check on a new thread with its own Looper, so code there that needs a
	 * message queue can work. Looper.loop keeps that thread alive until its looper is quit.
	 */
	private static void validateAchievement(final Activity activity, final int level) {

		try {
			new Thread(new Runnable() {

				@Override
				public void run() {

					try {
						Looper.prepare();

						Unlocker.validatePetTrainerLevel(activity, level);

						Looper.loop();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	/**
	 * Shows the text in a custom short toast at the bottom right. Any failure, such as a missing
	 * view, is printed and ignored.
	 */
	public static void sendToast(Activity activity, String points) {

		try {
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View dialogView = inflater.inflate(R.layout.pet_trainer_points, null);
			TextView petTrainerLevelMessage = (TextView) dialogView.findViewById(R.id.pet_trainer_points);
			petTrainerLevelMessage.setText(points);

			Toast toast = new Toast(activity);

			toast.setView(dialogView);

			toast.setDuration(Toast.LENGTH_SHORT);
	        toast.setGravity(Gravity.BOTTOM | Gravity.RIGHT, 0, 0);

			toast.show();
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	/**
	 * Shows a full-screen translucent dialog, fills the new and previous level texts, and records
	 * an analytics event whose failure is ignored. Other exceptions reach the caller, which
	 * catches them.
	 */
	private static void openNewLevelDialog(final Activity activity, int levelNew, int levelPrevious) {

		final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.setContentView(R.layout.pet_trainer_levelup);
		dialog.setCancelable(true);
		dialog.getWindow().getAttributes().windowAnimations = R.style.BounceDialogAnimation;

		dialog.show();

		Button yesButton = (Button) dialog.findViewById(R.id.pet_trainer_levelup_ok_button);

		yesButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		TextView petTrainerLevelMessage = (TextView) dialog.findViewById(R.id.pet_trainer_levelup_message);
		petTrainerLevelMessage.setText(activity.getString(R.string.pet_trainer_level_new, levelNew));

		TextView petTrainerLevelPrevious = (TextView) dialog.findViewById(R.id.pet_trainer_from_level_message);
		petTrainerLevelPrevious.setText(activity.getString(R.string.pet_trainer_from_level, levelPrevious));

		try {
			Analytics.registerEvent(new TrainerEvent(levelNew));
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	public static void openPetTrainer(Activity activity, ViewGroup layout) {

		try {
			fillLayout(activity, layout);
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	public static void openPetTrainerDialog(Activity activity) {

		try {
			Dialog dialog = new Dialog(activity);
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			// setContentView has to come before the lookup of pet_trainer_layout below, or the
			// lookup finds nothing.
			dialog.setContentView(R.layout.pet_trainer);
			dialog.setCancelable(true);

			dialog.show();

			ViewGroup layout = (ViewGroup) dialog.findViewById(R.id.pet_trainer_layout);

			fillLayout(activity, layout);
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	/**
	 * The progress bar runs from 0 to the current level's limit, e.g. 300 of 1350 at level 2. Each
	 * bonus helper also toggles its lock image.
	 */
	private static void fillLayout(Activity activity, ViewGroup layout) {

		int level = getLevel(activity);
		int levelLimit = getLevelLimit(level);
		long points = getPoints(activity);

		TextView petTrainerLevel = (TextView) layout.findViewById(R.id.pet_trainer_level);
		petTrainerLevel.setText(String.valueOf(level));

		String expMinMax = activity.getString(R.string.value_min_max, points, levelLimit);

		TextView petTrainerPoints = (TextView) layout.findViewById(R.id.pet_trainer_points_current);
		petTrainerPoints.setText(expMinMax);

		ProgressBar progressBar = (ProgressBar) layout.findViewById(R.id.progress_bar_pet_trainer);
		progressBar.setMax(levelLimit);
		progressBar.setProgress((int) points);

		String infEvolution = getInfluenceEvolution(activity, level, layout);
		TextView petTrainerInfluenceEvolution = (TextView) layout.findViewById(R.id.pet_trainer_influence_evolution);
		petTrainerInfluenceEvolution.setText(infEvolution);

		String infFood = getInfluenceFood(activity, level, layout);
		TextView petTrainerInfluenceFood = (TextView) layout.findViewById(R.id.pet_trainer_influence_discount_food);
		petTrainerInfluenceFood.setText(infFood);

		String infUpgrades = getInfluenceUpgrades(activity, level, layout);
		TextView petTrainerInfluenceUpgrades = (TextView) layout
				.findViewById(R.id.pet_trainer_influence_discount_upgrades);
		petTrainerInfluenceUpgrades.setText(infUpgrades);
	}

	/*
	 * End of main actions
	 */

	private static void addPoints(Context context, long points) {

		MultiPref.saveLong(context, getPath(), getPointsKey(), points);
	}

	/**
	 * Subtracts the current level's cost from the balance, then keeps paying each next level's
	 * cost while enough remains. A cost of zero or less falls back to limit. Example: level 2 with
	 * 1500 points gives 1500 - 1350 = 150; the next cost, 3 × 675 = 2025, is too much, so the
	 * result is level 3 with 150.
	 */
	private static Level findNewLevel(long points, int level, long limit) {

		long d = (long) (level * LEVEL_BASE * LEVEL_FACTOR);

		// Level 0 gives a cost of 0 here, so the passed limit (600) is used instead.
		if (d <= 0) {
			d = limit;
		}

		long leftPoints = points - d;

		if (leftPoints < 0) {
			leftPoints = 0;
		}

		int l = level + 1;

		d = (long) (l * LEVEL_BASE * LEVEL_FACTOR);

		if (d <= 0) {
			d = limit;
		}

		while (leftPoints >= d) {

			leftPoints -= d;

			l++;

			d = (long) (l * LEVEL_BASE * LEVEL_FACTOR);

			if (d <= 0) {
				d = limit;
			}
		}

		return new Level(l, leftPoints);
	}

	/**
	 * The bonus as a number: 0 below level 2, otherwise 1.25 per level capped at 50. For example,
	 * level 2 gives 2.5 and level 40 or more gives 50.
	 */
	public static float getInfluenceEvolution(int level) {

		float influence = 0;

		if (PetTrainer.INF_EVOLUTION_MIN <= level) {

			influence = level * PetTrainer.INF_EVOLUTION_FACTOR;

			if (influence > INF_EVOLUTION_FACTOR_MAX) {
				influence = INF_EVOLUTION_FACTOR_MAX;
			}
		}

		return influence;
	}

	/**
	 * The same sum as getInfluenceEvolution(int), as text with a percent sign, e.g. "2.5%". Below
	 * the minimum level it shows the lock and returns "0.0%". The food and upgrade versions below
	 * work the same way.
	 */
	private static String getInfluenceEvolution(Context context, int level, ViewGroup layout) {

		String influence = "";

		ImageView lockImageView = (ImageView) layout.findViewById(R.id.pet_trainer_influence_evolution_image);

		TextView evolutionTextView = (TextView) layout.findViewById(R.id.pet_trainer_influence_evolution);

		if (INF_EVOLUTION_MIN > level) {

			showLock(context, lockImageView, evolutionTextView, INF_EVOLUTION_MIN);

			influence = "0.0%";
		} else {

			hideLock(lockImageView, evolutionTextView);

			float value = level * PetTrainer.INF_EVOLUTION_FACTOR;

			if (value > INF_EVOLUTION_FACTOR_MAX) {
				value = INF_EVOLUTION_FACTOR_MAX;
			}

			influence = value + "%";
		}

		return influence;
	}

	/**
	 * 0 below level 3, otherwise 1.5 per level, capped at 50 from level 34 (34 × 1.5 = 51).
	 */
	public static float getInfluenceFood(int level) {

		float influence;

		if (level < PetTrainer.INF_FOOD_MIN) {

			influence = 0;
		} else {

			influence = level * PetTrainer.INF_FOOD_FACTOR;

			if (influence > INF_FOOD_FACTOR_MAX) {
				influence = INF_FOOD_FACTOR_MAX;
			}
		}

		return influence;
	}

	private static String getInfluenceFood(Context context, int level, ViewGroup layout) {

		String influence;

		ImageView lockImageView = (ImageView) layout.findViewById(R.id.pet_trainer_influence_discount_food_image);

		TextView foodTextView = (TextView) layout.findViewById(R.id.pet_trainer_influence_discount_food);

		if (level < PetTrainer.INF_FOOD_MIN) {

			showLock(context, lockImageView, foodTextView, INF_FOOD_MIN);
			influence = "0.0%";
		} else {

			hideLock(lockImageView, foodTextView);

			float value = level * PetTrainer.INF_FOOD_FACTOR;

			if (value > INF_FOOD_FACTOR_MAX) {
				value = INF_FOOD_FACTOR_MAX;
			}

			influence = value + "%";
		}

		return influence;
	}

	/**
	 * 0 below level 5, otherwise 1.25 per level, e.g. 6.25 at level 5, capped at 50 from level 40.
	 */
	public static float getInfluenceUpgrades(int level) {

		float influence = 0;

		if (PetTrainer.INF_UPGRADES_MIN <= level) {

			influence = level * PetTrainer.INF_UPGRADES_FACTOR;

			if (influence > INF_UPGRADES_FACTOR_MAX) {
				influence = INF_UPGRADES_FACTOR_MAX;
			}
		}

		return influence;
	}

	private static String getInfluenceUpgrades(Context context, int level, ViewGroup layout) {

		String influence = null;

		ImageView lockImageView = (ImageView) layout.findViewById(R.id.pet_trainer_influence_discount_upgrades_image);

		TextView upgradesTextView = (TextView) layout.findViewById(R.id.pet_trainer_influence_discount_upgrades);

		if (level < PetTrainer.INF_UPGRADES_MIN) {

			showLock(context, lockImageView, upgradesTextView, INF_UPGRADES_MIN);
			influence = "0.0%";
		} else {

			hideLock(lockImageView, upgradesTextView);

			float value = level * PetTrainer.INF_UPGRADES_FACTOR;

			if (value > INF_UPGRADES_FACTOR_MAX) {
				value = INF_UPGRADES_FACTOR_MAX;
			}

			influence = value + "%";
		}

		return influence;
	}

	private static void hideLock(ImageView lockImageView, TextView influenceTextView) {

		lockImageView.setVisibility(View.GONE);
		influenceTextView.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the bonus text and shows a lock whose click toasts the level needed. hideLock undoes
	 * both visibility changes but leaves this click listener in place.
	 */
	private static void showLock(final Context context, ImageView lockImageView, TextView influenceTextView,
			final int minLevel) {

		lockImageView.setVisibility(View.VISIBLE);
		lockImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String lockMessage = context.getString(R.string.pet_trainer_required, minLevel);

				Toast.makeText(context, lockMessage, Toast.LENGTH_SHORT).show();
			}
		});
		influenceTextView.setVisibility(View.GONE);
	}

	/*
	 *
	 * Getters and setters
	 */

	public static void setPoints(Context context, long points) {

		MultiPref.saveLong(context, getPath(), getPointsKey(), points);
	}

	public static void setLevel(Context context, int level) {

		MultiPref.saveInt(context, getPath(), getLevelKey(), level);
	}

	/*
	 * Getters
	 */

	public static long getPoints(Context context) {

		// Both reads default to 0 when nothing is stored, so a new player starts at level 0 with
		// limit 600.
		return MultiPref.readLong(context, getPath(), getPointsKey(), 0);
	}

	public static int getLevel(Context context) {

		return MultiPref.readInt(context, getPath(), getLevelKey(), 0);
	}

	/**
	 * Rounded 600 × level × 1.125. A result of zero or less becomes 600, so level 0 gives 600,
	 * level 1 gives 675 and level 2 gives 1350.
	 */
	public static int getLevelLimit(int level) {

		int value = Math.round(LEVEL_BASE * level * LEVEL_FACTOR);

		if (value <= 0) {
			value = LEVEL_BASE;
		}

		return value;
	}

	/*
	 * End Getters and setters
	 */

	public static String getPath() {

		return PATH;
	}

	private static String getPointsKey() {

		return KEY_POINTS;
	}

	private static String getLevelKey() {

		return KEY_LEVEL;
	}

	private static String getRestoreKey() {

		return KEY_RESTORE;
	}

	public static boolean isRestored(Context context) {

		return MultiPref.readBoolean(context, getPath(), getRestoreKey(), false);
	}

	public static void restorePetTrainer(Context context, boolean existDragon) {

		// Runs at most once. The flag is saved before anything else, so a call with no dragon also
		// uses up the restore.
		if (!isRestored(context)) {

			MultiPref.saveBoolean(context, getPath(), getRestoreKey(), true);

			if (existDragon) {

				// dragon age in milliseconds converted to days
				int ageInDays = Math.round(DPSettGame.getDragonAge(context) / 86400000L);

				// Maps age to a starting level, e.g. 15 days falls in 10–19 and gives level 3, and
				// 300 days or more gives 8.
				if (ageInDays < 3) {

					setRestoredData(context, 1);
				} else if (ageInDays < 10) {

					setRestoredData(context, 2);
				} else if (ageInDays < 20) {

					setRestoredData(context, 3);
				} else if (ageInDays < 40) {

					setRestoredData(context, 4);
				} else if (ageInDays < 100) {

					setRestoredData(context, 5);
				} else if (ageInDays < 200) {

					setRestoredData(context, 6);
				} else if (ageInDays < 300) {

					setRestoredData(context, 7);
				} else {

					setRestoredData(context, 8);
				}
			}
		}
	}

	private static void setRestoredData(Context context, int level) {

		PetTrainer.setLevel(context, level);

		long points = getRandomLevelPoints(level);
		PetTrainer.setPoints(context, points);
	}

	/**
	 * A random balance from 0 up to 90% of the level's limit, e.g. 0 to 1822 at level 3 (limit
	 * 2025). A restored player therefore starts below the level-up point.
	 */
	private static long getRandomLevelPoints(int level) {

		return Math.round(Math.random() * getLevelLimit(level) * 0.90f);
	}
}
