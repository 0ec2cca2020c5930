/*
 * Lets the player name the dragon and pick the hour and minute when night begins, then saves both
 * and moves on to the egg loader. onCreate builds sleepTime from the stored night time, applies
 * the font, wires the listeners, shows the time and runs the entry animations through resume().
 * resume() rebuilds sleepTime from storage before redrawing the time. The four arrow buttons
 * change the shared sleepTime and redraw timeFrom. The next button saves age, name and night time;
 * if that throws IndexOutOfBoundsException it clears the name and stays on this screen instead of
 * advancing.
 */
package eu.telridor.dragopet.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import eu.telridor.dragopet.DpDebug;
import eu.telridor.dragopet.Helper;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.memory.DPSettUser;
import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.dragopet.utilities.IntentHelper;
import eu.telridor.dragopet.utilities.LanguageManager;
import eu.telridor.dragopet.utilities.SleepTime;
import eu.telridor.dragopet.utilities.VibratorController;
import eu.telridor.dragopet.view.RotatedTextView;
import eu.telridor.dragopet.xmass.R;

public class DPConfigActivity extends AllActivity {
	private VibratorController vibrator= null;
	private Typeface dragonBonesFont= null;
	private EditText nameText= null;
	private RotatedTextView buttonNext= null;
	private LinearLayout timeButtonLayout= null;
	/**
	 * The night time being edited, shared by the four arrow listeners, updateTime and saveConfigs.
	 */
	private SleepTime sleepTime= null;
	private TextView timeFrom= null;
	private RotatedTextView timeLabel= null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_drago_configuration);
		vibrator= new VibratorController(getApplicationContext());
		sleepTime= new SleepTime(DPSettUser.getNightTime(getApplicationContext()));
		// Must run before initLayout, because formatText applies dragonBonesFont only when it is
		// already non-null.
		initFonts();
		initLayout(DPSettGame.getDragonName(getApplicationContext()));
		updateTime();
		resume();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Menu music follows the activity's visibility: it resumes here and pauses in onPause.
		DPUtil.resumeMusicMenu(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		DPUtil.pauseMusicMenu();
	}

	@Override
	public void onBackPressed() {
		// Leaves without saving the name or the night time.
		finish();
	}
	
	private void initFonts() {
		try {
			dragonBonesFont= LanguageManager.getBonesFont(getApplicationContext());
		} catch(Exception exc) {
			exc.printStackTrace();
		}
	}
	
	private void initLayout(String dragonName) {
		buttonNext= (RotatedTextView) findViewById(R.id.buttonNext);
		timeLabel= (RotatedTextView) findViewById(R.id.timeLabel);
		timeFrom= (TextView) findViewById(R.id.timeFrom);
		nameText= (EditText) findViewById(R.id.dragoNameText);
		timeButtonLayout= (LinearLayout) findViewById(R.id.linearTimeLayout);
		final ImageButton hourFromUp= (ImageButton) findViewById(R.id.hourFromUp);
		final ImageButton hourFromDown= (ImageButton) findViewById(R.id.hourFromDown);
		final ImageButton minutesFromUp= (ImageButton) findViewById(R.id.minutesFromUp);
		final ImageButton minutesFromDown= (ImageButton) findViewById(R.id.minutesFromDown);
		buttonNext.setRotationDegrees(7);
		timeLabel.setRotationDegrees(-6);
		formatText(buttonNext);
		formatText(nameText);
		formatText(timeFrom);
		formatText(timeLabel);
		// The next button is only enabled while a name is entered
		nameText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				// Any non-empty text enables the button, including text made only of spaces.
				if(s.toString().length() > 0) {
					buttonNext.setEnabled(true);
					buttonNext.setBackgroundResource(R.drawable.board_normal_2);
				} else {
					buttonNext.setEnabled(false);
					buttonNext.setBackgroundResource(R.drawable.board_disabled_normal_2);
				}
			}
		});
		buttonNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vibrate();
				// The next screen opens only when saveConfigs returns normally; an
				// IndexOutOfBoundsException clears the name and asks for it again.
				boolean fine= true;
				try {
					saveConfigs();
				} catch(IndexOutOfBoundsException exc) {
					fine= false;
					resetName();
				}
				if(fine  == true) {
					 Helper.playButtonFeedback();
					 DPSettGame.eggValue(getApplicationContext(), true);
					 launchNextActivity();
				}
			}
		});
		hourFromUp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each arrow changes sleepTime by one step and then redraws, so the label always
				// matches the value that saveConfigs will store.
				sleepTime.changeHourFrom(1);
				updateTime();
				vibrate();
				Helper.playButtonFeedback();
			}
		});
		hourFromDown.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sleepTime.changeHourFrom(-1);
				updateTime();
				vibrate();
				Helper.playButtonFeedback();
			}
		});
		minutesFromUp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sleepTime.changeMinutesFrom(1);
				updateTime();
				vibrate();
				Helper.playButtonFeedback();
			}
		});
		minutesFromDown.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sleepTime.changeMinutesFrom(-1);
				updateTime();
				vibrate();
				Helper.playButtonFeedback();
			}
		});
	}
	
	private void vibrate() {
		// Passes 18 to the controller on each button press; the null check covers a controller
		// that was never built.
		if(vibrator != null)
			vibrator.vibrate(18);
	}
	
	private void formatText(TextView view) {
		if(dragonBonesFont != null)
			view.setTypeface(dragonBonesFont);
	}
	
	private void updateTime() {
		// Renders the current hour and minutes through SleepTime's own formatting.
		timeFrom.setText(sleepTime.generateNightTime(sleepTime.getHourFrom(), sleepTime.getMinutesFrom()));
	}
	
	private void resetName() {
		// Disables the button directly; clearing the text below also fires the watcher, which sets
		// the same disabled state.
		buttonNext.setEnabled(false);
		buttonNext.setBackgroundResource(R.drawable.board_disabled_normal_2);
		nameText.setText("");
		final String info= getString(R.string.drago_configuration_name_again);
		Toast.makeText(this, info, Toast.LENGTH_LONG).show();
	}
	
	private void saveConfigs() throws IndexOutOfBoundsException {
		// The night time is stored as sleepTime's string form, and DPSettUser.getNightTime reads
		// that same value back on the next visit.
		final String nightTime= sleepTime.toString();
		final String dragonName= nameText.getText().toString();		
		DpDebug.print("Saving: nightTime: " + nightTime + " dragonName: " + dragonName);
		// The saves run in this order; if a later call throws, the earlier writes have already
		// happened.
		DPSettGame.saveDragonAge(getApplicationContext());
		DPSettGame.saveDragonName(getApplicationContext(), dragonName);
		DPSettUser.setNightTime(getApplicationContext(), nightTime);
	}
	
	private void launchNextActivity() {
		IntentHelper.launchActivityFinish(this, new Intent(getApplicationContext(), EggLoaderActivity.class));
	}
	
	private void resume() {
		// Each view gets its own Animation instance so each can have its own duration. The 400,
		// 550, 700 and 850 ms values make the button appear first, then the name, the label and
		// the time buttons.
		final Animation buttonAnimation= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_enter);
		final Animation nameAnimation= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_enter);
		final Animation labelAnimation= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_enter);
		final Animation timeAnimation= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_enter);
		buttonAnimation.setDuration(400);
		nameAnimation.setDuration(550);
		labelAnimation.setDuration(700);
		timeAnimation.setDuration(850);
		buttonNext.startAnimation(buttonAnimation);
		nameText.startAnimation(nameAnimation);
		timeLabel.startAnimation(labelAnimation);
		timeButtonLayout.startAnimation(timeAnimation);
		// Replaces sleepTime with a fresh copy of the stored night time, then redraws the label to
		// match.
		sleepTime= new SleepTime(DPSettUser.getNightTime(getApplicationContext()));
		updateTime();
	}
}
