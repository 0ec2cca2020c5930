/*
 * Grid adapter that inflates one item view per product up front in its constructor, fills each
 * view with its product's icon and title, and returns those same views on request instead of
 * reusing convertView. With three products it builds three views, each sized gridElemWidth by
 * gridElemHeight, and positions 0 to 2 map to the same index in both the products array and the
 * views list.
 */
package eu.telridor.dutils.promo;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class PromoAdapter extends BaseAdapter {

	
	private final Product[] products;
	/**
	 * Prebuilt item views in product order; its size is the count the grid asks for.
	 */
	private final ArrayList<View> views = new ArrayList<View>();
	
	public PromoAdapter(final Activity activity, 
			final Product[] products, final PromoConfig config, 
			final int gridElemWidth, final int gridElemHeight) {

		this.products = products;
		final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final AbsListView.LayoutParams param = new AbsListView.LayoutParams(gridElemWidth, gridElemHeight);
		
		final int maxViews = products.length;
		for(int i = 0 ; i < maxViews; i ++){
			
			final View view = inflater.inflate(config.getProductLayoutRes(), null);
			view.setLayoutParams(param);
			views.add(view);
		}
		
		// Must run after the loop above, because it walks views with the same index it uses for
		// the products array.
		updateAdapter(activity, config);
	}

	private void updateAdapter(final Context context,
			final PromoConfig config) {
		
		int i = 0 ;
		for(Product p : products){
			
			final View view = views.get(i++);
			final ImageView imageView = (ImageView) view.findViewById(config.getProductImageViewRes());
			final TextView textView = (TextView) view.findViewById(config.getProductTitleTextViewRes());
			
			// The icon is set as the view's background, so it is stretched to the item's bounds.
			imageView.setBackgroundResource(p.getIconRes());
			textView.setText(p.getTitle());
		}
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object getItem(int position) {
		return products[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every position below getCount has a view built in the constructor, so the null branch
		// only returns null for a null entry.
		if(views == null || views.get(position) == null) {
			return null;
		}
		return views.get(position);
	}
}
