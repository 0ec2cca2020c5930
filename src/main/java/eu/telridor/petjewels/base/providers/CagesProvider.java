/*
 * Builds a grid of booleans marking which board cells hold cages. provide allocates an all-false
 * grid sized from the board dimensions and passes it, with the tile grid, to one marking helper
 * chosen by the CagesConfig value. Each helper walks the tiles and sets the cells whose tile
 * passes a Jewels or JewelsUtils test, in some cases only on the central column or row. The
 * PREDEFINED case instead returns a fixed 9 by 9 layout looked up by mission number, built from
 * hard-coded 0/1 grids passed through JewelMath rotation and intToBool. No state is kept between
 * calls.
 */
package eu.telridor.petjewels.base.providers;

import eu.telridor.petjewels.base.enums.CagesConfig;
import eu.telridor.petjewels.base.utils.JewelMath;
import eu.telridor.petjewels.base.utils.Jewels;
import eu.telridor.petjewels.base.utils.JewelsUtils;

import java.lang.reflect.Array;

public class CagesProvider {

    /**
     * The helpers only ever set cells to true, so any cell with no matching tile stays uncaged. A
     * null cagesConfig throws NullPointerException at the switch.
     */
    public static boolean[][] provide(int missionNr, int[][] tiles, int boardWidth, int boardHeigth, CagesConfig cagesConfig) {
        int[] dimensions = {boardWidth, boardHeigth};
        // This yields boolean[boardWidth][boardHeigth]. The helpers index it as cages[y][x], where
        // y is the position inside an inner tiles array and x counts the outer arrays. So each
        // inner array may hold at most boardWidth elements and tiles at most boardHeigth arrays,
        // or the write throws ArrayIndexOutOfBoundsException.
        boolean[][] cages = (boolean[][]) Array.newInstance(boolean.class, dimensions);

        switch (cagesConfig) {
            case BORDER:
                createBorderCages(cages, tiles);
                break;
            case BOTTOM:
                createBottomCages(cages, tiles);
                break;
            case LEFT_RIGHT:
                createLeftRight(cages, tiles);
                break;
            case TOP:
                createTopCages(cages, tiles);
                break;
            case MIDDLE_LINES:
                createMiddleLines(cages, tiles, boardWidth, boardHeigth);
                break;
            case MIDDLE_VERTICAL_LINE:
                createMiddleVerticalLine(cages, tiles, boardWidth, boardHeigth);
                break;
            case MIDDLE_HORIZONTAL_LINE:
                createMiddleHorizontalLine(cages, tiles, boardWidth, boardHeigth);
                break;
            // PREDEFINED and any unlisted value share this branch. The grid allocated above is
            // replaced, so the result's size comes from the mission layout rather than boardWidth
            // and boardHeigth, and tiles is not read.
            case PREDEFINED:
            default:
                cages = getPredefined(missionNr);
        }

        return cages;
    }

    /**
     * Marks board-part tiles at inner index centerY, with tile tiles[x][y] setting cages[y][x].
     * With boardHeigth 9, centerY is 4, so tiles[x][4] is tested for every x and marks
     * cages[4][x]. With an even height such as 8, integer division gives 4, the higher of the two
     * middle indices 3 and 4.
     */
    private static void createMiddleHorizontalLine(boolean[][] cages, int[][] tiles, int boardWidth, int boardHeigth) {
        int centerY = boardHeigth / 2;
        int x = 0;
        int y = 0;
        for (int[] rows : tiles) {
            for (int elem : rows) {
                if (Jewels.isBoardPart(elem) && y == centerY) {
                    cages[y][x] = true;
                }
                y++;
            }
            // y restarts for each outer array while x advances, so inner arrays of different
            // lengths are each walked from their start.
            y = 0;
            x++;
        }
    }

    /**
     * Same walk as the horizontal line, but keyed on the outer count. With boardWidth 9, centerX
     * is 4, so only the fifth outer array is tested, and its board-part tiles tiles[4][y] mark
     * cages[y][4].
     */
    private static void createMiddleVerticalLine(boolean[][] cages, int[][] tiles, int boardWidth, int boardHeigth) {
        int centerX = boardWidth / 2;
        int x = 0;
        int y = 0;
        for (int[] rows : tiles) {
            for (int elem : rows) {
                if (Jewels.isBoardPart(elem)) {
                    if (x == centerX) {
                        cages[y][x] = true;
                    }
                }
                y++;
            }
            y = 0;
            x++;
        }
    }

