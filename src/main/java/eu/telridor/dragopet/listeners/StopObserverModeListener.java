package eu.telridor.dragopet.listeners;

import android.view.ViewGroup;

import eu.telridor.dragopet.activity.DragonPetActivity;
import eu.telridor.dragopet.game.Game;

/**
 * listener dla przycisku wyjscia z trybu obserwacji
 */
public class StopObserverModeListener extends ViewSwitchListener {

    /**
     * Konstruktor klasy
     *
     * @param activity   aplikacja
     * @param viewToHide do ukrycia
     * @param viewToShow do pokazania
     * @param animHideId id animacji hide
     * @param animShowId id animacji show
     */
    public StopObserverModeListener(DragonPetActivity activity, ViewGroup viewToHide, ViewGroup viewToShow, int animHideId, int animShowId) {
        super(activity, viewToHide, viewToShow, animHideId, animShowId);
    }

    @Override
    protected void additionalSerivcesOnShow() {
        Game game = activity.getGame();
        // Observer mode is switched off before viewToShow becomes visible. With no game, the view
        // switch still goes ahead.
        if (game != null) game.disableObserverMode();
    }
}
