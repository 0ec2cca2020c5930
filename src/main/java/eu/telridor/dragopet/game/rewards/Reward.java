/*
 * Grants a daily login reward once at least 23 hours have passed since the last stored prize
 * visit. validateRewards wraps validateDailyRewards, which checks the stored time and rolls random
 * coins, pet points and a food amount and type. It credits these to the wallet, PetTrainer and the
 * stored food amounts, saves the new visit time and then shows a dialog listing what was given.
 * The class holds only constants; all state lives in the stored scores, the wallet and the
 * amounts.
 */
package eu.telridor.dragopet.game.rewards;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import eu.telridor.dragopet.commons.enums.Food;
import eu.telridor.dragopet.memory.DPUserAmounts;
import eu.telridor.dragopet.memory.DPUserScores;
import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dragopet.utilities.PetTrainer;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.wallet.Currency;
import eu.telridor.wallet.Wallet;

////////////////////////////////////////////////////////////////////////////
// In game reward system. Awards prizes for the user when he enter the game
// after a day passed.
//
public class Reward
{

	private static final int REWARD_COINS_DAILY  = 250;
	private static final int REWARD_PP_DAILY     = 250;
	
	/**
	 * Upper end of the rounded food roll, which gives 0 to 5 pieces and also drives the choice of
	 * food type.
	 */
	private static final int REWARD_RANDOM_FOOD = 5;   
	private static final int REWARD_RANDOM_COINS = 150;
	private static final int REWARD_RANDOM_POINTS = 250;
	
	////////////////////////////////////////////////////////////////////////////
	//
	public static void validateRewards(Activity activity)
	{
		Context context = activity.getApplicationContext();
		
		// Update all daily rewards.
		try
		{
			// Exceptions from the daily check or the grants are printed and swallowed, so the
			// caller is never interrupted.
			validateDailyRewards(activity, context);
		}
		catch(Exception exc)
		{
			exc.printStackTrace();
		}
	}
	
	////////////////////////////////////////////////////////////////////////////
	//
	public static void validateDailyRewards(Activity activity, Context context)
	{
		// The stored time of the last prize visit feeds the 23-hour check; when the check fails,
		// nothing is granted or saved.
		if(validateDailyTime(DPUserScores.getPrizeDayVisit(context)))
		{
			// Add prizes to the user inventory.
			int coins  = REWARD_COINS_DAILY  + DPUtil.randomInt(REWARD_RANDOM_COINS);
			int points = REWARD_PP_DAILY     + DPUtil.randomInt(REWARD_RANDOM_POINTS);
			int food   = getFoodAmount();	 	
			
			Food foodType = getFoodType();
			int foodIconId = getFoodIconId(foodType);

			// The grants run before the visit time is saved, so an exception in any of them skips
			// both the save and the dialog.
			dailyCoins(activity, coins);
			dailyPetPoints(activity, points);
			dailyFood(activity, foodType, food);
			
			// Update the last prize visit time.
			DPUserScores.setPrizeDayVisit(context);
			
			// Display reward dialog.
			openDailyRewardDialog(activity,coins,points,foodType,food,foodIconId);
		}
	}
	
