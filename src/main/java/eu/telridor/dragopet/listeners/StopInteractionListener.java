package eu.telridor.dragopet.listeners;

import android.view.View;
import android.view.ViewGroup;

import eu.telridor.dragopet.activity.DragonPetActivity;
import eu.telridor.dragopet.xmass.R;

/**
 * listener dla przycisku zatrzymania zabawy ze smokiem
 */

public class StopInteractionListener extends ViewSwitchListener {
/**
 * Rodzic interakcji ze smokiem
 */
    private ViewGroup interactionSurface;

    /**
     * Kostruktor klasy
     *
     * @param activity     aplikacja
     * @param viewToHide   do ukrycia
     * @param viewToShow   do pokazania
     * @param animHideId   id animacji hide
     * @param animShowId   id animacji show
     */
    public StopInteractionListener(DragonPetActivity activity, ViewGroup viewToHide,
                                   ViewGroup viewToShow, int animHideId, int animShowId) {
        super(activity, viewToHide, viewToShow, animHideId, animShowId);
        // Looked up once at construction. If the activity has no such view, the hook below does
        // nothing.
        interactionSurface = (ViewGroup) activity.findViewById(R.id.dragon_pet_interaction_surface);
    }

    @Override
    protected void additionalSerivcesOnShow() {
        // Runs before viewToShow is made visible, so the interaction surface is already gone when
        // the show animation starts.
        if (interactionSurface != null) interactionSurface.setVisibility(View.GONE);
    }
}
