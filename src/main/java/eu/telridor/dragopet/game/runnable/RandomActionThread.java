/*
 * Runs one wander cycle for the pet dragon on its own thread. It picks a random destination
 * through getRandLoc, walks there and waits for arrival. In observer mode it then performs a
 * random action and returns to idle; otherwise it starts a walk back to center without waiting.
 * The activity's game supplies the dragon, the observer flag and the location manager, and a
 * ButtonsManager set through setActionManager receives coded update strings around the steps.
 * Interruption or a null reference during the cycle routes to reset, which idles the dragon and,
 * outside observer mode, walks it to center and waits.
 */
package eu.telridor.dragopet.game.runnable;

import eu.telridor.dragopet.DpDebug;
import eu.telridor.dragopet.activity.DragonPetActivity;
import eu.telridor.dragopet.commons.enums.DragonAnimation;
import eu.telridor.dragopet.commons.enums.Food;
import eu.telridor.dragopet.commons.enums.PetState;
import eu.telridor.dragopet.components.ButtonsManager;
import eu.telridor.dragopet.game.Game;
import eu.telridor.dragopet.game.dragons.Dragon;
import eu.telridor.dragopet.game.locations.Location;
import eu.telridor.dragopet.game.locations.Locations;

import java.util.Random;

//////////////////////////////////////////////////////////////////////////////////////////////////////////
//
public class RandomActionThread extends Thread
{
	private DragonPetActivity activity = null;
	private Random rnd = new Random();	    
    private int locGoToID;
    private Dragon dragon;
    /**
     * Set only through setActionManager; it must be set before start, since run calls update first
     * and a null here throws into the reset path.
     */
    private ButtonsManager mActionMgr;
    /**
     * locGoTo starts equal to startLocation so that getRandLoc's loop runs at least once;
     * afterwards it holds the chosen destination.
     */
    private String locGoTo,startLocation;

