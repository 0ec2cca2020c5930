package eu.telridor.dragopet.game.core;

import android.content.Context;

import eu.telridor.dragopet.activity.pet.PetActivity;
import eu.telridor.dragopet.commons.enums.DragonStadium;
import eu.telridor.dragopet.game.dragons.Dragon;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.utilities.PetMath;

import min3d.core.Scene;
import min3d.vos.CameraVo;
import min3d.vos.Number3d;

/**
 * Places the scene camera on a sphere around a centre point: angles in degrees, distance clamped
 * to 11..95, vertical angle clamped to 25..80.
 */
public class Camera {

    /**
     * The world edges are the four lines x = ±115 and z = ±115 at y = 0.
     */
    private static final int SIZE = 115;

    private static final int WORLD_INITIAL_CAM_X = 30;
    private static final int WORLD_INITIAL_CAM_Y = 70;
    private static final int CAMERA_RANGE_MINIMUM = 11;

    private static final int CAMERA_RANGE_MAXIMUM = 95;

    private static final int CAMERA_HORIZONTAL_MINIMUM = 0;
    private static final int CAMERA_HORIZONTAL_MAXIMUM = 360;
    private static final int CAMERA_VERTICAL_MINIMUM = 25;
    private static final int CAMERA_VERTICAL_MAXIMUM = 80;

    /**
     * A camera closer than this to any edge line counts as colliding.
     */
    private static final int CAMERA_DIST_FROM_WORLD_EDGE = 20;
    private final PetActivity petActivity;

    private Scene scene;

    private float degreesHorizontal = 0;
    private float degreesVertical = 0;

    private float cameraDistance = 0;

    public Camera(final PetActivity petActivity, final Scene scene)
    {
        super();
        this.petActivity = petActivity;
        this.scene = scene;
        // The stored fields hold the starting state for later rotateScene deltas. setSceneRotation
        // only positions the camera and does not write them back.
        cameraDistance = getInitialCameraDistance(petActivity);
        degreesHorizontal = WORLD_INITIAL_CAM_X;
        degreesVertical = WORLD_INITIAL_CAM_Y;
        setSceneRotation(WORLD_INITIAL_CAM_X, WORLD_INITIAL_CAM_Y, (int)cameraDistance);
    }

    public float getInitialCameraDistance(final Context context)
    {
        float distance = 35f;
        final int stadium = DPSettGame.getDragonStadiumInt(context);
        switch (stadium)
        {
            // Any other stored stadium code keeps the default distance of 35.
            case 666090001: distance = 25f;
                break;
            case 666090003: distance = 45f;
                break;
        }

        return distance;
    }