    /**
     * A board-part tile is marked if it lies on centerX or on centerY, giving a cross. On a full 9
     * by 9 board that is up to 17 cells, because tiles[4][4] passes both tests but is set once.
     */
    private static void createMiddleLines(boolean[][] cages, int[][] tiles, int boardWidth, int boardHeigth) {
        int centerX = boardWidth / 2;
        int centerY = boardHeigth / 2;
        int x = 0;
        int y = 0;
        for (int[] rows : tiles) {
            for (int elem : rows) {
                if (Jewels.isBoardPart(elem)) {
                    if (x == centerX || y == centerY) {
                        cages[y][x] = true;
                    }
                }
                y++;
            }
            y = 0;
            x++;
        }
    }

    /**
     * Either JewelsUtils test alone is enough to mark the tile, using the same tiles[x][y] to
     * cages[y][x] mapping as the other helpers.
     */
    private static void createLeftRight(boolean[][] cages, int[][] tiles) {
        int x = 0;
        int y = 0;
        for (int[] rows : tiles) {
            for (int elem : rows) {
                if (JewelsUtils.isLeftBoardPart(elem) || JewelsUtils.isRightBoardPart(elem)) {
                    cages[y][x] = true;
                }
                y++;
            }
            y = 0;
            x++;
        }
    }

    private static void createTopCages(boolean[][] cages, int[][] tiles) {
        int x = 0;
        int y = 0;
        for (int[] rows : tiles) {
            for (int elem : rows) {
                if (JewelsUtils.isTopBoardPart(elem)) {
                    cages[y][x] = true;
                }
                y++;
            }
            y = 0;
            x++;
        }
    }

    /**
     * Apart from its predicate, this is the same walk as createTopCages.
     */
    private static void createBottomCages(boolean[][] cages, int[][] tiles) {
        int x = 0;
        int y = 0;
        for (int[] rows : tiles) {
            for (int elem : rows) {
                if (JewelsUtils.isBottomBoardPart(elem)) {
                    cages[y][x] = true;
                }
                y++;
            }
            y = 0;
            x++;
        }
    }

    /**
     * A tile that passes several side tests, such as one both top and left, is simply set true
     * once. The result equals the union of the top, bottom and left-right patterns.
     */
    private static void createBorderCages(boolean[][] cages, int[][] tiles) {
        int x = 0;
        int y = 0;
        for (int[] rows : tiles) {
            for (int elem : rows) {
                if (JewelsUtils.isTopBoardPart(elem) || JewelsUtils.isBottomBoardPart(elem) || JewelsUtils.isLeftBoardPart(elem) || JewelsUtils.isRightBoardPart(elem)) {
                    cages[y][x] = true;
                }
                y++;
            }
            y = 0;
            x++;
        }
    }

    /**
     * Several missions reuse one layout. Missions 26 and 39 share getMission_18_1, 29 and 38 share
     * getMission_17_1, and 35 and 45 share getMission_23_1.
     */
    private static boolean[][] getPredefined(int missionNr) {
        boolean[][] cages;
        switch (missionNr) {
            case 26:
                cages = JewelMath.intToBool(getMission_18_1());
                break;
            case 28:
                cages = JewelMath.intToBool(getMission_16_1());
                break;
            case 29:
                cages = JewelMath.intToBool(getMission_17_1());
                break;
            case 30:
                cages = JewelMath.intToBool(getMission_21_1());
                break;
            case 34:
                cages = JewelMath.intToBool(getMission_24_1());
                break;
            case 35:
                cages = JewelMath.intToBool(getMission_23_1());
                break;
            case 38:
                cages = JewelMath.intToBool(getMission_17_1());
                break;
            case 39:
                cages = JewelMath.intToBool(getMission_18_1());
                break;
            case 40:
                cages = JewelMath.intToBool(getMission_15_1());
                break;
            case 42:
                cages = JewelMath.intToBool(getMission_13_1());
                break;
            case 45:
                cages = JewelMath.intToBool(getMission_23_1());
                break;
            case 50:
                cages = JewelMath.intToBool(getScheme_0_2());
                break;
            case 70:
                cages = JewelMath.intToBool(getMission_70_1());
                break;
            case 75:
                cages = JewelMath.intToBool(getMission_75_1());
                break;
            // Any mission without a case, including zero or negative numbers, gets an all-false 9
            // by 9 grid, so the board has no cages.
            default:
                int[] dimensions = {9, 9};
                cages = (boolean[][]) Array.newInstance(boolean.class, dimensions);
        }
        return cages;
    }

