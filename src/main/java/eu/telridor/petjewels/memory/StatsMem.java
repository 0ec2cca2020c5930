/*
 * Keeps lifetime play statistics in one SharedPreferences file, with one int key per counter.
 * updateStats reads the stored totals, merges one session's Stats into them and writes the result
 * back in a single commit. validateMem creates the preferences object and one editor on first use
 * and keeps them for the life of the instance; the editor is reused for every save. Drop-downs,
 * cages and fields have no keys here, so getStats always returns them as zero.
 */
package eu.telridor.petjewels.memory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import eu.telridor.PetUtils;
import eu.telridor.petjewels.memory.stats.Stats;

public class StatsMem {

    /**
     * Kept so validateMem can open the preferences file.
     */
    private final Context context;

    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;

    private static final String PATH = "dpXpjmXpath";
    private static final String KEY_SCORE = "dpXpjmXsc";
    private static final String KEY_LEVEL = "dpXpjmXlvl";
    private static final String KEY_COLLECTED_GEMS0 = "dpXpjmXcg0";
    private static final String KEY_COLLECTED_GEMS1 = "dpXpjmXcg1";
    private static final String KEY_COLLECTED_GEMS2 = "dpXpjmXcg2";
    private static final String KEY_COLLECTED_GEMS3 = "dpXpjmXcg3";
    private static final String KEY_COLLECTED_GEMS4 = "dpXpjmXcg4";
    private static final String KEY_COLLECTED_GEMS5 = "dpXpjmXcg5";
    private static final String KEY_COLLECTED_GEMS6 = "dpXpjmXcg6";
    private static final String KEY_SWAPS = "dpXpjmXswps";
    private static final String KEY_MOVES = "dpXpjmXmvs";
    private static final String KEY_TIME = "dpXpjmXtime";
    private static final String KEY_DESTROYERS = "dpXpjmXdstry";
    private static final String KEY_HORIZONTALS = "dpXpjmXhrnt";
    private static final String KEY_VERTICALS = "dpXpjmXvrtc";
    private static final String KEY_AREAS = "dpXpjmXars";

    public StatsMem(Context context) {
        this.context = context;
        validateMem();
    }

    public void updateStats(Stats nStats) {
        // A null argument leaves the stored totals untouched.
        if (nStats != null) {
            Stats rStats = new Stats(); // r stands for result.
            Stats hStats = getStats(); // h stands for history.

            // first - update score and level if nStats is higher.
            rStats.setScore(nStats.getScore() > hStats.getScore() ? nStats.getScore() : hStats.getScore());
            // Ties keep the stored value. Stored score 500 and session score 300 give 500; stored
            // level 4 and session level 6 give 6.
            rStats.setLevel(nStats.getLevel() > hStats.getLevel() ? nStats.getLevel() : hStats.getLevel());

            // second - sum nStats and hStats
            rStats.setGem0(nStats.getGem0() + hStats.getGem0());
            // Each gem counter is summed: a stored count of 10 plus 4 from this session saves 14.
            rStats.setGem1(nStats.getGem1() + hStats.getGem1());
            rStats.setGem2(nStats.getGem2() + hStats.getGem2());
            rStats.setGem3(nStats.getGem3() + hStats.getGem3());
            rStats.setGem4(nStats.getGem4() + hStats.getGem4());
            rStats.setGem5(nStats.getGem5() + hStats.getGem5());
            rStats.setGem6(nStats.getGem6() + hStats.getGem6());

            // Time, swaps, moves and the special-jewel counts are summed the same way; drop-downs,
            // cages and fields are not carried into rStats.
            rStats.setTime(nStats.getTime() + hStats.getTime());
            rStats.setSwaps(nStats.getSwaps() + hStats.getSwaps());
            rStats.setMoves(nStats.getMoves() + hStats.getMoves());
            rStats.setDestroyers(nStats.getDestroyers() + hStats.getDestroyers());
            rStats.setHorizontals(nStats.getHorizontals() + hStats.getHorizontals());
            rStats.setVerticals(nStats.getVerticals() + hStats.getVerticals());
            rStats.setAreas(nStats.getAreas() + hStats.getAreas());

            // Every stored key is overwritten with rStats, so calling again with the same session
            // Stats adds its counters a second time.
            saveStats(rStats);
        }
    }