    /**
     * Obrot kamery
     */
    public void rotateScene(float degreesHori, float degreesVert, float cameraRangeIn, final Number3d position)
    {
        // Update degrees
        degreesHorizontal += degreesHori;
        degreesVertical += degreesVert;

        // Update camera distance
        cameraDistance += cameraRangeIn;

        // Distance is clamped before the angles are checked, so a zoom step can never leave
        // 11..95.
        if (cameraDistance < getCameraRangeMin())
        {
            cameraDistance = getCameraRangeMin();
        }
        else if (cameraDistance > getCameraRangeMax())
        {
            cameraDistance = getCameraRangeMax();
        }

        // Wraps only on the way up and resets to 0 instead of subtracting 360, so 350 + 20 gives
        // 0, not 10. Negative angles are kept as they are.
        if (degreesHorizontal >= getCameraHorizMax())
        {
            degreesHorizontal = 0;
        }

        // Limit vertical degree so we don't see in the below.
        if (degreesVertical <= getCameraVertMin())
        {
            degreesVertical = getCameraVertMin();
        }
        else if (degreesVertical >= getCameraVertMax())
        {
            degreesVertical = getCameraVertMax();
        }

        // convert to radians.  lay out the 3d axes on paper to make sense of this!
        float radiansHori = degreesHorizontal * 0.017453292f;
        float radiansVert = degreesVertical * 0.017453292f;


        //
        // sin = height but in this case it's actually relating
        // to the lateral positioning.  We're using radiansVert
        // because we can now apply the rotation in the y:z
        // plane as well as the x:z plane thus assisting in
        // the spherical positioning of the camera.

        // IMPORTANT NOTE RE:  ROTATION
        // In real life when you rotate something, you actually turn it. However, in 3D space
        // and in most 3D software,  when you rotate an object you actually keep the
        // object still and move the world around it.

        float centerX = 0f;
        float centerZ = 0f;

        {
            if (position != null)
            {
                centerX = position.x;
                centerZ = position.z;
            }
        }

        // Spherical placement: x = cx + sin(h) sin(v) d, y = cos(v) d, z = cz + cos(h) sin(v) d.
        // For h 30, v 70, d 35 this is about (16.4, 12.0, 28.5) from the centre. y is not offset
        // by the centre's height.
        scene.camera().position.x = (float) (centerX + (Math.sin(radiansHori) * Math.sin(radiansVert)) * cameraDistance);

        // cos = depth
        scene.camera().position.y = (float) ((Math.cos(radiansVert)) * cameraDistance);

        // cos = width / height in this case really...
        scene.camera().position.z = (float) (centerZ + (Math.cos(radiansHori) * Math.sin(radiansVert)) * cameraDistance);
    }

    /**
     * Same steps as the float overload, with whole-number deltas.
     */
    public void rotateScene(int degreesHori, int degreesVert, int cameraRangeIn, final Number3d position)
    {
        // Update degrees
        degreesHorizontal += degreesHori;
        degreesVertical += degreesVert;

        // Update camera distance
        cameraDistance += cameraRangeIn;

        if (cameraDistance < getCameraRangeMin())
        {
            cameraDistance = getCameraRangeMin();
        }
        else if (cameraDistance > getCameraRangeMax())
        {
            cameraDistance = getCameraRangeMax();
        }

        if (degreesHorizontal >= getCameraHorizMax())
        {
            degreesHorizontal = 0;
        }

        // Limit vertical degree so we don't see in the below.
        if (degreesVertical <= getCameraVertMin())
        {
            degreesVertical = getCameraVertMin();
        }
        else if (degreesVertical >= getCameraVertMax())
        {
            degreesVertical = getCameraVertMax();
        }

        // convert to radians.  lay out the 3d axes on paper to make sense of this!
        float radiansHori = degreesHorizontal * 0.017453292f;
        float radiansVert = degreesVertical * 0.017453292f;


        //
        // sin = height but in this case it's actually relating
        // to the lateral positioning.  We're using radiansVert
        // because we can now apply the rotation in the y:z
        // plane as well as the x:z plane thus assisting in
        // the spherical positioning of the camera.

        // IMPORTANT NOTE RE:  ROTATION
        // In real life when you rotate something, you actually turn it. However, in 3D space
        // and in most 3D software,  when you rotate an object you actually keep the
        // object still and move the world around it.

        float centerX = 0f;
        float centerZ = 0f;

        {
            if (position != null)
            {
                centerX = position.x;
                centerZ = position.z;
            }
        }

        scene.camera().position.x = (float) (centerX + (Math.sin(radiansHori) * Math.sin(radiansVert)) * cameraDistance);

        // cos = depth
        scene.camera().position.y = (float) ((Math.cos(radiansVert)) * cameraDistance);

        // cos = width / height in this case really...
        scene.camera().position.z = (float) (centerZ + (Math.cos(radiansHori) * Math.sin(radiansVert)) * cameraDistance);

    }

