/*
 * Builds and runs one arena battle in a min3d scene. loadWorld draws the world and creates a
 * BattleCamera; loadPlayerDragon and loadOponentDragon each build the dragon class for its stadium
 * and place the dragons 6 units apart along z, the opponent turned 180 degrees. startFighting
 * copies attack, defense and life from the battle data and runs a runnable that lets each dragon
 * attack in turn, sends the stats to the hosting BattleActivity and reposts itself every 250 ms.
 * It stops when stopFighting clears isBattleRunning or the battle ends; at the end the dragons'
 * stats are written back into the PlayerBattleData objects and notifyBattleRoundEnd is called.
 */
package eu.telridor.dragopet.arena.components;

import android.app.Activity;
import android.os.Handler;

import eu.telridor.decorator.DecoratorMem;
import eu.telridor.dragopet.DpDebug;
import eu.telridor.dragopet.activity.shop.potions.PotionsDesc;
import eu.telridor.dragopet.arena.data.BattleDragonData;
import eu.telridor.dragopet.arena.data.PlayerBattleData;
import eu.telridor.dragopet.arena.dragons.AdultBattleDragon;
import eu.telridor.dragopet.arena.dragons.BabyBattleDragon;
import eu.telridor.dragopet.arena.dragons.BattleDragon;
import eu.telridor.dragopet.arena.dragons.TeenBattleDragon;
import eu.telridor.dragopet.arena.jewels.BattleActivity;
import eu.telridor.dragopet.commons.enums.DragonStadium;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.memory.DragonMem;
import eu.telridor.dragopet.memory.capsules.DragonSkin;
import eu.telridor.dragopet.memory.capsules.DragonStatsData;
import eu.telridor.dragopet.utilities.Colors;

import min3d.core.Scene;

public class BattleGame
{
	private static final float DRAGON_Z = 6.0f;
	private static final float CAMERA_POSITION_Y = 7.5f;
	private static final float CAMERA_POSITION_X = 60.0f;
	private static final float CAMERA_TARGET_Y = 6.25f;

	private BattleWorld world;
	private BattleCamera battleCamera;
	private Scene scene;
	private Handler handler;
	
	private boolean isBattleRunning = true;

	private BattleDragon myDragon;
	private BattleDragon opDragon;

	private BattleActivity battleActivity;
	private Runnable fightRunnable;

	private Activity activity;
	
	public BattleGame(Activity activity, Scene scene, Handler handler) {
		this.activity = activity;
		this.scene = scene;
		this.handler = handler;
		// battleActivity stays null for any other activity, and startFighting calls it without a
		// check, so battles need a BattleActivity host.
		if(activity instanceof BattleActivity) {
			battleActivity = (BattleActivity) activity;
		}
	}
	
	public BattleDragon createDragon(Activity activity, Scene scene, BattleDragonData data, int id)
	{
		BattleDragon battleDragon;
		DragonStadium stadium = data.getDragonStadium();
		// ADULT and any stadium not listed build an AdultBattleDragon.
		switch (stadium)
		{
			case BABY:
				battleDragon = new BabyBattleDragon(activity, scene, data, id);
				break;
	
			case TEEN:
				battleDragon = new TeenBattleDragon(activity, scene, data, id);
				break;
	
			case ADULT:
			default:
				battleDragon = new AdultBattleDragon(activity, scene, data, id);
				break;
		}
		return battleDragon;
	}

	public BattleDragonData loadPlayerDragon()
	{
		// Scale is 1.4 for BABY, 1.8 for TEEN and 2.3 for ADULT; any other stadium keeps 1.5.
		float scale = 1.5f;
		DragonStadium stadium = DPSettGame.getDragonStadium(activity);
		switch (stadium)
		{
			case BABY:
				scale = 1.4f;
				break;
	
			case TEEN:
				scale = 1.8f;
				break;
	
			case ADULT:
				scale = 2.3f;
			default:
		}
		
	    // get colors
		DragonStatsData stats =  DragonMem.getDragonStats(activity);
		int colorBase = stats.getColorBase();
		int colorParts = stats.getColorParts();
		DragonSkin skin = new DragonSkin(colorBase, colorParts);
		if(!Colors.validateDragonSkin(skin)) {
			skin = Colors.generateDragonSkin(activity);
			colorBase = skin.getBase();
			colorParts = skin.getParts();
			skin = null;
		}
		//check if have some Potions Dragon Skin Color
		skin = loadPotionSkin();
		// The colors used end up coming from the potion skin when it validates, and otherwise from
		// a newly generated skin.
		if(!Colors.validateDragonSkin(skin)) {
			skin = Colors.generateDragonSkin(activity);
			colorBase =  skin.getBase();
			colorParts =  skin.getParts();
			skin = null;
		}else {
			colorBase =  skin.getBase();
			colorParts =  skin.getParts();
			skin = null;
		}

		BattleDragonData data = new BattleDragonData(
				DPSettGame.getDragonName(activity),
				DPSettGame.getDragonStadiumInt(activity),
				DPSettGame.getDragonStadium(activity),
				DPSettGame.getDragonSkinColor(activity), 
				scale,
				colorBase,
				colorParts
				);
		myDragon = createDragon(activity, scene, data, 111);
		// The player dragon and its helm, if any, move 6 units toward negative z; the opponent
		// goes to positive z, so they face each other across the origin.
		myDragon.getDragonModel().position().z -= DRAGON_Z;
		if(myDragon.getHelmModel() != null) {
			myDragon.getHelmModel().position().z -= DRAGON_Z;
		}
		return data;
	}
	
