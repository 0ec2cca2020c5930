/*
 * Base for arena dragons. The constructor reads name, stage, skin, scale and colours from
 * BattleDragonData, picks a random skin when asked, then has the subclass build its model and adds
 * it, plus any helm that has a model, to the min3d scene. attack spends the attacker's atk against
 * the opponent's def first and then its life, while the animation helpers play one tagged clip on
 * dragon and helm together. atk, def and life change only through attack and the setters.
 */
package eu.telridor.dragopet.arena.dragons;

import android.app.Activity;
import android.util.Log;

import eu.telridor.decorator.DecoratorMem;
import eu.telridor.dragopet.activity.shop.potions.PotionsDesc;
import eu.telridor.dragopet.arena.ArenaHelper;
import eu.telridor.dragopet.arena.data.BattleDragonData;
import eu.telridor.dragopet.arena.items.BattleItem;
import eu.telridor.dragopet.commons.enums.DragonBattleAnimation;
import eu.telridor.dragopet.commons.enums.DragonStadium;
import eu.telridor.dragopet.components.Model3D;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.memory.capsules.DragonSkin;
import eu.telridor.dragopet.utilities.VibratorController;
import eu.telridor.dragopet.xmass.R;

import java.util.Random;

import min3d.animation.AnimationObject3d;
import min3d.core.Scene;

public abstract class BattleDragon extends Model3D {

	/**
	 * Scales every clip's base rate: idle plays at 20 × 1.75 = 35 fps and attack at 55 × 1.75 =
	 * 96.25 fps.
	 */
	private static final float framesFactor = 1.75f;
	
	public static final int DRAGON_EVOLVE_FACTOR_MAX = 100;
	public static final int DRAGON_ADULT_EVOLVE_FACTOR_MAX = 1000;
	
	//Scale definitions per dragon stadium
	public static final float DRAGON_BABY_SCALE_MIN = 0.8f;
	public static final float DRAGON_BABY_SCALE_MAX = 1.2f;
	public static final float DRAGON_BABY_SCALE_STEP = 0.012f;

	public static final float DRAGON_TEEN_SCALE_MIN = 1.25f;
	public static final float DRAGON_TEEN_SCALE_MAX = 1.8f;
	public static final float DRAGON_TEEN_SCALE_STEP = 0.018f;
	
	public static final float DRAGON_ADULT_SCALE_MIN = 2.2f;
	public static final float DRAGON_ADULT_SCALE_MAX = 3.5f;
	public static final float DRAGON_ADULT_SCALE_STEP = 0.0035f;
		
	protected final Activity context;
	/**
	 * Holds the same Activity as context.
	 */
	protected final Activity activity;
	protected String dragonName = null;
	protected int dragonStadiumInt;
	protected DragonStadium dragonStadium;
	protected int dragonSkinId;
	protected float dragonScale;
	protected float dragonWeight;
	protected float dragonEvolveFactor;
	protected int colorBase;
	protected int colorParts;
	protected int id;
	protected AnimationObject3d dragonModel;
	protected BattleItem helm;
	protected int atk;
	protected int def;
	protected int life;
	private Random random = new Random();
	protected VibratorController vibrator = null;
	
	/**
	 * initDragon calls the overridden createDragonModel before any subclass constructor body runs.
	 * Subclasses must therefore build only from fields set by readDragonValues.
	 */
	public BattleDragon(Activity context, Scene scene, BattleDragonData battleDragonData, int id) {
		this.context = context;
		this.activity = context;
		this.id = id;
		vibrator = new VibratorController(context);
		this.initDragon(scene, battleDragonData);		
	}

	private void initDragon(Scene scene, BattleDragonData battleDragonData) {
		
		readDragonValues(battleDragonData);
		
		//666 marks a skin that has to be picked at random
		if(dragonSkinId==666){
			dragonSkinId = getProperSkin();
			// The picked id is stored through DPSettGame as well as kept in the field.
			DPSettGame.saveDragonSkinColor(context, dragonSkinId);
		}

		this.createDragonModel();

		if (dragonModel!= null){
			scene.addChild(dragonModel);		
		}

		// The helm is added only if it has already been set and has a model.
		if (this.helm!= null && helm.getModel()!= null){
			scene.addChild(helm.getModel());
		}
	}
	
