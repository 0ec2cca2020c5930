/*
 * Shows a non-cancelable horizontal progress dialog while a background thread loads the menu
 * music, game music and sound effects into the shared static fields of DPResources, then hands off
 * to the hunter menu. onCreate starts the loading. The worker thread creates an AndroidAudio
 * instance, loads each resource only if its field is still null, and after each step posts a
 * progress increment to the main thread through the shared Handler. When loading ends, normally or
 * through an exception, it posts closing the dialog and then posts launching HunterMenuActivity;
 * the Handler runs posts in order, so the dialog is dismissed before the switch.
 */
package eu.telridor.hunter.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.activity.AllActivity;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.utilities.IntentHelper;
import eu.telridor.dutils.DUtils;
import eu.telridor.dutils.sfx.AndroidAudio;
import eu.telridor.dutils.sfx.DUtilsSfx;

/**
 * Class used to show progressDialog and load the resources, sounds etc.
 *
 * @see android.app.ProgressDialog
 * @see eu.telridor.dragopet.DPResources
 */


public class HunterLoaderActivity extends AllActivity {
    /**
     * Created on the main thread while the activity is constructed, so runnables posted to it from
     * the loader thread run on the UI thread, where the dialog may be touched.
     */
    private final Handler handler = new Handler();
    /**
     * Doubles as a guard: loadResources starts loading only while this is null, so a second call
     * does not start a second thread.
     */
    private ProgressDialog progressDialog = null;
    /**
     * Set by the loader thread and passed to every loadMusic and loadSound call.
     */
    private AndroidAudio audio = null;

    /**
     * Load all resources, sounds etc.
     */
    private void loadResources() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // The loader posts one increment per step. The loader dismisses the dialog itself when
            // it ends, whatever the progress value is at that point.
            progressDialog.setMax(11);
            progressDialog.setProgress(0);
            progressDialog.show();
            // Loading runs off the main thread so the UI thread stays free to draw the dialog and
            // run the posted increments.
            Thread thread = new Thread(new ResourcesLoader());
            thread.start();
        }
    }

    /**
     * Called from the loader thread, which must not touch the dialog directly, so the increment is
     * posted to the main thread instead.
     */
    private void updateProgress() {
        handler.post(new Runnable() {

            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.incrementProgressBy(1);
                }
            }
        });

    }

    /**
     * Loads resources in a fixed order. Each load is guarded by DUtils.isNull, so a resource
     * already held in DPResources from an earlier run is reused instead of reloaded. Every step is
     * followed by updateProgress even when nothing was loaded, so the bar advances the same way on
     * each run.
     */
    class ResourcesLoader implements Runnable {
        @Override
        public void run() {
            try {
                audio = new AndroidAudio(HunterLoaderActivity.this);
                updateProgress();
                if (DUtils.isNull(DPResources.musicMenu)) {
                    DPResources.musicMenu = DUtilsSfx.loadMusic(HunterLoaderActivity.this, audio, "music/main_menu.mp3",
                            true);
                }
                updateProgress();
                if (DUtils.isNull(DPResources.musicGame3)) {
                    DPResources.musicGame3 = DUtilsSfx.loadMusic(HunterLoaderActivity.this, audio, "music/music_3.mp3",
                            true);
                }
                updateProgress();

                if (DUtils.isNull(DPResources.soundDiscipline)) {
                    // The stored dragon stadium picks which of three discipline sound files is
                    // loaded. For any other value no branch matches, soundDiscipline stays null,
                    // and the step still counts as done.
                    int stadium = DPSettGame.getDragonStadiumInt(getApplicationContext());
                    // baby, teen and adult dragon stadiums
                    if (stadium == 666090001) {
                        DPResources.soundDiscipline = DUtilsSfx.loadSound(HunterLoaderActivity.this, audio, "sounds/baby/sound_discipline.mp3");
                    } else if (stadium == 666090002) {
                        DPResources.soundDiscipline = DUtilsSfx.loadSound(HunterLoaderActivity.this, audio, "sounds/teen/sound_discipline.mp3");
                    } else if (stadium == 666090003) {
                        DPResources.soundDiscipline = DUtilsSfx.loadSound(HunterLoaderActivity.this, audio, "sounds/adult/sound_discipline.mp3");
                    }
                }
                updateProgress();

                if (DUtils.isNull(DPResources.soundDSBreath)) {
                    DPResources.soundDSBreath = DUtilsSfx.loadSound(HunterLoaderActivity.this, audio,
                            "sounds/dragosnake/dragosnake_breath.mp3");
                }
                updateProgress();

                if (DUtils.isNull(DPResources.soundDSEat)) {
                    DPResources.soundDSEat = DUtilsSfx.loadSound(HunterLoaderActivity.this, audio,
                            "sounds/dragosnake/dragosnake_eat.mp3");
                }
                updateProgress();

                if (DUtils.isNull(DPResources.soundFireBall)) {
                    DPResources.soundFireBall = DUtilsSfx.loadSound(HunterLoaderActivity.this, audio,
                            "sounds/dragosnake/dragosnake_fireball.mp3");
                }
                updateProgress();

                if (DUtils.isNull(DPResources.soundFireShield)) {
                    DPResources.soundFireShield = DUtilsSfx.loadSound(HunterLoaderActivity.this, audio,
                            "sounds/dragosnake/dragosnake_fireshield.mp3");
                }
                updateProgress();

                if (DUtils.isNull(DPResources.soundBlobDie)) {
                    DPResources.soundBlobDie = DUtilsSfx.loadSound(HunterLoaderActivity.this, audio,
                            "sounds/dragosnake/dragosnake_blob_die.mp3");
                }
                updateProgress();

                if (DUtils.isNull(DPResources.soundBlobBossDie)) {
                    DPResources.soundBlobBossDie = DUtilsSfx.loadSound(HunterLoaderActivity.this, audio,
                            "sounds/dragosnake/dragosnake_blob_boss_die.mp3");
                }
                updateProgress();
            } catch (Exception re) {
                re.printStackTrace();
            }
            // Posted before the launch so the queue dismisses the dialog first; a failing dismiss
            // is swallowed rather than thrown on the main thread.
            handler.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        closeDialog(progressDialog);
                    } catch (Exception ignored) {
                    }
                }
            });
            handler.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        // Opens the hunter menu through IntentHelper; if the launch throws, the
                        // exception is dropped and this activity stays on screen.
                        IntentHelper.launchActivityFinish(HunterLoaderActivity.this, new Intent(HunterLoaderActivity.this,
                                HunterMenuActivity.class));
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs on every creation. After a recreation progressDialog starts as null again, so
        // loading restarts but skips resources still held in DPResources.
        loadResources();
    }

    @Override
    protected void onDestroy() {
        try {
            // Dismisses the dialog if the activity goes away while loading, so the dialog does not
            // outlive its activity's window.
            closeDialog(progressDialog);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Null-safe dismiss, used both by onDestroy and by the loader's final post.
     */
    private void closeDialog(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
