package eu.telridor.dragopet.game.world;

import android.content.Context;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.activity.pet.PetActivity;
import eu.telridor.dragopet.game.core.Camera;
import eu.telridor.dragopet.game.locations.LocationManager;
import eu.telridor.dragopet.game.world.decorators.DecorationsDecorator;
import eu.telridor.dragopet.game.world.decorators.EnvironmentDecorator;
import eu.telridor.dragopet.game.world.decorators.HalloweenDecorator;
import eu.telridor.dragopet.game.world.decorators.WorldDecorator;
import eu.telridor.dragopet.memory.DPSettUser;
import eu.telridor.dragopet.utilities.SleepTime;
import eu.telridor.dutils.tools.Common;

import java.util.ArrayList;
import java.util.List;

import min3d.core.Object3dContainer;
import min3d.core.Scene;
import min3d.objectPrimitives.Rectangle;
import min3d.objectPrimitives.SkyBox;
import min3d.vos.Color4;
import min3d.vos.TextureVo;

/**
 * This class is responsible for representing the world
 * (the sky box and the grass plane).
 */
public abstract class World {

    /**
     * Used both as the sky box size and as the width and depth of the grass plane, so the two
     * always match at 230 units.
     */
    private static final float WORLD_PLANE_SIZE = 230;
    public static final float SHIFT = 9.5f;
    public static final float COORD_ROCK_1_X = 12.5f;
    public static final float COORD_ROCK_1_Z = 7.0f;
    protected WorldDesc worldDescription = null;
    protected Object3dContainer grassPlane = null;
    protected SkyBox skyBox = null;
    protected TextureVo grassTexDay = null;
    protected TextureVo grassTexNight = null;
    protected TextureVo skyDayNorth = null;
    protected TextureVo skyDaySouth = null;
    protected TextureVo skyDayEast = null;
    protected TextureVo skyDayWest = null;
    protected TextureVo skyDayUp = null;
    protected TextureVo skyNightNorth = null;
    protected TextureVo skyNightSouth = null;
    protected TextureVo skyNightEast = null;
    protected TextureVo skyNightWest = null;
    protected TextureVo skyNightUp = null;
    protected Scene gameScene = null;

    /**
     * Set when the world should switch to day.
     */
    protected boolean requestChangeToDay = false;
    /**
     * Set when the world should switch to night.
     */
    protected boolean requestChangeToNight = false;
    private LocationManager locationMgr = null;
    private final List<WorldDecorator> decorators = new ArrayList<>();
    protected final Context context;
    protected Camera camera;

    /**
     * This constructor does not call draw(). Subclasses call it once their own fields are set,
     * because draw() reaches the abstract prepare methods, which read subclass state.
     */
    public World(Scene scene, PetActivity activity, WorldDesc desc) {
        context = activity.getApplicationContext();
        gameScene = scene;
        camera = new Camera(activity, scene);
        setLocationMgr(new LocationManager());
        worldDescription = desc;
        decorators.add(new EnvironmentDecorator(worldDescription));
        decorators.add(new HalloweenDecorator(worldDescription));
        decorators.add(new DecorationsDecorator(worldDescription));
    }

    /**
     * Draws the world (day or night).
     */
    protected void draw() {
        // The sky box and grass plane must exist before makeDay or makeNight, which fill them with
        // textures.
        createSkyBox();
        createGrassPlane();

        // The starting mode comes from the user's stored night time setting.
        boolean isNight = SleepTime.isNight(new SleepTime(DPSettUser.getNightTime(context)));
        if (isNight) {
            makeNight();
            resetRequests();
        } else {
            makeDay();
            resetRequests();
        }

        // Decorators run last, in the order they were added in the constructor.
        for (WorldDecorator decorator : decorators) {
            if (!Common.isNull(decorator)) {
                decorator.decorate(context, gameScene);
            }
        }
    }

    /**
     * Clears both pending requests. makeDay and makeNight call this, so a request is consumed by
     * the switch it asked for.
     */
    public void resetRequests() {
        requestChangeToDay = false;
        requestChangeToNight = false;
    }

    public boolean requestChangeToDay() {
        return requestChangeToDay;
    }

    public boolean requestChangeToNight() {
        return requestChangeToNight;
    }

    public void setRequestChangeToDay(boolean state) {
        requestChangeToDay = state;
    }

    public void setRequestChangeToNight(boolean state) {
        requestChangeToNight = state;
    }

    /**
     * Creates the needed day textures.
     */
    protected abstract void prepareDayTextures(Context context);

    /**
     * Creates the needed night textures.
     */
    protected abstract void prepareNightTextures(Context context);

    /**
     * Makes the world day.
     */
    public void makeDay() {
        // Textures are prepared first, because the grass and sky fill steps read the fields this
        // call sets.
        prepareDayTextures(context);
        // The day mode is kept in a static field on DPResources, not on this instance. setDayMode
        // and isNight both compare against that shared value.
        DPResources.dayMode = DayMode.DAY;
        createDayGrassPlane();
        createDaySkyBox();
        resetRequests();
    }

