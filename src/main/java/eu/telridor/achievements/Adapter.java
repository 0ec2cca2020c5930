/*
 * Backs a list or grid with one miniature view per achievement. All views are inflated once in the
 * constructor at a fixed width and height, then filled by each achievement's updateView. getView
 * ignores convertView and always returns the stored view for that position.
 */
package eu.telridor.achievements;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class Adapter extends BaseAdapter {

    private ArrayList<View> views = new ArrayList<View>();

    public Adapter(Activity activity, int width, int height, ArrayList<Achievement> achievements) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View newView;
        AbsListView.LayoutParams newLParam = new AbsListView.LayoutParams(width, height);
        int achSize = 0;

        if(achievements != null) {
            achSize = achievements.size();
        }

        for(int i=0; i < achSize; i++) {
            // Inflating with a null parent discards any root layout params, so the params set on
            // the next line decide the cell size.
            newView = inflater.inflate(getAchievementMiniatureLayoutId(), null);
            newView.setLayoutParams(newLParam);
            views.add(newView);
        }
        if(achievements != null) {
            updateViews(activity, achievements, width, height);
        }
    }

    public abstract int getAchievementMiniatureLayoutId();

    /**
     * Achievements and views are paired by position, so the list must not be longer than the one
     * given to the constructor.
     */
    public void updateViews(Activity activity, ArrayList<Achievement> achievements, int width, int height) {
        int i = 0;
        for(Achievement ach : achievements) {
            ach.updateView(activity, views.get(i++), width, height);
        }
    }

    @Override
    public int getCount() {
        return views.size(); // Items
    }

    @Override
    public Object getItem(int position) {
        // The item is the view itself, not the achievement.
        return views.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View result = null;
        if(views != null && views.get(position) != null) {
            result = views.get(position);
        }
        return result;
    }
}
