/*
 * Drives the options screen of MainMenuActivity by looking up its buttons and toggle views,
 * attaching listeners, and keeping the toggles' icons and backgrounds in step with the stored user
 * settings. The constructor's order matters: initComponents fills the view fields, initListeners
 * then uses them, and updateSettings paints the current music, sound and vibration state. Most
 * buttons share the activity's click listener. The music, sound and vibration toggles and the name
 * dialog buttons have their own listeners, which change a stored setting and repaint. Restart,
 * sleep time and name change dialogs are built on demand and kept in fields so that cleanUp can
 * dismiss them, and getters expose them along with the SleepTime being edited.
 */
package eu.telridor.dragopet.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.DpDebug;
import eu.telridor.dragopet.Helper;
import eu.telridor.dragopet.activity.MainMenuActivity;
import eu.telridor.dragopet.memory.DPReseter;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.memory.DPSettSystem;
import eu.telridor.dragopet.memory.DPSettUser;
import eu.telridor.dragopet.notifications.NotificationProvider;
import eu.telridor.dragopet.service.DragoPetService;
import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.dragopet.utilities.SleepTime;
import eu.telridor.dragopet.utilities.VibratorController;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.dutils.sfx.DUtilsSfx;

public class OptionsScreenView {
	
	/**
	 * The activity is used for view lookups and as the dialog owner, while appContext is used for
	 * setting reads and writes and for strings.
	 */
	private final MainMenuActivity activity;
	private final Context appContext;
	
	/**
	 * Each dialog field holds the most recently opened dialog of its kind. It is null until that
	 * dialog is first opened and again after cleanUp.
	 */
	private Dialog restartDialog = null;
	private Dialog sleepTimeDialog = null;
	private Dialog nameChangeDialog = null;
	
	private Button buttonNotifications = null;
	private Button buttonRestart = null;
	private Button buttonRestartSettings = null;
	private Button buttonSleepTime = null;
	private Button buttonNameChange = null;
	private Button buttonSaveNewName = null;
	private Button buttonChangeLanguage = null;
	private ViewGroup viewMusic = null;
	private ViewGroup viewSound = null;
	private ViewGroup viewVibrations = null;
	private ImageView iconMusic = null;
	private ImageView iconSound = null;
	private ImageView iconVibrations = null;
	
	private EditText nameText = null;
	private TextView timeFrom = null;
	
	/**
	 * Working copy of the night time, created fresh each time the sleep time dialog opens. It is
	 * read by updateTime and getSleepTime and cleared by cleanUp.
	 */
	private SleepTime sleepTime = null;
	
	public OptionsScreenView(MainMenuActivity activity) {
		super();
		this.activity = activity;
		this.appContext = activity.getApplicationContext();
		// initListeners and updateSettings dereference the fields set here, so this call must come
		// first.
		initComponents();
		initListeners();
		updateSettings();
	}

	private void initComponents() {
		// If the activity's current layout lacks one of these ids, the field stays null and
		// initListeners throws a NullPointerException.
		buttonNotifications = (Button) activity.findViewById(R.id.optionsNotificationsButton);
		buttonRestart = (Button) activity.findViewById(R.id.optionsRestartButton);
		buttonRestartSettings = (Button) activity.findViewById(R.id.optionsRestartSettingsButton);
		buttonSleepTime = (Button) activity.findViewById(R.id.sleepTimeButton);
		buttonNameChange = (Button) activity.findViewById(R.id.nameChangeButton);
		buttonChangeLanguage = (Button) activity.findViewById(R.id.options_change_language_button);
		viewMusic = (ViewGroup) activity.findViewById(R.id.options_music_mode_button);
		viewSound = (ViewGroup) activity.findViewById(R.id.options_sound_mode_button);
		viewVibrations = (ViewGroup) activity.findViewById(R.id.options_vibrations_mode_button);
		iconMusic = (ImageView) activity.findViewById(R.id.options_music_icon);
		iconSound = (ImageView) activity.findViewById(R.id.options_sound_icon);
		iconVibrations = (ImageView) activity.findViewById(R.id.options_vibrations_icon);
		
		activity.formatText(buttonChangeLanguage);
		activity.formatText(buttonNotifications);
		activity.formatText(buttonRestart);
		activity.formatText(buttonRestartSettings);
		activity.formatText(buttonSleepTime);
		activity.formatText(buttonNameChange);
		
		// The name change button is enabled only while the name change flag is unset and a dragon
		// or egg exists. updateComponents repeats this exact rule, so any change must be made in
		// both places.
		if (!DPSettSystem.getNameChangeInfo(appContext) && (DPSettGame.hasDragon(appContext) || DPSettGame.hasEgg(appContext))) {
			buttonNameChange.setBackgroundResource(R.drawable.board_normal);
			buttonNameChange.setEnabled(true);
		} else {
			buttonNameChange.setBackgroundResource(R.drawable.board_disabled_normal);
			buttonNameChange.setEnabled(false);
		}
		
		// Set the back button listener
		activity.findViewById(R.id.options_back_button).setOnClickListener(
				new OnClickListener() {
				@Override
				public void onClick(View v) {
					Helper.playButtonFeedback();
					activity.switchScreen(MainMenuActivity.Screen.MENU);
				}
			}
		);
	}
	
