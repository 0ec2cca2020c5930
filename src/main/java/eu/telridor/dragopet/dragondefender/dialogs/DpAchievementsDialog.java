/*
 * Shows the achievement list in a grid whose cell size and spacing come from the screen width and
 * density in DPResources. The AchievementsDialog base calls fillComponents, which first
 * initializes AchievementManager with this game's Achievements set and then builds the adapter and
 * grid.
 */
package eu.telridor.dragopet.dragondefender.dialogs;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import eu.telridor.achievements.AchievementManager;
import eu.telridor.achievements.Adapter;
import eu.telridor.defender.dialog.AchievementsDialog;
import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.achievements.Achievements;
import eu.telridor.dragopet.achievements.model.AchievementsAdapter;
import eu.telridor.dragopet.xmass.R;

public class DpAchievementsDialog extends AchievementsDialog {

	private GridView grid = null;
	private Adapter adapter = null;
	private int width = 0;
	private int height = 0;

	public DpAchievementsDialog(Activity activity) {
		super(activity);
	}

	@Override
	protected int getBackButtonId() {
		return R.id.button_back;
	}

	@Override
	protected void fillComponents(Activity activity) {
		// This must run before init, because init reads AchievementManager.getAchievements to fill
		// the adapter.
		AchievementManager.init(activity, "010ach", new Achievements(activity));
		init(activity);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.defender_layout_achievements;
	}

	private void init(Activity activity) {
		// Cell width is the screen width divided by 2.25, minus 20 density-scaled pixels. For a
		// 1080 px screen at density 2 this gives 480 - 40 = 440, and the height is 432 - 40 = 392.
		// With AUTO_FIT columns, two such cells fit across.
		width = Math.round(DPResources.screenWidth / 2.25f
				- DPResources.screenDensity * 20);

		height = Math.round(DPResources.screenWidth / 2.5f
				- DPResources.screenDensity * 20);

		int verticalSpacing = Math.round(DPResources.screenDensity * 20);

		adapter = new AchievementsAdapter(activity, width, height,
				AchievementManager.getAchievements());

		grid = (GridView) findViewById(R.id.achievements_grid);
		grid.setGravity(Gravity.CENTER_HORIZONTAL);
		grid.setNumColumns(GridView.AUTO_FIT);
		grid.setStretchMode(GridView.STRETCH_SPACING_UNIFORM);
		grid.setColumnWidth(width);
		grid.setScrollBarStyle(GridView.SCROLLBARS_INSIDE_OVERLAY);
		grid.setVerticalSpacing(verticalSpacing);

		grid.setPadding((int) (DPResources.screenDensity * 8),
				(int) (DPResources.screenDensity * 25),
				(int) (DPResources.screenDensity * 8),
				(int) (DPResources.screenDensity * 25));

		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});

	}
}