	/**
	 * Load Potion Skin effect
	 */
	protected DragonSkin loadPotionSkin() {
		// Potion state is read through a DecoratorMem opened on this key, and PotionsDesc returns
		// the skin color from it.
		DecoratorMem dmem = new DecoratorMem(activity, "potionsXshopX01Xpath");
		PotionsDesc p = new PotionsDesc(dmem);
		return p.getDragonSkinColor(activity);
	}

	public BattleDragonData loadOponentDragon(BattleDragonData data)
	{
		opDragon = createDragon(activity, scene, data, 333);
		opDragon.getDragonModel().position().z += DRAGON_Z;
		// The opponent and its helm are turned 180 degrees about z to face the player.
		opDragon.getDragonModel().rotation().z += 180;
		if(opDragon.getHelmModel() != null) {
			opDragon.getHelmModel().position().z += DRAGON_Z;
			opDragon.getHelmModel().rotation().z += 180;
		}
		return data;
	}

	public void startFighting(final PlayerBattleData myData, final PlayerBattleData opponentData)
	{
		// Returns without fighting unless both dragons were loaded first.
		if(myDragon == null || opDragon == null) {
			return;
		}
		isBattleRunning = true;
		myDragon.setAtk(myData.getAtk());
		myDragon.setDef(myData.getDef());
		myDragon.setLife(myData.getLife());
		opDragon.setAtk(opponentData.getAtk());
		opDragon.setDef(opponentData.getDef());
		opDragon.setLife(opponentData.getLife());
		
		battleActivity.updateBattleStats(opDragon.getLife(), myDragon.getLife(), myDragon.getAtk(), myDragon.getDef());
		
		// The first run happens at once on the calling thread; later runs come from the handler,
		// so they run on the handler's thread. Each round sleeps 1.5 s after each attack, 3 s in
		// all, on whichever thread runs it.
		fightRunnable = new Runnable() {
			@Override
			public void run()
			{
				try
				{
					DpDebug.printError("starting fighting runnable");
					if(!isBattleValid()) {
						return;
					}
					myDragon.attack(opDragon);
					putDelay(1500);
					
					opDragon.attack(myDragon);
					putDelay(1500);
					
					myDragon.checkBattleState();
					opDragon.checkBattleState();
					
					battleActivity.updateBattleStats(opDragon.getLife(), myDragon.getLife(), myDragon.getAtk(), myDragon.getDef());
					// Checked again after the sleeps, because stopFighting may have been called
					// during them.
					if(!isBattleValid()) {
						return;
					}
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				// When the battle ends, isBattleRunning becomes false, so the check below no
				// longer reposts the runnable.
				if (isEndOfBattle() && isBattleValid())
				{
					DpDebug.printError("Is End Of Battle");
					isBattleRunning = false;
					myDragon.validateAfterBattleAnimation();
					opDragon.validateAfterBattleAnimation();
					sendRoundResult(myData, opponentData);
				}
				if(isBattleValid()) {
					handler.postDelayed(this, 250);
				}
			}
		};
		fightRunnable.run();
	}

	public void stopFighting()
	{
		isBattleRunning = false;
	}

	private void putDelay(long miliseconds) throws InterruptedException
	{
		Thread.sleep(miliseconds);
	}

	private void sendRoundResult(PlayerBattleData myData, PlayerBattleData opponentData)
	{
		// Update battle stats information after a battle round
		myData.updateStats(myDragon);
		opponentData.updateStats(opDragon);
		battleActivity.notifyBattleRoundEnd();
	}
	
	private boolean isEndOfBattle()
	{
		// Ends when either life reaches 0 or below, or when neither dragon has attack left: lives
		// 10 and 0 end it, attacks 0 and 5 do not.
		return myDragon.getLife() <= 0
			|| opDragon.getLife() <= 0
			|| (myDragon.getAtk() <= 0 && opDragon.getAtk() <= 0);
	}
	
	private boolean isBattleValid() {
		return (isBattleRunning && myDragon != null && opDragon != null);
	}

	public void loadWorld() {
		world = new BattleWorld(scene, activity, new BattleWorldBitmapsLoader(activity));
		world.draw();
		setBattleCamera(new BattleCamera(scene));
	}
	
	/**
	 * Offsets are added to the current camera values, so calling this twice moves the camera twice
	 * as far.
	 */
	public void setCamera()
	{
		this.scene.camera().position.x += CAMERA_POSITION_X;
		this.scene.camera().position.y += CAMERA_POSITION_Y;
		this.scene.camera().target.y += CAMERA_TARGET_Y;
	}

	public BattleCamera getBattleCamera()
	{
		return battleCamera;
	}

	public void setBattleCamera(BattleCamera battleCamera)
	{
		this.battleCamera = battleCamera;
	}

	public BattleDragon getPlayerDragon()
	{
		return myDragon;
	}

	public BattleDragon getOpponentDragon()
	{
		return opDragon;
	}
}
