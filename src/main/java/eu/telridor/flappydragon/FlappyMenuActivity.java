/*
 * Menu screen for the flappy game, built on a games-services base activity. Its buttons go back,
 * open the game or results screen, or submit and show the leaderboard. The sign-in button starts
 * sign-in started by the user. The sign-in callbacks decide whether the initial layout or the
 * leaderboard button is visible. onResume refreshes the best score and total distance from memory
 * and resumes menu music, and onPause pauses it.
 */
package eu.telridor.flappydragon;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;

import eu.telridor.dragopet.activity.ResultsActivity;
import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.flappydragon.memory.DragonFlappyMem;
import eu.telridor.flappydragon.memory.FlappyMem;

public class FlappyMenuActivity extends BaseGameActivity {
	
	protected final Handler handler = new Handler();
	
	private FlappyMem memory;
	private TextView bestScore;
	private TextView totalDistance;
	/**
	 * The string resource that holds the leaderboard id, resolved with getString when the
	 * leaderboard is shown.
	 */
	private final int leaderboardBestFlyerId = R.string.leaderboard_best_flyer;
	
	// listen to button clicks
	private View.OnClickListener authorizationListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
		 	switch(v.getId()){
		 	case R.id.sign_in_button: 
		 		beginUserInitiatedSignIn();
		 		break;
		 	}
		}
	};  
	
	/**
	 * One listener serves four buttons and chooses the action from the view id. Unknown ids do
	 * nothing.
	 */
	private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        	int id = v.getId();
        	if ( id == R.id.pet_stats_back_button) {
        		FlappyMenuActivity.this.finish();
        	} else if ( id == R.id.start_button) {
        		FlappyMenuActivity.this.startActivity(new Intent(getApplicationContext(), FlappyActivity.class));
        	} else if ( id == R.id.achievements_button) {
        		showAchievements();
        	} else if ( id == R.id.leaderboard_button) {
        		showLeaderboard();
        	}
        }
    };
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DUtilsSfx.setMusicStream(this);
		// create new memory manager
        this.memory = new DragonFlappyMem(this.getApplicationContext());
		// load view
		this.setContentView(R.layout.flappy_menu_layout);
        initComponents();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		DPUtil.resumeMusicMenu(this);
		// This runs on every return, including from the game screen, so the labels show scores
		// saved there.
		updateScores();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		//stop music
		DPUtil.pauseMusicMenu();	
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	private void initComponents() {
        this.findViewById(R.id.pet_stats_back_button).setOnClickListener(clickListener);
        this.findViewById(R.id.start_button).setOnClickListener(clickListener);
        this.findViewById(R.id.achievements_button).setOnClickListener(clickListener);
        this.findViewById(R.id.leaderboard_button).setOnClickListener(clickListener);
        this.findViewById(R.id.sign_in_button).setOnClickListener(authorizationListener);
        //text
        this.bestScore = (TextView)this.findViewById(R.id.best_score_text_view);
        this.totalDistance = (TextView)this.findViewById(R.id.total_distance_text_view);
    }
	
	private void showAchievements(){
		this.startActivity(new Intent(getApplicationContext(), ResultsActivity.class));
	}
	
	private void showLeaderboard(){
		try{
    		// memory is created again if it is null, so the leaderboard still gets a best score to
    		// submit.
    		if(this.memory == null){
    			this.memory = new DragonFlappyMem(this.getApplicationContext());
    		}
    		GoogleApiClient apiClient = getApiClient();
    		String leaderboardId = getString(this.leaderboardBestFlyerId);
    		// The stored best score is submitted before the leaderboard opens, so the shown
    		// leaderboard can include it. Any exception from the games API is printed, and the
    		// leaderboard is then not opened.
    		Games.Leaderboards.submitScore(apiClient, leaderboardId, this.memory.getBestScore());
    		//display
    		this.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(apiClient, leaderboardId), 0);
    		
    	}catch(Exception ex){ex.printStackTrace();}
	}
	
	/**
	 * Reads both values fresh from memory each time. The total-distance label is filled from
	 * getMaxDistance.
	 */
	private void updateScores(){
		// create new memory manager
		if(this.memory == null){
            this.memory = new DragonFlappyMem(this.getApplicationContext());
		}
		this.bestScore.setText(DPUtil.formatNumber(this.memory.getBestScore()));
		this.totalDistance.setText(DPUtil.formatDistance(this.memory.getMaxDistance()));		
	}

    /**
     * true hides initial_layout and shows the leaderboard button, and false does the reverse.
     * Sign-in success passes true and failure passes false.
     */
    private void changeVisibility(boolean isVisible){
		if(isVisible){
			this.findViewById(R.id.initial_layout).setVisibility(View.GONE);
			this.findViewById(R.id.leaderboard_button).setVisibility(View.VISIBLE);
		}else{
			this.findViewById(R.id.initial_layout).setVisibility(View.VISIBLE);
			this.findViewById(R.id.leaderboard_button).setVisibility(View.GONE);
		}
    }
	
	@Override
	public void onSignInFailed() {
		this.changeVisibility(false);
	}

	@Override
	public void onSignInSucceeded(){
		this.changeVisibility(true);
	}

}
