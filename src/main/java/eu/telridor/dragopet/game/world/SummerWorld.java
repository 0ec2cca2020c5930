/*
 * Builds the summer world. The constructor sets the season to summer, frees the outgoing bitmap
 * set, loads the incoming one and runs World.draw. draw creates the sky box and grass plane, then
 * calls makeDay or makeNight, which call back into the two prepare methods here. Those methods
 * register six day or six night bitmaps from the loaded set under fixed texture ids and point
 * World's protected texture fields at them, and World then applies those fields to the plane and
 * the box.
 */
package eu.telridor.dragopet.game.world;

import android.content.Context;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.DragoApp;
import eu.telridor.dragopet.activity.pet.PetActivity;
import eu.telridor.dragopet.commons.enums.Season;
import eu.telridor.dragopet.game.world.loaders.WorldBitmaps;

import min3d.Shared;
import min3d.core.Scene;
import min3d.vos.TextureVo;

public class SummerWorld extends World {

    /**
     * Both prepare methods read their resource ids from this set, so it must be assigned before
     * draw runs.
     */
    private final WorldBitmaps loader;

    public SummerWorld(Scene scene, PetActivity activity, WorldDesc desc, WorldBitmaps toLoad, WorldBitmaps toUnload) {
        super(scene, activity, desc);
        DPResources.season = Season.SUMMER;
        toUnload.free();
        loader = toLoad;
        // free on the outgoing set runs before load on the incoming set.
        loader.load();
        // draw is called here and not in the World constructor because it reaches
        // prepareDayTextures or prepareNightTextures, which need loader; that field is still null
        // while super() runs.
        draw();
    }

    @Override
    public void prepareDayTextures(Context context) {
        // Each face is registered only when its id is absent, so a later switch back to day does
        // not add the same id twice; an id already present keeps the bitmap it was first given.
        if (!Shared.textureManager().contains("sky_down"))
            Shared.textureManager().addTextureId(DragoApp.bitmapManager.getBitmap(loader.getIdDayDown(), context), "sky_down", false);
        if (!Shared.textureManager().contains("sky_north"))
            Shared.textureManager().addTextureId(DragoApp.bitmapManager.getBitmap(loader.getIdDayNorth(), context), "sky_north", false);
        if (!Shared.textureManager().contains("sky_south"))
            Shared.textureManager().addTextureId(DragoApp.bitmapManager.getBitmap(loader.getIdDaySouth(), context), "sky_south", false);
        if (!Shared.textureManager().contains("sky_east"))
            Shared.textureManager().addTextureId(DragoApp.bitmapManager.getBitmap(loader.getIdDayEast(), context), "sky_east", false);
        if (!Shared.textureManager().contains("sky_west"))
            Shared.textureManager().addTextureId(DragoApp.bitmapManager.getBitmap(loader.getIdDayWest(), context), "sky_west", false);
        if (!Shared.textureManager().contains("sky_up"))
            Shared.textureManager().addTextureId(DragoApp.bitmapManager.getBitmap(loader.getIdDayUp(), context), "sky_up", false);

        // The down image textures the grass plane, not a sky face. World.createDaySkyBox puts
        // skyDaySouth on the North face and skyDayNorth on the South face.
        grassTexDay = new TextureVo("sky_down");
        skyDayNorth = new TextureVo("sky_north");
        skyDaySouth = new TextureVo("sky_south");
        skyDayEast = new TextureVo("sky_east");
        skyDayWest = new TextureVo("sky_west");
        skyDayUp = new TextureVo("sky_up");
    }

    @Override
    public void prepareNightTextures(Context context) {
        // Follows the day method with the sky_night_ ids; the night down image becomes
        // grassTexNight, the texture for the grass plane.
        if (!Shared.textureManager().contains("sky_night_down"))
            Shared.textureManager().addTextureId(DragoApp.bitmapManager.getBitmap(loader.getIdNightDown(), context), "sky_night_down", false);
        if (!Shared.textureManager().contains("sky_night_north"))
            Shared.textureManager().addTextureId(DragoApp.bitmapManager.getBitmap(loader.getIdNightNorth(), context), "sky_night_north", false);
        if (!Shared.textureManager().contains("sky_night_south"))
            Shared.textureManager().addTextureId(DragoApp.bitmapManager.getBitmap(loader.getIdNightSouth(), context), "sky_night_south", false);
        if (!Shared.textureManager().contains("sky_night_east"))
            Shared.textureManager().addTextureId(DragoApp.bitmapManager.getBitmap(loader.getIdNightEast(), context), "sky_night_east", false);
        if (!Shared.textureManager().contains("sky_night_west"))
            Shared.textureManager().addTextureId(DragoApp.bitmapManager.getBitmap(loader.getIdNightWest(), context), "sky_night_west", false);
        if (!Shared.textureManager().contains("sky_night_up"))
            Shared.textureManager().addTextureId(DragoApp.bitmapManager.getBitmap(loader.getIdNightUp(), context), "sky_night_up", false);
        grassTexNight = new TextureVo("sky_night_down");
        skyNightNorth = new TextureVo("sky_night_north");
        skyNightSouth = new TextureVo("sky_night_south");
        skyNightEast = new TextureVo("sky_night_east");
        skyNightWest = new TextureVo("sky_night_west");
        skyNightUp = new TextureVo("sky_night_up");
    }
}
