/*
 * Base for menu activities: volume keys adjust the music stream, and subclasses share one Handler
 * bound to the looper of the thread that creates it.
 */
package eu.telridor.dragopet.activity;

import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;

public class MenuActivityBase extends AllActivity {

    protected final Handler updateHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }
}
