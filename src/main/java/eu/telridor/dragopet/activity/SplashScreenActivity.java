/*
 * Runs the app's start-up loading screen. onCreate applies the saved language, sets up
 * achievements and shows a horizontal progress dialog that the user cannot cancel. A
 * ResourcesLoader thread then rebuilds and restores stored settings, reads screen metrics, and
 * loads music, common sounds, stage sounds and season textures into static DPResources fields. The
 * worker reports each finished step through updateProgress, which posts an increment to a Handler
 * on the UI thread. When loading ends, even after a RuntimeException, the worker posts the
 * dialog's dismissal and then the launch of the next activity, so both run on the UI thread in
 * that order.
 */
package eu.telridor.dragopet.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;

import eu.telridor.PetUtils;
import eu.telridor.achievements.AchievementManager;
import eu.telridor.decorator.DecoratorMem;
import eu.telridor.dragopet.DPBitmaps;
import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.DragoApp;
import eu.telridor.dragopet.achievements.Achievements;
import eu.telridor.dragopet.game.world.World;
import eu.telridor.dragopet.game.world.WorldDesc;
import eu.telridor.dragopet.game.world.loaders.SummerBitmaps;
import eu.telridor.dragopet.game.world.loaders.WinterBitmaps;
import eu.telridor.dragopet.game.world.loaders.WorldBitmaps;
import eu.telridor.dragopet.memory.DPRebuilder;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.memory.DPSettUser;
import eu.telridor.dragopet.memory.UserRestore;
import eu.telridor.dragopet.notifications.NotificationSettings;
import eu.telridor.dragopet.utilities.Colors;
import eu.telridor.dragopet.utilities.IntentHelper;
import eu.telridor.dragopet.utilities.LoaderProgress;
import eu.telridor.dragopet.utilities.PetTrainer;
import eu.telridor.dragopet.utilities.SleepTime;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.dutils.DUtils;
import eu.telridor.dutils.sfx.AndroidAudio;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.thirdparties.analytics.Analytics;
import eu.telridor.thirdparties.metaps.MetApsDirectTap;

import java.util.Locale;

/**
 * Splash screen during loading resources.
 */
public class SplashScreenActivity extends Activity implements LoaderProgress {

    /**
     * Equals the number of updateProgress calls on a full pass: 5 in ResourcesLoader.run, 3 in
     * loadMusic, 22 in loadSounds, 8 in whichever loadStadiumSounds branch runs and 3 in
     * loadTextures. So 5+3+22+8+3 = 41, and the bar fills exactly when nothing throws.
     */
    private static final int PROGRESS_MAX = 41;
    
    /**
     * Built while the activity is constructed on the main thread, so it is bound to the main
     * looper. Every Runnable posted from the loader thread therefore runs on the UI thread, in the
     * order posted.
     */
    private final Handler updateHandler = new Handler();    
    /**
     * Non-null only between loadResources and the posted dismissal. It also guards against
     * starting a second loader and lets late progress posts be dropped.
     */
    private ProgressDialog progressDialog = null;
    /**
     * Assigned on the loader thread in ResourcesLoader.run, before loadMusic, loadSounds and
     * loadStadiumSounds run; those three pass it to every DUtilsSfx load.
     */
    private AndroidAudio audio = null;
    private Locale myLocale;

    /**
     * Assign metrics to DPResources
     */
    private void loadMetrics() {

        // Cached in static DPResources fields so later code can read screen size without a
        // Context. Width and height are in pixels; density is the display scale factor.
        DisplayMetrics metrics = DUtils.loadScreenMetrics(this);
        DPResources.screenDensity = metrics.density;
        DPResources.screenWidth = metrics.widthPixels;
        DPResources.screenHeight = metrics.heightPixels;
    }

    /**
     * Show progress dialog and start resources loading in a new thread.
     */
    private void loadResources() {
        
        // A second call while the dialog still exists does nothing, so only one loader thread runs
        // per dialog. Once the dismissal has cleared the field, a new call would start another
        // pass.
        if (progressDialog == null) {

            // Show loading window
            progressDialog = new ProgressDialog(SplashScreenActivity.this);
            // Back cannot close the dialog; only the loader's posted Runnable dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(PROGRESS_MAX);
            progressDialog.setProgress(0);
            progressDialog.show();
            
            // Load resources
            Thread thread = new Thread(new ResourcesLoader());
            // Loading runs off the UI thread so the dialog keeps drawing. The thread touches the
            // dialog only through updateHandler.
            thread.start();

        }

    }

