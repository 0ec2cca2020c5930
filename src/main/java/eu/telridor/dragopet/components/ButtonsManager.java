/*
 * Keeps a list of DelayedButton views and an enabled flag, and switches both, together with the
 * dragon's state, when update receives one of two message strings. A disable message turns every
 * button off and marks the dragon busy. An enable message turns them back on and puts the dragon
 * to sleep at night or to idle by day. Observer mode suppresses the button and idle changes.
 */
package eu.telridor.dragopet.components;

import android.view.View;

import eu.telridor.dragopet.activity.DragonPetActivity;
import eu.telridor.dragopet.commons.enums.PetState;
import eu.telridor.dragopet.game.Game;
import eu.telridor.dragopet.game.dragons.Dragon;
import eu.telridor.dragopet.view.DelayedButton;

import java.util.ArrayList;

public class ButtonsManager {

    public static final String MESSAGE_DISABLE = "013s2701";
    public static final String MESSAGE_ENABLE = "013s2710";
    private boolean enabled = true;
    private ArrayList<DelayedButton> buttonsList = new ArrayList<DelayedButton>();
    private DragonPetActivity activity;

    public ButtonsManager(DragonPetActivity activity) {

        this.activity = activity;
    }

    public void registerButton(View view) {

        // Views that are not a DelayedButton, including null, are ignored.
        if (view != null && view instanceof DelayedButton) {
            buttonsList.add((DelayedButton) view);
        }
    }

    public boolean enabled() {
        return this.enabled;
    }

    public void setEnabled(boolean state) {
        this.enabled = state;
    }

    public void enableAllButtons() {

        this.enabled = true;

        for (DelayedButton button : buttonsList) {
            button.enable();
        }

    }

    /**
     * Does nothing without an activity, message, game and dragon. Once those exist, the food list
     * is revalidated after any message, including one that matches neither constant.
     */
    public void update(String message) {
        if (activity != null && message != null) {
            Game game = activity.getGame();

            if (game != null) {
                Dragon dragon = game.getDragon();
                if (dragon != null) {
                    if (message.equals(MESSAGE_DISABLE)) {
                        this.enabled = false;

                        if (!game.isObserverMode()) {
                            dragon.setState(PetState.SOMETHING);
                        }

                        for (DelayedButton button : buttonsList) {
                            button.disable();
                        }
                    } else if (message.equals(MESSAGE_ENABLE)) {
                        this.enabled = true;

                        if (!game.isObserverMode()) {
                            this.enableAllButtons();
                        }

                        // The night check runs even in observer mode, so sleeping is set there
                        // while idle is not.
                        if (game.getWorld().isNight()) {
                            dragon.setState(PetState.SLEEPING);

                        } else if (!game.isObserverMode()) {
                            dragon.setState(PetState.IDLE);
                        }
                    }

                    try {
                        if (activity != null) {
                            activity.getLayoutManager().validateFoods();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }
}
