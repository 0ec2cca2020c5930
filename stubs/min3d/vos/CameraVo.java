// Stand-in for the min3d library (3D renderer): the camera, a position looking at a target.
package min3d.vos;

public class CameraVo {

	public Number3d position = new Number3d(0, 0, 5);
	public Number3d target = new Number3d(0, 0, 0);
}