    @Override
    public void updateProgress() {
        // Called from the loader thread. The increment is posted rather than applied directly
        // because the dialog is a UI object and must be changed on the main thread.
        updateHandler.post(new Runnable() {

            @Override
            public void run() {
                // Guards against a post that runs after the dialog has been dismissed and the
                // field cleared.
                if (progressDialog != null) {
                    progressDialog.incrementProgressBy(1);
                }
            }
        });
    }

    /**
     * Called when the activity is first created.
     *
     * @param savedInstanceState saved instance state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // After framework setup, the hardware volume keys are tied to the music stream while this
        // screen is in front.
        super.onCreate(savedInstanceState);
        
        ///////////////////////////////////////////////////////////////////////
        // Volume activity
        ///////////////////////////////////////////////////////////////////////
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
       
        // Applies the stored language before setContentView inflates the layout, so the splash
        // layout resolves in that locale. Any exception, including a NullPointerException from a
        // null language, is printed and the current locale stays.
        try {
            changeLang(DPSettUser.loadLanguage(getApplicationContext()));
        } catch (Exception exc) {
            exc.printStackTrace();
        }

        setContentView(R.layout.dp_layout_splash_loader);  

        ///////////////////////////////////////////////////////////////////////
        // Achievements
        ///////////////////////////////////////////////////////////////////////
        AchievementManager.init(this, "010ach", new Achievements(this));
        
        // Starts the dialog and loader thread last, after the achievements manager has been set up
        // with this activity.
        loadResources();
        
    }// onCreate(Bundle)
    
    public void changeLang(String lang)
    {
    // An empty code returns early and leaves both the locale and the stored setting untouched.
    if (lang.equalsIgnoreCase(""))
    return;
    myLocale = new Locale(lang);
    // The language is written back to user settings and made the JVM default locale. It is then
    // pushed into the base context's resources with the current display metrics, so later resource
    // lookups use it; for example "de" makes Locale.getDefault() return German for the whole
    // process.
    DPSettUser.saveLanguage(getApplicationContext(), lang);
    Locale.setDefault(myLocale);
    android.content.res.Configuration config = new android.content.res.Configuration();
    config.locale = myLocale;
    getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        // The analytics session is tied to the visible period: started here and stopped in onStop,
        // so each start has a matching stop.
        Analytics.start(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Analytics.stop(this);
    }

    @Override
    protected void onDestroy() {
	super.onDestroy();
        // After framework teardown, releases the drawables under the root layout and then asks for
        // a garbage collection.
        PetUtils.unbindDrawables(findViewById(R.id.layout_root));
        PetUtils.collectGarbage();
    }

    private void loadMusic() {
        
        // Each track is loaded only when its DPResources slot is null, so music kept from an
        // earlier load is reused. The progress step counts either way, keeping the total fixed.
        // The fourth track has no step of its own; the next step comes from run after this method
        // returns.
        if (DUtils.isNull(DPResources.musicMenu)) {
            DPResources.musicMenu = DUtilsSfx.loadMusic(this, audio, 
                    "music/main_menu.mp3", true);
        }
        updateProgress();
        
        if (DUtils.isNull(DPResources.musicGame1)) {
            DPResources.musicGame1 = DUtilsSfx.loadMusic(this, audio, 
                    "music/music_1.mp3", true);
        }
        updateProgress();
        
        if (DUtils.isNull(DPResources.musicGame2)) {
            DPResources.musicGame2 = DUtilsSfx.loadMusic(this, audio,
                    "music/music_2.mp3", true);
        }
        updateProgress();
        
        if (DUtils.isNull(DPResources.musicGame3)) {
            DPResources.musicGame3 = DUtilsSfx.loadMusic(this, audio, 
                    "music/music_3.mp3", true);
        }
    }

    /**
     * Load sounds.
     */
    private void loadSounds() {
        
	// Uses the same null-check pattern as loadMusic over 23 sounds. A progress step follows each
	// one except the last, buttonFeedback, giving 22 steps.
	if (DUtils.isNull(DPResources.soundPurr)) {
            DPResources.soundPurr = DUtilsSfx.loadSound(this, audio, "sounds/common/sound_purr.mp3");
	}
        updateProgress();

	if (DUtils.isNull(DPResources.soundFeeding)) {
            DPResources.soundFeeding = DUtilsSfx.loadSound(this, audio, "sounds/common/sound_eating.mp3");
	}
        updateProgress();

	if (DUtils.isNull(DPResources.soundShower)) {
            DPResources.soundShower = DUtilsSfx.loadSound(this, audio, "sounds/others/sound_shower.mp3");
	}
        updateProgress();

	if (DUtils.isNull(DPResources.soundCleaning)) {
            DPResources.soundCleaning = DUtilsSfx.loadSound(this, audio, "sounds/others/sound_cleaning.mp3");
	}
        updateProgress();

        if (DUtils.isNull(DPResources.soundSnoring)) {
            DPResources.soundSnoring = DUtilsSfx.loadSound(this, audio, "sounds/common/sound_snoring.mp3");
        }
        updateProgress();

        if (DUtils.isNull(DPResources.soundNight)) {
            DPResources.soundNight = DUtilsSfx.loadSound(this, audio, "sounds/others/sound_night.mp3");
        }
        updateProgress();

	if (DUtils.isNull(DPResources.soundWhip)) {
            DPResources.soundWhip = DUtilsSfx.loadSound(this, audio, "sounds/others/sound_whip.mp3");
	}
        updateProgress();
        
        if (DUtils.isNull(DPResources.soundBall)) {
            DPResources.soundBall = DUtilsSfx.loadSound(this, audio, "sounds/common/sound_ball.mp3");
        }
        updateProgress();
        
        if (DUtils.isNull(DPResources.soundCamera)) {
            DPResources.soundCamera = DUtilsSfx.loadSound(this, audio, "sounds/common/sound_camera_snapshot.mp3");
        }
        updateProgress();
        
        if (DUtils.isNull(DPResources.soundWhistle)) {
            DPResources.soundWhistle = DUtilsSfx.loadSound(this, audio, "sounds/common/sound_whistle.mp3");
        }
        updateProgress();
        
        if (DUtils.isNull(DPResources.soundWhoosh)) {
            DPResources.soundWhoosh = DUtilsSfx.loadSound(this, audio, "sounds/common/sound_whoosh.mp3");
        }
        updateProgress();
        
        if (DUtils.isNull(DPResources.soundDoubleWhoosh)) {
            DPResources.soundDoubleWhoosh = DUtilsSfx.loadSound(this, audio, "sounds/common/double_whoosh.mp3");
        }
        updateProgress();
        
        if (DUtils.isNull(DPResources.soundWinter)) {
            DPResources.soundWinter = DUtilsSfx.loadSound(this, audio, "sounds/common/sound_winter.mp3");
        }
        updateProgress();
        
        if (DUtils.isNull(DPResources.soundOwl)) {
            DPResources.soundOwl = DUtilsSfx.loadSound(this, audio, "sounds/common/sound_owl.mp3");
        }
        updateProgress();

	if (DUtils.isNull(DPResources.soundDSBreath)) {
            DPResources.soundDSBreath = DUtilsSfx.loadSound(this, audio, 
			"sounds/dragosnake/dragosnake_breath.mp3");
	}
        updateProgress();

	if (DUtils.isNull(DPResources.soundDSEat)) {
            DPResources.soundDSEat = DUtilsSfx.loadSound(this, audio, 
			"sounds/dragosnake/dragosnake_eat.mp3");
	}
        updateProgress();

        if (DUtils.isNull(DPResources.soundFan)) {
            DPResources.soundFan = DUtilsSfx.loadSound(this, audio, "sounds/others/sound_cooler.mp3");
        }
        updateProgress();

	if (DUtils.isNull(DPResources.soundBook)) {
            DPResources.soundBook = DUtilsSfx.loadSound(this, audio, "sounds/common/sound_book.mp3");
        }
        updateProgress();

	if (DUtils.isNull(DPResources.soundFly)) {
            DPResources.soundFly = DUtilsSfx.loadSound(this, audio, "sounds/common/sound_fly.mp3");
        }
        updateProgress();

	if (DUtils.isNull(DPResources.soundOven)) {
            DPResources.soundOven = DUtilsSfx.loadSound(this, audio, "sounds/others/sound_oven.mp3");
        }
        updateProgress();

	if (DUtils.isNull(DPResources.soundHatching)) {
            DPResources.soundHatching = DUtilsSfx.loadSound(this, audio, 
			"sounds/others/sound_hatching.mp3");
        }
        updateProgress();

	if (DUtils.isNull(DPResources.soundWalk)) {
            DPResources.soundWalk = DUtilsSfx.loadSound(this, audio, 
			"sounds/common/sound_walk.mp3");
        }
        updateProgress();

	// The only OGG asset in this file; no progress step follows it inside this method.
	if (DUtils.isNull(DPResources.buttonFeedback)) {
            DPResources.buttonFeedback = DUtilsSfx.loadSound(this, audio, 
			"sounds/button_feedback.ogg");
        }
    }// loadSounds()