    /**
     * Always centred on the world origin. Since the stored angles stay unchanged, the next
     * rotateScene starts from the old stored state, not from this view.
     */
    public void setSceneRotation(int degreesHori, int degreesVert, int cameraRangeIn)
    {
        // Local values only; the stored camera state is left untouched
        int degreesHorizontal = degreesHori;
        int degreesVertical = degreesVert;

        int cameraDistance = cameraRangeIn;

        if (cameraDistance < getCameraRangeMin())
        {
            cameraDistance = getCameraRangeMin();
        }
        else if (cameraDistance > getCameraRangeMax())
        {
            cameraDistance = getCameraRangeMax();
        }

        if (degreesHorizontal >= getCameraHorizMax())
        {
            degreesHorizontal = 0;
        }

        // Limit vertical degree so we don't see in the below.
        if (degreesVertical <= getCameraVertMin())
        {
            degreesVertical = getCameraVertMin();
        }
        else if (degreesVertical >= getCameraVertMax())
        {
            degreesVertical = getCameraVertMax();
        }

        // convert to radians.  lay out the 3d axes on paper to make sense of this!
        float radiansHori = degreesHorizontal * 0.017453292f;
        float radiansVert = degreesVertical * 0.017453292f;


        //
        // sin = height but in this case it's actually relating
        // to the lateral positioning.  We're using radiansVert
        // because we can now apply the rotation in the y:z
        // plane as well as the x:z plane thus assisting in
        // the spherical positioning of the camera.

        // IMPORTANT NOTE RE:  ROTATION
        // In real life when you rotate something, you actually turn it. However, in 3D space
        // and in most 3D software,  when you rotate an object you actually keep the
        // object still and move the world around it.

        scene.camera().position.x = (float) (Math.sin(radiansHori) * Math.sin(radiansVert) * cameraDistance);

        // cos = depth
        scene.camera().position.y = (float) ((Math.cos(radiansVert)) * cameraDistance);

        // cos = width / height in this case really...
        scene.camera().position.z = (float) (Math.cos(radiansHori) * Math.sin(radiansVert) * cameraDistance);

    }


    /**
     * Obrot kamery
     */
    public void setSceneAnimatedRotation(int degreesHori, int degreesVert, int cameraRangeIn)
    {
        // Runs entirely on the calling thread with no pause. At 0.0001 per iteration, a 10-unit
        // move takes about 100000 iterations before the method returns.
        try
        {
            // convert to radians.  lay out the 3d axes on paper to make sense of this!
            float radiansHori = degreesHori * 0.017453292f;
            float radiansVert = degreesVert * 0.017453292f;


            //
            // sin = height but in this case it's actually relating
            // to the lateral positioning.  We're using radiansVert
            // because we can now apply the rotation in the y:z
            // plane as well as the x:z plane thus assisting in
            // the spherical positioning of the camera.

            // IMPORTANT NOTE RE:  ROTATION
            // In real life when you rotate something, you actually turn it. However, in 3D space
            // and in most 3D software,  when you rotate an object you actually keep the
            // object still and move the world around it.

            CameraVo cvo = scene.camera();
            Number3d cnp = cvo.position;
            while ((Math.abs(Math.sin(radiansHori) * Math.sin(radiansVert) * cameraRangeIn - cnp.x) > 0.0005f || Math.abs((Math.cos(radiansVert)) * cameraRangeIn - cnp.y) > 0.0005f) || Math.abs(Math.sin(radiansVert) * cameraRangeIn - cnp.z) > 0.0005f)
            {
                // Each axis steps toward its target every iteration. The step is below the 0.0005
                // tolerance, so an axis that overshoots still lands inside it and the loop can
                // end.
                if (cnp.x < (Math.sin(radiansHori) * Math.sin(radiansVert)) * cameraRangeIn)
                {
                    cnp.x += 0.0001f;
                }
                else
                {
                    cnp.x -= 0.0001f;
                }
                if (cnp.y < (Math.cos(radiansVert)) * cameraRangeIn)
                {
                    cnp.y += 0.0001f;
                }
                else
                {
                    cnp.y -= 0.0001f;
                }
                if (cnp.z < (Math.sin(radiansVert)) * cameraRangeIn)
                {
                    cnp.z += 0.0001f;
                }
                else
                {
                    cnp.z -= 0.0001f;
                }
            }
            // Snaps to the exact target after the stepping loop.
            cnp.x = (float) (Math.sin(radiansHori) * Math.sin(radiansVert) * cameraRangeIn);

            cnp.y = (float) ((Math.cos(radiansVert)) * cameraRangeIn);

            cnp.z = (float) (Math.cos(radiansHori) * Math.sin(radiansVert) * cameraRangeIn);

        }
        catch (Exception exc)
        {
            exc.printStackTrace();
        }
    }

