/*
 * Orbits the min3d scene camera around a center point using an accumulated horizontal angle,
 * vertical angle and distance. rotateScene adds the deltas, clamps distance to 11..55 and the
 * vertical angle to 25..80 degrees, sets the horizontal angle back to 0 once it reaches 360, then
 * turns the three values into a camera position. All three start at 0, so a first call with small
 * deltas is lifted to distance 11 and vertical 25. Only the camera position changes; its target is
 * left alone.
 */
package eu.telridor.dragopet.arena.components;

import min3d.core.Scene;
import min3d.vos.Number3d;

public class BattleCamera
{
	private static final int CAMERA_RANGE_MINIMUM = 11;
	private static final int CAMERA_RANGE_MAXIMUM = 55;
	
	private static final int CAMERA_HORIZONTAL_MINIMUM = 0;
	private static final int CAMERA_HORIZONTAL_MAXIMUM = 360;
	
	private static final int CAMERA_VERTICAL_MINIMUM = 25;
	private static final int CAMERA_VERTICAL_MAXIMUM = 80;
	
    private float degreesHorizontal = 0;
    private float degreesVertical = 0;
    private float cameraDistance = 0;
    private Scene scene;

    
    public BattleCamera(Scene sc) {
    	scene = sc;
    }
    
    /**
     * Deltas are added, not set, so passing zeros just recomputes the position from the current
     * state, for example after centerPos has moved.
     */
    public void rotateScene(float horiRot, float vertRot, float camRange, Number3d centerPos)
    {
        //circle rotation degree and move camera to scene graph center
        degreesHorizontal += horiRot;
        degreesVertical += vertRot;
        cameraDistance += camRange;
        
        //if camera zoom is at min or max, keep to range
        if(cameraDistance < getCameraRangeMin()) {
        	cameraDistance = getCameraRangeMin();
        } else if(cameraDistance > getCameraRangeMax()) {
        	cameraDistance = getCameraRangeMax();
        }
        
        //keep rotation values in bounds
        if(degreesHorizontal >= getCameraHorizMax()) {
        	degreesHorizontal = 0;
        }
        
        if(degreesVertical <= getCameraVertMin()) {
        	degreesVertical = getCameraVertMin();
        } else if(degreesVertical >= getCameraVertMax()) {
        	degreesVertical = getCameraVertMax();
        }
        
        // degrees to radians
        float radiansHorizontal = degreesHorizontal * 0.017453292f;
        float radiansVertical = degreesVertical * 0.017453292f;

        float cx = 0;
        float cz = 0;
        if(centerPos != null) {
        	cx = centerPos.x;
            cz = centerPos.z;
        }
        
        // The vertical angle is measured from the y axis, so 25 is near overhead and 80 near the
        // ground. Example: horizontal 90, vertical 30, distance 20 and center (0, 0) give x = 1 *
        // 0.5 * 20 = 10, y = cos 30 * 20 ≈ 17.3, z = 0. The center's y is not used.
        scene.camera().position.x = (float) (cx + Math.sin(radiansHorizontal) * Math.sin(radiansVertical) * cameraDistance);
        scene.camera().position.y = (float) (Math.cos(radiansVertical) * cameraDistance);
        scene.camera().position.z = (float) (cz + Math.cos(radiansHorizontal) * Math.sin(radiansVertical) * cameraDistance);
    }
    
    //getters
    public float getCamRange() { return cameraDistance; }
    
    public int getCameraRangeMin() { return CAMERA_RANGE_MINIMUM; }
    public int getCameraRangeMax() { return CAMERA_RANGE_MAXIMUM; }
    
    public int getCameraHorizMin() { return CAMERA_HORIZONTAL_MINIMUM; }
    public int getCameraHorizMax() { return CAMERA_HORIZONTAL_MAXIMUM; }
    
    public int getCameraVertMin() { return CAMERA_VERTICAL_MINIMUM; }
    public int getCameraVertMax() { return CAMERA_VERTICAL_MAXIMUM; }
}