    private void loadStadiumSounds() {
        try {
            // The stored stage value is kept in DPResources.stadiumSounds and picks one of three
            // asset folders: the first constant selects sounds/adult, the second sounds/teen, and
            // any other value falls through to sounds/baby. Each branch fills the same eight slots
            // and posts seven steps.
            DPResources.stadiumSounds = DPSettGame.getDragonStadiumInt(getApplicationContext());
            // Adult stadium
            if (DPResources.stadiumSounds == 666090003) {

                ///////////////////////////////////////////////////
                if (DUtils.isNull(DPResources.soundSneezing)) {
                    DPResources.soundSneezing = DUtilsSfx.loadSound(this, audio, "sounds/adult/sound_sneezing.mp3");
                }
                updateProgress();

                ///////////////////////////////////////////////////
                if (DUtils.isNull(DPResources.soundYawning)) {
                    DPResources.soundYawning = DUtilsSfx.loadSound(this, audio, "sounds/adult/sound_yawning.mp3");
                }
                updateProgress();

                ///////////////////////////////////////////////////
                if (DUtils.isNull(DPResources.soundDiscipline)) {
                    DPResources.soundDiscipline = DUtilsSfx.loadSound(this, audio, "sounds/adult/sound_discipline.mp3");
                }
                updateProgress();

                ///////////////////////////////////////////////////
                if (DUtils.isNull(DPResources.soundHappiness)) {
                    DPResources.soundHappiness = DUtilsSfx.loadSound(this, audio, "sounds/adult/sound_playing.mp3");
                }
                updateProgress();

                ///////////////////////////////////////////////////
                if (DUtils.isNull(DPResources.soundVaccinating)) {
                    DPResources.soundVaccinating = DUtilsSfx.loadSound(this, audio, "sounds/adult/sound_vaccinating.mp3");
                }
                updateProgress();

                ///////////////////////////////////////////////////
                if (DUtils.isNull(DPResources.soundRefusing)) {
                    DPResources.soundRefusing = DUtilsSfx.loadSound(this, audio, "sounds/adult/sound_refusing.mp3");
                }
                updateProgress();

                ///////////////////////////////////////////////////
                if (DUtils.isNull(DPResources.soundSmile1)) {
                    DPResources.soundSmile1 = DUtilsSfx.loadSound(this, audio, "sounds/adult/sound_smile1.mp3");
                }
                updateProgress();

                ///////////////////////////////////////////////////
                if (DUtils.isNull(DPResources.soundSmile2)) {
                    DPResources.soundSmile2 = DUtilsSfx.loadSound(this, audio, "sounds/adult/sound_smile2.mp3");
                }

				///////////////////////////////////////////////////
				if (DUtils.isNull(DPResources.soundBabling)) {
					// Babling and growling load only in the adult branch; for the other stages
					// these slots keep whatever they already held.
					DPResources.soundBabling = DUtilsSfx.loadSound(this, audio, "sounds/adult/sound_babling.mp3");
				}

				///////////////////////////////////////////////////
				if (DUtils.isNull(DPResources.soundGrowling)) {
					DPResources.soundGrowling = DUtilsSfx.loadSound(this, audio, "sounds/adult/sound_growling.mp3");
				}

			// Teen stadium
			} else if (DPResources.stadiumSounds == 666090002) {

                ///////////////////////////////////////////////////
                if (DUtils.isNull(DPResources.soundSneezing)) {
                    DPResources.soundSneezing = DUtilsSfx.loadSound(this, audio, "sounds/teen/sound_sneezing.mp3");
                }
                updateProgress();

                ///////////////////////////////////////////////////
                if (DUtils.isNull(DPResources.soundYawning)) {
                    DPResources.soundYawning = DUtilsSfx.loadSound(this, audio, "sounds/teen/sound_yawning.mp3");
                }
                updateProgress();

                ///////////////////////////////////////////////////
                if (DUtils.isNull(DPResources.soundDiscipline)) {
                    DPResources.soundDiscipline = DUtilsSfx.loadSound(this, audio, "sounds/teen/sound_discipline.mp3");
                }
                updateProgress();

                ///////////////////////////////////////////////////
                if (DUtils.isNull(DPResources.soundHappiness)) {
                    DPResources.soundHappiness = DUtilsSfx.loadSound(this, audio, "sounds/teen/sound_playing.mp3");
                }
                updateProgress();

                ///////////////////////////////////////////////////
                if (DUtils.isNull(DPResources.soundVaccinating)) {
                    DPResources.soundVaccinating = DUtilsSfx.loadSound(this, audio, "sounds/teen/sound_vaccinating.mp3");
                }
                updateProgress();

                ///////////////////////////////////////////////////
                if (DUtils.isNull(DPResources.soundRefusing)) {
                    DPResources.soundRefusing = DUtilsSfx.loadSound(this, audio, "sounds/teen/sound_refusing.mp3");
                }
                updateProgress();

                ///////////////////////////////////////////////////
                if (DUtils.isNull(DPResources.soundSmile1)) {
                    DPResources.soundSmile1 = DUtilsSfx.loadSound(this, audio, "sounds/teen/sound_smile1.mp3");
                }
                updateProgress();

                ///////////////////////////////////////////////////
                if (DUtils.isNull(DPResources.soundSmile2)) {
                    DPResources.soundSmile2 = DUtilsSfx.loadSound(this, audio, "sounds/teen/sound_smile2.mp3");
                }
            } else {

                ///////////////////////////////////////////////////
                if (DUtils.isNull(DPResources.soundSneezing)) {
                    DPResources.soundSneezing = DUtilsSfx.loadSound(this, audio, "sounds/baby/sound_sneezing.mp3");
                }
                updateProgress();

                ///////////////////////////////////////////////////
                if (DUtils.isNull(DPResources.soundYawning)) {
                    DPResources.soundYawning = DUtilsSfx.loadSound(this, audio, "sounds/baby/sound_yawning.mp3");
                }
                updateProgress();

                ///////////////////////////////////////////////////
                if (DUtils.isNull(DPResources.soundDiscipline)) {
                    DPResources.soundDiscipline = DUtilsSfx.loadSound(this, audio, "sounds/baby/sound_discipline.mp3");
                }
                updateProgress();

                ///////////////////////////////////////////////////
                if (DUtils.isNull(DPResources.soundHappiness)) {
                    DPResources.soundHappiness = DUtilsSfx.loadSound(this, audio, "sounds/baby/sound_playing.mp3");
                }
                updateProgress();

                ///////////////////////////////////////////////////
                if (DUtils.isNull(DPResources.soundVaccinating)) {
                    DPResources.soundVaccinating = DUtilsSfx.loadSound(this, audio, "sounds/baby/sound_vaccinating.mp3");
                }
                updateProgress();

                ///////////////////////////////////////////////////
                if (DUtils.isNull(DPResources.soundRefusing)) {
                    DPResources.soundRefusing = DUtilsSfx.loadSound(this, audio, "sounds/baby/sound_refusing.mp3");
                }
                updateProgress();

                ///////////////////////////////////////////////////
                if (DUtils.isNull(DPResources.soundSmile1)) {
                    DPResources.soundSmile1 = DUtilsSfx.loadSound(this, audio, "sounds/baby/sound_smile1.mp3");
                }
                updateProgress();

                ///////////////////////////////////////////////////
                if (DUtils.isNull(DPResources.soundSmile2)) {
                    DPResources.soundSmile2 = DUtilsSfx.loadSound(this, audio, "sounds/baby/sound_smile2.mp3");
                }
            }// if-else
            // A shared step after whichever branch ran, making eight for the method. The fart
            // sound then loads from the common folder for every stage.
            updateProgress();

            ///////////////////////////////////////////////////
            if (DUtils.isNull(DPResources.soundFart)) {
                DPResources.soundFart = DUtilsSfx.loadSound(this, audio, "sounds/common/sound_fart.mp3");
            }
        } catch (NullPointerException npe) {
            // A NullPointerException anywhere in this method, including from the settings read,
            // resets the stage to 0 and skips the method's remaining loads. Fewer progress steps
            // are then posted, so the bar stops short of PROGRESS_MAX.
            DPResources.stadiumSounds = 0;
        }
    }// loadStadiumSounds() 

