/*
 * Handles a click on a food button. When both the game and the buttons manager exist and the
 * buttons are enabled, it either feeds the dragon the chosen food and then refreshes the food
 * display through the layout manager, or, when none of that food is left, builds an
 * OutOfFoodDialog instead.
 */
package eu.telridor.dragopet.listeners;

import android.view.View;

import eu.telridor.dragopet.activity.DragonPetActivity;
import eu.telridor.dragopet.commons.enums.Food;
import eu.telridor.dragopet.components.ButtonsManager;
import eu.telridor.dragopet.components.LayoutManager;
import eu.telridor.dragopet.dialog.OutOfFoodDialog;

/**
 * Klasa do obslugi przycisku podawania jedzenia smokowi
 */
public class ThrowFoodListener implements View.OnClickListener {
    /**
     * Aplikacja
     */
    private final DragonPetActivity activity;

    /**
     * Wlaczenie-wylaczenie funkcji przyciskow
     */
    private final ButtonsManager buttonsManager;

    /**
     * Przerzutnia Layoutu
     */
    private final LayoutManager layoutManager;

    /**
     * Rodzaj jedzenia
     */
    private final Food food;

    /**
     * Konstruktor klasy
     *
     * @param activity       aplikacja
     * @param buttonsManager wlaczenie-wylaczenie funcji edytowalnych przyciskow
     * @param layoutManager  przerzutniki menu
     * @param food           rodzaj jedzenia
     */
    public ThrowFoodListener(DragonPetActivity activity, ButtonsManager buttonsManager,
                             LayoutManager layoutManager, Food food) {
        this.buttonsManager = buttonsManager;
        this.layoutManager = layoutManager;
        this.activity = activity;
        this.food = food;
    }

    @Override
    public void onClick(View view) {
        try {
            // If either the game or the buttons manager is absent, the click does nothing.
            if (activity.getGame() != null && buttonsManager != null) {
                if (buttonsManager.enabled()) {
                    // An amount of 0 or less means there is nothing to feed. With exactly 1 left,
                    // feeding still goes ahead.
                    if (activity.getGame().getFoodAmount(food) < 1) {
                        new OutOfFoodDialog(activity, food);
                    } else {
                        activity.getGame().performFeedingAction(food);
                        // This runs only after feeding, so the shown amounts follow the lowered
                        // count.
                        layoutManager.validateFoods();
                    }
                }
            }
        } catch (Exception exc) {
            // Any exception from the game, dialog or layout calls is printed and swallowed, so it
            // never propagates out of onClick.
            exc.printStackTrace();
        }
    }
}
