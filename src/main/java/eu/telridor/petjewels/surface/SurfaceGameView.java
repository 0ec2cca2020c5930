/*
 * Runs a match-three board on a SurfaceView. It builds a grid of gems from the mission config and
 * takes touches to select and swap neighbouring gems. Runs of three or more are marked in the
 * goners grid, shrunk away, and their columns are refilled with falling GemShift animations. A
 * SurfaceGameThread calls updateSurfaceView, which, under the holder lock, runs updateGame
 * (timers, end-of-game and rush logic, queued sounds, hint timing) and then onDraw. onDraw draws
 * the layers and advances the shrink and shift animations, which in turn call checkBoard and
 * wipeBoard. Nothing is drawn until setBitmapManager has supplied bitmaps and startNewGame has set
 * the state to STARTED.
 */
package eu.telridor.petjewels.surface;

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

import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.dutils.sfx.Sound;
import eu.telridor.petjewels.EJApp;
import eu.telridor.petjewels.EJResources;
import eu.telridor.petjewels.activities.GameActivity;
import eu.telridor.petjewels.base.components.GemChange;
import eu.telridor.petjewels.base.components.GemShift;
import eu.telridor.petjewels.base.components.Hint;
import eu.telridor.petjewels.base.components.Mediator;
import eu.telridor.petjewels.base.enums.FXType;
import eu.telridor.petjewels.base.enums.Goals;
import eu.telridor.petjewels.base.enums.Restrictions;
import eu.telridor.petjewels.base.interfaces.BitmapManager;
import eu.telridor.petjewels.base.utils.Checker;
import eu.telridor.petjewels.base.utils.HighQualityRandom;
import eu.telridor.petjewels.base.utils.JewelMath;
import eu.telridor.petjewels.base.utils.Jewels;
import eu.telridor.petjewels.memory.stats.Stats;
import eu.telridor.petjewels.system.Config;
import eu.telridor.petjewels.system.FXEffect;
import eu.telridor.petjewels.system.Gem;
import eu.telridor.petjewels.system.MissionConfig;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Vector;

/**
 * The WrongCall lint check is suppressed because updateSurfaceView calls onDraw directly on a
 * locked surface canvas instead of going through invalidate.
 */
@SuppressLint("WrongCall")
public class SurfaceGameView extends SurfaceView implements SurfaceHolder.Callback, Mediator {
	public static final int FX_DELAY = 30;
	/**
	 * Pixel gap between neighbouring cells, set in init to gemGap * gapMultiply. Every cell
	 * position is computed as index * gemSize + index * gemGapMultiplier.
	 */
	public static int gemGapMultiplier;
	private boolean isGameOver;
	private boolean isSelected;
	private int touchX;
	private int touchY;
	
	/**
	 * Exactly one of TIME_MODE and MOVES_MODE is set in init from the mission restriction: MOVES
	 * selects moves, and anything else selects time. updateGame uses them to choose the end
	 * condition and which counter to push to the activity.
	 */
	public static boolean TIME_MODE = false;
	public static boolean MOVES_MODE = false;
	public static boolean REFILLING_MODE = false;
	
	/**
	 * These static layout values are placeholders until init overwrites them from the screen width
	 * and board size. margin is the horizontal offset added to every x coordinate.
	 */
	public static float margin = 0;
	public static float gemSparkleMiddle = 15f;
	public static float gemSize = 30f;
	public static float gemSizeHalf = gemSize / 2f;
	public static int boardWidth = 9;
	public static int boardHeigth = 9;
	/**
	 * tgemSize is the gem bitmap size in pixels, and tileSize is the same cell including its gap.
	 * Both are passed to the bitmap manager so the images are loaded at board scale.
	 */
	private int tgemSize;
	private int tileSize;

	public static int gemGap = 2;
	public static int gapMultiply = 1;
	public static Config.Mode gameMode;
	
	private int gemTypes;
	public static final int HINT_TRIGGER = 1;
	
	/**
	 * At most two randomly generated bombs may exist at once. canGenerateSpecial refuses further
	 * ones while specialsOnScreen has reached this count.
	 */
	private static final int BOMBS_ON_SCREEN = 2;
	/**
	 * Fixed codes for colourless bombs. Plain colours use 0 to 6, and coloured bombs use colour +
	 * 7 * kind (1 circle, 2 horizontal, 3 vertical), so every code from 30 to 33 gives type / 7 ==
	 * 4. The is*Explosive checks therefore have to test these codes by equality.
	 */
	private static final int JEWEL_BOMB_CIRCLE = 31;
	private static final int JEWEL_BOMB_HORIZONTAL = 32;
	private static final int JEWEL_BOMB_VERTICAL = 33;
	private static final int JEWEL_BOMB_DESTROYER = 30;
	
	public static final int SCORE_DESTROY_FIELD = 50;
	public static final int SCORE_DESTROY_CAGE = 100;
	public static final int SCORE_LEFT_TIME = 50;
	
	/**
	 * Indices into the bombsBitmaps array returned by the bitmap manager, used by getBitmap for
	 * codes 30 to 33.
	 */
	private static final int BOMB_COLOR_IDX = 0;
	private static final int BOMB_CIRCLE_IDX = 1;
	private static final int BOMB_HORIZONTAL_IDX = 2;
	private static final int BOMB_VERTICAL_IDX = 3;
	/**
	 * Compared with the count of further same-coloured gems after the first one, so 4 means a run
	 * of five gems. findSchemes turns such a run into a colour destroyer.
	 */
	private static final int SIZE_CONNECTION_SUPER = 4;
	private static final int GEM_BASIC_SCORE = 10;
	private static final int OBSTACLE_FIELD = 0;
	private static final int OBSTACLE_CAGE = 1;
	/**
	 * Ranges for canGenerateSpecial. A special appears when round(random * (range + 3.5 *
	 * specialsOnScreen)) == 5. With no specials on screen that is about 1 in 15 at board creation
	 * and 1 in 6 during refills.
	 */
	private static final int SPECIALS_RANDOM_RANGE_DURING_CREATION = 15;
	private static final int SPECIALS_RANDOM_RANGE_DURING_GAMEPLAY = 6;
	/**
	 * Seconds that incrementTimer gives back when a time-bonus gem is cleared under the
	 * INCREMENTAL_TIME restriction.
	 */
	private static final int TIME_INCREMENTER_VALUE = 5;
	/**
	 * Indexed board[x][y], with x as the column. Each Gem keeps its own coordinates, and a type of
	 * -1 marks an empty cell or a gem that is currently drawn by a GemShift animation.
	 */
	private Gem[][] board;
	/**
	 * Null means no animation is running, and validateMove only accepts touches then. A non-null
	 * vector holds the swap or refill moves that shiftGems advances every frame.
	 */
	private Vector<GemShift> shiftingGems;
	/**
	 * Per-cell flags for gems to remove in the current clear, indexed [x][y]. It is null between
	 * clears and is allocated lazily by validateGoners.
	 */
	private boolean[][] goners;
	/**
	 * Cells of the last player swap. A is the target cell and B is the previously selected cell;
	 * shiftGems uses them to swap back, and findSchemes to place a destroyer.
	 */
	private int lastAX;
	private int lastAY;
	private int lastBX;
	private int lastBY;
	private int maxTime;
	private int moves;
	/**
	 * Animation phase read by shiftGems. 1 is a player swap, 2 is the swap back after a swap with
	 * no match, 3 is a refill fall from wipeBoard, and 0 means settled.
	 */
	private int shiftMode;

	private Hint hint;
	
	private boolean missionCompleted;
	private int scoreLevelChange;
	private int level;
	/**
	 * All four are wall-clock millis. timerStart drives the remaining time, timerPaused records
	 * the pause moment, timeCounter the game start, and timeLastAction the last touch or refill
	 * (for hint timing).
	 */
	private long timerStart;
	private long timerPaused;
	private long timeCounter;
	private long timeLastAction;
	private int score;
	/**
	 * Cascade multiplier. checkBoard uses it and then increments it for every clearing pass, a
	 * colour destroyer adds 2, and shiftGems resets it to 1 once the board settles.
	 */
	private int scoreBonus = 1;
	/**
	 * Pixel inset of each shrinking goner on every side. updateShrinking grows it by shrinkStep
	 * per frame, and validateMove blocks input while it is above 1.1.
	 */
	private float shrinked;
	private int timeSpent;
	private boolean isHintVisible;
	
	// ///struktura bloczkow////
	private int[][] fields;
	/**
	 * tiles is indexed tiles[y][x], unlike fields, cages and breakables which are [x][y]. A
	 * negative value means no tile, and 0 to 19 counts as playable board.
	 */
	private int[][] tiles;
	/**
	 * A caged gem cannot be selected or swapped, is not pulled down by refills, and absorbs one
	 * destroyGem by losing its cage.
	 */
	private boolean[][] cages;
	/**
	 * Remaining hit points per cell. Each hit subtracts 2, and a value of 0 or less means the
	 * breakable is gone.
	 */
	private int[][] breakables;
	
	private int specialsOnScreen;
	/**
	 * Collect counters start at the required amount and count down once per cleared gem of that
	 * colour. A value of 0 or below means the requirement is met, and negative values record extra
	 * gems.
	 */
	private int collectedFire;
	private int collectedWater;
	private int collectedEarth;
	private int collectedAir;
	private int collectedIce;
	private int collectedPoison;
	private int collectedElectricity;
	private MissionConfig config;
	
	private SurfaceHolder surfaceHolder = null;
	private GameActivity parent;

	private Bitmap[] gemBitmaps = null;
	private Bitmap[] bombsBitmaps = null;
	private Bitmap[] sparkleBitmaps = null;
	private Bitmap[] promptBitmaps = null;
	private Bitmap selection = null;
	private Bitmap clockIcon = null;
	private Bitmap[] obstaclesBitmap = null;
	private Bitmap[] tileBitmaps = null;
	private Bitmap[] breakablesBitmaps = null;

	/**
	 * Pulse animation for special gems. spSize moves between 0 and -3 pixels and is used as a
	 * negative inset in drawGems and as an arrow offset in drawHint.
	 */
	private boolean spGrow = false;
	private boolean isSpecialGem = false;
	private float spSize = 0;
	/**
	 * Scaling the step by screen density keeps the pulse speed similar across screens. For
	 * example, a density of 2 gives 0.5 px per frame, so six frames per half cycle.
	 */
	private float spSizeStep = 0.25f * GameActivity.screenDpi;
	private float shrinkStep = 2f;
	private int specialGemNr = -1;
	/**
	 * Visual effects for the current clear. Detonations and matches append to it, and it is
	 * cleared when a pass finds nothing or when wipeBoard finishes.
	 */
	private final ArrayList<FXEffect> fxList = new ArrayList<FXEffect>();
	private int fieldMaxStructure;
	private int specialGemX;
	private int specialGemY;
	private Stats stats;
	/**
	 * Queued sound counts. Board logic increments them, and updateGame plays at most one of each
	 * kind per frame.
	 */
	private int removingCagesSounds = 0; 
	private int removingFieldSounds = 0; 
	private int hittingBreakables = 0; 
	private final Paint paint = new Paint();
	private final Paint gemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fieldPaint = new Paint();
	private final Paint boardPaint = new Paint();
	private final Paint fxPaint = new Paint();
	private final Paint selectionPaint = new Paint();
	/**
	 * These rectangles are reused every frame so that drawing does not allocate.
	 */
	private Rect src = new Rect();
	private RectF dst = new RectF();
	private Rect ssrc = new Rect();
	private RectF sdst = new RectF();
	private SurfaceGameThread gameThread;
	private boolean isElementalRushMode;
	/**
	 * Colour (0 to 6) whose explosives are detonated one per idle frame after a destroyer is
	 * combined with an explosive. -1 means none.
	 */
	private int elementalRushJewelColor = -1;
	private boolean isEndGameElementalRushMode;
	private HighQualityRandom randomGenerator;
	/**
	 * Copy of the shifts that have not landed yet. A shift is removed when it reaches its place,
	 * so the fill sound plays once per frame in which at least one gem lands.
	 */
	private Vector<GemShift> shiftingGemsVoices;

