/*
 * Builds a promotion GridView. The create method logs an error and returns null when the activity,
 * the products array or the config is null. Otherwise it sizes the grid cells from the screen
 * metrics and the config factors, creates the adapter and the click listener, and sets them on a
 * new grid together with the layout options from the config.
 */
package eu.telridor.dutils.promo;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.GridView;

public class PromoCreator {

	/**
	 * Create a grid
	 * @param activity
	 * @param products - products list
	 * @param config - the promo configuration
	 * @return the grid, or null if any argument is null
	 */
	public static GridView create(final Activity activity,
			Product[] products, PromoConfig config) {

		GridView gridView = null;

		if (activity == null) {
			Log.e("PromoCreator", "activity is null");
		} else if (products == null) {
			Log.e("PromoCreator", "products are null");
		} else if (config == null) {
			Log.e("PromoCreator", "config is null");
		} else {
			gridView = createProducts(activity, products, config);
		}

		return gridView;
	}

	private static GridView createProducts(final Activity activity,
			final Product[] products, PromoConfig config) {

		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The margin is truncated while the vertical spacing below is rounded: with factor 5 at
		// density 2 both are 10, but factor 2.5 at density 1.5 gives 3.75, so the margin is 3 and
		// the spacing is 4.
		int gridElemMargin = (int) (config.getGridElemMarginFactor() * metrics.density);
		// Both cell dimensions derive from the screen width: with 720 px, a factor of 3 and a
		// margin of 10, the cell is 720 / 3 - 10 = 230 px.
		int gridElemHeight = Math.round((metrics.widthPixels / config
				.getGridElemHeigthFactor()) - gridElemMargin);

		int gridElemWidth = Math.round((metrics.widthPixels / config
				.getGridElemWidthFactor()) - gridElemMargin);

		int verticalSpacing = Math.round(config.getGridElemMarginFactor()
				* metrics.density);
			
		PromoItemListener imgAdapter = new PromoItemListener(activity, config);
		PromoAdapter promoAdapter = new PromoAdapter(activity, products, config, 
				gridElemWidth, gridElemHeight);
		
		GridView gridView = new GridView(activity);
		gridView.setGravity(config.getGridGravity());
		gridView.setStretchMode(config.getGridStrechMode());
		gridView.setScrollBarStyle(config.getGridScrollBarStyle());
		gridView.setNumColumns(config.getGridNumberColumns());
		gridView.setOnItemClickListener(imgAdapter);
		gridView.setVerticalSpacing(verticalSpacing);
		// The column width matches the cell width that the adapter gives each item view.
		gridView.setColumnWidth(gridElemWidth);
		gridView.setAdapter(promoAdapter);
		
		return gridView;
	}
}
