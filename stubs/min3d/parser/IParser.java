// Stand-in for the min3d library (3D renderer): a model file parser.
package min3d.parser;

import min3d.animation.AnimationObject3d;

public interface IParser {

	void parse(int frames);

	AnimationObject3d getParsedAnimationObject();
}
