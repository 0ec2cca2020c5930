/*
 * Runs a side-scrolling tap game on a SurfaceView. A FlappyThread repeatedly calls
 * updateSurfaceView, which locks the canvas, advances the logic in updateGame and then draws the
 * pet and the obstacles. Each logic step sends the distance and the halved score to the parent
 * activity. It then spawns top and bottom obstacle pairs on a timer that shortens as the score
 * grows, moves or drops obstacles, counts the ones reached, and ends the game on a collision or a
 * fall. Touch input arrives on the UI thread and lifts the pet. setParent and setBitmapManager are
 * expected before startGame, and FlappyGameView_OnResume supplies the holder that drawing needs.
 */
package eu.telridor.flappydragon.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import eu.telridor.flappydragon.FlappyActivity;
import eu.telridor.flappydragon.components.BitmapManager;
import eu.telridor.flappydragon.components.items.Obstacle;
import eu.telridor.flappydragon.components.items.ObstacleBottom;
import eu.telridor.flappydragon.components.items.ObstacleTop;
import eu.telridor.flappydragon.components.items.Pet;
import eu.telridor.game.enums.GameState;

import java.util.ArrayList;
import java.util.LinkedList;

public class FlappyGameView extends SurfaceView implements SurfaceHolder.Callback
{
	/**
	 * Base gap in milliseconds between obstacle pairs. updateObstacles shortens it by 5 ms per
	 * score point, by at most 1000 ms, so pairs come every 2000 ms at first and every 1000 ms once
	 * the score reaches 200 (a score of 40 gives 1800 ms).
	 */
	private static final long DEFAULT_DELAY_BETWEEN_OBSTACLES = 2000;
	/**
	 * Half the tunnel height as a fraction of the screen height, so each pair leaves a gap of 2 ×
	 * 0.145 = 29% of the screen around the tunnel centre.
	 */
	private static final float OBSTACLE_DIFF_FACTOR = 0.145f;
	
	/**
	 * Static copies of the screen size used to place obstacles; they stay 100 until
	 * setBitmapManager copies FlappyActivity's values.
	 */
	private static int screenWidth = 100;
	private static int screenHeight = 100;
	
	private BitmapManager bitmapManager;
	
	private FlappyActivity parent;
	
	private Pet dragoPet;
	
	private SurfaceHolder surfaceHolder;
	
	private ArrayList<Obstacle> obstacles = new ArrayList<Obstacle>();
	
	private boolean isGameOver = false;
	
	private long timePause = 0;
	
	/**
	 * Time the last obstacle pair spawned; 0 means no pair yet, and updateObstacles then starts
	 * the countdown from the current frame.
	 */
	private long timeLastObstacleGenerated = 0;
	
	protected GameState gameState;

	private float distance = 0;
	private int score = 0;
	
	/////////////////////////////////////////////////////////////
	///// Constructors //////////////////////////////////////////
	public FlappyGameView(Context context) 
	{
		super(context);
		init(context);
	}

