/*
 * Grid adapter that shows the opponents of a BattleEvent in four fixed cells. The constructor
 * inflates all four cells once, sizes them and fills them through update. getView hands back these
 * stored views and ignores convertView, so the grid always shows the same four objects. Calling
 * update again rewrites each cell's defeated overlay, icon and name in place from the event's
 * current descriptions.
 */
package eu.telridor.dragopet.arena.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import eu.telridor.dragopet.arena.events.BattleEvent;
import eu.telridor.dragopet.arena.events.descriptions.ShortDragonDescription;
import eu.telridor.dragopet.xmass.R;

import java.util.ArrayList;

public class OpponentsGridAdapter extends BaseAdapter {

	private final BattleEvent event;

	/**
	 * Fixed pool filled once in the constructor; getCount, getItem and getView all read it.
	 */
	private final ArrayList<View> views = new ArrayList<View>();

	/**
	 * constructor
	 * @param context
	 * @param event
	 * @param elementWidth
	 * @param elementHeight
	 */
	public OpponentsGridAdapter(Context context, BattleEvent event, 
			int elementWidth, int elementHeight) {
		this.event = event;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		AbsListView.LayoutParams params = new AbsListView.LayoutParams(elementWidth, elementHeight);

		// Always four cells, however many descriptions the event has; a cell with no matching
		// description keeps its inflated defaults.
		for (int i = 0; i < 4; i++){
			View view = inflater.inflate(
					R.layout.arena_battle_grid_elem,
					null);
			view.setLayoutParams(params);
			view.setBackgroundResource(R.xml.arena_grid_elem_background);
			views.add(view);
		}

		update(context);
	}
	
	public void update(Context context){
		// Exceptions are only printed. With more than four descriptions, views.get(4) throws after
		// the first four cells are filled, and the remaining descriptions are skipped.
		try {
			updateAdapter(context);
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}

	private void updateAdapter(Context context) {
		View higher_background;
		ImageView icon;
		TextView eTextElement;
		
		int i = 0;
		ArrayList<ShortDragonDescription> descriptions = this.event.getShortDragonDescriptions();

		for(ShortDragonDescription desc : descriptions){

			View view = this.views.get(i++);

			icon = (ImageView) view.findViewById(R.id.icon);
			eTextElement = (TextView) view.findViewById(R.id.name);
			higher_background = view.findViewById(R.id.higher_background);
			
			// GONE rather than INVISIBLE, so a non-defeated cell's overlay takes no space.
			higher_background.setVisibility(desc.isDefeated() ? View.VISIBLE : View.GONE);
			icon.setBackgroundResource(desc.getThumbResId());
			eTextElement.setText(desc.getName());
		}
	}

	@Override
	public int getCount() {
		return this.views.size();
	}

	@Override
	public Object getItem(int position) {
		return this.views.get(position);
	}

	@Override
	public long getItemId(int position) {		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {		
		return (this.views != null && this.views.get(position) != null)
				? this.views.get(position) 
						: null;
	}

}
