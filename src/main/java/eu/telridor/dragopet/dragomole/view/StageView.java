/*
 * Lays out nine mole cells as a three-by-three grid and measures itself as three cells square,
 * whatever the parent allows. setDMViews keeps the list and adds each view as a child; onLayout
 * then places entry i in row i/3 and column i%3.
 */
package eu.telridor.dragopet.dragomole.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import eu.telridor.dragopet.dragomole.activity.DMGameActivity;

import java.util.ArrayList;

/**
 * View class responsible for displaying moles on the ground.
 * 
 *
 */
public class StageView extends ViewGroup {
	private ArrayList<DMView> dmViews;
	
	public StageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public StageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StageView(Context context) {
		super(context);
	}

	public void setDMViews(ArrayList<DMView> dmViews) {
		this.dmViews = dmViews;
		for (DMView dmView : dmViews) {
			addView(dmView);
		}
	}
	
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// For example, sizeCell 100 and gap 5 give cells of 110 and a side of 330.
		final int size = (DMGameActivity.sizeCell + DMGameActivity.sizeCellGap * 2) * 3;
		
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	    setMeasuredDimension(size, size);
    }
	
	@Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if(dmViews!=null && dmViews.size()>0) {
			int col = -1;
			int row = -1;
			// Always reads indices 0 to 8, so the list needs at least nine views.
			for(int i=0; i<9; i++) {
				if(i%3==0) {
					col = 0;
					row++;
				}
				
				DMView dmView = dmViews.get(i);
				int size = dmView.getSize();
				
				// Sets next dim.
				l = col*size;
				// Entry 4, for instance, gets row 1 and column 1, so with 110-wide cells it spans
				// 110 to 220 on both axes.
				t = row*size;
				r = l + size;
				b = t + size;
				
				// Lay the view.
				dmView.layout(l, t, r, b);

				// Step the col.
				col++;
			}
		}
    }
}