    private void loadTextures(Context appContext) {

        ///////////////////////////////////////////////////////////////////////
        // Season
        ///////////////////////////////////////////////////////////////////////
        WorldDesc wDesc = new WorldDesc(new DecoratorMem(appContext, "decoratorXdragoPetX01Xpath"));
        // The season comes from the world description stored through DecoratorMem. run calls
        // restore beforehand, and restore writes the world description under the same key read
        // here.
        DPResources.season = wDesc.getSeason();

        ///////////////////////////////////////////////////////////////////////
        // Night
        ///////////////////////////////////////////////////////////////////////
        boolean night = SleepTime.isNight(new SleepTime(DPSettUser.getNightTime(appContext)));
        // The user's stored night time decides whether the world starts in NIGHT or DAY mode.
        if (night) {
            DPResources.dayMode = World.DayMode.NIGHT;
        } else {
            DPResources.dayMode = World.DayMode.DAY;
        }

        WorldBitmaps seasonBitmapsToLoad = null;
        WorldBitmaps seasonBitmapsToUnload = null;

        // Winter loads the winter set and frees the summer set; summer does the reverse.
        switch (DPResources.season) {
            case WINTER:
                seasonBitmapsToLoad = new WinterBitmaps(appContext);
                seasonBitmapsToUnload = new SummerBitmaps(appContext);
                break;

            case SUMMER:
                seasonBitmapsToLoad = new SummerBitmaps(appContext);
                seasonBitmapsToUnload = new WinterBitmaps(appContext);
                break;

            default:
                break;
        }// switch

        // load runs before free, so if load throws, free is skipped. Either way the exception is
        // printed and a progress step still follows.
        try {

            seasonBitmapsToLoad.load();
            seasonBitmapsToUnload.free();

        } catch (Exception exc) {
            exc.printStackTrace();
        }
        updateProgress();

        // The spruce bitmap depends on the tree chosen in the same world description.
        DPBitmaps.loadSpruce(appContext, wDesc.getTree());
        updateProgress();

	// Background
	DragoApp.bitmapManager.add("gfx/textures/rock.jpg", appContext);
        // Third and last step of the method, posted after the rock background texture is
        // registered with the shared bitmap manager.
        updateProgress();

    }// loadTextures(Context)

