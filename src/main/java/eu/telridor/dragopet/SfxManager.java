/*
 * Holds only public static final String constants giving relative asset paths for music tracks and
 * sound effects, grouped by folder: music under music/, effects under sounds/ with one subfolder
 * per game mode, age stage or theme. The class has no methods or instance state, so callers read
 * the constants directly, and changing a value only changes which file is requested, so the asset
 * must exist at the new path. These are compile-time constants, so Java inlines them into classes
 * that use them, and an edit here takes effect there only after those classes are recompiled.
 */
package eu.telridor.dragopet;

/**
 * Resources Files
 *
 */
public class SfxManager {
    // Games music  
    public static final String MUSIC_1_PATH = "music/music_1.mp3";
    /**
     * The numbered tracks follow the pattern music/music_N.mp3, but each is its own constant and
     * no code here builds the path from a number.
     */
    public static final String MUSIC_2_PATH = "music/music_2.mp3";
    public static final String MUSIC_3_PATH = "music/music_3.mp3";
    public static final String MUSIC_MENU_PATH = "music/main_menu.mp3";
    /**
     * Although named as a sound, this path lives in the music folder with the music_ prefix,
     * unlike the end-of-game and end-of-round effects kept under sounds/defender/.
     */
    public static final String GAME_OVER_SOUND_PATH = "music/music_game_over.mp3";
    public static final String MUSIC_ARENA_JEWELS_PATH = "music/arena_jewels.mp3";
    public static final String MUSIC_ARENA_BATTLE_PATH = "music/arena_battle.mp3";
    public static final String MUSIC_ARENA_MENU_PATH = "music/arena_menu.mp3";
    public static final String MUSIC_DEFENDER_PATH = "music/drago_defender.mp3";
    public static final String MUSIC_FLAPPY_PATH = "music/flappy_music.mp3";

// Buttons sounds.
    public static final String BUTTON_FEEDBACK = "sounds/button_feedback.ogg";

    //Mole.
    public static final String DM_SOUND_ANGEL_PATH = "sounds/dragomole/dm_angel.mp3";
    /**
     * Every path in this class ends in .mp3 except the button feedback path above, which is the
     * only .ogg file.
     */
    public static final String DM_SOUND_FAKE_PATH = "sounds/dragomole/dm_fake.mp3";
    public static final String DM_SOUND_MISS_PATH = "sounds/dragomole/dm_miss.mp3";
    public static final String DM_SOUND_SPLASH_PATH = "sounds/dragomole/dm_splash.mp3";

    // Defender
    public static final String DEF_ATTACK_BOSS = "sounds/defender/sound_attack_boss.mp3";
    /**
     * Defender constants drop the _PATH suffix used by most other groups but hold the same kind of
     * relative path.
     */
    public static final String DEF_ATTACK_ENEMY = "sounds/defender/sound_attack_enemy.mp3";
    public static final String DEF_BEST_SCORE = "sounds/defender/sound_best_score.mp3";
    public static final String DEF_BULLET = "sounds/defender/sound_bullet.mp3";
    /**
     * DEF_DIE_BOSS and DEF_DIE_ENEMY hold the same path, sound_blob_death.mp3, so both events play
     * one file and replacing that file changes both.
     */
    public static final String DEF_DIE_BOSS = "sounds/defender/sound_blob_death.mp3";
    public static final String DEF_DIE_ENEMY = "sounds/defender/sound_blob_death.mp3";
    public static final String DEF_END_GAME = "sounds/defender/sound_end_game.mp3";
    public static final String DEF_END_ROUND = "sounds/defender/sound_end_round.mp3";
    public static final String DEF_FLAME = "sounds/defender/sound_flame.mp3";
    public static final String DEF_REPAIR = "sounds/defender/sound_repair.mp3";
    public static final String DEF_SHIELD = "sounds/defender/sound_shield.mp3";

