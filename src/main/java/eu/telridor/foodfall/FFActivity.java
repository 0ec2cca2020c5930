/*
 * Hosts the food-falling game. It builds the bitmap manager from the screen metrics, loads music
 * and sounds, and binds an FFGame to the layout's FFSurface. Lifecycle callbacks and the back key
 * pause the game, and full-screen dialogs that cannot be cancelled drive it: the initial dialog
 * starts it, the pause dialog resumes or ends it, and the end dialog shows the results and
 * restarts it. Each opener first closes all three dialogs, so only one is shown at a time. The end
 * dialog also saves the best score and grants coins, trainer points, achievements and analytics
 * for the finished round.
 */
package eu.telridor.foodfall;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.achievements.Unlocker;
import eu.telridor.dragopet.activity.AllActivity;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dragopet.utilities.PetTrainer;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.dutils.sfx.AndroidAudio;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.dutils.sfx.Music;
import eu.telridor.dutils.sfx.Sound;
import eu.telridor.dutils.tools.Common;
import eu.telridor.foodfall.components.BitmapManager;
import eu.telridor.foodfall.components.EndType;
import eu.telridor.foodfall.components.FoodFallBitmapManager;
import eu.telridor.thirdparties.analytics.Analytics;
import eu.telridor.thirdparties.analytics.events.FoodFallEvent;
import eu.telridor.wallet.Currency;
import eu.telridor.wallet.Wallet;

public class FFActivity extends AllActivity
{
	private FFSurface surface;
	private FFGame game;
	
	private TextView textScoreValue;
	private TextView textMissedValue;
	
	private BitmapManager bitmapManager;
	
	private Dialog dialogInitial;
	private Dialog dialogPause;
	private Dialog dialogEnd;
	
	private Music music;
	private Sound catchFood;
	private Sound catchTrash;
	private Sound laugh;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        setContentView(R.layout.ff_layout_game);
        
        try 
        {
            DisplayMetrics metrics = Common.loadScreenMetrics(this);
            // Error is caught as well as Exception, so even an OutOfMemoryError while creating the
            // manager is only logged.
            bitmapManager = new FoodFallBitmapManager(getApplicationContext(), metrics.widthPixels, 
            		metrics.heightPixels, metrics.density, metrics.densityDpi);
		} 
        catch (Exception e) 
        {
			e.printStackTrace();
		} 
        catch (Error e) 
        {
			e.printStackTrace();
		}
        
        
        loadSfx();
        
        // Views are looked up after setContentView, and the game is created last so it receives
        // the bitmap manager built above.
        textScoreValue = (TextView) findViewById(R.id.ff_score_value);
        textMissedValue = (TextView) findViewById(R.id.ff_missed_value);
        
