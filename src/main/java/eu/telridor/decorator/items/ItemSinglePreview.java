/*
 * Gives a single-choice item a preview action: the Preview handler given at construction is kept,
 * and preview() passes this item to it. Subclasses supply the view and text ids for the preview
 * controls, and getImageDrawable loads the item's own image.
 */
package eu.telridor.decorator.items;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import eu.telridor.decorator.Preview;
import eu.telridor.wallet.Currency;

/**
 * Same as ItemSingle, but this one handles preview
 */
public abstract class ItemSinglePreview extends ItemSingle {
	
	/**
	 * Set by both constructors and used only by preview(), which has no null check, so a null
	 * handler makes preview() throw.
	 */
	private Preview previewHandler;
	
	public ItemSinglePreview(Preview previewHandler, String ownId, String insertId, String name, int imageId, int price, int levelReq, boolean free, int layoutResourceId) {
		super(ownId, insertId, name, imageId, price, levelReq, free, layoutResourceId);
		this.previewHandler = previewHandler;
	}

	public ItemSinglePreview(Preview previewHandler, String ownId, String insertId, String name, int imageId, int price, int levelReq, boolean free, Currency payment, int layoutResourceId) {
		super(ownId, insertId, name, imageId, price, levelReq, free, payment, layoutResourceId);
		this.previewHandler = previewHandler;
	}

	public abstract int getItemPreviewButtonViewId();
	
	public abstract int getItemPreviewImageViewId();
	
	public abstract int getItemPreviewTextViewId();
	
	public abstract int getItemPreviewTextResourceId();

	@Override
	public abstract int getItemStateButtonViewId();

	@Override
	public abstract int getItemStateIconImageViewId();

	@Override
	public abstract int getItemStateTitleTextViewId();
	
	protected Drawable getImageDrawable(Activity activity) {
		Resources res = activity.getResources();
   		// Looks up imageId, the value given at construction, in the activity's resources.
   		return res.getDrawable(imageId);
	}
	
	public void preview() {
		// Passes the item itself, so the handler can call its abstract id getters.
		previewHandler.preview(this);
	}
}
