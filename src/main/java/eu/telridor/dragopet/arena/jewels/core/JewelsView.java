/*
 * Runs a timed match-three jewel board for a battle round and draws it on a SurfaceView. Touches
 * select a gem and swap it with an orthogonal neighbour. Each frame, updateSurfaceView first runs
 * updateGame (timer, hint delay, pulse) and then onDraw. The grids board and goners, the
 * shiftingGems list and shiftMode carry a move through its stages: swap, match scan, shrink, wipe,
 * refill and rescan, or a swap back when nothing matched. Collected gem types raise defense or
 * attack in BattleStats, and these are pushed to the activity. startRound and setBitmapManager
 * must both run before anything is painted.
 */
package eu.telridor.dragopet.arena.jewels.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import eu.telridor.dragopet.DPBitmaps;
import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.DpDebug;
import eu.telridor.dragopet.arena.ArenaHelper;
import eu.telridor.dragopet.arena.ArenaResources;
import eu.telridor.dragopet.arena.activities.ArenaOffline;
import eu.telridor.dragopet.arena.jewels.BattleActivity;
import eu.telridor.dragopet.arena.jewels.BattleJewelsGame;
import eu.telridor.dragopet.arena.jewels.BattleStats;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.petjewels.base.components.GemChange;
import eu.telridor.petjewels.base.components.GemShift;
import eu.telridor.petjewels.base.components.Hint;
import eu.telridor.petjewels.base.components.Mediator;
import eu.telridor.petjewels.base.enums.FXType;
import eu.telridor.petjewels.base.enums.Restrictions;
import eu.telridor.petjewels.base.interfaces.BitmapManager;
import eu.telridor.petjewels.base.utils.Checker;
import eu.telridor.petjewels.base.utils.HighQualityRandom;
import eu.telridor.petjewels.base.utils.Jewels;
import eu.telridor.petjewels.system.Config;
import eu.telridor.petjewels.system.FXEffect;
import eu.telridor.petjewels.system.Gem;
import eu.telridor.petjewels.system.MissionConfig;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Vector;

/**
 * Lint's WrongCall check is suppressed because updateSurfaceView calls onDraw directly on a locked
 * surface canvas instead of letting the view system call it.
 */
@SuppressLint("WrongCall")
public class JewelsView extends SurfaceView implements SurfaceHolder.Callback, ThreadView, BattleJewelsGame, Mediator {

    /**
     * Seconds of idle time before the hint arrow appears; updateGame shows it once the whole
     * seconds since timeLastAction exceed this value, so from the seventh second on.
     */
    public static final int HINT_TRIGGER = 6;
    /**
     * Draw range for canGenerateSpecial during refills; with no bombs on screen a new gem becomes
     * a bomb when round(r * 6) == 5, which happens for r*6 in [4.5, 5.5), a chance of 1 in 6.
     */
    private static final int SPECIALS_RANDOM_RANGE_DURING_GAMEPLAY = 6;
    /**
     * Draw range while the board is being built; the same test with 15 gives a chance of 1 in 15,
     * so fresh boards get fewer bombs than refills.
     */
    private static final int SPECIALS_RANDOM_RANGE_DURING_CREATION = 15;
    public static final int FX_DELAY = 30;
    /**
     * Layout values are static and are overwritten by init from the screen width, so every
     * instance shares the values of the most recently created view.
     */
    public static float margin = 0f;
    public static float gemSparkleMiddle = 15f;
    public static float gemSize = 30f;
    public static float gemSizeHalf = 15f;
    /**
     * Board size in cells; breakables and cages below are sized from these values when the fields
     * are initialised.
     */
    public static int boardWidth = 9;
    public static int boardHeigth = 9;
    public static int gemGap = 2;
    /**
     * Pixel gap between neighbouring cells, set in init as gemGap * gapMultiply and added once per
     * cell index in every position formula.
     */
    public static int gemGapMultiplier;
    public static int gapMultiply = 1;
    /**
     * Indices into bombsBitmaps used by getBitmap.
     */
    private static final int BOMB_COLOR_IDX = 0;
    private static final int BOMB_CIRCLE_IDX = 1;
    private static final int BOMB_HORIZONTAL_IDX = 2;
    private static final int BOMB_VERTICAL_IDX = 3;
    /**
     * Type codes of special gems, all above the plain color range 0..GEM_TYPES-1, so type %
     * GEM_TYPES and type / GEM_TYPES separate them from ordinary gems.
     */
    private static final int JEWEL_BOMB_DESTROYER = 30;
    private static final int JEWEL_BOMB_CIRCLE = 31;
    private static final int JEWEL_BOMB_HORIZONTAL = 32;
    private static final int JEWEL_BOMB_VERTICAL = 33;
    /**
     * Upper limit for specialsOnScreen; canGenerateSpecial refuses new bombs once this many have
     * been generated.
     */
    private static final int BOMBS_ON_SCREEN = 2;
    private static final int SPECIALS_RANDOM_DRAW_VALUE = 5;
    /**
     * Threshold for the number of same-color gems that follow a run's first cell; a value of 4
     * means a straight line of at least five gems creates a color destroyer.
     */
    private static final int SIZE_CONNECTION_SUPER = 4;
    /**
     * Number of plain gem colors and the divisor that separates a gem's color (type % 7) from its
     * tier (type / 7).
     */
    private static final int GEM_TYPES = 7;
    private BattleActivity activity;
    private MissionConfig config;
    /**
     * onDraw paints the board only in STARTED; init moves the state to NOT_STARTED, startNewGame
     * and resumeGame to STARTED, pauseGame to PAUSED and makeGameOver to FINISHED.
     */
    private Config.State gameState = Config.State.FINISHED;
    private boolean isHintVisible;
    private Hint hint;
    /**
     * timerStart is the reference for the countdown in updateGame; resumeGame shifts it forward so
     * a pause does not use up round time.
     */
    private long timerStart;
    private long timerPaused;
    /**
     * Time of the last touch or wipe; updateGame measures the hint delay from it.
     */
    private long timeLastAction;
    private long timeCounter;
    private int maxTime;
    private HighQualityRandom randomGenerator;
    private Bitmap[] gemBitmaps = null;
    private Bitmap[] bombsBitmaps = null;
    private Bitmap[] sparkleBitmaps = null;
    private Bitmap[] promptBitmaps = null;
    private Bitmap[] tileBitmaps = null;
    private Bitmap selection = null;
    /**
     * Gem grid indexed [x][y]; note that tiles is indexed the other way, [y][x], in isBoard.
     */
    private Gem[][] board;
    private int[][] tiles;
    private final int[][] breakables = new int[boardWidth][boardHeigth];
    private final boolean[][] cages = new boolean[boardWidth][boardHeigth];
    private int tileSize;
    private int tgemSize;
    /**
     * Pulse offset for special gems and hint arrows: updateSpecialSize moves it between 0 and
     * about -3, and negative values draw special gems smaller than a cell.
     */
    private float spSize = 0f;
    private float spSizeStep = 0.25f * ArenaOffline.screenDpi;
    /**
     * Pixels added per frame to shrinked while matched gems disappear; init sets it to gemSize /
     * 20.
     */
    private float shrinkStep = 2f;
    private boolean spGrow = false;
    private boolean isSpecialGem = false;
    /**
     * Count of bombs generated so far; each increment raises the draw range in canGenerateSpecial
     * by 3.5.
     */
    private int specialsOnScreen;
    private int gemTypes;
    /**
     * Pixel height of the board, reported by onMeasure.
     */
    private int countedHeight = 0;
    /**
     * Type and cell of a tapped bomb, set by selectGem and consumed by the special branch of
     * checkBoard on the next frame.
     */
    private int specialGemNr = -1;
    private int specialGemX;
    private int specialGemY;
    private boolean isSelected;
    /**
     * lastA is the swap target cell and lastB the originally selected cell; shiftGems uses them to
     * swap back, and findSchemes uses them to place a destroyer.
     */
    private int lastAX;
    private int lastAY;
    private int lastBX;
    private int lastBY;
    /**
     * Cell of the currently selected gem, in board coordinates.
     */
    private int touchX;
    private int touchY;
    /**
     * Gem movements in flight; null when nothing moves. shiftMode tells shiftGems what to do when
     * all have landed: 1 after a player swap, 2 after a swap back, 3 after a refill, and 0 when
     * idle.
     */
    private Vector<GemShift> shiftingGems;
    /**
     * Shifts that have not yet landed, used only to play the fill sound once per frame in which at
     * least one gem lands; null when none are pending.
     */
    private Vector<GemShift> shiftingGemsVoices;
    private int shiftMode;
    /**
     * Cells marked for removal in the current step, indexed [x][y]; null when nothing is pending,
     * which also stops updateShrinking.
     */
    private boolean[][] goners;
    /**
     * Inset in pixels applied on every side of disappearing gems; once it passes 45% of gemSize
     * the board is wiped.
     */
    private float shrinked;
    /**
     * Effects drawn every frame until the next wipe or a scan with no matches clears the list.
     */
    private final ArrayList<FXEffect> fxList = new ArrayList<FXEffect>();
    private final Paint paint = new Paint();
    private final Paint gemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fxPaint = new Paint();
    private final Paint selectionPaint = new Paint();
    private Rect src = new Rect();
    private RectF dst = new RectF();
    private Rect ssrc = new Rect();
    private RectF sdst = new RectF();
    private boolean isGameOver;
    private BattleStats stats;
    private SurfaceHolder surfaceHolder;
    private JewelsThread gameThread = null;