        surface = (FFSurface) findViewById(R.id.ff_surface);
        game = new FFGame(this, surface, bitmapManager);
	}
	
	@Override
	protected void onResume()
    {
	    super.onResume();
	    
	    try 
	    {
			// validateBitmaps runs on every resume, before any dialog shows the game again.
			bitmapManager.validateBitmaps();
		} 
	    catch (Exception e)
	    {
			e.printStackTrace();
		} 
	    catch (Error e)
	    {
			e.printStackTrace();
		}
	    
	    // A game that has not started shows the start dialog and a paused one shows the pause
	    // dialog; any other state opens nothing.
	    if (game.getState() == State.NOT_STARTED)
	    {
	    	openInitialDialog();
	    }
	    else if (game.getState() == State.PAUSED)
	    {
	    	openPauseDialog();
	    } 
    }
	
	@Override
    protected void onPause() 
	{
	    super.onPause();
	    // Only a running game is paused; other states are left as they are.
	    if (game.getState() == State.STARTED)
	    {
	    	game.pause();
	    }
    }
	
	@Override
	protected void onDestroy() 
	{
	    super.onDestroy();
	    // Dialogs are dismissed before the activity goes so their windows are not left attached,
	    // and then the bitmaps are freed.
	    closeDialog(dialogInitial);
	    closeDialog(dialogPause);
	    closeDialog(dialogEnd);
	    clean();
	}
	
	@Override
	public void onBackPressed()
	{
		// super is never called, so Back never closes the activity from here; outside a running
		// game it does nothing.
		if(game.getState() == State.STARTED)
		{
			game.pause();
			openPauseDialog();
		}
	}
	
	private void clean()
	{
		try 
		{
			bitmapManager.clean();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		} 
		catch (Error e) 
		{
			e.printStackTrace();
		}
	}
	
	private void loadSfx()
	{
		DPResources.loadSfxSettings(getApplicationContext());
		
		AndroidAudio aa = new AndroidAudio(this);
		this.music = DUtilsSfx.loadMusic(this, aa, "music/music_3.mp3", true);
		this.catchFood = DUtilsSfx.loadSound(this, aa, "sounds/foodfall/catch.mp3");
		this.catchTrash = DUtilsSfx.loadSound(this, aa, "sounds/foodfall/catch_wrong.mp3");
		this.laugh = DUtilsSfx.loadSound(this, aa, "sounds/foodfall/end_funny.mp3");
	}
	
	public void closeDialog(Dialog dialog)
	{
		if (dialog != null)
		{
			dialog.dismiss();
		}
	}
	
	public void closeDialogs()
	{
		closeDialog(dialogInitial);
		closeDialog(dialogPause);
	    closeDialog(dialogEnd);
	}
	
	public void openInitialDialog()
	{
		closeDialogs();
		dialogInitial = new Dialog(this, android.R.style.Theme_NoTitleBar_Fullscreen);
		dialogInitial.setContentView(R.layout.ff_dialog_initial);
		// Both flags are off, so the dialog closes only through its buttons.
		dialogInitial.setCancelable(false);
		dialogInitial.setCanceledOnTouchOutside(false);
	    
		dialogInitial.show();
	    
	    Button bt_start = (Button) dialogInitial.findViewById(R.id.button_start);
	    bt_start.setOnClickListener(new View.OnClickListener() 
	    {
	    	@Override
	    	public void onClick(View v) 
	    	{
	    		game.start();
	    		dialogInitial.dismiss();
	    	}
	    });
	    
	    Button bt_back = (Button) dialogInitial.findViewById(R.id.button_back);
	    bt_back.setOnClickListener(new View.OnClickListener() 
	    {
	    	@Override
	    	public void onClick(View v) 
	    	{
	    		// Finishes the activity and then dismisses the dialog so its window is not left
	    		// behind.
	    		FFActivity.this.finish();
	    		dialogInitial.dismiss();
	    	}
	    });
	    
	    int best = FFMem.getBest(getApplicationContext());
	    TextView text_best_score = (TextView) dialogInitial.findViewById(R.id.text_best_score);
	    text_best_score.setText(""+best);
	}
	
	public void openPauseDialog()
	{
		closeDialogs();
		dialogPause = new Dialog(this, android.R.style.Theme_NoTitleBar_Fullscreen);
		dialogPause.setContentView(R.layout.ff_dialog_pause);
		dialogPause.setCancelable(false);
		dialogPause.setCanceledOnTouchOutside(false);
	    
		dialogPause.show();
	    
	    Button bt_start = (Button) dialogPause.findViewById(R.id.button_resume);
	    bt_start.setOnClickListener(new View.OnClickListener() 
	    {
	    	@Override
	    	public void onClick(View v) 
	    	{
	    		game.resume();
	    		dialogPause.dismiss();
	    	}
	    });
	    
	    Button bt_end = (Button) dialogPause.findViewById(R.id.button_end);
	    bt_end.setOnClickListener(new View.OnClickListener() 
	    {
	    	@Override
	    	public void onClick(View v) 
	    	{
	    		// Ending from the pause dialog passes USER_EXIT to the game as the end reason.
	    		game.end(EndType.USER_EXIT);
	    		dialogPause.dismiss();
	    	}
	    });
	}
	
	/**
	 * Tolerates null so that a layout without one of the value views still works.
	 */
	public void setTextValue(TextView tv, int score)
	{
		if(tv != null)
		{
			tv.setText(String.valueOf(score));
		}
	}
	
	public void openEndDialog(EndType end)
	{
		closeDialogs();
		dialogEnd = new Dialog(this, android.R.style.Theme_NoTitleBar_Fullscreen);
		dialogEnd.setContentView(R.layout.ff_dialog_end);
		dialogEnd.setCancelable(false);
		dialogEnd.setCanceledOnTouchOutside(false);
	    
		dialogEnd.show();
		
		int best = FFMem.getBest(getApplicationContext());
		int score = game.getScore();
		int missed = game.getMissed();
		
		// Rewards scale with the score and round to the nearest whole number. A score of 10 gives
		// round(13.77) = 14 coins and round(6.25) = 6 points; a score of 0 gives nothing.
		int rewCoins = Math.round((float) score * 1.377f);
		int rewPoints = Math.round((float) score * 0.625f);
		
		// A new record is saved and shown as best at once, so the dialog never shows a best lower
		// than this score.
		if(score > best)
		{
			FFMem.saveBest(getApplicationContext(), score);
			best = score;
		}
		
		TextView text_score = (TextView) dialogEnd.findViewById(R.id.text_score);
	    TextView text_best_score = (TextView) dialogEnd.findViewById(R.id.text_best_score);
	    TextView text_missed = (TextView) dialogEnd.findViewById(R.id.text_missed);
	    TextView textRewCoins = (TextView) dialogEnd.findViewById(R.id.reward_coins_value);
	    TextView textRewPoints = (TextView) dialogEnd.findViewById(R.id.reward_points_value);
	    
	    setTextValue(text_score, score);
	    setTextValue(text_best_score, best);
	    setTextValue(text_missed, missed);
	    setTextValue(textRewCoins, rewCoins);
	    setTextValue(textRewPoints, rewPoints);
	    
	    // Analytics failures, including Errors, are logged and do not stop the rewards below.
	    try 
	    {
			Analytics.registerEvent(new FoodFallEvent(score));
		} 
	    catch (Exception e) 
	    {
			e.printStackTrace();
		} 
	    catch (Error e) 
	    {
			e.printStackTrace();
		}
	    
	    // Each call to openEndDialog grants trainer points, coins, achievement checks and overall
	    // stats again.
	    PetTrainer.update(this, rewPoints, true);
	    
	    Wallet wallet = new DPWallet(this, null);
    	wallet.add(Currency.COINS, rewCoins);
	    
	    
	    Unlocker.validateFFCatchAchievements(this, score);
	    FFMem.updateOverall(getApplicationContext(), score);
	    
	    Button bt_start = (Button) dialogEnd.findViewById(R.id.button_retry);
	    bt_start.setOnClickListener(new View.OnClickListener() 
	    {
	    	@Override
	    	public void onClick(View v)
	    	{
	    		// Retry restarts the game directly, without going back through the initial dialog.
	    		game.start();
	    		dialogEnd.dismiss();
	    	}
	    });
	    
	    Button bt_back = (Button) dialogEnd.findViewById(R.id.button_back);
	    bt_back.setOnClickListener(new View.OnClickListener() 
	    {
	    	@Override
	    	public void onClick(View v)
	    	{
	    		FFActivity.this.finish();
	    		dialogEnd.dismiss();
	    	}
	    });
	}

	
	/**
	 * These accessors hand the score and missed views and the loaded sounds to other code, such as
	 * the game, which receives this activity.
	 */
	public TextView getTextScoreValue()
	{
		return textScoreValue;
	}
	
	public TextView getTextMissedValue()
	{
		return textMissedValue;
	}
	
	public Music getMusic()
	{
		return music;
	}
	
	public Sound getCatchFood()
	{
		return catchFood;
	}
	
	public Sound getCatchTrash()
	{
		return catchTrash;
	}
	
	public Sound getLaugh()
	{
		return this.laugh;
	}
}
