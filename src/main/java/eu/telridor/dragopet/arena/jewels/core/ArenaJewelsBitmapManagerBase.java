/*
 * Decodes groups of game bitmaps from resource IDs, scales each to a square derived from one size,
 * holds them for the getters, and recycles them in free(). Callers construct it with the ID
 * arrays, call the public load with a LoaderProgress before the bitmaps are needed, and may call
 * validateAndLoad later to reload without progress when bitmaps were recycled. Both load paths
 * share the same decode options and per-group loaders, which overwrite the arrays the constructor
 * allocated, so the getters return whatever the latest load produced.
 */
package eu.telridor.dragopet.arena.jewels.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;

import eu.telridor.dragopet.DpDebug;
import eu.telridor.petjewels.base.interfaces.BitmapManager;
import eu.telridor.dragopet.utilities.LoaderProgress;

public class ArenaJewelsBitmapManagerBase implements BitmapManager{

	/**
	 * Decoded bitmaps; each array's length is fixed in the constructor and the loaders fill it by
	 * index.
	 */
	private Bitmap[] gems, tiles, obstaclesIcon, breakables, prompts,
			sparkles, animFlame, bombs;
	/**
	 * Single bitmaps, null until loaded.
	 */
	private Bitmap clockIcon, selection;
	
	/**
	 * Resource ID arrays from the subclass, kept by reference.
	 */
	private int[] gemResId, bombsResId, sparkleResId, promptsResId,
	explosionsResId, selectionsResId, clockResId,
	obstaclesResId, tilesResId, breakablesResId;
	
	public ArenaJewelsBitmapManagerBase(int[] gemResId, int[] tilesResId, 
			int[] sparkleResId, int[] promptsResId, int[] specialExpResId,
			int[] selectionsResId, int[] clockResId, int[] obstaclesResId,
			int[] breakablesResId, int[] bombsResId){
		this.gemResId = gemResId;
		this.bombsResId = bombsResId;
		this.sparkleResId = sparkleResId;
		this.promptsResId = promptsResId;
		this.explosionsResId = specialExpResId;
		this.selectionsResId = selectionsResId;
		this.clockResId = clockResId;
		this.obstaclesResId = obstaclesResId;
		this.tilesResId = tilesResId;
		this.breakablesResId = breakablesResId;		
		// Where the length comes from the ID array, a loader writing one bitmap per ID stays in
		// bounds.
		gems = new Bitmap[this.gemResId.length];
		// Tiles get a fixed nine slots, sparkles three (all decoded from the first sparkle ID) and
		// flames four (the range loadExplosions decodes), regardless of how many IDs were passed.
		tiles = new Bitmap[9];
		obstaclesIcon = new Bitmap[obstaclesResId.length];
		breakables = new Bitmap[breakablesResId.length];
		prompts = new Bitmap[promptsResId.length];
		sparkles = new Bitmap[3];
		animFlame = new Bitmap[4];
		bombs = new Bitmap[bombsResId.length];
	}
	
	/**
	 * Recycles all loaded bitmaps.
	 */
	public void free(){
		// Recycled bitmaps stay in the arrays, so validate() fails on them afterwards and
		// validateAndLoad then reloads.
		cleanBitmap(gems);
		cleanBitmap(tiles);
		cleanBitmap(obstaclesIcon);
		cleanBitmap(breakables);
		cleanBitmap(prompts);
		cleanBitmap(sparkles);
		cleanBitmap(animFlame);
		cleanBitmap(selection);
		cleanBitmap(clockIcon);
		cleanBitmap(bombs);
	}

	public void validateAndLoad(Context context, int size, int tileSize){
		// The negated chain of ORs reloads only when no group validates: after free() every group
		// fails and a reload follows, while a single intact group is enough to skip it.
		if (!((validate(gems) || validate(tiles) || validate(obstaclesIcon) ||
			validate(breakables) || validate(prompts) || validate(sparkles) || 
			validate(animFlame) || validate(selection) || validate(clockIcon) || 
			validate(bombs))))
		{
			DpDebug.printError("Bitmaps validation failed. Loading again");
			load(context, size, tileSize);
		}
	}
	
