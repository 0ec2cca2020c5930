/*
 * Supplies the jewel game's drawable resource ids to BitmapManagerBase. These are 28 gem images
 * and 9 board-frame tiles, followed by small arrays for sparkle, prompt arrows, flame, selection,
 * clock, field and cage, breakables and bombs.
 */
package eu.telridor.petjewels.base.interfaces;

import eu.telridor.dragopet.xmass.R;

public class EjBitmapManager extends BitmapManagerBase {

	// gem type = colour + 7 * look (plain, circle, horizontal and vertical explosive)
	private static final int[] gemsResId = new int[]{
		R.drawable.gem0,	R.drawable.gem1,	R.drawable.gem2,	R.drawable.gem3,
		R.drawable.gem4,	R.drawable.gem5,	R.drawable.gem6,	R.drawable.gem7,
		R.drawable.gem8,	R.drawable.gem9,	R.drawable.gem10,	R.drawable.gem11,
		R.drawable.gem12,	R.drawable.gem13,	R.drawable.gem14,	R.drawable.gem15,
		R.drawable.gem16,	R.drawable.gem17,	R.drawable.gem18,	R.drawable.gem19,
		R.drawable.gem20,	R.drawable.gem21,	R.drawable.gem22,	R.drawable.gem23,
		R.drawable.gem24,	R.drawable.gem25,	R.drawable.gem26,	R.drawable.gem27
	};
	// board frame pieces, indexed by the values of BoardProvider
	private static final int[] tilesResId = new int[]{
		R.drawable.tile0,	R.drawable.tile1,	R.drawable.tile2,
		R.drawable.tile3,	R.drawable.tile4,	R.drawable.tile5,
		R.drawable.tile6,	R.drawable.tile7,	R.drawable.tile8
	};

	public EjBitmapManager() {
		// Argument order matters, because the base constructor takes plain int arrays by position.
		// Swapping two groups would bind the wrong images without any error. The prompt arrows are
		// ordered down, up, left, right.
		super(gemsResId, tilesResId,
				new int[]{R.drawable.sparkle},
				new int[]{R.drawable.gem_prompt_down, R.drawable.gem_prompt_up, R.drawable.gem_prompt_left, R.drawable.gem_prompt_right},
				new int[]{R.drawable.flame0, R.drawable.flame1, R.drawable.flame2, R.drawable.flame3},
				new int[]{R.drawable.gem_selected},
				new int[]{R.drawable.clock_icon},
				new int[]{R.drawable.field_icon, R.drawable.cage},
				new int[]{R.drawable.breakable0, R.drawable.breakable1},
				new int[]{R.drawable.bomb_color, R.drawable.bomb_circle, R.drawable.bomb_horizontal, R.drawable.bomb_vertical});
	}
}
