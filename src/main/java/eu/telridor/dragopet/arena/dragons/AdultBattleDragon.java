/*
 * Adult arena dragon. createDragonModel runs from the BattleDragon constructor, turns the colour
 * pair into a texture and loads the adult battle mesh. createHatModel builds the adult helm.
 */
package eu.telridor.dragopet.arena.dragons;

import android.app.Activity;
import android.graphics.Bitmap;

import eu.telridor.dragopet.DpDebug;
import eu.telridor.dragopet.arena.data.BattleDragonData;
import eu.telridor.dragopet.arena.items.BattleHelm;
import eu.telridor.dragopet.memory.capsules.DragonSkin;
import eu.telridor.dragopet.utilities.Colors;
import eu.telridor.dragopet.utilities.Images;

import min3d.core.Scene;

public class AdultBattleDragon extends BattleDragon {

	public AdultBattleDragon(Activity context, Scene scene,
			BattleDragonData battleDragonData, int id) {
		super(context, scene, battleDragonData, id);
	}	
	
	@Override
	public void createDragonModel() {
		DragonSkin ds = new DragonSkin(colorBase, colorParts);
		// Invalid colours are replaced by a generated skin. The new colours are written back to
		// the fields, so the texture below uses them.
		if(!Colors.validateDragonSkin(ds)){
			ds = Colors.generateDragonSkin(context);
			colorBase = ds.getBase();
			colorParts = ds.getParts();			
		}
		DpDebug.print("colorBase="+colorBase+" colorParts="+colorParts);
		Bitmap texture = Images.prepareTexture(context, dragonStadium, colorBase, colorParts);		
		dragonModel = this.loadBattleModel(context.getApplicationContext(), "mesh_battle_adult", 198, texture, dragonScale, dragonStadium, id);
		dragonModel.lightingEnabled(false);
		dragonModel.rotation().z = -90;
	}

	
	
	@Override
	public void createHatModel() {
		// The helm shares the dragon's scale and stage, and its id is the dragon's id plus 3.
		helm = new BattleHelm(context, "mesh_helm_medieval_adult",  "gfx/textures/items/arena/medieval_UV.png", dragonScale, dragonStadium, 20, id+3, 198);
	}

}