    /**
     * Each layout is written as nine source rows of nine ints, where every new int[9] is an
     * all-zero row, and is passed through JewelMath.rotateCW before conversion. This one has two
     * 1s, at index 4 of rows 2 and 6.
     */
    private static int[][] getMission_13_1() {
        int[][] fields = new int[][]{
            new int[9],
            new int[9],
            {0, 0, 0, 0, 1, 0, 0, 0, 0},
            new int[9],
            new int[9],
            new int[9],
            {0, 0, 0, 0, 1, 0, 0, 0, 0},
            new int[9],
            new int[9],};
        return JewelMath.rotateCW(fields);
    }

    private static int[][] getMission_14_1() {
        int[][] fields = new int[][]{
            new int[9],
            new int[9],
            new int[9],
            new int[9],
            new int[9],
            new int[9],
            {0, 0, 0, 1, 1, 1, 0, 0, 0},
            new int[9],
            new int[9],};
        return JewelMath.rotateCW(fields);
    }

    private static int[][] getMission_15_1() {
        int[][] fields = new int[][]{
            new int[9],
            new int[9],
            {0, 0, 1, 0, 0, 0, 1, 0, 0},
            new int[9],
            new int[9],
            new int[9],
            {0, 0, 1, 0, 0, 0, 1, 0, 0},
            new int[9],
            new int[9],};
        return JewelMath.rotateCW(fields);
    }

    /**
     * Four 1s form a diamond around the centre: index 4 of rows 2 and 6, and indices 2 and 6 of
     * row 4.
     */
    private static int[][] getMission_16_1() {
        int[][] fields = new int[][]{
            new int[9],
            new int[9],
            {0, 0, 0, 0, 1, 0, 0, 0, 0},
            new int[9],
            {0, 0, 1, 0, 0, 0, 1, 0, 0},
            new int[9],
            {0, 0, 0, 0, 1, 0, 0, 0, 0},
            new int[9],
            new int[9],};
        return JewelMath.rotateCW(fields);
    }

    private static int[][] getMission_17_1() {
        int[][] fields = new int[][]{
            new int[9],
            {0, 0, 1, 0, 0, 0, 1, 0, 0},
            new int[9],
            new int[9],
            new int[9],
            new int[9],
            new int[9],
            {0, 0, 1, 0, 0, 0, 1, 0, 0},
            new int[9],};
        return JewelMath.rotateCW(fields);
    }

    /**
     * Eight 1s, at indices 1, 2, 6 and 7 of rows 2 and 6.
     */
    private static int[][] getMission_18_1() {
        int[][] fields = new int[][]{
            new int[9],
            new int[9],
            {0, 1, 1, 0, 0, 0, 1, 1, 0},
            new int[9],
            new int[9],
            new int[9],
            {0, 1, 1, 0, 0, 0, 1, 1, 0},
            new int[9],
            new int[9],};
        return JewelMath.rotateCW(fields);
    }

    private static int[][] getMission_19_1() {
        int[][] fields = new int[][]{
            new int[9],
            new int[9],
            new int[9],
            {0, 1, 0, 0, 0, 0, 0, 1, 0},
            {0, 1, 0, 0, 0, 0, 0, 1, 0},
            {0, 1, 0, 0, 0, 0, 0, 1, 0},
            new int[9],
            new int[9],
            new int[9],};
        return JewelMath.rotateCW(fields);
    }

