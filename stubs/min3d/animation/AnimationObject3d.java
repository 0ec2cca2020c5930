// Stand-in for the min3d library (3D renderer): a keyframe-animated model; the frames are counted, not drawn.
package min3d.animation;

import min3d.core.Object3d;

public class AnimationObject3d extends Object3d {

	private final int numFrames;
	private int currentFrame;
	private float fps = 24;
	private String currentTag;
	private boolean loop;
	private boolean playing;

	public AnimationObject3d(int numFrames) {
		this.numFrames = numFrames;
	}

	public void setFps(float fps) {
		this.fps = fps;
	}

	public void play() {
		play(null, true);
	}

	public void play(String tag, boolean loop) {
		currentTag = tag;
		this.loop = loop;
		currentFrame = 0;
		playing = true;
	}

	public void stop() {
		playing = false;
	}

	@Override
	protected void update() {
		if (playing && ++currentFrame >= numFrames) {
			currentFrame = 0;
			playing = loop;
		}
	}

	public Object3d clone(boolean cloneData) {
		AnimationObject3d clone = new AnimationObject3d(numFrames);
		copyTo(clone);
		clone.fps = fps;
		return clone;
	}

	// The frame intervals of each animation tag, per dragon age; the models are not loaded here, so there is nothing to set.
	public void setIntervalsAnimationBaby() {
	}

	public void setIntervalsAnimationTeen() {
	}

	public void setIntervalsAnimationAdult() {
	}

	public void setIntervalsAnimationBattleBaby() {
	}

	public void setIntervalsAnimationBattleTeen() {
	}

	public void setIntervalsAnimationBattleAdult() {
	}
}
