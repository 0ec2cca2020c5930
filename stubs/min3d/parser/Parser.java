// Stand-in for the min3d library (3D renderer): the model files are missing art, so no file is read;
// the parser gives an empty animated model with the frame count asked for.
package min3d.parser;

import android.content.res.Resources;

import min3d.animation.AnimationObject3d;

public class Parser {

	public enum Type {
		MD2
	}

	public static IParser createParser(Type type, Resources resources, String resourceId, boolean generateMipMap) {
		return new IParser() {
			private int frames;

			public void parse(int frames) {
				this.frames = frames;
			}

			public AnimationObject3d getParsedAnimationObject() {
				return new AnimationObject3d(frames);
			}
		};
	}
}
