/*
 * Hosts the flappy game screen. onCreate reads display metrics, builds the memory store, the
 * bitmap manager and a transparent game view, loads music and sounds, and shows a start dialog.
 * gameState goes from NOT_STARTED to STARTED on start, to PAUSED on pause and to END on stop.
 * Pause and stop each post a dialog through the handler and pause the game view. The game-over
 * dialog saves best score, distance and play count, credits five coins per point and checks
 * achievements.
 */
package eu.telridor.flappydragon;

import android.app.Dialog;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.achievements.Unlocker;
import eu.telridor.dragopet.activity.AllActivity;
import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.dutils.sfx.AndroidAudio;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.dutils.sfx.Music;
import eu.telridor.dutils.sfx.Sound;
import eu.telridor.flappydragon.components.BitmapManager;
import eu.telridor.flappydragon.components.DragoBitmapManager;
import eu.telridor.flappydragon.game.FlappyGameView;
import eu.telridor.flappydragon.memory.DragonFlappyMem;
import eu.telridor.flappydragon.memory.FlappyMem;
import eu.telridor.game.enums.GameState;
import eu.telridor.thirdparties.analytics.Analytics;
import eu.telridor.thirdparties.analytics.events.FlappyEvent;
import eu.telridor.wallet.Currency;
import eu.telridor.wallet.Wallet;

public class FlappyActivity extends AllActivity {

    /**
     * Display metrics are shared statically, and these defaults hold only until readMetrics runs
     * in onCreate.
     */
    public static float screenDpi = 1f;
    public static int screenWidth = 100;
    public static int screenHeight = 100;
    public static int screenDensity = 1;

    public GameState gameState;
    /**
     * Posts the pause and game-over dialogs. onDestroy clears its queue.
     */
    private final Handler handler = new Handler();

    private BitmapManager bitmapManager;

    private FlappyGameView gameView;
    private TextView counterScore;
    private TextView counterDistance;

    //sfx
    private Music music;
    private Sound soundTap;
    private Sound soundScore;
    private Sound soundCrash;