    /**
     * Makes the world night.
     */
    public void makeNight() {
        prepareNightTextures(context);
        DPResources.dayMode = DayMode.NIGHT;
        createNightGrassPlane();
        createNightSkyBox();
        resetRequests();
    }

    /**
     * Requests a change to day or night when the wanted mode differs
     * from the current day mode.
     *
     * @param isNight true if it should be night
     */
    public void setDayMode(boolean isNight) {
        // Only sets a request flag; nothing here clears the other flag. Example: with NIGHT
        // current, calling with false and then true leaves both flags set until resetRequests,
        // makeDay or makeNight runs.
        DayMode temp = DayMode.UNKNOWN;
        if (isNight) {
            temp = DayMode.NIGHT;
        } else {
            temp = DayMode.DAY;
        }
        if (temp != DPResources.dayMode) {
            switch (temp) {
                case DAY:
                    requestChangeToDay = true;
                    break;
                case NIGHT:
                    requestChangeToNight = true;
                    break;
                case UNKNOWN:
                    requestChangeToDay = true;
                    break;
                default:
                    // do nothing
                    break;
            }
        }
    }

    /**
     * Returns the knowledge about which day mode is active.
     *
     * @return true if it is during the night, false otherwise
     */
    public boolean isNight() {
        // UNKNOWN counts as not night.
        return DPResources.dayMode == DayMode.NIGHT;
    }

    /**
     * Clears the grass plane and the sky box and drops the texture references.
     */
    public void cleanUp() {
        // The grass plane and sky box objects are cleared but kept. Texture manager entries stay
        // registered, so the next prepare call reuses them by key.
        if (grassPlane != null) grassPlane.clear();
        if (skyBox != null) skyBox.clear();

        grassTexDay = null;
        grassTexNight = null;
        skyDayNorth = null;
        skyDaySouth = null;
        skyDayEast = null;
        skyDayWest = null;
        skyDayUp = null;
        skyNightNorth = null;
        skyNightSouth = null;
        skyNightEast = null;
        skyNightWest = null;
        skyNightUp = null;
    }

    /**
     * Creates an empty sky box. It's to be filled with textures later.
     */
    private void createSkyBox() {
        skyBox = new SkyBox(WORLD_PLANE_SIZE, 1);
        skyBox.lightingEnabled(false);
        skyBox.normalsEnabled(false);
        gameScene.addChild(skyBox);
    }

    /**
     * Creates an empty grass plane. It's to be filled with textures later.
     */
    private void createGrassPlane() {
        // A single-segment 230 by 230 plane at y = 0, turned 90 about X so it lies flat.
        grassPlane = new Rectangle(WORLD_PLANE_SIZE, WORLD_PLANE_SIZE, 1, 1, new Color4());

        grassPlane.position().y = 0;
        grassPlane.rotation().x = 90;

        grassPlane.normalsEnabled(false);
        grassPlane.lightingEnabled(false);

        gameScene.addChild(grassPlane);
    }

    /**
     * Fills the grass plane with daytime textures.
     */
    private void createDayGrassPlane() {
        // The repeat flags are set again after every replace, on the texture at index 0.
        grassPlane.textures().addReplace(grassTexDay);
        grassPlane.textures().get(0).repeatU = true;
        grassPlane.textures().get(0).repeatV = true;
    }

    /**
     * Fills the grass plane with night textures.
     */
    private void createNightGrassPlane() {
        grassPlane.textures().addReplace(grassTexNight);
        grassPlane.textures().get(0).repeatU = true;
        grassPlane.textures().get(0).repeatV = true;
    }

    /**
     * Fills the sky box with daytime textures.
     */
    private void createDaySkyBox() {
        // The North and South faces take the opposite-named textures, while East and West match.
        // The Down face is never set.
        skyBox.replaceTexture(SkyBox.Face.North, skyDaySouth);
        skyBox.replaceTexture(SkyBox.Face.South, skyDayNorth);
        skyBox.replaceTexture(SkyBox.Face.East, skyDayEast);
        skyBox.replaceTexture(SkyBox.Face.West, skyDayWest);
        skyBox.replaceTexture(SkyBox.Face.Up, skyDayUp);
    }

    /**
     * Fills the sky box with night textures.
     */
    private void createNightSkyBox() {
        skyBox.replaceTexture(SkyBox.Face.North, skyNightSouth);
        skyBox.replaceTexture(SkyBox.Face.South, skyNightNorth);
        skyBox.replaceTexture(SkyBox.Face.East, skyNightEast);
        skyBox.replaceTexture(SkyBox.Face.West, skyNightWest);
        skyBox.replaceTexture(SkyBox.Face.Up, skyNightUp);
    }

    public LocationManager getLocationMgr() {
        return locationMgr;
    }

    public void setLocationMgr(LocationManager locationMgr) {
        this.locationMgr = locationMgr;
    }

    public Scene getScene() {
        return gameScene;
    }

    public Camera getCamera() {
        return camera;
    }

    /**
     * What is the actual day mode?
     */
    public enum DayMode {
        /**
         * Day
         */
        DAY,
        /**
         * Night
         */
        NIGHT,
        /**
         * Unknown
         */
        UNKNOWN
    }
}
