/*
 * A sprite with a countdown life, whose draw sets its opacity from the life that remains.
 */
package eu.telridor.feature.cleaning.items;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import eu.telridor.game.Sprite;
import eu.telridor.game.interfaces.Particle;

public class Bubble extends Sprite implements Particle {

    private int life;

    public Bubble(Bitmap bitmap, float x, float y, float scale, int life) {
        super(bitmap, x, y, scale);
        this.life = life;
    }

    @Override
    public void draw(Canvas canvas) {
        // Opacity grows as life falls, with a floor of 50. Life 60 gives 256-180=76, and life 80
        // gives 16, which is raised to 50.
        int alpha = Math.max(50, 256 - this.life * 3);
        this.paint.setAlpha(alpha);
        super.draw(canvas);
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
