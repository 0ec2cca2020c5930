package eu.telridor.dragopet.listeners;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import eu.telridor.dragopet.Helper;
import eu.telridor.dragopet.activity.DragonPetActivity;

/**
 * Hides one view and shows another, each with its own animation. Either view may be null and is
 * then skipped. Subclasses hook in through the additionalSerivces methods.
 */
public class ViewSwitchListener implements View.OnClickListener {
    /**
     * przerwa animacji
     */
    private final static int ANIM_INTERVAL = 500;

    /**
     * chowany view
     */
    private final ViewGroup viewToHide;
    /**
     * pokazywany view
     */
    private final ViewGroup viewToShow;

    /**
     * Aplikacja
     */
    protected final DragonPetActivity activity;
    /**
     * animacja hide
     */
    private Animation animHide;

    /**
     * animacja pokazania
     */
    private Animation animShow;

    /**
     * Konstruktor klasy
     * @param activity aplikacja
     * @param viewToHide do ukrycia
     * @param viewToShow do pokazania
     * @param animHideId id animacji hide
     * @param animShowId id animacji show
     */
    public ViewSwitchListener(DragonPetActivity activity, ViewGroup viewToHide,
                              ViewGroup viewToShow, int animHideId, int animShowId){
        this.activity = activity;
        this.viewToHide = viewToHide;
        this.viewToShow = viewToShow;
        animHide = AnimationUtils.loadAnimation(this.activity.getApplicationContext(), animHideId);
        animShow = AnimationUtils.loadAnimation(this.activity.getApplicationContext(), animShowId);
        // Durations are fixed at 500 ms after loading, overriding the values in the animation
        // resources.
        animHide.setDuration(ANIM_INTERVAL);
        animShow.setDuration(ANIM_INTERVAL);
    }

    /**
     * Pomocnicza funkcja do zmiany stanu przed pokazniemiem
     */
    protected void additionalSerivcesOnShow() {}

    /**
     * Pomocnicza funkcja do zmiany stanu przed ukryciem
     */
    protected void additionalSerivcesOnHide() {}

    /**
     * Pomocnicza funkcja do zmiany stanu 1 - przed zastosowaniem zmian w view
     */
    protected void additionalSerivcesBeforeAction() {}

    /**
     * Pomocnicza funkcja do zmiany stanu 1 - po zastosowaniem zmian w view
     */
    protected void additionalSerivcesAfterAction() {}

    @Override
     public void onClick(View view) {
        // Feedback plays on every click, even when both views are null.
        Helper.playButtonFeedback();

        additionalSerivcesBeforeAction();

        // The hide side always runs before the show side. In one click the OnHide hook therefore
        // runs before the OnShow hook.
        if (viewToHide != null) {
            additionalSerivcesOnHide();

            viewToHide.setVisibility(View.GONE);
            // Stops an animation still running from an earlier click before the new one starts.
            viewToHide.clearAnimation();
            viewToHide.startAnimation(animHide);
        }
        if (viewToShow != null) {
            additionalSerivcesOnShow();

            viewToShow.setVisibility(View.VISIBLE);
            viewToShow.clearAnimation();
            viewToShow.startAnimation(animShow);
        }

        // Runs even when both views are null.
        additionalSerivcesAfterAction();
     }
}
