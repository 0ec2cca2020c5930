/*
 * Keeps a dragon's level, experience, unspent stat points and three stat values in a
 * SharedPreferences file, and runs the level-up, stats and help dialogs built on them. Experience
 * comes in through update, which can first show a toast. It then adds the gain to the stored level
 * and remainder, grants one point for each level gained, opens a level-up dialog and starts an
 * achievement check on a new thread. The stats screen, shown as a dialog or filled into a given
 * layout, reads the stored values and lets the player spend points with the plus buttons. Every
 * read goes through the preferences field, which updateMem reloads, and getAsJson and
 * restoreFromJson copy the same keys to and from JSON.
 */
package eu.telridor.dragopet.utilities.stats;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import eu.telridor.dragopet.DpDebug;
import eu.telridor.dragopet.Helper;
import eu.telridor.dragopet.achievements.Unlocker;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.dragopet.utilities.Level;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.thirdparties.analytics.Analytics;
import eu.telridor.thirdparties.analytics.events.DragonLevelUpEvent;

public class DragonStats implements PetStats {
	//TUNNING
	private static final int STAT_POINTS_PER_LVL_UP = 1;
	/**
	 * Inputs to the level curve in getLevelLimit, where level n needs
	 * round((n-1)*(n*17.5+500)*0.15+500) experience.
	 */
	private static final float LEVEL_BASE = 500;
	private static final float LEVEL_BASE_FACTOR = 17.5f;
	private static final float LEVEL_FACTOR = 0.15f;
	//TUNNING	
	
	private static final String PATH = "dpXdXstXpX01";
	private static final int DEFAULT_LEVEL = 1;
	private static final int DEFAULT_EXP = 0;
	private static final int DEFAULT_AVAILABLES = 0;
	/**
	 * Each stat reads as 10 until something writes it.
	 */
	private static final int DEFAULT_STAT_VALUE = 10;
	//Keys
	private static final String KEY_LVL = "dpXdXstXkXlvl01";
	private static final String KEY_EXP = "dpXdXstXkXexp01";
	private static final String KEY_AVL = "dpXdXstXkXavl01";
	//Stats Keys
	private static final String KEY_STR = "dpXdXstXkXstr01";
	private static final String KEY_DEX = "dpXdXstXkXdex01";
	private static final String KEY_INT = "dpXdXstXkXint01";

	private final Activity activity;
	/**
	 * Every getter and setter uses this, so the constructor must call updateMem before any other
	 * method runs.
	 */
	private SharedPreferences preferences;

	public DragonStats(Activity a){
		this.activity = a;
		updateMem();
	}
	
	@Override
	public void refresh(){
		updateMem();
	}

	@Override
	public void update(int exp) {
		update(exp, false);
	}
	
	@Override
	public void update(int exp, boolean notificate) {
		
		// The toast comes first, and sendToast catches its own exceptions, so a toast that fails
		// never stops the experience from being stored.
		if (notificate){
		   sendToast(exp);
		}
		updateExp(exp);
				
	}

	private void updateExp(int exp) {
		int currentExp = getExp();
		int actualLevel = getLevel();
		// Despite its name, this is the new total within the current level, not the amount still
		// needed.
		int expNeeded = currentExp + exp;		
		int limit = getLevelLimit(actualLevel);
		if (expNeeded >= limit){
			// Level, remainder and points are committed before the dialog and achievement check,
			// so a failure in either does not lose the progress.
			Level futureLevel = findNewLevel(expNeeded, actualLevel, limit);
			setLevel(futureLevel.getLevel());
			setExp(futureLevel.getExp());	
			addAvailables((futureLevel.getLevel() - actualLevel) * STAT_POINTS_PER_LVL_UP);
			
			try{
			   openNewLevelDialog(futureLevel.getLevel(), actualLevel);
			}catch (Exception exc){
				exc.printStackTrace();
			}
			
			try{
			    validateAchievement(futureLevel.getLevel());
			}catch (Exception exc){
				exc.printStackTrace();
			}
			
		}else{
			setExp(expNeeded);
		}
	}

