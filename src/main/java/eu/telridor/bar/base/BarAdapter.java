/*
 * List adapter whose items are themselves the row views: addElem appends one and notifies
 * observers, getView returns the stored view and ignores convertView, and each item id is its
 * position.
 */
package eu.telridor.bar.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class BarAdapter extends BaseAdapter {
    private final ArrayList<ActionView> elems = new ArrayList<ActionView>();

    public void addElem(ActionView view) {
        elems.add(view);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return elems.size();
    }

    @Override
    public Object getItem(int position) {
        return elems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return elems.get(position);
    }
}