	private void initListeners() {
		// These six buttons share one listener from the activity, which has to tell them apart by
		// the clicked view.
		buttonNotifications.setOnClickListener(activity.getOnClickListener());
		buttonSleepTime.setOnClickListener(activity.getOnClickListener());
		buttonNameChange.setOnClickListener(activity.getOnClickListener());
		buttonRestart.setOnClickListener(activity.getOnClickListener());
		buttonRestartSettings.setOnClickListener(activity.getOnClickListener());
		buttonChangeLanguage.setOnClickListener(activity.getOnClickListener());
		
		// Set the special listeners
		viewVibrations.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Helper.playButtonFeedback();
				// The stored flag, not the icon, is the source of truth: it is read, inverted and
				// written back, then updateSettings repaints from it.
				boolean enable = !DPSettUser.getVibrationsMode(appContext);
				DPSettUser.setVibrationsMode(appContext, enable);
				VibratorController vibrator = activity.getVibrator();
				// Without a vibrator only the stored setting changes. When one exists, a short
				// vibration confirms enabling, and nothing happens on disabling.
				if (null != vibrator) {
					vibrator.switchSetting(enable);
					if (enable) {
						vibrator.vibrate(18);
					}
				}
				updateSettings();
			}
		});

		viewMusic.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Helper.playButtonFeedback();
				boolean mode = !DPSettUser.isMusicEnabled(appContext);
				DPSettUser.setMusicMode(appContext, mode);
				// updateSettings also reloads the sfx settings before the menu music is resumed or
				// paused.
				updateSettings();
				if (mode) {
					DPUtil.resumeMusicMenu(activity);
				} else {
					DUtilsSfx.pauseMusic(DPResources.musicMenu);
				}
			}
		});
		
		viewSound.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Feedback is played only after the new state is stored and the sfx settings are
				// reloaded, and only when sound is being enabled.
				boolean enable = !DPSettUser.isSoundEnabled(appContext);
				DPSettUser.setSoundMode(appContext, enable);
				updateSettings();
				if (enable) {
					Helper.playButtonFeedback();
				}
			}
		});
	}

	
	/**
	 * Opens the restart confirmation dialog.
	 */
	public void openRestartDialog() {
		// A new dialog is created on every call, and the field then points at the newest one. The
		// buttons are looked up after setContentView, so findViewById can find them.
		restartDialog = new Dialog(activity);
		restartDialog.setTitle(appContext.getString(R.string.warning));
		restartDialog.setContentView(R.layout.layout_options_dialog);
		restartDialog.setCancelable(true);
		restartDialog.show();
		((Button) restartDialog.findViewById(R.id.optionsRestartCancel)).
			setOnClickListener(activity.getOnClickListener());
		((Button) restartDialog.findViewById(R.id.optionsRestartConfirm)).
			setOnClickListener(activity.getOnClickListener());
	}

	/**
	 * Restarts the user settings.
	 */
	public void restartSettings() {
		// The settings are reset, notifications are refreshed from the reset data, and
		// updateValues repaints every dependent view.
		DPReseter.resetSettings(appContext);
		NotificationProvider.update(appContext);
		updateValues();
	}

	public void openNameChangeDialog() {
		nameChangeDialog = new Dialog(activity);
		// The transparent window background leaves only the layout's own drawables visible around
		// the dialog content.
		nameChangeDialog.getWindow().setGravity(Gravity.CENTER);
		nameChangeDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		nameChangeDialog.setContentView(R.layout.dialog_name_change);
		nameChangeDialog.setCancelable(true);
		nameChangeDialog.show();
		
		// Kept in a field because both the text watcher and resetName change its enabled state and
		// background.
		buttonSaveNewName = (Button) nameChangeDialog.findViewById(R.id.buttonSaveName);
		buttonSaveNewName.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Helper.playButtonFeedback();
				// If saveName throws IndexOutOfBoundsException, the name field is cleared and a
				// toast asks for a name again. The dialog is dismissed in either case.
				try {
					saveName();
				} catch (IndexOutOfBoundsException e) {
					resetName();
				}
				nameChangeDialog.dismiss();
			}
		});
		
		Button buttonCancel = (Button) nameChangeDialog.findViewById(R.id.buttonCancel);
		buttonCancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Helper.playButtonFeedback();
				nameChangeDialog.dismiss();
			}
		});
		
		nameText = (EditText) nameChangeDialog.findViewById(R.id.dragoNameText);
		nameText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Save is enabled only while the text is non-empty. For example, deleting the last
				// character disables it and swaps in the disabled background.
				if (s.toString().length() > 0) {
					buttonSaveNewName.setEnabled(true);
					buttonSaveNewName.setBackgroundResource(R.drawable.button_board);
				} else {
					buttonSaveNewName.setEnabled(false);
					buttonSaveNewName.setBackgroundResource(R.drawable.board_disabled_normal);
				}
			}
		});
	}
	
	private void resetName() {
		buttonSaveNewName.setEnabled(false);
		buttonSaveNewName.setBackgroundResource(R.drawable.board_disabled_normal);
		nameText.setText("");
		String info = appContext.getString(R.string.drago_configuration_name_again);
		Toast.makeText(activity, info, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * The steps run in this order: store the name, set the name change flag, refresh
	 * notifications, then call updateComponents. Because the flag is now set, updateComponents
	 * disables the name change button. Any Exception or Error from the notification refresh is
	 * logged and not passed on.
	 */
	private void saveName() throws IndexOutOfBoundsException {
		String dragonName = nameText.getText().toString();
		DpDebug.print("Saving: !NEW! Dragon Name: " + dragonName);
		DPSettGame.saveDragonName(appContext, dragonName);
		DPSettSystem.saveNameChangeInfo(appContext);
		try {
			NotificationProvider.update(appContext);
		} catch (Exception exc) {
			exc.printStackTrace();
		} catch (Error error) {
			error.printStackTrace();
		}
		updateComponents();
	}
	
	/**
	 * Opens the sleep time dialog.
	 */
	public void openSleepTimeDialog() {
		// Create the dialog
		sleepTimeDialog = new Dialog(activity);
		// Android requires requestWindowFeature to be called before setContentView.
		sleepTimeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		sleepTimeDialog.setContentView(R.layout.layout_time_changer);
		sleepTimeDialog.show();

		// Set the rotated label text view
		RotatedTextView label = 
				(RotatedTextView) sleepTimeDialog.findViewById(R.id.timeLabel);
		label.setRotationDegrees(-6);

		timeFrom = (TextView) sleepTimeDialog.findViewById(R.id.timeFrom);
		activity.formatText(timeFrom);

		// Every opening seeds a new SleepTime from the stored night time, so edits left from an
		// earlier dialog are discarded.
		sleepTime = new SleepTime(DPSettUser.getNightTime(appContext));
		// This must run after both timeFrom and sleepTime are assigned, since updateTime does
		// nothing while either is null.
		updateTime();

		Button buttonAccept = 
				(Button) sleepTimeDialog.findViewById(R.id.buttonAcceptTime);
		buttonAccept.setOnClickListener(activity.getOnClickListener());
		Button buttonCancel = 
				(Button) sleepTimeDialog.findViewById(R.id.buttonCancelTime);
		buttonCancel.setOnClickListener(activity.getOnClickListener());
		activity.formatText(buttonAccept);
		activity.formatText(buttonCancel);
		
		((ImageButton) sleepTimeDialog.findViewById(R.id.hourFromUp)).
				setOnClickListener(activity.getOnClickListener());
		((ImageButton) sleepTimeDialog.findViewById(R.id.hourFromDown)).
				setOnClickListener(activity.getOnClickListener());
		((ImageButton) sleepTimeDialog.findViewById(R.id.minutesFromUp)).
				setOnClickListener(activity.getOnClickListener());
		((ImageButton) sleepTimeDialog.findViewById(R.id.minutesFromDown)).
				setOnClickListener(activity.getOnClickListener());
	}

	public void updateTime() {
		// Does nothing before the sleep time dialog has opened, and after cleanUp.
		if (null != timeFrom && null != sleepTime) {
			timeFrom.setText(sleepTime.generateNightTime(
					sleepTime.getHourFrom(), sleepTime.getMinutesFrom()));
		}
	}
	
	/**
	 * Restart the game.
	 */
	public void restartGame() {
		// The service is stopped before the game data is reset. After the reset, notifications are
		// refreshed and the screen is repainted.
		activity.stopService(new Intent(appContext, DragoPetService.class));
		DPReseter.resetGame(appContext);
		NotificationProvider.update(appContext);
		updateValues();
	}

	public void updateValues() {
		// Reloads the sfx settings, lets the activity refresh its own settings, re-evaluates the
		// name change button, and repaints the toggles.
		DPResources.loadSfxSettings(appContext);
		activity.updateSettings();
		updateComponents();
		updateSettings();
	}
	
	/**
	 * Update the sound, music and vibrations option.
	 */
	public void updateSettings() {
		boolean vibr = DPSettUser.getVibrationsMode(appContext);
		boolean sound = DPSettUser.isSoundEnabled(appContext);
		boolean music = DPSettUser.isMusicEnabled(appContext);
		// Runs on every repaint, so sound playback follows the flags that were just read.
		DPResources.loadSfxSettings(appContext);
		switchSetting(viewVibrations, iconVibrations, 
				((vibr)? R.drawable.icon_vibrations_on : R.drawable.icon_vibrations_off),
				((vibr)? R.xml.options_on_solid_rounded : R.xml.options_off_solid_rounded));
		switchSetting(viewMusic, iconMusic, 
				((music)? R.drawable.icon_music_on : R.drawable.icon_music_off),
				((music)? R.xml.options_on_solid_rounded : R.xml.options_off_solid_rounded));
		// The sound toggle writes its condition negated, but the mapping is the same as the
		// others: on gives the on background, off gives the off background.
		switchSetting(viewSound, iconSound, 
				((sound)? R.drawable.icon_sounds_on : R.drawable.icon_sounds_off),
				((!sound)? R.xml.options_off_solid_rounded : R.xml.options_on_solid_rounded));

	}
	
	/**
	 * Update the appearance of the button at UI, from setting to setting.
	 * 
	 * @param button the button that gets modified. It can be the sound, music, or vibrations button
	 * @param imageIcon the icon when there is enabled/disabled to set.
	 * @param resIdIcon the resource id of the image to set
	 * @param resIdBg the resource id of the background to set
	 */
	private void switchSetting(ViewGroup button, 
								ImageView imageIcon, 
								int resIdIcon, 
								int resIdBg) {
		// The null checks make this a no-op for views that were not found. Failures while setting
		// the resources are logged, not thrown.
		if (null != button && null != imageIcon) {
			try {
				button.setBackgroundResource(resIdBg);
				imageIcon.setImageResource(resIdIcon);
			} catch (Exception exc) {
				exc.printStackTrace();
			}
		}
	}
	
	/**
	 * Update some view components.
	 */
	private void updateComponents() {
		// After saveName sets the name change flag, this branch turns the button off for good.
		if (!DPSettSystem.getNameChangeInfo(appContext) && (DPSettGame.hasDragon(appContext) 
				|| DPSettGame.hasEgg(appContext))) {
			buttonNameChange.setBackgroundResource(R.drawable.board_normal);
			buttonNameChange.setEnabled(true);
		} else {
			buttonNameChange.setBackgroundResource(R.drawable.board_disabled_normal);
			buttonNameChange.setEnabled(false);
		}
	}
	
	public void cleanUp() {
		// Dismisses and nulls each open dialog, and nulls sleepTime so that updateTime becomes a
		// no-op. Calling it again has no further effect.
		sleepTime = null;
		if (null != restartDialog) {
			restartDialog.dismiss();
			restartDialog = null;
		}
		if (null != nameChangeDialog) {
			nameChangeDialog.dismiss();
			nameChangeDialog = null;
		}
		if (null != sleepTimeDialog) {
			sleepTimeDialog.dismiss();
			sleepTimeDialog = null;
		}
	}
	
	/**
	 * Returns null before the sleep time dialog opens and after cleanUp.
	 */
	public SleepTime getSleepTime() {
		return sleepTime;
	}
	
	public Dialog getRestartDialog() {
		return restartDialog;
	}
	
	public Dialog getSleepTimeDialog() {
		return sleepTimeDialog;
	}
}
