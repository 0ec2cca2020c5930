/*
 * Runs a food shop screen where the player picks quantities of five food items and pays for them
 * in coins. onCreate inflates the layout, binds a wallet view, wires the buttons and computes the
 * discounted unit prices. onResume reads the owned amounts from storage and redraws the wallet,
 * counters and totals. Plus and minus buttons change a per-item pending quantity that never drops
 * below zero. A buy button asks the wallet to charge quantity times unit price, and only if that
 * succeeds stores the new amounts, clears the pending quantity and redraws everything.
 */
package eu.telridor.dragopet.activity.shop;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import eu.telridor.dragopet.DpDebug;
import eu.telridor.dragopet.activity.AllActivity;
import eu.telridor.dragopet.memory.DPUserAmounts;
import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dragopet.utilities.PetTrainer;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.wallet.Currency;
import eu.telridor.wallet.Wallet;

/**
 * Each of the five items uses the same group of fields: minus, plus and buy buttons, a price text
 * and a counter text, a pending quantity and an owned amount.
 */
public class DPShopFoodActivity extends AllActivity {

    /**
     * Base unit prices in coins, before any level discount, and the fallback used when the
     * discount lookup throws.
     */
    private static final int PRICE_FOOD_STEAK_DEF = 15;
    private static final int PRICE_FOOD_CARROT_DEF = 35;
    private static final int PRICE_FOOD_BURGER_DEF = 65;
    private static final int PRICE_FOOD_WATERMELON_DEF = 100;
    private static final int PRICE_FOOD_KFC_DEF = 175;

    /**
     * Current unit prices, overwritten by setPrices in every onCreate; being static, they are
     * shared by all instances of this activity in the process and keep the last computed values.
     */
    private static int PRICE_FOOD_STEAK = PRICE_FOOD_STEAK_DEF;
    private static int PRICE_FOOD_CARROT = PRICE_FOOD_CARROT_DEF;
    private static int PRICE_FOOD_BURGER = PRICE_FOOD_BURGER_DEF;
    private static int PRICE_FOOD_WATERMELON = PRICE_FOOD_WATERMELON_DEF;
    private static int PRICE_FOOD_KFC = PRICE_FOOD_KFC_DEF;

