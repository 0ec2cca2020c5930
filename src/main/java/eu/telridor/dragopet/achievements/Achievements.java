/*
 * Registers a fixed catalogue of fifty achievements and stores, in public static int fields, the
 * value that the inherited addAchievement returns for each one. createAchievements builds every
 * entry in one pass. For each entry it reads a localized title and description from Android string
 * resources, picks an icon drawable and sets points and coins. It then passes the result of the
 * eight-argument createAchievement to addAchievement. That factory chooses the concrete
 * Achievement subclass from the AchievementType, so the type argument alone decides whether an
 * entry is repeatable, promotional or one-time. The static fields are shared by every instance and
 * read zero until createAchievements has run.
 */
package eu.telridor.dragopet.achievements;

import android.content.Context;

import eu.telridor.achievements.Achievement;
import eu.telridor.achievements.AchievementType;
import eu.telridor.achievements.AchievementsBase;
import eu.telridor.dragopet.achievements.types.DragoAchievement;
import eu.telridor.dragopet.achievements.types.PromoAchievement;
import eu.telridor.dragopet.achievements.types.RepeatableAchievement;
import eu.telridor.dragopet.xmass.R;

/**
 * Each static handle below is written exactly once by createAchievements and is not final. A
 * second call on any instance therefore overwrites all fifty of them with the new return values of
 * addAchievement.
 */
public class Achievements extends AchievementsBase {

    public static final String MEM_PATH = "010ach";

    /**
     * Promotion handles. The first three entries are built as PROMO with a package name, which
     * only PromoAchievement receives.
     */
    public static int PROMOTION_RDP;
    public static int PROMOTION_LJ;
    public static int PROMOTION_LJ_HD;
    public static int PROMOTION_UP;

    /**
     * Handles for the core pet entries. The three DRAGON_GOOD_KEEP values are the only REPEATABLE
     * achievements in the whole catalogue.
     */
    public static int GOOD_START;
    public static int DRAGON_GOOD_KEEP_1D;
    public static int DRAGON_GOOD_KEEP_3D;
    public static int DRAGON_GOOD_KEEP_7D;

    /**
     * Milestone handles grouped in tiers. Within each group the formatted thresholds rise from the
     * first tier to the last; for example, trainer levels go 4, 7, 10 and 15.
     */
    public static int EGG_HATCH;
    public static int EGG_FIRST_SPOIL;
    public static int FIRST_DRAGON_TEEN;
    public static int FIRST_DRAGON_ADULT;
    public static int PET_TRAINER_LEVEL_BRONZE;
    public static int PET_TRAINER_LEVEL_SILVER;
    public static int PET_TRAINER_LEVEL_GOLD;
    public static int PET_TRAINER_LEVEL_DIAMOND;
    public static int FF_BEGINNER;
    public static int FF_GOOD;
    public static int FF_PRO;
    public static int FF_HERO;
    public static int DRAGON_HUNTER_BRONZE;
    public static int DRAGON_HUNTER_SILVER;
    public static int DRAGON_HUNTER_GOLD;
    public static int DRAGON_HUNTER_DIAMOND;
    public static int DRAGON_HUNTER_COLLECTOR;
    public static int DRAGON_HUNTER_DESTROYER;

    /**
     * These fields are declared in a different order from the one in which createAchievements
     * assigns them. Because they are plain static ints, only the order of the addAchievement calls
     * matters, not the order of these declarations.
     */
    public static int DRAGON_DEFENDER_BRONZE;
    public static int DRAGON_DEFENDER_SILVER;
    public static int DRAGON_DEFENDER_GOLD;
    public static int DRAGON_DEFENDER_DIAMOND;
    public static int DRAGON_DEFENDER_BLOB_BOSS_MASTER;
    public static int DRAGON_DEFENDER_BLOB_KILLER_BRONZE;
    public static int DRAGON_DEFENDER_BLOB_KILLER_SILVER;
    public static int DRAGON_DEFENDER_BLOB_KILLER_GOLD;
    public static int DRAGON_DEFENDER_BLOB_KILLER_DIAMOND;
    public static int DRAGON_DEFENDER_FIREBAL_MASTER;

