/*
 * Shows a splash screen with a "touch to start" prompt and two image animations, and opens the
 * main menu on the first touch. All view updates go through a single Handler. Each animation
 * starts 750 ms after being scheduled. The started flag makes repeated touches launch the menu
 * once, and it is cleared again on resume and destroy. If setup throws, the activity skips the
 * splash and goes straight to the main menu.
 */
package eu.telridor.dragopet.activity;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import eu.telridor.dragopet.utilities.IntentHelper;
import eu.telridor.dragopet.view.PropView;
import eu.telridor.dragopet.xmass.R;

public class SplashAnimationActivity extends Activity {
    /**
     * Created with the activity on the main thread, so the runnables posted to it run on the UI
     * thread.
     */
    private final Handler handler = new Handler();

    private PropView viewImage = null;
    private PropView viewImage2 = null;
    private TextView viewText = null;

    /**
     * True once a touch has launched the main menu; blocks further launches until the activity
     * resumes.
     */
    private boolean started = false;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Routes the hardware volume keys to the music stream while this screen is shown.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.dp_layout_splashscreen);
        try {
            viewImage = (PropView) findViewById(R.id.loader_image);
            viewImage2 = (PropView) findViewById(R.id.loader_image2);
            viewText = (TextView) findViewById(R.id.loader_text);
            setLoaderText(R.string.text_touch_to_start);
            startLoadedAnim();
        } catch (Exception exc) {
            exc.printStackTrace();
            // Fallback path: any failure finding views or starting animations sends the user to
            // the main menu rather than leaving a broken splash.
            IntentHelper.launchActivityTask(this, IntentHelper.getDPMainMenuIntent(getApplicationContext()));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag on return lets a new touch launch the main menu again.
        started = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        started = false;
    }

    private void startLoadedAnim() {
        Animation animText = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_prompt);
        Animation animFadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_fade_out);
        Animation animFadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_fade_in);

        animText.reset();
        animFadeIn.reset();
        animFadeOut.reset();

        startAnimation(viewText, animText);
        startAnimation(viewImage, animFadeIn);
        startAnimation(viewImage2, animFadeOut);
    }

    /**
     * Does nothing if the view or the animation is null. Otherwise, after 750 ms, it makes the
     * view visible, clears any running animation and starts the new one.
     */
    private void startAnimation(final View view, final Animation animation) {
        if (view != null && animation != null) {
            handler.postDelayed(new Runnable() {
                public void run() {
                    // The visibility change is posted again to the handler, so it takes effect on
                    // the next handler pass, after startAnimation below has run.
                    changeVisibility(view, View.VISIBLE);
                    view.clearAnimation();
                    view.startAnimation(animation);
                }
            }, 750);
        }
    }

    private void changeVisibility(final View view, final int mode) {
        if (view != null) {
            handler.post(new Runnable() {
                public void run() {
                    view.setVisibility(mode);
                }
            });
        }
    }

    private void setLoaderText(final int resId) {
        // A zero resource id is skipped because it does not name a real string.
        if (viewText != null && resId != 0) {
            handler.post(new Runnable() {
                public void run() {
                    try {
                        viewText.setText(resId);
                    } catch (Exception exc) {
                        exc.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (!started) {
            started = true;
            IntentHelper.launchActivityTask(this, IntentHelper.getDPMainMenuIntent(getApplicationContext()));
        }
        // Returns true for every event so the activity keeps receiving the rest of each touch
        // sequence.
        return true;
    }
}
