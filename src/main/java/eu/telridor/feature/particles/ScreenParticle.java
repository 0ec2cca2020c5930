/*
 * A sprite particle with a countdown life that also moves vertically once it has aged. lifeFactor
 * keeps the starting life so updatePosition can compare against it.
 */
package eu.telridor.feature.particles;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import eu.telridor.game.Sprite;
import eu.telridor.game.interfaces.Particle;

public class ScreenParticle extends Sprite implements Particle {

    private int life;
    private int lifeFactor;

    public ScreenParticle(Bitmap bitmap, float x, float y, float scale, int life)  {
        super(bitmap, x, y, scale);
        this.life = life;
        this.lifeFactor = life;
    }

    @Override
    public void draw(Canvas canvas) {
        int alpha = Math.max(50, 256 - this.life * 3);
        this.paint.setAlpha(alpha);
        super.draw(canvas);
    }

    public void updatePosition(){
        // The particle stays put until life drops below its starting value. The step is
        // -5+2/scale: scale 0.9 moves about 2.8 px up, 0.4 does not move, and 0.25 moves 3 px
        // down.
        if(this.life < this.lifeFactor) {
            this.y += -5.0f + 2.0f/this.scale;
        }
    }

    @Override
    public boolean validateLife() {
        return this.life > 0;
    }

    @Override
    public void updateLife() {
        this.life--;
    }

}