	////////////////////////////////////////////////////////////////////////////
	// 
	public static void openDailyRewardDialog(Activity activity, int coins, int points, Food foodType, int food, int foodIconId)
	{
		try
		{
			// The window background is set transparent, and the close button only dismisses, since
			// every grant was applied before this dialog opens.
			final Dialog dialog = new Dialog(activity);
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			dialog.setContentView(R.layout.dialog_daily_reward);
			dialog.findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener()					
		    {                                                                                                                   
		        public void onClick(View v) 
		        {   
		            dialog.dismiss();
		        }                                                                                                               
		    });
			
			// Coins reward.
		    TextView coinsTv = (TextView) dialog.findViewById(R.id.reward_coins_text_view);
		    TextView pointsTv = (TextView) dialog.findViewById(R.id.reward_points_text_view);
			
		    coinsTv.setText(" x " + coins);		    
		    pointsTv.setText(" x " + points);
		    
		    // Food reward.
		    View foodLayout = dialog.findViewById(R.id.reward_food_layout);		    		    		    
		    // A zero food roll hides the food row entirely instead of showing x 0.
		    if(food > 0)
		    {			    
		    	foodLayout.setVisibility(View.VISIBLE);
		    	
		    	TextView foodTv = (TextView) dialog.findViewById(R.id.reward_food_text_view);		    		   
			    ImageView foodImgp = (ImageView) dialog.findViewById(R.id.reward_food_image_view);
		    	
			    foodTv.setText(" x " + food);
			    foodImgp.setBackgroundResource(foodIconId);
		    }
		    else
		    {
		    	// Hide food layout.
		    	foodLayout.setVisibility(View.GONE);
		    }
		    
			// Display dialog.
			dialog.show();
		}
		catch(Exception exc)
		{
			exc.printStackTrace();			
		}
	}
	
	////////////////////////////////////////////////////////////////////////////
	//
	private static void dailyCoins(Context context, int coins)
	{			
		// A new DPWallet is built for each grant with a null second argument, and the coins go in
		// as Currency.COINS.
		Wallet wallet  = new DPWallet(context,null);		
		wallet.add(Currency.COINS, coins);
	}
	
	////////////////////////////////////////////////////////////////////////////
	//
	private static void dailyPetPoints(Activity activity, int points)
	{						
		// Add pet points reward.
		PetTrainer.update(activity, points);
	}
	
	////////////////////////////////////////////////////////////////////////////
	//
	private static void dailyFood(Context context, Food foodType, int foodAmount)
	{						
		// Only one food kind receives the whole amount while the other counts stay zero, and a
		// zero amount skips the store update.
		if(foodAmount > 0)
		{
			int watermelon = 0;
			int steak = 0;
			int carrot = 0;
			int kfc = 0;
			int burger = 0;
			
			switch(foodType)
			{
				case WATERMELON:
					watermelon = foodAmount;
				break;
				
				case STEAK:
				// Steak shares its branch with default, so any type without a case here is stored
				// as steak.
				default:
					steak = foodAmount;
				break;
				
				case CARROT:
					carrot = foodAmount;
				break;
				
				case CHICKEN:
					kfc = foodAmount;
				break;
				
				case BURGER:
					burger = foodAmount;
				break;
			}
			
			// The argument order is steak, carrot, burger, watermelon, chicken, which differs from
			// the order of the local declarations.
			DPUserAmounts.updateFoodAmounts(context,steak,carrot,burger,watermelon,kfc);
		}
	}
	
	////////////////////////////////////////////////////////////////////////////
	//
	public static boolean validateDailyTime(long time)
	{
		boolean validate = false;
		
		long currentTime = System.currentTimeMillis();		
		// 23 hours is 82,800,000 ms; a visit 22 hours ago gives 79,200,000, which is too short,
		// while a gap of 23 hours or more passes.
		if(currentTime - time >= 23 * 60 * 60 * 1000)  // ~ 23 hour interval is required.
		{        
			validate = true;
		}	
		
		return validate;
	}
	
	////////////////////////////////////////////////////////////////////////////
	//
	private static int getFoodAmount()
	{
		// Math.random times 5, rounded, gives 0 to 5, with 0 and 5 each half as likely as 1 to 4;
		// a draw under 0.1 gives no food.
		return (int) Math.round(Math.random() * REWARD_RANDOM_FOOD);
	}
	
	////////////////////////////////////////////////////////////////////////////
	//
	private static Food getFoodType()
	{
		Food foodType = Food.STEAK;		
		// This is the same rounded 0 to 5 roll, drawn independently of the amount; 0 and 5 both
		// keep the steak preset, e.g. 0.95 gives 4.75, rounds to 5 and stays steak.
		int rand = (int) Math.round(Math.random() * REWARD_RANDOM_FOOD);
		
		switch(rand)
		{
			case 1:
				foodType = Food.CARROT;
			break;
			
			case 2:
				foodType = Food.BURGER;
			break;
			
			case 3:
				foodType = Food.WATERMELON;
			break;
			
			case 4:
				foodType = Food.CHICKEN;
			break;
		}
		
		return foodType;
	}
	
	
	////////////////////////////////////////////////////////////////////////////
	//
	private static int getFoodIconId(Food foodType)
	{
		// Preset to the steak icon, so any type without a case gets it.
		int foodIconId = R.drawable.icon_steak;
		
		switch(foodType)
		{
			case STEAK:
				foodIconId = R.drawable.icon_steak;			
			break;
			
			case BURGER:
				foodIconId = R.drawable.icon_burger;
			break;
			
			case CHICKEN:
				foodIconId = R.drawable.icon_kfc;
			break;
			
			case CARROT:
				foodIconId = R.drawable.icon_carrot;
			break;
			
			case WATERMELON:
				foodIconId = R.drawable.icon_watermelon;
			break;
		}
		
		return foodIconId;
	}
	
	
	
	
}
