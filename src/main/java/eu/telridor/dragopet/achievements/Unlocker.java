/*
 * Turns game progress into achievement unlocks. Each static validate method reads a value, either
 * passed in or loaded from stored game memory, and compares it with the threshold constants
 * declared at the top. It then calls AchievementManager.unlock for every tier that value reaches.
 * Callers pass the current Activity, which goes straight to AchievementManager and is reduced to
 * its application Context where stored settings are read. The class holds no mutable fields, so
 * the only state that carries across calls is what AchievementManager and the stored score and
 * settings classes keep. Most methods print and swallow exceptions, so a failed check does not
 * reach the calling screen.
 */
package eu.telridor.dragopet.achievements;

import android.app.Activity;
import android.content.Context;

import eu.telridor.achievements.AchievementManager;
import eu.telridor.dragopet.arena.stats.ArenaCounters;
import eu.telridor.dutils.tools.Common;
import eu.telridor.thirdparties.analytics.Analytics;
import eu.telridor.thirdparties.analytics.events.PromoInstallationEvent;

/**
 * Every member is static, so callers never need an instance.
 */
public class Unlocker {

    // ---------- SCORE BASED BOUNDS
    public final static int FLAPPY_TRAVELLER = 50000;
    /**
     * Flappy medal tiers are compared with the best score kept in FlappyMem, while
     * FLAPPY_TRAVELLER above is compared with the maximum distance instead.
     */
    public final static int FLAPPY_GOLD = 250;
    public final static int FLAPPY_SILVER = 100;
    public final static int FLAPPY_BRONZE = 25;

    public final static int DRAGON_TRAINER = 15;
    /**
     * Derived as 15 * 2 = 30.
     */
    public final static int DRAGON_MASTER = DRAGON_TRAINER * 2;
    /**
     * Integer division gives 15 / 3 = 5.
     */
    public final static int DRAGON_BEGINNER = DRAGON_TRAINER / 3;

    /**
     * Starts from 15 / 3 = 5, so the defender level tiers work out to 5, 10, 50 and 100; changing
     * DRAGON_TRAINER moves all four.
     */
    public final static int DRAGON_DEFENDER_BRONZE = DRAGON_TRAINER / 3;
    public final static int DRAGON_DEFENDER_SILVER = DRAGON_DEFENDER_BRONZE * 2;
    public final static int DRAGON_DEFENDER_GOLD = DRAGON_DEFENDER_BRONZE * 10;
    public final static int DRAGON_DEFENDER_DIAMOND = DRAGON_DEFENDER_BRONZE * 20;

    public final static int DRAGON_DEFENDER_BLOB_KILLER_BRONZE = 50;
    /**
     * Blob killer tiers scale from 50: silver 250, gold 1000 and diamond 10000 kills.
     */
    public final static int DRAGON_DEFENDER_BLOB_KILLER_SILVER = DRAGON_DEFENDER_BLOB_KILLER_BRONZE * 5;
    public final static int DRAGON_DEFENDER_BLOB_KILLER_GOLD = DRAGON_DEFENDER_BLOB_KILLER_BRONZE * 20;
    public final static int DRAGON_DEFENDER_BLOB_KILLER_DIAMOND = DRAGON_DEFENDER_BLOB_KILLER_BRONZE * 200;

    public final static int DRAGON_DEFENDER_BLOB_BOSS_MASTER = 250;
    /**
     * Works out to 250 * 8 = 2000 fireballs.
     */
    public final static int DRAGON_DEFENDER_FIREBALL_MASTER = DRAGON_DEFENDER_BLOB_BOSS_MASTER * 8;

    /**
     * These are compared with the stored overall total plus the score of the round being reported,
     * not with the round score alone.
     */
    public final static int FF_REWARD_BEGINNER = 250;
    public final static int FF_REWARD_GOOD = 1000;
    public final static int FF_REWARD_PRO = 2500;
    public final static int FF_REWARD_HERO = 5000;

    public final static int DRAGON_HUNTER_DIAMOND = 150000;
    public final static int DRAGON_HUNTER_GOLD = 50000;
    public final static int DRAGON_HUNTER_SILVER = 25000;
    public final static int DRAGON_HUNTER_BRONZE = 10000;
    public final static int DRAGON_HUNTER_COLLECTOR_BADGE = 500;
    /**
     * Same value as the collector badge, 500, so dropping and catching need equal counts.
     */
    public final static int DRAGON_HUNTER_DESTROYER_BADGE = DRAGON_HUNTER_COLLECTOR_BADGE;

