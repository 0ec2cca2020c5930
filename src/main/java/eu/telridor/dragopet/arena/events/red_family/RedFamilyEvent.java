/*
 * Configures the "Red Family" battle event for BattleEventBase: four opponents, their fighting
 * stats scaled by wave, a prize list, and the preference path and keys the base class uses for
 * this event's progress. The short descriptions pair each opponent's name and image with a boolean
 * read from the inherited preferences. The full descriptions raise each opponent's base attack and
 * defence by ten percent for each wave past the first. The getters at the end only hand constants
 * to the base class.
 */
package eu.telridor.dragopet.arena.events.red_family;

import android.app.Activity;

import eu.telridor.dragopet.arena.events.BattleEventBase;
import eu.telridor.dragopet.arena.events.descriptions.FullDragonDescription;
import eu.telridor.dragopet.arena.events.descriptions.ShortDragonDescription;
import eu.telridor.dragopet.arena.events.prizes.CoinsPrize;
import eu.telridor.dragopet.arena.events.prizes.PetPointsPrize;
import eu.telridor.dragopet.commons.enums.DragonStadium;
import eu.telridor.dragopet.commons.enums.Skins;
import eu.telridor.dragopet.memory.capsules.DragonSkin;
import eu.telridor.dragopet.utilities.Colors;
import eu.telridor.dragopet.xmass.R;

public class RedFamilyEvent extends BattleEventBase{

    /**
     * Wave count reported to the base class; the prize list below also holds fourteen entries.
     */
    private static final int WAVE_LIMIT = 14;
    /**
     * Returned from getPath() for the base class.
     */
    private static final String PREF_PATH = "redXfamXevtXpth";
    private static final String KEY_WAVE_NR = "redXfamXevtXwaveXnr";
    /**
     * Per-opponent flag keys, read here with a default of false and also given to the base via
     * getKeyOpntNr0 to getKeyOpntNr3; changing a string stops values saved under the old one from
     * being read.
     */
    private static final String KEY_OPNT_0 = "redXfamXevtXopntX00";
    private static final String KEY_OPNT_1 = "redXfamXevtXopntX01";
    private static final String KEY_OPNT_2 = "redXfamXevtXopntX02";
    private static final String KEY_OPNT_3 = "redXfamXevtXopntX03";
    /**
     * Display names, shared by the short and full descriptions so both lists name the same four
     * opponents in the same order.
     */
    private static final String DRAGON_0_NAME = "Tiny";
    private static final String DRAGON_1_NAME = "Blister";
    private static final String DRAGON_2_NAME = "Glitter";
    private static final String DRAGON_3_NAME = "Scar";
    private static final String KEY_IS_OVER = "redXfamXevtXioX00";
    /**
     * Fraction of base attack and defence added for each wave after the first.
     */
    private static final float DIFFICULTY_FACTOR = 0.10f;

    public RedFamilyEvent(Activity context){
        super(context);
    }

    /**
     * This method should return the name of event.
     */
    public String getEventName(){
        return "Red Family";
    }

    @Override
    protected void initShortDragonDescriptions(Activity context) {
        // Entries are added Tiny, Blister, Glitter, Scar, the same order as the full descriptions;
        // an opponent whose key was never written gets false.
        shortDescriptions.add(new ShortDragonDescription(DRAGON_0_NAME, R.drawable.red_dragon_0,
                preferences.getBoolean(KEY_OPNT_0, false)));
        shortDescriptions.add(new ShortDragonDescription(DRAGON_1_NAME, R.drawable.red_dragon_1,
                preferences.getBoolean(KEY_OPNT_1, false)));
        shortDescriptions.add(new ShortDragonDescription(DRAGON_2_NAME, R.drawable.red_dragon_2,
                preferences.getBoolean(KEY_OPNT_2, false)));
        shortDescriptions.add(new ShortDragonDescription(DRAGON_3_NAME, R.drawable.red_dragon_3,
                preferences.getBoolean(KEY_OPNT_3, false)));
    }

