// Stand-in for the min3d library (3D renderer): an object made of parts (rectangle, sky box).
package min3d.core;

public class Object3dContainer extends Object3d {
}
