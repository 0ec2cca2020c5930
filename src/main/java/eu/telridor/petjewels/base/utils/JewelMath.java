/*
 * Integer helpers for the jewel game: a triangular level score limit, conversion of an int grid to
 * booleans, and quarter-turn rotations.
 */
package eu.telridor.petjewels.base.utils;

public class JewelMath {

	/**
	 * Total score at which the given level is passed: base, 3*base, 6*base, ...
	 */
	public static int countLevelLimit(int level, int base) {
		// level*(level+1) is always even, so the division is exact; the full product must still
		// fit in an int.
		return base * level * (level + 1) / 2;
	}

	public static boolean[][] intToBool(int[][] values) {
		boolean[][] result = new boolean[values.length][];
		for (int i = 0; i < values.length; i++) {
			result[i] = new boolean[values[i].length];
			for (int j = 0; j < values[i].length; j++) {
				result[i][j] = values[i][j] != 0;
			}
		}
		return result;
	}

	public static int[][] rotateCW(int[][] matrix) {
		// The length of row 0 is taken for all rows, so the input must be rectangular and
		// non-empty. A 2x3 input becomes 3x2, and clockwise matrix[0][0] lands at result[0][1].
		int rows = matrix.length, cols = matrix[0].length;
		int[][] result = new int[cols][rows];
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < cols; j++) {
				result[j][rows - 1 - i] = matrix[i][j];
			}
		}
		return result;
	}

	public static int[][] rotateCCW(int[][] matrix) {
		int rows = matrix.length, cols = matrix[0].length;
		int[][] result = new int[cols][rows];
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < cols; j++) {
				result[cols - 1 - j][i] = matrix[i][j];
			}
		}
		return result;
	}
}
