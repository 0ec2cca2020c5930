/*
 * Builds every bitmap the game draws once, in the constructor, with sizes taken from the screen
 * width. It makes four pet frames tinted with the stored dragon colours and two scaled obstacle
 * images. The folder the pet frames come from depends on the dragon's stage, read from the game
 * settings. The getters return the same instances each time, so clean() recycles bitmaps that
 * callers may still hold; call it only after drawing has stopped.
 */
package eu.telridor.flappydragon.components;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import eu.telridor.dragopet.commons.enums.DragonStadium;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.memory.DragonMem;
import eu.telridor.dragopet.memory.capsules.DragonStatsData;
import eu.telridor.dragopet.utilities.Images;
import eu.telridor.dragopet.xmass.R;

public class DragoBitmapManager implements BitmapManager {

	private Bitmap[] petBitmaps;
	private Bitmap obstacleTop;
	private Bitmap obstacleBottom;

	public DragoBitmapManager(Context context, int screenWidth, int screenHeigth) {
		Resources res = context.getResources();
		// The pet is 17.5% of the screen width, and the obstacle is 1.25 times that width and 6.4
		// times as tall as it is wide; for example, a width of 1080 gives a 189 px pet and a 236
		// by 1510 obstacle.
		int petWidth = (int) (screenWidth * 0.175f);
		int obsWidth = (int) (petWidth * 1.25f);
		int obsHeight = (int) (obsWidth * 6.4f);

		String framePath = getFramePath(context);
		DragonStatsData stats = DragonMem.getDragonStats(context);
		int colorBase = stats.getColorBase();
		int colorParts = stats.getColorParts();
		petBitmaps = new Bitmap[4];
		// The frames load in the order 1.png to 4.png, and Pet cycles through the array in this
		// index order.
		petBitmaps[0] = Images.prepareMiniatureTexture(context, framePath + "1.png", colorBase, colorParts,
				128, petWidth);
		petBitmaps[1] = Images.prepareMiniatureTexture(context, framePath + "2.png", colorBase, colorParts,
				128, petWidth);
		petBitmaps[2] = Images.prepareMiniatureTexture(context, framePath + "3.png", colorBase, colorParts,
				128, petWidth);
		petBitmaps[3] = Images.prepareMiniatureTexture(context, framePath + "4.png", colorBase, colorParts,
				128, petWidth);
		obstacleTop = loadBitmap(res, R.drawable.fd_obstacle_top, obsWidth, obsHeight);
		obstacleBottom = loadBitmap(res, R.drawable.fd_obstacle_bottom, obsWidth, obsHeight);
	}

	/**
	 * Only TEEN and ADULT get their own folder; every other stage falls through to the baby
	 * folder.
	 */
	private String getFramePath(Context context) {
		String result = null;
		DragonStadium stadium = DPSettGame.getDragonStadium(context);
		switch (stadium) {
		case TEEN:
			result = "gfx/flappy/teen/";
			break;
		case ADULT:
			result = "gfx/flappy/adult/";
			break;
		case BABY:
		default:
			result = "gfx/flappy/baby/";
			break;
		}
		return result;
	}

	@Override
	public void clean() {
		clean(obstacleBottom);
		clean(obstacleTop);
		clean(petBitmaps);
	}

	/**
	 * A null array throws inside the loop and is caught here; a failure on one element is caught
	 * by the single-bitmap overload, so the loop continues.
	 */
	private void clean(Bitmap[] bitmaps) {
		try {
			for (Bitmap bitmap : bitmaps) {
				clean(bitmap);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
	}

	private void clean(Bitmap bitmap) {
		try {
			// Null and already recycled bitmaps are skipped, so clean() can be called more than
			// once.
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
	}

	private Bitmap loadBitmap(Resources res, int resId, int width, int height) {
		// Decodes at full resource size, scales to the requested size with filtering, then
		// recycles the decoded original so only the scaled copy stays in memory.
		Bitmap bitmap = BitmapFactory.decodeResource(res, resId);
		Bitmap resultBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
		bitmap.recycle();
		return resultBitmap;
	}

	@Override
	public Bitmap[] getPet() {
		return petBitmaps;
	}

	@Override
	public Bitmap getObstacleTop() {
		return obstacleTop;
	}

	@Override
	public Bitmap getObstacleBottom() {
		return obstacleBottom;
	}

}
