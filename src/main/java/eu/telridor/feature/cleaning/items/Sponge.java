/*
 * An abstract sprite that can be dragged: move shifts its coordinates by a delta, and isTouched
 * tests a point against dst. Subclasses supply feedback.
 */
package eu.telridor.feature.cleaning.items;

import android.graphics.Bitmap;

import eu.telridor.game.Sprite;
import eu.telridor.game.interfaces.Movable;

public abstract class Sponge extends Sprite implements Movable
{
    public Sponge(Bitmap bitmap, float scale)
	{
		super(bitmap, scale);
	}

    public Sponge(Bitmap bitmap, float x, float y, float scale){
        super(bitmap, x, y, scale);
    }

    @Override
    public void move(float dx, float dy)
	{
		this.x += dx;
		this.y += dy;
		this.cx += dx;
		this.cy += dy;

        // This runs after all four coordinates have changed, so it sees the moved values rather
        // than the old ones.
        this.updateDstRect();
	}
	
	@Override
	public boolean isTouched(float x, float y)
	{
		return this.dst.contains(x, y);
	}

	public abstract void feedback();	    
}