    private static int[][] getMission_20_1() {
        int[][] fields = new int[][]{
            new int[9],
            new int[9],
            new int[9],
            {0, 0, 0, 0, 1, 0, 0, 0, 0},
            {0, 0, 0, 0, 1, 0, 0, 0, 0},
            {0, 0, 0, 0, 1, 0, 0, 0, 0},
            new int[9],
            new int[9],
            new int[9],};
        return JewelMath.rotateCW(fields);
    }

    private static int[][] getMission_21_1() {
        int[][] fields = new int[][]{
            new int[9],
            new int[9],
            new int[9],
            new int[9],
            {0, 0, 0, 0, 1, 0, 0, 0, 0},
            new int[9],
            new int[9],
            new int[9],
            new int[9],};
        return JewelMath.rotateCW(fields);
    }

    private static int[][] getMission_22_1() {
        int[][] fields = new int[][]{
            new int[9],
            new int[9],
            {0, 0, 1, 0, 1, 0, 1, 0, 0},
            new int[9],
            new int[9],
            new int[9],
            new int[9],
            new int[9],
            new int[9],};
        return JewelMath.rotateCW(fields);
    }

    /**
     * Eight 1s step inward toward the centre: indices 1 and 7 of rows 1 and 7, then indices 2 and
     * 6 of rows 2 and 6.
     */
    private static int[][] getMission_23_1() {
        int[][] fields = new int[][]{
            new int[9],
            {0, 1, 0, 0, 0, 0, 0, 1, 0},
            {0, 0, 1, 0, 0, 0, 1, 0, 0},
            new int[9],
            new int[9],
            new int[9],
            {0, 0, 1, 0, 0, 0, 1, 0, 0},
            {0, 1, 0, 0, 0, 0, 0, 1, 0},
            new int[9],};
        return JewelMath.rotateCW(fields);
    }

    private static int[][] getMission_24_1() {
        int[][] fields = new int[][]{
            new int[9],
            new int[9],
            {0, 0, 1, 0, 0, 0, 1, 0, 0},
            {0, 0, 1, 0, 0, 0, 1, 0, 0},
            new int[9],
            {0, 0, 1, 0, 0, 0, 1, 0, 0},
            {0, 0, 1, 0, 0, 0, 1, 0, 0},
            new int[9],
            new int[9],};
        return JewelMath.rotateCW(fields);
    }

    /**
     * This is the only layout passed to rotateCCW rather than rotateCW. Rows 7 and 8 are all 1s,
     * giving 18 cells.
     */
    private static int[][] getScheme_0_2() {
        int[][] fields = new int[][]{
            new int[9],
            new int[9],
            new int[9],
            new int[9],
            new int[9],
            new int[9],
            new int[9],
            {1, 1, 1, 1, 1, 1, 1, 1, 1},
            {1, 1, 1, 1, 1, 1, 1, 1, 1}
        };
        return JewelMath.rotateCCW(fields);
    }

    /**
     * Ten 1s in rows 6 to 8 form a bracket at each end: indices 0, 1, 7 and 8 of rows 6 and 8, and
     * indices 0 and 8 of row 7.
     */
    private static int[][] getMission_70_1() {
        int[][] fields = new int[][]{
            new int[9],
            new int[9],
            new int[9],
            new int[9],
            new int[9],
            new int[9],
            {1, 1, 0, 0, 0, 0, 0, 1, 1},
            {1, 0, 0, 0, 0, 0, 0, 0, 1},
            {1, 1, 0, 0, 0, 0, 0, 1, 1},};
        return JewelMath.rotateCW(fields);
    }

    /**
     * Eleven 1s: indices 3 to 5 of row 0, indices 0, 4 and 8 of rows 3 and 4, and indices 0 and 8
     * of row 5.
     */
    private static int[][] getMission_75_1() {
        int[][] fields = new int[][]{
            {0, 0, 0, 1, 1, 1, 0, 0, 0},
            new int[9],
            new int[9],
            {1, 0, 0, 0, 1, 0, 0, 0, 1},
            {1, 0, 0, 0, 1, 0, 0, 0, 1},
            {1, 0, 0, 0, 0, 0, 0, 0, 1},
            new int[9],
            new int[9],
            new int[9],};
        return JewelMath.rotateCW(fields);
    }
}
