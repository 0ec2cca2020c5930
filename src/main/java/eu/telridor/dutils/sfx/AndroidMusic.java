/*
 * Wraps one MediaPlayer per music file and uses a prepared flag to know whether it can start
 * without preparing again. The constructor prepares the player, stop() clears the flag, and play()
 * prepares again when the flag is clear. The asset descriptor is closed once the data source is
 * set, even if preparing fails.
 */
package eu.telridor.dutils.sfx;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Provide a {@link Music} played by a {@link MediaPlayer}.
 */
public class AndroidMusic implements Music {
	private final MediaPlayer mediaPlayer;
	/**
	 * False after stop(); isStopped() reports its inverse, and rewind() seeks only while it is
	 * true.
	 */
	private boolean prepared;

	public AndroidMusic(AssetFileDescriptor descriptor) throws IOException {
		mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
			mediaPlayer.prepare();
			prepared = true;
		} finally {
			descriptor.close();
		}
	}

	@Override
	public void play() {
		if (mediaPlayer.isPlaying()) {
			return;
		}
		try {
			// A stopped MediaPlayer must be prepared again before start(), so the flag decides
			// whether to prepare here.
			if (!prepared) {
				mediaPlayer.prepare();
				prepared = true;
			}
			mediaPlayer.start();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void stop() {
		mediaPlayer.stop();
		prepared = false;
	}

	@Override
	public boolean isStopped() {
		return !prepared;
	}

	@Override
	public boolean isPlaying() {
		return mediaPlayer.isPlaying();
	}

	@Override
	public boolean isLooping() {
		return mediaPlayer.isLooping();
	}

	@Override
	public void setLooping(boolean looping) {
		mediaPlayer.setLooping(looping);
	}

	@Override
	public void setVolume(float volume) {
		mediaPlayer.setVolume(volume, volume);
	}

	@Override
	public void pause() {
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
	}

	@Override
	public void rewind() {
		if (prepared) {
			mediaPlayer.seekTo(0);
		}
	}

	@Override
	public void dispose() {
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
		}
		mediaPlayer.release();
	}
}
