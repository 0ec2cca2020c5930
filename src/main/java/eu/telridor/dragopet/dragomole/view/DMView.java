/*
 * Draws one cell of the mole board: a mound bitmap plus, depending on mode, a mole or fake rising
 * out of it, or an angel or dead figure floating up and fading. The animation is frame-driven.
 * Each onDraw in a non-mound mode increments animationCounter and moves animHeight. The phase
 * switches when the counter reaches animPhase1, 2 and 3, after which setMode(MOUND) resets
 * everything. Only the constructor taking a DMGame loads bitmaps and sizes; the other two leave
 * the view LOADING, so it draws nothing and measures 0 by 0. update() only requests a redraw, so
 * the animation advances once per drawn frame.
 */
package eu.telridor.dragopet.dragomole.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.dragomole.activity.DMGameActivity;
import eu.telridor.dragopet.dragomole.system.DMGame;

public class DMView extends View {
	public enum Speed {
		SLOW,
		NORMAL,
		FAST,
		VERY_FAST
	}

	public enum Status {
		READY,
		LOADING
	}

	public enum Mode {
		MOUND,
		MOLE,
		ANGEL,
		DEAD,
		FAKE
	}

	/**
	 * Phase of the current animation: UP until animPhase1, STAY until animPhase2, then DOWN until
	 * animPhase3 for moles; angel and dead views go from UP straight to a STAY that fades out.
	 */
	public enum Anim {
		UP,
		DOWN,
		STAY
	}
	
	private Bitmap bmpMound;
	private Bitmap bmpMole;
	private Bitmap bmpFake;
	private Bitmap bmpAngel;
	private Bitmap bmpDead;
	private Paint paintMound = new Paint();
	private Paint paintMole = new Paint();
	private Paint paintDead = new Paint();
	private Rect src = new Rect();
	private RectF dst = new RectF();
	
	private int moleWidth;
	private int moleHeight;
	private int moundWidth;
	private int size;
	private int gap;
	private Status state = Status.LOADING;
	private Mode mode = Mode.MOUND;
	private Anim anim = Anim.UP;
	private int animationCounter = 0;
	private float animStep = 0;
	private float animHeight = 0;
	/**
	 * Frames per animation phase; the defaults here match phases 8, 16 and 24 until setLevelParams
	 * recomputes all four values.
	 */
	private float animStepDelimiter = 8;
	private int animPhase1 = 8;
	private int animPhase2 = 16;
	private int animPhase3 = 24;
	private DMGame dmGame;

	public DMView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DMView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public DMView(Context context, DMGame dmGame) {
		super(context);
		this.dmGame = dmGame;
		init();
	}

	private void init() {
		if (dmGame == null) {
			// No game attached yet; the view stays in LOADING state.
			return;
		}
		bmpMound = dmGame.getBitmapManager().getBmpMound();
		bmpMole = dmGame.getBitmapManager().getBmpMole();
		bmpFake = dmGame.getBitmapManager().getBmpFake();
		bmpAngel = dmGame.getBitmapManager().getBmpAngel();
		bmpDead = dmGame.getBitmapManager().getBmpDead();
		
		moundWidth = bmpMound.getWidth();
		moleWidth = bmpMole.getWidth();
		moleHeight = bmpMole.getHeight();
		// Initial step for the default eight-frame phase, so a mole reaches its full height after
		// eight UP frames.
		animStep = countAnimStep(moleHeight, animStepDelimiter);
		src.set(0, 0, moleWidth, moleHeight);
		gap = DMGameActivity.sizeCellGap;
		// Each cell is the cell size plus a gap on both sides; the mound is drawn at (gap, gap).
		size = DMGameActivity.sizeCell + gap*2;
		state = Status.READY;
	}
	
	/**
	 * Changes Moles speed, depending on current lvl.
	 * @param speed determines moles speed
	 */
	public void setLevelParams(Speed speed) {
		// Densities below 1 are clamped to 1. For example, NORMAL at density 1 gives 16 frames per
		// phase, phases 16, 32 and 48, and a step of moleHeight/16.
		float factor = Math.max(1.0f, DPResources.screenDensity);
		if(speed == Speed.SLOW) {
			animStepDelimiter = 18.0f / factor;
		} else if (speed == Speed.NORMAL) {
			animStepDelimiter = 16.0f / factor;
		} else if(speed == Speed.FAST) {
			animStepDelimiter = 14.0f / factor;
		} else if(speed == Speed.VERY_FAST) {
			animStepDelimiter = 12.0f / factor;
		}

		// The cast binds before the multiplication: a delimiter of 10.67 (NORMAL at density 1.5)
		// gives phases 10, 20 and 30, while animStep still divides by 10.67, so the mole rises to
		// 15/16 of its height.
		animPhase1 = (int) animStepDelimiter;
		animPhase2 = (int) animStepDelimiter*2;
		animPhase3 = (int) animStepDelimiter*3;
		animStep = countAnimStep(moleHeight, animStepDelimiter);
	}
	
