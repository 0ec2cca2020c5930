/*
 * Raises a ProgressBar one unit per run, reposting itself on the Handler every 2 ms; the
 * constructor posts the first run.
 */
package eu.telridor.petjewels.base.threads;

import android.os.Handler;
import android.widget.ProgressBar;

public class ProgressBarIncrementer implements Runnable {

	private final Handler handler;
	private int from;
	private int to;
	private ProgressBar progressBar;

	public ProgressBarIncrementer(Handler handler, ProgressBar progressBar,
			int from, int to) {
		this.progressBar = progressBar;
		this.handler = handler;
		this.from = from;
		this.to = to;
		handler.post(this);
	}

	@Override
	public void run() {
		// The last progress set is to-1, and from >= to sets nothing.
		if (from < to) {
			progressBar.setProgress(from++);
			handler.postDelayed(this, 2);
		}
	}

}