	//////////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	public RandomActionThread(DragonPetActivity activ,String startLoc)
	{
		activity      = activ;
		// The dragon is fetched once here, so the thread works on the dragon present at
		// construction.
		dragon        = activ.getGame().getDragon();						
		startLocation = startLoc;
		locGoTo       = startLoc;
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	@Override
	public void run()
	{           	
        try                                                                                                                                                                          
        {                       
        	// The code string is passed as is to the buttons manager before any movement.
        	mActionMgr.update("013s2701");
        	
            if (activity.getGame().isObserverMode())
            {
                // In observer mode the state is set to SOMETHING before the walk starts, and
                // doSomething sets it again before the action.
                dragon.setState(PetState.SOMETHING);   
            }
            
            // Go to random location.
            String loc       = getRandLoc(startLocation);
            // An unknown name would yield LocationManager's empty-named origin location rather
            // than null.
            Location goToLoc = activity.getGame().getWorld().getLocationMgr().get(loc);

            // Walk to next position.
            Thread walkAction = new Thread(dragon.getWalkRunnable(goToLoc, false));
            walkAction.start();
            // join blocks this thread until the walk runnable returns, so the action or the return
            // trip begins only after arrival; an interrupt here lands in the catch and triggers
            // reset.
            walkAction.join();
                                    
            // Try to do random action. (dance, fly,  etc).
            mActionMgr.update("013s2701");
            
            if (activity.getGame().isObserverMode())
            {
                // doSomething ends in reset, which in observer mode only returns the dragon to
                // idle.
                doSomething();
            }
            else
            {
            	mActionMgr.update("013s2701");
            	
            	Location center = activity.getGame().getWorld().getLocationMgr().get("center");
                // Outside observer mode the return walk is started but not joined, so run ends
                // while the dragon is still heading to center.
                Thread walkToCenter = new Thread(dragon.getWalkRunnable(center, true));
                walkToCenter.start();
            }
        }                                                                                                                                                                            
        catch (InterruptedException | NullPointerException e)                                                                                                                                          
        {                                                                                                                                                                            
            // Recovery path for an interruption or a missing reference such as an unset manager:
            // reset restores idle and, when not observing, returns the dragon to center.
            reset();                                                                                                                                                                 
        }                                                                                                           	
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	private String getRandLoc(String beginLoc)
    {
        // The loop compares references, not contents, and repeats until the picked constant is a
        // different String object from beginLoc. Each pass draws an index from 0 to 4, bounded by
        // the length of Locations.LOCATIONS, and maps it to a name by the fixed order below, not
        // by the array's order. For example, with beginLoc being NORTH_STR, a draw of 0 repeats
        // the loop and a draw of 3 ends it with east.
        while (locGoTo == beginLoc)
        {
            locGoToID = rnd.nextInt(Locations.LOCATIONS.length);
            
            switch (locGoToID)
            {                                                                                                                                                                		                                                      
                case 0: locGoTo = Locations.NORTH_STR;  break;
                case 1: locGoTo = Locations.SOUTH_STR;  break;
                case 2: locGoTo = Locations.CENTER_STR; break;
                case 3: locGoTo = Locations.EAST_STR;   break;
                case 4: locGoTo = Locations.WEST_STR;   break;	                                
            }                       
        }
        
        return locGoTo;
    }

	//////////////////////////////////////////////////////////////////////////////////////////////////////////
	//
    private void reset()                                                                                                                                                         
    {                                                                                                                                                                            
        try
        {        	 
            // The null guards and the outer catch keep reset from throwing back out of run's catch
            // block.
            if (dragon != null && activity != null)                                                                                                                                        
            {                                                                                                                                                                         
                // Turn to idle.                                                                                                                                                      
                dragon.playAnimation(DragonAnimation.IDLE, true);  
                // Animation and state are set to idle before the walk is decided, so observer mode
                // also ends idle.
                dragon.setState(PetState.IDLE);
                           
                // Walk to center.
                Game game = activity.getGame();
                if(game != null)
                {
                	DpDebug.printInfo("random action thread | reset | 1.");
                	
                	if (!game.isObserverMode())
                	{	                                                                                                                                                                  
                		DpDebug.printInfo("random action thread | reset | 2.");
                		
                		// Unlike run's return walk, this one is joined, so the final update is
                		// sent only after the dragon reaches center; an interrupt during the wait
                		// is printed and the update still follows.
                		Location endLocation = activity.getGame().getWorld().getLocationMgr().get("center");
	                    Thread walkToEnd = new Thread(dragon.getWalkRunnable(endLocation, true));
	                    walkToEnd.start();
	                    try
	                    {
	                    	walkToEnd.join();
	                    }
	                    catch (InterruptedException e)
	                    {
	                        e.printStackTrace();
	                    } 
	                    
	                    // Update manager state to idle state.
	                    mActionMgr.update("013s2710");
	                }                                                                                                                                                                     
                }
            }                                                                                                                                                                         
        } 
        catch(Exception exc)
        {
        	exc.printStackTrace();
        }                                                                                                                                                                
    }

	//////////////////////////////////////////////////////////////////////////////////////////////////////////
	//
    private void doSomething() throws InterruptedException                                                                                                                                       
    {                                                                                                                                                                            
        // nextInt(4) yields 0 to 3, so the two happy cases make happyAction twice as likely as
        // each other action.
        int action = rnd.nextInt(4);      
        
        dragon.setState(PetState.SOMETHING);
         
        switch (action)                                                                                                                                                          
        {                                                                                                                                                                        
            case 0: dragon.flyShortAction(false); break;                                                                                                                     
            // This random eat action always uses BOOK as the food.
            case 1: dragon.eatAction(false, Food.BOOK); break;                                                                                                      
            case 2: dragon.happyAction(false); break;    
            case 3: dragon.happyAction(false); break;                                                                                                             
            case 4: dragon.flyShortAction(false); break;                                                                                                                                                                                     
        } 
        
        // After the action the dragon returns to idle; in observer mode reset does not walk it
        // back.
        reset();                                                                                                                                                                 
    }                                                                                                                                                                            
            
    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    //
    public void setActionManager(ButtonsManager manager)
    {
    	mActionMgr = manager;
    }

}
