/*
 * Keeps the game state and ties each state change to the game loop thread. start and resume both
 * set STARTED and call the subclass's startThread; pause and end set their state and stop the
 * shared thread. The state is assigned before the thread call, so it changes even when that call
 * fails.
 */
package eu.telridor.game;

import android.graphics.Canvas;

import eu.telridor.game.enums.GameState;
import eu.telridor.game.interfaces.Game;

public abstract class GameBase implements Game {
    protected GameState gameState = GameState.NOT_STARTED;
    protected ThreadBase thread;

    @Override
    public void start() {
        this.gameState = GameState.STARTED;
        startThread();
    }

    @Override
    public void resume() {
        this.gameState = GameState.STARTED;
        startThread();
    }

    @Override
    public void pause() {
        this.gameState = GameState.PAUSED;
        stopThread();
    }

    @Override
    public void end() {
        this.gameState = GameState.END;
        stopThread();
    }

    /**
     * Any exception is printed and dropped, including the NullPointerException raised when no
     * thread has been set, so pause and end never throw.
     */
    public void stopThread() {
        try {
            thread.stopThread();
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * The default draw does nothing; ViewBase calls this on every redraw, so subclasses override
     * it to paint.
     */
    @Override
    public void draw(Canvas canvas) {
    }

    public GameState getGameState() {
        return gameState;
    }

    public void setGameState(GameState gameState) {
        this.gameState = gameState;
    }

    public ThreadBase getThread() {
        return thread;
    }

    public void setThread(ThreadBase thread) {
        this.thread = thread;
    }

    /**
     * Subclasses create or start the loop thread here; start and resume rely on it.
     */
    public abstract void startThread();

}
