/*
 * Checks the menus that a back press shows on the dragon and egg screens, the games book, and the
 * out-of-food dialog. The helpers press back, take the newest dialog as the menu and click a
 * button in it, then check either the activity that was started or that a different dialog
 * replaced the menu. The pet activities are only created, not set up. The same activity serves
 * several checks in a row, since each check consumes its started intent.
 */
package eu.telridor.dragopet.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ViewFlipper;

import eu.telridor.dragopet.activity.DecoratorActivity;
import eu.telridor.dragopet.activity.DragonPetActivity;
import eu.telridor.dragopet.activity.EggPetActivity;
import eu.telridor.dragopet.activity.shop.DPShopEntranceActivity;
import eu.telridor.dragopet.billing.DPShopBlackMarketActivity;
import eu.telridor.dragopet.commons.enums.Food;
import eu.telridor.dragopet.dragomole.activity.DMLoaderActivity;
import eu.telridor.dragopet.dragondefender.DragonDefender;
import eu.telridor.dragopet.peteggs.PEActivity;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.flappydragon.FlappyMenuActivity;
import eu.telridor.foodfall.FFActivity;
import eu.telridor.hunter.activities.HunterLoaderActivity;
import eu.telridor.petjewels.activities.LoaderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BackMenusTest {

    /**
     * performClick returns true only when a click listener is set, so the assertion also fails for
     * a button that does nothing.
     */
    private static Dialog press(Activity a, int button) {
        a.onBackPressed();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.findViewById(button).performClick());
        return menu;
    }

    /**
     * The started intent is taken off the activity's queue, so the next call on the same activity
     * sees only its own intent.
     */
    private static void opens(Activity a, int button, Class<?> target) {
        press(a, button);
        assertEquals(target.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The menu must close and a different dialog containing the given view must take its place.
     */
    private static void showsDialog(Activity a, int button, int view) {
        Dialog menu = press(a, button);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertNotSame(menu, shown);
        assertFalse(menu.isShowing());
        assertNotNull(shown.findViewById(view));
    }

    @Test
    public void dragonMenuOpensWhatItNames() {
        // create() alone is enough for onBackPressed to show the menu here.
        Activity a = Robolectric.buildActivity(DragonPetActivity.class).create().get();
        opens(a, R.id.button_back_menu_shop, DPShopEntranceActivity.class);
        opens(a, R.id.button_back_menu_decorator, DecoratorActivity.class);
        opens(a, R.id.black_market, DPShopBlackMarketActivity.class);
        showsDialog(a, R.id.button_back_menu_infodialog, R.id.dialog_dragon_info_flipper);
        showsDialog(a, R.id.button_back_menu_gamesdialog, R.id.flipper);
        // The credits dialog is the latest dialog after this call, so it is fetched next and
        // closed with its own back button.
        showsDialog(a, R.id.credits, R.id.pet_stats_back_button);
        Dialog credits = ShadowDialog.getLatestDialog();
        credits.findViewById(R.id.pet_stats_back_button).performClick();
        assertFalse(credits.isShowing());
        // Help opens some other dialog; only that it differs from the menu is checked.
        Dialog menu = press(a, R.id.button_back_menu_helpdialog);
        assertNotSame(menu, ShadowDialog.getLatestDialog());
        // The menu's back button finishes the pet activity itself.
        press(a, R.id.button_back_menu_back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void eggMenuOpensWhatItNames() {
        Activity a = Robolectric.buildActivity(EggPetActivity.class).create().get();
        opens(a, R.id.button_back_menu_decorator, DecoratorActivity.class);
        opens(a, R.id.black_market, DPShopBlackMarketActivity.class);
        showsDialog(a, R.id.button_back_menu_infodialog, R.id.statTempVal);
        Dialog menu = press(a, R.id.button_back_menu_helpdialog);
        assertNotSame(menu, ShadowDialog.getLatestDialog());
        press(a, R.id.button_back_menu_back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void gamesBookPagesStartTheSevenGames() {
        DragonPetActivity a = Robolectric.buildActivity(DragonPetActivity.class).create().get();
        // Opens the games book directly instead of through the back menu.
        a.openGamesBook();
        Dialog book = ShadowDialog.getLatestDialog();
        ViewFlipper pages = (ViewFlipper) book.findViewById(R.id.flipper);
        Class<?>[] games = {DragonDefender.class, FlappyMenuActivity.class, LoaderActivity.class, FFActivity.class,
                HunterLoaderActivity.class, PEActivity.class, DMLoaderActivity.class};
        // The book has one page per game, in the order of the games array.
        assertEquals(games.length, pages.getChildCount());
        for (Class<?> game : games) {
            pages.getCurrentView().findViewById(R.id.button_play).performClick();
            assertEquals(game.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            // Each page's play button starts its game before the book turns to the next page.
            book.findViewById(R.id.page_next).performClick();
        }
        // Turning past the last page wraps to page 0, and turning back from page 0 wraps to the
        // last page.
        assertEquals(0, pages.getDisplayedChild());
        book.findViewById(R.id.page_previous).performClick();
        assertEquals(games.length - 1, pages.getDisplayedChild());
    }

    @Test
    public void outOfFoodLeadsToTheShop() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // The dialog is built with STEAK as the food that has run out.
        Dialog dialog = new OutOfFoodDialog(a, Food.STEAK);
        // The collect button both opens the shop and closes the dialog.
        dialog.findViewById(R.id.dialogOutOfFruitsCollectButton).performClick();
        assertEquals(DPShopEntranceActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dialog.isShowing());
    }
}