    /**
     * Compared with the pet level passed to validatePetTrainerLevel.
     */
    public final static int TRAINER_LEVEL_BRONZE = 4;
    public final static int TRAINER_LEVEL_SILVER = 7;
    public final static int TRAINER_LEVEL_GOLD = 10;
    public final static int TRAINER_LEVEL_DIAMOND = 15;

    public final static int JEWELS_MASTER_BRONZE = 5;
    public final static int JEWELS_MASTER_SILVER = 12;
    /**
     * Works out to 5 * 5 = 25, above the silver level of 12.
     */
    public final static int JEWELS_MASTER_GOLD = JEWELS_MASTER_BRONZE * 5;

    public final static int JEWELS_COLLECTOR_BRONZE = 2500;
    /**
     * Works out to 2500 * 10 = 25000; the gold tier below is 2500 * 40 = 100000.
     */
    public final static int JEWELS_COLLECTOR_SILVER = JEWELS_COLLECTOR_BRONZE * 10;
    public final static int JEWELS_COLLECTOR_GOLD = JEWELS_COLLECTOR_BRONZE * 40;

    public final static int ARENA_BEGINNER = 15;
    public final static int ARENA_MASTER_BRONZE = 25;
    public final static int ARENA_MASTER_SILVER = 50;
    public final static int ARENA_MASTER_GOLD = 150;

    /**
     * Each PE threshold is matched against its own PEMemory getter: wins and loses both need 50,
     * and the won and lost amounts both need 10000.
     */
    public final static int PE_WINS = 50;
    public final static int PE_WON_AMOUNT = 10000;
    public final static int PE_LOSES = 50;
    public final static int PE_LOST_AMOUNT = 10000;

    //----------PRIVATE VARIABLES

    private static final String PATH = "dp13xx27un33locker";

    //---------- STATIC METHODS

    public static String getPath() {
        return PATH;
    }

    public static void validateGoodStart(final Activity context) {
        // The isCompleted guard means that once the achievement is recorded, later calls do
        // nothing more.
        if (!AchievementManager.isCompleted(context, Achievements.GOOD_START)) {
            AchievementManager.unlock(context, Achievements.GOOD_START);
        }
    }

    /**
     * Checks four other applications by package name. For each one whose achievement is not yet
     * completed and whose package is reported installed, it unlocks the matching promotion
     * achievement and logs a PromoInstallationEvent with that same package name. The four blocks
     * are independent, so any mix of them can unlock in one call.
     */
    public static void validatePromotions(final Activity activity) {
        try {
            if (!AchievementManager.isCompleted(activity, Achievements.PROMOTION_LJ)) {
                if (Common.isApplicationInstalled(activity, "eu.telridor.laboratory.jewels")) {
                    AchievementManager.unlock(activity, Achievements.PROMOTION_LJ);
                    // Analytics failures, Errors included, are caught here, so a logging problem
                    // neither skips the remaining package checks nor reaches the outer catch.
                    try {
                        Analytics.registerEvent(new PromoInstallationEvent("eu.telridor.laboratory.jewels"));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    } catch (Error err) {
                        err.printStackTrace();
                    }
                }
            }
            if (!AchievementManager.isCompleted(activity, Achievements.PROMOTION_LJ_HD)) {
                if (Common.isApplicationInstalled(activity, "eu.telridor.best.laboratory.jewels")) {
                    AchievementManager.unlock(activity, Achievements.PROMOTION_LJ_HD);
                    try {
                        Analytics.registerEvent(new PromoInstallationEvent("eu.telridor.best.laboratory.jewels"));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    } catch (Error err) {
                        err.printStackTrace();
                    }
                }
            }
            if (!AchievementManager.isCompleted(activity, Achievements.PROMOTION_RDP)) {
                if (Common.isApplicationInstalled(activity, "eu.telridor.real.dragon.pet")) {
                    AchievementManager.unlock(activity, Achievements.PROMOTION_RDP);
                    try {
                        Analytics.registerEvent(new PromoInstallationEvent("eu.telridor.real.dragon.pet"));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    } catch (Error err) {
                        err.printStackTrace();
                    }
                }
            }
            if (!AchievementManager.isCompleted(activity, Achievements.PROMOTION_UP)) {
                if (Common.isApplicationInstalled(activity, "eu.telridor.unicornpet")) {
                    AchievementManager.unlock(activity, Achievements.PROMOTION_UP);
                    try {
                        Analytics.registerEvent(new PromoInstallationEvent("eu.telridor.unicornpet"));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    } catch (Error err) {
                        err.printStackTrace();
                    }
                }
            }
        } catch (Exception ex) {
            // Only Exceptions reach this outer catch; an Error thrown by an installation check or
            // an unlock still propagates to the caller.
            ex.printStackTrace();
        }
    }

