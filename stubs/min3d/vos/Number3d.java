// Stand-in for the min3d library (3D renderer): a plain 3D vector.
package min3d.vos;

public class Number3d {

	public float x;
	public float y;
	public float z;

	public Number3d() {
	}

	public Number3d(float x, float y, float z) {
		setAll(x, y, z);
	}

	public void setAll(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void setAllFrom(Number3d n) {
		setAll(n.x, n.y, n.z);
	}

	public Number3d clone() {
		return new Number3d(x, y, z);
	}

	public void add(Number3d n) {
		setAll(x + n.x, y + n.y, z + n.z);
	}

	public void subtract(Number3d n) {
		setAll(x - n.x, y - n.y, z - n.z);
	}

	public void multiply(float f) {
		setAll(x * f, y * f, z * f);
	}

	private float length() {
		return (float) Math.sqrt(x * x + y * y + z * z);
	}

	public void normalize() {
		setLength(1);
	}

	public void setLength(float length) {
		float l = length();
		if (l != 0) {
			multiply(length / l);
		}
	}

	public float getDistanceFrom(Number3d n) {
		float dx = x - n.x, dy = y - n.y, dz = z - n.z;
		return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
	}

	/** Rotates the vector about the Y axis by the given angle in degrees. */
	public void rotateY(float angle) {
		double r = Math.toRadians(angle);
		float c = (float) Math.cos(r), s = (float) Math.sin(r);
		setAll(x * c + z * s, y, z * c - x * s);
	}
}
