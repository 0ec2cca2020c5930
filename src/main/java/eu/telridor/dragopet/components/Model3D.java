/*
 * Loads MD2 models from drawable resources of the eu.telridor.dragopet.xmass package as min3d
 * animation objects, and gets each one ready to draw. Each loader parses the given number of
 * frames, registers a texture with the shared texture manager under a string key, and attaches
 * that key as a TextureVo. It then sets a white default color with vertex colors off, a -90 degree
 * X rotation and line and point smoothing. The loaders differ in how the texture is supplied and
 * keyed, and in whether animation intervals are picked from a DragonStadium stage.
 */
package eu.telridor.dragopet.components;

import android.content.Context;
import android.graphics.Bitmap;

import eu.telridor.dragopet.DPBitmaps;
import eu.telridor.dragopet.commons.enums.DragonStadium;
import eu.telridor.dragopet.game.world.exceptions.LoadModelException;

import min3d.Shared;
import min3d.Utils;
import min3d.animation.AnimationObject3d;
import min3d.parser.IParser;
import min3d.parser.Parser;
import min3d.vos.Color4;
import min3d.vos.TextureVo;

public class Model3D {
	
	/**
	 * Opaque white, with all four channels at 255; this static instance is passed to every model
	 * as its default color once vertex colors are turned off.
	 */
	public static final Color4 defaultColor = new Color4(255, 255, 255, 255);
	public static final String MESH_SPRUCE_NAME = "mesh_spruce";
	public static final String MESH_BOOK_NAME   = "book";
	public static final String MESH_ARBUZ_NAME  = "mesh_arbuz";
	public static final String MESH_CARROT_NAME = "mesh_carrot";
	public static final String MESH_POOP_NAME   = "mesh_poop";
	public static final String MESH_ROCK_NAME   = "mesh_rock";
	public static final String MESH_STEAK_NAME  = "mesh_steak";
	public static final String MESH_KFC_NAME    = "mesh_kfc";
	public static final String MESH_BALL_NAME   = "mesh_ball";
	public static final String MESH_BURGER_NAME = "mesh_burger";
	
	/**
	 * Takes the texture as a resource id and decodes it with DPBitmaps' 565 options, so texture
	 * and mesh both come from resources.
	 */
	public AnimationObject3d loadModel(Context context, String modelName, int frames, int textureID) throws LoadModelException{
		IParser parser = null;
		try {
			parser = Parser.createParser(Parser.Type.MD2, context.getResources(),"eu.telridor.dragopet.xmass:drawable/" + modelName, false);
			parser.parse( frames );
		}
		catch( Exception e ) 
		{
			e.printStackTrace();
		}
		AnimationObject3d parsedModel = null;
		if ( parser == null )  {
			parsedModel = null;
		}
		else	{
			parsedModel = parser.getParsedAnimationObject();
			// A parser that produced no object is reported as LoadModelException, so callers see
			// null only when parser creation failed.
			if (parsedModel == null) throw new LoadModelException();
			
			// The key joins model name and resource id, so "mesh_rock" with id 42 gives
			// "mesh_rock42"; the bitmap is decoded and uploaded only the first time that pair is
			// loaded.
			if(!Shared.textureManager().contains(modelName + textureID)){
				Bitmap dragonBitmap = Utils.makeBitmapFromResourceId(context, textureID, DPBitmaps.getBitmapOptions565());
				Shared.textureManager().addTextureId(dragonBitmap, modelName + textureID, false);
				dragonBitmap.recycle();
			}
			TextureVo textureVo = new TextureVo(modelName + textureID);
			parsedModel.textures().add(textureVo);
			
			parsedModel.vertexColorsEnabled( false );
			parsedModel.defaultColor( defaultColor );	
			parsedModel.rotation().x = -90;
			
			parsedModel.lineSmoothing( true );
			parsedModel.pointSmoothing( true );
		}
		return parsedModel;
	}

	/**
	 * Loads a model with no texture and lighting off, and also turns it 90 degrees about Y, unlike
	 * the textured loaders.
	 */
	public static AnimationObject3d loadModel(Context context , String modelName, int frames) throws LoadModelException{
		IParser parser = null;
		try {
			parser = Parser.createParser(Parser.Type.MD2, context.getResources(),"eu.telridor.dragopet.xmass:drawable/" + modelName, false );
			parser.parse( frames );
		}
		catch( Exception e ) 
		{
			e.printStackTrace();
		}

		AnimationObject3d parsedModel = null;
		if ( parser == null )  {
			parsedModel = null;

		}
		else	{
			parsedModel = parser.getParsedAnimationObject();
			if (parsedModel == null) throw new LoadModelException();

			parsedModel.lightingEnabled(false);
			parsedModel.vertexColorsEnabled( false );
			parsedModel.defaultColor( defaultColor );	
			parsedModel.rotation().x = -90;
			parsedModel.rotation().y = 90;
			parsedModel.lineSmoothing( true );
			parsedModel.pointSmoothing( true );

		}
		return parsedModel;

	}