	/**
	 * Counts the speed of moles, depending on certain params.
	 */
	private float countAnimStep(float molesHeight, float molesSpeed) {
		return molesHeight / molesSpeed;
	}
	
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	    
	    // Ignores the parent's constraints and always reports the fixed square cell size.
	    setMeasuredDimension(size, size);
    }
	
	/**
	 * Updates view.
	 */
	public void update() {
		postInvalidate();
	}
	
	@Override
    protected void onDraw(Canvas canvas) {
	    super.onDraw(canvas);
	    if(state==Status.READY) {
	    	drawMound(canvas);
	    	if(mode==Mode.MOLE||mode==Mode.FAKE) {
	    		drawMole(canvas);
	    	} else if(mode==Mode.ANGEL||mode==Mode.DEAD) {
	    		drawAngel(canvas);
	    	}
	    }
	}
	
	/**
	 * Draws mounds.
	 */
	private void drawMound(Canvas canvas) {
		canvas.drawBitmap(bmpMound, gap, gap, paintMound);
	}

	/**
	 * Draws moles.
	 */
    private void drawMole(Canvas canvas) {
		// Horizontal offset that centres the mole over the mound; for example, a mound 100 wide
		// and a mole 80 wide give 10.
		float sizeDiff = (moundWidth-moleWidth)/(float)2;
		float left;
		float top;
		float bottom;
		
		// Counts moles animations.
		animationCounter++;
		if(anim==Anim.UP) {
			animHeight += animStep;
			if(animationCounter>=animPhase1) {
				// End this animation phase.
				anim = Anim.STAY;
			}
			
		} else if(anim==Anim.STAY) {
			if(animationCounter>=animPhase2) {
				anim = Anim.DOWN;
			}
			
		} else if(anim==Anim.DOWN) {
			animHeight -= animStep;
			if(animationCounter>=animPhase3) {
				// Ending here resets animHeight to 0 and mode to MOUND, so the draw calls below
				// skip this frame's mole.
				setMode(Mode.MOUND);
			}
		}
		
		left = gap + sizeDiff;
		int srcTop = 0; 
		// The source takes the top animHeight rows of the bitmap, at least one row, while the
		// destination's bottom stays fixed at the mound line, so the mole seems to rise out of the
		// ground.
		int srcBottom = (int)Math.max(1, animHeight);
		top = gap + moleHeight - srcBottom;
		bottom = gap + moleHeight;
		
		src.set(0, srcTop, moleWidth, srcBottom);
		dst.set(left, top, left+moleWidth, bottom);
				
		if(mode==Mode.MOLE) {
			// Draw moles.
			canvas.drawBitmap(bmpMole, src, dst, paintMole);
		} else if(mode==Mode.FAKE) {
			// Draw fake moles.
			canvas.drawBitmap(bmpFake, src, dst, paintMole);
		}
    }
    
    /**
	 * Draws angels and deads.
	 */
    private void drawAngel(Canvas canvas) {
		float sizeDiff = (moundWidth-moleWidth)/(float)2;
		float left;
		float top;
		float bottom;
		int alpha;
		
		// Counts angels and deads animations.
		animationCounter++;
		if(anim==Anim.UP) {
			animHeight += animStep / 2;
			if(animationCounter>=animPhase1) {
				// End this animation phase.
				anim = Anim.STAY;
			}
			
		} else if(anim==Anim.STAY) {
			// Fades linearly with the frame count; with phases 16 and 48, frame 17 gives 249 and
			// frame 48 gives 85, after which the alpha is restored for the next use of the shared
			// paint.
			alpha = (animPhase1 + animPhase3 - animationCounter) * 255 / animPhase3;
			paintDead.setAlpha(alpha);
			if(animationCounter>=animPhase3) {
				setMode(Mode.MOUND);
				paintDead.setAlpha(255);
			}
		}
		
		left = gap + sizeDiff;
		// Unlike moles, the whole bitmap is drawn, lifted by animHeight; at half the step size it
		// ends near half the mole height after the UP phase.
		top = gap + sizeDiff - animHeight;
		bottom = gap + moleHeight + sizeDiff - animHeight;
		
		src.set(0, 0, moleWidth, moleHeight);
		dst.set(left, top, left+moleWidth, bottom);
			
		if(mode==Mode.ANGEL) {
			// Draw angels.
			canvas.drawBitmap(bmpAngel, src, dst, paintDead);
		} else if(mode==Mode.DEAD) {
			// Draw deads.
			canvas.drawBitmap(bmpDead, src, dst, paintDead);
		}
	}

    /**
	 * Changes the view mode (and thus it's current behaviour).
	 */
    synchronized public void setMode(Mode mode) {
    	// Every mode change restarts the animation at frame 0 with zero height, going UP.
    	this.mode = mode;
    	animationCounter = 0;
    	animHeight = 0;
    	anim = Anim.UP;
	}

    /**
	 * Randomly changes the view into angel or dead mode.
	 */
    synchronized public int makeDead() {
    	// Math.random() is below 1, so the product truncates to 0 or 1: 0 picks ANGEL and 1 picks
    	// DEAD, and the caller gets that value back.
    	int randVal = (int) (Math.random()*2);
    	if(randVal==0) {
    		// Show angel.
    		setMode(Mode.ANGEL);
    	} else if(randVal==1) {
    		// Show dead.
    		setMode(Mode.DEAD);
    	}
    	
    	return randVal;
    }

    /**
	 * Returns the current mode of the view.
	 */
    public Mode getMode() {
    	return mode;
    }
    
    /**
   	 * Returns the Status of the view.
   	 */
    public Status getState() {
    	return state;
    }
    
    /**
	 * Returns current size of view.
	 */
    public int getSize() {
    	return size;
    }
}
