/*
 * Runs a shop screen where coins are spent on eight DSUpgrade categories, each shown as a row with
 * an image, a level counter, a price row and a buy button. onCreate inflates the layout, builds
 * the DPWallet over the wallet_layout view group, and binds every view through initComponents.
 * onResume then fills the wallet and all rows through updateComponents, and buyUpgrade calls it
 * again after each stored purchase. A tap on a buy button goes through clickListener to
 * buyUpgrade, which reads the stored level from DSUpgrades, prices the next level, charges coins
 * and stores the raised level. A tap on a category image opens a dialog describing that category.
 */
package eu.telridor.dragopet.activity.shop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import eu.telridor.dragopet.activity.AllActivity;
import eu.telridor.dragopet.commons.enums.DSUpgrade;
import eu.telridor.dragopet.memory.DSUpgrades;
import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.wallet.Currency;

public class DPShopDSActivity extends AllActivity {

    /**
     * Buy buttons for the eight categories, plus the back button. All their clicks go to
     * clickListener, but fillPrice removes a category button's listener once that category reaches
     * its maximum level.
     */
    private Button buttonBack;
    private Button speedButton;
    private Button agilityButton;
    private Button lifeButton;
    private Button energyButton;
    private Button energyRegenerationButton;
    private Button fireballRangeButton;
    private Button fireballDamageButton;
    private Button shieldTimeButton;

    //Images
    private ImageView speedImage;
    private ImageView agilityImage;
    private ImageView lifeImage;
    private ImageView energyImage;
    private ImageView energyRegenerationImage;
    private ImageView fireballDamageImage;
    private ImageView fireballRangeImage;
    private ImageView shieldTimeImage;

    //Levels

    private TextView speedLevel;
    private TextView agilityLevel;
    private TextView lifeLevel;
    private TextView energyLevel;
    private TextView energyRegenerationLevel;
    private TextView fireballDamageLevel;
    private TextView fireballRangeLevel;
    private TextView shieldTimeLevel;

    //Prices

    private LinearLayout speedPrice;
    private LinearLayout agilityPrice;
    private LinearLayout lifePrice;
    private LinearLayout energyPrice;
    private LinearLayout energyRegenerationPrice;
    private LinearLayout fireballDamagePrice;
    private LinearLayout fireballRangePrice;
    private LinearLayout shieldTimePrice;

