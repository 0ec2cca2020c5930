/*
 * Hosts the game's main menu. On creation it makes sure the background service runs, loads fonts,
 * wires a four-page view flipper and builds the menu view. Each resume refreshes the visible page,
 * the ad banner, music, notifications and the one-time reward dialogs. switchScreen and
 * onBackPressed move between the flipper pages, and currentScreen records which page is shown; the
 * options, credits and help layouts are inflated from view stubs the first time they are shown.
 * Other views get the shared click listener, fonts, vibrator and vibration flag through the public
 * methods.
 */
package eu.telridor.dragopet.activity;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import eu.telridor.dragopet.Helper;
import eu.telridor.dragopet.achievements.Unlocker;
import eu.telridor.dragopet.activity.language.LanguageActivity;
import eu.telridor.dragopet.dialog.DialogHelper;
import eu.telridor.dragopet.dialog.promotions.Promotion;
import eu.telridor.dragopet.memory.DPSettSystem;
import eu.telridor.dragopet.memory.DPSettUser;
import eu.telridor.dragopet.notifications.NotificationMode;
import eu.telridor.dragopet.notifications.NotificationProvider;
import eu.telridor.dragopet.notifications.NotificationSettings;
import eu.telridor.dragopet.service.DragoPetService;
import eu.telridor.dragopet.utilities.AppRater;
import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.dragopet.utilities.IntentHelper;
import eu.telridor.dragopet.utilities.LanguageManager;
import eu.telridor.dragopet.utilities.VibratorController;
import eu.telridor.dragopet.view.ExViewFlipper;
import eu.telridor.dragopet.view.MenuScreenView;
import eu.telridor.dragopet.view.OptionsScreenView;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.thirdparties.AdsProvider;
import eu.telridor.thirdparties.AdsProviderImpl;
import eu.telridor.thirdparties.analytics.Analytics;
import eu.telridor.thirdparties.analytics.events.NotificationEvent;

public class MainMenuActivity extends MenuActivityBase {

    /**
     * Pages the flipper can show; currentScreen holds one of these, and onResume and onBackPressed
     * switch on it.
     */
    public enum Screen {