    /**
     * Built in onCreate on the wallet_layout container, then used both to redraw the balance and
     * to charge purchases.
     */
    private Wallet wallet;
    private Button foodSteakMinus;
    private Button foodSteakPlus;
    private Button foodSteakBuy;
    private TextView foodSteakPrice;
    private TextView foodSteakCounter;
    /**
     * Pending quantity chosen with plus and minus; kept at zero or above by validateCounter and
     * reset to zero after a successful purchase. As an instance field it survives a pause and
     * resume of the same activity.
     */
    private int foodSteakToBuy = 0;
    /**
     * Owned amount, read from DPUserAmounts by loadAmounts and shown on the left of the counter
     * text.
     */
    private int foodSteakAvailable = 0;
    private Button foodCarrotMinus;
    private Button foodCarrotPlus;
    private Button foodCarrotBuy;
    private TextView foodCarrotPrice;
    private TextView foodCarrotCounter;
    private int foodCarrotToBuy = 0;
    private int foodCarrotAvailable = 0;
    private Button foodBurgerMinus;
    private Button foodBurgerPlus;
    private Button foodBurgerBuy;
    private TextView foodBurgerPrice;
    private TextView foodBurgerCounter;
    private int foodBurgerToBuy = 0;
    private int foodBurgerAvailable = 0;
    private Button foodWatermelonMinus;
    private Button foodWatermelonPlus;
    private Button foodWatermelonBuy;
    private TextView foodWatermelonPrice;
    private TextView foodWatermelonCounter;
    private int foodWatermelonToBuy = 0;
    private int foodWatermelonAvailable = 0;
    private Button foodKfcMinus;
    private Button foodKfcPlus;
    private Button foodKfcBuy;
    private TextView foodKfcPrice;
    private TextView foodKfcCounter;
    private int foodKfcToBuy = 0;
    private int foodKfcAvailable = 0;
    /**
     * Uses basicClickListener rather than the shop listener, so it only closes the screen.
     */
    private Button buttonBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DUtilsSfx.setMusicStream(this);
        setContentView(R.layout.shop_foodmarket_layout);
        // Must follow setContentView, because findViewById can only find wallet_layout once the
        // layout is inflated.
        wallet = new DPWallet(getApplicationContext(), (ViewGroup) findViewById(R.id.wallet_layout));
        // Views are wired first; setPrices can run afterwards because prices are first drawn in
        // onResume, which runs after onCreate.
        initComponents();
        setPrices();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DPUtil.resumeMusicMenu(this);
        // Amounts are reloaded before updateComponents, because the counters display the owned
        // amounts and could otherwise be stale when the screen returns to the foreground.
        loadAmounts();
        updateWallet();
        updateComponents();
        updatePrices();
    }

    @Override
    protected void onPause() {
        super.onPause();
        DPUtil.pauseMusicMenu();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each price is computed in its own try block, so if one lookup throws, only that item falls
     * back to its default while the others keep their discounted values.
     */
    private void setPrices() {
        try {
            PRICE_FOOD_STEAK = getInfluencedValue(this, PRICE_FOOD_STEAK_DEF);
        } catch (Exception exc) {
            exc.printStackTrace();
            PRICE_FOOD_STEAK = PRICE_FOOD_STEAK_DEF;
        }
        try {
            PRICE_FOOD_CARROT = getInfluencedValue(this, PRICE_FOOD_CARROT_DEF);
        } catch (Exception exc) {
            exc.printStackTrace();
            PRICE_FOOD_CARROT = PRICE_FOOD_CARROT_DEF;
        }
        try {
            PRICE_FOOD_BURGER = getInfluencedValue(this, PRICE_FOOD_BURGER_DEF);
        } catch (Exception exc) {
            exc.printStackTrace();
            PRICE_FOOD_BURGER = PRICE_FOOD_BURGER_DEF;
        }
        try {
            PRICE_FOOD_WATERMELON = getInfluencedValue(this, PRICE_FOOD_WATERMELON_DEF);
        } catch (Exception exc) {
            exc.printStackTrace();
            PRICE_FOOD_WATERMELON = PRICE_FOOD_WATERMELON_DEF;
        }
        try {
            PRICE_FOOD_KFC = getInfluencedValue(this, PRICE_FOOD_KFC_DEF);
        } catch (Exception exc) {
            exc.printStackTrace();
            PRICE_FOOD_KFC = PRICE_FOOD_KFC_DEF;
        }
    }

    // Reduces the base price by the pet's evolution influence (in percent)
    private int getInfluencedValue(Context ctx, int value) throws Exception {
        int level = PetTrainer.getLevel(ctx);
        float influence = PetTrainer.getInfluenceEvolution(level);
        int result = (int) (value * ((100 - influence) / 100f));
        DpDebug.print("value=" + result + "influence=" + influence + "level=" + level + "delay="
                + value);
        return result;
    }

    /**
     * Reads every owned amount through the application context, not the activity, for all five
     * items.
     */
    private void loadAmounts() {
        foodSteakAvailable = DPUserAmounts.getFoodSteak(getApplicationContext());
        foodCarrotAvailable = DPUserAmounts.getFoodCarrot(getApplicationContext());
        foodBurgerAvailable = DPUserAmounts.getFoodBurger(getApplicationContext());
        foodWatermelonAvailable = DPUserAmounts.getFoodWatermellon(getApplicationContext());
        foodKfcAvailable = DPUserAmounts.getFoodKfc(getApplicationContext());
    }

    /**
     * The listeners are instance field initializers, so they already exist when onCreate calls
     * this method and setOnClickListener never receives null. Every item button shares
     * shopClickListener, which tells them apart by view id.
     */
    private void initComponents() {
        buttonBack = (Button) findViewById(R.id.shop_foodmarket_back_button);
        buttonBack.setOnClickListener(basicClickListener);
        foodSteakMinus = (Button) findViewById(R.id.shop_foodmarket_food_steak_minus_button);
        foodSteakMinus.setOnClickListener(shopClickListener);
        foodSteakPlus = (Button) findViewById(R.id.shop_foodmarket_food_steak_plus_button);
        foodSteakPlus.setOnClickListener(shopClickListener);
        foodSteakBuy = (Button) findViewById(R.id.shop_foodmarket_food_steak_buy_button);
        foodSteakBuy.setOnClickListener(shopClickListener);
        foodSteakPrice = (TextView) findViewById(R.id.shop_foodmarket_food_steak_price_text);
        foodSteakCounter = (TextView) findViewById(R.id.shop_foodmarket_food_steak_counter_text);
        foodCarrotMinus = (Button) findViewById(R.id.shop_foodmarket_food_carrot_minus_button);
        foodCarrotMinus.setOnClickListener(shopClickListener);
        foodCarrotPlus = (Button) findViewById(R.id.shop_foodmarket_food_carrot_plus_button);
        foodCarrotPlus.setOnClickListener(shopClickListener);
        foodCarrotBuy = (Button) findViewById(R.id.shop_foodmarket_food_carrot_buy_button);
        foodCarrotBuy.setOnClickListener(shopClickListener);
        foodCarrotPrice = (TextView) findViewById(R.id.shop_foodmarket_food_carrot_price_text);
        foodCarrotCounter = (TextView) findViewById(R.id.shop_foodmarket_food_carrot_counter_text);
        foodBurgerMinus = (Button) findViewById(R.id.shop_foodmarket_food_burger_minus_button);
        foodBurgerMinus.setOnClickListener(shopClickListener);
        foodBurgerPlus = (Button) findViewById(R.id.shop_foodmarket_food_burger_plus_button);
        foodBurgerPlus.setOnClickListener(shopClickListener);
        foodBurgerBuy = (Button) findViewById(R.id.shop_foodmarket_food_burger_buy_button);
        foodBurgerBuy.setOnClickListener(shopClickListener);
        foodBurgerPrice = (TextView) findViewById(R.id.shop_foodmarket_food_burger_price_text);
        foodBurgerCounter = (TextView) findViewById(R.id.shop_foodmarket_food_burger_counter_text);
        foodWatermelonMinus = (Button) findViewById(R.id.shop_foodmarket_food_watermelon_minus_button);
        foodWatermelonMinus.setOnClickListener(shopClickListener);
        foodWatermelonPlus = (Button) findViewById(R.id.shop_foodmarket_food_watermelon_plus_button);
        foodWatermelonPlus.setOnClickListener(shopClickListener);
        foodWatermelonBuy = (Button) findViewById(R.id.shop_foodmarket_food_watermelon_buy_button);
        foodWatermelonBuy.setOnClickListener(shopClickListener);
        foodWatermelonPrice = (TextView) findViewById(R.id.shop_foodmarket_food_watermelon_price_text);
        foodWatermelonCounter = (TextView) findViewById(R.id.shop_foodmarket_food_watermelon_counter_text);
        foodKfcMinus = (Button) findViewById(R.id.shop_foodmarket_food_kfc_minus_button);
        foodKfcMinus.setOnClickListener(shopClickListener);
        foodKfcPlus = (Button) findViewById(R.id.shop_foodmarket_food_kfc_plus_button);
        foodKfcPlus.setOnClickListener(shopClickListener);
        foodKfcBuy = (Button) findViewById(R.id.shop_foodmarket_food_kfc_buy_button);
        foodKfcBuy.setOnClickListener(shopClickListener);
        foodKfcPrice = (TextView) findViewById(R.id.shop_foodmarket_food_kfc_price_text);
        foodKfcCounter = (TextView) findViewById(R.id.shop_foodmarket_food_kfc_counter_text);
    }

    /**
     * Redraws all five counters from the current owned and pending values; the single-item redraws
     * in shopClickListener cover the plus and minus cases.
     */
    private void updateComponents() {
        updateCounter(foodSteakCounter, foodSteakToBuy, foodSteakAvailable);
        updateCounter(foodCarrotCounter, foodCarrotToBuy, foodCarrotAvailable);
        updateCounter(foodBurgerCounter, foodBurgerToBuy, foodBurgerAvailable);
        updateCounter(foodWatermelonCounter, foodWatermelonToBuy, foodWatermelonAvailable);
        updateCounter(foodKfcCounter, foodKfcToBuy, foodKfcAvailable);
    }

    /**
     * Each price text shows the total for the pending quantity, not the unit price, so it reads 0
     * while nothing is pending.
     */
    private void updatePrices() {
        updatePrice(foodSteakPrice, foodSteakToBuy, PRICE_FOOD_STEAK);
        updatePrice(foodCarrotPrice, foodCarrotToBuy, PRICE_FOOD_CARROT);
        updatePrice(foodBurgerPrice, foodBurgerToBuy, PRICE_FOOD_BURGER);
        updatePrice(foodWatermelonPrice, foodWatermelonToBuy, PRICE_FOOD_WATERMELON);
        updatePrice(foodKfcPrice, foodKfcToBuy, PRICE_FOOD_KFC);
    }

    private void updateCounter(TextView tv, int toBuy, int available) {
        // Shows owned first and pending second, for example 3 owned and 2 pending gives "3 | 2".
        tv.setText(String.valueOf(available) + " | " + String.valueOf(toBuy));
    }

    private void updatePrice(TextView tv, int quantity, int price) {
        tv.setText(String.valueOf(getPrice(quantity, price)));
    }

    /**
     * Handles all fifteen item buttons by branching on the view id. Plus and minus change only
     * that item's pending quantity and redraw only its counter and price. Buy goes on only when
     * the pending quantity is above zero, so an empty order never reaches the wallet.
     */
    private View.OnClickListener shopClickListener = new View.OnClickListener()

    {

        @Override
        public void onClick(View v) {
            int id = v.getId();

            if (id == R.id.shop_foodmarket_food_steak_buy_button) {
                if (foodSteakToBuy > 0) {
                    buySteaks();
                }
            } else if (id == R.id.shop_foodmarket_food_steak_minus_button) {
                // At zero this yields -1, which validateCounter turns back into 0, so pressing
                // minus repeatedly stays at 0.
                foodSteakToBuy = validateCounter(foodSteakToBuy - 1);
                updateCounter(foodSteakCounter, foodSteakToBuy, foodSteakAvailable);
                updatePrice(foodSteakPrice, foodSteakToBuy, PRICE_FOOD_STEAK);
            } else if (id == R.id.shop_foodmarket_food_steak_plus_button) {
                // There is no upper limit here; whether the player can afford the total is decided
                // only by wallet.buy at purchase time.
                foodSteakToBuy = validateCounter(foodSteakToBuy + 1);
                updateCounter(foodSteakCounter, foodSteakToBuy, foodSteakAvailable);
                updatePrice(foodSteakPrice, foodSteakToBuy, PRICE_FOOD_STEAK);
            } else if (id == R.id.shop_foodmarket_food_carrot_buy_button) {
                if (foodCarrotToBuy > 0) {
                    buyCarrots();
                }
            } else if (id == R.id.shop_foodmarket_food_carrot_minus_button) {
                foodCarrotToBuy = validateCounter(foodCarrotToBuy - 1);
                updateCounter(foodCarrotCounter, foodCarrotToBuy, foodCarrotAvailable);
                updatePrice(foodCarrotPrice, foodCarrotToBuy, PRICE_FOOD_CARROT);
            } else if (id == R.id.shop_foodmarket_food_carrot_plus_button) {
                foodCarrotToBuy = validateCounter(foodCarrotToBuy + 1);
                updateCounter(foodCarrotCounter, foodCarrotToBuy, foodCarrotAvailable);
                updatePrice(foodCarrotPrice, foodCarrotToBuy, PRICE_FOOD_CARROT);
            } else if (id == R.id.shop_foodmarket_food_burger_buy_button) {
                if (foodBurgerToBuy > 0) {
                    buyBurgers();
                }
            } else if (id == R.id.shop_foodmarket_food_burger_minus_button) {
                foodBurgerToBuy = validateCounter(foodBurgerToBuy - 1);
                updateCounter(foodBurgerCounter, foodBurgerToBuy, foodBurgerAvailable);
                updatePrice(foodBurgerPrice, foodBurgerToBuy, PRICE_FOOD_BURGER);
            } else if (id == R.id.shop_foodmarket_food_burger_plus_button) {
                foodBurgerToBuy = validateCounter(foodBurgerToBuy + 1);
                updateCounter(foodBurgerCounter, foodBurgerToBuy, foodBurgerAvailable);
                updatePrice(foodBurgerPrice, foodBurgerToBuy, PRICE_FOOD_BURGER);
            } else if (id == R.id.shop_foodmarket_food_watermelon_buy_button) {
                if (foodWatermelonToBuy > 0) {
                    buyWatermelons();
                }
            } else if (id == R.id.shop_foodmarket_food_watermelon_minus_button) {
                foodWatermelonToBuy = validateCounter(foodWatermelonToBuy - 1);
                updateCounter(foodWatermelonCounter, foodWatermelonToBuy, foodWatermelonAvailable);
                updatePrice(foodWatermelonPrice, foodWatermelonToBuy, PRICE_FOOD_WATERMELON);
            } else if (id == R.id.shop_foodmarket_food_watermelon_plus_button) {
                foodWatermelonToBuy = validateCounter(foodWatermelonToBuy + 1);
                updateCounter(foodWatermelonCounter, foodWatermelonToBuy, foodWatermelonAvailable);
                updatePrice(foodWatermelonPrice, foodWatermelonToBuy, PRICE_FOOD_WATERMELON);
            } else if (id == R.id.shop_foodmarket_food_kfc_buy_button) {
                if (foodKfcToBuy > 0) {
                    buyKfc();
                }
            } else if (id == R.id.shop_foodmarket_food_kfc_minus_button) {
                foodKfcToBuy = validateCounter(foodKfcToBuy - 1);
                updateCounter(foodKfcCounter, foodKfcToBuy, foodKfcAvailable);
                updatePrice(foodKfcPrice, foodKfcToBuy, PRICE_FOOD_KFC);
            } else if (id == R.id.shop_foodmarket_food_kfc_plus_button) {
                foodKfcToBuy = validateCounter(foodKfcToBuy + 1);
                updateCounter(foodKfcCounter, foodKfcToBuy, foodKfcAvailable);
                updatePrice(foodKfcPrice, foodKfcToBuy, PRICE_FOOD_KFC);
            }
        }

    }

            ;

    /**
     * Only the back button is registered with this listener; finish closes this screen and returns
     * to the previous one in the back stack.
     */
    private View.OnClickListener basicClickListener = new View.OnClickListener()

    {

        @Override
        public void onClick(View v) {
            int id = v.getId();

            if (id == R.id.shop_foodmarket_back_button) {
                finish();
            }
        }

    }

            ;

    /**
     * Clamps negative values to zero and leaves the rest unchanged: -1 gives 0, 4 gives 4.
     */
    private int validateCounter(int value) {
        return value <= 0 ? 0 : value;
    }

    /**
     * Lets the wallet redraw its balance, both on resume and after each successful purchase.
     */
    private void updateWallet() {
        wallet.update();
    }

    /**
     * The total is computed from the pending quantity and the current unit price, for example 3
     * steaks at 11 coins cost 33. wallet.buy reports whether the charge succeeded. On failure
     * nothing is stored and the pending quantity and display are left as they were. The method
     * locks on the activity instance.
     */
    synchronized private void buySteaks() {
        int price = getPrice(foodSteakToBuy, PRICE_FOOD_STEAK);
        boolean status = wallet.buy(Currency.COINS, price);
        if (status) {
            // Passes the bought quantity in the first of five per-item positions, with zeros
            // elsewhere; the other buy methods use the positions carrot, burger, watermelon and
            // kfc in that order.
            DPUserAmounts.updateFoodAmounts(getApplicationContext(), foodSteakToBuy, 0, 0, 0, 0);
            foodSteakToBuy = 0;
            // Reloads the stored amounts, so the counter shows the owned total after the purchase.
            refreshComponents();
        }
    }

    /**
     * Same flow as buySteaks, with the carrot quantity in the second position.
     */
    synchronized private void buyCarrots() {
        int price = getPrice(foodCarrotToBuy, PRICE_FOOD_CARROT);
        boolean status = wallet.buy(Currency.COINS, price);
        if (status) {
            DPUserAmounts.updateFoodAmounts(getApplicationContext(), 0, foodCarrotToBuy, 0, 0, 0);
            foodCarrotToBuy = 0;
            refreshComponents();
        }
    }

    /**
     * Same flow as buySteaks, with the burger quantity in the third position.
     */
    synchronized private void buyBurgers() {
        int price = getPrice(foodBurgerToBuy, PRICE_FOOD_BURGER);
        boolean status = wallet.buy(Currency.COINS, price);
        if (status) {
            DPUserAmounts.updateFoodAmounts(getApplicationContext(), 0, 0, foodBurgerToBuy, 0, 0);
            foodBurgerToBuy = 0;
            refreshComponents();
        }
    }

    /**
     * Same flow as buySteaks, with the watermelon quantity in the fourth position.
     */
    synchronized private void buyWatermelons() {
        int price = getPrice(foodWatermelonToBuy, PRICE_FOOD_WATERMELON);
        boolean status = wallet.buy(Currency.COINS, price);
        if (status) {
            DPUserAmounts.updateFoodAmounts(getApplicationContext(), 0, 0, 0, foodWatermelonToBuy,
                    0);
            foodWatermelonToBuy = 0;
            refreshComponents();
        }
    }

    /**
     * Same flow as buySteaks, with the kfc quantity in the fifth position.
     */
    synchronized private void buyKfc() {
        int price = getPrice(foodKfcToBuy, PRICE_FOOD_KFC);
        boolean status = wallet.buy(Currency.COINS, price);
        if (status) {
            DPUserAmounts.updateFoodAmounts(getApplicationContext(), 0, 0, 0, 0, foodKfcToBuy);
            foodKfcToBuy = 0;
            refreshComponents();
        }
    }

    /**
     * Runs the same reload-and-redraw sequence as onResume, leaving out the music step, so every
     * item and the wallet reflect the stored state after a purchase.
     */
    private void refreshComponents() {
        loadAmounts();
        updateWallet();
        updateComponents();
        updatePrices();
    }

    /**
     * Plain integer product of quantity and unit price; for example, 4 items at 26 coins give 104,
     * and a zero quantity gives 0.
     */
    private int getPrice(int quantity, int price) {
        return quantity * price;
    }

}
