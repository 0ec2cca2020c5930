/*
 * Drives the dragon potions shop. The first row of its decorator layout holds a flipper of potion
 * items, each with buy and preview buttons. Tests buy and choose a potion, then check the coins,
 * the button texts and the skin the shop stores. They also check the level lock and the coin
 * check, and follow the preview into PotionPreviewActivity, whose texture cache must then hold the
 * potion's colours.
 */
package eu.telridor.dragopet.shop;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import eu.telridor.decorator.DecoratorMem;
import eu.telridor.dragopet.activity.shop.potions.DPShopDragonPotions;
import eu.telridor.dragopet.activity.shop.potions.PotionPreviewActivity;
import eu.telridor.dragopet.activity.shop.potions.PotionsDesc;
import eu.telridor.dragopet.commons.enums.Skins;
import eu.telridor.dragopet.memory.capsules.DragonSkin;
import eu.telridor.dragopet.utilities.Colors;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dragopet.utilities.PetTrainer;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.wallet.Currency;

import min3d.Shared;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PotionsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private static ViewFlipper row(Activity a) {
        View row = ((ViewGroup) a.findViewById(R.id.decorator_layout)).getChildAt(0);
        return (ViewFlipper) row.findViewById(R.id.decorator_items_flipper);
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    private DragonSkin chosenSkin() {
        // Reads the chosen skin through a new PotionsDesc on the shop's decorator memory, so each
        // call sees what the shop last saved.
        return new PotionsDesc(new DecoratorMem(app, "potionsXshopX01Xpath")).getDragonSkinColor(app);
    }

    @Test
    public void buyingAndChoosingAPotionColoursTheDragon() {
        PetTrainer.setLevel(app, 2);
        // The wallet starts at 200, so it holds 1200 before the pink potion is bought for 1000,
        // leaving 200.
        new DPWallet(app).add(Currency.COINS, 1000);
        Activity a = Robolectric.buildActivity(DPShopDragonPotions.class).setup().get();
        ViewFlipper flipper = row(a);
        // The flipper holds all 45 potions; the right arrow then moves from child 0 to child 1,
        // the pink potion.
        assertEquals(45, flipper.getChildCount());
        ((View) flipper.getParent()).findViewById(R.id.row_right_button_layout).performClick();
        View pink = flipper.getCurrentView();
        assertSame(flipper.getChildAt(1), pink);
        assertEquals("1000", text(pink, R.id.item_state_text));

        pink.findViewById(R.id.item_buy_button).performClick();
        assertEquals(200, new DPWallet(app).getAmount(Currency.COINS));
        // A bought potion's button first shows text_insert; a second click chooses it and shows
        // text_chosen.
        assertEquals(a.getString(R.string.text_insert), text(pink, R.id.item_buy_text));
        pink.findViewById(R.id.item_buy_button).performClick();
        assertEquals(a.getString(R.string.text_chosen), text(pink, R.id.item_buy_text));
        DragonSkin expected = Colors.getDragonSkin(app, Skins.ORIG_PINK);
        assertEquals(expected.getBase(), chosenSkin().getBase());
        assertEquals(expected.getParts(), chosenSkin().getParts());

        pink.findViewById(R.id.item_buy_button).performClick(); // a single choice can't be taken back
        assertEquals(expected.getBase(), chosenSkin().getBase());
        // Choosing the free hatch colour at child 0 replaces the choice and turns pink back to
        // text_insert.
        flipper.getChildAt(0).findViewById(R.id.item_buy_button).performClick(); // the free hatch colour
        assertEquals(a.getString(R.string.text_insert), text(pink, R.id.item_buy_text));
        assertEquals(Colors.getDragonSkin(app, Skins.HATCH_COLOR).getBase(), chosenSkin().getBase());
    }

    @Test
    public void potionsAreLockedBelowTheirLevelAndPaidInCoins() {
        new DPWallet(app).add(Currency.COINS, 5000);
        Activity a = Robolectric.buildActivity(DPShopDragonPotions.class).setup().get();
        View pink = row(a).getChildAt(1); // level 2
        pink.findViewById(R.id.item_buy_button).performClick();
        // Below level 2 the click only shows the level toast, and the coins stay at 200 + 5000 =
        // 5200.
        assertEquals(a.getString(R.string.level_requirement_long, 2), ShadowToast.getTextOfLatestToast());
        assertEquals(5200, new DPWallet(app).getAmount(Currency.COINS));

        PetTrainer.setLevel(app, 2);
        new DPWallet(app).setCoinsAmount(999);
        a = Robolectric.buildActivity(DPShopDragonPotions.class).setup().get();
        pink = row(a).getChildAt(1);
        // 999 is one coin short of the 1000 price, so the purchase is refused and the hatch colour
        // stays chosen.
        pink.findViewById(R.id.item_buy_button).performClick();
        assertEquals(a.getString(R.string.message_not_enough_coins), ShadowToast.getTextOfLatestToast());
        assertEquals(999, new DPWallet(app).getAmount(Currency.COINS));
        assertEquals(Colors.getDragonSkin(app, Skins.HATCH_COLOR).getBase(), chosenSkin().getBase());
    }

    @Test
    public void previewShowsTheDragonInThePotionsColours() {
        Activity a = Robolectric.buildActivity(DPShopDragonPotions.class).setup().get();
        row(a).getChildAt(1).findViewById(R.id.item_preview_button).performClick();
        Intent preview = shadowOf(a).getNextStartedActivity();
        assertEquals(PotionPreviewActivity.class.getName(), preview.getComponent().getClassName());
        DragonSkin pink = Colors.getDragonSkin(app, Skins.ORIG_PINK);
        // The preview intent carries the potion's base and parts colours as int extras.
        assertEquals(pink.getBase(), preview.getIntExtra("colorBase", 0));
        assertEquals(pink.getParts(), preview.getIntExtra("colorParts", 0));

        Activity p = Robolectric.buildActivity(PotionPreviewActivity.class, preview).setup().get();
        // Idling the looper lets the preview finish its setup before the texture check.
        ShadowLooper.idleMainLooper();
        // The texture name joins the base and parts colours as decimal numbers after the tex
        // prefix.
        assertTrue(Shared.textureManager().contains("tex" + pink.getBase() + pink.getParts()));
        p.findViewById(R.id.pet_stats_back_button).performClick();
        assertTrue(p.isFinishing());
    }
}
