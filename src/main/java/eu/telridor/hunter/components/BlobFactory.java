/*
 * Fills a shared blob list for a level, choosing the approach by level type. Collect levels top
 * the list up until a value budget or a count cap is reached. Boss levels clear the list and add
 * bosses followed by smaller blobs, but only while the global boss counter DSGame.BOSS_ON_SCREEN
 * is zero. Spawn positions come from HunterHelper, with each coordinate kept outside a band around
 * the dragon's centre on that axis. The blob type is picked by a random roll whose range grows
 * with the level.
 */
package eu.telridor.hunter.components;

import android.graphics.RectF;

import eu.telridor.dragopet.commons.enums.LevelTypes;
import eu.telridor.hunter.HBitmapManager;
import eu.telridor.hunter.components.game.DSGame;
import eu.telridor.hunter.components.items.blobs.Blob;
import eu.telridor.hunter.components.items.blobs.Blobs;
import eu.telridor.hunter.components.items.blobs.BossBlob;
import eu.telridor.hunter.components.items.blobs.GreenBlob;
import eu.telridor.hunter.components.items.blobs.PurpleBlob;
import eu.telridor.hunter.components.items.blobs.YellowBlob;
import eu.telridor.hunter.components.old.Cell;

import java.util.ArrayList;

public class BlobFactory {

	private static final int NUMBER_CONSTANT = 5;
	
	private static final int VALUE_CONSTANT = 12;

	private static final int NUMBER_LIMIT = 15;

	private static final int RANDOM_MIN = 5;

	private static final int RANDOM_MAX = 22;

	private static final int RANDOM_GREEN = 5;

	private static final int RANDOM_YELLOW = 12;

	private static final float RANDOM_FACTOR = 0.75f;

	private static final float VALUE_FACTOR = 0.75f;

	public static void generate(HBitmapManager bitmapManager, ArrayList<Blob> blobs, 
			LevelTypes levelType, Cell dragon, int level) {
		// Level types other than COLLECT and BOSS leave the list unchanged.
		switch (levelType) {
		case COLLECT:
			generateRegular(bitmapManager, blobs, dragon, level);
			break;
		case BOSS:
			generateBoss(bitmapManager, blobs, dragon, level);
			break;
		}
	}
	
	private static void generateBoss(HBitmapManager bitmapManager, ArrayList<Blob> blobs, Cell dragon, int level) {
		// Each boss added raises the counter, so later calls leave the list alone while the
		// counter stays above zero.
		if (DSGame.BOSS_ON_SCREEN == 0) {
			blobs.clear();
			// Example at level 25: bossLevel 5, bossNumber (int)2.0+1=3, speedLevel 25/3=8,
			// miniBlobs round(3.25)+2=5, giving 8 blobs in total. bossNumber is at least 1, so the
			// division cannot be by zero.
			int bossLevel = level / 5;
			int bossNumber = (int) (bossLevel * 0.4f) + 1;
			int speedLevel = level / bossNumber;
			int miniBlobs = 0;
			if (level >= 20) {
				miniBlobs = Math.round(bossLevel * 0.65f) + 2;
			}
			int blobsToGenerate = bossNumber + miniBlobs;
			RectF dragonRect = dragon.getRect();
			float dcx = dragonRect.centerX();
			float dcy = dragonRect.centerY();
			// This relies on the clear above, so that the list size counts only the bosses added
			// here.
			while (blobs.size() < bossNumber) {
				DSGame.BOSS_ON_SCREEN++;
				blobs.add(getBoss(bitmapManager, dcx, dcy, level));
			}
			while (blobs.size() < blobsToGenerate) {
				// Mini blobs get speedLevel as their level instead of the real level.
				blobs.add(generateBlob(bitmapManager, dcx, dcy, speedLevel));
			}
		}
	}

	private static void generateRegular(HBitmapManager bitmapManager, ArrayList<Blob> blobs, Cell dragon, int level) {
		// Example at level 3: count cap min(8,15)=8, and value budget (int)2.25+12=14.
		int blobsNumberMax = Math.min(level + NUMBER_CONSTANT, NUMBER_LIMIT);
		int blobsValueMax = (int) (VALUE_FACTOR * level)
				+ VALUE_CONSTANT;
		// Blobs already in the list count toward the budget, so the call only tops the list up.
		int blobsValue = getBlobsFactorValue(blobs);
		RectF dragonRect = dragon.getRect();
		float dcx = dragonRect.centerX();
		float dcy = dragonRect.centerY();
		while (blobsValue < blobsValueMax
				&& blobs.size() <= blobsNumberMax) {
			Blob blob = generateBlob(bitmapManager, dcx, dcy, level);
			blobs.add(blob);
			blobsValue += blob.getValueFactor();
		}
	}

	private static Blob generateBlob(HBitmapManager bitmapManager, float dcx, float dcy, int level) {
		Blob blob;
		float x = HunterHelper.getRandomCoord(dcx, true);
		float y = HunterHelper.getRandomCoord(dcy, true);
		// Example at level 10: the range is 5+7.5=12.5, so the roll is 0..12, giving green for
		// 6..12 and purple for 0..5. Yellow needs a roll of 13, which first becomes possible at
		// level 11 (range 13.25).
		int btRandom = Math.min((int) (Math.random() * (RANDOM_MIN + level * RANDOM_FACTOR)), RANDOM_MAX);

		if (btRandom > RANDOM_YELLOW) {
			blob = new YellowBlob(bitmapManager.getBlobYellow(), x, y, level);

		} else if (btRandom > RANDOM_GREEN) {
			blob = new GreenBlob(bitmapManager.getBlobGreen(), x, y, level);

		} else {
			blob = new PurpleBlob(bitmapManager.getBlobPurple(), x, y, level);
		}

		return blob;
	}

	private static Blob getBoss(HBitmapManager bitmapManager, float dcx, float dcy, int level) {
		float x = HunterHelper.getRandomCoord(dcx, true);
		float y = HunterHelper.getRandomCoord(dcy, true);
		return new BossBlob(bitmapManager.getBlobBoss(), x, y, level);
	}
	
	public static boolean isBoss(Blobs blob) {
		return blob == Blobs.BOSS;
	}

	/**
	 * Returns 0 for an empty list.
	 */
	private static int getBlobsFactorValue(ArrayList<Blob> blobs) {
		int blobsValue = 0;
		for (Blob blob : blobs) {
			blobsValue += blob.getValueFactor();
		}
		return blobsValue;
	}

}
