/*
 * Shows the help_ds_game help screen, whose back button just finishes the activity and returns to
 * the previous screen.
 */
package eu.telridor.dragopet.activity.help;

import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;

import eu.telridor.dragopet.activity.AllActivity;
import eu.telridor.dragopet.xmass.R;

public class HelpDSActivity extends AllActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The volume keys then set the music stream while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.help_ds_game);

		findViewById(R.id.button_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				HelpDSActivity.this.finish();
			}
		});
	}
}
