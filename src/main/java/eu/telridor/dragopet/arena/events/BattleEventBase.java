/*
 * Implements a tournament whose progress is kept in a SharedPreferences file named by the
 * subclass: the wave number, an over flag and a defeated flag for each of four opponents.
 * Subclasses fill the description and reward lists and supply the file name, the keys and the wave
 * limit. setDefeated stores a defeat and calls validateWave. When all four flags are set, the
 * event either ends at the limit or moves to the next wave with the flags cleared, and the
 * finished wave's reward is claimed and shown in a dialog. update reloads the file and copies the
 * flags into the short descriptions.
 */
package eu.telridor.dragopet.arena.events;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import eu.telridor.dragopet.DpDebug;
import eu.telridor.dragopet.arena.events.descriptions.FullDragonDescription;
import eu.telridor.dragopet.arena.events.descriptions.ShortDragonDescription;
import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.dragopet.utilities.GsonUtils;
import eu.telridor.dragopet.xmass.R;

import java.util.ArrayList;

/**
 * Specifies the format of any tournament.
 */
@SuppressLint("InlinedApi")
public abstract class BattleEventBase implements BattleEvent {

	/**
	 * Indexed by opponent number 0 to 3; update and the wave logic expect at least four entries.
	 */
	protected final ArrayList<ShortDragonDescription> shortDescriptions = new ArrayList<ShortDragonDescription>();
	/**
	 * Indexed by the same opponent numbers as shortDescriptions.
	 */
	protected final ArrayList<FullDragonDescription> fullDescriptions = new ArrayList<FullDragonDescription>();
	/**
	 * Index n - 1 holds the reward for wave n.
	 */
	protected final ArrayList<BattleReward> rewards = new ArrayList<BattleReward>();
	/**
	 * Replaced in update, so it can point at a new SharedPreferences object after construction.
	 */
	protected SharedPreferences preferences;
	