    /**
     * Each constructor delegates to init, which requires the context to be a BattleActivity.
     */
    public JewelsView(Context context) {
        super(context);
        init();
    }

    public JewelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JewelsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /* ____________ IMPLEMENTS ____________ */
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    public void surfaceCreated(SurfaceHolder holder) {
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /* ____________ PUBLICS - ACTIVITIES ____________ */
    /**
     * Takes the surface holder and registers this view as its callback.
     */
    public void SurfaceGameView_OnResume() {
        // surfaceHolder stays null until this runs, and updateSurfaceView draws nothing before
        // then. The registered callbacks are empty, so frames come only from updateSurfaceView.
        surfaceHolder = getHolder();
        getHolder().addCallback(this);
    }

    /**
     * Stops SurfaceView's game thread and avoid any crash after leaving the
     * window.
     */
    public void SurfaceGameView_OnPause() {
        // shutdown gameloop thread
        boolean retry = true;
        // The running flag is cleared before joining so the thread's loop can finish. join is
        // retried until it returns, even if interrupted. gameThread must already exist, meaning
        // startThread has run.
        gameThread.setRunning(false);
        while (retry) {
            try {
                gameThread.join();
                retry = false;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Renders one frame: it locks the canvas, advances the game state and draws, all inside the
     * holder's lock. doSwap takes the same lock, so a touch swap never runs halfway through a
     * frame.
     */
    public void updateSurfaceView() {
        Canvas c = null;
        if (surfaceHolder != null) {
            try {
                // lockCanvas can return null when the surface is not ready; onDraw checks for
                // null, and updateGame does not use the canvas.
                c = surfaceHolder.lockCanvas();
                synchronized (surfaceHolder) {
                    updateGame(c);
                    onDraw(c);
                }
            } finally {
                // do this in a finally so that if an exception is thrown
                // during the above, we don't leave the Surface in an
                // inconsistent state
                if (c != null) {
                    surfaceHolder.unlockCanvasAndPost(c);
                }
            }
        }
    }

    /**
     * All game's elements are initialized and generated, some thread is
     * started.
     */
    public void startNewGame() {
        // Resets every per-round value before the board is rebuilt, so a new round starts from a
        // clean timer, hint state, statistics and bomb count.
        gemTypes = config.getGemTypes();
        specialsOnScreen = 0;
        if (stats == null) {
            stats = new BattleStats();
        }
        stats.reset();
        isGameOver = false;
        isHintVisible = false;
        isSelected = false;
        timeCounter = System.currentTimeMillis();
        timeLastAction = System.currentTimeMillis();
        hint = null;
        maxTime = config.getMaxTime();
        timerStart = System.currentTimeMillis();
        activity.updateTime(maxTime);
        tiles = config.getTiles();
        // Drops any movement still in flight from a previous round before the board is replaced.
        if (!Jewels.isShiftingsEmpty(shiftingGems)) {
            shiftingGems.clear();
        }
        // The fresh grid holds empty gems (type -1) so createBoard starts from a blank board of
        // the current size.
        board = new Gem[boardWidth][boardHeigth];
        for (int x = 0; x < boardWidth; x++) {
            for (int y = 0; y < boardHeigth; y++) {
                board[x][y] = new Gem(x, y, -1);
            }
        }
        // createBoard receives this view as its Mediator together with the layout values and tile
        // masks; the last two flags differ from the refill call in shiftGems.
        board = Checker.createBoard(this, board, tiles, breakables, cages, gemSize, margin, gemGapMultiplier, boardWidth, boardHeigth, gemTypes, true, true); // INIT
        try {
            // A failing move search is only logged; the round still starts, just without a hint.
            final Vector<GemShift> moves = Checker.findPossibleMoves(board, tiles, breakables, cages, gemSize, margin, gemGapMultiplier, boardWidth, boardHeigth, gemTypes);
            updateHint(moves);
        } catch (final Exception exc) {
            exc.printStackTrace();
        }
        // Pushes the freshly reset defense and attack values to the activity; goners is null at
        // this point, so nothing is counted.
        updateCounters();
        gameState = Config.State.STARTED;
        // The thread is started only after the state is STARTED, so its first frame already draws
        // the board.
        startThread();
    }

    /**
     * Pauses the game and remembers when it was paused.
     */
    public void pauseGame() {
        // Only a running game can be paused; other states are left alone, and timerPaused is not
        // changed.
        if (gameState == Config.State.STARTED) {
            gameState = Config.State.PAUSED;
            timerPaused = System.currentTimeMillis();
        }
    }

    /**
     * Starts the game from the place where user has stopped the game, moving
     * the timers forward by the paused time.
     */
    public void resumeGame() {
        // Every timestamp is moved forward by the paused span. For example, paused at 10 s and
        // resumed at 25 s adds 15000 ms to timerStart, so the remaining time is the same as at the
        // pause.
        gameState = Config.State.STARTED;
        long diffTime = System.currentTimeMillis() - timerPaused;
        timerStart += diffTime;
        timeCounter += diffTime;
        timeLastAction += diffTime;
        updateCounters();
        // A new thread is created, because the previous one was told to stop.
        startThread();
    }

    /**
     * Stops Game's thread.
     */
    public void stopGame() {
        stopThread();
    }

    /**
     * Starts the game thread when game is starting or resuming.
     */
    public void startThread() {
        // Each call creates a fresh thread and replaces the reference, so only the most recent
        // thread can be stopped through gameThread.
        gameThread = new JewelsThread(this);
        gameThread.setRunning(true);
        gameThread.start();
    }

    /**
     * Stops the thread when game is over or finished.
     */
    public void stopThread() {
        try {
            // Only clears the running flag and does not join. A call before any thread exists
            // throws a NullPointerException, which is caught and printed.
            gameThread.setRunning(false);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    public void makeGameOver() {
        // isGameOver blocks further touches through validateMove and suppresses the hint in
        // updateGame.
        isGameOver = true;
        gameState = Config.State.FINISHED;
        stopGame();
    }

    /* ____________ BITMAPS METHODS ____________ */
    public void setBitmapManager(BitmapManager bitmapManager) {
        // Must run after init, because tgemSize and tileSize are computed there. Until the gem and
        // tile arrays are set, onDraw skips the board.
        bitmapManager.validateAndLoad(getContext(), tgemSize, tileSize);
        gemBitmaps = bitmapManager.getGems();
        tileBitmaps = bitmapManager.getTiles();
        selection = bitmapManager.getSelection();
        promptBitmaps = bitmapManager.getPrompts();
        sparkleBitmaps = bitmapManager.getSparkles();
        bombsBitmaps = bitmapManager.getBombs();
    }

    /* ____________ PRIVATES - INITS AND DRAWINGS ____________ */
    private void init() {
        this.randomGenerator = new HighQualityRandom();
        // The hosting context must be a BattleActivity; any other context fails on this cast.
        activity = ((BattleActivity) getContext());
        config = activity.getConfig();
        final int gaps;
        maxTime = config.getMaxTime();
        gemTypes = config.getGemTypes();
        tiles = config.getTiles();
        // Cell sizing example with screenWidth 480, gemGap 2 and gapMultiply 1: gemGapMultiplier
        // is 2, gaps is 18, dw is 462, tgemSize is 462/9 - 2 = 49 and tileSize is 51.
        gemGapMultiplier = gemGap * gapMultiply;
        gaps = boardHeigth * gemGapMultiplier;
        final int dw = ArenaOffline.screenWidth - gaps;
        tgemSize = (dw / boardWidth) - gemGapMultiplier;
        tileSize = dw / boardWidth;
        // Continuing the example: the remainder 462 % 49 = 21 is split into a left margin of 10.5.
        // The integer quotient 9 does not exceed boardWidth, so no extra margin is added.
        float tmarg = dw % tgemSize;
        float tempGems = dw / tgemSize;
        if (tempGems > boardWidth) {
            tmarg += (tempGems - boardWidth) * tgemSize;
        }
        margin = tmarg / 2f;
        gemSize = tgemSize;
        gemSizeHalf = tgemSize / 2f;
        gemSparkleMiddle = tgemSize * 0.65f;
        // With gemSize 49 the step is 2.45. Starting from 1, shrinked passes 0.45 * 49 = 22.05
        // after nine frames, and the wipe follows.
        shrinkStep = gemSize / 20f;
        DpDebug.print("gemSize=" + gemSize + " shrinkStep=" + shrinkStep);
        // In the layout editor a fixed 320 square is measured, because the screen values of
        // ArenaOffline are not available there.
        if (isInEditMode()) {
            this.measure(320, 320);
        } else {
            // Height covers all rows plus one gap per row, and onMeasure reports it.
            countedHeight = (int) ((boardHeigth * gemSize) + gaps);
            this.measure(ArenaOffline.screenWidth, countedHeight);
        }
        board = new Gem[boardWidth][boardHeigth];
        for (int x = 0; x < boardWidth; x++) {
            for (int y = 0; y < boardHeigth; y++) {
                board[x][y] = new Gem(x, y, -1);
            }
        }
        // Source rectangle of one gem bitmap, used whenever a gem is drawn scaled (shrinking or
        // pulsing).
        src.set(0, 0, tgemSize, tgemSize);
        selectionPaint.setStyle(Paint.Style.STROKE);
        fxPaint.setColor(Color.WHITE);
        fxPaint.setStyle(Paint.Style.STROKE);
        // Stroke width of effect lines scales with the rounded screen density.
        fxPaint.setStrokeWidth(Math.round(ArenaOffline.screenDpi) * 2);
        setOnTouchListener(new ShiftTouchListener());
        gameState = Config.State.NOT_STARTED;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always takes the screen width and the counted board height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measure specs from the parent are overridden; the view always takes the full screen
        // width and the computed board height.
        setMeasuredDimension(ArenaOffline.screenWidth, countedHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (canvas != null) {
            // Clears the surface to transparent each frame, so whatever lies behind the
            // SurfaceView shows through outside the gems.
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            if (gameState == Config.State.STARTED) {
                if (gemBitmaps != null && tileBitmaps != null) {
                    try {
                        drawBoard(canvas);
                    } catch (final Exception exc) {
                        exc.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Drawing order matters. Gems come first and effects on top. The shrink step may wipe the
     * board and start the refill, whose movements shiftGems then draws in the same frame. A tapped
     * bomb is handled before the movements, and the hint is drawn last so it stays visible.
     */
    private void drawBoard(Canvas canvas) {
        drawGems(canvas);
        try {
            drawFxEffects(canvas);
        } catch (final Exception exc) {
            exc.printStackTrace();
        }
        updateShrinking();
        drawSelection(canvas);
        if (isSpecialGem) {
            checkBoard();
        }
        shiftGems(canvas);
        drawHint(canvas);
    }

    /**
     * Combines a bounds check with the tile mask; any exception in the lookup is logged and
     * treated as not playable.
     */
    private boolean isBoardPart(int x, int y) {
        boolean isBoardCell = false;
        if (x < boardWidth && y < boardHeigth && x >= 0 && y >= 0) {
            try {
                isBoardCell = isBoard(board[x][y]);
            } catch (final Exception exc) {
                exc.printStackTrace();
            }
        }
        return isBoardCell;
    }

    private boolean isBoard(Gem gem) {
        // tiles is read as [y][x]; values 0 to 19 count as playable cells, and anything else is a
        // hole in the board.
        int tileValue = tiles[gem.getY()][gem.getX()];
        return tileValue >= 0 && tileValue < 20;
    }

    /**
     * Maps a gem type to its image: the four special codes go to bombsBitmaps, all other
     * non-negative types index gemBitmaps directly, and negative types (empty cells) give null.
     */
    private Bitmap getBitmap(int gemNr) {
        Bitmap bitmap = null;
        if (gemNr >= 0) {
            switch (gemNr) {
                case JEWEL_BOMB_DESTROYER:
                    bitmap = bombsBitmaps[BOMB_COLOR_IDX];
                    break;
                case JEWEL_BOMB_CIRCLE:
                    bitmap = bombsBitmaps[BOMB_CIRCLE_IDX];
                    break;
                case JEWEL_BOMB_HORIZONTAL:
                    bitmap = bombsBitmaps[BOMB_HORIZONTAL_IDX];
                    break;
                case JEWEL_BOMB_VERTICAL:
                    bitmap = bombsBitmaps[BOMB_VERTICAL_IDX];
                    break;
                default:
                    if (gemBitmaps != null && gemNr <= gemBitmaps.length) {
                        bitmap = gemBitmaps[gemNr];
                    }
                    break;
            }
        }
        return bitmap;
    }

    /**
     * Each cell is drawn at x = i*(gemSize+gap) + margin, for example 2*51 + 10.5 = 112.5 for
     * column 2. Matched gems are inset by shrinked on all sides, types from GEM_TYPES up pulse
     * with spSize, and plain gems are drawn at natural size.
     */
    private void drawGems(Canvas canvas) {
        Bitmap bitmap;
        float xBase;
        float yBase;
        int gemNr;
        Gem gem;
        for (int i = 0; i < boardWidth; i++) {
            for (int j = 0; j < boardHeigth; j++) {
                gem = board[i][j];
                if (gem != null) {
                    gemNr = gem.getType();
                    if (gemNr >= 0) {
                        bitmap = getBitmap(gemNr);
                        if (bitmap != null) {
                            xBase = (i * gemSize) + (gemGapMultiplier * i) + margin;
                            yBase = (j * gemSize) + (gemGapMultiplier * j);
                            if (goners != null && goners[i][j]) {
                                dst.set(shrinked + xBase, shrinked + yBase, gemSize + xBase - shrinked, gemSize + yBase - shrinked);
                                canvas.drawBitmap(bitmap, src, dst, gemPaint);
                            } else if (gemNr >= GEM_TYPES) {
                                dst.set(xBase - (spSize), yBase - spSize, xBase + gemSize + spSize, yBase + gemSize + spSize);
                                canvas.drawBitmap(bitmap, src, dst, gemPaint);
                            } else {
                                canvas.drawBitmap(bitmap, xBase, yBase, gemPaint);
                            }
                        }
                    }
                }
            }
        }
    }

    private void drawFxEffects(Canvas canvas) {
        // The loop iterates over a shallow copy, so effects added or cleared while drawing, for
        // example by a swap from the touch thread, do not disturb the iteration.
        @SuppressWarnings("unchecked") final ArrayList<FXEffect> fxs = (ArrayList<FXEffect>) fxList.clone();
        Path path;
        float sparkleRadius;
        for (FXEffect fx : fxs) {
            FXType type = fx.getType();
            if (type == FXType.BOLD_LINE_HORIZONTAL) {
                path = fx.getEffectPath();
                fxPaint.setColor(fx.color);
                canvas.drawPath(path, fxPaint);
            } else if (type == FXType.BOLD_LINE_VERTICAL) {
                path = fx.getEffectPath();
                fxPaint.setColor(fx.color);
                canvas.drawPath(path, fxPaint);
            } else if (type == FXType.POINT) {
                // Point effects draw themselves using the shared bitmap manager.
                fx.draw(canvas, DPBitmaps.bitmapManager);
            } else {
                // Other effects are stroked twice with mirrored shadow offsets, so the white glow
                // appears on both sides of the path.
                path = fx.getEffectPath();
                sparkleRadius = fx.getEffectSparkleRadius();
                final float scale = ArenaOffline.screenDpi;
                fxPaint.setStrokeWidth(fx.fontSize * 2 * Math.round(ArenaOffline.screenDpi));
                fxPaint.setShadowLayer(sparkleRadius, fx.sparkleOffsetX * scale, fx.sparkleOffsetY * scale, Color.WHITE);
                fxPaint.setColor(fx.color);
                canvas.drawPath(path, fxPaint);
                fxPaint.setShadowLayer(sparkleRadius, -fx.sparkleOffsetX * scale, -fx.sparkleOffsetY * scale, Color.WHITE);
                canvas.drawPath(path, fxPaint);
            }
        }
    }

    private void drawSelection(Canvas canvas) {
        Bitmap bitmap;
        if (isSelected) {
            // touchX and touchY are cell indices; the margin is added only when drawing the
            // selection bitmap.
            float x = (touchX * gemSize) + (touchX * gemGapMultiplier);
            float y = (touchY * gemSize) + (touchY * gemGapMultiplier);
            if (selection != null && !selection.isRecycled()) {
                canvas.drawBitmap(selection, margin + x, y, paint);
            }
            // Two sparkles at 30% of the sparkle bitmap's size are placed at random each frame,
            // with offsets kept inside the selected cell by the range gemSize - sparkle size.
            bitmap = sparkleBitmaps[0];
            if (bitmap != null && !bitmap.isRecycled()) {
                int bmpWidth = bitmap.getWidth();
                int bmpHeight = bitmap.getHeight();
                ssrc.set(0, 0, bmpWidth, bmpHeight);
                bmpWidth *= 0.3f;
                bmpHeight *= 0.3f;
                for (int i = 0; i < 2; i++) {
                    float xBase = (float) (margin + x + (getRandom() * (gemSize - bmpWidth)));
                    float yBase = (float) (y + (getRandom() * (gemSize - bmpHeight)));
                    sdst.set(xBase, yBase, xBase + bmpWidth, yBase + bmpHeight);
                    canvas.drawBitmap(bitmap, ssrc, sdst, gemPaint);
                }
            }
        }
    }

    /**
     * Both arrows start a quarter gem into their cells. The pair of prompt bitmaps is chosen from
     * the direction between the two hinted cells, and each arrow is nudged by the current pulse
     * offset.
     */
    private void drawHint(Canvas canvas) {
        if (isHintVisible && hint != null) {
            final float quarterGem = gemSize / 4f;
            float aX = (hint.getAx() * gemSize) + (hint.getAx() * gemGapMultiplier) + margin + quarterGem;
            float aY = (hint.getAy() * gemSize) + (hint.getAy() * gemGapMultiplier) + quarterGem;
            float bX = (hint.getBx() * gemSize) + (hint.getBx() * gemGapMultiplier) + margin + quarterGem;
            float bY = (hint.getBy() * gemSize) + (hint.getBy() * gemGapMultiplier) + quarterGem;
            final float shift = spSize * 1.25f;
            try {
                if (aX < bX) {
                    canvas.drawBitmap(promptBitmaps[3], aX + shift, aY, paint);
                    canvas.drawBitmap(promptBitmaps[2], bX - shift, bY, paint);
                } else if (aX > bX) {
                    canvas.drawBitmap(promptBitmaps[2], aX - shift, aY, paint);
                    canvas.drawBitmap(promptBitmaps[3], bX + shift, bY, paint);
                } else if (aY < bY) {
                    canvas.drawBitmap(promptBitmaps[0], aX, aY + shift, paint);
                    canvas.drawBitmap(promptBitmaps[1], bX, bY - shift, paint);
                } else {
                    canvas.drawBitmap(promptBitmaps[1], aX, aY - shift, paint);
                    canvas.drawBitmap(promptBitmaps[0], bX, bY + shift, paint);
                }
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }
    }

    /* ____________ PRIVATES - CHECKING GEMS ____________ */
    public boolean checkBoard() {
        int destroyedCounter;
        // goners may still be null after a wipe, and both branches write into it.
        validateGoners();
        if (!isSpecialGem) {
            int counter = 0;
            int nextCounter;
            for (int i = 0; i < boardWidth; i++) {
                // The inner bound leaves room for j+2, so the last starting row is boardHeigth -
                // 3.
                for (int j = 0; j < boardHeigth - 2; j++) {
                    if (Jewels.isSameType(board[i][j], board[i][j + 1]) && Jewels.isSameType(board[i][j], board[i][j + 2])) {
                        Gem gem;
                        for (int id = 0; id <= 2; id++) {
                            gem = board[i][j + id];
                            // At most one bomb in a triple is detonated here, the first one found
                            // from the top.
                            if (isExplosive(gem)) {
                                detonate(gem);
                                break;
                            }
                        }
                        destroyGem(board[i][j]);
                        destroyGem(board[i][j + 1]);
                        destroyGem(board[i][j + 2]);
                        float xBase = (i * gemSize) + (gemGapMultiplier * i) + margin + gemSparkleMiddle;
                        float yBase = (j * gemSize) + (gemGapMultiplier * j) + gemSparkleMiddle;
                        float xBase2 = (i * gemSize) + (gemGapMultiplier * i) + margin + gemSparkleMiddle;
                        float yBase2 = ((j + 2) * gemSize) + ((j + 2) * gemGapMultiplier) + gemSparkleMiddle;
                        // The effect uses the type of the run's first gem and connects the centres
                        // of its first and third cells.
                        addFxEffect(new FXEffect(xBase, yBase, xBase2, yBase2, board[i][j].getType(), FXType.LINE));
                        nextCounter = counter + 1;
                        // counter starts at 0 for each scan and rises by one per triple found, and
                        // that value is passed to the sound call.
                        ArenaHelper.playSoundDzzzt(counter);
                        counter = nextCounter;
                    }
                }
            }
            for (int k = 0; k < boardWidth - 2; k++) {
                for (int l = 0; l < boardHeigth; l++) {
                    if (Jewels.isSameType(board[k][l], board[k + 1][l]) && Jewels.isSameType(board[k][l], board[k + 2][l])) {
                        Gem gem;
                        for (int id = 0; id <= 2; id++) {
                            gem = board[k + id][l];
                            if (isExplosive(gem)) {
                                detonate(gem);
                                break;
                            }
                        }
                        destroyGem(board[k][l]);
                        destroyGem(board[k + 1][l]);
                        destroyGem(board[k + 2][l]);
                        float xBase = (k * gemSize) + (gemGapMultiplier * k) + margin + gemSparkleMiddle;
                        float yBase = (l * gemSize) + (gemGapMultiplier * l) + gemSparkleMiddle;
                        float xBase2 = ((k + 2) * gemSize) + ((k + 2) * gemGapMultiplier) + margin + gemSparkleMiddle;
                        float yBase2 = (l * gemSize) + (gemGapMultiplier * l) + gemSparkleMiddle;
                        addFxEffect(new FXEffect(xBase, yBase, xBase2, yBase2, board[k][l].getType(), FXType.LINE));
                        nextCounter = counter + 1;
                        ArenaHelper.playSoundDzzzt(counter);
                        counter = nextCounter;
                    }
                }
            }
        } else {
            // isSpecialGem is cleared first so the next frame runs a normal scan. selectGem sets
            // it only for the three explosive codes listed here.
            isSpecialGem = false;
            switch (specialGemNr) {
                case JEWEL_BOMB_CIRCLE:
                    detonate(board[specialGemX][specialGemY]);
                    break;
                case JEWEL_BOMB_HORIZONTAL:
                    detonate(board[specialGemX][specialGemY]);
                    break;
                case JEWEL_BOMB_VERTICAL:
                    detonate(board[specialGemX][specialGemY]);
                    break;
            }
        }
        // Counted before findSchemes, which may upgrade some marked gems.
        destroyedCounter = 0;
        for (int x = 0; x < boardWidth; x++) {
            for (int y = 0; y < boardHeigth; y++) {
                if (goners[x][y]) {
                    destroyedCounter++;
                }
            }
        }
        findSchemes();
        final boolean hasGoners;
        // With nothing marked, goners and the effects are dropped, which stops updateShrinking.
        // Either way shrinked restarts at 1.
        if (destroyedCounter == 0) {
            goners = null;
            fxList.clear();
            shrinked = 1f;
            hasGoners = false;
        } else {
            shrinked = 1f;
            hasGoners = true;
        }
        return hasGoners;
    }

    /**
     * Dispatches on the bomb kind at the gem's cell; any other type is ignored.
     */
    private void detonate(Gem gem) {
        final int x = gem.getX();
        final int y = gem.getY();
        switch (gem.getType()) {
            case JEWEL_BOMB_CIRCLE:
                detonateCircle(goners, x, y);
                break;
            case JEWEL_BOMB_HORIZONTAL:
                detonateHorizontal(goners, x, y);
                break;
            case JEWEL_BOMB_VERTICAL:
                detonateVertical(goners, x, y);
                break;
        }
    }

    /**
     * Cells outside the board and cells already marked are skipped. Together with each detonation
     * marking its own cell first, this ends chain reactions where bombs reach each other.
     */
    private void destroyGem(int x, int y) {
        if (isInBoard(x, y) && !goners[x][y]) {
            destroyGem(board[x][y]);
        }
    }

    /**
     * Bombs in range detonate instead of being simply marked; gems for which Jewels.isDropDown
     * returns true are never marked.
     */
    private void destroyGem(Gem gem) {
        if (isExplosive(gem)) {
            detonate(gem);
        } else {
            if (!Jewels.isDropDown(gem)) {
                goners[gem.getX()][gem.getY()] = true;
            }
        }
    }

    /**
     * Looks for lines of at least five plain gems of one color and turns one gem of each line into
     * a color destroyer. Only the first cell of a run is used, by checking that the cell before it
     * has another color. Horizontal lines are checked first, and vertical ones only if the
     * horizontal line is too short.
     */
    private void findSchemes() {
        LinkedList<GemChange> gemsToUpgrade = new LinkedList<>();
        int gemType;
        int verticalSize;
        Gem gem, tempGem;
        int horizontalSize;
        boolean isPreviousSame, isSearching;
        for (int i = 0; i < boardWidth; i++) {
            for (int j = 0; j < boardHeigth; j++) {
                gem = board[i][j];
                // Types from GEM_TYPES upward (bombs and upgraded tiers) never start a line.
                if ((gem.getType() / GEM_TYPES) > 0) {
                    continue;
                }
                gemType = gem.getType() % GEM_TYPES;
                verticalSize = checkVerticalLineSize(gemType, boardHeigth, i, j);
                horizontalSize = checkHorizontalLineSize(gemType, boardWidth, i, j);
                // Example: color 2 in cells x = 1..5 of one row gives horizontalSize 4 at x = 1.
                // Cell x = 0 has another color, so a destroyer is planned; at x = 2 the size is
                // only 3.
                if (horizontalSize >= SIZE_CONNECTION_SUPER) {
                    isPreviousSame = isPreviousSame(gemType, i - 1, j);
                    if (!isPreviousSame) {
                        // While movements are recorded, the destroyer goes to the first cell of
                        // the run that is the destination of a movement. Otherwise one of the two
                        // cells of the last player swap is used, if its color matches.
                        if (shiftingGems != null) {
                            isSearching = true;
                            for (int n = 0; n < horizontalSize && isSearching; n++) {
                                for (GemShift shiftingGem : shiftingGems) {
                                    tempGem = board[gem.getX() + n][gem.getY()];
                                    if (tempGem.getX() == shiftingGem.getDestX() && tempGem.getY() == shiftingGem.getDestY()) {
                                        gemsToUpgrade.add(new GemChange(tempGem, JEWEL_BOMB_DESTROYER));
                                        isSearching = false;
                                        break;
                                    }
                                }
                            }
                        } else if (board[lastAX][lastAY].getType() % GEM_TYPES == gemType) {
                            gemsToUpgrade.add(new GemChange(board[lastAX][lastAY], JEWEL_BOMB_DESTROYER));
                        } else if (board[lastBX][lastBY].getType() % GEM_TYPES == gemType) {
                            gemsToUpgrade.add(new GemChange(board[lastBX][lastBY], JEWEL_BOMB_DESTROYER));
                        }
                    }
                } else if (verticalSize >= SIZE_CONNECTION_SUPER) {
                    isPreviousSame = isPreviousSame(gemType, i, j - 1);
                    if (!isPreviousSame) {
                        if (shiftingGems != null) {
                            isSearching = true;
                            for (int n = 0; n < verticalSize && isSearching; n++) {
                                for (GemShift shiftingGem : shiftingGems) {
                                    tempGem = board[gem.getX()][gem.getY() + n];
                                    if (tempGem.getX() == shiftingGem.getDestX() && tempGem.getY() == shiftingGem.getDestY()) {
                                        gemsToUpgrade.add(new GemChange(tempGem, JEWEL_BOMB_DESTROYER));
                                        isSearching = false;
                                        break;
                                    }
                                }
                            }
                        } else if (board[lastAX][lastAY].getType() % GEM_TYPES == gemType) {
                            gemsToUpgrade.add(new GemChange(board[lastAX][lastAY], JEWEL_BOMB_DESTROYER));
                        } else if (board[lastBX][lastBY].getType() % GEM_TYPES == gemType) {
                            gemsToUpgrade.add(new GemChange(board[lastBX][lastBY], JEWEL_BOMB_DESTROYER));
                        }
                    }
                }
            }
        }
        // Upgrades are applied only after the whole scan, so changing a gem does not affect the
        // line sizes measured for other runs.
        while (gemsToUpgrade.size() > 0) {
            GemChange change = gemsToUpgrade.poll();
            change.makeChange(goners);
        }
    }

    /**
     * Recursively counts consecutive gems of the given type below row j; the starting cell itself
     * is not counted. For example, column types 1, 1, 1, 0 from j = 0 give 2.
     */
    private int checkVerticalLineSize(int type, int max, int i, int j) {
        int vert = j + 1;
        if (vert < max) {
            if (Jewels.isSameType(board[i][vert], type)) {
                return checkVerticalLineSize(type, max, i, vert) + 1;
            }
        }
        return 0;
    }

    /**
     * Same count to the right of column i.
     */
    private int checkHorizontalLineSize(int type, int max, int i, int j) {
        int hor = i + 1;
        if (hor < max) {
            if (Jewels.isSameType(board[hor][j], type)) {
                return checkHorizontalLineSize(type, max, hor, j) + 1;
            }
        }
        return 0;
    }

    private boolean isPreviousSame(int type, int x, int y) {
        // Only negative indices are checked, since callers pass i-1 or j-1 of a valid cell.
        return (x >= 0 && y >= 0) && Jewels.isSameType(board[x][y], type);
    }

    /* ____________ PRIVATES - DETONATING GEMS ____________ */
    private void detonateCircle(boolean[][] goners, int x, int y) {
        // The own cell is marked first, so a neighbouring bomb that reaches back does not detonate
        // this one again. The blast covers the 3 x 3 block around it.
        if (!goners[x][y]) {
            DUtilsSfx.playSound(ArenaResources.soundF01, DPResources.volumeSound, DPResources.isSoundEnabled);
            goners[x][y] = true;
            destroyGem(x - 1, y - 1);
            destroyGem(x, y - 1);
            destroyGem(x + 1, y - 1);
            destroyGem(x - 1, y);
            destroyGem(x + 1, y);
            destroyGem(x - 1, y + 1);
            destroyGem(x, y + 1);
            destroyGem(x + 1, y + 1);
            // Effect centred on the bomb cell.
            float xBase = (x * gemSize) + (gemGapMultiplier * x) + margin + (gemSize * 0.5f);
            float yBase = (y * gemSize) + (gemGapMultiplier * y) + (gemSize * 0.5f);
            addFxEffect(new FXEffect(xBase, yBase, board[x][y].getType(), FXType.CIRCLE));
        }
    }

    /**
     * A horizontal bomb clears its whole row; its effect line runs from the centre of the first
     * column to the centre of the last.
     */
    private void detonateHorizontal(boolean[][] goners, int x, int y) {
        float xBase1;
        float yBase1;
        float xBase2;
        float yBase2;
        if (!goners[x][y]) {
            goners[x][y] = true;
            // play sound
            ArenaHelper.playSoundExplosion();
            for (int i = 0; i < boardWidth; i++) {
                destroyGem(i, y);
            }
            // Add FX effect.
            xBase1 = (0 * gemSize) + (gemGap * 0 * gapMultiply) + margin + gemSparkleMiddle;
            // gemGap * gapMultiply equals gemGapMultiplier as set in init.
            yBase1 = (y * gemSize) + (gemGap * y * gapMultiply) + gemSparkleMiddle;
            xBase2 = ((boardWidth - 1) * gemSize) + ((boardWidth - 1) * gemGap * gapMultiply) + margin + gemSparkleMiddle;
            yBase2 = (y * gemSize) + (gemGap * y * gapMultiply) + gemSparkleMiddle;
            addFxEffect(new FXEffect(xBase1, yBase1, xBase2, yBase2, board[x][y].getType(), FXType.LINE));
        }
    }

    /**
     * A vertical bomb clears its whole column, with the effect running from the top row to the
     * bottom row.
     */
    private void detonateVertical(boolean[][] goners, int x, int y) {
        float xBase1;
        float yBase1;
        float xBase2;
        float yBase2;
        if (!goners[x][y]) {
            goners[x][y] = true;
            // play sound
            ArenaHelper.playSoundExplosion();
            for (int j = 0; j < boardHeigth; j++) {
                destroyGem(x, j);
            }
            // Add FX effect.
            xBase1 = (x * gemSize) + (gemGap * x * gapMultiply) + margin + gemSparkleMiddle;
            yBase1 = (0 * gemSize) + (gemGap * 0 * gapMultiply) + gemSparkleMiddle;
            xBase2 = (x * gemSize) + (gemGap * x * gapMultiply) + margin + gemSparkleMiddle;
            yBase2 = ((boardHeigth - 1) * gemSize) + ((boardHeigth - 1) * gemGap * gapMultiply) + gemSparkleMiddle;
            addFxEffect(new FXEffect(xBase1, yBase1, xBase2, yBase2, board[x][y].getType(), FXType.LINE));
        }
    }

    /* ____________ PRIVATES - REBUILD BOARD GEMS ____________ */
    private void updateShrinking() {
        // Runs once per drawn frame while gems are marked; the wipe happens on the frame in which
        // the inset passes the threshold.
        if (goners != null) {
            shrinked += shrinkStep;
            if (isReadyForWipe(shrinked)) {
                wipeBoard();
            }
        }
    }

    private boolean isReadyForWipe(float shrinkedSize) {
        return shrinkedSize > gemSize * 0.45f;
    }

    /**
     * Counts marked gems into the stats and pushes defense and attack to the activity. With goners
     * null nothing is counted.
     */
    private void updateCounters() {
        updateCampaignElementalCounters();
        activity.updateDef(stats.getDef());
        activity.updateAtk(stats.getAtk());
    }

    /**
     * Removes the marked gems and starts the refill. shiftMode 3 makes shiftGems rescan the board
     * once all new gems have landed, and timeLastAction is reset so the hint waits again.
     */
    private void wipeBoard() {
        // Counting must come before the loop below, which sets removed gems to -1 and would hide
        // their types.
        updateCounters();
        Gem gem;
        for (int i = 0; i < boardWidth; i++) {
            for (int j = 0; j < boardHeigth; j++) {
                if (goners[i][j]) {
                    gem = board[i][j];
                    // Gems upgraded in this step stay on the board: their mark and upgrade flags
                    // are cleared instead of the cell being emptied.
                    if (gem.wasUpgraded()) {
                        goners[i][j] = false;
                        gem.setUpgraded(false);
                        gem.setPreviousType(-1);
                    } else {
                        gem.setType(-1);
                    }
                }
            }
        }
        shrinked = 0f;
        shiftingGems = new Vector<>();
        // fillEmpties needs a fresh shiftingGems list to record the falling gems.
        fillEmpties();
        timeLastAction = System.currentTimeMillis();
        shiftMode = 3;
        goners = null; // Remove wiped goners.
        fxList.clear(); // Remove wiped effects.
        shrinked = 0f; // Clean shrinked.
    }

    /**
     * For each column, walks up from the bottom. Every empty playable cell takes the nearest
     * playable gem above the last source used, or a newly generated gem once none are left. The
     * destination types are written only when the movement lands in shiftGems.
     */
    private void fillEmpties() {
        int endY, y, nextY;
        Gem gem1, gem2;
        boolean isGem1Special, isGem2Special;
        for (int x = 0; x < boardWidth; x++) {
            // Highest row that may still be taken as a source for this column.
            nextY = 11;
            endY = boardHeigth - 1;
            while (endY >= 0) {
                if (board[x][endY].getType() < 0 && isBoardPart(x, endY)) {
                    y = endY - 1;
                    // On a 9-row board the start value of nextY exceeds every endY - 1, so the
                    // first source search begins directly above the empty cell. Later searches
                    // begin above the previous source, so no gem is moved twice.
                    if (nextY < y) {
                        y = nextY;
                    }
                    int gemType = -1;
                    do {
                        // Once the search runs above row 0, a new random gem is generated with a
                        // negative source row. nextY then stays negative, so every further empty
                        // cell in this column also gets a new gem.
                        if (y < 0) {
                            gemType = generateRandomGemNr(gemTypes, x, endY);
                        } else {
                            if (board[x][y].getType() > -1 && isBoardPart(x, y)) {
                                gemType = board[x][y].getType();
                            } else {
                                y--;
                            }
                        }
                    } while (gemType < 0);
                    nextY = y - 1;
                    shiftingGems.addElement(new GemShift(x, y, x, endY, gemType, gemSize, margin, gemGapMultiplier, boardHeigth));
                    if (y > -1) {
                        // Emptying the source makes it a hole that the same loop fills later as
                        // endY moves up the column.
                        board[x][y].setType(-1);
                        gem1 = board[x][y];
                        gem2 = board[x][endY];
                        // A time bonus moves together with its gem to the destination cell.
                        isGem1Special = gem1.hasTimeBonus();
                        isGem2Special = gem2.hasTimeBonus();
                        if (isGem1Special && isGem2Special) {
                            // Change nothing.
                            gem1.setTimeBonus(true);
                            gem2.setTimeBonus(true);
                        } else if (isGem1Special) {
                            gem2.setTimeBonus(true);
                            gem1.setTimeBonus(false);
                        } else if (isGem2Special) {
                            gem1.setTimeBonus(true);
                            gem2.setTimeBonus(false);
                        }
                    } else {
                        // In incremental-time games a new gem gets a time bonus when round(r * 10)
                        // is 0, which happens for r below 0.05: a 5% chance.
                        if (config.getRestriction() == Restrictions.INCREMENTAL_TIME) {
                            int addNewBonus = (int) Math.round(getRandom() * 10d);
                            if (addNewBonus == 0) {
                                board[x][endY].setTimeBonus(true);
                            }
                        }
                    }
                }
                endY--;
            }
        }
    }

    /**
     * For upgraded gems the type before the upgrade is counted, so the collected color is recorded
     * rather than the destroyer code.
     */
    private void updateCampaignElementalCounters() {
        Gem gem;
        if (goners != null) {
            for (int i = 0; i < boardWidth; i++) {
                for (int j = 0; j < boardHeigth; j++) {
                    if (goners[i][j]) {
                        gem = board[i][j];
                        if (gem.wasUpgraded()) {
                            updateCollected(gem.getPreviousType());
                        } else {
                            updateCollected(gem.getType());
                        }
                    }
                }
            }
        }
    }

    /**
     * Types 0 and 2 add defense; types 1 and 3 to 6 add attack. Special and upgraded codes add
     * nothing.
     */
    private void updateCollected(int type) {
        switch (type) {
            case 0:
                stats.updateDef();
                break;
            case 1:
                stats.updateAtk();
                break;
            case 2:
                stats.updateDef();
                break;
            case 3:
                stats.updateAtk();
                break;
            case 4:
                stats.updateAtk();
                break;
            case 5:
                stats.updateAtk();
                break;
            case 6:
                stats.updateAtk();
                break;
        }
    }

    /**
     * Moves every recorded gem one step per frame and draws it at its current position. When all
     * have landed it writes their types into the board and acts on shiftMode.
     */
    private void shiftGems(Canvas canvas) {
        if (shiftingGems != null) {
            boolean flag = true;
            Bitmap bitmap;
            boolean onPlace = false;
            try {
                // The sound list is filled only on the first frame of a batch.
                if (shiftingGemsVoices == null) {
                    shiftingGemsVoices = new Vector<>();
                    shiftingGemsVoices.addAll(shiftingGems);
                }
            } catch (Exception exc) {
                exc.printStackTrace();
            }
            GemShift gemShift;
            int size = shiftingGems.size();
            for (int idx = 0; idx < size; idx++) {
                gemShift = shiftingGems.elementAt(idx);
                gemShift.shiftPiece();
                float xBase = gemShift.getShowX();
                float yBase = gemShift.getShowY();
                try {
                    int gemNr = gemShift.getGemNumber();
                    if (gemNr >= 0) {
                        bitmap = getBitmap(gemNr);
                        if (bitmap != null && !bitmap.isRecycled()) {
                            canvas.drawBitmap(getBitmap(gemNr), xBase, yBase, gemPaint);
                        } else {
                            // When the bitmap is missing or recycled, the landing check for this
                            // movement is skipped for the frame.
                            continue;
                        }
                    }
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
                if (!gemShift.isInPlace()) {
                    flag = false;
                } else {
                    try {
                        if (shiftingGemsVoices != null && shiftingGemsVoices.remove(gemShift)) {
                            onPlace = true;
                        }
                    } catch (Exception exc) {
                        exc.printStackTrace();
                    }
                }
            }
            // The fill sound plays at most once per frame, however many gems landed in it.
            if (size > 0 && onPlace) {
                DUtilsSfx.playSound(ArenaResources.soundFill, DPResources.volumeSound - 0.2f, DPResources.isSoundEnabled);
                try {
                    if (shiftingGemsVoices.isEmpty()) {
                        shiftingGemsVoices = null;
                    }
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
            }
            if (flag) {
                Gem gem;
                size = shiftingGems.size();
                for (int j = 0; j < size; j++) {
                    gemShift = shiftingGems.elementAt(j);
                    gem = board[gemShift.getDestX()][gemShift.getDestY()];
                    gem.setType(gemShift.getGemNumber());
                }
                // After a refill a new scan runs. A new match starts another shrink, wipe and
                // refill cycle with shiftMode still 3. Otherwise the game goes idle and a hint is
                // chosen; with no move left the board is rebuilt.
                if (shiftMode == 3 && !checkBoard()) {
                    shiftMode = 0;
                    Vector<GemShift> vector = Checker.findPossibleMoves(board, tiles, breakables, cages, gemSize, margin, gemGapMultiplier, boardWidth, boardHeigth, gemTypes);
                    if (vector == null || vector.isEmpty()) {
                        openRefillDialog();
                        board = Checker.createBoard(this, board, tiles, breakables, cages, gemSize, margin, gemGapMultiplier, boardWidth, boardHeigth, gemTypes, true, false);
                        vector = Checker.findPossibleMoves(board, tiles, breakables, cages, gemSize, margin, gemGapMultiplier, boardWidth, boardHeigth, gemTypes);
                        updateHint(vector);
                    } else {
                        updateHint(vector);
                    }
                }
                // Cleared before the swap check, so findSchemes places a destroyer by the last
                // swap's cells instead of by movements.
                shiftingGems = null;
                // A player swap that matched nothing is animated back, and shiftMode 2 makes the
                // landing of that swap back do nothing more. When the swap did match, the wipe
                // later sets shiftMode 3.
                if (shiftMode == 1 && !checkBoard()) {
                    ArenaHelper.playSoundWhoosh();
                    shiftingGems = new Vector<>();
                    Gem gem1 = board[lastAX][lastAY];
                    Gem gem2 = board[lastBX][lastBY];
                    GemShift shiftinggem2 = new GemShift(gem1, gem2, gemSize, margin, gemGapMultiplier);
                    GemShift shiftinggem3 = new GemShift(gem2, gem1, gemSize, margin, gemGapMultiplier);
                    boolean isGem1Special = gem1.hasTimeBonus();
                    boolean isGem2Special = gem2.hasTimeBonus();
                    // Time bonuses return to the cells they came from, mirroring
                    // processTimeBonuses in doSwap.
                    if (isGem1Special && isGem2Special) {
                        // Change nothing.
                        gem1.setTimeBonus(true);
                        gem2.setTimeBonus(true);
                    } else if (isGem1Special) {
                        gem2.setTimeBonus(true);
                        gem1.setTimeBonus(false);
                    } else if (isGem2Special) {
                        gem1.setTimeBonus(true);
                        gem2.setTimeBonus(false);
                    }
                    shiftingGems.addElement(shiftinggem2);
                    shiftingGems.addElement(shiftinggem3);
                    shiftMode = 2;
                    // Both cells are emptied during the animation, so only the moving copies are
                    // drawn.
                    gem1.setType(-1);
                    gem2.setType(-1);
                }
            }
        }
    }

    /**
     * Hides the current hint and picks a random move from the list; the hint becomes visible only
     * after the idle delay. An empty or null list leaves the old hint object but hidden.
     */
    private void updateHint(Vector<GemShift> vector) {
        try {
            hideHint();
            if (vector != null && !vector.isEmpty()) {
                GemShift sGem = vector.elementAt((int) (getRandom() * vector.size()));
                setHint(new Hint(sGem.getSrcX(), sGem.getSrcY(), sGem.getDestX(), sGem.getDestY()));
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    public void updateGame(Canvas canvas) {
        try {
            // Example: maxTime 60 with 61500 ms elapsed gives 60 - 61 = -1, so the time has run
            // out.
            int timeToEnd = maxTime - (int) (System.currentTimeMillis() - timerStart) / 1000;
            boolean isOutOfTime = timeToEnd < 0;
            // The round ends only when no gems are moving, so a running cascade finishes first.
            // The negative remaining time is still passed to the activity.
            if (Jewels.isShiftingsEmpty(shiftingGems) && isOutOfTime) {
                makeGameOver();
                activity.showRoundEnd();
                activity.updateTime(timeToEnd);
            } else {
                activity.updateTime(timeToEnd);
                updateSpecialSize();
                // Example: 7 whole seconds since the last action exceed HINT_TRIGGER and show the
                // hint.
                final int delay = (int) (System.currentTimeMillis() - timeLastAction) / 1000;
                if (delay > HINT_TRIGGER) {
                    if (!isGameOver) {
                        showHint();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs a sawtooth pulse. With a density of 2 the step is 0.5: the offset falls from 0 to -3 in
     * six frames, rises back in six, and is snapped to 0 at the top, a twelve-frame cycle.
     */
    private void updateSpecialSize() {
        if (spGrow) {
            spSize += spSizeStep;
            if (spSize >= 0) {
                spGrow = false;
                spSize = 0;
            }
        } else {
            spSize -= spSizeStep;
            if (spSize <= -3) {
                spGrow = true;
            }
        }
    }

    /**
     * Expects a selected gem at touchX/touchY and an adjacent playable cell (i, j). It queues the
     * two crossing movements, applies bonus and bomb effects while the types are still set, then
     * empties both cells and records the swap for findSchemes and the swap back.
     */
    public void doSwap(int i, int j) {
        synchronized (getHolder()) {
            Gem gem1 = board[touchX][touchY];
            Gem gem2 = board[i][j];
            shiftMode = 1;
            isSelected = false;
            GemShift shiftinggem = new GemShift(gem1, gem2, gemSize, margin, gemGapMultiplier);
            GemShift shiftinggem1 = new GemShift(gem2, gem1, gemSize, margin, gemGapMultiplier);
            // A new list is created only when nothing is in flight; otherwise the swap is appended
            // to the running movements.
            if (Jewels.isShiftingsEmpty(shiftingGems)) {
                shiftingGems = new Vector<>();
            }
            shiftingGems.addElement(shiftinggem);
            shiftingGems.addElement(shiftinggem1);
            processSpecialSituations(gem1, gem2);
            gem1.setType(-1);
            gem2.setType(-1);
            lastAX = i;
            lastAY = j;
            lastBX = touchX;
            lastBY = touchY;
        }
    }

    private void processSpecialSituations(Gem gem1, Gem gem2) {
        processTimeBonuses(gem1, gem2);
        processJewelDestroying(gem1, gem2);
    }

    /**
     * Swaps time-bonus flags between the two gems so each bonus follows its gem; when both or
     * neither carry one, nothing changes.
     */
    private void processTimeBonuses(Gem gem1, Gem gem2) {
        boolean isGem1Special = gem1.hasTimeBonus();
        boolean isGem2Special = gem2.hasTimeBonus();
        if (isGem1Special && isGem2Special) {
            // Change nothing.
            gem1.setTimeBonus(true);
            gem2.setTimeBonus(true);
        } else if (isGem1Special) {
            gem2.setTimeBonus(true);
            gem1.setTimeBonus(false);
        } else if (isGem2Special) {
            gem1.setTimeBonus(true);
            gem2.setTimeBonus(false);
        }
    }

    /**
     * Two bombs take precedence over a color destroyer paired with another gem.
     */
    private void processJewelDestroying(Gem gem1, Gem gem2) {
        if (isConnectingExplosives(gem1, gem2)) {
            processConnectingExplosives(gem1, gem2);
        } else if (isColorDestroying(gem1, gem2)) {
            processColorDestroying(gem1, gem2);
        }
    }

    /**
     * A destroyer swapped with a bomb upgrades every gem of that bomb's type % 7 to a random tier
     * (random+1)*7 + color; for example, color 3 becomes 10, 17 or 24. With any other partner,
     * every gem of the partner's type is marked, with bombs detonated. Both swapped cells are
     * marked in either case.
     */
    private void processColorDestroying(Gem gem1, Gem gem2) {
        validateGoners();
        int destroyerType;
        boolean isGem1Destroyer = isColorDestroyer(gem1);
        boolean isGem2Destroyer = isColorDestroyer(gem2);
        if (isExplosive(gem1) && isGem2Destroyer || isExplosive(gem2) && isGem1Destroyer) {
            if (isGem1Destroyer) {
                destroyerType = gem2.getType();
            } else {
                destroyerType = gem1.getType();
            }
            int destroyerColor = destroyerType % GEM_TYPES;
            Gem gem;
            for (int x = 0; x < boardWidth; x++) {
                for (int y = 0; y < boardHeigth; y++) {
                    gem = board[x][y];
                    if (gem.getType() % GEM_TYPES == destroyerColor) {
                        if (!Jewels.isDropDown(gem)) {
                            int random = (int) (Math.random() * 3);
                            if (random >= 3) {
                                random = 2;
                            }
                            gem.setType((random + 1) * GEM_TYPES + destroyerColor);
                        }
                    }
                }
            }
        } else {
            int colorToDestroy;
            if (isColorDestroyer(gem1)) {
                colorToDestroy = gem2.getType();
            } else {
                colorToDestroy = gem1.getType();
            }
            Gem gem;
            for (int x = 0; x < boardWidth; x++) {
                for (int y = 0; y < boardHeigth; y++) {
                    gem = board[x][y];
                    if (gem.getType() % GEM_TYPES == colorToDestroy) {
                        if (!Jewels.isDropDown(gem)) {
                            if (isExplosive(gem)) {
                                detonate(gem);
                            }
                            goners[x][y] = true;
                            addFxEffect(new FXEffect(gem.getX(), gem.getY(), colorToDestroy, gemSize, gemGapMultiplier, margin, FXType.POINT));
                        }
                    }
                }
            }
        }
        ArenaHelper.playSoundColorDestroying();
        goners[gem1.getX()][gem1.getY()] = true;
        goners[gem2.getX()][gem2.getY()] = true;
    }

    /**
     * True when one gem is the color destroyer and the other is a plain gem below GEM_TYPES or one
     * of the explosive bombs.
     */
    private boolean isColorDestroying(Gem gem1, Gem gem2) {
        boolean found = false;
        if (isInBoard(gem1.getX(), gem2.getY())) {
            boolean situation1 = false;
            boolean situation2 = false;
            if (isColorDestroyer(gem1)) {
                if (gem2.getType() < GEM_TYPES || isExplosive(gem2)) {
                    situation1 = true;
                }
            }
            if (isColorDestroyer(gem2)) {
                if (gem1.getType() < GEM_TYPES || isExplosive(gem1)) {
                    situation2 = true;
                }
            }
            if (situation1 || situation2) {
                found = true;
            }
        }
        return found;
    }

    /**
     * Both swapped bombs are marked first, so their own detonations cannot repeat. Exactly one
     * line bomb in the pair leads to processSuperExplosion; otherwise processCrossExplosion runs.
     * Both are centred on gem2, the swap target.
     */
    private void processConnectingExplosives(Gem gem1, Gem gem2) {
        validateGoners();
        makeGoner(gem1);
        makeGoner(gem2);
        boolean isGem1Line = isLineExplosive(gem1);
        boolean isGem2Line = isLineExplosive(gem2);
        if ((isGem1Line && !isGem2Line) || (!isGem1Line && isGem2Line)) {
            processSuperExplosion(gem2);
        } else {
            processCrossExplosion(gem2);
        }
    }

    private void makeGoner(Gem gem) {
        goners[gem.getX()][gem.getY()] = true;
    }

    /**
     * Clears the full column and the full row through gem's cell, detonating any bombs met, and
     * adds one vertical and one horizontal line effect.
     */
    private void processCrossExplosion(Gem gem) {
        int y;
        int x = gem.getX();
        for (y = 0; y < boardHeigth; y++) {
            destroyGem(board[x][y]);
        }
        y = gem.getY();
        for (x = 0; x < boardWidth; x++) {
            destroyGem(board[x][y]);
        }
        // play sound
        ArenaHelper.playSoundExplosion();
        addFxEffect(new FXEffect(gem.getX(), 0f, gem.getX(), boardHeigth, gem.getType(), FXType.LINE_VERTICAL, gemSize, gemGapMultiplier, margin, gemSparkleMiddle));
        addFxEffect(new FXEffect(0f, gem.getY(), boardWidth, gem.getY(), gem.getType(), FXType.LINE_HORIZONTAL, gemSize, gemGapMultiplier, margin, gemSparkleMiddle));
    }

    /**
     * Clears the same column and row as processCrossExplosion, with the same sound and effects.
     */
    private void processSuperExplosion(Gem gem) {
        int y;
        int x = gem.getX();
        for (y = 0; y < boardHeigth; y++) {
            destroyGem(board[x][y]);
        }
        y = gem.getY();
        for (x = 0; x < boardWidth; x++) {
            destroyGem(board[x][y]);
        }
        // play sound
        ArenaHelper.playSoundExplosion();
        addFxEffect(new FXEffect(gem.getX(), 0f, gem.getX(), boardHeigth, gem.getType(), FXType.LINE_VERTICAL, gemSize, gemGapMultiplier, margin, gemSparkleMiddle));
        addFxEffect(new FXEffect(0f, gem.getY(), boardWidth, gem.getY(), gem.getType(), FXType.LINE_HORIZONTAL, gemSize, gemGapMultiplier, margin, gemSparkleMiddle));
    }

    private boolean isConnectingExplosives(Gem gem1, Gem gem2) {
        return isExplosive(gem1) && isExplosive(gem2);
    }

    private boolean isColorDestroyer(Gem gem) {
        return gem.getType() == JEWEL_BOMB_DESTROYER;
    }

    /**
     * A pure bounds check; unlike isBoardPart it ignores the tile mask.
     */
    private boolean isInBoard(int x, int y) {
        return x < boardWidth && y < boardHeigth && x >= 0 && y >= 0;
    }

    private boolean isExplosive(Gem gem) {
        return isLineExplosive(gem) || isCircleExplosive(gem);
    }

    private boolean isLineExplosive(Gem gem) {
        return isVerticalExplosive(gem) || isHorizontalExplosive(gem);
    }

    private boolean isVerticalExplosive(Gem gem) {
        return gem.getType() == JEWEL_BOMB_VERTICAL;
    }

    private boolean isHorizontalExplosive(Gem gem) {
        return gem.getType() == JEWEL_BOMB_HORIZONTAL;
    }

    private boolean isCircleExplosive(Gem gem) {
        return gem.getType() == JEWEL_BOMB_CIRCLE;
    }

    /**
     * goners is created lazily here and dropped by checkBoard and wipeBoard.
     */
    private void validateGoners() {
        if (goners == null) {
            goners = new boolean[boardWidth][boardHeigth];
        }
    }

    private void addFxEffect(FXEffect fx) {
        if (fxList != null && fx != null) {
            fxList.add(fx);
        }
    }

    /* ____________ PUBLICS - LISTENERS ____________ */
    class ShiftTouchListener implements OnTouchListener {
        /**
         * Every event hides the hint and resets the idle timer, even after the game is over.
         * Returning true keeps the gesture's later MOVE events coming, so a drag across to a
         * neighbour also swaps.
         */
        public boolean onTouch(View view, MotionEvent event) {
            final int action = event.getAction();
            isHintVisible = false;
            timeLastAction = System.currentTimeMillis();
            if (validateMove()) {
                if (action == MotionEvent.ACTION_DOWN) {
                    actionDown(event);
                } else if (action == MotionEvent.ACTION_MOVE) {
                    tryToShift(event);
                }
            }
            return true;
        }
    }

    /**
     * Touches act only while the game is not over.
     */
    public boolean validateMove() {
        return !isGameOver;
    }

    /**
     * Touch position to cell: x = (int)(touchX - 2*margin) / (gemSize + gap). For example, with
     * margin 10.5, gem 49 and gap 2, a touch at 130 gives 109 / 51 = column 2. Tapping the
     * selected cell again deselects it.
     */
    public void actionDown(MotionEvent event) {
        if (isSelected) {
            final int x = (int) (event.getX() - (margin * 2)) / ((int) gemSize + gemGapMultiplier);
            final int y = (int) event.getY() / ((int) gemSize + gemGapMultiplier);
            if (x == touchX && y == touchY) {
                isSelected = false;
            } else {
                if (isBoardPart(x, y)) {
                    tryToShift(event);
                }
            }
        } else {
            touchX = (int) (event.getX() - (margin * 2)) / ((int) gemSize + gemGapMultiplier);
            touchY = (int) event.getY() / ((int) gemSize + gemGapMultiplier);
            selectGem(touchX, touchY);
        }
    }

    /**
     * Swaps the selected gem with the touched neighbour, or selects the
     * touched gem when it is not adjacent.
     *
     * @param event
     */
    private void tryToShift(MotionEvent event) {
        int x;
        int y;
        x = (int) (event.getX() - (margin * 2)) / ((int) gemSize + gemGapMultiplier);
        y = (int) event.getY() / ((int) gemSize + gemGapMultiplier);
        // Requires a selection and a different playable cell. Only a direct horizontal or vertical
        // neighbour swaps; any other cell becomes the new selection. After a swap isSelected is
        // false, so further MOVE events of the drag do nothing.
        if (isSelected && !(x == touchX && y == touchY) && x < boardWidth && y < boardHeigth && isBoardPart(x, y)) {
            if ((x == touchX - 1 || x == touchX + 1) && y == touchY) {
                try {
                    doSwap(x, y);
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
            } else if ((y == touchY - 1 || y == touchY + 1) && x == touchX) {
                try {
                    doSwap(x, y);
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
            } else {
                selectGem(x, y);
            }
        }
    }

    /**
     * Only non-empty playable cells can be selected. Bombs are not kept selected; they are queued
     * for detonation in checkBoard.
     */
    private void selectGem(int x, int y) {
        if (isInBoard(x, y) && isBoardPart(x, y)) {
            if (board[x][y].getType() >= 0) {
                isSelected = true;
                touchX = x;
                touchY = y;
                if (isExplosive(board[x][y])) {
                    // Touched bombs are detonated on the next board check instead of staying selected.
                    setSpecialGemCoords(x, y);
                    isSpecialGem = true;
                    Gem gem = board[x][y];
                    if (gem != null) {
                        specialGemNr = gem.getType();
                        isSelected = false;
                    }
                }
                // play sound
                ArenaHelper.playSoundSelectGem();
            }
        }
    }

    private void setSpecialGemCoords(int x, int y) {
        specialGemX = x;
        specialGemY = y;
    }

    /* ____________ IMPLEMENTATIONS ____________ */
    @Override
    public void openRefillDialog() {
    }

    @Override
    public void showHint() {
        isHintVisible = true;
    }

    @Override
    public void hideHint() {
        isHintVisible = false;
    }

    @Override
    public void setHint(Hint hint) {
        this.hint = hint;
    }

    /**
     * All random choices in the view (hints, sparkles, bomb draws, plain gem colors) use this
     * generator, except generateBombType and the destroyer upgrade, which use Math.random.
     */
    @Override
    public double getRandom() {
        return randomGenerator.nextDouble();
    }

    @Override
    public int getSpecials() {
        return specialsOnScreen;
    }

    @Override
    public void setSpecials(int value) {
        specialsOnScreen = value;
    }

    /**
     * Used by fillEmpties. round(r*limit - 0.5) maps each unit interval of r*limit to one value;
     * with limit 5, r*5 in [0,1) gives 0, and so on up to 4, each with a chance of one fifth.
     */
    public int generateRandomGemNr(int limit, int x, int y) {
        int gemNr;

        if (canGenerateSpecial(x, y, SPECIALS_RANDOM_RANGE_DURING_GAMEPLAY)) {
            specialsOnScreen++;
            gemNr = generateBombType();
        } else {
            gemNr = (int) Math.round(getRandom() * limit - 0.5);
            if (gemNr < 0) {
                gemNr = 0;
            } else if (gemNr > limit) {
                gemNr = limit;
            }
        }
        return gemNr;
    }

    @Override
    public Gem changeToRandom(Gem gem) {
        int gemNr;

        if(canGenerateSpecial(gem.getX(), gem.getY(), SPECIALS_RANDOM_RANGE_DURING_CREATION)) {
            specialsOnScreen++;
            gem.setType(generateBombType());
        } else {
            gemNr = (int) Math.round(getRandom() * gemTypes - 0.5);
            if(gemNr < 0) {
                gemNr = 0;
            } else if(gemNr >= gemTypes) {
                gemNr = gemTypes - 1;
            }
            gem.setType(gemNr);
        }
        return gem;
    }

    private int generateBombType() {
        int gemNr;
        // round(random*2) gives 0 for values below 0.25, 1 up to 0.75 and 2 above that, so circle
        // bombs and vertical bombs each come 25% of the time and horizontal bombs 50%.
        switch ((int) Math.round(Math.random() * 2.0)) {
            case 1:
                gemNr = JEWEL_BOMB_HORIZONTAL;
                break;
            case 2:
                gemNr = JEWEL_BOMB_VERTICAL;
                break;
            default:
                gemNr = JEWEL_BOMB_CIRCLE;
                break;
        }
        return gemNr;
    }

    /**
     * No bomb in the bottom row or once BOMBS_ON_SCREEN is reached. The range grows by 3.5 per
     * bomb: with one bomb during refills it is 9.5, so r*9.5 must fall in [4.5, 5.5), a chance of
     * about 1 in 9.5.
     */
    private boolean canGenerateSpecial(int x, int y, int range) {
        boolean canCreateRandom = false;
        if(specialsOnScreen < BOMBS_ON_SCREEN) {
            if (y < boardHeigth - 1) {
                if ((int) Math.round(getRandom() * (range + (specialsOnScreen * 3.5f))) == SPECIALS_RANDOM_DRAW_VALUE) {
                    canCreateRandom = true;
                }
            }
        }
        return canCreateRandom;
    }

    @Override
    public BattleStats getBattleStats() {
        return stats;
    }

    @Override
    public void updateView() {
        updateSurfaceView();
    }

    @Override
    public void startRound(int roundNr) {
        SurfaceGameView_OnResume();
        startNewGame();
    }

    @Override
    public void pause() {
        pauseGame();
    }

    @Override
    public void resume() {
        resumeGame();
    }

    @Override
    public void end() {
    }

    @Override
    public void refreshBoard() {}
}