	private void openNewLevelDialog(int lvl, int oldLevel) {
		// The OK button only dismisses the dialog, and the second button opens the full stats
		// dialog on top of it.
		final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.setContentView(R.layout.dragon_stats_levelup);
		dialog.setCancelable(true);
		dialog.getWindow().getAttributes().windowAnimations = R.style.BounceDialogAnimation;
		
		dialog.findViewById(R.id.ok_button).setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		
		dialog.findViewById(R.id.levelup_open_dragon_stats).setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//Open dragon stats
				openDragonStatsDialog();
			}
		});
		
		
		TextView levelUpMessage = (TextView) dialog.findViewById(R.id.levelup_message);
		levelUpMessage.setText(activity.getString(R.string.dragon_leveled_up, DPSettGame.getDragonName(activity)));
		
		TextView  textLevelPrevious = (TextView) dialog.findViewById(R.id.levelup_from);
		textLevelPrevious.setText(DPUtil.formatNumber(oldLevel));
		
		TextView  textLevelNext = (TextView) dialog.findViewById(R.id.levelup_to);
		textLevelNext.setText(DPUtil.formatNumber(lvl));
		// A failure in analytics is caught so the level-up dialog is still shown.
		try{
		  Analytics.registerEvent(new DragonLevelUpEvent (lvl));
		}catch (Exception exc){
			exc.printStackTrace();
		}
		dialog.show();
	}

	public void openDragonStatsDialog(){
		final Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
		dialog.setContentView(R.layout.pet_stats);
		dialog.setCancelable(false);
		
		View backButton = dialog.findViewById(R.id.pet_stats_back_button);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Helper.playButtonFeedback();
				dialog.dismiss();				
			}
			
		});
		
	    // The views are filled before show, so the dialog opens with current values.
	    fillDragonStatsLayout((ViewGroup) dialog.findViewById(R.id.pet_stats_layout));
		dialog.show();
		// Adding zero still applies a pending level-up when the stored experience already reaches
		// the limit, for example after restoreFromJson.
		update(0);
	}
	
	public void openDragonStats(ViewGroup  layout){
		fillDragonStatsLayout(layout);
	}

	/**
	 * Values are read once. The progress bar runs from 0 to the current level's limit, so level 2
	 * with 300 exp shows "300 / 580".
	 */
	private void fillDragonStatsLayout(final ViewGroup layout) {
		ProgressBar progressBar = (ProgressBar) layout.findViewById(R.id.progress_bar);
		TextView  textTitle = (TextView) layout.findViewById(R.id.title_with_name);
		TextView  textLevel = (TextView) layout.findViewById(R.id.level_text);
		TextView  textExp = (TextView) layout.findViewById(R.id.exp_text);		
		
	   int lvl = getLevel();
	   int exp = getExp();
	   int max = getLevelLimit(lvl);
	   
	   progressBar.setMax(max);
	   progressBar.setProgress(exp);
	   textLevel.setText(String.valueOf(lvl));
	   textExp.setText( String.valueOf(exp) + " / " + String.valueOf(max));
	   textTitle.setText(activity.getString(R.string.dragon_name_stats,DPSettGame.getDragonName(activity)));
	   
	   TextView textAvl = (TextView) layout.findViewById(R.id.availables_value_text);
	   TextView textStr = (TextView) layout.findViewById(R.id.str_value_text);
	   TextView textDex = (TextView) layout.findViewById(R.id.dex_value_text);
	   TextView textInt = (TextView) layout.findViewById(R.id.int_value_text);
	   
	   View buttonStr = layout.findViewById(R.id.str_button_plus);
	   View buttonDex = layout.findViewById(R.id.dex_button_plus);
	   View buttonint = layout.findViewById(R.id.int_button_plus);
	   
	   // The listener is not kept in a field; it lives on through the three buttons that hold it.
	   new StatsListener (buttonStr, buttonDex, buttonint, textAvl, textStr, textDex, textInt);
	   
	   layout.findViewById(R.id.pet_stats_help_button).setOnClickListener(new android.view.View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Helper.playButtonFeedback();
			openHelpDialog();
			
		}
	});
	}
	
	private void openHelpDialog() {
		final Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
		dialog.setContentView(R.layout.pet_stats_help);
		dialog.setCancelable(true);
		dialog.findViewById(R.id.pet_stats_help_back_button).setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Helper.playButtonFeedback();
				dialog.dismiss();			
			}
		});
		dialog.show();
				
	}

	private void validateAchievement(final int levelUp) {
		try{
			// The check runs off the calling thread. Looper.prepare gives that thread a message
			// queue for any code that needs one, and Looper.loop does not return until that looper
			// is quit.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					try{
						Looper.prepare();
						Unlocker.validateDragonStats(activity, DragonStats.this);
						Looper.loop();
					}catch (Exception exc){
						exc.printStackTrace();
					}
					
					
				}
			}).start();
			
			
		}catch (Exception exc){
			exc.printStackTrace();
		}
		
	}

	private void sendToast(int exp) {
		   try{			   
			   LayoutInflater inflater = 
					   (LayoutInflater) activity.getSystemService( Context.LAYOUT_INFLATER_SERVICE);
				// A custom view is inflated so the toast shows the formatted amount gained, placed
				// at the bottom right.
				View view = inflater.inflate(R.layout.dragon_stats_toast, null);
				TextView tv = (TextView) view.findViewById(R.id.exp_text);
				tv.setText(DPUtil.formatNumber(exp));
				Toast toast = new Toast(activity);
				toast.setView(view);
				toast.setDuration(Toast.LENGTH_SHORT);		
				toast.setGravity(Gravity.BOTTOM | Gravity.RIGHT, 0, 0);	
				toast.show();
		   }catch (Exception exc){
			   exc.printStackTrace();
		   }
		
	}

	/**
	 * Example: 400 stored plus 800 gained at level 1 gives exp 1200. Take off level 1's 500 to
	 * leave 700, take off level 2's 580 to leave 120, and stop because level 3 needs 666, which
	 * returns level 3 with 120.
	 */
	private Level findNewLevel(long exp, int currentLevelInt, long limit) {
		long addedExp = getLevelLimit(currentLevelInt);
		if (addedExp <= 0){
			addedExp = limit;
		}
		// exp counts from the start of the current level, so the whole limit of the current level
		// is taken off first.
		long expLeft = exp - addedExp;
		if (expLeft < 0){
			expLeft = 0;
		}
		int upLevel = currentLevelInt + 1;
		addedExp = getLevelLimit(upLevel);
		if (addedExp <= 0){
			addedExp = limit;
		}
		
		// Each loop pass uses up one level's full requirement, so a large gain can skip several
		// levels at once.
		while (expLeft >= addedExp){
			expLeft = expLeft -addedExp;
			upLevel++;
			
			addedExp = getLevelLimit(upLevel);
			if (addedExp <= 0){
				addedExp = limit;
			}
		}
		
		return new Level(upLevel, expLeft);
	}

	private int getLevelLimit(int currentLevelInt) {
		// Worked values: level 1 gives 500, level 2 gives 580.25 rounded to 580, level 3 gives
		// 665.75 rounded to 666, and level 0 gives 425.
		int limit = Math.round(((float) (  (currentLevelInt - 1) * (currentLevelInt * LEVEL_BASE_FACTOR + LEVEL_BASE)
				* LEVEL_FACTOR) + LEVEL_BASE));	
		
		// Very low levels can give a result of zero or less; level -10 works out to about -36,
		// which is replaced by 500 here.
		if (limit <= 0){
			limit = Math.round(LEVEL_BASE);
		}
		return limit;
	}

	private void setLevel(int lvl) {
		Editor editor = preferences.edit();
		editor.putInt(KEY_LVL, lvl);
		// commit writes synchronously, so the next getter already sees the new value.
		editor.commit();
	}

	private void setExp(int exp) {
		Editor editor = preferences.edit();
		editor.putInt(KEY_EXP, exp);
		editor.commit();		
	}

	@Override
	public void addStat(Stats stat) {
		// One editor commits both changes together. Callers are expected to call this only while
		// points are available, and the plus buttons are hidden at zero.
		Editor editor = preferences.edit();
		editor.putInt(KEY_AVL, getAvailables() - 1);
		editor.putInt(getStatKey(stat), getStat(stat) + 1 );
		editor.commit();
	}
	
	@Override
	public void addAvailables(int total){
		Editor editor = preferences.edit();
		editor.putInt(KEY_AVL, getAvailables() + total);
		editor.commit();
	}

	@Override
	public int getExp() {
		return preferences.getInt(KEY_EXP, DEFAULT_EXP);
	}

	@Override
	public int getLevel() {		
		return preferences.getInt(KEY_LVL, DEFAULT_LEVEL);	}

	@Override
	public int getNextLevelExp() {		
		return getLevelLimit(getLevel());
	}

	@Override
	public int getAvailables() {
		return preferences.getInt(KEY_AVL, DEFAULT_AVAILABLES);
	}

	@Override
	public int getStat(Stats stat){
		return preferences.getInt(getStatKey(stat), 
				DEFAULT_STAT_VALUE);
	}

	@SuppressLint("InlinedApi")
	private	void updateMem (){
			// On SDK 11 and later, MODE_MULTI_PROCESS makes getSharedPreferences reload the file,
			// so refresh picks up writes made by other processes.
			preferences = activity.getSharedPreferences(PATH, DpDebug.SDK_VERSION >= 11 ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);

	}
	
	private String getStatKey(Stats stat) {
		String key;
		switch (stat){
		  // Falls back to the STR key for any value not matched below.
		  default:
			  key = KEY_STR;
			  break;
			case STR:
				key = KEY_STR;
				break;
			case DEX:
				key = KEY_DEX;
				break;
			case INT:
				key = KEY_INT;
				break;		
		}
		
		return key;
	}
	
	@Override
	public void restoreFromJson(JsonElement json) {
		// Input that is null, JSON null or not an object leaves all stored values untouched.
		if (json == null || json.isJsonNull() || !json.isJsonObject()) return;
		updateMem();
		JsonObject jObject = json.getAsJsonObject();
		// Only keys that appear in the JSON are overwritten, and everything goes in a single
		// commit at the end. A property that is present but not a primitive makes the gson
		// accessors throw.
		Editor editor = preferences.edit();
		if (jObject.has(KEY_LVL)){
			editor.putInt(KEY_LVL, jObject.getAsJsonPrimitive(KEY_LVL).getAsInt());
		}
		if (jObject.has(KEY_EXP)){
			editor.putInt(KEY_EXP, jObject.getAsJsonPrimitive(KEY_EXP).getAsInt());
		}
		if (jObject.has(KEY_AVL)){
			editor.putInt(KEY_AVL, jObject.getAsJsonPrimitive(KEY_AVL).getAsInt());	
		}
		if (jObject.has(KEY_STR)){
			editor.putInt(getStatKey(Stats.STR), jObject.getAsJsonPrimitive(KEY_STR).getAsInt());
		}
		if (jObject.has(KEY_DEX)){
			editor.putInt(getStatKey(Stats.DEX), jObject.getAsJsonPrimitive(KEY_DEX).getAsInt());
		}
		if (jObject.has(KEY_INT)){
			editor.putInt(getStatKey(Stats.INT), jObject.getAsJsonPrimitive(KEY_INT).getAsInt());
		}
		
		editor.commit();
		
	}
	
	@Override
	public JsonElement getAsJson() {
		// Reloads first so the snapshot reflects writes from other processes.
		updateMem();
		JsonObject jObject = new JsonObject ();
		jObject.addProperty(KEY_LVL, getLevel());
		jObject.addProperty(KEY_EXP, getExp());
		jObject.addProperty(KEY_AVL, getAvailables());
		jObject.addProperty(KEY_STR, getStat(Stats.STR));
		jObject.addProperty(KEY_DEX, getStat(Stats.DEX));
		jObject.addProperty(KEY_INT, getStat(Stats.INT));		
		
		return jObject;
	}
	
	@Override
	public int provideLeaderboardScore(){
		int score = 0;
		int currentLevel = getLevel();
		// The sum runs from level 0 through the current level and then adds the remainder, so
		// level 2 with 100 exp scores 425+500+580+100 = 1605.
		for (int i = 0; i <= currentLevel; i++){
			score += getLevelLimit(i);
		}
		score += getExp();
		return score;
	}
	
	private class StatsListener implements android.view.View.OnClickListener {
		
		final View buttonStr;
		final View buttonDex;
		final View buttonint;
		final TextView  textStr;
		final TextView  textDex;
		final TextView  textInt;
		final TextView textAvl;

		public StatsListener(View buttonStr, View buttonDex, View buttonint,
				TextView textAvl, TextView textStr, TextView textDex,
				TextView textInt) {
			this.buttonStr = buttonStr;
			this.buttonDex = buttonDex;
			this.buttonint = buttonint;
			this.textStr = textStr;
			this.textDex = textDex;
			this.textInt = textInt;
			this.textAvl = textAvl;
			
			this.buttonStr.setOnClickListener(this);
			this.buttonDex.setOnClickListener(this);
			this.buttonint.setOnClickListener(this);
			refreshElements();
		}

		@Override
		public void onClick(View view) {
			// Plus clicks on any other view add nothing, but they still refresh the texts.
			switch(view.getId()){
			 case R.id.str_button_plus:
				 addStat(Stats.STR);
				 break; 
			 case R.id.dex_button_plus:
				 addStat(Stats.DEX);
				 break; 
			 case R.id.int_button_plus:
				 addStat(Stats.INT);
				 break; 
			}
			
			refreshElements();
			
		}

		private void refreshElements() {
		   int availables = getAvailables();
		   // INVISIBLE hides the plus buttons but keeps their space in the layout.
		   if (availables <= 0){
			  this.buttonStr.setVisibility(View.INVISIBLE);
			  this.buttonDex.setVisibility(View.INVISIBLE);
			  this.buttonint.setVisibility(View.INVISIBLE);
		   }else{
			  this.buttonStr.setVisibility(View.VISIBLE);
			  this.buttonDex.setVisibility(View.VISIBLE);
			  this.buttonint.setVisibility(View.VISIBLE);
		   }

		   this.textStr.setText(String.valueOf(getStat(Stats.STR)));
		   this.textDex.setText(String.valueOf(getStat(Stats.DEX)));
		   this.textInt.setText(String.valueOf(getStat(Stats.INT)));
		   this.textAvl.setText(String.valueOf(availables));
		}		
	}

}
