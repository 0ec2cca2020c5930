/*
 * Runs the arena menu screen, whose buttons open the offline arena, open the results screen, show
 * a ranking of offline victories, show a help dialog or close the screen. onCreate sets up the
 * battle timer, the battle world bitmaps, the achievement manager and the menu music held in the
 * static music field. onResume refreshes the timer and dragon stats, builds the timer display and
 * plays the music; onPause stops that display and pauses the music. onDestroy saves the timer
 * stats and frees the bitmaps and the music. Sign-in callbacks from MediationActivity switch
 * between the initial layout and the leaderboard button.
 */
package eu.telridor.dragopet.arena;

import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import eu.telridor.achievements.AchievementManager;
import eu.telridor.dragopet.DPBitmaps;
import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.Helper;
import eu.telridor.dragopet.achievements.Achievements;
import eu.telridor.dragopet.activity.MediationActivity;
import eu.telridor.dragopet.activity.ResultsActivity;
import eu.telridor.dragopet.arena.components.BattleTimer;
import eu.telridor.dragopet.arena.components.BattleWorldBitmapsLoader;
import eu.telridor.dragopet.arena.components.runnables.TimerRunnable;
import eu.telridor.dragopet.arena.stats.OfflineCounters;
import eu.telridor.dragopet.utilities.IntentHelper;
import eu.telridor.dragopet.utilities.stats.DragonStats;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.dutils.sfx.AndroidAudio;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.dutils.sfx.Music;

public class ArenaMenu extends MediationActivity {
    /**
     * Resource id of the leaderboard string, passed to showRanking together with the victory
     * count.
     */
    private final int leaderboardArenaMaster = R.string.leaderboard_arena_master;

    private DragonStats dragonStats;
    private BattleTimer battleTimer;

    private TimerRunnable timerRunnable;
    private BattleWorldBitmapsLoader bitmapsLoader;

    private final Handler handler = new Handler();

    /**
     * Because this field is static, one Music is shared by every instance of this activity;
     * onCreate replaces it, and onDestroy disposes it and resets it to null.
     */
    public static Music music;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Before loading.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.arena_menu_main_page);

        // Sfx settings are loaded first because button feedback and the music playback in onResume
        // read the DPResources volume and enable flags.
        DPResources.loadSfxSettings(this);

        // All five buttons share menuListener, an instance field initialized at construction, so
        // it is already set when onCreate runs even though it is declared further down.
        findViewById(R.id.start_button).setOnClickListener(menuListener);
        findViewById(R.id.achievements_button).setOnClickListener(menuListener);
        findViewById(R.id.leaderboard_button).setOnClickListener(menuListener);
        findViewById(R.id.help_button).setOnClickListener(menuListener);
        findViewById(R.id.back_button).setOnClickListener(menuListener);

        dragonStats = new DragonStats(this);

        // Timer
        battleTimer = BattleTimer.getBattleTimer(getApplicationContext());
        battleTimer.refreshStats();

        // Battle world bitmaps
        bitmapsLoader = new BattleWorldBitmapsLoader(getApplicationContext());
        bitmapsLoader.load();

        final String gameResId = "010ach";
        AchievementManager.init(this, gameResId, new Achievements(this));

        final AndroidAudio audio = new AndroidAudio(this);
        // The music is loaded once per creation of the activity; playback starts only in onResume.
        music = DUtilsSfx.loadMusic(this, audio, "music/arena_menu.mp3", true);
    }

    @Override
    protected void onResume() {
        super.onResume();

        battleTimer.refreshStats();

        // A new TimerRunnable is built on each resume with the shared handler, the timer and the
        // text and progress bar views; the one from the previous resume was stopped in onPause.
        timerRunnable = new TimerRunnable(
                handler,
                battleTimer,
                (TextView) findViewById(R.id.arena_actions_timer),
                (ProgressBar) findViewById(R.id.progress_bar_actions));

        dragonStats.refresh();

        // The music volume is 0.2f above the stored setting, so a stored 0.5f plays at 0.7f.
        DUtilsSfx.playMusic(this, "music/arena_menu.mp3", true, music, 0.2f + DPResources.volumeMusic, DPResources.isMusicEnabled);
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (timerRunnable != null) {
            timerRunnable.stop();
        }

        DUtilsSfx.pauseMusic(music);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Timer stats are saved only when the activity is destroyed, not on pause.
        battleTimer.saveStats();

        // Battle world bitmaps
        bitmapsLoader.free();
        // Frees both this screen's battle world bitmaps and the DPBitmaps manager.
        DPBitmaps.bitmapManager.free();

        if (music != null) {
            music.dispose();
            music = null;
        }
    }

    private final View.OnClickListener menuListener = new View.OnClickListener() {
        public void onClick(View view) {
            // Feedback plays before the switch, so every click gives feedback, even for an id that
            // matches no case.
            Helper.playButtonFeedback();

            switch (view.getId()) {
                case R.id.back_button:
                    finish();
                    break;
                case R.id.help_button:
                    showHelp();
                    break;
                case R.id.start_button:
                    startBattle();
                    break;
                case R.id.achievements_button:
                    showAchievements();
                    break;
                case R.id.leaderboard_button:
                    showLeaderboard();
                    break;
            }
        }
    };

    private void startBattle() {
        // Start opens the activity from IntentHelper's offline arena intent rather than launching
        // a battle itself.
        startActivity(IntentHelper.getOfflineArenaMenuIntent(getApplicationContext()));
    }

    private void showAchievements() {
        startActivity(new Intent(getApplicationContext(), ResultsActivity.class));
    }

    private void showLeaderboard() {
        final OfflineCounters offlineCounters = new OfflineCounters(this);
        // The victory count is read fresh on each tap and passed with the leaderboard id to
        // showRanking.
        showRanking(leaderboardArenaMaster, offlineCounters.getVictories());
    }

    private void showHelp() {
        // The help layout's back_button is looked up in the dialog, not the activity, so its
        // listener dismisses only the dialog; setCancelable(true) also lets the system back key
        // close it.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.arena_help_offline_menu);
        dialog.setCancelable(true);
        dialog.findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Helper.playButtonFeedback();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onSignInFailed() {
        changeVisibility(false);
    }

    @Override
    public void onSignInSucceeded() {
        changeVisibility(true);
    }

    /**
     * When signed in, the initial layout is hidden and the leaderboard button shown; otherwise the
     * reverse, so only one of the two is visible at a time.
     */
    private void changeVisibility(final boolean signedIn) {
        if (signedIn) {
            findViewById(R.id.initial_layout).setVisibility(View.GONE);
            findViewById(R.id.leaderboard_button).setVisibility(View.VISIBLE);
            try {
                findViewById(R.id.leaderboard_button);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
        } else {
            findViewById(R.id.initial_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.leaderboard_button).setVisibility(View.GONE);
        }
    }
}