	/**
	 * Call this method sometime before activity is run.
	 */
	public void load(Context context, LoaderProgress loader, int size, int tileSize){
		Resources res = context.getResources();
		// Decode options shared by every group: dithered, purgeable ARGB_8888.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = true;
		options.inPurgeable = true;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		DpDebug.printInfo("loading jewels bitmaps size="+size+" tileSize="+tileSize);
		// Nine groups, one progress tick after each, so the LoaderProgress sees nine updates;
		// tiles are not among the groups.
		loadGems(res, options, size);
		loader.updateProgress();
		loadBombs(res, options, size);
		loader.updateProgress();
		loadSparkles(res, options, size);
		loader.updateProgress();
		loadPrompts(res, options, size);
		loader.updateProgress();
		loadExplosions(res, options, size);
		loader.updateProgress();
		loadSelection(res, options, size);
		loader.updateProgress();
		loadClockIcon(res, options, size);
		loader.updateProgress();
		loadObstacles(res, options, size);
		loader.updateProgress();
		loadBreakables(res, options, size);
		loader.updateProgress();
	}
	
	/**
	 * Call this method sometime before activity is run.
	 */
	private void load(Context context, int size, int tileSize){
		// Same sequence and options as the public load but without progress ticks, used by
		// validateAndLoad.
		Resources res = context.getResources();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = true;
		options.inPurgeable = true;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		DpDebug.printInfo("-----> loading jewels bitmaps");
		loadGems(res, options, size);
		loadBombs(res, options, size);
		loadSparkles(res, options, size);
		loadPrompts(res, options, size);
		loadExplosions(res, options, size);
		loadSelection(res, options, size);
		loadClockIcon(res, options, size);
		loadObstacles(res, options, size);
		loadBreakables(res, options, size);
	}

	private void loadGems(Resources res, Options options, int size) {
		// Decodes one gem per ID in ID order, then replaces each entry with its size by size
		// scaled version.
		int idx = 0;
		for(int rsp: gemResId){
			gems[idx] = BitmapFactory.decodeResource(res, rsp, options);
			idx++;
		}
		gems = scale(gems, size, true);
	}
	
	private void loadBombs(Resources res, Options options, int size) {
		int idx = 0;
		for(int rsp: bombsResId){
			// Post-increment writes slot idx and then advances it; the array length equals
			// bombsResId.length, so the loop stays in bounds.
			bombs[idx++] = BitmapFactory.decodeResource(res, rsp, options);
		}
		bombs = scale(bombs, size, true);
	}
	
	private void loadTiles(Resources res, Options options, int size) {
		int idx = 0;
		for(int rsp: tilesResId){
			tiles[idx] = BitmapFactory.decodeResource(res, rsp, options);
			idx++;
		}
		tiles = scale(tiles, size, true);
	}
	
	private void loadBreakables(Resources res, Options options, int size) {
		int idx = 0;
		for(int rsp: breakablesResId){
			breakables[idx] = BitmapFactory.decodeResource(res, rsp, options);
			idx++;
		}
		breakables = scale(breakables, size, true);
	}

	private void loadSparkles(Resources res, Options options, int size) {
		// Fills all three slots from sparkleResId[0], then scales slot i to size/(i+2) rounded:
		// with size 60 the sparkles are 30, 20 and 15 pixels.
		for(int i = 0; i < sparkles.length; i++){
			sparkles[i] = BitmapFactory.decodeResource(res, sparkleResId[0], options);
		}
		int idx = 0;
		for(Bitmap b: sparkles){
			// idx is incremented before use, so it runs 1 to 3 and the write goes to idx-1.
			idx++;
			int x = Math.round(size/(1.0f+idx));
			sparkles[idx-1] = scale(b, x, true);
		}
	}

	protected void loadPrompts(Resources res, Options options, int size) {
		// Half size, truncated by the cast: size 61 gives 30.
		int newSize = (int) (size/2.0f);
		prompts = loadBitmaps(res, options, prompts, promptsResId, newSize);
		prompts = scale(prompts, newSize, true);
	}
	
	protected void loadExplosions(Resources res, Options options, int size) {
		// 1.75 times size, truncated by the cast: size 60 gives 105.
		int newSize = (int) (size*1.75f);
		// Decodes IDs 0 to 3 only; fewer than four explosion IDs throws
		// ArrayIndexOutOfBoundsException.
		animFlame = loadBitmaps(res, options, animFlame, explosionsResId, 0, 4, newSize);
		animFlame = scale(animFlame, newSize, true);
	}
	
	public void loadSelection(Resources res, Options options, int size){
		// Scaled to the full size, unlike prompts and the clock icon.
		selection = loadBitmaps(res, options, selection, selectionsResId, size);
		selection = scale(selection, size, true);
	}
	
