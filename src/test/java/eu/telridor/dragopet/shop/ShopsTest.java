/*
 * Walks the shop screens with Robolectric and reads the results back from the wallet, the stored
 * amounts and the visible texts. A fresh wallet holds 200 coins, and every expected number is
 * derived from that start. The entrance turns collected elementals into coins and opens each shop.
 * The food market sells chosen counts at prices discounted by level. The hunter shop sells upgrade
 * levels up to a top level, and the black market shows the wallet.
 */
package eu.telridor.dragopet.shop;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import eu.telridor.dragopet.activity.DecoratorActivity;
import eu.telridor.dragopet.activity.shop.DPShopDSActivity;
import eu.telridor.dragopet.activity.shop.DPShopEntranceActivity;
import eu.telridor.dragopet.activity.shop.DPShopFoodActivity;
import eu.telridor.dragopet.activity.shop.potions.DPShopDragonPotions;
import eu.telridor.dragopet.arena.ArenaMenu;
import eu.telridor.dragopet.billing.DPShopBlackMarketActivity;
import eu.telridor.dragopet.commons.enums.DSUpgrade;
import eu.telridor.dragopet.memory.DPUserAmounts;
import eu.telridor.dragopet.memory.DSUpgrades;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dragopet.utilities.PetTrainer;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.hunter.activities.HunterMenuActivity;
import eu.telridor.wallet.Currency;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShopsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private int coins() {
        return new DPWallet(app).getAmount(Currency.COINS);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Asserting performClick's result fails the test when the view has no click listener.
     */
    private static void click(Activity a, int id) {
        assertTrue(a.findViewById(id).performClick());
    }

    /**
     * Takes the next started intent off the shadow, so repeated calls each see a newer start.
     */
    private static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void entranceSellsElementalsAndOpensEachShop() {
        // The weights add up to 34, so the wallet ends at 200 + 34 = 234.
        DPUserAmounts.setCollectedElementals(app, 1, 1, 1, 1, 2); // 1 + 2 + 4 + 7 + 2 * 10
        Activity a = Robolectric.buildActivity(DPShopEntranceActivity.class).setup().get();
        assertEquals(234, coins());
        assertEquals("234", text(a, R.id.wallet_coins_value));
        // Selling clears the stored elementals, so this kind reads back as 0.
        assertEquals(0, DPUserAmounts.getDsElemAmount(app, "81xds_elem04"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The reward dialog shows the 34 coins earned, not the wallet total.
        assertEquals(" x 34", ((TextView) dialog.findViewById(R.id.reward_coins_text_view)).getText().toString());

        int[] tiles = {R.id.shop_entrance_ds_layout, R.id.shop_entrance_food_layout,
                R.id.shop_entrance_black_market_layout, R.id.shop_entrance_seller_layout, R.id.arena_layout};
        Class<?>[] shops = {DPShopDragonPotions.class, DPShopFoodActivity.class,
                DPShopBlackMarketActivity.class, DecoratorActivity.class, ArenaMenu.class};
        // Tiles and shops pair by index, and each click has to start the matching screen.
        for (int i = 0; i < tiles.length; i++) {
            click(a, tiles[i]);
            assertEquals(shops[i].getName(), next(a));
        }
        click(a, R.id.shop_entrance_back_button);
        assertTrue(a.isFinishing());
    }

    @Test
    public void entranceWithoutElementalsShowsNoDialog() {
        Robolectric.buildActivity(DPShopEntranceActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
        // With no elementals the wallet keeps its starting 200 coins.
        assertEquals(200, coins());
    }

    @Test
    public void foodMarketBuysTwoSteaks() {
        Activity a = Robolectric.buildActivity(DPShopFoodActivity.class).setup().get();
        click(a, R.id.shop_foodmarket_food_steak_plus_button);
        click(a, R.id.shop_foodmarket_food_steak_plus_button);
        // The counter reads owned | chosen: 15 steaks owned and 2 picked, priced 2 × 15 = 30.
        assertEquals("15 | 2", text(a, R.id.shop_foodmarket_food_steak_counter_text));
        assertEquals("30", text(a, R.id.shop_foodmarket_food_steak_price_text));
        click(a, R.id.shop_foodmarket_food_steak_buy_button);
        assertEquals(170, coins());
        assertEquals(17, DPUserAmounts.getFoodSteak(app));
        // Buying adds the 2 to make 17 and resets the chosen count to 0.
        assertEquals("17 | 0", text(a, R.id.shop_foodmarket_food_steak_counter_text));
        assertEquals("170", text(a, R.id.wallet_coins_value));
    }

    @Test
    public void foodMarketRefusesWhatTheWalletCannotPay() {
        int carrots = DPUserAmounts.getFoodCarrot(app);
        Activity a = Robolectric.buildActivity(DPShopFoodActivity.class).setup().get();
        click(a, R.id.shop_foodmarket_food_carrot_minus_button);
        // The minus button cannot take the count below 0.
        assertEquals("0", text(a, R.id.shop_foodmarket_food_carrot_price_text));
        for (int i = 0; i < 6; i++) { // 6 * 35 > 200
            click(a, R.id.shop_foodmarket_food_carrot_plus_button);
        }
        click(a, R.id.shop_foodmarket_food_carrot_buy_button);
        assertEquals(200, coins());
        assertEquals(carrots, DPUserAmounts.getFoodCarrot(app));
        click(a, R.id.shop_foodmarket_food_carrot_minus_button);
        // Five carrots cost 5 × 35 = 175, leaving 25 of the 200.
        click(a, R.id.shop_foodmarket_food_carrot_buy_button);
        assertEquals(25, coins());
        assertEquals(carrots + 5, DPUserAmounts.getFoodCarrot(app));
    }

    @Test
    public void foodPricesFallWithTheTrainersLevel() {
        PetTrainer.setLevel(app, 8); // 8 * 1.25 = 10 % off
        Activity a = Robolectric.buildActivity(DPShopFoodActivity.class).setup().get();
        click(a, R.id.shop_foodmarket_food_kfc_plus_button);
        assertEquals("157", text(a, R.id.shop_foodmarket_food_kfc_price_text));
        // 60 × 1.25 = 75 % would go past the cap, so the discount stays at half.
        PetTrainer.setLevel(app, 60); // capped at 50 %
        a = Robolectric.buildActivity(DPShopFoodActivity.class).setup().get();
        click(a, R.id.shop_foodmarket_food_watermelon_plus_button);
        assertEquals("50", text(a, R.id.shop_foodmarket_food_watermelon_price_text));
    }

    @Test
    public void hunterShopBuysUpgrades() {
        Activity menu = Robolectric.buildActivity(HunterMenuActivity.class).setup().get();
        // The hunter menu's shop button starts DPShopDSActivity, which the test then builds from
        // that intent.
        click(menu, R.id.ds_layout_menu_shop_button);
        Intent shop = shadowOf(menu).getNextStartedActivity();
        assertEquals(DPShopDSActivity.class.getName(), shop.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(DPShopDSActivity.class, shop).setup().get();
        click(a, R.id.shop_ds_speed_button);
        // The first speed level costs 30, so 200 falls to 170, and the counter and the wallet text
        // follow.
        assertEquals(170, coins());
        assertEquals(1, DSUpgrades.getUpgradeLevel(app, DSUpgrade.SPEED));
        assertEquals("1", text(a, R.id.shop_ds_speed_counter));
        assertEquals("170", text(a, R.id.wallet_coins_value));

        click(a, R.id.shop_ds_life_image);
        // Tapping an upgrade's image opens an info dialog titled with that upgrade.
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.ds_upgrade_title_life),
                ((TextView) info.findViewById(R.id.dialog_ds_info_upgrade_title)).getText().toString());
    }

    @Test
    public void hunterShopRefusesShortWalletsAndStopsAtTheTopLevel() {
        DPWallet wallet = new DPWallet(app);
        Activity a = Robolectric.buildActivity(DPShopDSActivity.class).setup().get();
        click(a, R.id.shop_ds_life_button); // 100
        click(a, R.id.shop_ds_life_button); // 1000: refused
        assertEquals(100, coins());
        // Only the first life level was bought, leaving 100.
        assertEquals(1, DSUpgrades.getUpgradeLevel(app, DSUpgrade.LIFE));

        // setCoinsAmount replaces the remaining 100, so the charges below come out of exactly
        // 100000.
        wallet.setCoinsAmount(100000);
        for (int i = 0; i < 5; i++) {
            a.findViewById(R.id.shop_ds_life_button).performClick();
        }
        // Five clicks buy only levels 2 to 4; at level 4 the button reads text_max and the extra
        // clicks charge nothing.
        assertEquals(4, DSUpgrades.getUpgradeLevel(app, DSUpgrade.LIFE));
        assertEquals(a.getString(R.string.text_max), text(a, R.id.shop_ds_life_button));
        assertEquals(100000 - DSUpgrades.getPrice(app, DSUpgrade.LIFE, 2) - DSUpgrades.getPrice(app, DSUpgrade.LIFE, 3)
                - DSUpgrades.getPrice(app, DSUpgrade.LIFE, 4), coins());
    }

    @Test
    public void blackMarketShowsTheWallet() {
        new DPWallet(app).add(Currency.COINS, 1000);
        Activity a = Robolectric.buildActivity(DPShopBlackMarketActivity.class).setup().get();
        // 200 + 1000 coins are shown with a grouping separator, as 1,200.
        assertEquals("1,200", text(a, R.id.wallet_coins_value));
        click(a, R.id.black_market_offers_button);
        // After opening the offers, the back button finishes the screen.
        click(a, R.id.pet_stats_back_button);
        assertTrue(a.isFinishing());
    }

}
