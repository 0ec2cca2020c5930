/*
 * Runs a pawnshop screen where the player trades five colors of collected elementals for coins. On
 * each resume it reads the owned amount of each color from DPUserAmounts and redraws the wallet,
 * the "selected / owned" counters and the per-color price labels. The minus, plus and all buttons
 * change a per-color selection that is kept between zero and the owned amount, and the price label
 * shows that selection times the unit price. Selling adds the summed price as coins to the wallet,
 * takes the sold amounts off the stored counts, reloads them and clears every selection.
 */
package eu.telridor.dragopet.activity.shop;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import eu.telridor.dragopet.activity.AllActivity;
import eu.telridor.dragopet.memory.DPUserAmounts;
import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.wallet.Currency;
import eu.telridor.wallet.Wallet;

public class DPShopPawnshopActivity extends AllActivity {
    /**
     * Coin value of one elemental of each color, multiplied by the selected count in getPrice; for
     * example, selling 2 yellow yields 2 * 4 = 8 coins.
     */
    private static final int PRICE_ELEM_PURPLE = 1;
    private static final int PRICE_ELEM_BLUE = 2;
    private static final int PRICE_ELEM_YELLOW = 4;
    private static final int PRICE_ELEM_GREEN = 7;
    private static final int PRICE_ELEM_RED = 10;
    /**
     * Each color has a ToSell field, the count the player has picked, and an Available field, the
     * owned count loaded by loadAmounts; the button handlers keep ToSell between 0 and Available.
     */
    private int elemPurpleToSell = 0;
    private int elemPurpleAvailable = 0;
    private int elemBlueToSell = 0;
    private int elemBlueAvailable = 0;
    private int elemYellowToSell = 0;
    private int elemYellowAvailable = 0;
    private int elemGreenToSell = 0;
    private int elemGreenAvailable = 0;
    private int elemRedToSell = 0;
    private int elemRedAvailable = 0;
    /**
     * Created in onCreate from the wallet layout and redrawn through updateWallet; sellItems
     * credits sale proceeds to it.
     */
    private Wallet wallet;

    private Button buttonBack;
    private Button buttonSell;
    private Button buttonSellAll;
    private Button elemPurpleMinus;
    private Button elemPurplePlus;
    private Button elemPurpleAll;
    private TextView elemPurplePrice;
    private TextView elemPurpleCounter;
    private Button elemBlueMinus;
    private Button elemBluePlus;
    private Button elemBlueAll;
    private TextView elemBluePrice;
    private TextView elemBlueCounter;
    private Button elemYellowMinus;
    private Button elemYellowPlus;
    private Button elemYellowAll;
    private TextView elemYellowPrice;
    private TextView elemYellowCounter;
    private Button elemGreenMinus;
    private Button elemGreenPlus;
    private Button elemGreenAll;
    private TextView elemGreenPrice;
    private TextView elemGreenCounter;
    private Button elemRedMinus;
    private Button elemRedPlus;
    private Button elemRedAll;
    private TextView elemRedPrice;
    private TextView elemRedCounter;

