package eu.telridor.petjewels.base.providers;

/**
 * Board of a mission: tiles[y][x]. A board cell holds the index of its tile piece in a 3x3 frame
 * (0 top left, 1 top, 2 top right, 3 left, 4 middle, 5 right, 6 bottom left, 7 bottom, 8 bottom right),
 * a hole is negative.
 */
public class BoardProvider {

	public static final int TILE_SIDES = 3;

	/**
	 * Every cell gets a frame piece, so no holes are made; missionNr is not read.
	 */
	public static int[][] provideBoard(int missionNr, int width, int height) {
		int[][] tiles = new int[height][width];
		for (int y = 0; y < height; y++) {
			// Edges get the outer pieces; on a 5x4 board cell (4, 3) gets 2 * 3 + 2 = 8.
			int row = y == 0 ? 0 : (y == height - 1 ? 2 : 1);
			for (int x = 0; x < width; x++) {
				int col = x == 0 ? 0 : (x == width - 1 ? 2 : 1);
				tiles[y][x] = row * TILE_SIDES + col;
			}
		}
		return tiles;
	}
}
