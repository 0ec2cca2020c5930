/*
 * Contract each decorator implements to add its models to a scene.
 */
package eu.telridor.dragopet.game.world.decorators;

import android.content.Context;

import min3d.core.Scene;

public interface WorldDecorator {
    void decorate (Context context, Scene scene);
}