    /**
     * Some common constants end in _PATH and some do not, such as COMMON_SOUND_BOOK,
     * COMMON_SOUND_FLY and COMMON_SOUND_WALK, so the suffix tells nothing about the value and
     * searches should use the full name.
     */
    public static final String COMMON_SOUND_BALL_PATH = "sounds/common/sound_ball.mp3"; //sound_ball
    public static final String COMMON_SOUND_BOOK = "sounds/common/sound_book.mp3";
    public static final String COMMON_SOUND_CAMERA_PATH = "sounds/common/sound_camera_snapshot.mp3";
    public static final String COMMON_SOUND_WHISTLE_PATH = "sounds/common/sound_whistle.mp3";
    public static final String COMMON_SOUND_WHOOSH_PATH = "sounds/common/sound_whoosh.mp3";
    public static final String COMMON_SOUND_WINTER_PATH = "sounds/common/sound_winter.mp3";
    /**
     * The feeding constant points to sound_eating.mp3, so the constant name and the file name
     * differ; search by value when tracing which file plays.
     */
    public static final String COMMON_SOUND_FEEDING_PATH = "sounds/common/sound_eating.mp3";
    public static final String COMMON_SOUND_FLY = "sounds/common/sound_fly.mp3";
    public static final String COMMON_SOUND_SNORING_PATH = "sounds/common/sound_snoring.mp3";
    public static final String COMMON_SOUND_WALK = "sounds/common/sound_walk.mp3";
    /**
     * Unlike its neighbours, double_whoosh.mp3 has no sound_ prefix.
     */
    public static final String COMMON_SOUND_DOUBLE_WHOOSH_PATH = "sounds/common/double_whoosh.mp3";
    public static final String COMMON_SOUND_PURR_PATH = "sounds/common/sound_purr.mp3";
    public static final String COMMON_SOUND_FART_PATH = "sounds/common/sound_fart.mp3";
    public static final String COMMON_SOUND_OWL_PATH = "sounds/common/sound_owl.mp3";

    /**
     * The baby, teen and adult sets share the same eight file names in separate folders, so one
     * action's sound can be changed per age stage by replacing one file; each HAPPINESS constant
     * maps to sound_playing.mp3.
     */
    public static final String BABY_SOUND_DISCIPLINE_PATH = "sounds/baby/sound_discipline.mp3";
    public static final String BABY_SOUND_HAPPINESS_PATH = "sounds/baby/sound_playing.mp3";
    public static final String BABY_SOUND_REFUSING_PATH = "sounds/baby/sound_refusing.mp3";
    public static final String BABY_SOUND_SMILE1_PATH = "sounds/baby/sound_smile1.mp3";
    public static final String BABY_SOUND_SMILE2_PATH = "sounds/baby/sound_smile2.mp3";
    public static final String BABY_SOUND_SNEEZING_PATH = "sounds/baby/sound_sneezing.mp3";
    public static final String BABY_SOUND_VACCINATING_PATH = "sounds/baby/sound_vaccinating.mp3";
    public static final String BABY_SOUND_YAWNING_PATH = "sounds/baby/sound_yawning.mp3";

    
    // Teen old.
    public static final String TEEN_SOUND_DISCIPLINE_PATH = "sounds/teen/sound_discipline.mp3";
    /**
     * Each teen constant matches a baby constant with only the folder changed from baby to teen.
     */
    public static final String TEEN_SOUND_HAPPINESS_PATH = "sounds/teen/sound_playing.mp3";
    public static final String TEEN_SOUND_REFUSING_PATH = "sounds/teen/sound_refusing.mp3";
    public static final String TEEN_SOUND_SMILE1_PATH = "sounds/teen/sound_smile1.mp3";
    public static final String TEEN_SOUND_SMILE2_PATH = "sounds/teen/sound_smile2.mp3";
    public static final String TEEN_SOUND_SNEEZING_PATH = "sounds/teen/sound_sneezing.mp3";
    public static final String TEEN_SOUND_VACCINATING_PATH = "sounds/teen/sound_vaccinating.mp3";
    public static final String TEEN_SOUND_YAWNING_PATH = "sounds/teen/sound_yawning.mp3";

