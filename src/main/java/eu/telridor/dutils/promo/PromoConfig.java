/*
 * Settings read by PromoCreator, PromoAdapter and PromoItemListener: grid sizing factors and
 * styles, the item layout with its view ids, and the click sound.
 */
package eu.telridor.dutils.promo;

import eu.telridor.dutils.sfx.Sound;

public interface PromoConfig {

	
	boolean isSoundEnabled();
	float getItemClickSoundVolume();
	Sound getItemClickSound();
	int getGridNumberColumns();
	float getGridElemWidthFactor();
	float getGridElemHeigthFactor();
	float getGridElemMarginFactor();
	int getProductLayoutRes();
	int getProductImageViewRes();
	int getProductTitleTextViewRes();
	int getGridGravity();
	int getGridStrechMode();
	int getGridScrollBarStyle();
}
