/*
 * Loads a battle helm as an animated 3D model: the texture is decoded from the app's assets with
 * DPBitmaps' decode options and passed with the model name to the inherited loadBattleModel. The
 * result is set to loop its "idle" animation unlit and rotated, and is exposed through the
 * BattleItem contract.
 */
package eu.telridor.dragopet.arena.items;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import eu.telridor.dragopet.DPBitmaps;
import eu.telridor.dragopet.commons.enums.DragonStadium;
import eu.telridor.dragopet.components.Model3D;

import java.io.IOException;

import min3d.animation.AnimationObject3d;

public class BattleHelm extends Model3D implements BattleItem{

	private int attack, deffence;
	private AnimationObject3d model;
	
	public BattleHelm(Activity context, String object, String texture,
			float scale, DragonStadium stadium, int fps, int angleBase, int texturesNr){
		// An IOException from opening the asset is only printed, leaving model null, so getModel()
		// callers must handle null.
		try{
			Bitmap bitmap = BitmapFactory.decodeStream(context.getAssets().open(texture),
					null, DPBitmaps.getBitmapOptions8888());
			this.model = loadBattleModel(context, object, texturesNr, bitmap, scale, stadium, angleBase);
			// loadBattleModel may return null; the animation setup is skipped then.
			if(this.model != null){
				this.model.setFps(fps);
				this.model.play("idle", true);
				this.model.lightingEnabled(false);
				this.model.rotation().z = -90;
			}
		}
		catch (IOException e){
			e.printStackTrace();
		}
	}
	
	@Override
	public int getAttack() {
		return attack;
	}

	@Override
	public int getDeffence() {
		return deffence;
	}

	@Override
	public AnimationObject3d getModel() {
		return model;
	}
}
