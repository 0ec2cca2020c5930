/*
 * Animates a TextView's number down one step per Handler run, 200 ms apart, then hides its parent
 * once zero is shown. Each run shows from, decrements it, and reposts itself while from is still
 * at least to.
 */
package eu.telridor.petjewels.base.threads;

import android.os.Handler;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.widget.TextView;

/**
 * Counts a TextView down from {@code from} to {@code to}, hiding its parent
 * view once zero is shown.
 * 
 */
public class ElementalCounterIncrementer implements Runnable {

	private final Handler handler;
	private TextView counter;
	private int from;
	private int to;
	private final Animation countAnim;
	private final Animation outAnim;

	private static final int COUNT_DELAY = 200;
	private static final int OUT_DELAY = 1000;

	public ElementalCounterIncrementer(Handler handler, TextView counter,
			int from, int to, Animation countAnim, Animation outAnim) {
		this.countAnim = countAnim;
		this.outAnim = outAnim;
		this.counter = counter;
		this.handler = handler;
		this.from = from;
		// Clamping the target to zero lets the count reach 0, the value that hides the parent.
		this.to = to < 0 ? 0 : to;
		if (from > 0)
			handler.post(this);
	}

	@Override
	public void run() {
		if (counter != null) {
			int currentValue = Integer
					.parseInt(counter.getText().toString());
			// The shown text gates each step: it stops once zero shows, and parseInt throws on
			// non-numeric text.
			if (currentValue > 0) {
				counter.startAnimation(countAnim);
				counter.setText(String.valueOf(from));
				if (from == 0) {
					ViewParent parent = counter.getParent();
					if (parent != null && parent instanceof View) {
						final View view = (View) parent;
						view.setVisibility(View.INVISIBLE);
						view.startAnimation(outAnim);
						// INVISIBLE keeps the layout space during outAnim; GONE frees it after
						// OUT_DELAY.
						view.postDelayed(new Runnable() {
							@Override
							public void run() {
								view.setVisibility(View.GONE);
							}
						}, OUT_DELAY);
					}
				}
				from--;
				// With from=3 and to=0, it shows 3, 2, 1, 0; from then becomes -1, so posting
				// stops.
				if (from >= to)
					handler.postDelayed(this, COUNT_DELAY);
			}
		}
	}


}
