/*
 * Moves a dragon and its hat, scarf and glasses models in a straight line toward a Location,
 * optionally dragging the camera along, and blocks the calling thread with 25 ms sleeps until the
 * dragon is within 0.5 units of the target. While walking, the dragon is in the WALKING state with
 * location name "none" and plays a looping walk animation with step sounds. On arrival, or on any
 * exception, releaseFromThread puts it back to IDLE and updates the buttons. When built for the
 * end of observer mode, it finally turns the models to face south.
 */
package eu.telridor.dragopet.thread;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.commons.enums.DragonAnimation;
import eu.telridor.dragopet.commons.enums.PetState;
import eu.telridor.dragopet.components.ButtonsManager;
import eu.telridor.dragopet.game.dragons.Dragon;
import eu.telridor.dragopet.game.locations.Location;
import eu.telridor.dragopet.game.locations.Locations;
import eu.telridor.dragopet.utilities.PetMath;
import eu.telridor.dutils.sfx.DUtilsSfx;

import min3d.animation.AnimationObject3d;
import min3d.vos.CameraVo;
import min3d.vos.Number3d;

public class WalkRunnable implements Runnable {
	/**
	 * Kept for the whole walk; with steps of 25 ms it decides on which passes the step sound
	 * fires.
	 */
	private long timeCounter = 0;
    private final CameraVo cameraVo;
    private final Location location;
    private final boolean isEndOfObserverMode;
    
    private final Dragon dragon;
    private final ButtonsManager buttonsManager;
    
    public WalkRunnable(final Dragon dragon, final ButtonsManager buttonsManager, 
			final CameraVo cameraVo, final Location location, final boolean isEndOfObserverMode) {
    	this.isEndOfObserverMode = isEndOfObserverMode;
    	    	
    	this.buttonsManager = buttonsManager; 		
  		this.cameraVo = cameraVo;
    	this.location = location;
    	this.dragon = dragon;
    }

    public void run() {           
      	try {        		    
  			boolean isLocationEx = true;
  			
  	  		buttonsManager.update("013s2701");
  	  		
  	  		final AnimationObject3d dragonModel = dragon.getDragonModel();
  	  		final AnimationObject3d glassesModel = dragon.getGlassesModel();
  	  		final AnimationObject3d scarfModel = dragon.getScarfModel();
  	  		final AnimationObject3d hatModel = dragon.getHatModel();
  	  		
  	  		dragon.setState(PetState.WALKING);
  	  		dragon.setCurrentLocationName("none");
  			    
  			final float scaleShift = dragon.getWalkScaleFactor();
  			final float multiplyFactor = dragon.getWalkMultiplyFactor();
  			final float sfxCounterFactor = dragon.getWalkSoundStepCounterFactor();
  			final float sfxSpeedFactor = dragon.getWalkSoundSpeedFactor();
  			
  			Number3d direction = location.getPosition(); 
  			
  			// Turns all four models toward the target; the returned vector is then scaled into the
  			// move for each step.
  			Number3d moveVec = PetMath.setDirection(direction, dragonModel, hatModel, scarfModel, glassesModel);
  			// Each 25 ms pass moves by this vector; for example, factors of 0.1 and 0.05 give 0.15
  			// times the direction.
  			moveVec.multiply(multiplyFactor + scaleShift); //multiply to create the right transform
  			dragon.setPetDirectionVec(moveVec);
  			
  			dragon.playAnimation(DragonAnimation.WALK, true);    			
  			// Fetched once; the distance test below reads this same object on every pass.
  			final Number3d dragonPos = dragonModel.position(); 			
  			
  			//Walk
			while (isLocationEx && dragonModel != null) {
				
				
				//reach target position check
				if (dragonPos == null || dragonPos.getDistanceFrom(location.getPosition() ) <= 0.5f) {
					DUtilsSfx.stopSound(DPResources.soundWalk);
					releaseFromThread();				     				
					dragon.setCurrentLocationName(location.getName());
					isLocationEx = false;					
				}
				else {						
					if (cameraVo != null) 	
					{						
						// The camera moves by the same vector as the dragon, which keeps its
						// offset, and keeps aiming 2 units above the dragon.
						cameraVo.position.add(moveVec);
						cameraVo.target.setAll(dragonPos.x, dragonPos.y + 2.0f, dragonPos.z); //down the target
					}
					
					PetMath.addPosition(moveVec, dragonModel, hatModel, scarfModel, glassesModel);
																				
					// The step sound fires when the elapsed time is a multiple of the factor; a
					// factor of 100 plays it on every fourth pass, at 0, 100, 200 ms and so on.
					if (timeCounter%sfxCounterFactor==0){
						DUtilsSfx.playSound(DPResources.soundWalk, DPResources.volumeSound - 0.1f, sfxSpeedFactor, DPResources.isSoundEnabled);
					}															
					
					Thread.sleep(25); //desired time					
					timeCounter+=25; //desired time
				}
			}
			
			if (isEndOfObserverMode) {
				direction = Locations.SOUTH;
				moveVec = PetMath.setDirection(direction, dragonModel, hatModel, scarfModel, glassesModel);
				
				//tiny step, only turns the models towards south
				moveVec.multiply(1E-8f);
				dragon.setPetDirectionVec(moveVec);
				PetMath.addPosition(moveVec, dragonModel, hatModel, scarfModel, glassesModel);
			}			
		}		
  		catch (Exception ex) {
  			ex.printStackTrace();  		
  			releaseFromThread();
  		}
    }
    
    /**
     * Returns the dragon to a looping idle animation and the IDLE state; it does not touch the
     * walk loop itself.
     */
    public void releaseFromThread(){
    	//update buttons    	
		buttonsManager.update("013s2710");
		
		dragon.playAnimation(DragonAnimation.IDLE, true);
		dragon.setState(PetState.IDLE);	      	
    }    
        
}