    private void restore(Context appContext) {

	// Read once and passed to both the trainer and colour restores, so both see the same answer.
	boolean hasDragon = DPSettGame.hasDragon(appContext);

        // Trainer
        try {
	    // Each restore sits in its own try, so a failure in one is printed and the later ones
	    // still run.
	    PetTrainer.restorePetTrainer(appContext, hasDragon);
        } catch (Exception exc) {
            exc.printStackTrace();
        }

	// Dragon colors
        try {
	    Colors.restoreColors(appContext, hasDragon);
        } catch (Exception exc) {
            exc.printStackTrace();
        }

        // World
        try {
	    WorldDesc.restore(appContext, new DecoratorMem(appContext, "decoratorXdragoPetX01Xpath"));
        } catch (Exception exc) {
            exc.printStackTrace();
        }

	// Notifications
        try {
	    NotificationSettings notifications = 
			new NotificationSettings(appContext);
	    // Notification settings are restored only while isRestored reports false, using the mode
	    // stored in user settings. Unlike the other steps, this one also catches Error.
	    if (!notifications.isRestored()) {
	        notifications.restore(
                        DPSettUser.getNotificationsMode(appContext));
	    }
        } catch (Exception exc) {
            exc.printStackTrace();
	} catch (Error error) {
            error.printStackTrace();
	}

    }// restore(Context)