    // Adult old.
    public static final String ADULT_SOUND_DISCIPLINE_PATH = "sounds/adult/sound_discipline.mp3";
    public static final String ADULT_SOUND_HAPPINESS_PATH = "sounds/adult/sound_playing.mp3";
    public static final String ADULT_SOUND_REFUSING_PATH = "sounds/adult/sound_refusing.mp3";
    public static final String ADULT_SOUND_SMILE1_PATH = "sounds/adult/sound_smile1.mp3";
    public static final String ADULT_SOUND_SMILE2_PATH = "sounds/adult/sound_smile2.mp3";
    public static final String ADULT_SOUND_SNEEZING_PATH = "sounds/adult/sound_sneezing.mp3";
    public static final String ADULT_SOUND_VACCINATING_PATH = "sounds/adult/sound_vaccinating.mp3";
    public static final String ADULT_SOUND_YAWNING_PATH = "sounds/adult/sound_yawning.mp3";
    /**
     * The adult set has two entries with no baby or teen counterpart, babling and growling, so
     * code that picks a path by age stage cannot find these for the younger stages.
     */
    public static final String ADULT_SOUND_BABLING_PATH = "sounds/adult/sound_babling.mp3";
    public static final String ADULT_SOUND_GROWLING_PATH = "sounds/adult/sound_growling.mp3";

    // Dragosnake.
    public static final String DS_SOUND_BLOB_BOSS_DIE_PATH = "sounds/dragosnake/dragosnake_blob_boss_die.mp3";
    /**
     * Dragosnake file names repeat the mode name as a dragosnake_ prefix, unlike the defender set,
     * which uses sound_.
     */
    public static final String DS_SOUND_BLOB_DIE_PATH = "sounds/dragosnake/dragosnake_blob_die.mp3";
    public static final String DS_SOUND_BREATH_PATH = "sounds/dragosnake/dragosnake_breath.mp3";
    public static final String DS_SOUND_EAT_PATH = "sounds/dragosnake/dragosnake_eat.mp3";
    public static final String DS_SOUND_FIREBALL_PATH = "sounds/dragosnake/dragosnake_fireball.mp3";
    public static final String DS_SOUND_FIRESHIELD_PATH = "sounds/dragosnake/dragosnake_fireshield.mp3";

    // Flappy.
    public static final String FLAPPY_SCORE_SOUND = "sounds/flappy/score.mp3";
    /**
     * Flappy paths are bare names such as tap.mp3, with neither prefix, inside sounds/flappy/.
     */
    public static final String FLAPPY_TAP_SOUND = "sounds/flappy/tap.mp3";
    public static final String FLAPPY_CRASH_SOUND = "sounds/flappy/crash.mp3";

    /**
     * The egg and misc constants all sit under sounds/others/, and several names differ from their
     * files: EGG_SOUND_FAN loads sound_cooler.mp3 and SOUND_HYGIENE_PATH loads sound_shower.mp3.
     */
    public static final String EGG_SOUND_FAN = "sounds/others/sound_cooler.mp3";
    public static final String EGG_SOUND_HATCHING = "sounds/others/sound_hatching.mp3";
    public static final String EGG_SOUND_OVEN = "sounds/others/sound_oven.mp3";
    public static final String SOUND_CLEANING_PATH = "sounds/others/sound_cleaning.mp3";
    public static final String SOUND_HYGIENE_PATH = "sounds/others/sound_shower.mp3";
    public static final String SOUND_NIGHT_PATH = "sounds/others/sound_night.mp3";
    public static final String SOUND_WHIP_PATH = "sounds/others/sound_whip.mp3";
}