    private FlappyMem memory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flappy_game);
        // This must come before the bitmap manager is built, because the manager is given
        // screenWidth and screenHeight.
        readMetrics();
        //memory
        this.memory = new DragonFlappyMem(this.getApplicationContext());
        //bitmap manager
        bitmapManager = new DragoBitmapManager(this.getApplicationContext(), screenWidth, screenHeight);
        //game view
        gameView = (FlappyGameView) findViewById(R.id.game_view);
        // The surface is placed on top with a transparent format, so areas where nothing is drawn
        // show what lies behind it.
        gameView.setZOrderOnTop(true);
        SurfaceHolder sfhTrackHolder = gameView.getHolder();
        sfhTrackHolder.setFormat(PixelFormat.TRANSPARENT);
        gameView.setBitmapManager(bitmapManager);
        gameView.setParent(this);
        //status
        gameState = GameState.NOT_STARTED;
        // mini panels
        counterScore = (TextView) findViewById(R.id.score_text_view);
        counterDistance = (TextView) findViewById(R.id.distance_text_view);
        //sfx
        this.loadSfx();

        // The game starts only when this dialog's start button is pressed.
        this.openInitialDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen during play pauses the game and queues the pause dialog. pause
        // ignores every other state.
        this.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //stop game
        this.stop();
        this.handler.removeCallbacksAndMessages(null);
        //clean bitmaps
        try{
            if(this.bitmapManager != null) this.bitmapManager.clean();
        }catch (Exception ex){ex.printStackTrace();}
        try{
            this.stopMusic();
        }catch (Exception ex){ex.printStackTrace();}
        //clean resources
        try {
            this.music.dispose(); this.soundTap.dispose(); this.soundScore.dispose(); this.soundCrash.dispose();
        }catch (Exception ex){ex.printStackTrace();}
    }

    @Override
    public void onBackPressed() {
        if(this.gameView == null){
            super.onBackPressed();
        }
        // Back finishes the activity before the game starts and pauses a running game. PAUSED and
        // END are not handled here.
        switch (this.gameState){
            case NOT_STARTED:
                this.finish();
                break;
            case STARTED:
                this.pause();
                break;
        }
    }

    private void readMetrics(){
        // Retrieve screen width and height.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenDpi = metrics.density;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        screenDensity = metrics.densityDpi;
    }

    private void loadSfx(){
        DPResources.loadSfxSettings(getApplicationContext());
        AndroidAudio audio = new AndroidAudio(this);

        this.music = DUtilsSfx.loadMusic(this, audio, "music/flappy_music.mp3", true);

        this.soundTap = DUtilsSfx.loadSound(this, audio, "sounds/flappy/tap.mp3");
        this.soundScore = DUtilsSfx.loadSound(this, audio, "sounds/flappy/score.mp3");
        this.soundCrash = DUtilsSfx.loadSound(this, audio, "sounds/flappy/crash.mp3");
    }

    public void openInitialDialog() {
        // A full-screen, untitled dialog with a transparent background, so its layout floats over
        // the game.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.flappy_dialog_initial);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // find
        View startButton = dialog.findViewById(R.id.button_start);
        // set listeners
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                start();
            }
        });
        dialog.show();
    }

    public void openPauseDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.flappy_dialog_pause);
        // custom background
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The dialog cannot be cancelled, so back does not dismiss it and the player must choose
        // resume or end.
        dialog.setCancelable(false);
        // set listeners
        dialog.findViewById(R.id.button_resume).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                resume();
            }
        });
        dialog.findViewById(R.id.button_end).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Ending from pause goes through stop, which moves the state to END and queues the
                // game-over dialog.
                stop();
            }
        });
        dialog.show();
    }

    public void openGameOverDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.flappy_dialog_end);
        // custom background
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);
        // set listeners
        dialog.findViewById(R.id.button_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                restart();
            }
        });
        dialog.findViewById(R.id.button_end).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        // set results
        TextView textScore = (TextView) dialog.findViewById(R.id.score_counter);
        TextView textBest = (TextView) dialog.findViewById(R.id.best_score_counter);
        TextView textDistance = (TextView) dialog.findViewById(R.id.distance_counter);
        TextView textCoins = (TextView) dialog.findViewById(R.id.coins_counter);
        float distance = this.gameView.getDistance();
        int score = this.gameView.getScore();
        // Players earn five coins per point, so a score of 12 gives 60 coins.
        int coins = 5 * score;
        int oldScore = this.memory.getBestScore();
        // The best score is saved only when it is beaten, and oldScore then shows the new best. A
        // score of 15 against a best of 10 shows 15 in both fields.
        if(score > oldScore){
            this.memory.saveBestScore(score);
            oldScore = score;
        }
        this.memory.addDistance(distance);
        this.memory.addPlayedGame();
        //send analytics
        try {
            Analytics.registerEvent(new FlappyEvent(score));
        }catch (Exception ex){
            ex.printStackTrace();
        }catch (Error error){
            error.printStackTrace();
        }
        textScore.setText(DPUtil.formatNumber(score));
        textBest.setText(DPUtil.formatNumber(oldScore));
        textDistance.setText(DPUtil.formatDistance(distance));
        textCoins.setText(DPUtil.formatNumber(coins));
        // update wallet
        try {
            Wallet wallet = new DPWallet(this.getApplicationContext());
            wallet.add(Currency.COINS, coins);
        }catch (Exception ex){
            ex.printStackTrace();
        }catch (Error er){
            er.printStackTrace();
        }
        dialog.show();
        //achievements
        Unlocker.validateFlappyAchievements(this, this.memory);
    }

    public void startMusic(){
        // Volumes are offsets from the shared settings. Music starts 0.1 below the music volume
        // and resumes 0.2 below it. Sounds play 0.1 to 0.25 above the sound volume.
        DUtilsSfx.playMusic(this.music, DPResources.volumeMusic -0.1f, DPResources.isMusicEnabled);
    }
    public void resumeMusic(){
        DUtilsSfx.resumeMusic(this.music, DPResources.volumeMusic - 0.2f, DPResources.isMusicEnabled);
    }
    public void pauseMusic(){
        DUtilsSfx.pauseMusic(this.music);
    }
    public void stopMusic(){
        DUtilsSfx.pauseMusic(this.music);
        DUtilsSfx.rewindMusic(this.music);
    }
    public void rewindMusic(){
        DUtilsSfx.rewindMusic(this.music);
    }

    public void playSoundTap(){
        // The tap sound plays at rate 1.5, while crash and score play at 1.
        DUtilsSfx.playSound(this.soundTap, DPResources.volumeSound + 0.2f, 1.5f, DPResources.isSoundEnabled);
    }

    public void playSoundCrash(){
        DUtilsSfx.playSound(this.soundCrash, DPResources.volumeSound + 0.25f, 1f, DPResources.isSoundEnabled);
    }

    public void playSoundScore(){
        DUtilsSfx.playSound(this.soundScore, DPResources.volumeSound + 0.1f, 1f, DPResources.isSoundEnabled);
    }

    /**
     * Rewinding first means every run, restarts included, begins the track from its start.
     */
    public void start(){
        this.gameState = GameState.STARTED;
        this.rewindMusic();
        this.startMusic();
        this.gameView.FlappyGameView_OnResume();
        this.gameView.startGame();
    }

    public void restart(){
        this.start();
    }

    public void pause(){
        // Only a running game can pause, so a second call, such as onPause after back already
        // paused the game, queues no second dialog.
        if(this.gameState == GameState.STARTED ) {
            this.gameState = GameState.PAUSED;
            this.pauseMusic();
            // The dialog is posted rather than shown directly, so it opens on the handler's thread
            // after this method returns.
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    openPauseDialog();
                }
            });
            this.gameView.FlappyGameView_OnPause();
            this.gameView.pauseGame();
        }
    }

    public void resume(){
        // The state is set to STARTED whatever the current state is.
        this.gameState = GameState.STARTED;
        this.gameView.FlappyGameView_OnResume();
        this.gameView.resumeGame();
        this.resumeMusic();
    }

    public void stop(){
        // Ignored for NOT_STARTED and END, so a repeated stop queues no second game-over dialog
        // and cannot credit coins twice.
        if(this.gameState == GameState.STARTED || this.gameState == GameState.PAUSED) {
            this.gameState = GameState.END;
            this.stopMusic();
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    openGameOverDialog();
                }
            });
            this.gameView.FlappyGameView_OnPause();
            this.gameView.stopGame();
        }
    }

    public void updateScore(final int score){
        try {
            // The view is looked up again if the field is unset.
            if (counterScore == null) {
                counterScore = (TextView) findViewById(R.id.score_text_view);
            }

            // TextView text must be set on the UI thread, so the update is posted there. The outer
            // try covers failures while posting.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        counterScore.setText(DPUtil.formatNumber(score));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    } catch (Error error) {
                        error.printStackTrace();
                    }
                }
            });
        }catch (Exception ex){
            ex.printStackTrace();
        }catch (Error error1){
            error1.printStackTrace();
        }
    }

    public void updateDistance(final float distance){
        try {
            if (counterDistance == null) {
                counterDistance = (TextView) findViewById(R.id.distance_text_view);
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The distance counter gets a " m" suffix, which the game-over dialog does
                        // not add.
                        counterDistance.setText(DPUtil.formatDistance(distance) + " m");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    } catch (Error er) {
                        er.printStackTrace();
                    }
                }
            });
        }catch (Exception ex){
            ex.printStackTrace();
        }catch (Error eror){
            eror.printStackTrace();
        }
    }
}