    private void rebuildConfiguration() {

        // Nothing is rebuilt once the rebuilder reports the rebuild as done.
        DPRebuilder rebuilder = new DPRebuilder(this.getApplicationContext());
        boolean statusRebuild = rebuilder.isRebuilded();

        // All nine rebuild steps run even if an earlier one fails, because each result is stored
        // before the combined test. The completion mark is set only when all nine return true, so
        // any false leaves it unset and the whole sequence runs again on the next launch.
        if (!statusRebuild) {		

            //////////////////////////////////////////////////
            // System settings
            //////////////////////////////////////////////////
            boolean statusSystemSettings = rebuilder.rebuildSystemSettings();

            //////////////////////////////////////////////////
            // System mods
            //////////////////////////////////////////////////
            boolean statusSystemMods = rebuilder.rebuildSystemMods();

            //////////////////////////////////////////////////
            // Game settings
            //////////////////////////////////////////////////
            boolean statusGameSettings = rebuilder.rebuildGameSettings();

            //////////////////////////////////////////////////
            // Game settings from fast mode
            //////////////////////////////////////////////////
            boolean statusGameFastSettings = 
		rebuilder.rebuildGameFastSettings();

            //////////////////////////////////////////////////
            // Dragon settings
            //////////////////////////////////////////////////
            boolean statusDragonSettings = rebuilder.rebuildDragonSettings();

            //////////////////////////////////////////////////
            // Egg settings
            //////////////////////////////////////////////////
            boolean statusEggSettings = rebuilder.rebuildEggSettings();

            //////////////////////////////////////////////////
            // User settings
            //////////////////////////////////////////////////
            boolean statusUserSettings = rebuilder.rebuildUserSettings();

            //////////////////////////////////////////////////
            // User amounts
            //////////////////////////////////////////////////
            boolean statusUserAmounts = rebuilder.rebuildUserAmounts();

            //////////////////////////////////////////////////
            // User scores
            //////////////////////////////////////////////////
            boolean statusUserScores = rebuilder.rebuildUserScores();

            if (statusSystemSettings && statusSystemMods && 
		statusGameSettings && statusGameFastSettings && 
		statusDragonSettings && statusEggSettings && 
		statusUserSettings && statusUserAmounts && statusUserScores) {
                rebuilder.rebuildCompleted();
            }
        }// statusRebuild
    }// rebuildConfiguration()