    /**
     * Rewards keeping all four care stats high for one, three or seven days, timed from a moment
     * stored through DPUserScores.
     */
    public static void validateGoodKeep(final Activity activity) {
        try {
            Context context = activity.getApplicationContext();
            eu.telridor.dragopet.memory.capsules.DragonParams dat = eu.telridor.dragopet.memory.DPSettDragon.getDragonAttributes(context);
            // All four stats must be at least 80 to count. If any one is below 80,
            // setAchievementsStatsCurrentTime is called instead of testing the durations.
            if (dat.hunger < 80 || dat.discipline < 80 || dat.happiness < 80 || dat.hygiene < 80) {
                eu.telridor.dragopet.memory.DPUserScores.setAchievementsStatsCurrentTime(context);
            } else {
                boolean gk01dStatus = AchievementManager.isCompleted(activity, Achievements.DRAGON_GOOD_KEEP_1D);
                boolean gk03dStatus = AchievementManager.isCompleted(activity, Achievements.DRAGON_GOOD_KEEP_3D);
                boolean gk07dStatus = AchievementManager.isCompleted(activity, Achievements.DRAGON_GOOD_KEEP_7D);
                // When all three durations are already completed, the stored time is not read at
                // all.
                if (!gk01dStatus || !gk03dStatus || !gk07dStatus) {
                    long timeAc = eu.telridor.dragopet.memory.DPUserScores.getAchievementsStatsCurrentTime(context);
                    long time = System.currentTimeMillis();
                    // Elapsed milliseconds between the stored time and now.
                    long diff = (time - timeAc);
                    // The products stay within int range, since 7 days is 604800000 ms. The
                    // else-if chain tries the longest tier first and unlocks at most one tier per
                    // call. With a diff of 8 days and nothing completed, only 7D unlocks now. The
                    // next calls fall through to 3D and then 1D, because gk07dStatus and then
                    // gk03dStatus are true by then.
                    if (diff > (7 * 24 * 60 * 60 * 1000) && !gk07dStatus) {
                        AchievementManager.unlock(activity, Achievements.DRAGON_GOOD_KEEP_7D);
                    } else if (diff > (3 * 24 * 60 * 60 * 1000) && !gk03dStatus) {
                        AchievementManager.unlock(activity, Achievements.DRAGON_GOOD_KEEP_3D);
                    } else if (diff > (24 * 60 * 60 * 1000) && !gk01dStatus) {
                        AchievementManager.unlock(activity, Achievements.DRAGON_GOOD_KEEP_1D);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void validateFFCatchAchievements(final Activity activity, int score) {
        try {
            // Adds this round's score to the stored overall total. For example, 900 plus 150 gives
            // 1050, which reaches beginner (250) and good (1000) but not pro (2500).
            int total = eu.telridor.foodfall.FFMem.getOverall(activity) + score;
            if (total >= FF_REWARD_BEGINNER) {
                AchievementManager.unlock(activity, Achievements.FF_BEGINNER);
            }
            if (total >= FF_REWARD_GOOD) {
                AchievementManager.unlock(activity, Achievements.FF_GOOD);
            }
            if (total >= FF_REWARD_PRO) {
                AchievementManager.unlock(activity, Achievements.FF_PRO);
            }
            if (total >= FF_REWARD_HERO) {
                AchievementManager.unlock(activity, Achievements.FF_HERO);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void validateDragoHunterScoreAchievements(final Activity activity, int score) {
        try {
            // Tiers are checked highest first without else, so a score of 60000 unlocks gold,
            // silver and bronze in one call. No isCompleted check is made, so unlock is called
            // again for every reached tier on each call.
            if (score >= DRAGON_HUNTER_DIAMOND) {
                AchievementManager.unlock(activity, Achievements.DRAGON_HUNTER_DIAMOND);
            }
            if (score >= DRAGON_HUNTER_GOLD) {
                AchievementManager.unlock(activity, Achievements.DRAGON_HUNTER_GOLD);
            }
            if (score >= DRAGON_HUNTER_SILVER) {
                AchievementManager.unlock(activity, Achievements.DRAGON_HUNTER_SILVER);
            }
            if (score >= DRAGON_HUNTER_BRONZE) {
                AchievementManager.unlock(activity, Achievements.DRAGON_HUNTER_BRONZE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void validateDragoHunterDestroyerAchievements(final Activity activity, int droppedRocks) {
        try {
            // Needs 500 dropped rocks, the same count the collector badge needs for caught rocks.
            if (droppedRocks >= DRAGON_HUNTER_DESTROYER_BADGE) {
                AchievementManager.unlock(activity, Achievements.DRAGON_HUNTER_DESTROYER);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void validateDragoHunterCollectorAchievements(final Activity activity, int caughtRocks) {
        try {
            if (caughtRocks >= DRAGON_HUNTER_COLLECTOR_BADGE) {
                AchievementManager.unlock(activity, Achievements.DRAGON_HUNTER_COLLECTOR);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Has no try block, so a failure while reading the stadium or calling AchievementManager
     * propagates to the caller.
     */
    public static void validateDragonStadium(final Activity activity) {
        Context context = activity.getApplicationContext();
        int currentStadium = eu.telridor.dragopet.memory.DPSettGame.getDragonStadiumInt(context);
        boolean baby = AchievementManager.isCompleted(activity, Achievements.EGG_HATCH);
        boolean teen = AchievementManager.isCompleted(activity, Achievements.FIRST_DRAGON_TEEN);
        boolean adult = AchievementManager.isCompleted(activity, Achievements.FIRST_DRAGON_ADULT);

        //stadium validation
        if (!baby) {
            // The three stadium checks nest. The code 666090003 passes all three blocks and
            // unlocks every missing stage achievement in one call, while 666090001 unlocks only
            // EGG_HATCH. Any other value unlocks nothing.
            if (currentStadium == 666090001 || currentStadium == 666090002 || currentStadium == 666090003) {
                AchievementManager.unlock(activity, Achievements.EGG_HATCH);
            }
        }
        if (!teen) {
            if (currentStadium == 666090002 || currentStadium == 666090003) {
                AchievementManager.unlock(activity, Achievements.FIRST_DRAGON_TEEN);
            }
        }
        if (!adult) {
            if (currentStadium == 666090003) {
                AchievementManager.unlock(activity, Achievements.FIRST_DRAGON_ADULT);
            }
        }
    }

    public static void validatePetTrainerLevel(final Activity activity, int petLevel) {
        try {
            // Same cumulative pattern as the hunter tiers: level 11 unlocks gold, silver and
            // bronze but not diamond (15).
            if (petLevel >= TRAINER_LEVEL_DIAMOND) {
                AchievementManager.unlock(activity, Achievements.PET_TRAINER_LEVEL_DIAMOND);
            }
            if (petLevel >= TRAINER_LEVEL_GOLD) {
                AchievementManager.unlock(activity, Achievements.PET_TRAINER_LEVEL_GOLD);
            }
            if (petLevel >= TRAINER_LEVEL_SILVER) {
                AchievementManager.unlock(activity, Achievements.PET_TRAINER_LEVEL_SILVER);
            }
            if (petLevel >= TRAINER_LEVEL_BRONZE) {
                AchievementManager.unlock(activity, Achievements.PET_TRAINER_LEVEL_BRONZE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The four counters are checked in independent groups, so one call can unlock tiers from
     * several groups. For example, level 12 with 300 blob kills unlocks defender bronze and silver
     * plus blob killer bronze and silver.
     */
    public static void validateDragoDefenderLevelAchievements(final Activity activity, int reachedDgLvl, int killedBlobCount, int killedBlobBossCount, int fireballsCount) {
        try {
            //Dragon level achievements
            if (reachedDgLvl >= DRAGON_DEFENDER_BRONZE) {
                AchievementManager.unlock(activity, Achievements.DRAGON_DEFENDER_BRONZE);
            }
            if (reachedDgLvl >= DRAGON_DEFENDER_SILVER) {
                AchievementManager.unlock(activity, Achievements.DRAGON_DEFENDER_SILVER);
            }
            if (reachedDgLvl >= DRAGON_DEFENDER_GOLD) {
                AchievementManager.unlock(activity, Achievements.DRAGON_DEFENDER_GOLD);
            }
            if (reachedDgLvl >= DRAGON_DEFENDER_DIAMOND) {
                AchievementManager.unlock(activity, Achievements.DRAGON_DEFENDER_DIAMOND);
            }
            //Blob killer achievements
            if (killedBlobCount >= DRAGON_DEFENDER_BLOB_KILLER_BRONZE) {
                AchievementManager.unlock(activity, Achievements.DRAGON_DEFENDER_BLOB_KILLER_BRONZE);
            }
            if (killedBlobCount >= DRAGON_DEFENDER_BLOB_KILLER_SILVER) {
                AchievementManager.unlock(activity, Achievements.DRAGON_DEFENDER_BLOB_KILLER_SILVER);
            }
            if (killedBlobCount >= DRAGON_DEFENDER_BLOB_KILLER_GOLD) {
                AchievementManager.unlock(activity, Achievements.DRAGON_DEFENDER_BLOB_KILLER_GOLD);
            }
            if (killedBlobCount >= DRAGON_DEFENDER_BLOB_KILLER_DIAMOND) {
                AchievementManager.unlock(activity, Achievements.DRAGON_DEFENDER_BLOB_KILLER_DIAMOND);
            }
            //Killed blob bosses achievement
            if (killedBlobBossCount >= DRAGON_DEFENDER_BLOB_BOSS_MASTER) {
                AchievementManager.unlock(activity, Achievements.DRAGON_DEFENDER_BLOB_BOSS_MASTER);
            }
            //Fireballs fired achievement
            if (fireballsCount >= DRAGON_DEFENDER_FIREBALL_MASTER) {
                AchievementManager.unlock(activity, Achievements.DRAGON_DEFENDER_FIREBAL_MASTER);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void validatePetEggsAchievements(final Activity activity, final eu.telridor.dragopet.peteggs.PEMemory memory) {
        try {
            // Each getter is compared with its threshold independently, so wins and loses can both
            // unlock in the same call.
            if (memory.getWins() >= PE_WINS) {
                AchievementManager.unlock(activity, Achievements.PE_WINS);
            }
            if (memory.getLoses() >= PE_LOSES) {
                AchievementManager.unlock(activity, Achievements.PE_LOSES);
            }
            if (memory.getWonAmount() >= PE_WON_AMOUNT) {
                AchievementManager.unlock(activity, Achievements.PE_WON_AMOUNT);
            }
            if (memory.getLostAmount() >= PE_LOST_AMOUNT) {
                AchievementManager.unlock(activity, Achievements.PE_LOST_AMOUNT);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void validateFlappyAchievements(final Activity activity, final eu.telridor.flappydragon.memory.FlappyMem fmem) {
        try {
            // Reads the best score from FlappyMem rather than taking a round score as a parameter.
            // A best of 120 unlocks bronze and silver.
            int score = fmem.getBestScore();
            if (score >= FLAPPY_BRONZE) {
                AchievementManager.unlock(activity, Achievements.FLAPPY_BRONZE);
            }
            if (score >= FLAPPY_SILVER) {
                AchievementManager.unlock(activity, Achievements.FLAPPY_SILVER);
            }
            if (score >= FLAPPY_GOLD) {
                AchievementManager.unlock(activity, Achievements.FLAPPY_GOLD);
            }
            if (fmem.getMaxDistance() >= FLAPPY_TRAVELLER) {
                AchievementManager.unlock(activity, Achievements.FLAPPY_TRAVELLER);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Error err) {
            err.printStackTrace();
        }
    }

    public static void validateJewelsAchievements(final Activity activity, final eu.telridor.petjewels.memory.stats.Stats stats) {
        try {
            // Level tiers are 5, 12 and 25; a level of 12 unlocks bronze and silver.
            int lvlReached = stats.getLevel();
            if (lvlReached >= JEWELS_MASTER_BRONZE) {
                AchievementManager.unlock(activity, Achievements.JEWELS_MASTER_BRONZE);
            }
            if (lvlReached >= JEWELS_MASTER_SILVER) {
                AchievementManager.unlock(activity, Achievements.JEWELS_MASTER_SILVER);
            }
            if (lvlReached >= JEWELS_MASTER_GOLD) {
                AchievementManager.unlock(activity, Achievements.JEWELS_MASTER_GOLD);
            }
            // Collected jewels use separate tiers of 2500, 25000 and 100000, checked independently
            // of the level result.
            int jewels = stats.getCollected();
            if (jewels >= JEWELS_COLLECTOR_BRONZE) {
                AchievementManager.unlock(activity, Achievements.JEWELS_COLLECTOR_BRONZE);
            }
            if (jewels >= JEWELS_COLLECTOR_SILVER) {
                AchievementManager.unlock(activity, Achievements.JEWELS_COLLECTOR_SILVER);
            }
            if (jewels >= JEWELS_COLLECTOR_GOLD) {
                AchievementManager.unlock(activity, Achievements.JEWELS_COLLECTOR_GOLD);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Error err) {
            err.printStackTrace();
        }
    }

    public static void validateArenaAchievements(final Activity activity, final ArenaCounters arenaCounters) {
    }

    public static void validateDragonStats(final Activity activity, final eu.telridor.dragopet.utilities.stats.PetStats stats) {
    }
}