    /**
     * Obroc kamere w strone smoka w osobnym watku
     */
    public void performRotateTo(final Dragon u, final float angle, final float height, final float zoom)
    {

        // Returns at once; the move runs on a new thread started for each call.
        Thread th = new Thread(new RotationRunnable(u, angle, height, zoom));
        th.start();
    }

    public Number3d getPosition()
    {
        Number3d position = null;
        try
        {
            // If the scene or camera is missing, the origin is returned instead of a position.
            position = scene.camera().position.clone();
            return position;
        }
        catch (NullPointerException exc)
        {
            exc.printStackTrace();
            return new Number3d(0f, 0f, 0f);
        }
    }

    public class RotationRunnable implements Runnable
    {
        private Dragon dragon;
        private float angle;
        private float height;
        private float zoom;

        public RotationRunnable(final Dragon dragon, final float angle, final float height, final float zoom)
        {
            this.dragon = dragon;
            this.angle = angle;
            this.height = height;
            this.zoom = zoom;
            // Runs on the caller's thread, before the new thread starts.
            dragon.setCameraPosition(scene.camera());
        }

        @Override
        public void run()
        {
            try
            {
                CameraVo cvo = scene.camera();
                Number3d cnp = cvo.position;

                // Target is the dragon's position plus its direction vector rotated by angle
                // around Y, set to length zoom, then raised by height. Dragon at origin, direction
                // (0, 0, 1), angle 0, zoom 20, height 5 gives (0, 5, 20).
                Number3d tar = dragon.getDragonModel().position().clone();
                Number3d dir = dragon.getPetDirectionVec().clone();
                dir.rotateY(angle);
                dir.setLength(zoom);

                dir.add(tar);
                dir.y = dir.y + height;

                // 0.05 per step with a sleep of at least 1 ms, so each unit moved takes at least
                // 20 ms. The step stays under the 0.1 tolerance, so the loop ends.
                while (Math.abs(dir.x - cnp.x) > 0.1f || Math.abs(dir.y - cnp.y) > 0.1f || Math.abs(dir.z - cnp.z) > 0.1f)
                {

                    if (cnp.x < dir.x)
                    {
                        cnp.x += 0.05f;
                    }
                    else
                    {
                        cnp.x -= 0.05f;
                    }
                    if (cnp.y < dir.y)
                    {
                        cnp.y += 0.05f;
                    }
                    else
                    {
                        cnp.y -= 0.05f;
                    }
                    if (cnp.z < dir.z)
                    {
                        cnp.z += 0.05f;
                    }
                    else
                    {
                        cnp.z -= 0.05f;
                    }

                    Thread.sleep(1);
                }

            }
            catch (Exception exc)
            {
                exc.printStackTrace();
            }
        }
    }