    /**
     * The win and loss descriptions are formatted with a count of 50, and the won and lost amount
     * descriptions with 10000.
     */
    public static int PE_WINS;
    public static int PE_LOSES;
    public static int PE_WON_AMOUNT;
    public static int PE_LOST_AMOUNT;

    /**
     * The three tier titles for these handles come from the generic bronze, silver and gold
     * strings, not from dedicated achievement titles.
     */
    public static int FLAPPY_BRONZE;
    public static int FLAPPY_SILVER;
    public static int FLAPPY_GOLD;
    public static int FLAPPY_TRAVELLER;

    /**
     * Master thresholds of 5, 12 and 25 are substituted into one shared description format.
     */
    public static int JEWELS_MASTER_BRONZE;
    public static int JEWELS_MASTER_SILVER;
    public static int JEWELS_MASTER_GOLD;

    /**
     * Collector thresholds of 2500, 25000 and 100000 are substituted into one shared description
     * format.
     */
    public static int JEWELS_COLLECTOR_BRONZE;
    public static int JEWELS_COLLECTOR_SILVER;
    public static int JEWELS_COLLECTOR_GOLD;

    /**
     * Only forwards the context to AchievementsBase. This class keeps no instance fields of its
     * own.
     */
    public Achievements(Context context) {
        super(context);
    }

    /**
     * Convenience overload for entries that have no package name: it delegates with packageName
     * set to null. Calling it with PROMO would therefore give a PromoAchievement whose package
     * name is null, but every PROMO entry below uses the eight-argument form instead.
     */
    protected Achievement createAchievement(AchievementType type, String id, String title, String description, int pic, int points, int coins){
        return createAchievement(type, id, title, description, pic, points, coins, null);
    }

    /**
     * Factory that picks the concrete subclass from the type and forwards id, title, description,
     * icon, points and coins in that order. Only the PROMO branch uses packageName; the REPEATABLE
     * and ONE_TIME branches drop it.
     */
    @Override
    protected Achievement createAchievement(AchievementType type, String id, String title, String description, int pic, int points, int coins, String packageName){
        Achievement result = null;
        // A switch on an enum throws NullPointerException when type is null, so callers must
        // always pass a type.
        switch (type){
            case REPEATABLE:
                result = new RepeatableAchievement(id, title, description, pic, points, coins);
                break;
            case PROMO:
                result = new PromoAchievement(id, title, description, pic, points, coins, packageName);
                break;
            // ONE_TIME shares the default branch, so any AchievementType without its own case also
            // becomes a DragoAchievement instead of failing or returning null. result is therefore
            // never null when the method returns.
            case ONE_TIME:
            default:
                result = new DragoAchievement(id, title, description, pic, points, coins);
                break;
        }
        return result;
    }

