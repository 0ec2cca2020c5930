/*
 * Builds and shows the game's pop-up dialogs from static helpers: the back-button menus for the
 * dragon and egg screens, credits, egg stats, egg help, a generic message box, and two one-time
 * grant dialogs. Each menu entry follows the same pattern: it plays button feedback, opens its
 * target, then dismisses the menu. A target can be another dialog, an activity launched through
 * IntentHelper, or the offer wall. The grant dialogs check a "dontshowagain" flag in their own
 * shared-preferences file and set it, so each grant happens at most once per install. They return
 * true only when the grant was made and the message shown.
 */
package eu.telridor.dragopet.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import eu.telridor.dragopet.Helper;
import eu.telridor.dragopet.activity.DragonPetActivity;
import eu.telridor.dragopet.activity.EggPetActivity;
import eu.telridor.dragopet.memory.DPSettEgg;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.memory.DPUserAmounts;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dragopet.utilities.IntentHelper;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.thirdparties.metaps.MetApsDirectTap;
import eu.telridor.thirdparties.metaps.MetApsOfferwall;
import eu.telridor.wallet.Currency;
import eu.telridor.wallet.Wallet;

public class DialogHelper
{
	/**
	 * Wires the activity's promotional layout, if its content view has one, to open the black
	 * market. Any exception during the lookup is printed and swallowed, so the caller never sees a
	 * failure.
	 */
	public static void promotionalLayoutHandler(final Activity activity)
	{
		try
		{
			ViewGroup promotionalLayout=(ViewGroup)activity.findViewById(R.id.promotional_layout);
			// findViewById returns null when the current layout lacks this view, and then no
			// listener is attached.
			if(promotionalLayout!=null)
			{
				promotionalLayout.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						Helper.playButtonFeedback();
						openBlackMarket(activity);
					}
				});
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	
	/*
	 * Open Dialogs
	 */
	