    /**
     * Resources load in parallel thread.
     */
    class ResourcesLoader implements Runnable {

        /**
         * Load resources and close loading window.
         */
        @Override
        public void run() {
            // Because this catch wraps all loading steps, the dialog still closes and the next
            // activity still launches when a step throws a RuntimeException.
            try {
                Context appContext = SplashScreenActivity.this.getApplicationContext();
                // Settings are rebuilt first, so restore and UserRestore read the rebuilt state.
                // Screen metrics and sound settings are loaded before the audio object is created.
                rebuildConfiguration();

		restore(appContext);

                UserRestore.restore(appContext);

                loadMetrics();
                DPResources.loadSfxSettings(SplashScreenActivity.this.getApplicationContext());
                // Created here, before the three sound loaders that pass it to every DUtilsSfx
                // call.
                audio = new AndroidAudio(SplashScreenActivity.this);
                updateProgress();

                loadMusic();
                updateProgress();

                loadSounds();
                updateProgress();

                loadStadiumSounds();
                updateProgress();

                // Texture failures are caught separately, so the progress step after this and the
                // MetAps set-up still run.
                try {
                    loadTextures(appContext);
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
                updateProgress();

                ///////////////////////////////////////////////////////////////
                // MetAps
                ///////////////////////////////////////////////////////////////
                try {
                    // Set up with the activity itself rather than the application context. Any
                    // failure is printed without stopping the hand-off that follows.
                    MetApsDirectTap.init(SplashScreenActivity.this);
                } catch (Exception exc) {
                    exc.printStackTrace();
                }

            } catch (RuntimeException re) {
                re.printStackTrace();
            }// try-catch

            // Close progress bar
            updateHandler.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        // Runs after every progress post made earlier by this thread. Clearing the
                        // field turns later updateProgress posts into no-ops and lets
                        // loadResources start again. Exceptions from dismiss are ignored.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    } catch (Exception exc) {
                    }
                }
            });

            updateHandler.post(new Runnable() {

                @Override
                public void run() {
                    // Posted after the dismissal, so the dialog is closed before the restore
                    // activity is launched through IntentHelper. A launch failure is printed.
                    try {

                        ///////////////////////////////////////////////////////
                        // Shows activity
                        ///////////////////////////////////////////////////////
                        IntentHelper.launchActivityTask(SplashScreenActivity.this, 
			    IntentHelper.getDPRestoreIntent(getApplicationContext()));
                    } catch (Exception exc) {
                        exc.printStackTrace();
                    }
                }
            });
        }

    }// class ResourcesLoader

}// SplashScreenActivity
