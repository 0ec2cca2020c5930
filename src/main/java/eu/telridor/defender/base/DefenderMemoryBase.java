package eu.telridor.defender.base;

import android.content.Context;
import android.content.SharedPreferences;

import eu.telridor.PetUtils;
import eu.telridor.decorator.SkillShop;
import eu.telridor.defender.enums.DefenderSkills;
import eu.telridor.defender.memory.DefenderMemory;

/**
 * Keeps and persist information for the current game.
 */
public class DefenderMemoryBase implements DefenderMemory, SkillShop {
    /**
     * Reference to access the application context.
     */
    protected final Context context;
    /**
     * Name of the file where memory is stored.
     */
    protected String memoryPath;
    /**
     * The version used as a prefix of the skill keys.
     */
    protected String skillVersion;
    /**
     * Provides access to saved data.
     */
    protected SharedPreferences preferences;
    /**
     * Its used to update values in preferences.
     */
    protected SharedPreferences.Editor editor;

    /**
     * Key for storing the best score.
     */
    private static final String KEY_BEST_SCORE = "defenderXbest_score";
    /**
     * Key for storing the last played round.
     */
    private static final String KEY_LAST_ROUND = "defenderXlast_round";
    /**
     * Key for storing the number of created bullets.
     */
    private static final String KEY_CREATED_BULLETS = "defenderXcreated_bullets";
    /**
     * Key for storing the number of destroyed bosses.
     */
    private static final String KEY_DESTROYED_BOSSES = "defenderXdestroyed_bosses";
    /**
     * Key for storing the number of destroyed enemies.
     */
    private static final String KEY_DESTROYED_ENEMIES = "defenderXdestroyed_enemies";
    /**
     * Key for storing the highest reached level.
     */
    private static final String KEY_HIGHEST_LEVEL = "defenderXhighest_level";

    /**
     * Preferences and editor are opened here, so reads and writes work straight after
     * construction.
     */
    public DefenderMemoryBase(Context context, String memoryPath, String skillVersion) {
        this.context = context;
        this.memoryPath = memoryPath;
        this.skillVersion = skillVersion;
        validateMem();
    }

    /**
     * Called at the start of every accessor, so preferences and editor are never null when used.
     * One editor is reused for all writes.
     */
    private void validateMem() {
        if (null == preferences) {
            // Multi-process mode is requested only when PetUtils reports version 11 or higher;
            // otherwise the file is private to the app.
            preferences = context.getSharedPreferences(memoryPath,
                    PetUtils.getAndroidVersion() >= 11 ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
        }
        if (null == editor) {
            editor = preferences.edit();
        }
    }

    @Override
    public int getBestScore() {
        validateMem();
        return preferences.getInt(KEY_BEST_SCORE, 0);
    }

    @Override
    public int getLastRound() {
        validateMem();
        return preferences.getInt(KEY_LAST_ROUND, 0);
    }

    @Override
    public void updateBestScore(int score) {
        validateMem();
        // Stores the value as given and commit() writes synchronously; checking that the score is
        // really better is the caller's job.
        editor.putInt(KEY_BEST_SCORE, score).commit();
    }

    @Override
    public void updateLastRound(int round) {
        validateMem();
        editor.putInt(KEY_LAST_ROUND, round).commit();
    }

    /**
     * Uses the key exactly as passed, without the skillVersion prefix, so only a full prefixed key
     * changes what getLevel(DefenderSkills) returns.
     */
    @Override
    public void upgrade(String skill) {
        validateMem();
        // A skill never stored starts at 0, so its first upgrade stores 1.
        int level = preferences.getInt(skill, 0);
        int newLevel = level + 1;
        editor.putInt(skill, newLevel).commit();
    }

    @Override
    public void setLevel(String skill, int level) {
        validateMem();
        editor.putInt(skill, level).commit();
    }

    @Override
    public int getLevel(String skill) {
        validateMem();
        return preferences.getInt(skill, 0);
    }

    @Override
    public int getLevel(DefenderSkills skill) {
        validateMem();
        // Key is skillVersion followed by the enum's string form; a null version becomes "null".
        // With the default toString, "v2" and PLAYER_HEALTH give "v2PLAYER_HEALTH".
        String sn = new StringBuilder(String.valueOf(skillVersion)).append(skill).toString();
        return preferences.getInt(sn, 0);
    }

    @Override
    public int getDestroyedEnemies() {
        validateMem();
        return preferences.getInt(KEY_DESTROYED_ENEMIES, 0);
    }

    @Override
    public int getDestroyedBosses() {
        validateMem();
        return preferences.getInt(KEY_DESTROYED_BOSSES, 0);
    }

    @Override
    public int getCreatedBullets() {
        validateMem();
        return preferences.getInt(KEY_CREATED_BULLETS, 0);
    }

    @Override
    public int getHighestLevel() {
        validateMem();
        return preferences.getInt(KEY_HIGHEST_LEVEL, 0);
    }

    @Override
    public void updateDestroyedEnemies(int enemies) {
        validateMem();
        editor.putInt(KEY_DESTROYED_ENEMIES, enemies).commit();
    }

    @Override
    public void updateDestroyedBosses(int bosses) {
        validateMem();
        editor.putInt(KEY_DESTROYED_BOSSES, bosses).commit();
    }

    @Override
    public void updateCreatedBullets(int bullets) {
        validateMem();
        editor.putInt(KEY_CREATED_BULLETS, bullets).commit();
    }

    @Override
    public void updateHighestLevel(int level) {
        validateMem();
        editor.putInt(KEY_HIGHEST_LEVEL, level).commit();
    }

}