    /**
     * Builds the catalogue in a fixed sequence. For each entry, both getString lookups run first,
     * then the factory, then addAchievement, and its return value goes into the matching static
     * field. All fifty id strings passed here are distinct, and each handle is assigned by exactly
     * one line.
     */
    @Override
    public void createAchievements(Context context){
        // The last two ints are points and then coins, here 1000 points and 3000 coins. The
        // trailing string is the package name that the PROMO branch hands to PromoAchievement.
        PROMOTION_RDP = addAchievement(createAchievement(AchievementType.PROMO, "ach_prom_rdp", context.getString(R.string.achievement_title_rdp), context.getString(R.string.achievement_description_rdp), R.drawable.icon_rdp, 1000, 3000, "eu.telridor.real.dragon.pet"));
        PROMOTION_LJ = addAchievement(createAchievement(AchievementType.PROMO, "ach_prom_lj", context.getString(R.string.achievement_title_promo_lj), context.getString(R.string.achievement_description_promo_lj), R.drawable.icon_lj_free, 1000, 1500, "eu.telridor.laboratory.jewels"));
        PROMOTION_LJ_HD = addAchievement(createAchievement(AchievementType.PROMO, "ach_prom_lj_hd", context.getString(R.string.achievement_title_promo_lj_hd), context.getString(R.string.achievement_description_promo_lj_hd), R.drawable.icon_lj, 1500, 4000, "eu.telridor.best.laboratory.jewels"));
        PROMOTION_UP = addAchievement(createAchievement(AchievementType.ONE_TIME, "ach_prom_up", context.getString(R.string.achievement_title_uni_guardian), context.getString(R.string.achievement_description_uni_guardian), R.drawable.icon_up, 1500, 1500, "eu.telridor.unicornpet"));

        //The DragoPet
        GOOD_START = addAchievement(createAchievement(AchievementType.ONE_TIME, "ach_good_start", context.getString(R.string.achievement_title_good_start), context.getString(R.string.achievement_description_good_start), R.drawable.icon, 50, 50));

        // getString with a format argument substitutes the number into the resource's format
        // string. This lets one title resource and one description resource serve the 1, 3 and 7
        // day variants. Rewards grow from 30 points and 40 coins, to 100 and 150, to 300 and 500.
        DRAGON_GOOD_KEEP_1D = addAchievement(createAchievement(AchievementType.REPEATABLE, "ach_dragon_keep1d", context.getString(R.string.achievement_title_watch, 1), context.getString(R.string.achievement_description_watch, 1), R.drawable.icon, 30, 40));
        DRAGON_GOOD_KEEP_3D = addAchievement(createAchievement(AchievementType.REPEATABLE, "ach_dragon_keep3d", context.getString(R.string.achievement_title_watch, 3), context.getString(R.string.achievement_description_watch, 3), R.drawable.icon, 100, 150));
        DRAGON_GOOD_KEEP_7D = addAchievement(createAchievement(AchievementType.REPEATABLE, "ach_dragon_keep7d", context.getString(R.string.achievement_title_watch, 7), context.getString(R.string.achievement_description_watch, 7), R.drawable.icon, 300, 500));

        // Generic icon, one-time entries. Hatching pays 100 points and 100 coins; the first spoil
        // pays 100 points and 50 coins.
        EGG_HATCH = addAchievement(createAchievement(AchievementType.ONE_TIME, "ach_egg_hatch", context.getString(R.string.achievement_title_egg_hatch), context.getString(R.string.achievement_description_egg_hatch), R.drawable.icon, 100, 100));
        EGG_FIRST_SPOIL = addAchievement(createAchievement(AchievementType.ONE_TIME, "ach_egg_first_spoil", context.getString(R.string.achievement_title_egg_spoil), context.getString(R.string.achievement_description_egg_spoil), R.drawable.icon, 100, 50));

        // Unlike the earlier pet entries, these two use their own icons. Reaching the adult stage
        // doubles both rewards of the teen stage, from 1000 and 500 to 2000 and 1000.
        FIRST_DRAGON_TEEN = addAchievement(createAchievement(AchievementType.ONE_TIME, "ach_dragon_first_teen", context.getString(R.string.achievement_title_first_teen), context.getString(R.string.achievement_description_first_teen), R.drawable.icon_dragon_teen, 1000, 500));
        FIRST_DRAGON_ADULT = addAchievement(createAchievement(AchievementType.ONE_TIME, "ach_dragon_first_adult", context.getString(R.string.achievement_title_first_adult), context.getString(R.string.achievement_description_first_adult), R.drawable.icon_dragon_adult, 2000, 1000));

        // The ids carry the same level numbers, 4, 7, 10 and 15, that are formatted into the
        // descriptions. Changing one without the other would make the id and the shown text
        // disagree.
        PET_TRAINER_LEVEL_BRONZE = addAchievement(createAchievement(AchievementType.ONE_TIME, "trainer_level_4", context.getString(R.string.achievement_title_trainer_bronze), context.getString(R.string.achievement_description_trainer_level, 4), R.drawable.icon, 375, 250));
        PET_TRAINER_LEVEL_SILVER = addAchievement(createAchievement(AchievementType.ONE_TIME, "trainer_level_7", context.getString(R.string.achievement_title_trainer_silver), context.getString(R.string.achievement_description_trainer_level, 7), R.drawable.icon, 750, 500));
        PET_TRAINER_LEVEL_GOLD = addAchievement(createAchievement(AchievementType.ONE_TIME, "trainer_level_10", context.getString(R.string.achievement_title_trainer_gold), context.getString(R.string.achievement_description_trainer_level, 10), R.drawable.icon, 1250, 750));
        PET_TRAINER_LEVEL_DIAMOND = addAchievement(createAchievement(AchievementType.ONE_TIME, "trainer_level_15", context.getString(R.string.achievement_title_trainer_diamond), context.getString(R.string.achievement_description_trainer_level, 15), R.drawable.icon, 2000, 1000));

        // Thresholds of 250, 1000, 2500 and 5000 feed the shared catcher description. Points and
        // coins are equal at each step: 100, 250, 500 and 750.
        FF_BEGINNER = addAchievement(createAchievement(AchievementType.ONE_TIME, "ff_catch_beginner", context.getString(R.string.achievement_title_catcher_beginer), context.getString(R.string.achievement_description_catcher, 250), R.drawable.mini_game_dragosnake, 100, 100));
        FF_GOOD = addAchievement(createAchievement(AchievementType.ONE_TIME, "ff_catch_good", context.getString(R.string.achievement_title_catcher_good), context.getString(R.string.achievement_description_catcher, 1000), R.drawable.mini_game_dragosnake, 250, 250));
        FF_PRO = addAchievement(createAchievement(AchievementType.ONE_TIME, "ff_catch_pro", context.getString(R.string.achievement_title_catcher_pro), context.getString(R.string.achievement_description_catcher, 2500), R.drawable.mini_game_dragosnake, 500, 500));
        FF_HERO = addAchievement(createAchievement(AchievementType.ONE_TIME, "ff_catch_hero", context.getString(R.string.achievement_title_catcher_hero), context.getString(R.string.achievement_description_catcher, 5000), R.drawable.mini_game_dragosnake, 750, 750));

        // Hunter tiers format 10000, 25000, 50000 and 150000 into one description. Coins climb
        // 250, 500, 800 and 1250, while points climb 200, 300, 500 and 800.
        DRAGON_HUNTER_BRONZE = addAchievement(createAchievement(AchievementType.ONE_TIME, "ach_dh_bronze", context.getString(R.string.achievement_title_hunter_bronze), context.getString(R.string.achievement_description_hunter, 10000), R.drawable.drago_hunter, 200, 250));
        DRAGON_HUNTER_SILVER = addAchievement(createAchievement(AchievementType.ONE_TIME, "ach_dh_silver", context.getString(R.string.achievement_title_hunter_silver), context.getString(R.string.achievement_description_hunter, 25000), R.drawable.drago_hunter, 300, 500));
        DRAGON_HUNTER_GOLD = addAchievement(createAchievement(AchievementType.ONE_TIME, "ach_dh_gold", context.getString(R.string.achievement_title_hunter_gold), context.getString(R.string.achievement_description_hunter, 50000), R.drawable.drago_hunter, 500, 800));
        DRAGON_HUNTER_DIAMOND = addAchievement(createAchievement(AchievementType.ONE_TIME, "ach_dh_diamond", context.getString(R.string.achievement_title_hunter_diamond), context.getString(R.string.achievement_description_hunter, 150000), R.drawable.drago_hunter, 800, 1250));
        // Collector and destroyer each use their own description resource, both formatted with
        // 500, and share the hunter icon.
        DRAGON_HUNTER_COLLECTOR = addAchievement(createAchievement(AchievementType.ONE_TIME, "ach_dh_collector01", context.getString(R.string.achievement_title_hunter_collector), context.getString(R.string.achievement_description_hunter_collector, 500), R.drawable.drago_hunter, 600, 800));
        DRAGON_HUNTER_DESTROYER = addAchievement(createAchievement(AchievementType.ONE_TIME, "ach_dh_destroyer01", context.getString(R.string.achievement_title_hunter_destroyer), context.getString(R.string.achievement_description_hunter_destroyer, 500), R.drawable.drago_hunter, 700, 900));

        // Defender level tiers format 5, 10, 50 and 100. The two top tiers pay equal points and
        // coins: 1500 for gold and 3000 for diamond.
        DRAGON_DEFENDER_BRONZE = addAchievement(createAchievement(AchievementType.ONE_TIME, "ach_dd_bronze", context.getString(R.string.achievement_title_defender_bronze), context.getString(R.string.achievement_description_defender_level, 5), R.drawable.drago_defender, 200, 250));
        DRAGON_DEFENDER_SILVER = addAchievement(createAchievement(AchievementType.ONE_TIME, "ach_dd_silver", context.getString(R.string.achievement_title_defender_silver), context.getString(R.string.achievement_description_defender_level, 10), R.drawable.drago_defender, 300, 500));
        DRAGON_DEFENDER_GOLD = addAchievement(createAchievement(AchievementType.ONE_TIME, "ach_dd_gold", context.getString(R.string.achievement_title_defender_gold), context.getString(R.string.achievement_description_defender_level, 50), R.drawable.drago_defender, 1500, 1500));
        DRAGON_DEFENDER_DIAMOND = addAchievement(createAchievement(AchievementType.ONE_TIME, "ach_dd_diamond", context.getString(R.string.achievement_title_defender_diamond), context.getString(R.string.achievement_description_defender_level, 100), R.drawable.drago_defender, 3000, 3000));
        // Blob killer tiers format counts of 50, 250, 1000 and 10000 into one shared description.
        DRAGON_DEFENDER_BLOB_KILLER_BRONZE = addAchievement(createAchievement(AchievementType.ONE_TIME, "ach_dd_bk_bronze", context.getString(R.string.achievement_title_defender_killer_bronze), context.getString(R.string.achievement_description_defender_killer, 50), R.drawable.drago_defender, 150, 200));
        DRAGON_DEFENDER_BLOB_KILLER_SILVER = addAchievement(createAchievement(AchievementType.ONE_TIME, "ach_dd_bk_silver", context.getString(R.string.achievement_title_defender_killer_silver), context.getString(R.string.achievement_description_defender_killer, 250), R.drawable.drago_defender, 200, 400));
        DRAGON_DEFENDER_BLOB_KILLER_GOLD = addAchievement(createAchievement(AchievementType.ONE_TIME, "ach_dd_bk_gold", context.getString(R.string.achievement_title_defender_killer_gold), context.getString(R.string.achievement_description_defender_killer, 1000), R.drawable.drago_defender, 500, 800));
        DRAGON_DEFENDER_BLOB_KILLER_DIAMOND = addAchievement(createAchievement(AchievementType.ONE_TIME, "ach_dd_bk_diamond", context.getString(R.string.achievement_title_defender_killer_diamond), context.getString(R.string.achievement_description_defender_killer, 10000), R.drawable.drago_defender, 1000, 2000));
        // Boss master, formatted with 250, and fireball master, formatted with 2000, are added
        // after the blob killer tiers, even though BOSS_MASTER is declared before them.
        DRAGON_DEFENDER_BLOB_BOSS_MASTER = addAchievement(createAchievement(AchievementType.ONE_TIME, "ach_dd_boss_master", context.getString(R.string.achievement_title_defender_boss_master), context.getString(R.string.achievement_description_defender_boss_master, 250), R.drawable.drago_defender, 1500, 1500));
        DRAGON_DEFENDER_FIREBAL_MASTER = addAchievement(createAchievement(AchievementType.ONE_TIME, "ach_dd_fireball_master", context.getString(R.string.achievement_title_defender_fireball_master), context.getString(R.string.achievement_description_defender_fireball_master, 2000), R.drawable.drago_defender, 1000, 1000));

        // Each entry uses its own title and description pair with the pet_eggs icon.
        PE_WINS = addAchievement(createAchievement(AchievementType.ONE_TIME, "ach_pe_wins", context.getString(R.string.achievement_title_pe_lucky_fellow), context.getString(R.string.achievement_description_pe_lucky_fellow, 50), R.drawable.pet_eggs, 500, 500));
        PE_LOSES = addAchievement(createAchievement(AchievementType.ONE_TIME, "ach_pe_loses", context.getString(R.string.achievement_title_pe_unlucky_fellow), context.getString(R.string.achievement_description_pe_unlucky_fellow, 50), R.drawable.pet_eggs, 500, 500));
        PE_WON_AMOUNT = addAchievement(createAchievement(AchievementType.ONE_TIME, "ach_pe_won_amount", context.getString(R.string.achievement_title_pe_won_amount), context.getString(R.string.achievement_description_pe_won_amount, 10000), R.drawable.pet_eggs, 1000, 1000));
        PE_LOST_AMOUNT = addAchievement(createAchievement(AchievementType.ONE_TIME, "ach_pe_lost_amount", context.getString(R.string.achievement_title_pe_lost_amount), context.getString(R.string.achievement_description_pe_lost_amount, 10000), R.drawable.pet_eggs, 1000, 1000));

        // reach_score_in takes two format arguments: the score and the localized game title,
        // fetched by a nested getString. For bronze these are 25 and the flappy title; silver and
        // gold use 100 and 250.
        FLAPPY_BRONZE = addAchievement(createAchievement(AchievementType.ONE_TIME, "ach_fd_bronze", context.getString(R.string.bronze), context.getString(R.string.reach_score_in, 25, context.getString(R.string.title_flappy_dragon)), R.drawable.icon_flappy_dragon, 500, 500));
        FLAPPY_SILVER = addAchievement(createAchievement(AchievementType.ONE_TIME, "ach_fd_silver", context.getString(R.string.silver), context.getString(R.string.reach_score_in, 100, context.getString(R.string.title_flappy_dragon)), R.drawable.icon_flappy_dragon, 750, 1000));
        FLAPPY_GOLD = addAchievement(createAchievement(AchievementType.ONE_TIME, "ach_fd_gold", context.getString(R.string.gold), context.getString(R.string.reach_score_in, 250, context.getString(R.string.title_flappy_dragon)), R.drawable.icon_flappy_dragon, 1000, 2000));
        // Traveller has its own title and description, formatted with 50000. It pays the same 1000
        // points and 2000 coins as the gold tier.
        FLAPPY_TRAVELLER = addAchievement(createAchievement(AchievementType.ONE_TIME, "ach_fd_traveller", context.getString(R.string.achievement_title_flappy_traveller), context.getString(R.string.achievement_description_flappy_traveller, 50000), R.drawable.icon_flappy_dragon, 1000, 2000));

        // Master tiers pay 250/500, 500/1000 and 1500/3000 in points/coins.
        JEWELS_MASTER_BRONZE = addAchievement(createAchievement(AchievementType.ONE_TIME, "ach_pj_mst_br", context.getString(R.string.achievement_title_jewels_master_bronze), context.getString(R.string.achievement_description_jewels_master, 5), R.drawable.icon_pet_jewels, 250, 500));
        JEWELS_MASTER_SILVER = addAchievement(createAchievement(AchievementType.ONE_TIME, "ach_pj_mst_slv", context.getString(R.string.achievement_title_jewels_master_silver), context.getString(R.string.achievement_description_jewels_master, 12), R.drawable.icon_pet_jewels, 500, 1000));
        JEWELS_MASTER_GOLD = addAchievement(createAchievement(AchievementType.ONE_TIME, "ach_pj_mst_gld", context.getString(R.string.achievement_title_jewels_master_gold), context.getString(R.string.achievement_description_jewels_master, 25), R.drawable.icon_pet_jewels, 1500, 3000));

        // Collector tiers share the jewels icon and one description format. Only the threshold and
        // the reward pair differ between the three calls.
        JEWELS_COLLECTOR_BRONZE = addAchievement(createAchievement(AchievementType.ONE_TIME, "ach_pj_cll_br", context.getString(R.string.achievement_title_jewels_collector_bronze), context.getString(R.string.achievement_description_jewels_collector, 2500), R.drawable.icon_pet_jewels, 500, 1000));
        JEWELS_COLLECTOR_SILVER = addAchievement(createAchievement(AchievementType.ONE_TIME, "ach_pj_cll_slv", context.getString(R.string.achievement_title_jewels_collector_silver), context.getString(R.string.achievement_description_jewels_collector, 25000), R.drawable.icon_pet_jewels, 250, 500));
        JEWELS_COLLECTOR_GOLD = addAchievement(createAchievement(AchievementType.ONE_TIME, "ach_pj_cll_gld", context.getString(R.string.achievement_title_jewels_collector_gold), context.getString(R.string.achievement_description_jewels_collector, 100000), R.drawable.icon_pet_jewels, 1500, 3000));
    }
}