    /**
     * Created in onCreate and shared by three methods: updateComponents refreshes its display,
     * fillPrice uses it to format prices, and buyUpgrade charges coins through it. It must exist
     * before onResume first runs, because updateComponents calls it without a null check.
     */
    private DPWallet wallet;
    /**
     * Only the category images get this listener, in initComponents. Each image id picks the
     * matching info and title strings, which are shown in a dialog. A view whose id matches no
     * case is ignored.
     */
    private View.OnClickListener imageListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.shop_ds_speed_image:
                    openInfoDialog(getString(R.string.ds_upgrade_speed_info),
                            getString(R.string.ds_upgrade_title_speed));
                    break;
                case R.id.shop_ds_agility_image:
                    openInfoDialog(getString(R.string.ds_upgrade_agility_info),
                            getString(R.string.ds_upgrade_title_agility));
                    break;
                case R.id.shop_ds_life_image:
                    openInfoDialog(getString(R.string.ds_upgrade_life_info),
                            getString(R.string.ds_upgrade_title_life));
                    break;
                case R.id.shop_ds_energy_image:
                    openInfoDialog(getString(R.string.ds_upgrade_energy_info),
                            getString(R.string.ds_upgrade_title_energy));
                    break;
                case R.id.shop_ds_energy_regeneration_image:
                    openInfoDialog(getString(R.string.ds_upgrade_energy_regeneration_info),
                            getString(R.string.ds_upgrade_title_energy_regeneration));
                    break;
                case R.id.shop_ds_fireball_damage_image:
                    openInfoDialog(getString(R.string.ds_upgrade_fireball_damage_info),
                            getString(R.string.ds_upgrade_title_fireball_damage));
                    break;
                case R.id.shop_ds_fireball_range_image:
                    openInfoDialog(getString(R.string.ds_upgrade_fireball_range_info),
                            getString(R.string.ds_upgrade_title_fireball_range));
                    break;
                case R.id.shop_ds_shield_time_image:
                    openInfoDialog(getString(R.string.ds_upgrade_fire_shield_info),
                            getString(R.string.ds_upgrade_title_shield_time));
                    break;
            }
        }
    };
    /**
     * Handles the back button and the eight buy buttons. Each buy button passes its own category
     * to buyUpgrade, which decides whether any coins are charged or any level is raised.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.shop_ds_back_button:
                    // Closing the screen needs no saving step here, because buyUpgrade has already
                    // passed each purchase to DSUpgrades when it was made.
                    finish();
                    break;
                case R.id.shop_ds_speed_button:
                    buyUpgrade(DSUpgrade.SPEED);
                    break;
                case R.id.shop_ds_agility_button:
                    buyUpgrade(DSUpgrade.AGILITY);
                    break;
                case R.id.shop_ds_life_button:
                    buyUpgrade(DSUpgrade.LIFE);
                    break;
                case R.id.shop_ds_energy_button:
                    buyUpgrade(DSUpgrade.ENERGY);
                    break;
                case R.id.shop_ds_energy_regeneration_button:
                    buyUpgrade(DSUpgrade.ENERGY_REGENERATION);
                    break;
                case R.id.shop_ds_fireball_damage_button:
                    buyUpgrade(DSUpgrade.FIRE_BALL_DAMAGE);
                    break;
                case R.id.shop_ds_fireball_range_button:
                    buyUpgrade(DSUpgrade.FIRE_BALL_RANGE);
                    break;
                case R.id.shop_ds_shield_time_button:
                    buyUpgrade(DSUpgrade.SHIELD_TIME);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DUtilsSfx.setMusicStream(this);
        setContentView(R.layout.shop_ds_layout);
        // The wallet is handed the wallet_layout view group, so setContentView has to run first.
        // Otherwise findViewById would find nothing in an empty window.
        wallet = new DPWallet(getApplicationContext(), (ViewGroup)
                findViewById(R.id.wallet_layout));
        // Views are only looked up and wired here. Their text and prices are filled by onResume,
        // which the activity lifecycle always runs after onCreate.
        initComponents();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Menu music resumes here and pauses in onPause, so the music follows whether this screen
        // is in the foreground.
        DPUtil.resumeMusicMenu(this);
        // Redrawing on every resume means coin and level values shown are read fresh each time the
        // screen comes back, not kept from an earlier visit.
        updateComponents();
    }

    @Override
    protected void onPause() {
        super.onPause();
        DPUtil.pauseMusicMenu();
    }

    /**
     * Initialize all graphic components.
     */
    private void initComponents() {

        // Every row's views are found by id in the inflated shop layout. Each cast must match the
        // view type in the layout, or a ClassCastException is thrown while the screen is created.
        buttonBack = (Button) findViewById(R.id.shop_ds_back_button);
        buttonBack.setOnClickListener(clickListener);

        //Speed
        speedImage = (ImageView) findViewById(R.id.shop_ds_speed_image);
        speedImage.setOnClickListener(imageListener);
        speedLevel = (TextView) findViewById(R.id.shop_ds_speed_counter);
        // The price row is a LinearLayout that holds its own coin_gold_counter text view, which
        // fillPrice writes into.
        speedPrice = (LinearLayout) findViewById(R.id.shop_ds_price_speed);
        speedButton = (Button) findViewById(R.id.shop_ds_speed_button);
        speedButton.setOnClickListener(clickListener);
        //Agility
        agilityImage = (ImageView) findViewById(R.id.shop_ds_agility_image);
        agilityImage.setOnClickListener(imageListener);
        agilityLevel = (TextView) findViewById(R.id.shop_ds_agility_counter);
        agilityPrice = (LinearLayout) findViewById(R.id.shop_ds_price_agility);
        agilityButton = (Button) findViewById(R.id.shop_ds_agility_button);
        agilityButton.setOnClickListener(clickListener);
        //Life
        lifeImage = (ImageView) findViewById(R.id.shop_ds_life_image);
        lifeImage.setOnClickListener(imageListener);
        lifeLevel = (TextView) findViewById(R.id.shop_ds_life_counter);
        lifePrice = (LinearLayout) findViewById(R.id.shop_ds_price_life);
        lifeButton = (Button) findViewById(R.id.shop_ds_life_button);
        lifeButton.setOnClickListener(clickListener);
        //Energy
        energyImage = (ImageView) findViewById(R.id.shop_ds_energy_image);
        energyImage.setOnClickListener(imageListener);
        energyLevel = (TextView) findViewById(R.id.shop_ds_energy_counter);
        energyPrice = (LinearLayout) findViewById(R.id.shop_ds_price_energy);
        energyButton = (Button) findViewById(R.id.shop_ds_energy_button);
        energyButton.setOnClickListener(clickListener);
        //Energy regeneration
        energyRegenerationImage = (ImageView) findViewById(R.id.shop_ds_energy_regeneration_image);
        energyRegenerationImage.setOnClickListener(imageListener);
        energyRegenerationLevel = (TextView) findViewById(R.id.shop_ds_energy_regeneration_counter);
        energyRegenerationPrice = (LinearLayout) findViewById(R.id.shop_ds_price_energy_regeneration);
        energyRegenerationButton = (Button) findViewById(R.id.shop_ds_energy_regeneration_button);
        energyRegenerationButton.setOnClickListener(clickListener);
        //Fireball damage
        fireballDamageImage = (ImageView) findViewById(R.id.shop_ds_fireball_damage_image);
        fireballDamageImage.setOnClickListener(imageListener);
        fireballDamageLevel = (TextView) findViewById(R.id.shop_ds_fireball_damage_counter);
        fireballDamagePrice = (LinearLayout) findViewById(R.id.shop_ds_price_fireball_damage);
        fireballDamageButton = (Button) findViewById(R.id.shop_ds_fireball_damage_button);
        fireballDamageButton.setOnClickListener(clickListener);
        //Fireball range
        fireballRangeImage = (ImageView) findViewById(R.id.shop_ds_fireball_range_image);
        fireballRangeImage.setOnClickListener(imageListener);
        fireballRangeLevel = (TextView) findViewById(R.id.shop_ds_fireball_range_counter);
        fireballRangePrice = (LinearLayout) findViewById(R.id.shop_ds_price_fireball_range);
        fireballRangeButton = (Button) findViewById(R.id.shop_ds_fireball_range_button);
        fireballRangeButton.setOnClickListener(clickListener);
        //Shield time
        shieldTimeImage = (ImageView) findViewById(R.id.shop_ds_shield_time_image);
        shieldTimeImage.setOnClickListener(imageListener);
        shieldTimeLevel = (TextView) findViewById(R.id.shop_ds_shield_time_counter);
        shieldTimePrice = (LinearLayout) findViewById(R.id.shop_ds_price_shield_time);
        shieldTimeButton = (Button) findViewById(R.id.shop_ds_shield_time_button);
        shieldTimeButton.setOnClickListener(clickListener);
    }

    /**
     * Load and update all graphic components.
     */
    private void updateComponents() {
        // The wallet display is refreshed before the rows, so the balance shown agrees with the
        // prices written below it.
        wallet.update();

        //Update Speed
        int upgradeLevel = DSUpgrades.getUpgradeLevel(getApplicationContext(),
                DSUpgrade.SPEED);
        // A single local upgradeLevel is reused for all eight blocks. Each block reads the stored
        // level, shows it as the counter, then passes the same value to fillPrice to price the
        // level after it.
        fillLevel(speedLevel, upgradeLevel);
        fillPrice(DSUpgrade.SPEED, speedPrice, speedButton, upgradeLevel);
        //Update Agility
        upgradeLevel = DSUpgrades.getUpgradeLevel(getApplicationContext(), DSUpgrade.AGILITY);
        fillLevel(agilityLevel, upgradeLevel);
        fillPrice(DSUpgrade.AGILITY, agilityPrice, agilityButton, upgradeLevel);
        //Update Life
        upgradeLevel = DSUpgrades.getUpgradeLevel(getApplicationContext(), DSUpgrade.LIFE);
        fillLevel(lifeLevel, upgradeLevel);
        fillPrice(DSUpgrade.LIFE, lifePrice, lifeButton, upgradeLevel);
        //Update Energy
        upgradeLevel = DSUpgrades.getUpgradeLevel(getApplicationContext(), DSUpgrade.ENERGY);
        fillLevel(energyLevel, upgradeLevel);
        fillPrice(DSUpgrade.ENERGY, energyPrice, energyButton, upgradeLevel);
        //Update Energy Regeneration
        upgradeLevel = DSUpgrades.getUpgradeLevel(getApplicationContext(),
                DSUpgrade.ENERGY_REGENERATION);
        fillLevel(energyRegenerationLevel, upgradeLevel);
        fillPrice(DSUpgrade.ENERGY_REGENERATION, energyRegenerationPrice,
                energyRegenerationButton, upgradeLevel);
        //Update Fireball damage
        upgradeLevel = DSUpgrades.getUpgradeLevel(getApplicationContext(),
                DSUpgrade.FIRE_BALL_DAMAGE);
        fillLevel(fireballDamageLevel, upgradeLevel);
        fillPrice(DSUpgrade.FIRE_BALL_DAMAGE, fireballDamagePrice,
                fireballDamageButton, upgradeLevel);
        //Update Fireball Range
        upgradeLevel = DSUpgrades.getUpgradeLevel(getApplicationContext(),
                DSUpgrade.FIRE_BALL_RANGE);
        fillLevel(fireballRangeLevel, upgradeLevel);
        fillPrice(DSUpgrade.FIRE_BALL_RANGE, fireballRangePrice, fireballRangeButton,
                upgradeLevel);
        //Update Shield Time
        upgradeLevel = DSUpgrades.getUpgradeLevel(getApplicationContext(), DSUpgrade.SHIELD_TIME);
        fillLevel(shieldTimeLevel, upgradeLevel);
        fillPrice(DSUpgrade.SHIELD_TIME, shieldTimePrice, shieldTimeButton, upgradeLevel);
    }

    /**
     * Put the current level in the text field
     */
    private void fillLevel(TextView tv, int level) {
        // String.valueOf is needed because TextView.setText with a bare int would be treated as a
        // string resource id, not as text.
        tv.setText(String.valueOf(level));
    }

    /**
     * Put the price for the next category level into the layout.
     */
    private void fillPrice(DSUpgrade upgrade, LinearLayout layout, Button button, int level) {

        // Every price row contains a view with the same coin_gold_counter id. The lookup is
        // therefore scoped to the given layout instead of the whole activity, which would return
        // the first match.
        TextView textPrice = (TextView) layout.findViewById(R.id.coin_gold_counter);

        // At the maximum level there is no next price. The row shows dashes, the button shows the
        // max label, and its click listener is cleared so later taps reach neither clickListener
        // nor buyUpgrade.
        if (DSUpgrades.isMaxLevel(upgrade, level)) {
            textPrice.setText("  ---");
            button.setText(getString(R.string.text_max));
            button.setOnClickListener(null);
        } else {
            // The price shown is for the next level, not the current one. For example, a stored
            // level of 2 shows the price of level 3, which is the same level and price that
            // buyUpgrade will charge for.
            int price = DSUpgrades.getPrice(getApplicationContext(), upgrade, level + 1);
            textPrice.setText(wallet.formatValue(price));
        }
    }

    private void openInfoDialog(String message, String title) {

        // A new Dialog is built on every image tap and is not kept in a field. Each tap therefore
        // creates and shows a separate dialog.
        final Dialog dialog = new Dialog(this);

        //Definizione layout principale del dialogo
        dialog.getWindow().setGravity(Gravity.CENTER);
        // The fully transparent window background stops the default dialog background from being
        // drawn behind the dialog_ds_info_upgrade layout.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparency_full);
        // The content view has to be set before the findViewById calls below, because they search
        // the dialog's own layout, not the activity's.
        dialog.setContentView(R.layout.dialog_ds_info_upgrade);

        //Set button
        Button button = (Button) dialog.findViewById(R.id.dialog_ds_info_upgrade_button);
        // The dialog's button only dismisses it and has no other effect.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        /** Title **/
        final TextView titleView = (TextView) dialog.findViewById(R.id.dialog_ds_info_upgrade_title);
        titleView.setText(title);
        /** Message **/
        final TextView text = (TextView) dialog.findViewById(R.id.dialog_ds_info_upgrade_message);
        text.setText(message);
        dialog.show();

    }

    private void launchBuyAnimation(View view) {
        // No animation is played.
    }

    /**
     * Synchronized on the activity instance, so two calls cannot interleave their read, charge and
     * store steps on the same screen. Clicks arrive on the main thread in any case.
     */
    private synchronized void buyUpgrade(DSUpgrade upgrade) {
        Context context = getApplicationContext();
        int upgradeLevel;
        int price;
        // Every case follows the same steps with its own category and image. It reads the stored
        // level and adds one, then prices that next level and charges the coins. It stores the
        // raised level and redraws the screen only when the charge succeeds and the level held
        // before buying is below the maximum.
        switch (upgrade) {
            case SPEED:
                // Worked example: a stored level of 4 gives upgradeLevel 5. DSUpgrades is asked
                // for the price of level 5, and isMaxLevel is later checked with 4, the level held
                // before buying.
                upgradeLevel = DSUpgrades.getUpgradeLevel(context, DSUpgrade.SPEED) + 1;
                price = DSUpgrades.getPrice(context, upgrade, upgradeLevel);
                // When wallet.buy returns false, this case ends with no level change and no
                // redraw.
                if (wallet.buy(Currency.COINS, price)) {
                    // The maximum check runs after the coins have been charged and uses the
                    // pre-purchase level. At the maximum level, fillPrice has already removed this
                    // button's listener, so a tap on it does not reach this point.
                    if (!DSUpgrades.isMaxLevel(DSUpgrade.SPEED, upgradeLevel - 1)) {
                        DSUpgrades.updateUpgrade(context, DSUpgrade.SPEED);
                        launchBuyAnimation(speedImage);
                        // updateComponents redraws all eight rows, not only this one, and
                        // refreshes the wallet so the lower balance and the next price appear
                        // together.
                        updateComponents();
                    }
                }
                break;
            case AGILITY:
                // Same steps as SPEED, using the agility level and image.
                upgradeLevel = DSUpgrades.getUpgradeLevel(context, DSUpgrade.AGILITY) + 1;
                price = DSUpgrades.getPrice(context, upgrade, upgradeLevel);
                if (wallet.buy(Currency.COINS, price)) {
                    if (!DSUpgrades.isMaxLevel(DSUpgrade.AGILITY, upgradeLevel - 1)) {
                        DSUpgrades.updateUpgrade(context, DSUpgrade.AGILITY);
                        launchBuyAnimation(agilityImage);
                        updateComponents();
                    }
                }
                break;
            case LIFE:
                // Same steps as SPEED, using the life level and image.
                upgradeLevel = DSUpgrades.getUpgradeLevel(context, DSUpgrade.LIFE) + 1;
                price = DSUpgrades.getPrice(context, upgrade, upgradeLevel);
                if (wallet.buy(Currency.COINS, price)) {
                    if (!DSUpgrades.isMaxLevel(DSUpgrade.LIFE, upgradeLevel - 1)) {
                        DSUpgrades.updateUpgrade(context, DSUpgrade.LIFE);
                        launchBuyAnimation(lifeImage);
                        updateComponents();
                    }
                }
                break;
            case ENERGY:
                // Same steps as SPEED, using the energy level and image.
                upgradeLevel = DSUpgrades.getUpgradeLevel(context, DSUpgrade.ENERGY) + 1;
                price = DSUpgrades.getPrice(context, upgrade, upgradeLevel);
                if (wallet.buy(Currency.COINS, price)) {
                    if (!DSUpgrades.isMaxLevel(DSUpgrade.ENERGY, upgradeLevel - 1)) {
                        DSUpgrades.updateUpgrade(context, DSUpgrade.ENERGY);
                        launchBuyAnimation(energyImage);
                        updateComponents();
                    }
                }
                break;
            case ENERGY_REGENERATION:
                // Same steps as SPEED, using the energy regeneration level and image. The
                // increment applies to the value returned by getUpgradeLevel, which is split
                // across two lines.
                upgradeLevel = DSUpgrades.getUpgradeLevel(context,
                        DSUpgrade.ENERGY_REGENERATION) + 1;
                price = DSUpgrades.getPrice(context, upgrade, upgradeLevel);
                if (wallet.buy(Currency.COINS, price)) {
                    if (!DSUpgrades.isMaxLevel(DSUpgrade.ENERGY_REGENERATION, upgradeLevel - 1)) {
                        DSUpgrades.updateUpgrade(context, DSUpgrade.ENERGY_REGENERATION);
                        launchBuyAnimation(energyRegenerationImage);
                        updateComponents();
                    }
                }
                break;
            case FIRE_BALL_RANGE:
                // FIRE_BALL_RANGE is listed before FIRE_BALL_DAMAGE here but after it in
                // clickListener. The order has no effect, because each case is chosen by its enum
                // value.
                upgradeLevel = DSUpgrades.getUpgradeLevel(context,
                        DSUpgrade.FIRE_BALL_RANGE) + 1;
                price = DSUpgrades.getPrice(context, upgrade, upgradeLevel);
                if (wallet.buy(Currency.COINS, price)) {
                    if (!DSUpgrades.isMaxLevel(DSUpgrade.FIRE_BALL_RANGE, upgradeLevel - 1)) {
                        DSUpgrades.updateUpgrade(context, DSUpgrade.FIRE_BALL_RANGE);
                        launchBuyAnimation(fireballRangeImage);
                        updateComponents();
                    }
                }
                break;
            case FIRE_BALL_DAMAGE:
                upgradeLevel = DSUpgrades.getUpgradeLevel(context,
                        DSUpgrade.FIRE_BALL_DAMAGE) + 1;
                price = DSUpgrades.getPrice(context, upgrade, upgradeLevel);
                if (wallet.buy(Currency.COINS, price)) {
                    if (!DSUpgrades.isMaxLevel(DSUpgrade.FIRE_BALL_DAMAGE, upgradeLevel - 1)) {
                        DSUpgrades.updateUpgrade(context, DSUpgrade.FIRE_BALL_DAMAGE);
                        launchBuyAnimation(fireballDamageImage);
                        updateComponents();
                    }
                }
                break;
            case SHIELD_TIME:
                // Same steps as SPEED, using the shield time level and image. No default branch is
                // needed, because clickListener only ever passes one of these eight values.
                upgradeLevel = DSUpgrades.getUpgradeLevel(context,
                        DSUpgrade.SHIELD_TIME) + 1;
                price = DSUpgrades.getPrice(context, upgrade, upgradeLevel);
                if (wallet.buy(Currency.COINS, price)) {
                    if (!DSUpgrades.isMaxLevel(DSUpgrade.SHIELD_TIME, upgradeLevel - 1)) {
                        DSUpgrades.updateUpgrade(context, DSUpgrade.SHIELD_TIME);
                        launchBuyAnimation(shieldTimeImage);
                        updateComponents();
                    }
                }
                break;
        }
    }
}
