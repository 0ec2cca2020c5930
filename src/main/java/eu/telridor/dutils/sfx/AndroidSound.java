package eu.telridor.dutils.sfx;

import android.media.SoundPool;

/**
 * Provide a wrapper class for a {@link Sound}. having an open
 * {@link SoundPool}. {@link AndroidSound} instances are returned by an
 * {@link AndroidAudio} instances via its newSound(String fileName) method.
 * 
 */
public class AndroidSound implements Sound {
	int soundId;
	/**
	 * Only the last stream started by play is kept, so stop() reaches only that stream.
	 */
	int streamId;
	SoundPool soundPool;

	public AndroidSound(SoundPool soundPool, int soundId) {
		this.soundId = soundId;
		this.soundPool = soundPool;
	}

	@Override
	public void play(float volume, float rate) {
		try {
			// The same volume goes to left and right, with priority 0 and no loop.
			streamId = soundPool.play(soundId, volume, volume, 0, 0, rate);
		} catch (Exception e) {
		}
	}

	@Override
	public void play(float volume) {
		try {
			streamId = soundPool.play(soundId, volume, volume, 0, 0, 1);
		} catch (Exception e) {
		}
	}

	@Override
	public void stop() {
		try {
			soundPool.stop(streamId);
		} catch (Exception e) {
		}
	}

	@Override
	public void dispose() {
		try {
			soundPool.unload(soundId);
		} catch (Exception e) {
		}
	}
	
	@Override
	public void release() {
		try {
			// This frees the whole pool, not just this sound; afterwards every call here hits a
			// null pool and is swallowed.
			soundPool.release();
			soundPool = null;
		} catch (Exception e) {
		}
	}
}
