package eu.telridor.dragopet.listeners;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import eu.telridor.dragopet.Helper;

/**
 * Toggles one view between VISIBLE and GONE with an animation on each click. Subclasses hook in
 * through the additionalSerivces methods. A null view makes the click a no-op, with no feedback
 * either.
 */
public class ViewStateListener implements View.OnClickListener {
    /**
     * przerwa animacji
     */
    private final static int ANIM_INTERVAL = 500;

    /**
     * chowany view
     */
    private final ViewGroup viewState;

    /**
     * animacja ukrycia
     */
    private Animation animHide;

    /**
     * animacja pokazania
     */
    private Animation animShow;

    /**
     * Konstruktor klasy
     * @param context kontekst
     * @param viewState wizualizowany layout
     * @param animHideId animacja hide
     * @param animShowId animacja show
     */
    public ViewStateListener(Context context, ViewGroup viewState, int animHideId, int animShowId){
        this.viewState = viewState;
        animHide = AnimationUtils.loadAnimation(context, animHideId);
        animShow = AnimationUtils.loadAnimation(context, animShowId);
        // Both animations are forced to 500 ms, whatever duration the animation resources declare.
        animHide.setDuration(ANIM_INTERVAL);
        animShow.setDuration(ANIM_INTERVAL);
    }

    /**
     * Pomocnicza funkcja do zmiany stanu przed pokazniemiem
     */
    protected void additionalSerivcesOnShow() {}

    /**
     * Pomocnicza funkcja do zmiany stanu po ukrycu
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
        if (viewState != null) {
            Helper.playButtonFeedback();

            additionalSerivcesBeforeAction();

            // Anything other than VISIBLE, including INVISIBLE, counts as hidden and is shown on
            // click.
            if (viewState.getVisibility() == View.VISIBLE) {
                // Called while the view is still visible, before it is set to GONE.
                additionalSerivcesOnShow();
                viewState.setVisibility(View.GONE);
                viewState.startAnimation(animHide);
            } else {
                // Called while the view is not yet visible, before it is set to VISIBLE.
                additionalSerivcesOnHide();
                viewState.setVisibility(View.VISIBLE);
                viewState.startAnimation(animShow);
            }

            additionalSerivcesAfterAction();
        }
    }
}