	public void playAnimation(DragonBattleAnimation dba, boolean repeat) {
		switch (dba) {
		case IDLE:
			playByTag("idle", repeat, 20f*framesFactor);
			break;
		case ATTACK:
			playByTag("attack", repeat, 55f*framesFactor);
			break;
		case DEFFEND:
			playByTag("deffend", repeat, 55f*framesFactor);
			break;
		case PAIN:
			playByTag("pain", repeat, 55f*framesFactor);
			break;
		case DEATH:
			playByTag("death", repeat, 20f*framesFactor);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Dragon and helm get the same tag and fps so the helm moves in step. Any exception is printed
	 * and swallowed rather than propagated.
	 */
	private void playByTag(String tag, boolean repeat, float fps) {
		try {
			if(dragonModel!=null){
				dragonModel.setFps(fps);
				dragonModel.play(tag, repeat);
			}
			if(helm!=null && helm.getModel()!=null){
				helm.getModel().setFps(fps);
				helm.getModel().play(tag, repeat);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void readDragonValues(BattleDragonData battleDragonData) {
		dragonName = battleDragonData.getDragonName();
		
		dragonStadiumInt = battleDragonData.getDragonStadiumInt();
		dragonStadium = battleDragonData.getDragonStadium();
		
		dragonSkinId = battleDragonData.getDragonSkinId();
		dragonScale = battleDragonData.getDragonScale();
		dragonEvolveFactor = battleDragonData.getDragonEvolveFactor();
				
		colorBase = battleDragonData.getColorBase();
		colorParts = battleDragonData.getColorParts();
	}
	
	
	public abstract void createDragonModel();
	public abstract void createHatModel();
	
	/**
	 * Does nothing unless atk is positive. Example: with atk 15, opponent def 4 and life 20, the
	 * hit is capped at 10 and atk drops to 5. Def absorbs 4 and reaches 0, and the remaining 6
	 * takes life to 14. With def 12, the hit leaves def at 2 and life untouched.
	 */
	public void attack(BattleDragon dragon) throws InterruptedException{
		
		//a single attack deals at most 10 points
		int currentAttack = atk > 10 ? 10 : atk;
		
		if(atk>0){
			this.playAnimation(DragonBattleAnimation.ATTACK, false);
			
			//play random battle sound
			ArenaHelper.playRandomBattleSound(dragonStadium);
			
			// Blocks the calling thread, so the opponent's reaction starts a quarter second after
			// the attack animation.
			Thread.sleep(250);
			
			if (dragon.getDef()>0)//opposite is protected
				dragon.playAnimation(DragonBattleAnimation.DEFFEND, false);
			else
				dragon.playAnimation(DragonBattleAnimation.PAIN, false);				
			
			this.atk -= currentAttack; //calculate cost			

			//decrease def of opposite, if any
			if(dragon.getDef()>0){
				int base = dragon.getDef()>currentAttack ? dragon.getDef()-currentAttack : 0;
				// This goes negative when def exceeds the hit. Def then stays above zero, so the
				// life step below is skipped.
				currentAttack = currentAttack - dragon.getDef();
				dragon.setDef(base);
			}
			
			if(dragon.getDef()<=0){
				//decrease life of opposite, if any
				if(dragon.getLife()>0){
					int base = dragon.getLife()>currentAttack ? dragon.getLife()-currentAttack : 0;
					dragon.setLife(base);
				}
			}
				
		}
		
	}


	/**
	 * The death clip plays once, not looped, each time this runs while life is zero or below.
	 */
	public void checkBattleState(){
		if(this.life<=0){
			Log.v("Arena", "playing death anim...");
			this.playAnimation(DragonBattleAnimation.DEATH, false);
		}
	}
	
	/**
	 * Only living dragons return to the looping idle clip.
	 */
	public void validateAfterBattleAnimation(){
		if (this.getLife()>0){
			this.playAnimation(DragonBattleAnimation.IDLE, true);
		}
	}
	
	/**
	 * nextInt(5) yields 0 to 4. Values 1 to 4 map to their own drawables and 0 falls to the
	 * default, so each of the five is equally likely.
	 */
	private int getProperSkin() {
		int skin;
		int skinExt = random.nextInt(5);		
		switch(skinExt){			
			case 1	:skin = R.drawable.board_disabled_normal;break;
			case 2	:skin = R.drawable.board_disabled_normal_2;break;
			case 3	:skin = R.drawable.board_hover;break;
			case 4	:skin = R.drawable.board_normal;break;			
			default	:skin = R.drawable.board_normal_2;
		}
		
		return skin;		
	}
	
	/**
	 * Reads the potion shop store through PotionsDesc and returns the skin colours it reports.
	 */
	protected DragonSkin loadPotionSkin() {
		DecoratorMem potionsMem = new DecoratorMem(context, "potionsXshopX01Xpath");
		PotionsDesc potionsDesc = new PotionsDesc(potionsMem);	
			
		return potionsDesc.getDragonSkinColor(context);		
	}
	
	public AnimationObject3d getDragonModel(){
		return dragonModel;
	}
	
	public AnimationObject3d getHelmModel(){
		// Returns null when no helm was built.
		return helm==null	? null : helm.getModel();
	}
	
	public void setAtk(int atk) {
		this.atk = atk;
	}
	public void setDef(int def) {
		this.def = def;
	}
	public void setLife(int life){
		this.life = life; 
	}
	
	public int getAtk() {
		return atk;
	}
	public int getDef() {
		return def;
	}
	public int getLife(){
		return life; 
	}
}