	public static void openDragonBackButtonDialog(final DragonPetActivity activity)
	{
		// The translucent fullscreen theme plus a transparent window background lets the layout
		// draw its own backdrop over the activity.
		final Dialog dialog=new Dialog(activity,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.setContentView(R.layout.dialog_backbutton_dragon);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		// Showing before the listeners are attached is harmless: clicks are dispatched on this
		// same UI thread, which can only happen after this method returns.
		dialog.show();
		
		// back
		View button=dialog.findViewById(R.id.button_back_menu_back);
		button.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v){
				Helper.playButtonFeedback();
				activity.finish();
				dialog.dismiss();
			}
		});
		
		// dragon info
		ImageView imageInfo=(ImageView)dialog.findViewById(R.id.button_back_menu_infodialog);
		imageInfo.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v){
				Helper.playButtonFeedback();
				// The instance is not kept; constructing it is the whole call.
				new DialogDragonInfo(activity);
				dialog.dismiss();
			}
		});
				
		// help
		ImageView imageHelp=(ImageView)dialog.findViewById(R.id.button_back_menu_helpdialog);
		imageHelp.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v){
				Helper.playButtonFeedback();
				activity.createHelpDialog();
				dialog.dismiss();
			}
		});
		
		// games book
		ImageView imageGames=(ImageView)dialog.findViewById(R.id.button_back_menu_gamesdialog);
		imageGames.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v){
				Helper.playButtonFeedback();
				activity.openGamesBook();
				dialog.dismiss();
			}
		});
		
		// shop
		ImageView imageShop=(ImageView)dialog.findViewById(R.id.button_back_menu_shop);
		imageShop.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v){
				Helper.playButtonFeedback();
				openShop(activity);
				dialog.dismiss();
			}
		});
		
		// decorator
		ImageView imagDecorator=(ImageView)dialog.findViewById(R.id.button_back_menu_decorator);
		imagDecorator.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v){
				Helper.playButtonFeedback();
				IntentHelper.launchActivity(activity, IntentHelper.getDecorator(activity));				
				dialog.dismiss();
			}
		});
		
		// black market
		ImageView imageBlackMarket=(ImageView)dialog.findViewById(R.id.black_market);
		imageBlackMarket.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v){
				Helper.playButtonFeedback();
				openBlackMarket(activity);
				dialog.dismiss();
			}
		});
		
		// offer walls
		ImageView imgOffers=(ImageView)dialog.findViewById(R.id.offer_walls_button);
		imgOffers.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v){
				Helper.playButtonFeedback();
				openOfferWalls(activity);
				dialog.dismiss();
			}
		});
		
		MetApsDirectTap.showSingleIconInMenuBar(activity, (ViewGroup)dialog.findViewById(R.id.ad_layout),true);
		
		// A fullscreen dialog leaves no area outside it to touch, so this background listener is
		// what closes the menu on a tap around the buttons.
		ViewGroup background=(ViewGroup)dialog.findViewById(R.id.dialog_back_button_background);
		background.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});
		
		// credits
		View viewCredits=dialog.findViewById(R.id.credits);
		viewCredits.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Helper.playButtonFeedback();
				openCredits(activity);
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * Uses an opaque fullscreen theme, so the credits fully cover the activity. They close through
	 * the back key or the view with id pet_stats_back_button.
	 */
	private static void openCredits(final Activity activity)
	{
		final Dialog dialog=new Dialog(activity,android.R.style.Theme_NoTitleBar_Fullscreen);
		dialog.setContentView(R.layout.layout_credits);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.findViewById(R.id.pet_stats_back_button).setOnClickListener(new View.OnClickListener()

		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/**
	 * Same menu pattern as the dragon version, without shop, games book, credits and the ad icon.
	 * Info and help open the static egg dialogs below instead of activity methods.
	 */
	public static void openEggBackButtonDialog(final EggPetActivity activity)
	{
		final Dialog dialog=new Dialog(activity,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.setContentView(R.layout.dialog_backbutton_egg);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		
		// back
		View button=dialog.findViewById(R.id.button_back_menu_back);
		button.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v){
				Helper.playButtonFeedback();
				dialog.dismiss();
				activity.finish();
			}
		});
		
		// egg info
		ImageView imageInfo=(ImageView)dialog.findViewById(R.id.button_back_menu_infodialog);
		imageInfo.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v){
				Helper.playButtonFeedback();
				openEggInfoDialog(activity);
				dialog.dismiss();
			}
		});
		
		// help
		ImageView imageHelp=(ImageView)dialog.findViewById(R.id.button_back_menu_helpdialog);
		imageHelp.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v){
				Helper.playButtonFeedback();
				openEggHelpDialog(activity);
				dialog.dismiss();
			}
		});
		
		// decorator
		ImageView imagDecorator=(ImageView)dialog.findViewById(R.id.button_back_menu_decorator);
		imagDecorator.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v){
				Helper.playButtonFeedback();
				IntentHelper.launchActivity(activity, IntentHelper.getDecorator(activity));				
				dialog.dismiss();
			}
		});
		
		// black market
		View imageBlackMarket=dialog.findViewById(R.id.black_market);
		imageBlackMarket.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				Helper.playButtonFeedback();
				openBlackMarket(activity);
				dialog.dismiss();
			}
		});
		
		// offer walls
		ImageView imgOffers=(ImageView)dialog.findViewById(R.id.offer_walls_button);
		imgOffers.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v){
				Helper.playButtonFeedback();
				openOfferWalls(activity);
				dialog.dismiss();
			}
		});
		
		ViewGroup background=(ViewGroup)dialog.findViewById(R.id.dialog_back_button_background);
		background.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});
		
	}
	
	public static void openOfferWalls(final Activity activity)
	{
		MetApsOfferwall.showOfferWall(activity);
	}
	
	private static void openBlackMarket(final Activity activity)
	{
		// The intent is built from the application context, but the activity itself is passed to
		// launch it.
		Context appContext=activity.getApplicationContext();
		IntentHelper.launchActivity(activity, IntentHelper.getBlackMarket(appContext));
	}
	
	private static void openShop(final DragonPetActivity activity)
	{
		IntentHelper.launchActivity(activity,
				IntentHelper.getShopEntranceIntent(activity.getApplicationContext()));
	}

	/*
	 * One time food reward
	 */
	public final static String PATH_ONE_TIME_FOOD_REWARD="one_time_food_reward";
	
	/**
	 * Reads the "dontshowagain" flag from the PATH_ONE_TIME_FOOD_REWARD preferences file. The
	 * grant happens only when the flag is unset and a dragon exists. Without a dragon the flag
	 * stays unset, so the reward is offered again on a later call. An exception returns false,
	 * because shown is set only at the very end.
	 */
	public static boolean openOneTimeFoodRewardDialog(Activity activity)
	{
		boolean shown=false;
		try
		{			
			Context appContext=activity.getApplicationContext();
			SharedPreferences prefs=appContext.getSharedPreferences(PATH_ONE_TIME_FOOD_REWARD,0);
			boolean doNotDisplay=prefs.getBoolean("dontshowagain",false);
			if(!doNotDisplay)
			{
				if(DPSettGame.hasDragon(appContext))
				{
					// The food is credited before the flag is written and before the dialog
					// appears.
					DPUserAmounts.updateFoodAmounts(appContext,4,4,2,2,0);
					
					// save that it was already displayed
					SharedPreferences.Editor editor=prefs.edit();
					if(editor!=null)
					{
						editor.putBoolean("dontshowagain",true);
						// commit writes synchronously, so the flag is persisted before the dialog
						// is shown.
						editor.commit();
					}
					
					final Dialog dialog=new Dialog(activity);
					dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
					dialog.setContentView(R.layout.dialog_message);
					// Not cancelable, so only the OK button closes the message.
					dialog.setCancelable(false);
					dialog.show();
					Button buttonOk=(Button)dialog.findViewById(R.id.dialog_message_button);
					buttonOk.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							dialog.dismiss();
						}
					});
					TextView text=(TextView)dialog.findViewById(R.id.dialog_message_text);
					text.setText(R.string.message_onetime_food_reward);
					shown=true;
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return shown;
	}
	
	public static void openEggInfoDialog(final Activity activity)
	{
		try
		{
			final Dialog statsDialog=new Dialog(activity);
			statsDialog.getWindow().setGravity(Gravity.CENTER);
			statsDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			statsDialog.setContentView(R.layout.dialog_stats_egg);
			statsDialog.setCancelable(true);
			// Showing is skipped while the activity is finishing, since a window cannot be added
			// for a dying activity. The views below are still filled in either case.
			if(!activity.isFinishing()){
				statsDialog.show();
			}
			
			Context appContext=activity.getApplicationContext();
			
			// EGG Stats
			String dragonName=DPSettGame.getDragonName(appContext);
			int time=DPSettEgg.getHatchTime(appContext);
			int temp=DPSettEgg.getTemperature(appContext);
			// Turns hatch time into percent elapsed of a 60-unit span, truncated to one decimal.
			// Example: time 20 gives 40/60 = 0.6667, times 1000 = 666.67, cast to 666, divided by
			// 10 = 66.6%. Time 0 gives 100.0%.
			float timePercentage=(int)(((float)(60-time)/60f)*1000.0f)/10.0f;
			
			// Name
			TextView textNameValue=(TextView)statsDialog.findViewById(R.id.statEggNameValue);
			textNameValue.setText(" "+dragonName);
			
			TextView textTemperature=(TextView)statsDialog.findViewById(R.id.statTempVal);
			textTemperature.setText(" "+temp+" C");
			TextView textTime=(TextView)statsDialog.findViewById(R.id.statTimeVal);
			textTime.setText(" "+timePercentage+"%");
			
			Button okButton=(Button)statsDialog.findViewById(R.id.dialogEggStatsOkButton);
			okButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Helper.playButtonFeedback();
					statsDialog.dismiss();
				}
			});
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public static void openEggHelpDialog(final Activity activity)
	{
		try
		{
			final Dialog dialog=new Dialog(activity,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			// requestWindowFeature must be called before setContentView, or the window throws.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setGravity(Gravity.CENTER);
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			dialog.setContentView(R.layout.layout_help);
			dialog.setCancelable(true);
			if(!activity.isFinishing()){
				dialog.show();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/*
	 * One time refund
	 */
	public final static String PATH_ONE_TIME_REFUND="one_time_refund";
	public final static String PATH_ONE_TIME_SALES="one_time_sales";
	/**
	 * Unlike the food reward, the flag is written before the dragon check. A user with no dragon
	 * at first call therefore never receives the 750 coins later.
	 */
	public static boolean openOneTimeRefundDialog(Activity activity)
	{
		boolean shown=false;
		try
		{			
			Context appContext=activity.getApplicationContext();
			SharedPreferences prefs=appContext.getSharedPreferences(PATH_ONE_TIME_REFUND,0);
			boolean doNotDisplay=prefs.getBoolean("dontshowagain",false);
			if(!doNotDisplay)
			{
				SharedPreferences.Editor editor=prefs.edit();
				if(editor!=null)
				{
					editor.putBoolean("dontshowagain",true);
					editor.commit();
				}
				if(DPSettGame.hasDragon(appContext))
				{
					Wallet wallet=new DPWallet(appContext,null);
					// The coins are added to the wallet before the message dialog is built.
					wallet.add(Currency.COINS,750);
					final Dialog dialog=new Dialog(activity);
					dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
					dialog.setContentView(R.layout.dialog_message);
					dialog.setCancelable(false);
					dialog.show();
					Button buttonOk=(Button)dialog.findViewById(R.id.dialog_message_button);
					buttonOk.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							Helper.playButtonFeedback();
							dialog.dismiss();
						}
					});
					TextView text=(TextView)dialog.findViewById(R.id.dialog_message_text);
					text.setText(R.string.message_onetime_refund);
					shown=true;
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return shown;
	}
	
	/*
	 * Info Dialog: generic
	 */
	public static void openInfoDialog(Activity activity,String message)
	{
		try
		{
			// setCancelable is not called, so the dialog keeps Dialog's default and the back key
			// can close it as well as the button.
			final Dialog dialog=new Dialog(activity);
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			dialog.setContentView(R.layout.dialog_message);
			Button button=(Button)dialog.findViewById(R.id.dialog_message_button);
			button.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					Helper.playButtonFeedback();
					dialog.dismiss();
				}
			});
			TextView text=(TextView)dialog.findViewById(R.id.dialog_message_text);
			text.setText(message);
			// Shown only after the text is set, so the message never appears empty.
			dialog.show();
		}
		catch(Exception exc)
		{
			exc.printStackTrace();
		}
	}
}
