package eu.telridor.defender.base;

import eu.telridor.defender.components.AudioManager;
import eu.telridor.defender.components.BitmapManager;
import eu.telridor.defender.components.EnemyGenerator;
import eu.telridor.defender.enums.Enemies;
import eu.telridor.defender.enums.Formations;
import eu.telridor.defender.items.Enemy;

import java.util.ArrayList;

/**
 * Responsible for generating enemies with various formations and stages of the game.
 */
public abstract class EnemyGeneratorBase implements EnemyGenerator {
    /**
     * Provides the bitmaps of the game items.
     */
    protected final BitmapManager bitmapManager;
    /**
     * Defines the boundary of movement.
     */
    protected static final float MOVE_LIMIT_FACTOR = 0.15f;
    /**
     * The width of the screen.
     */
    protected int screenWidth;
    /**
     * The height of the screen.
     */
    protected int screenHeight;
    /**
     * Required to access audio items.
     */
    protected final AudioManager audioManager;
    /**
     * The scale of the items in the frame.
     */
    protected float scale = 1.0f;

    public EnemyGeneratorBase(BitmapManager bitmapManager, AudioManager audioManager,
                              float scale, int screenWidth, int screenHeight) {
        this.bitmapManager = bitmapManager;
        this.audioManager = audioManager;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.scale = scale;
    }

    /**
     * Generates enemies according to the wave and level of the game.
     *
     * @param wave  the current wave.
     * @param level the current level.
     * @return the generated enemies.
     */
    @Override
    public ArrayList<Enemy> generate(int wave, int level) {
        ArrayList<Enemy> enemies = new ArrayList<Enemy>();
        int number = countNumber(wave, level);
        // Back-and-forth range is 15% of screen width; 1080 px gives 162.
        int limit = Math.round(MOVE_LIMIT_FACTOR * screenWidth);
        // One seventh of screen height; 1920 px gives about 274.3.
        float restrictedHeight = ((float) (1.0 / 7.0) * screenHeight);
        Enemies type = produceType(wave);
        Formations formation = produceFormation(type);

        // Every formation other than HORIZONTAL_LINE is generated as RANDOM.
        switch (formation) {
            case HORIZONTAL_LINE: {
                enemies.addAll(generateAsHorizontalLineFormation(number, limit, restrictedHeight, level, type));
                break;
            }
            case RANDOM:
            default: {
                enemies.addAll(generateAsRandomFormation(number, limit, restrictedHeight, level, type));
            }
        }

        return enemies;
    }

    protected ArrayList<Enemy> generateAsRandomFormation(int number, int limit, float restrictedHeight, int level,
                                                         Enemies type) {
        ArrayList<Enemy> enemies = new ArrayList<Enemy>();

        float sx, sy;
        for (int nr = 0; nr < number; nr++) {
            sx = screenWidth;
            // Each enemy gets its own y in [h/7, h/7 + h - 2.65h/7); for h = 1920 that is about
            // 274 to 1467. All start at the right screen edge.
            sy = restrictedHeight + (int) (Math.random() * (screenHeight - 2.65f * restrictedHeight));
            enemies.add(generate(type, level, sx, sy, limit));
        }

        return enemies;
    }

    protected ArrayList<Enemy> generateAsHorizontalLineFormation(int number, int limit, float restrictedHeight, int level,
                                                                 Enemies type) {
        ArrayList<Enemy> enemies = new ArrayList<Enemy>();

        float sx, sy;
        // One y is shared by the whole line. Enemies are spaced 1.35 scaled widths apart, starting
        // at the right edge; width 80 gives a 108 px step.
        sy = restrictedHeight + (int) (Math.random() * (screenHeight - 2.65f * restrictedHeight));
        for (int nr = 0; nr < number; nr++) {
            sx = screenWidth + nr * (getEnemySize(type) * 1.35f);
            enemies.add(generate(type, level, sx, sy, limit));
        }

        return enemies;
    }

    /**
     * Creates a specific enemy according to the parameters.
     *
     * @param type   the type of the enemy.
     * @param level  the level of the enemy.
     * @param sx     the starting x.
     * @param sy     the starting y.
     * @param limitX indicates the limit for going back and forth.
     * @return an enemy item.
     */
    protected abstract Enemy generate(Enemies type, int level, float sx, float sy, int limitX);


    /**
     * Counts how many enemies will be generated according to the wave and level.
     *
     * @param wave  the current wave.
     * @param level the current level.
     * @return the number of enemies.
     */
    protected int countNumber(int wave, int level) {
        // Waves divisible by 3, including wave 0, get 1.5 times as many enemies.
        float waveFactor = (wave % 3 == 0) ? 1.5f : 1.0f;
        // Level 0 gives 1 and level 10 gives about 5.82, so wave 3 at level 10 yields round(8.72)
        // = 9.
        float levelFactor = 1 + 16 * (float) Math.log10(level * 0.1f + 1);
        int number = Math.round(waveFactor * levelFactor);
        // At least one enemy is always returned, also when the log yields NaN or -Infinity for
        // levels of -10 or below.
        return Math.max(1, number);
    }

    protected Formations produceFormation(Enemies type) {
        Formations formation;

        // r is 0 to 5, and only 1 selects a horizontal line, a one-in-six chance.
        int r = (int) (Math.random() * 6);

        switch (r) {
            case 1: {
                formation = Formations.HORIZONTAL_LINE;
                break;
            }
            case 0:
            case 2:
            case 3:
            case 4:
            case 5:
            default: {
                formation = Formations.RANDOM;
            }
        }

        return formation;
    }

    /**
     * Produce the type of the enemies according to the current wave.
     *
     * @param wave the current wave.
     * @return type of enemies that will be generated.
     */
    protected Enemies produceType(int wave) {
        Enemies type;

        // Wave 7 is always a boss. Other waves draw 0 to 4: three in five REGULAR, one in five
        // SLOW, one in five FAST.
        if (wave == 7) {
            type = Enemies.BOSS;
        } else {
            int r = (int) (Math.random() * 5);

            switch (r) {
                case 2:
                case 0:
                case 4:
                default: {
                    type = Enemies.REGULAR;
                    break;
                }
                case 1: {
                    type = Enemies.SLOW;
                    break;
                }
                case 3: {
                    type = Enemies.FAST;
                }
            }
        }

        return type;
    }

    /**
     * Scaled width of the first bitmap of the matching set; only bosses use the boss bitmap. The
     * bitmap arrays must not be empty.
     */
    protected float getEnemySize(Enemies type) {
        float w;
        switch (type) {
            case BOSS: {
                w = bitmapManager.getEnemyBoss()[0].getWidth() * scale;
                break;
            }
            case FAST:
            case SLOW:
            case REGULAR:
            default: {
                w = bitmapManager.getEnemyRegular()[0].getWidth() * scale;
            }
        }
        return w;
    }
}