	public void loadClockIcon(Resources res, Options options, int size){
		// Math.round, unlike the truncating casts elsewhere: size 61 gives 24.4, rounded to 24;
		// size 64 gives 25.6, rounded to 26.
		int newSize = Math.round(size*0.4f);
		clockIcon = loadBitmaps(res, options, clockIcon, clockResId, newSize);
		clockIcon = scale(clockIcon, newSize, true);
	}

	public void loadObstacles(Resources res, Options options, int size) {
		int idx = 0;
		for(int rsp: obstaclesResId){
			obstaclesIcon[idx] = BitmapFactory.decodeResource(res, rsp, options);
			idx++;
		}
		obstaclesIcon = scale(obstaclesIcon, size, true);
	}

	public Bitmap[] loadBitmaps(Resources res, Options options, Bitmap[] bitmaps, 
			int[] resId, int from, int to, int size){
		// Copies IDs from..to-1 into slots starting at 0, whatever from is.
		int bitmapNr = 0;
		for(int i = from; i < to; i++){
			bitmaps[bitmapNr++] = BitmapFactory.decodeResource(res, resId[i], options);
		}
		return bitmaps;
	}

	public Bitmap[] loadBitmaps(Resources res, Options options, Bitmap[] bitmaps, 
			int[] resId, int size){
		// Decodes every ID into consecutive slots, so bitmaps must be at least resId.length long.
		int bitmapNr = 0;
		for(int rsp: resId){
			bitmaps[ bitmapNr++ ] = BitmapFactory.decodeResource(res, rsp, options);
		}
		return bitmaps;
	}
	
	private Bitmap loadBitmaps(Resources res, Options options, Bitmap bitmap,
			int[] resIds, int size) {
		// Decodes each ID in turn and returns the last one decoded; the selection and clock ID
		// arrays each hold one ID, so that one is returned. An empty array returns the bitmap
		// passed in.
		for(int rsp: resIds){
			bitmap = BitmapFactory.decodeResource(res, rsp, options);
		}
		return bitmap;
	}

	private Bitmap[] scale(Bitmap[] bitmaps, int size, boolean filter) {
		// Entries are replaced in place and the same array is returned; a null entry makes
		// createScaledBitmap throw.
		for(int i = 0; i < bitmaps.length; i++){
			bitmaps[i] = scale(bitmaps[i], size, true);
		}
		return bitmaps;
	}

	private Bitmap scale(Bitmap bitmap, int size, boolean filter){
		// Width and height both become size, so non-square sources are stretched.
		return Bitmap.createScaledBitmap(bitmap, size, size, filter);
	}
	
	private void cleanBitmap(Bitmap[] bitmaps){
		// Exceptions are printed, not rethrown, so free() goes on to the next group.
		try{
			for(Bitmap bitmap: bitmaps){
				cleanBitmap(bitmap);
			}
		}
		catch (Exception ex){
			ex.printStackTrace();
		}
	}

	private void cleanBitmap(Bitmap bitmap){
		try{
			// Null and already recycled bitmaps are skipped, so free() can be called again without
			// recycling a bitmap twice.
			if (bitmap != null && !bitmap.isRecycled()){
				bitmap.recycle();
			}
		}
		catch (Exception ex){
			ex.printStackTrace();
		}
	}
	
	private boolean validate(Bitmap[] array){
		boolean result = true;
		try{
			// Stops at the first failing entry; an empty array counts as valid, and an exception
			// such as from a null array yields false.
			for(int i = 0; i < array.length && result; i++){
				result = validate(array[i]);
			}
		}
		catch (Exception exc){
			result = false;
			exc.printStackTrace();
		}
		return result;
	}

	private boolean validate(Bitmap bitmap){
		boolean result = false;
		try{
			// Valid means loaded and not recycled.
			if (bitmap != null && !bitmap.isRecycled()){
				result = true;
			}
		}
		catch (Exception exc){
			exc.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Getters return the live arrays, so changes by callers affect the manager and free() recycles
	 * what callers still hold.
	 */
	public Bitmap[] getBombs(){
		return bombs;
	}
	public Bitmap[] getAnimFlame(){
		return animFlame;
	}
	public Bitmap[] getGems(){
		return gems;
	}
	public Bitmap[] getSparkles(){
		return sparkles;
	}
	public Bitmap[] getPrompts(){
		return prompts;
	}
	public Bitmap getSelection(){
		return selection;
	}
	public Bitmap[] getObstacles(){
		return obstaclesIcon;
	}
	public Bitmap[] getTiles(){
		return tiles;
	}
	public Bitmap[] getBreakables(){
		return breakables;
	}
	public Bitmap getClockIcon(){
		return clockIcon;
	}
}
