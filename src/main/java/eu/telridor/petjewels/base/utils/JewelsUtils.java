/*
 * Row-by-row copies of 2D arrays, time and score formatting, a sleep that only prints an
 * interruption, and tests for which edge of the 3x3 board frame a tile index lies on.
 */
package eu.telridor.petjewels.base.utils;

import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.petjewels.base.providers.BoardProvider;

public class JewelsUtils {

	public static int[][] copyMatrix(int[][] matrix) {
		if (matrix == null) {
			return null;
		}
		int[][] copy = new int[matrix.length][];
		for (int i = 0; i < matrix.length; i++) {
			// Each row is cloned, so the copy shares no row arrays with the source; a null row
			// throws here.
			copy[i] = matrix[i].clone();
		}
		return copy;
	}

	public static boolean[][] copyMatrix(boolean[][] matrix) {
		if (matrix == null) {
			return null;
		}
		boolean[][] copy = new boolean[matrix.length][];
		for (int i = 0; i < matrix.length; i++) {
			copy[i] = matrix[i].clone();
		}
		return copy;
	}

	public static String formatTime(int seconds) {
		return DPUtil.formatTime(seconds);
	}

	public static String formatScore(int score) {
		// %,d groups thousands with the default locale's separator, for example 1234567 as
		// 1,234,567 in English.
		return String.format("%,d", score);
	}

	public static void sleepThread(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static boolean isLeftBoardPart(int tile) {
		// Tile indexes are row*3+col. Column 0 (tiles 0, 3, 6) is left and column 2 (tiles 2, 5,
		// 8) is right. Indexes below 3 form the top row, and 6 or more form the bottom row.
		return Jewels.isBoardPart(tile) && tile % BoardProvider.TILE_SIDES == 0;
	}

	public static boolean isRightBoardPart(int tile) {
		return Jewels.isBoardPart(tile) && tile % BoardProvider.TILE_SIDES == BoardProvider.TILE_SIDES - 1;
	}

	public static boolean isTopBoardPart(int tile) {
		return Jewels.isBoardPart(tile) && tile < BoardProvider.TILE_SIDES;
	}

	public static boolean isBottomBoardPart(int tile) {
		return Jewels.isBoardPart(tile) && tile >= BoardProvider.TILE_SIDES * (BoardProvider.TILE_SIDES - 1);
	}
}
