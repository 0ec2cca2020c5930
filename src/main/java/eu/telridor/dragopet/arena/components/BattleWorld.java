/*
 * Builds the arena's 3D backdrop inside a min3d Scene: a textured ground rectangle and a sky box.
 * draw() runs three private steps in a fixed order. prepareTextures has the loader register six
 * image paths with DragoApp.bitmapManager. It then adds each bitmap once to the shared min3d
 * texture manager under an "arena_sky_*" id and wraps those ids in the TextureVo fields.
 * createSurface and createSkyBox then add their objects to the scene and attach those fields, so
 * the sky fields are the state that links the steps.
 */
package eu.telridor.dragopet.arena.components;

import android.app.Activity;
import android.content.Context;

import eu.telridor.dragopet.DragoApp;

import min3d.Shared;
import min3d.core.Object3dContainer;
import min3d.core.Scene;
import min3d.objectPrimitives.Rectangle;
import min3d.objectPrimitives.SkyBox;
import min3d.vos.Color4;
import min3d.vos.TextureVo;

public class BattleWorld {

	/**
	 * Each id is the loader's path constant, so the key the loader registers with
	 * DragoApp.bitmapManager is the same string getBitmap is asked for below.
	 */
	protected static final String TEXTURE_ID_NORTH = 
			BattleWorldBitmapsLoader.TEXTURE_ID_NORTH; 
	protected static final String TEXTURE_ID_SOUTH = 
			BattleWorldBitmapsLoader.TEXTURE_ID_SOUTH; 
	protected static final String TEXTURE_ID_WEST = 
			BattleWorldBitmapsLoader.TEXTURE_ID_WEST; 
	protected static final String TEXTURE_ID_EAST = 
			BattleWorldBitmapsLoader.TEXTURE_ID_EAST; 
	protected static final String TEXTURE_ID_DOWN = 
			BattleWorldBitmapsLoader.TEXTURE_ID_DOWN; 
	protected static final String TEXTURE_ID_UP = 
			BattleWorldBitmapsLoader.TEXTURE_ID_UP; 

	/**
	 * Used both as the width and height of the ground rectangle and as the sky box size, so
	 * changing it resizes both together.
	 */
	private static final float SKYBOX_SIZE = 75f;

	/**
	 * Rectangle / grass plane
	 */
	protected Object3dContainer grassPlane = null;

	/**
	 * Sky box
	 */
	protected SkyBox skyBox = null;

	/**
	 * Sky textures
	 */
	protected TextureVo skyDown = null;
	/**
	 * Null until prepareTextures runs; createSurface and createSkyBox read them.
	 */
	protected TextureVo skyNorth = null;
	protected TextureVo skySouth = null;
	protected TextureVo skyEast = null;
	protected TextureVo skyWest = null;
	protected TextureVo skyUp = null;

	/**
	 * Main scene
	 */
	protected Scene gameScene = null;

	/**
	 * Application context
	 */
	protected Context context = null;

	private final BattleWorldBitmapsLoader bitmapsLoader;
	
	/**
	 * constructor
	 * @param scene
	 * @param ctx
	 */
	public BattleWorld(Scene scene, Activity ctx, BattleWorldBitmapsLoader bitmapsLoader){		
		this.gameScene = scene;
		this.bitmapsLoader = bitmapsLoader;
		// Keeps the application context rather than the Activity; this is what every getBitmap
		// call below receives.
		this.context = ctx.getApplicationContext();
	}

	/**
	 * draw new world
	 */
	public void draw(){
		// Order matters: the two create steps read the sky fields that prepareTextures fills, and
		// before it runs those fields are still null.
		prepareTextures();
		createSurface();
		createSkyBox();
	}

	/**
	 * load textures
	 */
	private void prepareTextures(){
		bitmapsLoader.load();

		// Add textures
		if (!Shared.textureManager().contains("arena_sky_up")) {
			Shared.textureManager().addTextureId(
					DragoApp.bitmapManager.getBitmap(TEXTURE_ID_UP, context), "arena_sky_up");
		}
		if (!Shared.textureManager().contains("arena_sky_down")) {
			Shared.textureManager().addTextureId(
					DragoApp.bitmapManager.getBitmap(TEXTURE_ID_DOWN, context), "arena_sky_down");
		}
		if (!Shared.textureManager().contains("arena_sky_east")) {
			Shared.textureManager().addTextureId(
					DragoApp.bitmapManager.getBitmap(TEXTURE_ID_EAST, context), "arena_sky_east");
		}
		if (!Shared.textureManager().contains("arena_sky_west")) {
			Shared.textureManager().addTextureId(
					DragoApp.bitmapManager.getBitmap(TEXTURE_ID_WEST, context), "arena_sky_west");
		}
		if (!Shared.textureManager().contains("arena_sky_south")) {
			Shared.textureManager().addTextureId(
					DragoApp.bitmapManager.getBitmap(TEXTURE_ID_SOUTH, context), "arena_sky_south");
		}
		if (!Shared.textureManager().contains("arena_sky_north")) {
			Shared.textureManager().addTextureId(
					DragoApp.bitmapManager.getBitmap(TEXTURE_ID_NORTH, context), "arena_sky_north");
		}

		// Get textures
		skyDown = new TextureVo("arena_sky_down");
		skyNorth = new TextureVo("arena_sky_north");
		skySouth = new TextureVo("arena_sky_south");
		skyEast = new TextureVo("arena_sky_east");
		skyWest = new TextureVo("arena_sky_west");
		skyUp = new TextureVo("arena_sky_up");
	}

	/**
	 * Prepares plane (grass)
	 */
	private void createSurface(){		
		// Create grass background
		grassPlane = new Rectangle(SKYBOX_SIZE, SKYBOX_SIZE, 1, 1, new Color4());
		grassPlane.position().y = 0f;
		// Rotates the rectangle 90 degrees about the x axis; with y at 0 this lays it flat as the
		// ground.
		grassPlane.rotation().x = 90f; // Rotate rectangle
		grassPlane.normalsEnabled(false);
		grassPlane.lightingEnabled(false);
		gameScene.addChild(grassPlane);
		grassPlane.textures().add(skyDown);
	}

	/**
	 * Creates sky box
	 */
	private void createSkyBox(){		
		skyBox = new SkyBox(SKYBOX_SIZE, 1);		
		skyBox.lightingEnabled(false);
		skyBox.normalsEnabled(false);
		gameScene.addChild(skyBox);
		// Only the four side faces are given textures here.
		skyBox.replaceTexture(SkyBox.Face.North, skySouth);
		skyBox.replaceTexture(SkyBox.Face.South, skyNorth);
		skyBox.replaceTexture(SkyBox.Face.East, skyEast);
		skyBox.replaceTexture(SkyBox.Face.West, skyWest);
	}
}
