/*
 * Self-rescheduling UI tick that shows a BattleTimer's actions on a progress bar and the seconds
 * until a refill as text. The constructor posts it at once, and each run reposts itself one second
 * later while isRunning holds. stop() only clears the flag, so a run that is already posted still
 * executes once and then stops.
 */
package eu.telridor.dragopet.arena.components.runnables;

import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;

import eu.telridor.dragopet.arena.components.BattleTimer;
import eu.telridor.dragopet.utilities.DPUtil;

public class TimerRunnable implements Runnable {

	/**
	 * run every second
	 */
	private static final long DELAY = 1000; 
	
	private boolean isRunning;
	private final ProgressBar progressBar;
	private final TextView textView;
	private final Handler handler;
	private final BattleTimer timer;

	public TimerRunnable(Handler handler, BattleTimer timer, TextView textView, ProgressBar progressBar){
		this.progressBar = progressBar;
		this.textView = textView;
		this.handler = handler;
		this.timer = timer;
		this.progressBar.setMax(BattleTimer.DEFAULT_ACTIONS);
		this.isRunning = true;
		this.handler.post(this);
	}
	
	public void stop(){
		this.isRunning = false;
	}
	
	@Override
	public void run(){
		if (timer != null){
			timer.validateStats();
			int actions = timer.getActions();

			String tx = "";
			// time in milliseconds to recharge the full bar
			long totalRechargeTime = BattleTimer.REFILL_DELAY;
			// Milliseconds left until lastFullBarTime + REFILL_DELAY, truncated to whole seconds:
			// 90,500 ms left gives 90.
			long nextTimeRecharge = this.timer.getLastFullBarTime() + totalRechargeTime
					- System.currentTimeMillis();
			nextTimeRecharge /= 1000L;
			// Any other case sets an empty label; less than one second left truncates to 0 and
			// also clears it.
			if (nextTimeRecharge > 0 && actions < BattleTimer.DEFAULT_ACTIONS){
				tx = DPUtil.formatTime(nextTimeRecharge);
			}
			textView.setText(tx);
			progressBar.setProgress(actions);
		}

		if (this.isRunning && this.handler != null){
			this.handler.postDelayed(this, DELAY);
		}
	}
}
