// Stand-in for the min3d library (3D renderer): a texture reference by its TextureManager id.
package min3d.vos;

public class TextureVo {

	public String textureId;
	public boolean repeatU;
	public boolean repeatV;

	public TextureVo(String textureId) {
		this.textureId = textureId;
	}
}
