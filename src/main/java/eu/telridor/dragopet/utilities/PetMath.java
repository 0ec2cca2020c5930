/*
 * Static helpers for placing and turning a group of min3d models on the horizontal x-z plane, plus
 * small distance and percentage sums. setDirection uses the first model as the reference. It turns
 * every model to face a target and returns a short step toward it. addPosition shifts models by an
 * offset. No state is kept between calls.
 */
package eu.telridor.dragopet.utilities;

import eu.telridor.dutils.tools.Common;

import min3d.animation.AnimationObject3d;
import min3d.vos.Number3d;

public class PetMath {

	/**
	 * Multiply a degree value by this to get radians (π/180).
	 */
	public static final float RADIANS = ((float) Math.PI / 180);

	/**
	 * Adds the avatar position to the position of every non-null model. This changes each model's
	 * own Number3d.
	 */
	public static void addPosition(Number3d positionAvatar, AnimationObject3d... models) {

		if (!Common.isNull(positionAvatar) && !Common.isNullOrEmpty(models)) {

			for (AnimationObject3d model : models) {

				if (!Common.isNull(model)) {

					Number3d positionModel = model.position();

					if (!Common.isNull(positionModel)) {

						positionModel.add(positionAvatar);
					}
				}
			}
		}
	}

	/**
	 * Returns destination itself when it is null, when models is null or empty, or when the first
	 * model is null. Otherwise it returns a new vector.
	 */
	public static Number3d setDirection(Number3d destination, AnimationObject3d... models) {

		Number3d result = destination;

		if (!Common.isNull(destination) && !Common.isNullOrEmpty(models)) {

			AnimationObject3d dragonModel = models[0];

			if (!Common.isNull(dragonModel)) {

				result = destination.clone();
				// Copying the reference model's y flattens the target, so the direction lies in
				// the x-z plane and the turn is about one axis.
				result.y = dragonModel.position().y;

				result.subtract(dragonModel.position());
				result.normalize();

				// Worked example: a direction of (0.6, 0, 0.8) gives atan(0.8/0.6) ≈ 53.13°, so
				// the angle is about -53.13.
				float angle = countRotation(result);

				setModelsRotation(angle, models);

				// atan only spans -90° to 90°, so a target on the negative x side is turned a
				// further half circle. For example, (-0.6, 0, 0.8) gives 53.13, then 53.13 - 180 =
				// -126.87.
				if(result.x < 0) {
					rotateModels(180, models);
				}

                // Scales the unit direction to length 0.1, e.g. (-0.06, 0, 0.08); this is the step
                // the caller gets back.
                result.multiply(0.1f);
            }
		}

		return result;
	}

	private static float countRotation(Number3d axisDirection) {

		return -(float) (Math.atan(axisDirection.z/axisDirection.x)*180/Math.PI);
	}

	private static void rotateModels(float angle, AnimationObject3d... models) {

		if (!Common.isNullOrEmpty(models)) {

			for (AnimationObject3d model : models) {

				rotateModel(angle, model);
			}
		}
	}

	private static void rotateModel(float angle, AnimationObject3d model) {

		if (!Common.isNull(model)) {

			Number3d rotation = model.rotation();

			if (!Common.isNull(rotation)) {

				rotation.z -= angle;

			}
		}
	}

	private static void setModelsRotation(float angle, AnimationObject3d... models) {

		if (!Common.isNullOrEmpty(models)) {

			for (AnimationObject3d model : models) {

				setModelRotation(angle, model);
			}
		}
	}

	/**
	 * Sets rotation.z absolutely, discarding any earlier turn. This is why setDirection applies
	 * the relative half-circle only after it.
	 */
	private static void setModelRotation(float rotation, AnimationObject3d model) {

		if (!Common.isNull(model)) {

			Number3d rotationNum3d = model.rotation();

			if (!Common.isNull(rotationNum3d)) {

				rotationNum3d.z = rotation;
			}
		}
	}

	/**
	 * Distance from point to the infinite line through lineA and lineB, using only x and z: |cross
	 * product| / |AB|. Example: A=(0,0), B=(2,0) and point (1,3) give |2·(-3) - (-1)·0| / 2 = 3.
	 */
	public static float getDistanceFromPointToLine(Number3d point, Number3d lineA, Number3d lineB){

		float x0 = point.x;
		float z0 = point.z;

		float x1 = lineA.x;
		float z1 = lineA.z;

		float x2 = lineB.x;
		float z2 = lineB.z;

		float distance = (float) (Math.abs((x2 - x1) * (z1 - z0) - (x1 - x0) * (z2 - z1)) / Math.sqrt((x2 - x1) * (x2 - x1) + (z2 - z1)* (z2 - z1)));

		return distance;
	}

	/**
	 * xs holds the two x values and ys the two y values. A null array, or one with fewer than two
	 * entries, throws a plain Exception.
	 */
	public static float distance(float[] xs, float[] ys) throws Exception {

		if (xs == null || ys == null || xs.length <= 1 || ys.length <= 1) {
			throw new Exception();
		}
		return distance(xs[0], xs[1], ys[0], ys[1]);
	}

	public static float distance(float x1, float x2, float y1, float y2) {

		float xDis = x2 - x1;
		float yDis = y2 - y1;

		return (float) Math.sqrt(xDis * xDis + yDis * yDis);
	}

	/**
	 * Returns currentValue percent of max, e.g. max 200 and 15 give 30.
	 */
	public static float getPercentValue(float max, float currentValue) {
		return (max * currentValue) / 100.0f;
	}

	/**
	 * The inverse of getPercentValue: 30 of max 200 gives 15. Float division means max 0 gives
	 * infinity or NaN, not an exception.
	 */
	public static float counterPercent(float max, float value) {
		return (100 * value) / max;
	}

}