	/**
	 * Frame counter used while the goals are met, so that moves mode converts a move only every
	 * sixth frame.
	 */
	private int fullfilledIterator;

	private Config.State gameState = Config.State.FINISHED;

	public SurfaceGameView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public SurfaceGameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SurfaceGameView(Context context) {
		super(context);
		init();
	}

	/**
	 * Must run before the render thread draws. updateSurfaceView does nothing while surfaceHolder
	 * is null.
	 */
	public void SurfaceGameView_OnResume() {
		surfaceHolder = getHolder();
		getHolder().addCallback(this);
	}

	/**
	 * Stops the render thread and waits for it, retrying the join if interrupted. A
	 * NullPointerException results if startThread was never called.
	 */
	public void SurfaceGameView_OnPause() {
		boolean retry = true;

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
	 * The surface callbacks are empty because the render thread is started and stopped by the
	 * game-state methods instead.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	/**
	 * lockCanvas can return null while the surface is not ready. updateGame ignores the canvas,
	 * onDraw skips a null one, and the finally block only posts a canvas that was obtained.
	 */
	public void updateSurfaceView() {
		Canvas canvas = null;
		if (surfaceHolder != null) {
			try {
				canvas = surfaceHolder.lockCanvas();
				// Holding the holder lock while updating and drawing lets doSwap, which locks the
				// same holder from the touch thread, change the board only between frames.
				synchronized (surfaceHolder) {
					updateGame(canvas);
					onDraw(canvas);
				}
			} finally {
				// do this in a finally so that if an exception is thrown
				// during the above, we don't leave the Surface in an
				// inconsistent state
				if (canvas != null) {
					surfaceHolder.unlockCanvasAndPost(canvas);
				}
			}
		}
	}

	/**
	 * The next threshold comes from JewelMath for the new level. From level 6 a seven-colour game
	 * is played if it started with six.
	 */
	private void levelUp() {
		level++;
		scoreLevelChange = JewelMath.countLevelLimit(level, config.getReqScore());
		stats.setLevel(level);
		parent.updateTime(maxTime);
		parent.setLevel(level);
		
		if (level == 6 && gemTypes == 6) {
			gemTypes = 7;
		}
	}

	/**
	 * Resets every counter from the config and rebuilds the board, then starts a new render
	 * thread. Collect counters start at the required amounts and count down.
	 */
	public void startNewGame() {
		scoreLevelChange = config.getReqScore();
		
		level = 1;
		score = 0;
		scoreBonus = 1;
		gemTypes = config.getGemTypes();

		specialsOnScreen = 0;
		if (stats == null) {
			stats = new Stats();
		}
		stats.reset();
		stats.setLevel(level);
		isGameOver = false;
		isHintVisible = false;
		isSelected = false;
		timeCounter = System.currentTimeMillis();
		timeLastAction = System.currentTimeMillis();
		
		collectedAir = config.getReqAir();
		collectedEarth = config.getReqEarth();
		collectedElectricity = config.getReqElectrical();
		collectedFire = config.getReqFire();
		collectedIce = config.getReqIce();
		collectedPoison = config.getReqPoison();
		collectedWater = config.getReqWater();
		hint = null;
		
		isElementalRushMode = false;
		isEndGameElementalRushMode = false;
		elementalRushJewelColor = -1;

		removingCagesSounds = 0;
		removingFieldSounds = 0;
		hittingBreakables = 0;
		missionCompleted = false;
		moves = config.getMaxMoves();
		maxTime = config.getMaxTime();
		timerStart = System.currentTimeMillis();
		
		parent.updateTime(maxTime);
		parent.restartCounters();
		parent.setLevel(level);
		
		fields = config.getFields();
		tiles = config.getTiles();
		cages = config.getCages();
		breakables = config.getBreakables();

		if (!Jewels.isShiftingsEmpty(shiftingGems)) {
			shiftingGems.clear();
		}

		// Every cell starts empty (type -1) before Checker fills the types; this view is passed in
		// as the Mediator.
		int[] dimensions = new int[] { boardWidth, boardHeigth }; 
		board = (Gem[][]) Array.newInstance(Gem.class, dimensions);
		for (int i = 0; i < boardWidth; i++) {
			for (int j=0; j < boardHeigth; j++) {
				board[i][j] = new Gem(i, j, -1);
			}
		}

		board = Checker.createBoard(this, board, tiles, breakables, cages, gemSize, margin, gemGapMultiplier, boardWidth, boardHeigth, gemTypes, REFILLING_MODE, true);
		Vector<GemShift> vector;
		try {
			// An initial hint is picked from the possible moves. A failure here is only logged,
			// and the game still starts.
			vector = Checker.findPossibleMoves(board, tiles, breakables, cages, gemSize, margin, gemGapMultiplier, boardWidth, boardHeigth, gemTypes);
			updateHint(vector);
		} catch (Exception e) {
			e.printStackTrace();
		}

		updateCountersView();
		// The state must be STARTED before the thread starts, or onDraw would skip the first
		// frames.
		gameState = Config.State.STARTED;
		startThread();
	}

	/**
	 * Only a running game can be paused. The pause moment is stored so resumeGame can shift the
	 * timers.
	 */
	public void pauseGame() {
		if (gameState == Config.State.STARTED) {
			gameState = Config.State.PAUSED;
			timerPaused = System.currentTimeMillis();
		}
	}

	/**
	 * All timestamps move forward by the paused duration, so time spent paused is not counted. For
	 * example, a 10 s pause adds 10000 ms to timerStart and timeToEnd is unchanged.
	 */
	public void resumeGame() {
		gameState = Config.State.STARTED;
		long diffTime = System.currentTimeMillis() - timerPaused;
		timerStart += diffTime;
		timeCounter += diffTime;
		timeLastAction += diffTime;
		updateCountersView();
		startThread();
	}

	public void stopGame() {
		stopThread();
	}

	/**
	 * A new thread object is created on each start, because a finished Java thread cannot be
	 * restarted.
	 */
	public void startThread() {
		gameThread = new SurfaceGameThread(this);
		gameThread.setRunning(true);
		gameThread.start();

	}

	/**
	 * Only clears the running flag and does not wait for the thread to end;
	 * SurfaceGameView_OnPause joins it.
	 */
	public void stopThread() {
		try {
			gameThread.setRunning(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void makeGameOver() {
		EJApp.print("--> makeGameOver <--");
		isGameOver = true;
		gameState = Config.State.FINISHED;
		stopGame();
	}

	/**
	 * Adds val to the running score rather than replacing it, and mirrors the total into stats.
	 */
	public void setScore(int val) {
		score += val;
		stats.setScore(score);
	}

	/**
	 * Bitmaps are loaded at tgemSize and tileSize, so this needs init, which runs in every
	 * constructor, to have computed the layout first.
	 */
	public void setBitmapManager(BitmapManager bitmapManager) {
		bitmapManager.validateAndLoad(getContext(), tgemSize, tileSize);
		gemBitmaps = bitmapManager.getGems();
		tileBitmaps = bitmapManager.getTiles();
		breakablesBitmaps = bitmapManager.getBreakables();
		selection = bitmapManager.getSelection();
		clockIcon = bitmapManager.getClockIcon();
		promptBitmaps = bitmapManager.getPrompts();
		sparkleBitmaps = bitmapManager.getSparkles();
		obstaclesBitmap = bitmapManager.getObstacles();
		bombsBitmaps = bitmapManager.getBombs();
	}

	/**
	 * Reads the mission config through the hosting GameActivity and derives the board layout from
	 * the screen width. The results are stored in the static layout fields shared by all drawing
	 * code.
	 */
	private void init() {
		randomGenerator = new HighQualityRandom();

		if (!isInEditMode()) {
			parent = (GameActivity) getContext();
		}

		gameMode = GameActivity.GAME_MODE;
		config = parent.getConfig();
		
		boardWidth = config.getBoardWidth();
		boardHeigth = config.getBoardHeigth();
		maxTime = config.getMaxTime();

		REFILLING_MODE = true;
		gemTypes = config.getGemTypes();
		
		
		switch (config.getRestriction()) {
			case MOVES :
				TIME_MODE = false;
				MOVES_MODE = true;
				break;
			default:
				TIME_MODE = true;
				MOVES_MODE = false;
				break;
		}

		fieldMaxStructure = config.getMaxFieldsStructure();
		fields = config.getFields();
		tiles = config.getTiles();
		cages = config.getCages();
		breakables = config.getBreakables();

		// Worked example: a 720 px screen, 9x9 board and gap 2 give gaps 18, dw 702, tgemSize
		// 702/9 - 2 = 76, tileSize 78, tmarg 702 % 76 = 18, and margin 9.
		gemGapMultiplier = gemGap * gapMultiply;

		int gaps = boardHeigth * gemGapMultiplier;
		int dw = GameActivity.screenWidth - gaps;

		tgemSize = (dw / boardWidth) - gemGapMultiplier;
		tileSize = (dw / boardWidth);

		float tmarg = dw % tgemSize;

		// dw / tgemSize is integer division before it is stored as a float. In the example 702 /
		// 76 gives 9, so no extra margin is added.
		float tempGems = dw / tgemSize;
		if (tempGems > boardWidth) {
			tmarg += ((tempGems - boardWidth) * tgemSize);
		}
		margin = tmarg / 2;
		gemSize = tgemSize;
		
		gemSizeHalf = tgemSize / 2f;
		gemSparkleMiddle = tgemSize * 0.65f;
		
		shrinkStep = gemSize / 20f;
		EJApp.print("gemSize="+gemSize+" shrinkStep="+shrinkStep);
		if (isInEditMode()) {
			measure(320, 320);
		} else {
			// Height is rows times gem size plus the gaps; it is 9 * 76 + 18 = 702 in the example.
			// onMeasure reports this height.
			countedHeight = (int)((boardHeigth*gemSize)+gaps);
			measure(GameActivity.screenWidth, countedHeight);
		}
		
		
		
		int[] dimensions = new int[] { boardWidth, boardHeigth };
		board = (Gem[][]) Array.newInstance(Gem.class, dimensions);
		for (int i = 0; i < boardWidth; i++) {
			for (int j = 0; j < boardHeigth; j++) {
				board[i][j] = new Gem(i, j, -1);
			}
		}

		// src covers a whole gem bitmap and is the source rectangle whenever a gem is drawn
		// scaled.
		src.set(0, 0, tgemSize, tgemSize);

		selectionPaint.setStyle(Paint.Style.STROKE);
		
		fxPaint.setColor(Color.WHITE);
		fxPaint.setStyle(Paint.Style.STROKE);
		fxPaint.setStrokeWidth(Math.round(GameActivity.screenDpi) * 2);
		
		setOnTouchListener(new ShiftTouchListener());
		gameState = Config.State.NOT_STARTED;
		// Tiles are drawn with alpha 140 so the background shows through.
		boardPaint.setAlpha(140);
	}
	
	private int countedHeight;
	
	/**
	 * The measured size is always the full screen width by countedHeight, whatever the parent
	 * layout asks for.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(GameActivity.screenWidth, countedHeight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (canvas != null) {
			// The surface is cleared to transparent each frame because every layer is redrawn from
			// scratch.
			canvas.drawColor(0, PorterDuff.Mode.CLEAR);
			if (gameState == Config.State.STARTED && gemBitmaps != null && tileBitmaps != null) {
				try {
					drawBoard(canvas);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Layer order decides overlap: tiles, fields, gems, cages and breakables, then effects and
	 * selection. The later calls also drive game logic, since updateShrinking can wipe the board
	 * and shiftGems finishes animations and runs checkBoard.
	 */
	private void drawBoard(Canvas canvas) {
		drawTiles(canvas);
		drawFields(canvas);
		drawGems(canvas);
		drawCages(canvas);
		drawBreakables(canvas);
		
		try {
			drawFxEffects(canvas);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		updateShrinking();
		drawSelection(canvas);
		
		// selectGem sets isSpecialGem when an explosive is tapped. This call on the next frame
		// lets checkBoard detonate it; the switch there only reacts to codes 31, 32 and 33.
		if (isSpecialGem) {
			checkBoard();
		}
		
		shiftGems(canvas);
		drawHint(canvas);
	}

	/**
	 * Fields are only drawn for the FIELDS goal, with opacity proportional to the remaining
	 * layers.
	 */
	private void drawFields(Canvas canvas) {
		if (config != null && config.getGoal() == Goals.FIELDS) {
			for (int i = 0; i < boardWidth; i++) {
				for (int j = 0; j < boardHeigth; j++) {
					if (hasField(i, j)) {
						float xBase = ((i * gemSize) + (gemGapMultiplier * i) + margin);
						float yBase = ((j * gemSize) + (gemGapMultiplier * j));
						// Example: 2 layers left out of a maximum of 3 gives 2 * 255 / 3 = 170.
						fieldPaint.setAlpha(getFieldAlpha(i, j, fieldMaxStructure));
						Bitmap bitmap = obstaclesBitmap[OBSTACLE_FIELD];
						if (bitmap!= null && !bitmap.isRecycled()) {
							canvas.drawBitmap(obstaclesBitmap[OBSTACLE_FIELD], xBase, yBase, fieldPaint);
						}
					}
				}
			}
		}
	}
	
	private void drawCages(Canvas canvas) {
		if (cages != null) {
			for (int i = 0; i < boardWidth; i++) {
				for (int j = 0; j < boardHeigth; j++) {
					if (hasCage(i, j)) {
						float xBase = ((i * gemSize) + (gemGapMultiplier * i) + margin);
						float yBase = ((j * gemSize) + (gemGapMultiplier * j));
						Bitmap bitmap = obstaclesBitmap[OBSTACLE_CAGE];
						if (bitmap!= null && !bitmap.isRecycled()) {
							canvas.drawBitmap(obstaclesBitmap[OBSTACLE_CAGE], xBase, yBase, fieldPaint);
						}
					}
				}
			}
		}
	}
	
	/**
	 * The second breakable bitmap is used once a cell has fewer hit points than the configured
	 * starting value.
	 */
	private void drawBreakables(Canvas canvas) {
		if (breakables != null) {
			for (int i = 0; i < boardWidth; i++) {
				for (int j = 0; j < boardHeigth; j++) {
					if (hasBreakable(board[i][j])) {
						float xBase = ((i * gemSize) + (gemGapMultiplier * i) + margin);
						float yBase = ((j * gemSize) + (gemGapMultiplier * j));
						int bitmapNr = 0;
						if (breakables[i][j] < config.getBreakableHp()) {
							bitmapNr = 1;
						}
						
						Bitmap bitmap = breakablesBitmaps[bitmapNr];
						if (bitmap!= null && !bitmap.isRecycled()) {
							canvas.drawBitmap(breakablesBitmaps[bitmapNr], xBase, yBase, fieldPaint);
						}
					}
				}
			}
		}
	}
	
	private void drawTiles(Canvas canvas) {
		if (tiles != null) {
			for (int x = 0; x < boardWidth; x++) {
				for (int y = 0; y < boardHeigth; y++) {
					if (hasTile(x, y)) {
						float xBase = ((x * gemSize) + (gemGapMultiplier * x) + margin);
						float yBase = ((y * gemSize) + (gemGapMultiplier * y));
						// tiles is indexed [y][x], and its value selects the tile bitmap.
						Bitmap bitmap = tileBitmaps[tiles[y][x]];
						if (bitmap!= null && !bitmap.isRecycled()) {
							canvas.drawBitmap(tileBitmaps[tiles[y][x]], xBase, yBase, boardPaint);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Out-of-range coordinates return false without reading any array. Any exception from the
	 * lookup is logged and also treated as false.
	 */
	private boolean isBoardPart(int x, int y) {
		boolean result = false;
		if (x < boardWidth && y < boardHeigth && x >= 0 && y >= 0) {
			try {
				result = isBoard(board[x][y]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	private boolean isBoard(Gem gem) {
		int tileValue = tiles[gem.getY()][gem.getX()]; 
		return tileValue >= 0  && tileValue < 20;
	}
	
	/**
	 * The coordinate overload checks bounds first. The Gem overload does not, so the gem must come
	 * from the board.
	 */
	private boolean hasCage(int x, int y) {
		return isInBoard(x, y) ? cages[x][y] : false;
	}
	
	private boolean hasCage(Gem gem) {
		return cages[gem.getX()][gem.getY()];
	}

	/**
	 * Each hit removes 2 hit points and queues one break sound for updateGame.
	 */
	private void hitBreakable(Gem gem) {
		breakables[gem.getX()][gem.getY()] = breakables[gem.getX()][gem.getY()] - 2;
		hittingBreakables++;
	}

	private boolean hasBreakable(Gem gem) {
		return gem == null ? false : hasBreakable(gem.getX(), gem.getY());
	}
	
	private boolean hasBreakable(int x, int y) {
		return breakables[x][y] > 0;
	}
	
	/**
	 * Returns true if column x holds a breakable at row y or any row above it. wipeBoard uses it
	 * to leave such holes unfilled.
	 */
	private boolean isBreakableUnderLine(int x, int y) {
		boolean result = false;
		for (int j = y; y < boardHeigth && j >= 0 ; j--) {
			if (hasBreakable(x, j)) {
				result = true;
				break;
			}			
		}
		
		return result;
	}
	
	private boolean hasField(int x, int y) {
		return fields[x][y] > 0;
	}
	
	/**
	 * max must be positive; a max of 0 throws ArithmeticException from the integer division.
	 */
	private int getFieldAlpha(int x, int y, int max) {
		return fields[x][y] * (255) / max;
	}

	/**
	 * Codes 30 to 33 map to the bomb images. Any other non-negative code, including coloured bombs
	 * 7 to 27, indexes gemBitmaps directly, and negative codes give null.
	 */
	private Bitmap getBitmap(int gemNr) {
		Bitmap bitmap = null;
		if (gemNr >= 0) {
			switch (gemNr) {
				case JEWEL_BOMB_CIRCLE :
					bitmap = bombsBitmaps[BOMB_CIRCLE_IDX];
					break;
				case JEWEL_BOMB_HORIZONTAL :
					bitmap = bombsBitmaps[BOMB_HORIZONTAL_IDX];
					break;
				case JEWEL_BOMB_VERTICAL :
					bitmap = bombsBitmaps[BOMB_VERTICAL_IDX];
					break;
				case JEWEL_BOMB_DESTROYER :
					bitmap = bombsBitmaps[BOMB_COLOR_IDX];
					break;
				default:
					if (gemBitmaps != null && gemNr <= gemBitmaps.length) {
						bitmap = gemBitmaps[gemNr];
					}
			}
		}
		return bitmap;
	}
	
	/**
	 * Goners are drawn inset by shrinked on each side; for example, gemSize 76 with shrinked 10
	 * gives a 56 px gem. Types 7 and above pulse by spSize, and plain gems are drawn at natural
	 * size with an optional clock overlay.
	 */
	private void drawGems(Canvas canvas) {
		for (int i = 0; i < boardWidth; i++) {
			for (int j = 0; j < boardHeigth; j++) {
				Gem gem = board[i][j];
				if (gem != null) {
					int gemNr = gem.getType();
					if (gemNr >= 0) {
						Bitmap bitmap = getBitmap(gemNr);
						if (bitmap != null) {
							float xBase = ((i * gemSize) + (gemGapMultiplier * i) + margin);
							float yBase = ((j * gemSize) + (gemGapMultiplier * j));

							if (goners != null && goners[i][j]) {
								dst.set(shrinked + xBase, shrinked + yBase, gemSize + xBase - shrinked, gemSize + yBase - shrinked);
								canvas.drawBitmap(bitmap, src, dst, gemPaint);
							} else if (gemNr >= 7) {
								dst.set(xBase - spSize, yBase - spSize, gemSize + xBase + spSize, gemSize + yBase + spSize);
								canvas.drawBitmap(bitmap, src, dst, gemPaint);
							} else {
								canvas.drawBitmap(bitmap, xBase, yBase, gemPaint);
								if (gem.hasTimeBonus() && clockIcon != null && !clockIcon.isRecycled()) {
									canvas.drawBitmap(clockIcon, xBase, yBase, gemPaint);
								}
							}
						}
					}
				}
			}
		}
	}
	
	private void drawFxEffects(Canvas canvas) {
		// Iterating a shallow copy keeps the loop intact if fxList gains entries while effects are
		// being drawn.
		ArrayList<FXEffect> fxs = (ArrayList<FXEffect>)fxList.clone();
		for (FXEffect fx : fxs) {
			FXType type = fx.getType();
			if (type == FXType.BOLD_LINE_HORIZONTAL) {
				Path path = fx.getEffectPath();
				fxPaint.setColor(fx.color);
				canvas.drawPath(path, fxPaint);
			} else if (type == FXType.BOLD_LINE_VERTICAL) {
				Path path = fx.getEffectPath();
				fxPaint.setColor(fx.color);
				canvas.drawPath(path, fxPaint);
			} else if (type == FXType.POINT) {
				fx.draw(canvas, EJResources.bitmapManager);
			} else {
				Path path = fx.getEffectPath();
				float sparkleRadius = fx.getEffectSparkleRadius();
				
				float scale = GameActivity.screenDpi;
				
				// Generic effects are stroked twice, with shadow offsets mirrored around the path,
				// so the white glow appears on both sides of the line.
				fxPaint.setStrokeWidth(fx.fontSize * 2 * Math.round(GameActivity.screenDpi));
				fxPaint.setShadowLayer(sparkleRadius, fx.sparkleOffsetX * scale, fx.sparkleOffsetY * scale, Color.WHITE);
				fxPaint.setColor(fx.color);
				canvas.drawPath(path, fxPaint);
				
				fxPaint.setShadowLayer(sparkleRadius, -fx.sparkleOffsetX * scale, -fx.sparkleOffsetY * scale, Color.WHITE);
				canvas.drawPath(path, fxPaint);
				
			}
		}
	}
	
	/**
	 * The selection frame is drawn at the selected cell, plus two sparkles at 30% size placed
	 * randomly inside the cell each frame.
	 */
	private void drawSelection(Canvas canvas) {
		if (isSelected) {
			float x = ((touchX * gemSize) + (touchX * gemGapMultiplier));
			float y = ((touchY * gemSize) + (touchY * gemGapMultiplier));
			if (selection != null && !selection.isRecycled()) {
				canvas.drawBitmap(selection, margin + x, y, paint);
			}


			Bitmap bitmap = sparkleBitmaps[0];
			if (bitmap != null && !bitmap.isRecycled()) {
				int bmpWidth = bitmap.getWidth();
				int bmpHeight = bitmap.getHeight();

				ssrc.set(0, 0, bmpWidth, bmpHeight);

				bmpWidth *= 0.3f;
				bmpHeight *= 0.3f;
				for (int i = 0; i < 2; i++) {
					float xBase = (float) (margin + x + (getRandom() * (gemSize - bmpWidth)));
					float yBase = (float) (y + (getRandom() * (gemSize - bmpHeight)));
					sdst.set(xBase, yBase, bmpWidth + xBase, bmpHeight + yBase);
					canvas.drawBitmap(bitmap, ssrc, sdst, gemPaint);
				}
			}
		}
	}
	
	/**
	 * Arrows are placed a quarter gem into each hinted cell and pushed towards each other by the
	 * pulse. Horizontal pairs use prompt images 2 and 3 and vertical pairs use 0 and 1, ordered by
	 * which cell comes first.
	 */
	private void drawHint(Canvas canvas) {
		if (isHintVisible && hint != null) {
			float quarterGem = gemSize / 4;
			float k2 = ((hint.getAx() * gemSize) + (hint.getAx() * gemGapMultiplier) + margin + quarterGem);
			float l2 = ((hint.getAy() * gemSize) + (hint.getAy() * gemGapMultiplier) + quarterGem);
			float k3 = ((hint.getBx() * gemSize) + (hint.getBx() * gemGapMultiplier) + margin + quarterGem);
			float l3 = ((hint.getBy() * gemSize) + (hint.getBy() * gemGapMultiplier) + quarterGem);
			float shift = spSize * 1.25f;
	
			try {
				if (k2 < k3) {
					canvas.drawBitmap(promptBitmaps[3], k2 + shift, l2, paint);
					canvas.drawBitmap(promptBitmaps[2], k3 - shift, l3, paint);
				} else if (k2 > k3) {
					canvas.drawBitmap(promptBitmaps[2], k2 - shift, l2, paint);
					canvas.drawBitmap(promptBitmaps[3], k3 + shift, l3, paint);
				} else if (l2 < l3) {
					canvas.drawBitmap(promptBitmaps[0], k2, l2 + shift, paint);
					canvas.drawBitmap(promptBitmaps[1], k3, l3 - shift, paint);
				} else {
					canvas.drawBitmap(promptBitmaps[1], k2, l2 - shift, paint);
					canvas.drawBitmap(promptBitmaps[0], k3, l3 + shift, paint);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Marks every vertical and then horizontal triple in goners, detonating the first explosive
	 * found in each triple. It then scores the pass and returns whether anything will be removed.
	 * Overlapping triples are visited separately, so a run of four is handled as two triples.
	 */
	public boolean checkBoard() {
		validateGoners();
		if (!isSpecialGem) {
			int counter = 0;

			for (int i = 0; i < boardWidth; i++) {
				for (int j = 0; j < boardHeigth - 2; j++) {
					if (Jewels.isSameType(board[i][j], board[i][j + 1]) && Jewels.isSameType(board[i][j], board[i][j + 2])) {

						for (int idy = 0; idy <= 2; idy++) {
							Gem gem = board[i][j + idy];
							if (isExplosive(gem)) {
								detonate(gem);
								break;
							}
						}

						destroyGem(board[i][j]);
						destroyGem(board[i][j + 1]);
						destroyGem(board[i][j + 2]);

						float xBase1 = ((i * gemSize) + (gemGapMultiplier * i) + margin + gemSparkleMiddle);
						float yBase1 = ((j * gemSize) + (gemGapMultiplier * j) + gemSparkleMiddle);
						float xBase2 = ((i * gemSize) + (gemGapMultiplier * i) + margin + gemSparkleMiddle);
						float yBase2 = (((j + 2) * gemSize) + ((j + 2) * gemGapMultiplier) + gemSparkleMiddle);
						// The type is still read from the board here because destroyGem only marks
						// goners; types are cleared later in wipeBoard.
						addFxEffect(new FXEffect(xBase1, yBase1, xBase2, yBase2, board[i][j].getType(), FXType.LINE));

						// counter grows with every triple in this pass, so later matches choose a
						// different sound through getIncreasingSound.
						DUtilsSfx.playSound(getIncreasingSound(counter++), 0.9f, EJResources.SOUNDS);
					}

				}
			}

			for (int k = 0; k < boardWidth - 2; k++) {
				for (int l = 0; l < boardHeigth; l++) {
					if (Jewels.isSameType(board[k][l], board[k + 1][l]) && Jewels.isSameType(board[k][l], board[k + 2][l])) {

						for (int idx = 0; idx <= 2; idx++) {
							Gem gem = board[k + idx][l];
							if (isExplosive(gem)) {
								detonate(gem);
								break;
							}
						}

						destroyGem(board[k][l]);
						destroyGem(board[k + 1][l]);
						destroyGem(board[k + 2][l]);

						float xBase1 = ((k * gemSize) + (gemGapMultiplier * k) + margin + gemSparkleMiddle);
						float yBase1 = ((l * gemSize) + (gemGapMultiplier * l) + gemSparkleMiddle);
						float xBase2 = (((k + 2) * gemSize) + ((k + 2) * gemGapMultiplier) + margin + gemSparkleMiddle);
						float yBase2 = ((l * gemSize) + (gemGapMultiplier * l) + gemSparkleMiddle);
						addFxEffect(new FXEffect(xBase1, yBase1, xBase2, yBase2, board[k][l].getType(), FXType.LINE));

						DUtilsSfx.playSound(getIncreasingSound(counter++), 0.9f, EJResources.SOUNDS);
					}
				}
			}
		} else {
			// When a special was selected, no matching is done in this pass. Only the fixed bomb
			// codes are detonated, at the stored coordinates.
			isSpecialGem = false;
			switch (specialGemNr) {
				case JEWEL_BOMB_CIRCLE :
					detonate(board[specialGemX][specialGemY]);
					break;
				case JEWEL_BOMB_HORIZONTAL :
					detonate(board[specialGemX][specialGemY]);
					break;
				case JEWEL_BOMB_VERTICAL :
					detonate(board[specialGemX][specialGemY]);
					break;
			}
		}


		int destroyedCounter = 0;
		for (int j1 = 0; j1 < boardWidth; j1++) {
			for (int k1 = 0; k1 < boardHeigth; k1++) {
				if (goners[j1][k1]) {
					destroyedCounter++;
				}
			}
		}

		// Runs after the triples so that runs of five can turn one of their gems into a colour
		// destroyer before the goners are wiped.
		findSchemes();

		isSelected = false;

		

		boolean hasDestroyed;
		// With nothing marked, goners and effects are dropped and no shrinking starts. Otherwise
		// shrinked is set to 1 so updateShrinking starts the removal animation.
		if (destroyedCounter == 0) {
			goners = null;
			fxList.clear();
			shrinked = 1f;
			hasDestroyed = false;
		} else {
			// Example: 3 gems on the first pass give 3 * 10 * (1 + 0) = 30 and raise scoreBonus to
			// 2. 10 gems give 10 * 10 * (1 + 2) = 300.
			updateScore(destroyedCounter * GEM_BASIC_SCORE * (scoreBonus++ + getScoreBonus(destroyedCounter)));
			shrinked = 1f;
			hasDestroyed = true;
		}
		return hasDestroyed;
	}

	/**
	 * Counts how many growing thresholds the destroyed count covers. The step starts at 4 and
	 * becomes 5, 6, 8 and 10 (truncated by the compound multiply), so the cumulative marks are 4,
	 * 9, 15 and so on; 10 gems pass 4 and 9, giving 2. safetyBelt caps the loop at nine steps.
	 */
	private int getScoreBonus(int destroyed) {
		int bonus = 0;
		int val = 4;
		int safetyBelt = 10;
		
		while (destroyed > 0 && --safetyBelt > 0) {
			destroyed -= val;
			if (destroyed >= 0) {
				bonus++;
			}
			val *= 1.35f;
		}
		return bonus;
	}

	private void updateScore(int updateValue) {
		score += updateValue;
		stats.setScore(score);
	}
	
	/**
	 * Dispatches on the explosive kind. A colour destroyer (30) matches none of the branches and
	 * does nothing here.
	 */
	private void detonate(Gem gem) {
		int x = gem.getX();
		int y = gem.getY();
		if (isCircleExplosive(gem)) {
			detonateCircle(goners, x, y);
		} else if (isHorizontalExplosive(gem)) {
			detonateHorizontal(goners, x, y);
		} else if (isVerticalExplosive(gem)) {
			detonateVertical(goners, x, y);
		}
	}
	
	private boolean hasTile(int x, int y) {
		boolean result = false;
		if (isInBoard(x, y)) {
			try {
				if (tiles[y][x] >= 0) {
					result = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Skipping cells already marked stops chained explosions from processing the same cell again,
	 * which is what ends the recursion between detonations.
	 */
	private void destroyGem(int x, int y) {
		if (isInBoard(x, y) && !goners[x][y]) {			
			destroyGem(board[x][y]);
		}
	}
	
	/**
	 * A breakable absorbs the hit first, a cage is removed instead of the gem, and an explosive
	 * detonates (marking itself). Drop-down gems are never marked. Neighbouring breakables are hit
	 * afterwards through validateBreakables.
	 */
	private void destroyGem(Gem gem) {
		if (hasBreakable(gem)) {
			hitBreakable(gem);
		} else if (hasCage(gem)) {
			removeCage(gem);
		} else if (isExplosive(gem)) {
			detonate(gem);
		} else if (!Jewels.isDropDown(gem)) {
			goners[gem.getX()][gem.getY()] = true;
		}
		
		validateBreakables(gem);
	}
	
	/**
	 * Only a cell without its own breakable passes hits to its four orthogonal neighbours, and
	 * each neighbour holding a breakable loses 2 hit points.
	 */
	private void validateBreakables(Gem gem) {		
		if (breakables != null && config.getBreakableHp() > 0 && gem != null && !hasBreakable(gem)) {
			int gx = gem.getX();
			int gy = gem.getY();
			
			if (isInBoard(gx-1, gy) && hasBreakable(gx-1, gy)) {
				hitBreakable(board[gx-1][gy]);
			}
			
			if (isInBoard(gx+1, gy) && hasBreakable(gx+1, gy)) {
				hitBreakable(board[gx+1][gy]);
			}
			
			if (isInBoard(gx, gy+1) && hasBreakable(gx, gy+1)) {
				hitBreakable(board[gx][gy+1]);
			}

			if (isInBoard(gx, gy-1) && hasBreakable(gx, gy-1)) {
				hitBreakable(board[gx][gy-1]);
			}
		}
		
	}
	
	/**
	 * Only the cage is removed and the gem stays. Each cage is worth SCORE_DESTROY_CAGE and queues
	 * one cage sound.
	 */
	private void removeCage(Gem gem) {
		cages[gem.getX()][gem.getY()] = false;
		updateScore(SCORE_DESTROY_CAGE);
		stats.updateCages();
		removingCagesSounds++;
	}
	
	/**
	 * Finds runs of five or more plain gems and queues one gem per run to become a colour
	 * destroyer. GemChange.makeChange then applies each queued change and returns extra score.
	 * Horizontal runs win; a vertical run is only checked when the horizontal run from the same
	 * cell is shorter.
	 */
	private void findSchemes() {
		LinkedList<GemChange> gemsToUpgrade = new LinkedList<GemChange>();
		
		for (int i = 0; i < boardWidth; i++) {
			for (int j = 0; j < boardHeigth; j++) {
				Gem gem = board[i][j];
				// Integer division makes both plain types 0 to 6 and empty cells (-1) count as
				// primitive here.
				if (gem.getType() / 7 <= 0) { // isPrimitive
					int gemType = gem.getType() % 7;
					int verticalSize = checkVerticalLineSize(gemType, boardHeigth, i, j);
					int horizontalSize = checkHorizontalLineSize(gemType, boardWidth, i, j);
					
					if (horizontalSize >= SIZE_CONNECTION_SUPER) {
						// Runs are only handled from their first cell, so a run of six is not
						// handled again from its second gem.
						boolean isPreviousSame = isPreviousSame(gemType, i - 1, j);
						if (!isPreviousSame) {
							// During a swap or cascade, the destroyer goes to the first gem of the
							// run that landed from a shift. Without shifts it goes to whichever of
							// the last swapped cells has the run's colour.
							if (shiftingGems != null) {
								boolean isSearching = true;
								for (int n = 0; n < horizontalSize && isSearching; n++) {
									for (GemShift shift : shiftingGems) {
										Gem tempGem = board[gem.getX()+n][gem.getY()];
										if (tempGem.getX() == shift.getDestX() && tempGem.getY() == shift.getDestY()) {
											gemsToUpgrade.add(new GemChange(tempGem, JEWEL_BOMB_DESTROYER));
											isSearching = false;
											break;
										}
									}
								}
							} else if (board[lastAX][lastAY].getType() % 7 == gemType) {
								gemsToUpgrade.add(new GemChange(board[lastAX][lastAY], JEWEL_BOMB_DESTROYER));
							} else if (board[lastBX][lastBY].getType() % 7 == gemType) {
								gemsToUpgrade.add(new GemChange(board[lastBX][lastBY], JEWEL_BOMB_DESTROYER));
							}
						}
					} else if (verticalSize >= SIZE_CONNECTION_SUPER) {
						boolean isPreviousSame = isPreviousSame(gemType, i, j - 1);
						if (!isPreviousSame) {
							if (shiftingGems != null) {
								boolean isSearching = true;
								for (int n = 0; n < verticalSize && isSearching; n++) {
									for (GemShift shift : shiftingGems) {
										Gem tempGem = board[gem.getX()][gem.getY()+n];
										if (tempGem.getX() == shift.getDestX() && tempGem.getY() == shift.getDestY()) {
											gemsToUpgrade.add(new GemChange(tempGem, JEWEL_BOMB_DESTROYER));
											isSearching = false;
											break;
										}
									}
								}
							} else if (board[lastAX][lastAY].getType() % 7 == gemType) {
								gemsToUpgrade.add(new GemChange(board[lastAX][lastAY], JEWEL_BOMB_DESTROYER));
							} else if (board[lastBX][lastBY].getType() % 7 == gemType) {
								gemsToUpgrade.add(new GemChange(board[lastBX][lastBY], JEWEL_BOMB_DESTROYER));
							}
						}
					}
				}
			}
		}
		
		while (gemsToUpgrade.size() > 0) {
			GemChange change = gemsToUpgrade.poll();
			int additionScore = change.makeChange(goners, fields, stats);
			updateScore(additionScore);
		}
	}
	
	/**
	 * Counts consecutive gems of the type below (i, j), excluding (i, j) itself. For example, five
	 * equal gems from j = 0 return 4.
	 */
	private int checkVerticalLineSize(int type, int max, int i, int j) {
		int vert = j + 1;
		return vert < max && Jewels.isSameType(board[i][vert], type) ? checkVerticalLineSize(type, max, i, vert) + 1 : 0;
	}

	private int checkHorizontalLineSize(int type, int max, int i, int j) {
		int hor = i + 1;
		return hor < max && Jewels.isSameType(board[hor][j], type) ? checkHorizontalLineSize(type, max, hor, j) + 1 : 0;
	}
	
	/**
	 * Coordinates off the left or top edge are never the same type, so the run counts as starting
	 * there.
	 */
	private boolean isPreviousSame(int type, int x, int y) {
		return x >= 0 && y >= 0 ? Jewels.isSameType(board[x][y], type) : false;
	}

	/**
	 * The guard on goners makes each bomb fire once, and the centre is marked before its eight
	 * neighbours so the chain cannot come back to it.
	 */
	private void detonateCircle(boolean[][] goners, int x, int y) {
		if (!goners[x][y]) {
			stats.updateAreas();
			parent.vibrate(50);
			DUtilsSfx.playSound(EJResources.soundF01, 0.9f, EJResources.SOUNDS);
			
			goners[x][y] = true;
			
			destroyGem(x - 1, y - 1);
			destroyGem(x, y - 1);
			destroyGem(x + 1, y - 1);

			destroyGem(x - 1, y);
			destroyGem(x + 1, y);

			destroyGem(x - 1, y + 1);
			destroyGem(x, y + 1);
			destroyGem(x + 1, y + 1);
			
			float xBase = (x * gemSize) + (gemGapMultiplier * x) + margin + (gemSize * 0.5f);
			float yBase = (y * gemSize) + (gemGapMultiplier * y) + (gemSize * 0.5f);
			
			addFxEffect(new FXEffect(xBase, yBase, board[x][y].getType(), FXType.CIRCLE));
		}
	}

	/**
	 * Sets the row before destroying it, so a horizontal bomb found in the row is not detonated
	 * again. The effect line spans from the first to the last column centre.
	 */
	private void detonateHorizontal(boolean[][] goners, int x, int y) {
		if (!goners[x][y]) {
			goners[x][y] = true;
			stats.updateHorizontals();
			parent.vibrate(50);
			DUtilsSfx.playSound(EJResources.soundF02, 0.9f, EJResources.SOUNDS);
			for (int i = 0; i < boardWidth; i++) {
				destroyGem(i, y);
			}
			
			float xBase1 = (0 * gemSize) + (gemGap * 0 * gapMultiply) + margin + gemSparkleMiddle;
			float yBase1 = (y * gemSize) + (gemGap * y * gapMultiply) + gemSparkleMiddle;
			float xBase2 = ((boardWidth-1) * gemSize) + ((boardWidth-1) * gemGap * gapMultiply) + margin + gemSparkleMiddle;
			float yBase2 = (y * gemSize) + (gemGap * y * gapMultiply) + gemSparkleMiddle;
			addFxEffect(new FXEffect(xBase1, yBase1, xBase2, yBase2, board[x][y].getType(), FXType.LINE));
		}
	}

	private void detonateVertical(boolean[][] goners, int x, int y) {
		if (!goners[x][y]) {
			goners[x][y] = true;
			stats.updateVerticals();
			parent.vibrate(50);
			DUtilsSfx.playSound(EJResources.soundF02, 0.9f, EJResources.SOUNDS);
			for (int j = 0; j < boardHeigth; j++) {
				destroyGem(x, j);
			}

			float xBase1 = (x * gemSize) + (gemGap * x * gapMultiply) + margin + gemSparkleMiddle;
			float yBase1 = (0 * gemSize) + (gemGap * 0 * gapMultiply) + gemSparkleMiddle;
			float xBase2 = (x * gemSize) + (gemGap * x * gapMultiply) + margin + gemSparkleMiddle;
			float yBase2 = ((boardHeigth-1) * gemSize) + ((boardHeigth-1) * gemGap * gapMultiply) + gemSparkleMiddle;
			
			addFxEffect(new FXEffect(xBase1, yBase1, xBase2, yBase2, board[x][y].getType(), FXType.LINE));
		}
	}

	/**
	 * For example, gemSize 76 gives shrinkStep 3.8 and a threshold of 34.2. Starting from 1, the
	 * gems are wiped on the ninth frame.
	 */
	private void updateShrinking() {
		if (goners != null) {
			if ((shrinked += shrinkStep) > gemSize * 0.45f) {
				wipeBoard();
			}
		}
	}

	private void updateCounters() {
		updateCampaignElementalCounters();
		updateCampaignElementalCountersView();
	}
	
	/**
	 * The score requirement is checked first. A pure SCORE goal only completes when called for an
	 * exhausted restriction (isRestrictionRequest), while COLLECT and FIELDS complete as soon as
	 * they are met.
	 */
	private boolean validateGoals(boolean isRestrictionRequest) {
		boolean result = false;
		if (isEnoughScore()) {
			if (config.getGoal() == Goals.COLLECT && validateCountersFillage() 
					|| config.getGoal() == Goals.FIELDS && validateFields()
					|| config.getGoal() == Goals.SCORE && isRestrictionRequest) {
				missionCompleted();
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * Only COLLECT and FIELDS can report fulfilment here, so the end-phase bonus loop in
	 * updateGame never starts for other goals.
	 */
	private boolean isGoalsFullfilled() {
		boolean fulfilled;
		switch (config.getGoal()) {
			case COLLECT :
				fulfilled = validateCountersFillage();
				break;
			case FIELDS :
				fulfilled = validateFields();
				break;
			default:
				fulfilled = false;
				break;
		}

		return fulfilled;
	}
	
	private boolean isEnoughScore() {
		return score >= config.getReqScore();
	}
	
	/**
	 * The break only leaves the inner loop, but result stays false once any cell still has a field
	 * layer.
	 */
	private boolean validateFields() {
		boolean result = true;
		
		for (int[] row : fields) {
			for (int elem : row) {
				if (elem > 0) {
					result = false;
					break;
				}
			}
		}
		
		return result;
	}

	public boolean isMissingOnlyScore() {
		return config.getGoal() != Goals.COLLECT ? true : validateCountersFillage();
	}
	
	private void updateCountersView() {
		updateCampaignElementalCountersView();
	}
	
	/**
	 * Called for each gem cleared by wipeBoard. A time-bonus gem adds 5 seconds under
	 * INCREMENTAL_TIME, and under the FIELDS goal one field layer is removed for
	 * SCORE_DESTROY_FIELD points.
	 */
	private void specialAbilitiesValidator(int x, int y) {
		if (config.getRestriction() == Restrictions.INCREMENTAL_TIME && board[x][y].hasTimeBonus()) {
			board[x][y].setTimeBonus(false);
			incrementTimer(TIME_INCREMENTER_VALUE);
		}
		
		if (config.getGoal() == Goals.FIELDS && hasField(x, y)) {
			fields[x][y] = fields[x][y] - 1;
			updateScore(SCORE_DESTROY_FIELD);
			stats.updateFields();
			removingFieldSounds++;
		}
	}
	
	private void wipeBoard() {
		// Collected counts are updated before types are reset, because
		// updateCampaignElementalCounters reads the types of the marked gems.
		updateCounters();

		for (int i = 0; i < boardWidth; i++) {
			for (int j = 0; j < boardHeigth; j++) {
				if (goners[i][j]) {
					Gem gem = board[i][j];
					// A gem upgraded during this clear keeps its new type and is unmarked, so it
					// survives the wipe.
					if (gem.wasUpgraded()) {
						goners[i][j] = false;
						gem.setUpgraded(false);
						gem.setPreviousType(-1);
					} else {
						gem.setType(-1);
						specialAbilitiesValidator(i, j);
					}
				}
			}
		}

		shrinked = 0f;

		shiftingGems = new Vector<GemShift>();
		// Each column is processed bottom-up. Each empty playable hole with no breakable at or
		// above it takes the nearest uncaged playable gem above it, or a new random gem when the
		// search passes the top.
		for (int x = 0; x < boardWidth; x++) {
			// ceilingY keeps each later search strictly above the last source row. New gems
			// therefore start at rows -1, -2, -3 and so on, stacking above the board; the start
			// value 11 only limits the first search in a column taller than 12 rows.
			int ceilingY = 11;
			for (int endY = boardHeigth - 1; endY >= 0; endY--) {
				
				if (board[x][endY].getType() < 0 && isBoardPart(x, endY) && !hasBreakable(x, endY) && !isBreakableUnderLine(x, endY)) {
					int y = endY - 1;
					if (ceilingY < y) {
						y = ceilingY;
					}

					int gemType = -1;

					do {
						if (y < 0) {
							// endY is passed as the row, so a hole in the bottom row never
							// receives a randomly generated bomb.
							gemType = generateRandomGemNr(gemTypes, x, endY);
							
						} else if (board[x][y].getType() > -1 && !cages[x][y] && isBoardPart(x, y)) {
							gemType = board[x][y].getType();

						} else {
							y--;
						}
					} while (gemType < 0);

					ceilingY = y - 1;
					shiftingGems.addElement(new GemShift(x, y, x, endY, gemType, gemSize, margin, gemGapMultiplier, boardHeigth));

					if (y > -1) {
						// The source cell becomes empty, so the loop fills it in turn, and the
						// time-bonus flag travels with the gem.
						board[x][y].setType(-1);
						
						Gem gem1 = board[x][y];
						Gem gem2 = board[x][endY];
						
						boolean isGem1Special = gem1.hasTimeBonus();
						boolean isGem2Special = gem2.hasTimeBonus();
						
						if (isGem1Special && isGem2Special) {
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
						if (config.getRestriction() == Restrictions.INCREMENTAL_TIME) {
							// round(random * 10) is 0 only for values below 0.05, giving a new gem
							// about a 5% chance of a time bonus.
							int random = (int) Math.round(getRandom() * 10);
							if (random == 0) {
								board[x][endY].setTimeBonus(true);
							}
						}
					}
				}
			}
		}
		
		// Collect and field goals can complete right after a wipe, while a SCORE goal needs the
		// restriction to run out.
		validateGoals(false);

		timeLastAction = System.currentTimeMillis();
		// Mode 3 makes shiftGems run checkBoard for cascades once these falls land.
		shiftMode = 3;
		goners = null;
		fxList.clear();

		shrinked = 0f;
	}
	
	/**
	 * Moving timerStart forward shortens the elapsed time, and the clamp keeps remaining time at
	 * or below maxTime. For example, with maxTime 60 and 50 s elapsed, +5 leaves 15 s. A negative
	 * value, as updateGame passes, uses up time.
	 */
	private void incrementTimer(int seconds) {
		timerStart += (seconds * 1000);
		long currentTime = System.currentTimeMillis();
		if (timerStart > currentTime) {
			timerStart = currentTime;
		}
	}
	
	private void updateCampaignElementalCounters() {
		for (int i = 0; i < boardWidth; i++) {
			for (int j = 0; j < boardHeigth; j++) {
				if (goners[i][j]) {
					Gem gem = board[i][j];
					// An upgraded gem counts towards the colour it had before the upgrade.
					if (gem.wasUpgraded()) {
						updateCollected(gem.getPreviousType());
					} else {
						updateCollected(gem.getType());
					}
				}
			}
		}
	}
	
	/**
	 * Maps each plain type to one counter; bomb codes match no case and collect nothing.
	 */
	private void updateCollected(int type) {
		switch (type) {
			case 5 :
				collectedWater = validateCounterValue(collectedWater);
				break;
			case 0 :
				collectedIce = validateCounterValue(collectedIce);
				break;
			case 2 :
				collectedAir = validateCounterValue(collectedAir);
				break;
			case 3 :
				collectedElectricity = validateCounterValue(collectedElectricity);
				break;
			case 1 :
				collectedFire = validateCounterValue(collectedFire);
				break;
			case 4 :
				collectedPoison = validateCounterValue(collectedPoison);
				break;
			case 6 :
				collectedEarth = validateCounterValue(collectedEarth);
				break;
		} 
	}

	/**
	 * Decrements without a lower bound; negative values record extra gems and are read back by
	 * getValidatedCollectValue.
	 */
	private int validateCounterValue(int value) {
		return value - 1;
	}
	
	private void updateCampaignElementalCountersView() {
		parent.updateElementalCounterAnim(parent.getCounterAir(), collectedAir, config.getReqAir());
		parent.updateElementalCounterAnim(parent.getCounterEarth(), collectedEarth, config.getReqEarth());
		parent.updateElementalCounterAnim(parent.getCounterElectricity(), collectedElectricity, config.getReqElectrical());
		parent.updateElementalCounterAnim(parent.getCounterFire(), collectedFire, config.getReqFire());
		parent.updateElementalCounterAnim(parent.getCounterIce(), collectedIce, config.getReqIce());
		parent.updateElementalCounterAnim(parent.getCounterPoison(), collectedPoison, config.getReqPoison());
		parent.updateElementalCounterAnim(parent.getCounterWater(), collectedWater, config.getReqWater());
	}
	
	/**
	 * All seven counters must be at or below zero. A colour with requirement 0 starts at 0 and
	 * already passes.
	 */
	private boolean validateCountersFillage() {
		return validateFillage(collectedAir) && validateFillage(collectedEarth)
		&& validateFillage(collectedElectricity) && validateFillage(collectedFire)
		&& validateFillage(collectedIce) && validateFillage(collectedPoison)
		&& validateFillage(collectedWater);
	}
	
	private boolean validateFillage(int value) {
		return value <= 0;
	}

	/**
	 * Advances every shift each frame and draws it at its interpolated position; destination cells
	 * stay at type -1 meanwhile so drawGems skips them. Once every shift is in place, the types
	 * are written back and the next step depends on shiftMode.
	 */
	private void shiftGems(Canvas canvas) {
		boolean flag;
		boolean onPlace;
		int size;
		if (shiftingGems != null) {
			flag = true;
			onPlace = false;
			try {
				if (shiftingGemsVoices == null) {
					shiftingGemsVoices = new Vector<GemShift>();
					shiftingGemsVoices.addAll(shiftingGems);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			size = shiftingGems.size();

			for (int idx = 0; idx < size; idx++) {
				GemShift gem = shiftingGems.elementAt(idx);
				gem.shiftPiece();

				float xBase = gem.getShowX();
				float yBase = gem.getShowY();

				try {
					int gemNr = gem.getGemNumber();
					if (gemNr >= 0) {
						Bitmap bitmap = getBitmap(gemNr);
						if (bitmap == null || bitmap.isRecycled()) {
							continue;
						}
						canvas.drawBitmap(getBitmap(gemNr), xBase, yBase, gemPaint);
					}
				} catch (Exception exc) {
					exc.printStackTrace();
				}

				if (!gem.isInPlace()) {
					flag = false;
				} else {
					try {
						if (shiftingGemsVoices != null) {
							if (shiftingGemsVoices.remove(gem)) {
								onPlace = true;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// At most one fill sound per frame, even when several gems land together.
			if (size > 0) {
				if (onPlace) {
					DUtilsSfx.playSound(EJResources.soundFill, 0.7f, EJResources.SOUNDS);
					try {
						if (shiftingGemsVoices.isEmpty()) {
							shiftingGemsVoices = null;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			if (flag) {
				size = shiftingGems.size();
				for (int j1 = 0; j1 < size; j1++) {
					GemShift shift = shiftingGems.elementAt(j1);
					// Writing the types back completes the move. Only after this can checkBoard
					// see the new layout.
					Gem gem = board[shift.getDestX()][shift.getDestY()];
					gem.setType(shift.getGemNumber());
				}

				// After a refill fall with no further matches the board has settled. The cascade
				// bonus is reset, levels advance, and the next hint is chosen, or a refill or game
				// over follows when no move is left.
				if (shiftMode == 3 && !checkBoard()) {
					shiftMode = 0;
					scoreBonus = 1;
					
					if (config.getGoal() == Goals.INFINITE_LEVELING && score >= scoreLevelChange) {
						int safeBelt = 10;
						// At most ten level-ups happen per settle, even if the score passes
						// several thresholds.
						while (score >= scoreLevelChange && safeBelt-- > 0) {
							levelUp();
						}
					}
					
					parent.setScore(score);

					Vector<GemShift> vector = Checker.findPossibleMoves( board, tiles, breakables, cages, gemSize, margin, gemGapMultiplier, boardWidth, boardHeigth, gemTypes); 
					if (vector == null || vector.isEmpty()) {
						if (REFILLING_MODE) {
							openRefillDialog();
							board = Checker.createBoard(this, board, tiles, breakables, cages, gemSize, margin, gemGapMultiplier, boardWidth, boardHeigth, gemTypes, REFILLING_MODE, false);
							vector = Checker.findPossibleMoves( board, tiles, breakables, cages, gemSize, margin, gemGapMultiplier, boardWidth, boardHeigth, gemTypes);
							updateHint(vector);
						} else {
							makeGameOver();
							parent.openGameOverDialog();
						}
					} else {
						updateHint(vector);
					}
				}

				// Cleared before the mode 1 check so a successful swap ends in an idle state. A
				// failed one creates a new vector for the swap back.
				shiftingGems = null;

				// A player swap with no match is animated back as mode 2, which ends without a
				// further check. A matching swap costs one move.
				if (shiftMode == 1 && !checkBoard()) {
					DUtilsSfx.playSound(EJResources.soundWrong, 0.9f, EJResources.SOUNDS);
					shiftingGems = new Vector<GemShift>();

					Gem gem1 = board[lastAX][lastAY];
					Gem gem2 = board[lastBX][lastBY];

					GemShift shiftinggem2 = new GemShift(gem1, gem2, gemSize, margin, gemGapMultiplier);
					GemShift shiftinggem3 = new GemShift(gem2, gem1, gemSize, margin, gemGapMultiplier);
					
					boolean isGem1Special = gem1.hasTimeBonus();
					boolean isGem2Special = gem2.hasTimeBonus();
					
					if (isGem1Special && isGem2Special) {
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
					gem1.setType(-1);
					gem2.setType(-1);
				} else if (shiftMode == 1) {
					moves--;
					stats.updateMoves();
				}

			}
		}
	}

	/**
	 * Picks a uniformly random possible move, since the index floor(random * size) lies in 0 to
	 * size - 1. An empty or null list leaves the hint hidden.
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
	
	public void missionCompleted() {
		missionCompleted = true;
		
	}
	
	/**
	 * Any type of 7 or above counts as special, which covers coloured bombs, the fixed bomb codes
	 * and destroyers.
	 */
	private boolean canMakeElementalRush() {
		boolean result = false;
		for (int x = 0; x < boardWidth; x++) {
			for (int y = 0; y < boardHeigth; y++) {
				if (board[x][y].getType() / 7 > 0) {
					result = true;
					break;
				}
			}
		}

		return result;
	}
	
	/**
	 * Fires only the first special found in column order: a destroyer against a random plain gem,
	 * or an explosive by detonation. updateGame calls it again on later idle frames until none
	 * remain.
	 */
	private void makeElementalRush() {
		boolean condition = true;
		for (int x = 0; x < boardWidth && condition; x++) {
			for (int y = 0; y < boardHeigth && condition; y++) {
				Gem gem = board[x][y];
				if (isColorDestroyer(gem)) {
					Gem temp = getRandomBoardGem(gem);
					processColorDestroying(gem, temp);
					condition = false;
					break;
				} else if (isExplosive(gem)) {
					detonate(gem);
					condition = false;
					break;
				}
			}
		}
	}
	
	private boolean canMakeColorDestroyerRush(int gemType) {
		boolean result = false;
		for (int x = 0; x < boardWidth; x++) {
			for (int y = 0; y < boardHeigth; y++) {
				Gem gem = board[x][y];
				if (Jewels.isSameType(gem, gemType) && isExplosive(gem)) {
					result = true;
					break;
				}
			}
		}

		return result;
	}
	
	private void makeColorDestroyerRush(int gemType) {
		boolean condition = true;		
		for (int x = 0; x < boardWidth && condition; x++) {
			for (int y = 0; y < boardHeigth && condition; y++) {
				Gem gem = board[x][y];
				if (Jewels.isSameType(gem, gemType) && isExplosive(gem)) {
					detonate(gem);
					condition = false;
					break;
				}
			}
		}
	}
	
	/**
	 * Retries by recursion until it finds a cell holding a gem other than the reference whose type
	 * is below 7 and which is not a destroyer.
	 */
	private Gem getRandomBoardGem(Gem referenceGem) {
		int x = (int)(Math.random() * boardWidth); 
		int y = (int)(Math.random() * boardWidth);
		return isInBoard(x, y) && board[x][y] != referenceGem && board[x][y].getType() / 7 <= 0 && !isColorDestroyer(board[x][y]) ? board[x][y] : getRandomBoardGem(referenceGem);  
	}
	
	/**
	 * Also allocates goners if it is null, so callers can rely on it being non-null afterwards.
	 */
	private boolean hasGoners() {
		validateGoners();
		boolean result = false;
		
		for (int x = 0; x < boardWidth && !result; x++) {
			for (int y = 0; y < boardHeigth && !result; y++) {
				result = goners[x][y];
			}
		}
		
		return result;
	}
	
	private void changeRandomGemToExplosive() {
		int x = (int)(Math.random() * boardWidth); 
		int y = (int)(Math.random() * boardWidth);
		if (isInBoard(x, y) && Jewels.isBoardPart(tiles[y][x]) && board[x][y].getType() / 7 <= 0 && !isColorDestroyer(board[x][y])) {
			Gem gem = board[x][y]; 
			int random = (int)(Math.random() * 3);
			if (random >= 3) {
				random = 2;
			}
			// Adds 7, 14 or 21 to a plain colour, turning it into a circle, horizontal or vertical
			// bomb of the same colour; for example, 4 + 14 = 18 and 18 / 7 = 2 gives horizontal.
			gem.setType(gem.getType() + (7 * (random + 1)));
			
			playBrokenGlass(1f);
		} else {
			changeRandomGemToExplosive();
		}
	}

	public void updateGame(Canvas canvas) {
			try {
				boolean update = false;
				// The cast applies to the elapsed millis before the division. For example, maxTime
				// 60 with 61500 ms elapsed gives 60 - 61 = -1, which is out of time.
				int timeToEnd = maxTime - (int) (System.currentTimeMillis() - timerStart) / 1000;
				boolean isOutOfTime = timeToEnd < 0;
				boolean isOutOfMoves = moves <= 0;
				
				// Once the goals and score are met, leftover resources are converted. Time mode
				// pays 50 points and consumes one second per frame. Moves mode spends a move on
				// every sixth frame (iterations 0, 6, 12) to plant an explosive.
				if (!(isOutOfTime && isOutOfMoves) && isGoalsFullfilled() && isEnoughScore()) {
					if (fullfilledIterator++ % 6 == 0) {
						update = true;
					}
					
					switch (config.getRestriction()) {
						case TIME :
							incrementTimer(-1);
							score += SCORE_LEFT_TIME;
							break;
						case MOVES :
							if (update) {
								moves--;
								changeRandomGemToExplosive();
							}
							break;
					}
				} else {
					
					// In rush mode, one explosive of the rush colour fires per frame while nothing
					// is falling or marked, and the mode ends when none of that colour is left.
					if (isElementalRushMode) {
						if (Jewels.isShiftingsEmpty(shiftingGems)) {
							if (canMakeColorDestroyerRush(elementalRushJewelColor)) {
								if (!hasGoners()) {
									makeColorDestroyerRush(elementalRushJewelColor);
								}
							} else {
								isElementalRushMode = false;
								elementalRushJewelColor = -1;
							}
						}
					} else {
						if (Jewels.isShiftingsEmpty(shiftingGems)) {
							// After mission completion, the end-game rush dialog opens once and
							// then specials fire one at a time. The game ends when none remain.
							if (missionCompleted) {
								boolean canMakeElementalRush = canMakeElementalRush();
								if (!isEndGameElementalRushMode && canMakeElementalRush) {
									isEndGameElementalRushMode = true;
									parent.openElementalRushDialog();
									parent.pauseMusic();
								}
								
								if (canMakeElementalRush() && canMakeElementalRush) {
									if (!hasGoners()) {
										makeElementalRush();
									}
								} else {
									makeGameOver();
									parent.openGameOverDialog();
								}
							} else {
								if (!isGameOver) {
									if (TIME_MODE && isOutOfTime) {
										// The game ends only if the goals cannot close the mission
										// and no clear is still pending; otherwise this frame
										// returns early and the check repeats.
										if (validateCampaignGoals() || hasGoners()) {
											return;
										}
										
										makeGameOver();
										parent.openGameOverDialog();
									} else if (MOVES_MODE && isOutOfMoves) {
										if (validateCampaignGoals() || hasGoners()) {
											return;
										}
										
										makeGameOver();
										parent.openGameOverDialog();
									}
								}
							}
						}
					}
				}

				// The modulo caps each burst: one sound plays per frame and at most three per
				// burst. For example, 10 queued hits become 10 % 4 = 2, then 1 and 0, so two
				// sounds play.
				if (removingCagesSounds > 0) {
					removingCagesSounds %= 4;
					removingCagesSounds--;
					DUtilsSfx.playSound(EJResources.soundCage, 1.1f, EJResources.SOUNDS);
				}

				if (removingFieldSounds > 0) {
					removingFieldSounds %= 4;
					removingFieldSounds--;
					DUtilsSfx.playSound(EJResources.soundField, 0.9f, EJResources.SOUNDS);
				}

				if (hittingBreakables > 0) {
					hittingBreakables %= 4;
					hittingBreakables--;
					DUtilsSfx.playSound(EJResources.soundBreak, 0.59999996f, EJResources.SOUNDS);
				}

				if (TIME_MODE) {
					parent.updateTime(timeToEnd);
				}

				if (MOVES_MODE) {
					parent.updateMoves(moves);
				}

				updateSpecialSize();
				
				timeSpent = (int) (System.currentTimeMillis() - timeCounter) / 1000;
				// Whole seconds since the last touch or refill. Because the comparison is with 1,
				// the hint appears after at least 2 s idle.
				int lastAction = (int) (System.currentTimeMillis() - timeLastAction) / 1000;
				if (lastAction > HINT_TRIGGER && !isGameOver) {
					showHint();
				}
				
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		
	}
	
	// returns true when the goals are met and the end of the mission has been handled
	private boolean validateCampaignGoals() {
		boolean result = false;
		
		// If specials remain, one of them fires now. Otherwise the result dialog opens only when
		// no shift is still animating.
		if (validateGoals(true)) {
			if (canMakeElementalRush()) {
				makeElementalRush();
				result = true;
			} else if (Jewels.isShiftingsEmpty(shiftingGems)) {
				parent.openGameOverDialog();
				result = true;
			}
		}
		
		return result;
	}

	/**
	 * Oscillates spSize from 0 down to -3 and back in steps of spSizeStep, snapping to 0 at the
	 * top of each cycle.
	 */
	private void updateSpecialSize() {
		if (spGrow) {
			spSize += spSizeStep;
			if (spSize >= 0) {
				spGrow = false;
				spSize = 0f;
			}
		} else {
			spSize -= spSizeStep;
			if (spSize <= -3) {
				spGrow = true;
			}
		}
	}

	/**
	 * The holder lock keeps the swap from running in the middle of a frame. Swaps involving cages
	 * or breakables are ignored.
	 */
	public void doSwap(int i, int j) {
		synchronized (getHolder()) {
			Gem gem1 = board[touchX][touchY];
			Gem gem2 = board[i][j];

			if (!hasCage(gem1) && !hasCage(gem2) && !hasBreakable(gem1) && !hasBreakable(gem2)) {
				stats.updateSwaps();
				shiftMode = 1;
				isSelected = false;
				shiftingGems = new Vector<GemShift>();
				GemShift shiftinggem = new GemShift(gem1, gem2, gemSize, margin, gemGapMultiplier);
				GemShift shiftinggem1 = new GemShift(gem2, gem1, gemSize, margin, gemGapMultiplier);
			
				if (Jewels.isShiftingsEmpty(shiftingGems)) {
					shiftingGems = new Vector<GemShift>();
				}
			
				shiftingGems.addElement(shiftinggem);
				shiftingGems.addElement(shiftinggem1);
			
				// processSpecialSituations reads both gems' types, so it must run before they are
				// set to -1; from then on only the GemShift animations show them.
				processSpecialSituations(gem1, gem2);

				gem1.setType(-1);
				gem2.setType(-1);

				// A is the touched target cell and B the previously selected cell; shiftGems reads
				// them to animate the swap back.
				lastAX = i;
				lastAY = j;
				lastBX = touchX;
				lastBY = touchY;
			}
		}
	}
	
	private void processSpecialSituations(Gem gem1, Gem gem2) {
		processTimeBonuses(gem1, gem2);
		processJewelDestroying(gem1, gem2);
	}
	
	/**
	 * A time bonus on exactly one gem moves to the other, following the swapped gem; if both have
	 * one, nothing changes.
	 */
	private void processTimeBonuses(Gem gem1, Gem gem2) {
		boolean isGem1Special = gem1.hasTimeBonus();
		boolean isGem2Special = gem2.hasTimeBonus();
		
		if (isGem1Special && isGem2Special) {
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
	 * Two explosives combine. Otherwise a destroyer combined with a plain gem or an explosive
	 * clears or converts a colour.
	 */
	private void processJewelDestroying(Gem gem1, Gem gem2) {
		if (isConnectingExplosives(gem1, gem2)) {
			processConnectingExplosives(gem1, gem2);
		} else if (isColorDestroying(gem1, gem2)) {
			processColorDestroying(gem1, gem2);
		}
	}
	private void processColorDestroying(Gem gem1, Gem gem2) {
		validateGoners();

		boolean isGem1Destroyer = isColorDestroyer(gem1);
		boolean isGem2Destroyer = isColorDestroyer(gem2);
		// A destroyer with an explosive turns every gem of the explosive's colour into a random
		// explosive of that colour and starts rush mode. For example, with type 17 (colour 3)
		// those gems become 10, 17 or 24.
		if ((isExplosive(gem1) && isGem2Destroyer) || (isExplosive(gem2) && isGem1Destroyer)) {

			if (isGem1Destroyer) {
				if (isHorizontalExplosive(gem2)) {
					stats.updateHorizontals();
				} else if (isVerticalExplosive(gem2)) {
					stats.updateVerticals();
				} else {
					stats.updateAreas();
				}
			} else {
				if (isHorizontalExplosive(gem1)) {
					stats.updateHorizontals();
				} else if (isVerticalExplosive(gem1)) {
					stats.updateVerticals();
				} else {
					stats.updateAreas();
				}
			}

			int destroyerType = isGem1Destroyer ? gem2.getType() : gem1.getType();
			int destroyerColor = destroyerType % 7;
			
			for (int x = 0; x < boardWidth; x++) {
				for (int y = 0; y < boardHeigth; y++) {
					Gem gem = board[x][y];
					
					if (gem.getType() % 7 == destroyerColor && !Jewels.isDropDown(gem)) {
						int random = (int) (Math.random() * 3);
						if (random >= 3) {
							random = 2;
						}
						gem.setType(((random + 1) * 7) + destroyerColor);
					}
				}
			}
			
			isElementalRushMode = true;
			elementalRushJewelColor = destroyerColor;
			parent.openElementalRushDialog();
		} else {
			// A destroyer with a plain gem raises the cascade bonus by 2 and marks every gem of
			// that colour, detonating explosives among them.
			scoreBonus += 2;
			int colorToDestroy = isColorDestroyer(gem1) ? gem2.getType() : gem1.getType();

			for (int x = 0; x < boardWidth; x++) {
				for (int y = 0; y < boardHeigth; y++) {
					Gem gem = board[x][y];
					if (gem.getType() % 7 == colorToDestroy && !Jewels.isDropDown(gem)) {
						if (isExplosive(gem)) {
							detonate(gem);
						}

						goners[x][y] = true;
						addFxEffect(new FXEffect(gem.getX(), gem.getY(), colorToDestroy, gemSize, gemGapMultiplier, margin, FXType.POINT));
					}
				}
			}
		}

		DUtilsSfx.playSound(EJResources.soundColorDestroying, 1f, 1f, EJResources.SOUNDS);
		stats.updateDestroyers();
		// Both swapped gems are marked last, so the destroyer itself is removed in either branch.
		goners[gem1.getX()][gem1.getY()] = true;
		goners[gem2.getX()][gem2.getY()] = true;
	}

	private boolean isColorDestroying(Gem gem1, Gem gem2) {
		boolean result = false;
		if (isInBoard(gem1.getX(), gem2.getY())) {
			boolean situation1 = isColorDestroyer(gem1) && (gem2.getType() < 7 || isExplosive(gem2));
			boolean situation2 = isColorDestroyer(gem2) && (gem1.getType() < 7 || isExplosive(gem1));
			
			if (situation1 || situation2) {
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * Both swapped gems are marked first. A line bomb with a non-line bomb triggers
	 * processSuperExplosion, and any other pair triggers processCrossExplosion; both clear the
	 * whole column and row through gem2, the target cell, and differ only in the stats counted.
	 */
	private void processConnectingExplosives(Gem gem1, Gem gem2) {
		validateGoners();
		
		makeGoner(gem1);
		makeGoner(gem2);
		
		boolean isGem1Line = isLineExplosive(gem1);
		boolean isGem2Line = isLineExplosive(gem2);
		if ((isGem1Line && !isGem2Line) || (!isGem1Line && isGem2Line)) {
			if (isGem1Line) {
				if (isVerticalExplosive(gem1)) {
					stats.updateVerticals();
				} else {
					stats.updateHorizontals();
				}
			} else {
				if (isVerticalExplosive(gem2)) {
					stats.updateVerticals();
				} else {
					stats.updateHorizontals();
				}
			}

			stats.updateAreas();
			processSuperExplosion(gem2);
		} else {
			processCrossExplosion(gem2);
			stats.updateVerticals();
			stats.updateHorizontals();
		}
	}

	private void makeGoner(Gem gem) {
		goners[gem.getX()][gem.getY()] = true;
	}

	private void processCrossExplosion(Gem gem) {
		int x;
		x = gem.getX();
		for (int j = 0; j < boardHeigth; j++) {
			destroyGem(board[x][j]);
		}

		int y;
		y = gem.getY();
		for (x = 0; x < boardWidth; x++) {
			destroyGem(board[x][y]);
		}
		
		DUtilsSfx.playSound(EJResources.soundF02, 0.9f, EJResources.SOUNDS);

		addFxEffect(new FXEffect(gem.getX(), 0, gem.getX(), boardHeigth, gem.getType(), FXType.LINE_VERTICAL, gemSize, gemGapMultiplier,
				margin, gemSparkleMiddle)); 
		addFxEffect(new FXEffect( 0, gem.getY(), boardWidth, gem.getY(), gem.getType(), FXType.LINE_HORIZONTAL, gemSize, gemGapMultiplier,
				margin, gemSparkleMiddle));
	}

	private void processSuperExplosion(Gem gem) {
		int x;
		x = gem.getX();
		for (int j = 0; j < boardHeigth; j++) {
			destroyGem(board[x][j]);
		}

		int y;
		y = gem.getY();
		for (x = 0; x < boardWidth; x++) {
			destroyGem(board[x][y]);
		}
		
		DUtilsSfx.playSound(EJResources.soundF02, 0.9f, EJResources.SOUNDS);

		addFxEffect(new FXEffect(gem.getX(), 0, gem.getX(), boardHeigth, gem.getType(), FXType.LINE_VERTICAL, gemSize, gemGapMultiplier,
				margin, gemSparkleMiddle)); 
		addFxEffect(new FXEffect( 0, gem.getY(), boardWidth, gem.getY(), gem.getType(), FXType.LINE_HORIZONTAL, gemSize, gemGapMultiplier,
				margin, gemSparkleMiddle));
	}

	private boolean isConnectingExplosives(Gem gem1, Gem gem2) {
		return isExplosive(gem1) && isExplosive(gem2);
	}

	private boolean isColorDestroyer(Gem gem) {
		return gem.getType() == JEWEL_BOMB_DESTROYER;
	}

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
		// type / 7 decodes coloured bombs, for example 24 / 7 = 3 for vertical, while the fixed
		// codes 30 to 33 need the equality test.
		return gem.getType() == JEWEL_BOMB_VERTICAL || gem.getType() / 7 == 3;
	}

	private boolean isHorizontalExplosive(Gem gem) {
		return gem.getType() == JEWEL_BOMB_HORIZONTAL || gem.getType() / 7 == 2;
	}

	private boolean isCircleExplosive(Gem gem) {
		return gem.getType() == JEWEL_BOMB_CIRCLE || gem.getType() / 7 == 1;
	}

	/**
	 * The new array is all false, and it stays allocated until a pass finds nothing or wipeBoard
	 * ends.
	 */
	private void validateGoners() {
		if (goners == null) {
			int[] dimensions = new int[] { boardWidth, boardHeigth }; 
			goners = (boolean[][]) Array.newInstance(Boolean.TYPE, dimensions);
		}
	}

	private void addFxEffect(FXEffect fx) {
		if (fxList != null && fx != null) {
			fxList.add(fx);
		}
	}
	
	/**
	 * Every touch hides the hint and resets the idle timer, even while input is blocked. Returning
	 * true keeps the move events of the gesture coming.
	 */
	class ShiftTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			int action = event.getAction();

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
	 * Input is accepted only when no shift animates, no clear is shrinking, no rush runs, the
	 * mission is not complete and the game is not over.
	 */
	public boolean validateMove() {
		return shiftingGems == null && !isGameOver && !(shrinked > 1.1f) && !isElementalRushMode && !isEndGameElementalRushMode && !missionCompleted;
	}

	/**
	 * Converts pixels to cells as (x - 2 * margin) / (gemSize + gap). With margin 9, gemSize 76
	 * and gap 2, x = 200 gives 182 / 78, which is column 2. Tapping the selected cell again
	 * deselects it.
	 */
	public void actionDown(MotionEvent event) {
		if (isSelected) {
			int x = (int) ((event.getX() - (margin * 2)) / (gemSize + gemGapMultiplier));
			int y = (int) (event.getY() / (gemSize + gemGapMultiplier));
			
			if (x == touchX && y == touchY) { // was double touch
				isSelected = false;
			} else if (isBoardPart(x, y)) {
				tryToShift(event);
			}
		} else {
			touchX = (int) ((event.getX() - (margin * 2)) / (gemSize + gemGapMultiplier));
			touchY = (int) (event.getY() / (gemSize + gemGapMultiplier));
			selectGem(touchX, touchY);
		}
	}

	/**
	 * Only orthogonal neighbours of the selection are swapped. Any other playable cell becomes the
	 * new selection, so dragging from a gem onto its neighbour performs a swap.
	 */
	private void tryToShift(MotionEvent event) {
		int x = (int) ((event.getX() - (margin * 2)) / (gemSize + gemGapMultiplier));
		int y = (int) (event.getY() / (gemSize + gemGapMultiplier));
		
		if (isSelected) {
			if (x != touchX || y != touchY) {
				if (x < boardWidth && y < boardHeigth && isBoardPart(x, y)) {
					if ((x == touchX - 1 || x == touchX + 1) && y == touchY) {
						try {
							doSwap(x, y);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if ((y == touchY - 1 || y == touchY + 1) && x == touchX) {
						try {
							doSwap(x, y);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						selectGem(x, y);
					}

				}
			}
		}
	}

	/**
	 * Empty, caged, breakable or non-playable cells cannot be selected. Selecting an explosive
	 * arms isSpecialGem for checkBoard on the next frame.
	 */
	private void selectGem(int x, int y) {
		if (isInBoard(x, y) && !hasCage(board[x][y]) && !hasBreakable(x, y) && isBoardPart(x, y) && board[x][y].getType() >= 0) {
			isSelected = true;
			touchX = x;
			touchY = y;
			
			if (isExplosive(board[x][y])) {
				EJApp.print( "selecting special gem");
				setSpecialGemCoords(x, y);
				isSpecialGem = true;
				Gem gem = board[x][y];
				if (gem != null) {
					specialGemNr = gem.getType();
				}
			}
			DUtilsSfx.playSound(EJResources.soundSelect, 0.49999997f, EJResources.SOUNDS);
		}
	}
	
	private void setSpecialGemCoords(int x, int y) {
		specialGemX = x;
		specialGemY = y;
	}
	
	public int getScore() {
		return score;
	}

	public Config.State getGameState() {
		return gameState;
	}

	@Override
	public void openRefillDialog() {
		if (parent != null) {
			parent.openRefillDialog();
		}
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
	 * Returns a value in [0, 1) from the shared generator; hints and most random gem choices use
	 * this, while bomb kinds use Math.random.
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
	 * The first triple of a pass and counts of 5 or more use the default sound, and counts 1 to 4
	 * pick the next sounds in order.
	 */
	private Sound getIncreasingSound(int counter) {
		Sound sound;
		
		int tempCounter = counter;
		counter = counter % 5;
		switch (tempCounter) {
			case 1 :
				sound = EJResources.soundEl02;
				break;
			case 2 :
				sound = EJResources.soundEl03;
				break;
			case 3 :
				sound = EJResources.soundEl04;
				break;
			case 4 :
				sound = EJResources.soundEl05;
				break;
			default:
				sound = EJResources.soundEl01;
		}
		
		return sound;
	}
	
	private void playBrokenGlass(float rate) {
		DUtilsSfx.playSound(EJResources.soundGlassBrokenShort, 0.9f, rate, EJResources.SOUNDS);
	}
	
	/**
	 * With no special, Math.round(random * limit - 0.5) equals floor(random * limit), a uniform
	 * type from 0 to limit - 1. For example, limit 6 gives 0 to 5. A special also increments
	 * specialsOnScreen.
	 */
	public int generateRandomGemNr(int limit, int x, int y) {
		if (canGenerateSpecial(x, y, SPECIALS_RANDOM_RANGE_DURING_GAMEPLAY)) {
			specialsOnScreen++;
			limit = generateBombType();			
		} else {
			int randomGemNr = (int) Math.round((getRandom() * limit) - 0.5);
			if (randomGemNr < 0) {
				limit = 0;
			} else if (randomGemNr <= limit) {
				limit = randomGemNr;
			}
		}
		
		return limit;
	}

	@Override
	public Gem changeToRandom(Gem gem) {
		if (canGenerateSpecial(gem.getX(), gem.getY(), SPECIALS_RANDOM_RANGE_DURING_CREATION)) {
			specialsOnScreen++;
			gem.setType(generateBombType());
		} else {
			// The clamps keep the result between 0 and gemTypes - 1. The time-bonus flag is only
			// rewritten under INCREMENTAL_TIME, at about a 5% chance.
			int gemNr = (int) Math.round((getRandom() * gemTypes) - 0.5);
			
			if (gemNr < 0) {
				gemNr = 0;
			} else if (gemNr >= gemTypes) {
				gemNr = gemTypes - 1;
			}
			
			gem.setType(gemNr);
			
			if (config.getRestriction() == Restrictions.INCREMENTAL_TIME) {
				int random = (int) Math.round(getRandom() * 10);
				if (random == 0) {
					gem.setTimeBonus(true);
				} else {
					gem.setTimeBonus(false);
				}
			}
		}
		
		return gem;
	}
	
	private int generateBombType() {
		int jewelType;
		
		// round(random * 2) gives 0 below 0.25, 1 up to 0.75 and 2 above that, so about 25%
		// circle, 50% horizontal and 25% vertical.
		switch ((int)Math.round(Math.random() * 2)) {
			case 2 :
				jewelType = JEWEL_BOMB_VERTICAL;
				break;
			case 1 :
				jewelType = JEWEL_BOMB_HORIZONTAL;
				break;
			default:
				jewelType = JEWEL_BOMB_CIRCLE;
				break;
		}	
		
		return jewelType;
	}
	
	private boolean canGenerateSpecial(int x, int y, int range) {
	    // Never for the bottom row, and never when two specials exist. For example, during
	    // gameplay with one special on screen the range is 6 + 3.5 = 9.5, so about 1 in 9.5.
	    return specialsOnScreen < BOMBS_ON_SCREEN && y < boardHeigth - 1 && Math.round(getRandom() * (range + (specialsOnScreen * 3.5f))) == 5;
	}

	public int getSpentTime() {
		return timeSpent;
	}
	
	public int getUsedMoves() {
		return stats.getMoves();
	}
	
	public int getSwapCount() {
		return stats.getSwaps();
	}

	public boolean isMissionCompleted() {
		return missionCompleted;
	}
	
	public int getDestroyedFields() {
		return stats.getFields();
	}
	
	public int getDestroyedCages() {
		return stats.getCages();
	}
	
	public int getDropDowns() {
		return stats.getDropDowns();
	}
	
	public int getAreaExplosives() {
		return stats.getAreas();
	}
	
	public int getHorizontalExplosives() {
		return stats.getHorizontals();
	}
	
	public int getVerticalExplosives() {
		return stats.getVerticals();
	}
	
	public int getDestroyersCount() {
		return stats.getDestroyers();
	}
	
	public int getCollectedWater() {
		return getValidatedCollectValue(config.getReqWater(), collectedWater);
	}
	
	public int getCollectedFire() {
		return getValidatedCollectValue(config.getReqFire(), collectedFire);
	}
	
	public int getCollectedEarth() {
		return getValidatedCollectValue(config.getReqEarth(), collectedEarth);
	}
	
	public int getCollectedAir() {
		return getValidatedCollectValue(config.getReqAir(), collectedAir);
	}
	
	public int getCollectedIce() {
		return getValidatedCollectValue(config.getReqIce(), collectedIce);
	}
	
	public int getCollectedPoison() {
		return getValidatedCollectValue(config.getReqPoison(), collectedPoison);
	}
	
	public int getCollectedElectricity() {
		return getValidatedCollectValue(config.getReqElectrical(), collectedElectricity);
	}
	
	public Stats getGameStats() {
		// The seven gem slots are filled in the order air, earth, electricity, fire, ice, poison,
		// water, together with the seconds played.
		stats.setGem0(getCollectedAir());
		stats.setGem1(getCollectedEarth());
		stats.setGem2(getCollectedElectricity());
		stats.setGem3(getCollectedFire());
		stats.setGem4(getCollectedIce());
		stats.setGem5(getCollectedPoison());
		stats.setGem6(getCollectedWater());
		stats.setTime(getSpentTime());
		
		return stats;
	}
	
	private int getValidatedCollectValue(int required, int collected) {
		// Converts a countdown counter back to a collected amount. For example, required 10 with
		// counter 3 gives 7, counter -2 gives 12, and a counter of exactly 0 gives 0.
		return collected == 0 ? 0 : collected > 0 ? required - collected : Math.abs(collected) + required;
	}
}
