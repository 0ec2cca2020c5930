/*
 * Static checks that decide whether a dragon may enter a new state, each reading only the dragon's
 * current PetState. Every check except isIdle and isDragonNull returns false for a null dragon.
 */
package eu.telridor.dragopet.game;

import eu.telridor.dragopet.commons.enums.PetState;
import eu.telridor.dragopet.game.dragons.Dragon;

/**
 * Klasa odpowiedzialna za ustalenie czy smok moze przejsc do innego stanu
 */
public class StateManager
{
    public static boolean canWalk(final Dragon dragon)
    {
        // Istnieje smok?
        if(isDragonNull(dragon))
        {
            return false;
        }

        // canWalk returns false for every dragon, null or not.
        return false;
    }
    
    public static boolean canGoToSleep(final Dragon dragon)
    {
        // Czy jest w stanie ktory blokuje spanie
        if(isDragonNull(dragon))
        {
        	return false;
        }
        // Six busy states block sleep; any other state, such as IDLE, lets the dragon go to sleep.
        if(dragon.getState() == PetState.SLEEPING)
        {
        	return false;
        }
        else if(dragon.getState() == PetState.EATING)
        {
        	return false;
        }
        else if(dragon.getState() == PetState.PETTING)
        {
        	return false;
        }
        else if(dragon.getState() == PetState.PLAYING)
        {
        	return false;
        }
        else if(dragon.getState() == PetState.SOMETHING)
        {
        	return false;
        }
        else if(dragon.getState() == PetState.WALKING)
        {
        	return false;
        }
        
        return true;
    }
    
    public static boolean canWakeUp(final Dragon dragon)
    {
        // Czy jest w stanie w ktorym mozna przerwac drzemke 
        if(isDragonNull(dragon))
        {
        	return false;
        }
        // Waking is allowed only from SLEEPING.
        if(dragon.getState() != PetState.SLEEPING)
        {
        	return false;
        }
        
        return true;
    }
 
    public static boolean canDoSomething(final Dragon dragon)
    {
        if(isDragonNull(dragon))
        {
            return false;
        }

        return isIdle(dragon);
    }

    public static boolean canDrink(final Dragon dragon)
    {
        if(isDragonNull(dragon))
        {
            return false;
        }

        return isIdle(dragon);
    }

    public static boolean canEat(final Dragon dragon)
    {
        if(isDragonNull(dragon))
        {
            return false;
        }

        return isIdle(dragon);
    }

    public static boolean canPerformRandomBehavior(final Dragon dragon, final Game game)
    {
        // Order matters: the null check runs before isIdle, and game is only dereferenced once the
        // dragon is idle, so a null game is tolerated otherwise.
        return !isDragonNull(dragon) && isIdle(dragon) && game.isObserverMode();
    }

    public static boolean isDragonNull(final Dragon dragon)
    {
        return (dragon == null);
    }

    public static boolean isIdle(final Dragon dragon)
    {
        // No null check here, so callers must check isDragonNull first.
        return (dragon.getState() == PetState.IDLE);
    }
}
