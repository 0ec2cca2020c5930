/*
 * Gives the shared achievement adapter the layout for each achievement miniature. The activity,
 * size and list pass to the base constructor unchanged.
 */
package eu.telridor.dragopet.achievements.model;

import android.app.Activity;

import eu.telridor.achievements.Achievement;
import eu.telridor.achievements.Adapter;
import eu.telridor.dragopet.xmass.R;

import java.util.ArrayList;

public class AchievementsAdapter extends Adapter {

    public AchievementsAdapter(Activity activity, int width, int height,
            ArrayList<Achievement> achievements) {
        super(activity, width, height, achievements);
    }

    @Override
    public int getAchievementMiniatureLayoutId() {
        return R.layout.achievement_view;
    }
    
    
}
