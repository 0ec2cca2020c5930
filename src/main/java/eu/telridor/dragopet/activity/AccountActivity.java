/*
 * Lets the player sign in to Play Games, open six leaderboards, and save or load the game state in
 * AppState cloud slots. The sign-in result switches the screen between the sign-in view and the
 * button panel, and it wires the panel's buttons. Each save or load first passes through a
 * confirmation dialog. Saving serializes a DpState into slot 1. Loading asks for slot 0 or 1,
 * resolves any conflict by sending back the local data, then restores the state and restarts the
 * pet service. One progress dialog field is shared by these steps.
 */
package eu.telridor.dragopet.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.appstate.AppStateManager;
import com.google.android.gms.appstate.AppStateManager.StateConflictResult;
import com.google.android.gms.appstate.AppStateManager.StateLoadedResult;
import com.google.android.gms.appstate.AppStateManager.StateResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;

import eu.telridor.dragopet.DpDebug;
import eu.telridor.dragopet.Helper;
import eu.telridor.dragopet.arena.stats.ArenaCounters;
import eu.telridor.dragopet.arena.stats.OfflineCounters;
import eu.telridor.dragopet.service.DragoPetService;
import eu.telridor.dragopet.state.DpState;
import eu.telridor.dragopet.state.GameState;
import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.dragopet.utilities.PetTrainer;
import eu.telridor.dragopet.utilities.stats.DragonStats;
import eu.telridor.dragopet.utilities.stats.PetStats;
import eu.telridor.dragopet.xmass.R;

public class AccountActivity extends BaseGameActivity {

    /**
     * Slot keys passed to AppStateManager. Loading offers both slots, but saving only ever writes
     * STATE_SLOT_DPC.
     */
    private static final int STATE_SLOT_DP = 0;
    private static final int STATE_SLOT_DPC = 1;    
    /**
     * Holds at most one progress dialog. showProgressDialog dismisses the old one before replacing
     * it, and hideProgressDialog nulls the field, so hiding twice does nothing the second time.
     */
    private ProgressDialog progressDialog;
    /**
     * String resource ids whose text is the Play Games leaderboard id. showLeaderboard turns each
     * into that text with getString when a button is pressed.
     */
    private final int leaderboardBestDragonTrainerId = R.string.leaderboard_best_dragon_trainer;
    private final int leaderboardBestDragonHunterId = R.string.leaderboard_best_hunter;
    private final int leaderboardFlappyDragonId = R.string.leaderboard_best_flyer;
    private final int leaderboardPetJewelsId = R.string.leaderboard_jewels_master;
    private final int leaderboardBestDragonId = R.string.leaderboard_best_dragon;
    private final int leaderboardArenaMaster = R.string.leaderboard_arena_master;
    
    private void showProgressDialog(String message) {
        try {
            if (progressDialog != null)
                progressDialog.dismiss();
            // The dialog is indeterminate and not cancelable, so it stays on screen until
            // hideProgressDialog runs. Any exception while showing it is printed and ignored.
            progressDialog = ProgressDialog.show(AccountActivity.this, "", message, true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void hideProgressDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Requests both the AppState and Games clients. The AppStateManager calls and
     * Games.Leaderboards calls below use the client that getApiClient returns.
     */
    public AccountActivity() {
        super(BaseGameActivity.CLIENT_APPSTATE
                | BaseGameActivity.CLIENT_GAMES);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.layout_account);
        
        // Sign-in and sign-out share one listener, which tells them apart by view id.
        findViewById(R.id.sign_in_button).setOnClickListener(authorizationListener);
        findViewById(R.id.sign_out_button).setOnClickListener(authorizationListener);
        
        findViewById(R.id.pet_stats_back_button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.playButtonFeedback();
                AccountActivity.this.finish();
            }
        });
    }
    
    /**
     * Shows the sign-in view and hides the panel and the sign-out button.
     */
    @Override
    public void onSignInFailed() {
        changeVisibility(false);
    }

