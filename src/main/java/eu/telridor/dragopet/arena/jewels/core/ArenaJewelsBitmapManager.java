/*
 * Supplies the arena's drawable resource IDs to ArenaJewelsBitmapManagerBase, which decodes,
 * scales and holds the bitmaps; this subclass keeps no other state.
 */
package eu.telridor.dragopet.arena.jewels.core;

import eu.telridor.dragopet.xmass.R;

public class ArenaJewelsBitmapManager extends ArenaJewelsBitmapManagerBase {
	
	/**
	 * Twenty-eight gem images; the base sizes its gem array from this length and keeps them in
	 * this order.
	 */
	private static final int[] gemsResId = new int[]{
		R.drawable.gem0b,	R.drawable.gem1b,	R.drawable.gem2b,
		R.drawable.gem3b,	R.drawable.gem4b,	R.drawable.gem5b,
		R.drawable.gem6b,	R.drawable.gem7,	R.drawable.gem8,
		R.drawable.gem9,	R.drawable.gem10,	R.drawable.gem11,	R.drawable.gem12,	R.drawable.gem13,
		R.drawable.gem14,	R.drawable.gem15,	R.drawable.gem16,	R.drawable.gem17,	R.drawable.gem18,
		R.drawable.gem19,	R.drawable.gem20,	R.drawable.gem21,	R.drawable.gem22,	R.drawable.gem23,
		R.drawable.gem24,	R.drawable.gem25,	R.drawable.gem26,	R.drawable.gem27
	};
	private static final int[] bombsResId = new int[]{
		R.drawable.bomb_color,	R.drawable.bomb_circle, 
		R.drawable.bomb_horizontal, R.drawable.bomb_vertical
	};
	private static final int[] sparkleResId = new int[]{
		R.drawable.sparkle
	};
	/**
	 * Four prompt images in down, up, left, right order; the base keeps this order in its prompts
	 * array.
	 */
	private static final int[] promptsResId = new int[]{
		R.drawable.gem_prompt_down,	R.drawable.gem_prompt_up,
		R.drawable.gem_prompt_left, R.drawable.gem_prompt_right
	};
	/**
	 * The base decodes exactly indices 0 to 3 of this array into its flame frames, so it needs at
	 * least four entries.
	 */
	private static final int[] specialExpResId = new int[]{
		R.drawable.flame0, R.drawable.flame1,
		R.drawable.flame2, R.drawable.flame3
	};
	private static final int[] selectionsResId = new int[]{
		R.drawable.gem_selected
	};
	private static final int[] clockResId = new int[]{
		R.drawable.clock_icon
	};
	private static final int[] obstaclesResId = new int[]{
		R.drawable.field_icon, R.drawable.cage
	};
	private static final int[] breakablesResId = new int[]{
		R.drawable.breakable0, R.drawable.breakable1
	};
	/**
	 * Left empty; the base allocates its nine tile slots independently of this length.
	 */
	private static final int [] tilesResId = new int[]{
	};

	/**
	 * Every argument is an int[], so the compiler cannot catch a swap; the order here follows the
	 * base constructor's parameters, not the field order above.
	 */
	public ArenaJewelsBitmapManager(){
		super(gemsResId, tilesResId, sparkleResId, promptsResId, specialExpResId, selectionsResId, 
				clockResId, obstaclesResId, breakablesResId, bombsResId);
	}
}