    /**
     * Przesun kamere w strone smoka, zwraca poprzednia pozycje kamery
     */
    public Number3d rotateTo(Dragon dragon, final float angle, final float height, final float zoom)
    {
        // Blocks the caller until the camera is within 0.0005 of the target on every axis. The
        // returned old position can be passed to setSceneAnimatedRotationFromPosition to go back.
        // On an exception the origin is returned and the camera stays wherever the loop left it.
        Number3d cnpOld = null;
        try
        {

            CameraVo cvo = scene.camera();
            Number3d cnp = cvo.position;
            cnpOld = cvo.position.clone();

            Number3d tar = dragon.getDragonModel().position().clone();
            Number3d dir = dragon.getPetDirectionVec().clone();
            dir.rotateY(angle);
            dir.setLength(zoom);

            dir.add(tar);
            dir.y = dir.y + height;

            while (Math.abs(dir.x - cnp.x) > 0.0005f || Math.abs(dir.y - cnp.y) > 0.0005f || Math.abs(dir.z - cnp.z) > 0.0005f)
            {
                if (cnp.x < dir.x)
                {
                    cnp.x += 0.0001f;
                }
                else
                {
                    cnp.x -= 0.0001f;
                }

                if (cnp.y < dir.y)
                {
                    cnp.y += 0.0001f;
                }
                else
                {
                    cnp.y -= 0.0001f;
                }

                if (cnp.z < dir.z)
                {
                    cnp.z += 0.0001f;
                }
                else
                {
                    cnp.z -= 0.0001f;
                }
            }

            return cnpOld;
        }
        catch (Exception exc)
        {
            exc.printStackTrace();
            return new Number3d(0f, 0f, 0f);
        }
    }

    /**
     * Obrot kamery
     */
    public void setSceneAnimatedRotationFromPosition(final Number3d pos)
    {
        // A null position is ignored.
        if(pos != null)
        {
            setSceneAnimatedRotationFromPosition(pos.x, pos.y, pos.z);
        }
    }

    /**
     * Przesun kamere do podanej pozycji
     */
    public void setSceneAnimatedRotationFromPosition(final float x, final float y, final float z)
    {

        try
        {

            CameraVo cvo = scene.camera();
            Number3d cnp = cvo.position;

            // Blocking loop on the calling thread, 0.0001 per axis per iteration, until every axis
            // is within 0.0005.
            while ((Math.abs(x - cnp.x) > 0.0005f || Math.abs(y - cnp.y) > 0.0005f) || Math.abs(z - cnp.z) > 0.0005f)
            {

                if (cnp.x < x)
                {
                    cnp.x += 0.0001f;
                }
                else
                {
                    cnp.x -= 0.0001f;
                }
                if (cnp.y < y)
                {
                    cnp.y += 0.0001f;
                }
                else
                {
                    cnp.y -= 0.0001f;
                }
                if (cnp.z < z)
                {
                    cnp.z += 0.0001f;
                }
                else
                {
                    cnp.z -= 0.0001f;
                }
            }
        }
        catch (Exception exc)
        {
            exc.printStackTrace();
        }
    }


    /**
     * Czy kamera zblizyla sie do krawedzi swiata
     */
    public boolean isColidingWithEdges()
    {
        // Sprawdz odleglosc kamery od kazdej krawedzi swiata

        // Górna krawędz
        return PetMath.getDistanceFromPointToLine(scene.camera().position, new Number3d(-SIZE, 0.0f, SIZE), new Number3d(SIZE, 0.0f, SIZE)) < CAMERA_DIST_FROM_WORLD_EDGE ||

                // Dolna krawędz
                PetMath.getDistanceFromPointToLine(scene.camera().position, new Number3d(-SIZE, 0.0f, -SIZE), new Number3d(SIZE, 0.0f, -SIZE)) < CAMERA_DIST_FROM_WORLD_EDGE ||

                // Lewa krawędz
                PetMath.getDistanceFromPointToLine(scene.camera().position, new Number3d(-SIZE, 0.0f, SIZE), new Number3d(-SIZE, 0.0f, -SIZE)) < CAMERA_DIST_FROM_WORLD_EDGE ||

                // Prawa krawędz
                PetMath.getDistanceFromPointToLine(scene.camera().position, new Number3d(SIZE, 0.0f, SIZE), new Number3d(SIZE, 0.0f, -SIZE)) < CAMERA_DIST_FROM_WORLD_EDGE;

    }