	public FlappyGameView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		init(context);
	}

	public FlappyGameView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		init(context);
	}


	private void init(Context context)
	{
	}
	
	public void FlappyGameView_OnResume()
	{
		// Until this runs, updateSurfaceView skips every frame, so neither the logic nor the
		// drawing advances.
		surfaceHolder = getHolder();
		getHolder().addCallback(this);
	}


	public void FlappyGameView_OnPause()
	{
		gameThread.setRunning(false);
	}
	
	
	
	/////////////////////////////////////////////////////////////
	///// Surface Callbacks /////////////////////////////////////
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) 
	{
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) 
	{
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) 
	{
	}
	
	
	// ---------- Methods for FlappyGame ----------
	
	public void startGame()
	{
		initStates();
		initObjects();
		startThread();
	}
	
	public void resumeGame()
	{
		// Moves the spawn timer forward by the paused time so the pause does not count toward the
		// next obstacle delay. For example, if 500 ms had elapsed before a 3000 ms pause, the next
		// pair still waits the remaining delay after resuming.
		timeLastObstacleGenerated += (System.currentTimeMillis()-timePause);
		startThread();
	}
	
	public void pauseGame()
	{
		timePause = System.currentTimeMillis();
	}
	
	public void stopGame()
	{
		stopThread();
	}
	
	
	private FlappyThread gameThread = null;
	private void startThread() 
	{
		// A new thread is created on each start because a Thread that has finished cannot be
		// started again.
		gameThread = new FlappyThread(this);
		gameThread.setRunning(true);
		gameThread.start();
	}
	
	private void stopThread()
	{
		try 
		{
			gameThread.setRunning(false);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	
	/////////////////////////////////////////////////////////////
	///// Update Surface View ///////////////////////////////////
	public void updateSurfaceView()
	{
		Canvas canvas = null;
		if(surfaceHolder != null)
		{
			try 
			{
				canvas = surfaceHolder.lockCanvas();
				
				// Logic and drawing run as one step under the holder's lock, so each posted frame
				// shows the state just computed.
				synchronized (surfaceHolder) 
				{
					updateGame();
					draw(canvas);
				}
			}
			finally 
			{
				if (canvas != null) 
				{
					surfaceHolder.unlockCanvasAndPost(canvas);
				}
			}
		}
	}
	
	
	/////////////////////////////////////////////////////////////
	///// Logic /////////////////////////////////////////////////
	public void updateGame()
	{
		if(parent != null)
		{
			try
			{
				parent.updateDistance(distance);
				// The score is halved because each spawn adds a top and a bottom obstacle, and
				// each of them counts once when reached.
				parent.updateScore(score/2);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		if(isGameOver)
		{
			if(parent != null)
			{
				parent.playSoundCrash();
			}
			parent.stop();
		}
		else
		{
			updateObstacles();
			if (dragoPet != null)
			{
				dragoPet.update();
			}
			
			validateScore();
			validateCollisions();
		}
	}
	
	private void validateScore()
	{
		if(dragoPet != null)
		{
			int oldScore = score;
					
			for (Obstacle obs : obstacles)
			{
				if(obs.isReached(dragoPet))
				{
					obs.setReached(true);
					score++;
				}
			}

			if(oldScore != score)
			{
				if(parent != null)
				{
					parent.playSoundScore();
				}
			}
			
			// Distance grows by 0.1 per logic frame, which is about 2.8 per second at the thread's
			// 28-frame target.
			distance += 0.1f;
		}
	}
	
	private void validateCollisions()
	{
		for (Obstacle obs : obstacles)
		{
			if(obs.isColliding(dragoPet))
			{
				isGameOver = true;
				break;
			}
		}
		
		// Dropping below the screen bottom ends the game, just as a collision does.
		if(dragoPet != null && dragoPet.getBottom() > FlappyActivity.screenHeight)
		{
			isGameOver = true;
		}
	}
	
	private void updateObstacles()
	{
		// Generate List of Obstacles
		long now = System.currentTimeMillis();
		if(timeLastObstacleGenerated == 0)
		{
			timeLastObstacleGenerated = now;
		}
		long diff = (now - timeLastObstacleGenerated);
		long delayFactor = 0;
		if(score > 0)
		{
			delayFactor = (score * 5);
			if(delayFactor > 1000)
			{
				delayFactor = 1000;
			}
		}
		
		if(diff >= DEFAULT_DELAY_BETWEEN_OBSTACLES - delayFactor)
		{
			timeLastObstacleGenerated = now;
			
			float minFactor = screenHeight * 0.225f;
			// Keeps the tunnel centre at least 22.5% of the height from either edge. With a height
			// of 1000, minFactor is 225 and yTunnel falls in 225..774. A yTunnel of 500 gives a
			// top obstacle spanning 0..355 and a bottom one spanning 645..1000.
			float yTunnel = (minFactor + (int)(Math.random() * (screenHeight - 2*minFactor)));
			
			float topObsTop = 0;
			float topObsBottom = yTunnel - (screenHeight * OBSTACLE_DIFF_FACTOR);
			obstacles.add(new ObstacleTop(bitmapManager.getObstacleTop(), screenWidth, screenHeight, topObsTop, topObsBottom));
			
			float bottomObsTop = yTunnel + (screenHeight * OBSTACLE_DIFF_FACTOR);
			float bottomObsBottom = screenHeight;
			obstacles.add(new ObstacleBottom(bitmapManager.getObstacleBottom(), screenWidth, screenHeight, bottomObsTop, bottomObsBottom));
		}
		
		// Off-screen obstacles are collected first and removed after the loop, because removing
		// from the list inside a for-each over it throws ConcurrentModificationException.
		LinkedList<Obstacle> obstaclesToRemove = new LinkedList<Obstacle>();
		for (Obstacle obstacle : obstacles)
		{
			// An obstacle is kept and moved while its right edge is at x ≥ 0; after that it is
			// dropped.
			if (obstacle.getX() + obstacle.getWidth() >= 0) 
			{
				obstacle.update();
			}
			else
			{
				obstaclesToRemove.add(obstacle);
			}
		}
		
		// Remove objects out of the screen
		while(!obstaclesToRemove.isEmpty())
		{
			Obstacle obstacle = obstaclesToRemove.poll();
			obstacles.remove(obstacle);
		}
	}
	
	@Override
	public void draw(Canvas canvas) 
	{
		if(canvas != null)
		{
			// Clears the whole canvas to transparent so the previous frame does not remain; after
			// game over, nothing is drawn beyond this clear.
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			
			if(!isGameOver)
			{
				if(dragoPet != null)
				{
					dragoPet.draw(canvas);
				}
				for(Obstacle obs : obstacles)
				{
					obs.draw(canvas);
				}
			}
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			tapAction(event);
		}
		
		// Returning true keeps the rest of the gesture coming to this view; only the initial press
		// triggers a lift.
		return true;
	}
	
	private void tapAction(MotionEvent event)
	{
		if (dragoPet != null)
		{
			dragoPet.updateLiftForce();
		}
		
		if (parent != null)
		{
			parent.playSoundTap();
		}
	}
	
	private void initStates()
	{
		isGameOver = false;
		timePause = 0;
		timeLastObstacleGenerated = 0;
		
		score = 0;
		distance = 0;
	}
	
	private void initObjects()
	{
		// The pet needs bitmapManager and uses FlappyActivity's screen size directly, so
		// setBitmapManager must run before startGame.
		dragoPet = new Pet(bitmapManager.getPet(), FlappyActivity.screenWidth, FlappyActivity.screenHeight);
		
		obstacles.clear();
	}
	
	
	
	/////////////////////////////////////////////////////////////
	///// Getters & Setters /////////////////////////////////////
	public void setParent(FlappyActivity flappy)
	{
		parent = flappy;
	}
	
	public void setBitmapManager(BitmapManager bitmapManager)
	{
		this.bitmapManager = bitmapManager;
		screenWidth = FlappyActivity.screenWidth;
		screenHeight = FlappyActivity.screenHeight;
	}

	public GameState getGameState()
	{
		return gameState;
	}
	
	public int getScore()
	{
		return (score/2);
	}

	public float getDistance()
	{
		return distance;
	}
}
