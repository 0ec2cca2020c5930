/*
 * Drives the dragon decorator screen and the defender skill shop through their real views under
 * Robolectric, then checks the coins, labels and toasts that follow. Clicks go through item(),
 * which finds a row's flipper child, and click(), which presses its buy button and returns the
 * label left on it. The outcome is read back through a DecoratorMem on the same preferences path
 * the decorator writes, so each assertion checks what other parts of the game would read.
 */
package eu.telridor.decorator;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import eu.telridor.dragopet.activity.DecoratorActivity;
import eu.telridor.dragopet.commons.enums.Season;
import eu.telridor.dragopet.dragondefender.DragonDefender;
import eu.telridor.dragopet.dragondefender.DragonDefenderMemory;
import eu.telridor.dragopet.dragondefender.dialogs.DpShopDialog;
import eu.telridor.dragopet.game.world.WorldDesc;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.defender.enums.DefenderSkills;
import eu.telridor.wallet.Currency;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DecoratorTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Opens the same store the decorator writes, so readBoolean shows what each purchase or outfit
     * change left behind.
     */
    private final DecoratorMem world = new DecoratorMem(app, "decoratorXdragoPetX01Xpath");

    /**
     * Each row of the decorator layout holds its items in a ViewFlipper, so index counts flipper
     * pages and not the row's own children.
     */
    private static View item(ViewGroup decorator, int row, int index) {
        ViewGroup group = (ViewGroup) decorator.getChildAt(row);
        return ((ViewFlipper) group.findViewById(R.id.decorator_items_flipper)).getChildAt(index);
    }

    /**
     * The label is read after the click, so it shows the state the click produced, not the state
     * that was clicked.
     */
    private static String click(View item) {
        item.findViewById(R.id.item_buy_button).performClick();
        return ((TextView) item.findViewById(R.id.item_buy_text)).getText().toString();
    }

    @Test
    public void dressUpBuysPutsOnAndUndresses() {
        // Robolectric gives each test a fresh application, so this 3000 is added to the starting
        // balance of 200 that the second test finds untouched. That makes 3200, and the 200 left
        // after one purchase means the hat costs 3000.
        new DPWallet(app).add(Currency.COINS, 3000);
        Activity a = Robolectric.buildActivity(DecoratorActivity.class).setup().get();
        ViewGroup rows = (ViewGroup) a.findViewById(R.id.decorator_layout);
        // Row indexes below depend on this count of eight rows.
        assertEquals(8, rows.getChildCount());
        View fireHat = item(rows, 0, 1);
        // The first click buys the hat, and the label then offers to put it on.
        assertEquals(a.getString(R.string.put_on), click(fireHat));
        assertEquals(200, new DPWallet(app).getAmount(Currency.COINS));
        // The second click puts the hat on, so the label turns to undress and the key below
        // becomes true.
        assertEquals(a.getString(R.string.undress), click(fireHat));
        assertTrue(world.readBoolean("insXwizardHatFireX01")); // what the dragon's hat model reads
        // A third click takes the hat off without buying it again, and the balance stays at 200.
        assertEquals(a.getString(R.string.put_on), click(fireHat));
        assertFalse(world.readBoolean("insXwizardHatFireX01"));
        // The hat is worn again, so the undress button below has something to take off.
        click(fireHat);

        // Undressing clears the worn hat and sets the empty-hat key in its place.
        a.findViewById(R.id.udress_dragon_button).performClick();
        assertFalse(world.readBoolean("insXwizardHatFireX01"));
        assertTrue(world.readBoolean("insXhatNothingX01"));
        assertEquals(a.getString(R.string.undress_done), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void worldItemsAreWhatTheWorldReads() {
        Activity a = Robolectric.buildActivity(DecoratorActivity.class).setup().get();
        ViewGroup rows = (ViewGroup) a.findViewById(R.id.decorator_layout);
        // Rocks stay placeable after a click, so their label offers removal instead of returning
        // to a buy state.
        assertEquals(a.getString(R.string.text_remove), click(item(rows, 5, 0))); // huge rock, many at a time
        assertEquals(a.getString(R.string.text_remove), click(item(rows, 5, 2)));
        click(item(rows, 3, 1)); // winter
        // WorldDesc reads the season from the same store, so this checks that the season click was
        // saved where the world looks for it.
        WorldDesc desc = new WorldDesc(world);
        assertEquals(Season.WINTER, desc.getSeason());
        // Both rock keys are true at once, so placing one kind of rock does not clear another.
        assertTrue(world.readBoolean("insXrockHugeX01") && world.readBoolean("insXrockSmallX01"));

        View xmasTree = item(rows, 4, 2); // 1000 coins
        // The wallet still holds the 200 it started with, less than the 1000 the tree costs.
        click(xmasTree);
        assertEquals(a.getString(R.string.message_not_enough_coins), ShadowToast.getTextOfLatestToast());
        // A refused purchase takes nothing from the wallet.
        assertEquals(200, new DPWallet(app).getAmount(Currency.COINS));
    }

    @Test
    public void skillAtItsTopLevelIsNotSoldAgain() {
        // A plain Activity is enough here, because the shop is a dialog that only needs a window
        // to attach to.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        DragonDefenderMemory memory = new DragonDefenderMemory(app, DragonDefender.MEM_PATH, DragonDefender.SKILL_VERSION);
        // setLevel is given the skill combined with SKILL_VERSION, while getLevel below takes the
        // skill alone.
        memory.setLevel(DragonDefender.SKILL_VERSION + DefenderSkills.FLAME_DAMAGE, 9);
        DPWallet wallet = new DPWallet(app);
        wallet.setCoinsAmount(120000);
        // The memory object is passed for both memory parameters, so the dialog reads and writes
        // levels in one place.
        DpShopDialog shop = new DpShopDialog(a, memory, memory, wallet);
        // Row 0, page 5 of the shop's own decorator layout holds the flame damage skill.
        View flame = item((ViewGroup) shop.findViewById(R.id.decorator_layout), 0, 5);
        click(flame);
        assertEquals(10, memory.getLevel(DefenderSkills.FLAME_DAMAGE));
        // 120000 less the 70000 left means raising the level from 9 to 10 costs 50000.
        assertEquals(70000, wallet.getAmount(Currency.COINS));
        // At level 10 a further click charges nothing, and the price field shows the line string
        // instead of a number.
        click(flame);
        assertEquals(70000, wallet.getAmount(Currency.COINS));
        assertEquals(a.getString(R.string.line),
                ((TextView) flame.findViewById(R.id.item_price_value)).getText().toString());
    }
}
