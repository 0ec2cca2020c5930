// Stand-in for the min3d library (3D renderer): an object of the scene, with its transform, textures and render flags.
package min3d.core;

import min3d.vos.Color4;
import min3d.vos.Number3d;

public class Object3d {

	private final Number3d position = new Number3d(0, 0, 0);
	private final Number3d rotation = new Number3d(0, 0, 0);
	private final Number3d scale = new Number3d(1, 1, 1);
	private final TextureList textures = new TextureList();
	private boolean visible = true;
	private boolean lighting = true;
	private boolean normals = true;
	private boolean vertexColors = true;
	private boolean doubleSided;
	private boolean lineSmoothing;
	private boolean pointSmoothing;
	private Color4 defaultColor = new Color4();

	public Number3d position() {
		return position;
	}

	public Number3d rotation() {
		return rotation;
	}

	public Number3d scale() {
		return scale;
	}

	public TextureList textures() {
		return textures;
	}

	public boolean isVisible() {
		return visible;
	}

	public void isVisible(boolean b) {
		visible = b;
	}

	public void lightingEnabled(boolean b) {
		lighting = b;
	}

	public void normalsEnabled(boolean b) {
		normals = b;
	}

	public void vertexColorsEnabled(boolean b) {
		vertexColors = b;
	}

	public void doubleSidedEnabled(boolean b) {
		doubleSided = b;
	}

	public void lineSmoothing(boolean b) {
		lineSmoothing = b;
	}

	public void pointSmoothing(boolean b) {
		pointSmoothing = b;
	}

	public void defaultColor(Color4 color) {
		defaultColor = color;
	}

	/** Drops the object's data (its textures; this stand-in keeps no mesh). */
	public void clear() {
		textures.clear();
	}

	/** Called once a frame by the renderer. */
	protected void update() {
	}

	protected void copyTo(Object3d o) {
		o.position.setAllFrom(position);
		o.rotation.setAllFrom(rotation);
		o.scale.setAllFrom(scale);
		for (int i = 0; i < textures.size(); i++) {
			o.textures.add(textures.get(i));
		}
		o.visible = visible;
		o.lighting = lighting;
		o.normals = normals;
		o.vertexColors = vertexColors;
		o.doubleSided = doubleSided;
		o.lineSmoothing = lineSmoothing;
		o.pointSmoothing = pointSmoothing;
		o.defaultColor = defaultColor;
	}
}
