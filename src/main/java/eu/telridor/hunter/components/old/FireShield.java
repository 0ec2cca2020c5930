/*
 * An animated shield that fades out over its life. Each draw renders the current sprite rotated by
 * deg around (x, y), then advances the sprite and counts one unit of life; once life reaches
 * lifeMax, isDepleated reports true. validateHit collects blobs within RANGE_SHIELD_RADIUS of (x,
 * y). The frame count and the first frame's size come from the manager's shield array and are read
 * once, in the constructor.
 */
package eu.telridor.hunter.components.old;

import android.graphics.Canvas;
import android.graphics.Paint;

import eu.telridor.hunter.HBitmapManager;
import eu.telridor.hunter.components.game.DSGame;
import eu.telridor.hunter.components.items.blobs.Blob;

import java.util.LinkedList;

public class FireShield {

    private Paint paint = new Paint();
    private float centerX;
    private float centerY;
    private boolean depleated = false;
    private float x;
    private float y;
    private int life;
    private int lifeMax;
    private int spriteCounter = 0;
    private int spriteNr = 0;
    /**
     * Number of sprite frames, taken from the shield array length; the frame index wraps modulo
     * this value.
     */
    private int counter = 1;

    public FireShield(float x, float y, int lifeMax, HBitmapManager manager) {
        counter = manager.getShield().length;
        depleated = false;
        this.x = x;
        this.y = y;
        this.lifeMax = lifeMax;
        life = 0;
        setCenters(manager);
    }

    /**
     * Restarts life and moves the shield, but keeps the frame count, centres and current sprite
     * from construction.
     */
    public void regenerateFireShield(float x, float y, int lifeMax) {
        depleated = false;
        this.x = x;
        this.y = y;
        this.lifeMax = lifeMax;
        life = 0;
    }

    public void updateCoordinates(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void draw(Canvas canvas, float deg, HBitmapManager manager) {


        paint.setAlpha(countTransparency(life, lifeMax));

        // Saving before rotating and restoring afterwards keeps the rotation from affecting later
        // drawing on the same canvas.
        canvas.save();
        canvas.rotate(deg, x, y);
        // The left edge sits at x minus half the width and the top at y minus the full height. The
        // sprite therefore stands horizontally centred with its bottom edge on (x, y), which is
        // also the rotation pivot.
        canvas.drawBitmap(manager.getShield()[spriteNr], x - centerX, y - centerY*2, paint);
        canvas.restore();

        updateSpriteNr();
        updateShieldLife();
    }

    /**
     * Traced from zero, the frame advances on the fifth call and then on every fourth call. This
     * is because the counter resets to 0 and is incremented again in the same call.
     */
    private void updateSpriteNr() {
        if (spriteCounter > 3) {
            spriteNr = (spriteNr + 1) % counter;
            spriteCounter = 0;
        }
        spriteCounter++;
    }

    /**
     * A hit needs the blob to lie strictly closer than RANGE_SHIELD_RADIUS to (x, y). Each hit
     * blob is appended to listBlobs, so checking one blob twice adds it twice.
     */
    public boolean validateHit(LinkedList<Blob> listBlobs, Blob blob) {
        boolean hit = false;
        float fx = x - blob.getX();
        float fy = y - blob.getY();
        float lenght = (float) Math.sqrt(fx * fx + fy * fy);
        if (lenght < DSGame.RANGE_SHIELD_RADIUS) {
            hit = true;
            listBlobs.add(blob);
        }
        return hit;
    }

    private void updateShieldLife() {
        life++;
        // Life keeps rising after depletion as long as draw is still called; only the flag
        // changes.
        if (life >= lifeMax) {
            depleated = true;
        }
    }

    private void setCenters(HBitmapManager manager) {
        centerX = (float) manager.getShield()[0].getWidth() / 2;
        centerY = (float) manager.getShield()[0].getHeight() / 2;
    }

    /**
     * Alpha stays fully opaque for the first half of life. After that it falls as 255 times (1.2
     * minus the ratio), rounded and never below 1: ratio 0.75 gives 115, and ratio 1 gives 51.
     */
    private int countTransparency(int current, int max) {
        float life = (float) current / (float) max;
        int value = 255;
        if (life > 0.5f) {
            value = Math.max(1, Math.round(255 * (1.2f - life)));
        }
        return value;
    }

    public boolean isDepleated() {
        return depleated;
    }
}
