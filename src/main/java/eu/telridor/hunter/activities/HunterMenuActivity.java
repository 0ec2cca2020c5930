/*
 * Main menu of the hunter game: wires the start, shop, ranking, achievement and return buttons
 * plus a sign-in button, shows the best score, and drives menu music across the lifecycle.
 * onCreate builds the highscore manager and views, onResume resumes music and refreshes the best
 * score from the local score store, onPause pauses music, and onDestroy closes the highscore
 * database. Leaving by the return button or back clears four dragosnake sounds from DPResources
 * before finishing. Sign-in callbacks from the parent activity swap between the sign-in layout and
 * the ranking button.
 */
package eu.telridor.hunter.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.activity.MediationActivity;
import eu.telridor.dragopet.activity.shop.DPShopDSActivity;
import eu.telridor.dragopet.dialog.DialogHelper;
import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.dragopet.utilities.IntentHelper;
import eu.telridor.dragopet.utilities.VibratorController;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.hunter.highscores.DHMem;
import eu.telridor.hunter.highscores.DSHighScoreManager;
import eu.telridor.hunter.highscores.HighScore;

/**
 * The initial menu of the game. Start the game, go to shop or ranking etc.
 */
public class HunterMenuActivity extends MediationActivity {

    /**
     * Opened in onCreate and closed in onDestroy; updateHighscoreView reads scores through it on
     * each resume.
     */
    private DSHighScoreManager highscoreManager;
    /**
     * String resource id of the leaderboard, passed to showRanking together with the stored best
     * score.
     */
    private final int leaderboardBestDragonHunterId = R.string.leaderboard_best_hunter;
    private VibratorController vibrator = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DUtilsSfx.setMusicStream(this);
        highscoreManager = new DSHighScoreManager(this);
        setContentView(R.layout.ds_layout_menu);
        vibrator = new VibratorController(getApplicationContext());
        // Must run after setContentView, since initComponents looks up views of ds_layout_menu by
        // id.
        initComponents();
        // call the methods which change the layout
        DialogHelper.promotionalLayoutHandler(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DPUtil.resumeMusicMenu(this);
        // Runs on every resume, so a score added while another activity was in front shows up when
        // the player returns here.
        updateHighscoreView();

    }

    @Override
    protected void onPause() {
        super.onPause();
        DPUtil.pauseMusicMenu();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // highscoreManager is only set in onCreate, so the check covers an activity destroyed
        // before that assignment.
        if (highscoreManager != null) {
            highscoreManager.closeDatabase();
        }
    }

    @Override
    public void onBackPressed() {
        if (vibrator != null) {
            // Gives the same vibration as a button tap before leaving.
            vibrator.vibrate(18);
        }
        backToDragonPet();
    }

    /**
     * Onclick listeners
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {

            // One listener serves all five menu buttons and dispatches on the view id. Every tap
            // vibrates after its action, including ids that match no case.
            switch (v.getId()) {
                case R.id.ds_layout_menu_start_button:
                    IntentHelper.launchActivity(HunterMenuActivity.this, new Intent(HunterMenuActivity.this,
                            HunterGameActivity.class));
                    break;
                case R.id.ds_layout_menu_shop_button:
                    openShop();
                    break;
                case R.id.ds_layout_menu_highscore_button:
                    // Passes the best score stored in DHMem, which updateHighscoreView refreshes
                    // on each resume.
                    showRanking(leaderboardBestDragonHunterId, DHMem.getHighscore(getApplicationContext()));
                    break;
                case R.id.ds_layout_menu_achievement_button:
                    IntentHelper.launchActivity(HunterMenuActivity.this, IntentHelper.getResults(getApplicationContext()));
                    break;
                case R.id.ds_layout_menu_return_button:
                    backToDragonPet();
                    break;
                default:
                    break;

            }
            if (vibrator != null) {
                vibrator.vibrate(18);
            }
        }
    };

    /**
     * Separate listener used only for the sign-in button; loginToGoogleServices is inherited from
     * the parent activity.
     */
    private View.OnClickListener authorizationListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.sign_in_button:
                    loginToGoogleServices();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Initialize the buttons and other components
     */
    private void initComponents() {
        findViewById(R.id.ds_layout_menu_achievement_button).setOnClickListener(clickListener);
        findViewById(R.id.ds_layout_menu_highscore_button).setOnClickListener(clickListener);
        findViewById(R.id.ds_layout_menu_return_button).setOnClickListener(clickListener);
        findViewById(R.id.ds_layout_menu_start_button).setOnClickListener(clickListener);
        findViewById(R.id.ds_layout_menu_shop_button).setOnClickListener(clickListener);

        // The logo animation is attached rather than started, so it plays when the view is next
        // drawn.
        findViewById(R.id.ds_layout_menu_logo_image).setAnimation(
                AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ds_logo));

        findViewById(R.id.sign_in_button).setOnClickListener(authorizationListener);
    }

    /**
     * Update the best score view with the top local highscore
     */
    private void updateHighscoreView() {
        // Reloads the score list from the database, takes its first entry as the best score and
        // copies it into DHMem, so the ranking button and the text view both use that value. The
        // list must hold at least one entry for the get(0) read.
        highscoreManager.loadScores();
        HighScore highScore = highscoreManager.getScoresList().get(0);
        DHMem.setHighscore(getApplicationContext(), highScore.score);

        TextView textScore = (TextView) findViewById(R.id.best_score_text_view);
        // Reads the value back from DHMem and formats it with DPUtil.formatNumber.
        textScore.setText(DPUtil.formatNumber(DHMem.getHighscore(getApplicationContext())));
    }

    private void openShop() {
        startActivity(new Intent(getApplicationContext(), DPShopDSActivity.class));
    }

    private void backToDragonPet() {
        // Drops the references to four dragosnake sounds when leaving. HunterLoaderActivity
        // reloads any of them on its next run, because each of its loads is guarded by a null
        // check.
        cleanAfterDragoSnake();
        finish();
    }

    private void cleanAfterDragoSnake() {
        try {
            DPResources.soundDSBreath = null;
            DPResources.soundDSEat = null;
            DPResources.soundFireBall = null;
            DPResources.soundFireShield = null;
        } catch (Exception exc) {
            exc.printStackTrace();
        }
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
     * Signed in hides the initial sign-in layout and shows the ranking button; signed out does the
     * reverse, so the ranking can only be opened after sign-in.
     */
    private void changeVisibility(boolean isSignedIn) {
        if (isSignedIn) {
            findViewById(R.id.initial_layout).setVisibility(View.GONE);
            findViewById(R.id.ds_layout_menu_highscore_button).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.initial_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.ds_layout_menu_highscore_button).setVisibility(View.GONE);
        }
    }
}
