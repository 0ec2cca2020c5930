/*
 * Click handler for the promo grid: it looks up the clicked item through the adapter view and, for
 * a Product, passes its package name to Common.openApplicationGooglePlayPage, then plays the
 * configured click sound.
 */
package eu.telridor.dutils.promo;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.dutils.tools.Common;

public class PromoItemListener implements AdapterView.OnItemClickListener {

	
	private final Activity activity;
	private final PromoConfig config;
	
	
	public PromoItemListener(final Activity activity, PromoConfig config) {
		super();
		this.activity = activity;
		this.config = config;
	}


	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		
		Object obj = adapterView.getItemAtPosition(position);
		// Items that are not Product instances are ignored, so no sound plays for them.
		if (obj instanceof Product) {
			Product product = (Product) obj;
			Common.openApplicationGooglePlayPage(activity, product.getPackageName());
			DUtilsSfx.playSound(config.getItemClickSound(),
					config.getItemClickSoundVolume(), config.isSoundEnabled());
		}
	}
}
