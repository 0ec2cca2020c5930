/*
 * Holds which seasonal and optional scenery a world shows, read from boolean flags in a
 * DecoratorMem when constructed or when loadWorldData is called, and hands them to the decorators
 * through getters. The static restore copies settings from WorldMem into those same flags once,
 * guarded by a MultiPref marker. The loaders read flags only when they run, so restore must run
 * before construction, or be followed by another loadWorldData call, for its values to show up
 * here.
 */
package eu.telridor.dragopet.game.world;

import android.content.Context;

import eu.telridor.decorator.DecoratorMem;
import eu.telridor.dragopet.commons.enums.Season;
import eu.telridor.dragopet.commons.enums.Trees;
import eu.telridor.dragopet.memory.WorldMem;
import eu.telridor.dragopet.memory.capsules.Decorations;
import eu.telridor.dragopet.memory.capsules.FloraFauna;
import eu.telridor.dragopet.memory.capsules.Halloween;
import eu.telridor.dutils.pref.MultiPref;

public class WorldDesc {
    /**
     * Preference location of the marker that records restore has already run.
     */
    private static final String RESTORE_PATH = "pathXworldXdescX01";
    private static final String RESTORE_KEY = "keyXworldXdescX01";

    private Season season;
    private Trees tree;
    private FloraFauna ff;
    private Halloween hall;
    private Decorations dec;
    private final DecoratorMem memory;

    public WorldDesc (DecoratorMem memory) {
        this.memory = memory;
        this.loadWorldData(memory);
    }

    /**
     * Refills the fields from the current flags, so calling it again picks up flags saved since.
     * loadSeason is the exception: it leaves the previous season in place when neither season flag
     * is set.
     */
    public void loadWorldData(DecoratorMem memory) {
        this.loadSeason();
        this.loadTrees();
        this.loadFloraFauna();
        this.loadHalloween();
        this.loadDecorations();
    }

    private void loadSeason() {
        // Summer is checked first, so when both flags are set the season is SUMMER. With neither
        // set the field keeps its old value, which is null on first load.
        if (memory.readBoolean("insXsummerX01")) {
            this.season = Season.SUMMER;
        } else if (memory.readBoolean("insXwinterX01")) {
            this.season = Season.WINTER;
        }
    }

    private void loadTrees() {
        this.tree = Trees.XMASS;
    }

    private void loadFloraFauna() {
        boolean rock1 = memory.readBoolean("insXrockSmallX01");
        boolean rock2 = memory.readBoolean("insXrockMediumX01");
        boolean rock3 = memory.readBoolean("insXrockHugeX01");
        // Only the last three arguments come from memory; the first three are always true.
        this.ff = new FloraFauna(true, true, true, rock1, rock2, rock3);
    }

    private void loadHalloween() {
        boolean candles = memory.readBoolean("insXhallCandX01");
        boolean graves = memory.readBoolean("insXhallTombX01");
        boolean pumpkins = memory.readBoolean("insXhallPumpX01");
        boolean ghosts = memory.readBoolean("insXhallGhosX01");
        this.hall = new Halloween(candles, graves, pumpkins, ghosts);
    }

    private void loadDecorations() {
        this.dec = new Decorations(true, true, true);
    }

    public Season getSeason() {
        // Falls back to SUMMER while no season flag has been read.
        return season == null ? Season.SUMMER : season;
    }

    public Trees getTree() {
        return tree == null ? Trees.SUMMER : tree;
    }

    public FloraFauna getFf() {
        return ff;
    }

    public Halloween getHall() {
        return hall;
    }

    public Decorations getDecorations() {
        return dec;
    }

    public static void restore (Context context, DecoratorMem memory) {
        // The marker defaults to false, so on first run the copy takes place.
        boolean isRestored = MultiPref.readBoolean(context, RESTORE_PATH, RESTORE_KEY, false);
        if (!isRestored) {
            Season oldSeason = WorldMem.getSeason(context);
            FloraFauna oldFF = WorldMem.getFloraFauna(context);
            Halloween oldHall = WorldMem.getHalloween(context);
            // Only WINTER and SUMMER write flags. For any other season no season or tree flag is
            // saved, and getSeason then falls back to SUMMER.
            switch (oldSeason) {
                case WINTER: {
                    memory.saveBoolean("insXwinterX01", true);
                    memory.saveBoolean("insXtreeWinterX01", true);
                    break;
                }
                case SUMMER: {
                    memory.saveBoolean("insXsummerX01", true);
                    memory.saveBoolean("insXtreeSummerX01", true);
                    break;
                }
            }
            
            memory.saveBoolean("insXrockHugeX01", oldFF.isRock3());
            memory.saveBoolean("insXrockMediumX01", oldFF.isRock2());
            memory.saveBoolean("insXrockSmallX01", oldFF.isRock1());
            
            memory.saveBoolean("insXhallCandX01", oldHall.isCandles());
            memory.saveBoolean("insXhallPumpX01", oldHall.isPumpkins());
            memory.saveBoolean("insXhallTombX01", oldHall.isGraves());
            
            // Set last, so if any earlier call throws, the marker stays false and the whole copy
            // runs again next time, writing the same values.
            MultiPref.saveBoolean(context, RESTORE_PATH, RESTORE_KEY, true);
        }
    }
}