        MENU, OPTIONS, CREDITS, HELP
    }
    /**
     * Banner from the ads provider; initAds replaces it on every resume before resume, pause and
     * destroy use it, so it stays null if the first provideBanner call throws.
     */
    private View adView;
    private VibratorController vibrator = null;
    /**
     * Cached vibration setting, read from user settings in init and updateSettings;
     * setVibrationsMode changes only this copy.
     */
    private boolean vibrationsMode;
    /**
     * Both fonts stay null when LanguageManager throws while loading them, and formatText passes
     * them on unchanged.
     */
    private Typeface dragonBonesFont = null;
    private Typeface dragonAbbadonFont = null;
    private ExViewFlipper flipper = null;
    private MenuScreenView menuView = null;
    private OptionsScreenView optionsView = null;
    /**
     * Null until init sets MENU in onCreate; a switch on a null enum throws NullPointerException,
     * so init must run before onResume or onBackPressed.
     */
    private Screen currentScreen = null;
    private final AdsProvider adsProvider = new AdsProviderImpl();
    /**
     * One listener for the options-page buttons, handed out by getOnClickListener and dispatched
     * by view id; button feedback plays before any branch, even for ids it ignores. Most branches
     * use optionsView, which only showOptions creates.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            Helper.playButtonFeedback();

            if (view.getId() == R.id.optionsNotificationsButton) {
                optionNotifications(view);
            } else if (view.getId() == R.id.optionsRestartButton) {
                optionsView.openRestartDialog();
            } else if (view.getId() == R.id.optionsRestartSettingsButton) {
                optionsView.restartSettings();
            } else if (view.getId() == R.id.sleepTimeButton) {
                optionsView.openSleepTimeDialog();
            } else if (view.getId() == R.id.nameChangeButton
                    && !DPSettSystem.getNameChangeInfo(getApplicationContext())) {
                optionsView.openNameChangeDialog();
            } else if (view.getId() == R.id.optionsRestartCancel) {
                optionsView.getRestartDialog().dismiss();
            } else if (view.getId() == R.id.optionsRestartConfirm) {
                // The game is restarted before the dialog is dismissed, and both steps use the
                // dialog instance kept by optionsView.
                optionsView.restartGame();
                optionsView.getRestartDialog().dismiss();
            } else if (view.getId() == R.id.buttonAcceptTime) {
                // Saves the sleep time in its string form, then closes the dialog; the cancel
                // branch below closes it without saving.
                DPSettUser.setNightTime(getApplicationContext(), optionsView
                        .getSleepTime().toString());
                optionsView.getSleepTimeDialog().dismiss();
            } else if (view.getId() == R.id.buttonCancelTime) {
                optionsView.getSleepTimeDialog().dismiss();
            } else if (view.getId() == R.id.hourFromUp) {
                // Each arrow steps the hour or minute by one on the sleep-time object, and
                // updateTime redraws the shown value after every step.
                optionsView.getSleepTime().changeHourFrom(1);
                optionsView.updateTime();
            } else if (view.getId() == R.id.hourFromDown) {
                optionsView.getSleepTime().changeHourFrom(-1);
                optionsView.updateTime();
            } else if (view.getId() == R.id.minutesFromUp) {
                optionsView.getSleepTime().changeMinutesFrom(1);
                optionsView.updateTime();
            } else if (view.getId() == R.id.minutesFromDown) {
                optionsView.getSleepTime().changeMinutesFrom(-1);
                optionsView.updateTime();
            } else if (view.getId() == R.id.options_change_language_button) {
                openLanguageActivity();
            }
        }
    };
    private ImageView languageIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_main_menu);

        // checkService catches every exception and error, so a failed service start cannot stop
        // the menu from being built.
        checkService();

        // init must come first because it sets currentScreen; the fonts load before MenuScreenView
        // is built, so formatText has them if that view calls it.
        init();
        initFonts();
        initComponents();
        menuView = new MenuScreenView(this);
        menuView.launchInitialAnimations();
        // The rater block has its own try, so a missing view or a failed animation only prints a
        // trace and the promotion handler below still runs.
        try {
            final View raterButton = findViewById(R.id.rater_button);
            if (AppRater.canShowRaterButton(this)) {
                raterButton.setVisibility(View.VISIBLE);
                raterButton.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                                R.anim.unlocked_mission));
                raterButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        Helper.playButtonFeedback();
                        // The rate dialog opens first; the button is then hidden and its animation
                        // cleared, so it cannot be pressed again while this activity lives.
                        AppRater.showRateDialog(MainMenuActivity.this);
                        try {
                            raterButton.setVisibility(View.GONE);
                            raterButton.setAnimation(null);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            } else {
                raterButton.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        DialogHelper.promotionalLayoutHandler(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only the menu and options pages are refreshed on return; credits and help need nothing
        // here.
        switch (currentScreen) {
            case MENU:
                menuView.resume();
                break;
            case OPTIONS:
                optionsView.updateValues();
                break;
            default:
                break;
        }
        // A new banner is built and attached on each resume, and resumeAd below then acts on that
        // new adView.
        initAds();
        NotificationProvider.update(getApplicationContext());
        DPUtil.resumeMusicMenu(this);
        Unlocker.validateGoodStart(this);
        Unlocker.validatePromotions(this);
        // At most one of these dialogs is opened: the food reward dialog is tried only when
        // validatePromotion returns false, and the refund dialog only when the food reward call
        // also returns false.
        if (!Promotion.validatePromotion(this)) {
            if (!DialogHelper.openOneTimeFoodRewardDialog(this)) {
                DialogHelper.openOneTimeRefundDialog(this);
            }
        }
        validateLanguageIcon();
        adsProvider.resumeAd(adView);
    }

    /**
     * Sets the flag icon for the language code of the current configuration, such as "en"; if the
     * lookup throws, the icon is hidden instead.
     */
    private void validateLanguageIcon() {

        if (languageIcon != null) {
            try {
                String langue = getResources().getConfiguration().locale
                        .getLanguage();
                languageIcon.setImageResource(LanguageActivity.getIconResId(langue));
            } catch (Exception ex) {
                ex.printStackTrace();
                if (languageIcon != null) {
                    languageIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onPause() {

        super.onPause();
        // Music pause is guarded on its own, so the ad is still paused if it fails.
        try {
            DPUtil.pauseMusicMenu();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        adsProvider.pauseAd(adView);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // The vibrator is released and set to null, so getVibrator returns null after destruction.
        if (vibrator != null) {
            vibrator.cleanUp();
            vibrator = null;
        }
        adsProvider.destroyAd(adView);
    }

    @Override
    public void onBackPressed() {

        Helper.playButtonFeedback();
        // Back on the menu page leaves the game; on any other page it returns to the menu.
        switch (currentScreen) {
            case MENU:
                finishGame();
                break;
            default:
                showMenu();
                break;
        }
    }

    public void finishGame() {

        finish();
        // finish alone would keep the process alive; System.exit(0) then ends the whole process.
        System.exit(0);
    }

    private void checkService() {
        try {
            Intent local = new Intent();
            local.setClass(getApplicationContext(), DragoPetService.class);
            boolean serviceRunning = DPUtil.isServiceRunning(getApplicationContext());
            // The service is started only when DPUtil reports that it is not running, so repeated
            // creation does not start it twice.
            if (!serviceRunning) {
                startService(local);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Error err) {
            err.printStackTrace();
        }
    }

    private void init() {
        currentScreen = Screen.MENU;
        vibrationsMode = DPSettUser.getVibrationsMode(getApplicationContext());
    }

    private void initAds() {
        try {
            // The banner comes from the provider and is added to the banner layout; errors are
            // only printed, and adView keeps its earlier value.
            adView = adsProvider.provideBanner(this);
            View bannerLayout = findViewById(R.id.ads_banner_layout);
            adsProvider.addBanner(this, bannerLayout, adView);
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Error err) {
            err.printStackTrace();
        }
    }

    private void initFonts() {
        try {
            dragonBonesFont = LanguageManager.getBonesFont(getApplicationContext());
        } catch (Exception ex) {
            dragonBonesFont = null;
        }
        try {
            dragonAbbadonFont = LanguageManager.getAbbadonFont(getApplicationContext());
        } catch (Exception ex) {
            dragonAbbadonFont = null;
        }
    }

    private void initComponents() {
        vibrator = new VibratorController(getApplicationContext());
        flipper = (ExViewFlipper) findViewById(R.id.flipperMenu);
        Animation inAnimation = AnimationUtils.loadAnimation(
                getApplicationContext(), android.R.anim.slide_in_left);
        Animation outAnimation = AnimationUtils.loadAnimation(
                getApplicationContext(), android.R.anim.slide_out_right);
        // Both transitions last 500 ms: the new page slides in from the left while the old one
        // slides out to the right.
        inAnimation.setDuration(500);
        outAnimation.setDuration(500);
        if (flipper != null) {
            flipper.setInAnimation(inAnimation);
            flipper.setOutAnimation(outAnimation);
        }
        languageIcon = (ImageView) findViewById(R.id.language_shortcut);
        languageIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Helper.playButtonFeedback();
                openLanguageActivity();
            }
        });
    }

    /**
     * Public entry for page changes; each show method sets currentScreen before it flips.
     */
    public void switchScreen(Screen newScreen) {
        switch (newScreen) {
            case MENU:
                showMenu();
                break;
            case OPTIONS:
                showOptions();
                break;
            case CREDITS:
                showCredits();
                break;
            case HELP:
                showHelp();
                break;
            default:
                break;
        }
    }

    private void showMenu() {
        currentScreen = Screen.MENU;

        if (flipper != null) {
            // Flipper children are ordered menu 0, options 1, credits 2, help 3.
            flipper.setDisplayedChild(0);
        }
        menuView.resume();
    }

    private void showOptions() {
        currentScreen = Screen.OPTIONS;
        // The stub is found only until its first inflation, when it leaves the view hierarchy;
        // later visits get null and skip straight to flipping.
        ViewStub optionsStub = (ViewStub) findViewById(R.id.stub_mainMenuOptionsLayout);
        if (optionsStub != null) {
            optionsStub.setVisibility(View.VISIBLE);
        }
        // Created once on the first visit and reused, so values kept in optionsView last while
        // this activity lives.
        if (optionsView == null) {
            optionsView = new OptionsScreenView(this);
        }
        if (flipper != null) {
            flipper.setDisplayedChild(1);
        }
    }

    private void showHelp() {

        currentScreen = Screen.HELP;
        ViewStub helpStub = (ViewStub) findViewById(R.id.stub_mainMenuHelpLayout);
        if (helpStub != null) {
            helpStub.setVisibility(View.VISIBLE);
        }
        if (flipper != null) {
            // Help is child 3 and credits child 2, the reverse of their enum order.
            flipper.setDisplayedChild(3);
        }
    }

    private void showCredits() {

        currentScreen = Screen.CREDITS;
        ViewStub creditsStub = (ViewStub) findViewById(R.id.stub_mainMenuCreditsLayout);
        if (creditsStub != null) {
            creditsStub.setVisibility(View.VISIBLE);
        }
        if (flipper != null) {
            flipper.setDisplayedChild(2);
        }
    }

    /**
     * Splits value into its first character, shown in text1 with the Abbadon font, and the rest,
     * shown in text2 with the Bones font. For example, "Dragon" gives "D" and "ragon", and "A"
     * gives "A" and "". Fonts are applied even when value is null or empty, but the texts are then
     * left as they were.
     */
    public void formatText(TextView text1, TextView text2, String value) {
        LanguageManager.setTypeface(text1, dragonAbbadonFont);
        LanguageManager.setTypeface(text2, dragonBonesFont);

        if (value == null || value.length() == 0) {
            return;
        }
        String prefix = value.substring(0, 1);
        String rest = "";
        if (value.length() > 1) {
            rest = value.substring(1);
        }
        if (text1 != null) {
            text1.setText(prefix);
        }
        if (text2 != null) {
            text2.setText(rest);
        }
    }

    public void formatText(TextView text1) {
        LanguageManager.setTypeface(text1, dragonBonesFont);
    }

    /**
     * Reloads the cached vibration flag from saved settings, dropping any value set through
     * setVibrationsMode.
     */
    public void updateSettings() {
        vibrationsMode = DPSettUser.getVibrationsMode(getApplicationContext());
    }

    private void openLanguageActivity() {
        Intent intent = IntentHelper.getLanguageActivity(getApplicationContext());
        // This activity finishes right after the language screen starts, so going back from that
        // screen does not return to this instance.
        startActivity(intent);
        finish();
    }

    private void optionNotifications(View v) {
        // Opens a fullscreen translucent dialog with three notification modes. The icon of the
        // saved mode is green and the others are red.
        final Dialog dialog = new Dialog(this,
                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.settings_notification_icon);
        dialog.setCancelable(true);
        dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomInZoomOutDialogAnimation;

        final ImageView iconWhenNeeded = (ImageView) dialog
                .findViewById(R.id.notification_setting_icon_when_needed);
        final ImageView iconAlways = (ImageView) dialog
                .findViewById(R.id.notification_setting_icon_always);
        final ImageView iconNever = (ImageView) dialog
                .findViewById(R.id.notification_setting_icon_never);
        final NotificationSettings settings = new NotificationSettings(this);
        final NotificationMode mode = settings.getMode();

        iconWhenNeeded
                .setBackgroundResource(mode == NotificationMode.WHEN_NEEDED ? R.drawable.button_green
                        : R.drawable.button_red);
        iconAlways
                .setBackgroundResource(mode == NotificationMode.ALWAYS ? R.drawable.button_green
                        : R.drawable.button_red);
        iconNever
                .setBackgroundResource(mode == NotificationMode.NEVER ? R.drawable.button_green
                        : R.drawable.button_red);

        dialog.findViewById(R.id.notification_setting_button_when_needed)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Each choice saves the mode before the analytics and notification calls,
                        // so a failure in those calls cannot undo the saved choice.
                        settings.setMode(NotificationMode.WHEN_NEEDED);
                        Helper.playButtonFeedback();
                        iconWhenNeeded
                                .setBackgroundResource(R.drawable.button_green);
                        iconAlways.setBackgroundResource(R.drawable.button_red);
                        iconNever.setBackgroundResource(R.drawable.button_red);
                        try {
                            Analytics
                                    .registerEvent(new NotificationEvent(
                                                    NotificationMode.WHEN_NEEDED));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        } catch (Error err) {
                            err.printStackTrace();
                        }
                        dialog.dismiss();
                    }
                });

        dialog.findViewById(R.id.notification_setting_button_always)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        settings.setMode(NotificationMode.ALWAYS);
                        Helper.playButtonFeedback();
                        iconWhenNeeded.setBackgroundResource(R.drawable.button_red);
                        iconAlways.setBackgroundResource(R.drawable.button_green);
                        iconNever.setBackgroundResource(R.drawable.button_red);
                        try {
                            Analytics
                                    .registerEvent(new NotificationEvent(
                                                    NotificationMode.ALWAYS));
                            // ALWAYS refreshes the notification at once, and NEVER cancels it;
                            // WHEN_NEEDED does neither.
                            NotificationProvider
                                    .update(getApplicationContext());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        } catch (Error err) {
                            err.printStackTrace();
                        }

                        dialog.dismiss();
                    }
                });

        dialog.findViewById(R.id.notification_setting_button_never)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        settings.setMode(NotificationMode.NEVER);
                        Helper.playButtonFeedback();
                        iconWhenNeeded.setBackgroundResource(R.drawable.button_red);
                        iconAlways.setBackgroundResource(R.drawable.button_red);
                        iconNever.setBackgroundResource(R.drawable.button_green);
                        try {
                            Analytics.registerEvent(new NotificationEvent(
                                            NotificationMode.NEVER));
                            // Cancels the notification posted under
                            // NotificationProvider.NOTIFICATION_ID, so choosing NEVER removes it
                            // right away.
                            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                            notificationManager.cancel(NotificationProvider.NOTIFICATION_ID);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        } catch (Error err) {
                            err.printStackTrace();
                        }

                        dialog.dismiss();
                    }
                });

        dialog.show();
    }

    public VibratorController getVibrator() {
        return vibrator;
    }

    public boolean getVibrationsMode() {
        return vibrationsMode;
    }

    public void setVibrationsMode(boolean vibrationsMode) {
        this.vibrationsMode = vibrationsMode;
    }

    public void setCurrentScreen(Screen currentScreen) {
        this.currentScreen = currentScreen;
    }

    /**
     * The same listener instance is returned on every call, so every view that sets it shares the
     * dispatch above.
     */
    public View.OnClickListener getOnClickListener() {
        return clickListener;
    }
}