    /**
     * Przybliz kamere, gdy jest zbyt blisko krawedzi swiata
     */
    public void updateDistanceFromEdge()
    {
        // Sprawdz odleglosc kamery od kazdej krawedzi swiata

        // Górna krawędz
        if (PetMath.getDistanceFromPointToLine(scene.camera().position, new Number3d(-SIZE, 0.0f, SIZE), new Number3d(SIZE, 0.0f, SIZE)) < CAMERA_DIST_FROM_WORLD_EDGE ||

                // Dolna krawędz
                PetMath.getDistanceFromPointToLine(scene.camera().position, new Number3d(-SIZE, 0.0f, -SIZE), new Number3d(SIZE, 0.0f, -SIZE)) < CAMERA_DIST_FROM_WORLD_EDGE ||

                // Lewa krawędz
                PetMath.getDistanceFromPointToLine(scene.camera().position, new Number3d(-SIZE, 0.0f, SIZE), new Number3d(-SIZE, 0.0f, -SIZE)) < CAMERA_DIST_FROM_WORLD_EDGE ||

                // Prawa krawędz
                PetMath.getDistanceFromPointToLine(scene.camera().position, new Number3d(SIZE, 0.0f, SIZE), new Number3d(SIZE, 0.0f, -SIZE)) < CAMERA_DIST_FROM_WORLD_EDGE)
        {
            // Pulls the camera 0.5 closer per call, centred on the main model with angles
            // unchanged. Repeated calls shrink the distance until clear or until the minimum of
            // 11.
            rotateScene(0f, 0f, -0.5f, petActivity.getMainModel().position());
        }
    }

    public void setSoccerPosition(final float ball_z, final float dragon_direction, final DragonStadium aStadium)
    {
        float positionFactor;
        switch (aStadium)
        {
            case BABY:
                positionFactor = 12f;
                break;
            case TEEN:
                positionFactor = 19f;
                break;
            case ADULT:
                positionFactor = 28f;
                break;
            default:
                positionFactor = 12f;
                break;
        }

        // Looks from 0 or 180 degrees by the sign of dragon_direction, at the vertical maximum 80.
        // Distance is (ball_z + factor * direction) * direction, truncated to int and then clamped
        // to 11..95. BABY with ball_z 10 and direction 1 gives (10 + 12) * 1 = 22.
        setSceneRotation(dragon_direction > 0 ? 0 : 180, 80, (int)((ball_z + (positionFactor * dragon_direction)) * dragon_direction));

    }

    public void resetRotations()
    {
        // Applies zero deltas, which re-clamps the stored state and recentres the camera on the
        // world origin.
        rotateScene(0, 0, 0, null);
    }

    public void setInitialParams(final float horizontal, final float vertical, final float cameraDistance)
    {
        // Stored as given, without clamping or moving the camera; the clamps apply on the next
        // rotateScene.
        this.degreesHorizontal = horizontal;
        this.degreesVertical = vertical;
        this.cameraDistance = cameraDistance;
    }

    public float getCamRange()
    {
        return cameraDistance;
    }



    public int getCameraRangeMin()
    {
        return CAMERA_RANGE_MINIMUM;
    }

    public int getCameraRangeMax()
    {
        return CAMERA_RANGE_MAXIMUM;
    }

    public int getCameraHorizMin()
    {
        return CAMERA_HORIZONTAL_MINIMUM;
    }

    public int getCameraHorizMax()
    {
        return CAMERA_HORIZONTAL_MAXIMUM;
    }

    public int getCameraVertMin()
    {
        return CAMERA_VERTICAL_MINIMUM;
    }

    public int getCameraVertMax()
    {
        return CAMERA_VERTICAL_MAXIMUM;
    }

}
