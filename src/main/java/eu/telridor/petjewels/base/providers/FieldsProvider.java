/*
 * Builds the per-cell layer counts of a mission's fields from its board. The config picks which
 * cells get a field, the structure sets how many layers each gets, and countFields() counts the
 * cells with layers left. The result is indexed [x][y], while the tiles are read as [y][x].
 */
package eu.telridor.petjewels.base.providers;

import java.util.Random;

import eu.telridor.petjewels.base.enums.FieldsConfig;
import eu.telridor.petjewels.base.enums.FieldsStructure;
import eu.telridor.petjewels.base.utils.Jewels;
import eu.telridor.petjewels.base.utils.JewelsUtils;

/**
 * Fields of a mission: fields[x][y] = number of layers still to clear
 */
public class FieldsProvider {

	public static int[][] provide(int missionNr, int[][] tiles, int boardWidth, int boardHeigth,
			FieldsConfig config, FieldsStructure structure, int maxLevelStructure) {
		int[][] fields = new int[boardWidth][boardHeigth];
		Random random = new Random();
		for (int y = 0; y < tiles.length; y++) {
			for (int x = 0; x < tiles[y].length; x++) {
				int tile = tiles[y][x];
				boolean field;
				switch (config) {
					case FULL:
						field = true;
						break;
					case BORDER:
						field = JewelsUtils.isTopBoardPart(tile) || JewelsUtils.isBottomBoardPart(tile)
								|| JewelsUtils.isLeftBoardPart(tile) || JewelsUtils.isRightBoardPart(tile);
						break;
					case CROSS:
						// Integer halves pick the middle column and row; with an even size the
						// line sits just past the centre, so width 8 gives x 4.
						field = x == boardWidth / 2 || y == boardHeigth / 2;
						break;
					case MIDDLE_VERTICAL_LINE:
						field = x == boardWidth / 2;
						break;
					case MIDDLE_HORIZONTAL_LINE:
						field = y == boardHeigth / 2;
						break;
					case BOTTOM:
						field = JewelsUtils.isBottomBoardPart(tile);
						break;
					case LEFT_RIGHT:
						field = JewelsUtils.isLeftBoardPart(tile) || JewelsUtils.isRightBoardPart(tile);
						break;
					case TOP:
						field = JewelsUtils.isTopBoardPart(tile);
						break;
					case RANDOM:
						field = random.nextBoolean();
						break;
					default:
						field = false;
				}
				// Cells that are not board parts never get layers, whatever the config chose.
				if (field && Jewels.isBoardPart(tile)) {
					fields[x][y] = countLayers(structure, maxLevelStructure, y, boardHeigth);
				}
			}
		}
		return fields;
	}

	private static int countLayers(FieldsStructure structure, int max, int y, int boardHeigth) {
		switch (structure) {
			case DESCEND:
				// DESCEND gives more layers near the top: with max 3 and height 9, rows 0 to 2 get
				// 3, rows 3 to 5 get 2 and rows 6 to 8 get 1. ASCEND mirrors this and reaches 3
				// only on row 8. The floor of 1 keeps every field at least one layer deep.
				return Math.max(1, max - y * max / boardHeigth);
			case ASCEND:
				return Math.max(1, (y + 1) * max / boardHeigth);
			default:
				return max;
		}
	}

	public static int countFields(int[][] fields) {
		int count = 0;
		for (int[] column : fields) {
			for (int field : column) {
				if (field > 0) {
					count++;
				}
			}
		}
		return count;
	}
}