    /**
     * The panel's listeners are attached here, not in onCreate, so those buttons get handlers only
     * after a sign-in succeeds. Each later sign-in sets them again, and every setOnClickListener
     * replaces the earlier handler.
     */
    @Override
    public void onSignInSucceeded() {
        changeVisibility(true);
        
        findViewById(R.id.load_button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.playButtonFeedback();
                openSlotDialog();
            }
        });
        
        findViewById(R.id.save_button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.playButtonFeedback();
                openSaveWarningDialog();
            }
        });
        
        findViewById(R.id.leaderboard_best_dragon_trainer_button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.playButtonFeedback();
                // Three leaderboards (trainer, best dragon and arena master) first submit a score
                // computed on the device, so the board includes the current value. The other three
                // only open the board.
                showLeaderboard(leaderboardBestDragonTrainerId, PetTrainer.provideScore(getApplicationContext()));
            }
        });
        
        findViewById(R.id.leaderboard_best_dragon_button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.playButtonFeedback();
                // The best-dragon score comes from the stored dragon stats through
                // provideLeaderboardScore.
                PetStats petStats = new DragonStats(AccountActivity.this);
                showLeaderboard(leaderboardBestDragonId, petStats.provideLeaderboardScore());
            }
        });
        
        findViewById(R.id.leaderboard_arena_master_button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.playButtonFeedback();
                // The arena master score is the number of victories kept in the offline counters.
                ArenaCounters counter = new OfflineCounters(AccountActivity.this);
                showLeaderboard(leaderboardArenaMaster, counter.getVictories());
            }
        });
        
        findViewById(R.id.leaderboard_best_dragon_hunter_button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.playButtonFeedback();
                showLeaderboard(leaderboardBestDragonHunterId);
            }
        });
        
        findViewById(R.id.leaderboard_flappy_dragon_button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.playButtonFeedback();
                showLeaderboard(leaderboardFlappyDragonId);
            }
        });
        
        findViewById(R.id.leaderboard_jewels_button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.playButtonFeedback();
                showLeaderboard(leaderboardPetJewelsId);
            }
        });
    }
    
    /**
     * Asks which cloud slot to load. Each slot button opens the load warning for its slot and then
     * dismisses this dialog. The dialog cannot be cancelled with the back key.
     */
    private void openSlotDialog() {
        final Dialog dialog = new Dialog(AccountActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_slot_prompt);
        dialog.setCancelable(false);
        dialog.show();
        
        Button buttonSlot0 = (Button) dialog.findViewById(R.id.slot_0);
        Button buttonSlot1 = (Button) dialog.findViewById(R.id.slot_1);
        
        buttonSlot0.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Button slot_0 maps to STATE_SLOT_DP and slot_1 to STATE_SLOT_DPC.
                openLoadWarningDialog(STATE_SLOT_DP);
                dialog.dismiss();
            }
        });
        
        buttonSlot1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openLoadWarningDialog(STATE_SLOT_DPC);
                dialog.dismiss();
            }
        });
    }
    
    /**
     * On sign-out the panel is hidden right here. Sign-in changes visibility later, through
     * onSignInSucceeded or onSignInFailed.
     */
    private View.OnClickListener authorizationListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.sign_in_button:
                    beginUserInitiatedSignIn();
                    break;
                case R.id.sign_out_button:
                    signOut();
                    changeVisibility(false);
                    break;
            }
        }
    };
    
    /**
     * Also catches Error, so a failure in the Games API is printed instead of ending the activity;
     * the leaderboard then does not open.
     */
    private void showLeaderboard(int resourceId) {
        try {
            GoogleApiClient apiClient = getApiClient();
            String leaderboardId = getString(resourceId);
            startActivityForResult(Games.Leaderboards.getLeaderboardIntent(apiClient, leaderboardId), 0);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Submits the score first, so the board that opens already holds it. Request code 0 is used,
     * and this class does not handle the result.
     */
    private void showLeaderboard(int resourceId, long score) {
        try {
            GoogleApiClient apiClient = getApiClient();
            String leaderboardId = getString(resourceId);
            Games.Leaderboards.submitScore(apiClient, leaderboardId, score);
            startActivityForResult(Games.Leaderboards.getLeaderboardIntent(apiClient, leaderboardId), 0);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }
    
    /**
     * true hides the sign-in view and shows the panel and sign-out button; false does the reverse.
     */
    private void changeVisibility(boolean success) {
        if (success) {
            findViewById(R.id.initial_layout).setVisibility(View.GONE);
            findViewById(R.id.buttons_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.sign_out_button).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.initial_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.buttons_layout).setVisibility(View.GONE);
            findViewById(R.id.sign_out_button).setVisibility(View.GONE);
        }
    }
    
    /**
     * Uses the same warning layout as the save dialog and only swaps the three texts. Yes starts
     * loading slotNr and No just closes the dialog, both with button feedback.
     */
    private void openLoadWarningDialog(final int slotNr) {
        final Dialog dialog = new Dialog(AccountActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.dialog_state_warning);
        dialog.setCancelable(false);
        dialog.show();
        
        TextView titleText = (TextView) dialog.findViewById(R.id.title);
        TextView warningText = (TextView) dialog.findViewById(R.id.message_warning);
        TextView continueText = (TextView) dialog.findViewById(R.id.message_continue);
        Button buttonYes = (Button) dialog.findViewById(R.id.button_yes);
        Button buttonNo = (Button) dialog.findViewById(R.id.button_no);
        
        titleText.setText(R.string.loading_game_state);
        warningText.setText(R.string.message_load_warning);
        continueText.setText(R.string.do_you_want_to_continue);
        
        buttonYes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.playButtonFeedback();
                loadFromCloud(slotNr);
                dialog.dismiss();
            }
        });
        
        buttonNo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.playButtonFeedback();
                dialog.dismiss();
            }
        });
    }
    
    /**
     * Same layout and buttons as the load warning, with the save texts. Yes writes the current
     * state to the cloud.
     */
    private void openSaveWarningDialog() {
        final Dialog dialog = new Dialog(AccountActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.dialog_state_warning);
        dialog.setCancelable(false);
        dialog.show();
        
        TextView titleText = (TextView) dialog.findViewById(R.id.title);
        TextView warningText = (TextView) dialog.findViewById(R.id.message_warning);
        TextView continueText = (TextView) dialog.findViewById(R.id.message_continue);
        Button buttonYes = (Button) dialog.findViewById(R.id.button_yes);
        Button buttonNo = (Button) dialog.findViewById(R.id.button_no);
        
        titleText.setText(R.string.saving_game_state);
        warningText.setText(R.string.message_save_warning);
        continueText.setText(R.string.do_you_want_to_continue);
        
        buttonYes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.playButtonFeedback();
                saveToCloud();
                dialog.dismiss();
            }
        });
        
        buttonNo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.playButtonFeedback();
                dialog.dismiss();
            }
        });
    }
    
    /**
     * The load is asynchronous. Whichever branch of stateResultCallback ends the load hides the
     * progress dialog: an error status, restore, or an exception while the result is handled.
     */
    void loadFromCloud(int slotNr) {
        try {
            showProgressDialog(getString(R.string.loading));
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppStateManager.load(getApiClient(), slotNr).setResultCallback(stateResultCallback);
    }

    /** Takes a slot's load result, and a resolved conflict's result, which is a load result too. */
    private final ResultCallback<StateResult> stateResultCallback =
                new ResultCallback<StateResult>() {
                    // An interrupted status is checked before general failure so each gets its own
                    // log line, though both show the same toast. For a successful status, loaded
                    // data is checked before a conflict.
                    public void onResult(final StateResult result) {
                        StateConflictResult conflictResult = result.getConflictResult();
                        StateLoadedResult loadedResult = result.getLoadedResult();
                        Status status = result.getStatus();

                        if (status.isInterrupted()) {
                            hideProgressDialog();
                            DpDebug.printError("game state loading interrupted");
                            Toast.makeText(getApplicationContext(), "Loading game state has occurred errors", Toast.LENGTH_SHORT).show();
                        } else if (!status.isSuccess()) {
                            hideProgressDialog();
                            DpDebug.printError("game state loading was not successful");
                            Toast.makeText(getApplicationContext(), "Loading game state has occurred errors", Toast.LENGTH_SHORT).show();
                        } else if (loadedResult != null) {
                            processStateLoaded(loadedResult);
                        } else if (conflictResult != null) {
                            processStateConflict(conflictResult);
                        }
                    }
                };

    /**
     * getLocalData holds the slot's saved bytes. restore hides the progress dialog on its own;
     * this catch hides it and shows the error toast if decoding or restoring throws.
     */
    private void processStateLoaded(StateLoadedResult result) {
        try {
            byte[] data = result.getLocalData();
            restore(data);
        } catch (Exception e) {
            e.printStackTrace();
            hideProgressDialog();
            Toast.makeText(getApplicationContext(), "Loading game state has occurred errors", Toast.LENGTH_SHORT).show();
            DpDebug.printError("Exception during loading game");
        }
    }

    /**
     * Resolves the conflict by sending the local copy along with the resolved version. The resolve
     * result comes back into stateResultCallback and is handled there like a load, so a repeated
     * conflict repeats this step.
     */
    private void processStateConflict(StateConflictResult result) {
        try {
            int stateKey = result.getStateKey();
            String resolvedVersion = result.getResolvedVersion();
            byte[] localData = result.getLocalData();

            AppStateManager.resolve(getApiClient(), stateKey, resolvedVersion, localData).setResultCallback(stateResultCallback);
        } catch (Exception e) {
            e.printStackTrace();
            hideProgressDialog();
            DpDebug.printError("Exception on resolving conflicts during loading game state");
        }
    }

    /**
     * Steps run in order: apply the loaded state, hide the progress dialog, stop the pet service,
     * then start it again if DPUtil reports it is not running. Each step has its own try, so a
     * failure in one does not skip the next.
     */
    private void restore(byte[] data) {
        GameState state = new DpState();
        // The boolean only picks the final toast. The service is stopped and restarted whether or
        // not loading succeeded.
        boolean result = state.load(this, getApplicationContext(), data);
        try {
            hideProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        try {
            stopService(new Intent(getApplicationContext(), DragoPetService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (!DPUtil.isServiceRunning(getApplicationContext())) {
                startService(new Intent(getApplicationContext(), DragoPetService.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        if (result) {
            Toast.makeText(getApplicationContext(), "Game has been loaded", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getApplicationContext(), "Something bad happened", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Serializes a new DpState into STATE_SLOT_DPC. update returns without a result callback here,
     * so the progress dialog closes and the saved toast appears as soon as the call is issued, not
     * when the cloud confirms the write.
     */
    void saveToCloud() {
        try {
            showProgressDialog(getString(R.string.saving));
        } catch (Exception e) {
            e.printStackTrace();
        }
        GameState state = new DpState();
        AppStateManager.update(getApiClient(), STATE_SLOT_DPC, state.save(AccountActivity.this, getApplicationContext()));
        try {
            hideProgressDialog();
            Toast.makeText(getApplicationContext(), "Game has been saved", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
