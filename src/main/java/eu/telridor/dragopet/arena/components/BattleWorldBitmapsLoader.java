/*
 * Registers the six arena sky images with the app-wide DragoApp.bitmapManager and removes them
 * again. Each path constant serves as both the image source and the key. load and free therefore
 * act on the same six entries, and BattleWorld can fetch them by these constants.
 */
package eu.telridor.dragopet.arena.components;

import android.content.Context;

import eu.telridor.dragopet.DragoApp;

public class BattleWorldBitmapsLoader {

	public static final String TEXTURE_ID_NORTH = 
			"gfx/textures/arena/north.png"; 
	public static final String TEXTURE_ID_SOUTH = 
			"gfx/textures/arena/south.png"; 
	public static final String TEXTURE_ID_WEST = 
			"gfx/textures/arena/west.png"; 
	public static final String TEXTURE_ID_EAST = 
			"gfx/textures/arena/east.png"; 
	public static final String TEXTURE_ID_DOWN = 
			"gfx/textures/arena/down.png"; 
	public static final String TEXTURE_ID_UP = 
			"gfx/textures/arena/up.png"; 
	
	/**
	 * Passed to every add call in load; free needs no context.
	 */
	private final Context context;
	
	public BattleWorldBitmapsLoader(Context context) {
		this.context = context;
	}
	
	public void load(){
		DragoApp.bitmapManager.add(
				TEXTURE_ID_UP, context);
		DragoApp.bitmapManager.add(
				TEXTURE_ID_DOWN, context);
		DragoApp.bitmapManager.add(
				TEXTURE_ID_WEST, context);
		DragoApp.bitmapManager.add(
				TEXTURE_ID_EAST, context);
		DragoApp.bitmapManager.add(
				TEXTURE_ID_SOUTH, context);
		DragoApp.bitmapManager.add(
				TEXTURE_ID_NORTH, context);
	}
	
	/**
	 * Removes the same six keys that load adds.
	 */
	public void free(){
		DragoApp.bitmapManager.remove(
				TEXTURE_ID_UP);
		DragoApp.bitmapManager.remove(
				TEXTURE_ID_DOWN);
		DragoApp.bitmapManager.remove(
				TEXTURE_ID_WEST);
		DragoApp.bitmapManager.remove(
				TEXTURE_ID_EAST);
		DragoApp.bitmapManager.remove(
				TEXTURE_ID_SOUTH);
		DragoApp.bitmapManager.remove(
				TEXTURE_ID_NORTH);
	}
}