	/**
	 * Unlike the loaders above, parse exceptions are not caught here and propagate to the caller.
	 */
	public static AnimationObject3d loadModel(Context context , String modelName, int frames, Bitmap texture, float scalePercent, DragonStadium t) {
		IParser parser = null;
		parser = Parser.createParser(Parser.Type.MD2, context.getResources(),"eu.telridor.dragopet.xmass:drawable/" + modelName, false );
		parser.parse( frames );

		AnimationObject3d parsedModel =  parser.getParsedAnimationObject();
		if (parsedModel == null)	parsedModel = parser.getParsedAnimationObject();

		// EGG and any other stage keep the parser's animation intervals; BABY, TEEN and ADULT each
		// select their own set.
		switch (t) {
			case EGG:
			break;
			case BABY:
				parsedModel.setIntervalsAnimationBaby();
				break;
			case TEEN:
				parsedModel.setIntervalsAnimationTeen();
				break;
			case ADULT:
				parsedModel.setIntervalsAnimationAdult();
			break;
			default:
			break;	
		}


		// One key per stage, built from the stage's toString, so once a stage's texture is
		// registered, later calls for that stage keep the first bitmap and ignore the new one.
		String textureID = "dragon_texture_"+t.toString();
		if(!Shared.textureManager().contains(textureID)) {

			Shared.textureManager().addTextureId(texture, textureID, false);
		}

		// The caller's bitmap is recycled whether or not it was registered, so it cannot be drawn
		// again after this call.
		texture.recycle();

		TextureVo textureVo = new TextureVo(textureID);
		parsedModel.textures().add(textureVo);

		parsedModel.vertexColorsEnabled( false );
		parsedModel.defaultColor( defaultColor );	
		parsedModel.scale().setAll(scalePercent, scalePercent, scalePercent);
		parsedModel.rotation().x = -90;

		parsedModel.lineSmoothing( true );
		parsedModel.pointSmoothing( true );

		return parsedModel;		
	}




	/**
	 * Keys the texture by battle position, so two dragons at different positions get separate
	 * textures even at the same stage.
	 */
	public AnimationObject3d loadBattleModel(Context context , String modelName, int frames, Bitmap texture, float scalePercent, DragonStadium t, int position) {
		IParser parser = null;
		parser = Parser.createParser(Parser.Type.MD2, context.getResources(),"eu.telridor.dragopet.xmass:drawable/" + modelName, false );
		parser.parse( frames );


		AnimationObject3d parsedModel =  parser.getParsedAnimationObject();

		switch (t) {
		case EGG:


			break;
		case BABY:
			parsedModel.setIntervalsAnimationBattleBaby();
			break;
		case TEEN:
			parsedModel.setIntervalsAnimationBattleTeen();
			break;
		case ADULT:
			parsedModel.setIntervalsAnimationBattleAdult();

			break;

		default:
			break;	
		}





		// Position 1 gives "dragon_texture1"; there is no contains check here, so every call
		// registers the bitmap again under that key.
		String textureID = "dragon_texture"+position;
		Shared.textureManager().addTextureId(texture, textureID);
		texture.recycle();

		TextureVo textureVo = new TextureVo(textureID);
		parsedModel.textures().add(textureVo);

		parsedModel.vertexColorsEnabled( false );
		parsedModel.defaultColor( defaultColor );	
		parsedModel.scale().setAll(scalePercent, scalePercent, scalePercent);
		parsedModel.rotation().x = -90;

		parsedModel.lineSmoothing( true );
		parsedModel.pointSmoothing( true );

		return parsedModel;		

	}


	/**
	 * Keys the texture by item id, giving for example "dragon_item_texture7", and registers it on
	 * every call without checking the manager first.
	 */
	public static AnimationObject3d loadModel(Context context , String modelName, int frames, Bitmap texture, float scalePercent, DragonStadium t, int itemID) {
		IParser parser = null;
		parser = Parser.createParser(Parser.Type.MD2, context.getResources(),"eu.telridor.dragopet.xmass:drawable/" + modelName, false );
		parser.parse( frames );


		AnimationObject3d parsedModel =  parser.getParsedAnimationObject();

		switch (t) {
		case EGG:
			break;
		case BABY:
			parsedModel.setIntervalsAnimationBaby();
			break;
		case TEEN:
			parsedModel.setIntervalsAnimationTeen();
			
			break;
		case ADULT:
			parsedModel.setIntervalsAnimationAdult();
			break;
		default:
			break;	
		}




		String textureID = "dragon_item_texture"+itemID;
		Shared.textureManager().addTextureId(texture, textureID, false);


		texture.recycle();


		TextureVo textureVo = new TextureVo(textureID);
		parsedModel.textures().add(textureVo);

		parsedModel.vertexColorsEnabled( false );
		parsedModel.defaultColor( defaultColor );	
		parsedModel.scale().setAll(scalePercent, scalePercent, scalePercent);
		parsedModel.rotation().x = -90;

		parsedModel.lineSmoothing( true );
		parsedModel.pointSmoothing( true );

		return parsedModel;		
	}
	
	/**
	 * Returns a copy of an already loaded model, placed at (x, y, z) and scaled per axis, so one
	 * parse can be shown many times; the context argument is not read.
	 */
	public static AnimationObject3d createClone(Context context , AnimationObject3d parsedModel, float x, float y, float z, float scaleX, float scaleY, float scaleZ){
		AnimationObject3d clone = (AnimationObject3d)parsedModel.clone(false);
		
		clone.position().x = x;
		clone.position().y = y;
		clone.position().z = z;
		
		clone.scale().x = scaleX;
		clone.scale().y = scaleY;
		clone.scale().z = scaleZ;
		
		clone.vertexColorsEnabled(false);
		
		return clone;
	}

}