	/**
	 * Init tournament descriptions (short and full) and prizes.
	 */
	public BattleEventBase(Activity activity) {
		// On SDK 11 and later, multi-process mode makes Android check the file again for changes
		// written by other processes; older versions use private mode.
		preferences = activity.getSharedPreferences(getPath(), DpDebug.SDK_VERSION >= 11 ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
		// These run inside the superclass constructor, before the subclass's field initialisers,
		// so they must not rely on subclass fields.
		initShortDragonDescriptions(activity);
		initFullDragonDescriptions(activity);
		initBattlePrizes(activity);
	}

	@Override
	public void update(Activity activity) {
		// The preferences are fetched again so that values saved elsewhere are seen before the
		// flags are copied.
		preferences = activity.getSharedPreferences(getPath(), DpDebug.SDK_VERSION >= 11 ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
		// Throws IndexOutOfBoundsException if fewer than four short descriptions were initialised.
		shortDescriptions.get(0).setDefeated(
				preferences.getBoolean(getKeyOpntNr0(), false));
		shortDescriptions.get(1).setDefeated(
				preferences.getBoolean(getKeyOpntNr1(), false));
		shortDescriptions.get(2).setDefeated(
				preferences.getBoolean(getKeyOpntNr2(), false));
		shortDescriptions.get(3).setDefeated(
				preferences.getBoolean(getKeyOpntNr3(), false));
	}

	@Override
	public void makeOver() {
		Editor editor = this.preferences.edit();
		// Only the over flag is written; the wave number and opponent flags keep their values.
		editor.putBoolean(getKeyIsOver(), true);
		editor.commit();
	}

	@Override
	public boolean isOver() {
		return this.preferences.getBoolean(getKeyIsOver(), false);
	}

	@Override
	public void reset() {
		Editor editor = this.preferences.edit();
		// Back to wave 1 with no opponent defeated and the event running again.
		editor.putInt(getKeyWaveNr(), 1);
		editor.putBoolean(getKeyOpntNr0(), false);
		editor.putBoolean(getKeyOpntNr1(), false);
		editor.putBoolean(getKeyOpntNr2(), false);
		editor.putBoolean(getKeyOpntNr3(), false);
		editor.putBoolean(getKeyIsOver(), false);
		editor.commit();
	}

	@Override
	public BattleReward getBattleReward(int waveNr) {
		// Waves count from 1, so wave 1 reads index 0; wave 0, or a wave past the list size,
		// throws IndexOutOfBoundsException.
		return this.rewards.get(waveNr - 1);
	}

	@Override
	public ArrayList<ShortDragonDescription> getShortDragonDescriptions() {
		// Returns the live list, so callers see the same objects that update and setDefeated
		// change.
		return this.shortDescriptions;
	}

	@Override
	public ShortDragonDescription getShortDragonDescription(int opponentNr) {
		return this.shortDescriptions.get(opponentNr);
	}

	@Override
	public FullDragonDescription getFullDragonDescription(int opponentNr) {
		return this.fullDescriptions.get(opponentNr);
	}

	@Override
	public int getCurrentWaveNr() {
		// Returns 1 when no wave has been stored yet.
		return preferences.getInt(getKeyWaveNr(), 1);
	}

	@Override
	public ArrayList<BattleReward> getRewards() {
		return this.rewards;
	}

	@Override
	public void setDefeated(Activity activity, int opponentNr) {
		ShortDragonDescription description = this.shortDescriptions.get(opponentNr);
		// The in-memory flag is set along with the stored one, so the list is current without a
		// call to update.
		description.setDefeated(true);

		Editor editor = preferences.edit();
		// getOpntKey maps any number other than 1, 2 or 3 to opponent 0's key.
		editor.putBoolean(getOpntKey(opponentNr), true);
		editor.commit();
		// Runs after commit, so validateWave reads the flag that was just written.
		validateWave(activity);
	}

	@Override
	public void validateWave(Activity activity) {
		// Once the event is over, further defeats neither move the wave on nor grant rewards.
		if (isOver()) {
			return;
		}

		boolean opnt0 = preferences.getBoolean(getKeyOpntNr0(), false);
		boolean opnt1 = preferences.getBoolean(getKeyOpntNr1(), false);
		boolean opnt2 = preferences.getBoolean(getKeyOpntNr2(), false);
		boolean opnt3 = preferences.getBoolean(getKeyOpntNr3(), false);

		// Example: on wave 2 with a limit of 3, the fourth defeat stores wave 3 with all flags
		// cleared and grants reward index 1. On wave 3 the event is marked over and the flags stay
		// set.
		if (opnt0 && opnt1 && opnt2 && opnt3) {
			int currentWaveNr = getCurrentWaveNr();
			if (currentWaveNr == getWaveLimit()) {
				makeOver();				
			} else {
				changeWave(activity, currentWaveNr);
			}			
			// currentWaveNr was read before changeWave ran, so the reward and the dialog refer to
			// the wave just completed, not the new one.
			grantReward(activity, currentWaveNr);
		}
	}

	private void changeWave(Activity activity, int currentWaveNr) {
		Editor editor = preferences.edit();
		// Clearing the four flags lets the next wave's defeats be counted from none.
		editor.putInt(getKeyWaveNr(), currentWaveNr + 1);
		editor.putBoolean(getKeyOpntNr0(), false);
		editor.putBoolean(getKeyOpntNr1(), false);
		editor.putBoolean(getKeyOpntNr2(), false);
		editor.putBoolean(getKeyOpntNr3(), false);
		editor.commit();
	}

	protected void grantReward(Activity activity, int currentWaveNr) {
		BattleReward battlePrize = this.getBattleReward(currentWaveNr);
		if (battlePrize == null) {
			DpDebug.printError("BattleReward is null !");
		}

		// The prize is applied before the dialog shows it.
		battlePrize.claim(activity);
		openGrantRewardDialog(activity, battlePrize, currentWaveNr);
	}

	/**
	 * Shows the reward granted for a completed wave in a dialog.
	 */
	protected void openGrantRewardDialog(Activity activity, BattleReward battlePrize, int currentWaveNr) {
		// A full-screen translucent dialog that neither the back key nor a touch outside can
		// close; only the OK button dismisses it.
		final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.setContentView(R.layout.arena_grant_prize_dialog);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

		dialog.findViewById(R.id.ok_button).setOnClickListener( new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

		TextView amount = (TextView) dialog.findViewById(R.id.amount);
		TextView title = (TextView) dialog.findViewById(R.id.title);
		ImageView image = (ImageView) dialog.findViewById(R.id.image);

		// The wave number fills the format argument of the wave_nr_completed string.
		title.setText(activity.getString(R.string.wave_nr_completed, currentWaveNr));
		amount.setText(" x " + DPUtil.formatNumber(battlePrize.getAmount()));
		image.setBackgroundResource(battlePrize.getImageResId());
		dialog.show();
	}

	@Override
	public JsonElement getEventStateAsJson() {
		// Stores the wave number and the four opponent flags under their preference keys; the over
		// flag is not included.
		JsonObject obj = new JsonObject();
		obj.addProperty(getKeyWaveNr(), getCurrentWaveNr());
		obj.addProperty(getKeyOpntNr0(), preferences.getBoolean(getKeyOpntNr0(), false));
		obj.addProperty(getKeyOpntNr1(), preferences.getBoolean(getKeyOpntNr1(), false));
		obj.addProperty(getKeyOpntNr2(), preferences.getBoolean(getKeyOpntNr2(), false));
		obj.addProperty(getKeyOpntNr3(), preferences.getBoolean(getKeyOpntNr3(), false));
		return obj;
	}

	@Override
	public void restoreEventStateFromJson(JsonElement obj) {
		// getEventStateAsJson names its properties with the same preference keys this class reads,
		// so its output is in the form this expects.
		GsonUtils.writeToPreferences(preferences, obj);
	}

	/*
	 * Abstract methods implemented by descendant classes.
	 */

	protected abstract void initShortDragonDescriptions(Activity activity);

	protected abstract void initFullDragonDescriptions(Activity activity);

	protected abstract void initBattlePrizes(Activity activity);

	/**
	 * validateWave marks the event over when a wave equal to this number is completed.
	 */
	protected abstract int getWaveLimit();

	/**
	 * Name of the SharedPreferences file, opened in the constructor and again in update.
	 */
	protected abstract String getPath();

	/**
	 * Keys for the defeated flags of opponents 0 to 3, used together with getOpntKey.
	 */
	protected abstract String getKeyOpntNr0();

	protected abstract String getKeyOpntNr1();

	protected abstract String getKeyOpntNr2();

	protected abstract String getKeyOpntNr3();

	/**
	 * getKeyWaveNr and getKeyIsOver name the stored wave number and the over flag.
	 */
	protected abstract String getKeyWaveNr();

	protected abstract String getKeyIsOver();

	/* Private methods */

	private String getOpntKey(int opponentNr) {
		String key;
		switch (opponentNr) {
		case 1:
			key = getKeyOpntNr1();
			break;
		case 2:
			key = getKeyOpntNr2();
			break;
		case 3:
			key = getKeyOpntNr3();
			break;
		default:
			key = getKeyOpntNr0();
		}
		return key;
	}

}
