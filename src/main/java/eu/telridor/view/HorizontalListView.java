/*
 * Shows an adapter's items in a single horizontal LinearLayout inside the scroll view. Every child
 * is rebuilt from scratch whenever the adapter is set or reports a change, and no views are
 * reused.
 */
package eu.telridor.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A list that shows the views of its adapter in one horizontally scrolled row.
 */
public class HorizontalListView extends HorizontalScrollView {
    private final LinearLayout row;
    private ListAdapter adapter;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering the previous adapter first stops its changes from refilling this list
        // after it is replaced.
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        fill();
    }

    private void fill() {
        row.removeAllViews();
        if (adapter == null) return;
        for (int idx = 0; idx < adapter.getCount(); idx++) {
            // No convertView is passed, so the adapter is asked for a new view for every item on
            // every refill.
            row.addView(adapter.getView(idx, null, row));
        }
    }
}
