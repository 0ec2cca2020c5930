/*
 * Runs a timed burst of drifting particles over a view. startParticleGame sets a lifetime in
 * milliseconds, shows the view and starts a ParticleThread. Each draw first runs update, which
 * spawns, ages, moves and culls particles and counts the lifetime down, and then draws the
 * survivors. New particles appear only during the first 35% of the lifetime, which leaves the rest
 * for existing ones to expire. When the lifetime runs out, update itself hides the view and stops
 * the thread.
 */
package eu.telridor.feature.particles;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import eu.telridor.game.GameBase;
import eu.telridor.game.ThreadBase;
import eu.telridor.game.ViewBase;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public abstract class ParticleGame extends GameBase {
    private Activity activity;
    private ViewBase view;
    private long lastCreation;
    private List<ScreenParticle> particles;
    private Bitmap bitmap;
    private int screenWidth;
    private int screenHeight;

    private long gameLifeTime;
    private long creationLimit;
    private long startTime;


    public ParticleGame(Activity activity, ViewBase view, int bitmapId, int screenWidth, int screenHeight) {
        this.lastCreation = 0L;
        this.gameLifeTime = 0L;
        this.creationLimit = 0L;
        this.startTime = 0L;

        this.activity = activity;
        this.view = view;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.bitmap = BitmapFactory.decodeResource(activity.getResources(), bitmapId);
        this.view.setGame(this);
        this.lastCreation = System.currentTimeMillis();

        this.particles = new ArrayList<>();
    }

    @Override
    public void startThread() {
        this.thread = new ParticleThread(this.view);
        this.thread.startThread();
    }

    public void startParticleGame(long lifeTime){
        this.gameLifeTime = lifeTime;
        // The remaining lifetime below which spawning stops. For a lifeTime of 10000 ms it is
        // 6500, so particles spawn only during the first 3500 ms.
        this.creationLimit = (long) (lifeTime * 0.65f);
        this.startTime = System.currentTimeMillis();

        // View visibility may only be changed on the UI thread, so the change is posted there.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.VISIBLE);
            }
        });
        this.startThread();
    }

    public void stopParticleGame(){
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
            }
        });
        this.stopThread();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // update runs before drawing, so each frame shows the particles after this tick's
        // spawning, movement and culling.
        this.update();

        for (ScreenParticle particle : this.particles) {
            particle.draw(canvas);
            particle.drawDebug(canvas, false);
        }
    }

    private ScreenParticle createRandomBubble(){
        // The scale falls in 0.25..0.9, because a random value below 0.35 is raised to 0.35 before
        // 0.1 is subtracted.
        float scale = Math.max(0.35f, (float)Math.random()) - 0.1f;
        float x = (float) (Math.random() * this.screenWidth);
        float y = (float) (Math.random() * this.screenHeight);
        // Life falls in 40..79 ticks, because random*80 truncates to at most 79.
        int life = Math.max(40, (int) (Math.random() * 80));
        return new ScreenParticle(this.bitmap, x, y, scale, life);
    }

    public void update(){
        long currentTime = System.currentTimeMillis();

        // Adds six particles at most once per 20 ms or more, and only while the remaining lifetime
        // is above creationLimit.
        if(this.lastCreation < currentTime - 20 && this.gameLifeTime > this.creationLimit) {
            for(int i=0; i<6; i++){
                ScreenParticle p = this.createRandomBubble();
                this.particles.add(p);
            }
            this.lastCreation = currentTime;
        }

        // Dead particles are collected first and removed after the loop. Removing them inside the
        // for-each would throw ConcurrentModificationException.
        LinkedList<ScreenParticle> toDestroy = new LinkedList<>();
        for (ScreenParticle particle : this.particles) {
            particle.updateLife();
            particle.updatePosition();

            boolean isAlive = particle.validateLife();
            if(!isAlive){
                toDestroy.add(particle);
            }
        }

        while (toDestroy.size() > 0){
            ScreenParticle particle = toDestroy.poll();
            this.particles.remove(particle);
        }

        // Subtracts the wall time since the previous tick, because startTime is reset to the
        // current time on every tick that continues. At zero or below, the game stops itself.
        this.gameLifeTime -= (currentTime - this.startTime);
        if(this.gameLifeTime <= 0L){
            this.stopParticleGame();
        }else {
            this.startTime = currentTime;
        }
    }

    /* helpers */
    public Activity getActivity() {
        return activity;
    }

    public ViewBase getView(){
        return view;
    }

    public long getLastCreation() {
        return lastCreation;
    }

    @Override
    public ThreadBase getThread() {
        return thread;
    }
}
