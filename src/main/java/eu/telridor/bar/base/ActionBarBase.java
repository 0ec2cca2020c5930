/*
 * Builds a bar inside an existing container of the activity: create inflates a ViewFlipper and
 * adds one page per group from the data object, wrapping every action in an ActionView. Subclasses
 * supply the layout and dimension resource ids. One ActionManager, made in the constructor, is
 * handed to each action and collects the switchable views so they change image together.
 */
package eu.telridor.bar.base;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import eu.telridor.Bitmaps;
import eu.telridor.bar.Action;
import eu.telridor.bar.ActionBar;
import eu.telridor.bar.ActionBarData;
import eu.telridor.bar.ActionGroup;
import eu.telridor.petengine.R;
import eu.telridor.view.HorizontalListView;

import java.util.ArrayList;

public abstract class ActionBarBase implements ActionBar {
    private final int barLayoutId;
    private final Activity activity;

    private ActionBarData data;
    private ViewGroup layoutBar;
    private ActionManager manager;
    private int actionSize;

    /**
     * The manager keeps a reference to this bar so that its HIDE and SHOW states can call hide and
     * show.
     */
    public ActionBarBase(Activity activity, ActionBarData data, int layoutBarId){
        manager = new ActionManager(this);
        this.activity = activity;
        this.data = data;
        this.barLayoutId = layoutBarId;
    }

    @Override
    public void show(){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // layoutBar is null until create runs, so earlier calls to show or hide do
                // nothing.
                if(layoutBar != null) layoutBar.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void hide(){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(layoutBar != null) layoutBar.setVisibility(View.GONE);
            }
        });
    }

    public void create(){
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutBar = (ViewGroup) activity.findViewById(barLayoutId);
        // Clears the container first, so a repeated create does not stack a second flipper.
        layoutBar.removeAllViews();
        actionSize = Bitmaps.getDimensionSize(activity.getApplication(), getBarIconSizeDimen());
        ViewFlipper flipper = (ViewFlipper) inflater.inflate(getBarLayoutResourceId(), null);
        setFlipperAnimations(flipper);
        layoutBar.addView(flipper);
        ArrayList<ActionGroup> groups = data.getGroups();
        for (ActionGroup group : groups){
            createGroup(inflater, flipper, group);
        }
        // Page 0 belongs to the first group; with two or more groups the second page is shown
        // first.
        if(flipper.getChildCount() > 1) flipper.setDisplayedChild(1);
        manager.enableAllButtons();
    }

    private void setFlipperAnimations(ViewFlipper flipper) {
        Animation animOu = AnimationUtils.loadAnimation(activity, R.anim.slide_up);
        Animation animIn = AnimationUtils.loadAnimation(activity, R.anim.slide_down);
        animOu.reset();
        animIn.reset();
        flipper.setInAnimation(animIn);
        flipper.setOutAnimation(animOu);
    }

    /**
     * The first action becomes a fixed view and the rest go into a horizontal list after it; for
     * three actions, index 0 is added to the layout and indices 1 and 2 to the adapter.
     */
    private void createGroup(LayoutInflater inflater, ViewFlipper flipper, ActionGroup group){
        ViewGroup layout = (ViewGroup)inflater.inflate(getBarGroupResourceId(), null);
        layout.removeAllViews();
        flipper.addView(layout);
        BarAdapter adapter = new BarAdapter();
        HorizontalListView list = (HorizontalListView)inflater.inflate(getBarListResourceId(), null);
        list.setAdapter(adapter);
        ArrayList<Action> actions = group.getActions();
        int size = actions.size();
        for (int idx = 0; idx < size; idx++){
            ActionView actionView = createAction(inflater, flipper, actions.get(idx));
            if(idx == 0) layout.addView(actionView);
            else adapter.addElem(actionView);
            // Only switchable actions are registered, so only their images follow enable and
            // disable.
            if(actions.get(idx).isSwitchable()){
                manager.registerButton(actionView);
            }
        }
        layout.addView(list);
    }

    /**
     * Flipper and manager are injected before wrapping so that launch can use them; the enabled
     * icon, decoded at actionSize square, is the first image.
     */
    private ActionView createAction(LayoutInflater inflater, ViewFlipper flipper, Action action){
        action.setFlipper(flipper);
        action.setManager(manager);
        ActionView view = (ActionView)inflater.inflate(getBarActionResourceId(), null);
        view.setAction(action);
        view.setBackgrounds(action);
        view.setImageBitmap(Bitmaps.decodeSampledBitmapFromResource(activity.getResources(), action.getIconEnabledId(), actionSize, actionSize));
        return view;
    }


    /**
     * Dimension resource read into actionSize during create.
     */
    public abstract int getBarIconSizeDimen();
    public abstract int getBarLayoutResourceId();
    public abstract int getBarGroupResourceId();
    public abstract int getBarListResourceId();
    public abstract int getBarActionResourceId();
    public ActionManager getActionManager(){return manager;}
}
