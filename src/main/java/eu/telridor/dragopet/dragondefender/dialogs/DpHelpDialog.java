/*
 * Help screen that fills sample health and energy bars and their counters with fixed demonstration
 * values. HelpDialog calls initComponents and uses the layout and back button ids given here.
 */
package eu.telridor.dragopet.dragondefender.dialogs;

import android.app.Activity;
import android.widget.ProgressBar;
import android.widget.TextView;

import eu.telridor.defender.dialog.HelpDialog;
import eu.telridor.dragopet.xmass.R;

public class DpHelpDialog extends HelpDialog {

	protected ProgressBar barHealth;
	protected ProgressBar barEnergy;

	protected TextView counterHealth;
	protected TextView counterEnergy;

	public DpHelpDialog(Activity activity) {
		super(activity);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.defender_layout_help;
	}
	
	@Override
	protected void initComponents() {
		// The base views are set up first. Each extra view is then looked up and skipped if the
		// layout does not contain it.
		super.initComponents();
		barHealth = (ProgressBar) findViewById(R.id.progress_bar_health);
		barEnergy = (ProgressBar) findViewById(R.id.progress_bar_energy);
		counterHealth = (TextView) findViewById(R.id.health_counter);
		counterEnergy = (TextView) findViewById(R.id.energy_counter);

		if (barHealth != null) {
			// Both bars use a 0–100 scale. The progress values 75 and 90 and the texts 75.5 and
			// 91.0 are only illustrations.
			barHealth.setMax(100);
			barHealth.setProgress(75);
		}
		if (barEnergy != null) {
			barEnergy.setMax(100);
			barEnergy.setProgress(90);
		}
		if (counterHealth != null) {
			counterHealth.setText("75.5");
		}
		if (counterEnergy != null) {
			counterEnergy.setText("91.0");
		}

	}
	

	@Override
	protected int getBackButtonId() {
		return R.id.button_back;
	}
}
