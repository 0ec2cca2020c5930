/*
 * Creates music and sound objects from files in an activity's assets. Each music file gets its own
 * player. Every sound from one instance is loaded into the SoundPool that instance shares. Load
 * failures surface as unchecked exceptions that name the file.
 */
package eu.telridor.dutils.sfx;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;

/**
 * Provide {@link Music} and {@link Sound} read from the assets of the given
 * activity. Sounds share one {@link SoundPool}.
 */
public class AndroidAudio implements Audio {
	private final AssetManager assets;
	private final SoundPool soundPool;

	public AndroidAudio(Activity activity) {
		this(activity, 20);
	}

	public AndroidAudio(Activity activity, int maxStreams) {
		assets = activity.getAssets();
		// The pool plays at most maxStreams sounds at once on the music stream; the one-argument
		// constructor uses 20.
		soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
	}

	@Override
	public Music newMusic(String file) {
		try {
			return new AndroidMusic(assets.openFd(file));
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load music '" + file + "'", e);
		}
	}

	@Override
	public Sound newSound(String file) {
		try {
			AssetFileDescriptor descriptor = assets.openFd(file);
			// The returned pool id, not the file, is what AndroidSound later uses to play the
			// sound; the load priority is 1.
			int soundId = soundPool.load(descriptor, 1);
			descriptor.close();
			return new AndroidSound(soundPool, soundId);
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load sound '" + file + "'", e);
		}
	}
}
