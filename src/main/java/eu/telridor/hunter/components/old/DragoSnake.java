/*
 * Keeps the snake as a list of cells ordered tail first and head last, starting with one cell at
 * (499, 499). Each move computes a new head one step of CELL_SIZE times PARAM_SPEED along (sin,
 * cos) and wraps it around the square stage. It then either recycles the tail cell as the head or,
 * when eating, appends a new cell so the snake grows by one.
 */
package eu.telridor.hunter.components.old;

import android.graphics.Canvas;

import eu.telridor.hunter.activities.HunterGameActivity;
import eu.telridor.hunter.components.game.DSGame;

import java.util.LinkedList;

public class DragoSnake {

    private LinkedList<Cell> cells = new LinkedList<Cell>();

    public DragoSnake() {
        cells.add(new Cell(499f, 499f));
    }

    /**
     * Returns the live list that move changes, not a snapshot.
     */
    public synchronized LinkedList<Cell> getCells() {
        return cells;
    }

    public void draw(Canvas c, float angle) {
    }



    public void move(float sin, float cos, int eat) {

        float OMULTIPLYER = DSGame.PARAM_SPEED;
        // Clears every head flag so that only the cell placed below ends up marked as head.
        for (Cell cl : cells) {
            cl.setHead(false);
        }
        Cell head = cells.getLast();
        float X = head.getX();
        float Y = head.getY();

        float valX = HunterGameActivity.CELL_SIZE * OMULTIPLYER * sin;
        float valY = HunterGameActivity.CELL_SIZE * OMULTIPLYER * cos;

        X += valX;
        Y += valY;

        // Leaving one side re-enters at the opposite side; a coordinate exactly at 0 or STAGE_SIZE
        // is kept.
        if (X > HunterGameActivity.STAGE_SIZE) {
            X = 0;
        } else if (X < 0) {
            X = HunterGameActivity.STAGE_SIZE;
        }

        if (Y > HunterGameActivity.STAGE_SIZE) {
            Y = 0;
        } else if (Y < 0) {
            Y = HunterGameActivity.STAGE_SIZE;
        }

        // Any nonzero eat grows the snake. With zero, poll takes the oldest cell from the front
        // and re-adds it at the back as the head, so the length stays the same; with a single
        // cell, that cell simply moves.
        if (eat == 0) {
            Cell ch = cells.poll();
            ch.setValues(X, Y, true);
            cells.add(ch);
        } else {
            Cell newHead = new Cell(X, Y, true);
            cells.add(newHead);
        }

    }
}
