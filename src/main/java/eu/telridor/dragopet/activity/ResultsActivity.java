/*
 * Shows the player's achievements as a grid of equal cells sized from the screen width. onCreate
 * registers the achievement set with AchievementManager, then init builds the adapter and
 * configures the grid. onResume later pushes the manager's current achievement list and the same
 * cell size back into the adapter, so the grid reflects changes made while the screen was hidden.
 */
package eu.telridor.dragopet.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import eu.telridor.achievements.AchievementManager;
import eu.telridor.achievements.Adapter;
import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.achievements.Achievements;
import eu.telridor.dragopet.achievements.model.AchievementsAdapter;
import eu.telridor.dragopet.xmass.R;

public class ResultsActivity extends AllActivity {
    private GridView grid = null;
    /**
     * Stays null until init runs from onCreate; onResume checks it before use.
     */
    private Adapter adapter = null;

    /**
     * Cell width and height in pixels, computed once in init and reused by onResume.
     */
    private int width = 0;
    private int height = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_results);

        // Must run before init, because init reads AchievementManager.getAchievements() to build
        // the adapter.
        AchievementManager.init(this, "010ach", new Achievements(getApplicationContext()));

        init();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (adapter != null) {
            adapter.updateViews(this, AchievementManager.getAchievements(), width, height);
        }
    }

    private void init() {
        int spacing = 0;

        // Example: screenWidth 1080 and density 3 give round(480 - 60) = 420 px.
        width = Math.round((DPResources.screenWidth / 2.25f) - (20.0f * DPResources.screenDensity));

        // Cells are slightly shorter than they are wide
        height = Math.round((DPResources.screenWidth / 2.5f) - (20.0f * DPResources.screenDensity));

        // Twenty density-independent pixels, so 60 px at density 3.
        spacing = Math.round(20.0f * DPResources.screenDensity);

        adapter = new AchievementsAdapter(this, width, height, AchievementManager.getAchievements());

        grid = (GridView) findViewById(R.id.achievements_grid);
        grid.setGravity(Gravity.CENTER_HORIZONTAL);
        // AUTO_FIT with a fixed column width lets the grid choose the column count, and uniform
        // spacing spreads the leftover width between columns.
        grid.setNumColumns(GridView.AUTO_FIT);
        grid.setStretchMode(GridView.STRETCH_SPACING_UNIFORM);
        grid.setColumnWidth(width);
        grid.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        grid.setVerticalSpacing(spacing);
        grid.setPadding((int) (8.0f * DPResources.screenDensity), (int) (25.0f * DPResources.screenDensity),
                (int) (8.0f * DPResources.screenDensity), (int) (25.0f * DPResources.screenDensity));
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }
}
