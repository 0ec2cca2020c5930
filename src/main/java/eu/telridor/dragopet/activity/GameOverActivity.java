/*
 * Shows the game-over screen for a lost egg. It refreshes the notification, picks a frozen or
 * cooked picture from the stored egg flags, resets the saved game, stops the egg alarms and plays
 * game-over music while visible. A touch on the picture or Back closes it.
 */
package eu.telridor.dragopet.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.memory.DPReseter;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.notifications.NotificationProvider;
import eu.telridor.dragopet.service.DragoPetService;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.dutils.sfx.AndroidAudio;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.dutils.sfx.Music;

public class GameOverActivity extends AllActivity implements View.OnTouchListener {
	
	private Music music = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_game_over);
		
		// Both Exception and Error are caught so that a notification failure cannot stop the
		// screen from showing.
		try {
			NotificationProvider.update(getApplicationContext());
		} catch (Exception exc) {
			exc.printStackTrace();
		} catch (Error error) {
			error.printStackTrace();
		}
		
		ImageView image = ((ImageView)findViewById(R.id.game_over_image));
		image.setOnTouchListener(this);
		
		boolean isEggFrozen = DPSettGame.isEggFrozen(getApplicationContext());
		boolean isEggBoiled = DPSettGame.isEggBoiled(getApplicationContext());
		
		// Frozen wins if both flags are set; with neither set, the layout's own background stays.
		if(isEggFrozen) {
			image.setBackgroundResource(R.drawable.fail_frozen);
		} else if(isEggBoiled) {
			image.setBackgroundResource(R.drawable.fail_cooked);
		}
		
		// Called only after the egg flags have been read above.
		resetEverything();
		
		music = DUtilsSfx.loadMusic(new AndroidAudio(this), 
				"music/music_game_over.mp3", false);
	}
	
	public void resetEverything() {
		DPReseter.resetGame(getApplicationContext());
		DragoPetService.stopEggAlarms(getApplicationContext());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		DUtilsSfx.playMusic(music, DPResources.volumeMusic, DPResources.isMusicEnabled);
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public boolean onTouch(View v, MotionEvent motion) {
		switch (motion.getAction()) {
			case MotionEvent.ACTION_DOWN:
				finish();
				break;
		}
		
		return true;
	}
}