    @Override
    protected void initFullDragonDescriptions(Activity context) {
        float diffFact = getDifficultyFactor();
        int waveNr = getCurrentWaveNr();
        // Wave 1 gives factor 0, so base stats apply unchanged; wave 3 gives 0.2, turning Tiny's
        // 20/10 into 24/12.
        float factor = diffFact * (waveNr-1);
        int atk, def;
        DragonSkin orgRed = Colors.getDragonSkin(context, Skins.ORIG_RED);
        DragonSkin orgGreen = Colors.getDragonSkin(context, Skins.ORIG_GREEN);
        
        atk = 20; def = 10;
        fullDescriptions.add(new FullDragonDescription(DragonStadium.BABY, DRAGON_0_NAME,
                (int)(atk + (atk * factor)), (int)(def + (def * factor)),
                orgRed.getBase(), orgRed.getParts()));
        atk = 20; def = 15;
        // Blister passes the green skin's base colour as its second colour argument, where Tiny
        // passes the red skin's parts.
        fullDescriptions.add(new FullDragonDescription(DragonStadium.BABY, DRAGON_1_NAME,
                (int)(atk + (atk * factor)), (int)(def + (def * factor)),
                orgRed.getBase(), orgGreen.getBase()));

        // Two extra skins, fetched only for the teen and adult opponents.
        DragonSkin redwhite = Colors.getDragonSkin(context, Skins.RED_WHITE);
        DragonSkin blackTurk = Colors.getDragonSkin(context, Skins.BLACK_TURKUS);
        atk = 25; def = 20;
        fullDescriptions.add(new FullDragonDescription(DragonStadium.TEEN, DRAGON_2_NAME,
                (int)(atk + (atk * factor)), (int)(def + (def * factor)),
                orgRed.getBase(), redwhite.getParts()));
        // The int casts truncate: at wave 2 Scar's 33/23 become 36.3 and 25.3, stored as 36 and
        // 25.
        atk = 33; def = 23;
        fullDescriptions.add(new FullDragonDescription(DragonStadium.ADULT, DRAGON_3_NAME,
                (int)(atk + (atk * factor)), (int)(def + (def * factor)),
                orgRed.getBase(), blackTurk.getParts()));
    }

    @Override
    protected void initBattlePrizes(Activity context) {
        // Fourteen prizes alternating coins and pet points, each amount appearing once for coins
        // and once for pet points, from 500 up to 3000; the second argument is 0 for every prize.
        rewards.add(new CoinsPrize(R.drawable.coin_gold_lots, 0, 500));
        rewards.add(new PetPointsPrize(R.drawable.icon_pet_points, 0, 500));
        rewards.add(new CoinsPrize(R.drawable.coin_gold_lots, 0, 750));
        rewards.add(new PetPointsPrize(R.drawable.icon_pet_points, 0, 750));
        rewards.add(new CoinsPrize(R.drawable.coin_gold_lots, 0, 1000));
        rewards.add(new PetPointsPrize(R.drawable.icon_pet_points, 0, 1000));
        rewards.add(new CoinsPrize(R.drawable.coin_gold_lots, 0, 1500));
        rewards.add(new PetPointsPrize(R.drawable.icon_pet_points, 0, 1500));
        rewards.add(new CoinsPrize(R.drawable.coin_gold_lots, 0, 2000));
        rewards.add(new PetPointsPrize(R.drawable.icon_pet_points, 0, 2000));
        rewards.add(new CoinsPrize(R.drawable.coin_gold_lots, 0, 2500));
        rewards.add(new PetPointsPrize(R.drawable.icon_pet_points, 0, 2500));
        rewards.add(new CoinsPrize(R.drawable.coin_gold_lots, 0, 3000));
        rewards.add(new PetPointsPrize(R.drawable.icon_pet_points, 0, 3000));
    }

    /**
     * Public rather than an override; initFullDragonDescriptions reads the scaling rate through
     * it.
     */
    public float getDifficultyFactor(){
        return DIFFICULTY_FACTOR;
    }

    /**
     * These overrides return only constants, giving the base class the path and keys for this
     * event's wave number, opponent flags and is-over flag.
     */
    @Override
    protected String getPath() {
        return PREF_PATH;
    }

    @Override
    protected String getKeyWaveNr() {
        return KEY_WAVE_NR;
    }

    @Override
    protected String getKeyOpntNr0() {
        return KEY_OPNT_0;
    }

    @Override
    protected String getKeyOpntNr1() {
        return KEY_OPNT_1;
    }

    @Override
    protected String getKeyOpntNr2() {
        return KEY_OPNT_2;
    }

    @Override
    protected String getKeyOpntNr3() {
        return KEY_OPNT_3;
    }

    /**
     * Equal to the number of prizes added in initBattlePrizes.
     */
    @Override
    protected int getWaveLimit() {
        return WAVE_LIMIT;
    }

    @Override
    protected String getKeyIsOver() {
        return KEY_IS_OVER;
    }
}
