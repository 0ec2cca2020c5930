package eu.telridor.dragopet.activity.shop.potions;

import android.app.Activity;
import android.content.Intent;

import eu.telridor.decorator.Preview;
import eu.telridor.decorator.items.Item;
import eu.telridor.dragopet.decorator.items.PotionItem;

/**
 * Implementation of the Preview interface. It starts the PotionPreviewActivity
 * and passes the ColorBase and ColorParts values of the DragonPotions. These
 * values are used to prepare the dragon texture in the
 * PotionPreviewActivity. <br/>
 * <br/>
 * The only item handled by this preview is PotionItem.
 */
public class PotionPreview implements Preview {

	// the activity that starts the PotionPreviewActivity
	private final Activity activity;

	/**
	 * Default constructor of the PotionPreview.
	 * 
	 * @param activity
	 *            the activity that uses this preview
	 */
	public PotionPreview(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void preview(Item item) {

		// the preview handles only the potion items
		if (!(item instanceof PotionItem)) {
			// Any item that is not a PotionItem is ignored silently, and no activity is started.
			return;
		}

		// retrieve the ColorBase and ColorParts of the potion
		PotionItem dpi = (PotionItem) item;
		int colorBase = dpi.getColorBase();
		int colorParts = dpi.getColorParts();

		// prepare the intent to start the Preview Activity of the potions
		Intent intent = new Intent(activity, PotionPreviewActivity.class);
		// These keys must match the ones PotionPreviewActivity.loadData reads. A missing key
		// leaves that color at 0.
		intent.putExtra("colorBase", colorBase);
		intent.putExtra("colorParts", colorParts);

		// finally, run the preview Activity
		activity.startActivity(intent);
	}

}
