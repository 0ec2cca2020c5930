/*
 * A ThreadBase that reports 30 as its rate and asks its view to refresh on each update. It skips
 * the refresh when the view is null.
 */
package eu.telridor.feature.particles;

import eu.telridor.game.ThreadBase;
import eu.telridor.game.ViewBase;

public class ParticleThread extends ThreadBase{

    public static final int FPS = 30;

    private ViewBase view;

    public ParticleThread(ViewBase view){
        this.view = view;
    }

    @Override
    public int getFps() {
        return ParticleThread.FPS;
    }

    @Override
    public void update() {
        if(this.view != null){
            this.view.updateView();
        }
    }
}
