// Stand-in for the min3d library (3D renderer): a flat rectangle (no mesh is built).
package min3d.objectPrimitives;

import min3d.core.Object3dContainer;
import min3d.vos.Color4;

public class Rectangle extends Object3dContainer {

	public Rectangle(float width, float height, int segsW, int segsH, Color4 color) {
		defaultColor(color);
	}
}