    private void saveStats(Stats stats) {
        validateMem();

        editor.putInt(KEY_SCORE, stats.getScore());
        editor.putInt(KEY_LEVEL, stats.getLevel());
        editor.putInt(KEY_COLLECTED_GEMS0, stats.getGem0());
        editor.putInt(KEY_COLLECTED_GEMS1, stats.getGem1());
        editor.putInt(KEY_COLLECTED_GEMS2, stats.getGem2());
        editor.putInt(KEY_COLLECTED_GEMS3, stats.getGem3());
        editor.putInt(KEY_COLLECTED_GEMS4, stats.getGem4());
        editor.putInt(KEY_COLLECTED_GEMS5, stats.getGem5());
        editor.putInt(KEY_COLLECTED_GEMS6, stats.getGem6());
        editor.putInt(KEY_TIME, stats.getTime());
        editor.putInt(KEY_SWAPS, stats.getSwaps());
        editor.putInt(KEY_MOVES, stats.getMoves());
        editor.putInt(KEY_DESTROYERS, stats.getDestroyers());
        editor.putInt(KEY_HORIZONTALS, stats.getHorizontals());
        editor.putInt(KEY_VERTICALS, stats.getVerticals());
        editor.putInt(KEY_AREAS, stats.getAreas());

        // All sixteen keys go out in one commit, which blocks until the write finishes.
        editor.commit();
    }

    public Stats getStats() {
        validateMem();

        Stats stats = new Stats();
        // A missing key reads as 0, so a fresh file yields an all-zero Stats.
        stats.setScore(preferences.getInt(KEY_SCORE, 0));
        stats.setLevel(preferences.getInt(KEY_LEVEL, 0));
        stats.setGem0(preferences.getInt(KEY_COLLECTED_GEMS0, 0));
        stats.setGem1(preferences.getInt(KEY_COLLECTED_GEMS1, 0));
        stats.setGem2(preferences.getInt(KEY_COLLECTED_GEMS2, 0));
        stats.setGem3(preferences.getInt(KEY_COLLECTED_GEMS3, 0));
        stats.setGem4(preferences.getInt(KEY_COLLECTED_GEMS4, 0));
        stats.setGem5(preferences.getInt(KEY_COLLECTED_GEMS5, 0));
        stats.setGem6(preferences.getInt(KEY_COLLECTED_GEMS6, 0));
        stats.setTime(preferences.getInt(KEY_TIME, 0));
        stats.setSwaps(preferences.getInt(KEY_SWAPS, 0));
        stats.setMoves(preferences.getInt(KEY_MOVES, 0));
        stats.setDestroyers(preferences.getInt(KEY_DESTROYERS, 0));
        stats.setHorizontals(preferences.getInt(KEY_HORIZONTALS, 0));
        stats.setVerticals(preferences.getInt(KEY_VERTICALS, 0));
        stats.setAreas(preferences.getInt(KEY_AREAS, 0));

        return stats;
    }

    @SuppressLint("InlinedApi")
    private void validateMem() {
        if(preferences == null) {
            // MODE_MULTI_PROCESS is used when PetUtils.getAndroidVersion() returns 11 or more,
            // otherwise MODE_PRIVATE; the lint suppression covers naming that constant on older
            // builds.
            preferences = context.getSharedPreferences(PATH,
                    PetUtils.getAndroidVersion() >= 11 ?
                            Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
        }
        // The editor comes from preferences, so it can only be taken after preferences is set.
        if(editor == null) {
            editor = preferences.edit();
        }
    }
}