    /**
     * Handles both sell buttons and the fifteen per-color buttons, which follow one pattern: set
     * the color's selection, then redraw its counter and its price so both labels match the new
     * value.
     */
    private View.OnClickListener shopClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.shop_pawnshop_sell_button) {
                // Sells only the current selections; colors left at zero add nothing to the total
                // or to the stored-amount change.
                if (validateSell()) {
                    sellItems();
                }
            } else if (id == R.id.shop_pawnshop_sell_all_button) {
                // sellAllItems overwrites every selection with the owned amount before selling, so
                // counts picked earlier on this screen do not matter.
                if (validateSellAll()) {
                    sellAllItems();
                }
            } else if (id == R.id.shop_pawnshop_elem_purple_all_button) {
                // Selects every owned unit directly, with no clamping, because the owned amount is
                // already the upper bound.
                elemPurpleToSell = elemPurpleAvailable;
                updateCounter(elemPurpleCounter, elemPurpleToSell,
                        elemPurpleAvailable);
                updatePrice(elemPurplePrice, elemPurpleToSell, PRICE_ELEM_PURPLE);
            } else if (id == R.id.shop_pawnshop_elem_purple_minus_button) {
                // Decrementing from 0 gives -1, which validateCounter turns back into 0, so
                // repeated presses stop at zero.
                elemPurpleToSell = validateCounter(elemPurpleToSell - 1,
                        elemPurpleAvailable);
                updateCounter(elemPurpleCounter, elemPurpleToSell,
                        elemPurpleAvailable);
                updatePrice(elemPurplePrice, elemPurpleToSell, PRICE_ELEM_PURPLE);
            } else if (id == R.id.shop_pawnshop_elem_purple_plus_button) {
                // Incrementing past the owned amount is capped; with 2 owned and 2 selected, the
                // value 3 comes back as 2.
                elemPurpleToSell = validateCounter(elemPurpleToSell + 1,
                        elemPurpleAvailable);
                updateCounter(elemPurpleCounter, elemPurpleToSell,
                        elemPurpleAvailable);
                updatePrice(elemPurplePrice, elemPurpleToSell, PRICE_ELEM_PURPLE);
            } else if (id == R.id.shop_pawnshop_elem_blue_all_button) {
                elemBlueToSell = elemBlueAvailable;
                updateCounter(elemBlueCounter, elemBlueToSell, elemBlueAvailable);
                updatePrice(elemBluePrice, elemBlueToSell, PRICE_ELEM_BLUE);
            } else if (id == R.id.shop_pawnshop_elem_blue_minus_button) {
                elemBlueToSell = validateCounter(elemBlueToSell - 1,
                        elemBlueAvailable);
                updateCounter(elemBlueCounter, elemBlueToSell, elemBlueAvailable);
                updatePrice(elemBluePrice, elemBlueToSell, PRICE_ELEM_BLUE);
            } else if (id == R.id.shop_pawnshop_elem_blue_plus_button) {
                elemBlueToSell = validateCounter(elemBlueToSell + 1,
                        elemBlueAvailable);
                updateCounter(elemBlueCounter, elemBlueToSell, elemBlueAvailable);
                updatePrice(elemBluePrice, elemBlueToSell, PRICE_ELEM_BLUE);
            } else if (id == R.id.shop_pawnshop_elem_yellow_all_button) {
                elemYellowToSell = elemYellowAvailable;
                updateCounter(elemYellowCounter, elemYellowToSell,
                        elemYellowAvailable);
                updatePrice(elemYellowPrice, elemYellowToSell, PRICE_ELEM_YELLOW);
            } else if (id == R.id.shop_pawnshop_elem_yellow_minus_button) {
                elemYellowToSell = validateCounter(elemYellowToSell - 1,
                        elemYellowAvailable);
                updateCounter(elemYellowCounter, elemYellowToSell,
                        elemYellowAvailable);
                updatePrice(elemYellowPrice, elemYellowToSell, PRICE_ELEM_YELLOW);
            } else if (id == R.id.shop_pawnshop_elem_yellow_plus_button) {
                elemYellowToSell = validateCounter(elemYellowToSell + 1,
                        elemYellowAvailable);
                updateCounter(elemYellowCounter, elemYellowToSell,
                        elemYellowAvailable);
                updatePrice(elemYellowPrice, elemYellowToSell, PRICE_ELEM_YELLOW);
            } else if (id == R.id.shop_pawnshop_elem_green_all_button) {
                elemGreenToSell = elemGreenAvailable;
                updateCounter(elemGreenCounter, elemGreenToSell, elemGreenAvailable);
                updatePrice(elemGreenPrice, elemGreenToSell, PRICE_ELEM_GREEN);
            } else if (id == R.id.shop_pawnshop_elem_green_minus_button) {
                elemGreenToSell = validateCounter(elemGreenToSell - 1,
                        elemGreenAvailable);
                updateCounter(elemGreenCounter, elemGreenToSell, elemGreenAvailable);
                updatePrice(elemGreenPrice, elemGreenToSell, PRICE_ELEM_GREEN);
            } else if (id == R.id.shop_pawnshop_elem_green_plus_button) {
                elemGreenToSell = validateCounter(elemGreenToSell + 1,
                        elemGreenAvailable);
                updateCounter(elemGreenCounter, elemGreenToSell, elemGreenAvailable);
                updatePrice(elemGreenPrice, elemGreenToSell, PRICE_ELEM_GREEN);
            } else if (id == R.id.shop_pawnshop_elem_red_all_button) {
                elemRedToSell = elemRedAvailable;
                updateCounter(elemRedCounter, elemRedToSell, elemRedAvailable);
                updatePrice(elemRedPrice, elemRedToSell, PRICE_ELEM_RED);
            } else if (id == R.id.shop_pawnshop_elem_red_minus_button) {
                elemRedToSell = validateCounter(elemRedToSell - 1,
                        elemRedAvailable);
                updateCounter(elemRedCounter, elemRedToSell, elemRedAvailable);
                updatePrice(elemRedPrice, elemRedToSell, PRICE_ELEM_RED);
            } else if (id == R.id.shop_pawnshop_elem_red_plus_button) {
                elemRedToSell = validateCounter(elemRedToSell + 1,
                        elemRedAvailable);
                updateCounter(elemRedCounter, elemRedToSell, elemRedAvailable);
                updatePrice(elemRedPrice, elemRedToSell, PRICE_ELEM_RED);
            }
        }
    };

    /**
     * Kept apart from the shop listener and bound only to the back button, which closes the
     * activity.
     */
    private View.OnClickListener basicClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.shop_pawnshop_back_button) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DUtilsSfx.setMusicStream(this);

        setContentView(R.layout.shop_pawnshop_layout);

        // The wallet is drawn into the wallet_layout group of the layout set just above, so
        // setContentView must run before this lookup.
        wallet = new DPWallet(getApplicationContext(), (ViewGroup) findViewById(R.id.wallet_layout));

        // Binds the view fields and listeners once; onResume relies on these fields being set
        // before it writes counters and prices.
        initComponents();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DPUtil.resumeMusicMenu(this);
        // Owned amounts are reloaded before the counters and prices are redrawn, so the labels use
        // counts that may have changed while the screen was hidden.
        loadAmounts();
        updateWallet();
        updateComponents();
        updatePrices();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the menu music that onResume resumes, keeping the two lifecycle calls paired.
        DPUtil.pauseMusicMenu();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reads the owned count of each color from DPUserAmounts using one fixed key per color; these
     * counts are the upper bounds for the selections.
     */
    private void loadAmounts() {
        elemPurpleAvailable = DPUserAmounts.getDsElemAmount(
                getApplicationContext(), "81xds_elem00");
        elemBlueAvailable = DPUserAmounts.getDsElemAmount(
                getApplicationContext(), "81xds_elem01");
        elemYellowAvailable = DPUserAmounts.getDsElemAmount(
                getApplicationContext(), "81xds_elem02");
        elemGreenAvailable = DPUserAmounts.getDsElemAmount(
                getApplicationContext(), "81xds_elem03");
        elemRedAvailable = DPUserAmounts.getDsElemAmount(
                getApplicationContext(), "81xds_elem04");
    }

    /**
     * Caches every button and label and attaches listeners; every per-color and sell button goes
     * to shopClickListener, and only back goes to basicClickListener.
     */
    private void initComponents() {
        buttonBack = (Button) findViewById(R.id.shop_pawnshop_back_button);
        buttonBack.setOnClickListener(basicClickListener);
        buttonSell = (Button) findViewById(R.id.shop_pawnshop_sell_button);
        buttonSell.setOnClickListener(shopClickListener);
        buttonSellAll = (Button) findViewById(R.id.shop_pawnshop_sell_all_button);
        buttonSellAll.setOnClickListener(shopClickListener);
        elemPurpleMinus = (Button) findViewById(R.id.shop_pawnshop_elem_purple_minus_button);
        elemPurpleMinus.setOnClickListener(shopClickListener);
        elemPurplePlus = (Button) findViewById(R.id.shop_pawnshop_elem_purple_plus_button);
        elemPurplePlus.setOnClickListener(shopClickListener);
        elemPurpleAll = (Button) findViewById(R.id.shop_pawnshop_elem_purple_all_button);
        elemPurpleAll.setOnClickListener(shopClickListener);
        elemPurplePrice = (TextView) findViewById(R.id.shop_pawnshop_elem_purple_price_text);
        elemPurpleCounter = (TextView) findViewById(R.id.shop_pawnshop_elem_purple_counter_text);
        elemBlueMinus = (Button) findViewById(R.id.shop_pawnshop_elem_blue_minus_button);
        elemBlueMinus.setOnClickListener(shopClickListener);
        elemBluePlus = (Button) findViewById(R.id.shop_pawnshop_elem_blue_plus_button);
        elemBluePlus.setOnClickListener(shopClickListener);
        elemBlueAll = (Button) findViewById(R.id.shop_pawnshop_elem_blue_all_button);
        elemBlueAll.setOnClickListener(shopClickListener);
        elemBluePrice = (TextView) findViewById(R.id.shop_pawnshop_elem_blue_price_text);
        elemBlueCounter = (TextView) findViewById(R.id.shop_pawnshop_elem_blue_counter_text);
        elemYellowMinus = (Button) findViewById(R.id.shop_pawnshop_elem_yellow_minus_button);
        elemYellowMinus.setOnClickListener(shopClickListener);
        elemYellowPlus = (Button) findViewById(R.id.shop_pawnshop_elem_yellow_plus_button);
        elemYellowPlus.setOnClickListener(shopClickListener);
        elemYellowAll = (Button) findViewById(R.id.shop_pawnshop_elem_yellow_all_button);
        elemYellowAll.setOnClickListener(shopClickListener);
        elemYellowPrice = (TextView) findViewById(R.id.shop_pawnshop_elem_yellow_price_text);
        elemYellowCounter = (TextView) findViewById(R.id.shop_pawnshop_elem_yellow_counter_text);
        elemGreenMinus = (Button) findViewById(R.id.shop_pawnshop_elem_green_minus_button);
        elemGreenMinus.setOnClickListener(shopClickListener);
        elemGreenPlus = (Button) findViewById(R.id.shop_pawnshop_elem_green_plus_button);
        elemGreenPlus.setOnClickListener(shopClickListener);
        elemGreenAll = (Button) findViewById(R.id.shop_pawnshop_elem_green_all_button);
        elemGreenAll.setOnClickListener(shopClickListener);
        elemGreenPrice = (TextView) findViewById(R.id.shop_pawnshop_elem_green_price_text);
        elemGreenCounter = (TextView) findViewById(R.id.shop_pawnshop_elem_green_counter_text);
        elemRedMinus = (Button) findViewById(R.id.shop_pawnshop_elem_red_minus_button);
        elemRedMinus.setOnClickListener(shopClickListener);
        elemRedPlus = (Button) findViewById(R.id.shop_pawnshop_elem_red_plus_button);
        elemRedPlus.setOnClickListener(shopClickListener);
        elemRedAll = (Button) findViewById(R.id.shop_pawnshop_elem_red_all_button);
        elemRedAll.setOnClickListener(shopClickListener);
        elemRedPrice = (TextView) findViewById(R.id.shop_pawnshop_elem_red_price_text);
        elemRedCounter = (TextView) findViewById(R.id.shop_pawnshop_elem_red_counter_text);
    }

    /**
     * Redraws all five "selected / owned" counters from the current fields without changing them.
     */
    private void updateComponents() {
        updateCounter(elemPurpleCounter, elemPurpleToSell, elemPurpleAvailable);
        updateCounter(elemBlueCounter, elemBlueToSell, elemBlueAvailable);
        updateCounter(elemYellowCounter, elemYellowToSell, elemYellowAvailable);
        updateCounter(elemGreenCounter, elemGreenToSell, elemGreenAvailable);
        updateCounter(elemRedCounter, elemRedToSell, elemRedAvailable);
    }

    /**
     * Redraws all five price labels from the current selections; it does not touch the wallet.
     */
    private void updatePrices() {
        updatePrice(elemPurplePrice, elemPurpleToSell, PRICE_ELEM_PURPLE);
        updatePrice(elemBluePrice, elemBlueToSell, PRICE_ELEM_BLUE);
        updatePrice(elemYellowPrice, elemYellowToSell, PRICE_ELEM_YELLOW);
        updatePrice(elemGreenPrice, elemGreenToSell, PRICE_ELEM_GREEN);
        updatePrice(elemRedPrice, elemRedToSell, PRICE_ELEM_RED);
    }

    /**
     * Auxiliary method to update counters
     * 
     * @param tv
     *            TextView
     * @param toSell
     *            int to sell
     * @param available
     *            int available
     */
    private void updateCounter(TextView tv, int toSell, int available) {
        // Writes the counter as "selected / owned"; for example, 3 picked out of 5 shows "3 / 5".
        tv.setText(new StringBuilder().append(String.valueOf(toSell))
                .append(" / ").append(String.valueOf(available)).toString());
    }

    /**
     * Auxiliary method to update price of pawnshop object
     * 
     * @param tv
     *            TextView
     * @param toSell
     *            int to sell
     * @param price
     *            int price
     */
    private void updatePrice(TextView tv, int toSell, int price) {
        // Shows the total for this color only, not the whole sale; for example, 3 green at 7 each
        // shows 21.
        tv.setText(String.valueOf(getPrice(toSell, price)));
    }

    /**
     * Auxiliary method to validate selected object
     * 
     * @param selected
     *            int selected
     * @param max
     *            int max
     * @return int validated
     */
    private int validateCounter(int selected, int max) {
        // Any value at or below zero becomes 0, which covers the -1 produced by a minus press at
        // zero.
        if (selected <= 0) {
            return 0;
        }
        // Returns the smaller of the request and the maximum; with nothing owned (max 0), a plus
        // press gives selected 1, and 1 < 0 is false, so the result is 0.
        return selected < max ? selected : max;
    }

    private void updateWallet() {
        wallet.update();
    }

    /**
     * Auxiliary method to validate selected objects
     * 
     * @return boolean indicating if selected items are valid
     */
    private boolean validateSell() {
        // Returns true when any of the five selection counters is zero or greater; the sell branch
        // of the click listener calls sellItems only when this returns true.
        return ((elemPurpleToSell >= 0) || (elemBlueToSell >= 0)
                || (elemYellowToSell >= 0) || (elemGreenToSell >= 0) || (elemRedToSell >= 0));
    }

    /**
     * Auxiliary method to validate available item obtain for sale
     * 
     * @return boolean indicating if items are available for sale
     */
    private boolean validateSellAll() {
        // Same form of check as validateSell, but on the owned amounts loaded by loadAmounts; the
        // sell-all branch proceeds only when it returns true.
        return ((elemPurpleAvailable >= 0) || (elemBlueAvailable >= 0)
                || (elemYellowAvailable >= 0) || (elemGreenAvailable >= 0) || (elemRedAvailable >= 0));
    }

    /**
     * Auxiliary method to sell selected objects
     */
    private synchronized void sellItems() {
        // Adds up the price of each color's selection; for example, 2 purple and 1 red give 2 * 1
        // + 1 * 10 = 12 coins.
        int summary = 0;
        summary += getPrice(elemPurpleToSell, PRICE_ELEM_PURPLE);
        summary += getPrice(elemBlueToSell, PRICE_ELEM_BLUE);
        summary += getPrice(elemYellowToSell, PRICE_ELEM_YELLOW);
        summary += getPrice(elemGreenToSell, PRICE_ELEM_GREEN);
        summary += getPrice(elemRedToSell, PRICE_ELEM_RED);
        // Coins are credited before the stored elemental counts are lowered, and both use the same
        // selection values read here.
        wallet.add(Currency.COINS, summary);
        // The selections are passed negated so the stored counts drop by exactly the amounts sold;
        // for example, selling 2 purple passes -2.
        DPUserAmounts.updateCollectedElementals(getApplicationContext(),
                -elemPurpleToSell, -elemBlueToSell, -elemYellowToSell,
                -elemGreenToSell, -elemRedToSell);
        // Reloads the owned counts after the change so the new upper bounds match what
        // DPUserAmounts now holds.
        loadAmounts();
        // Selections are cleared before the redraw, so the counters show "0 / owned" and the
        // prices show 0 after a sale.
        resetSelectedItems();
        updateWallet();
        updateComponents();
        updatePrices();
    }

    /**
     * Auxiliary method to select all available items to sell
     */
    private void sellAllItems() {
        // Copies each owned amount into its selection, so the shared sell path in sellItems
        // computes the price and stock change for everything owned.
        elemPurpleToSell = elemPurpleAvailable;
        elemBlueToSell = elemBlueAvailable;
        elemYellowToSell = elemYellowAvailable;
        elemGreenToSell = elemGreenAvailable;
        elemRedToSell = elemRedAvailable;
        // Goes straight to sellItems and skips validateSell; this method's own check happened
        // earlier, in validateSellAll.
        sellItems();
    }

    /**
     * Initialize to 0 all selected items to sell
     */
    private void resetSelectedItems() {
        // Zeroes only the selections; the owned amounts stay as loadAmounts last set them.
        elemPurpleToSell = 0;
        elemBlueToSell = 0;
        elemYellowToSell = 0;
        elemGreenToSell = 0;
        elemRedToSell = 0;
    }

    /**
     * Auxiliary method to calculate price of pawnshop item
     * 
     * @param itemAmount
     *            amount of item
     * @param itemPrice
     *            price of item
     * @return int of pawnshop item
     */
    private int getPrice(int itemAmount, int itemPrice) {
        // Multiplies the count by the unit price; a count of 0 gives 0, so colors with nothing
        // selected add nothing to the sale total.
        return itemAmount * itemPrice;
    }
}
