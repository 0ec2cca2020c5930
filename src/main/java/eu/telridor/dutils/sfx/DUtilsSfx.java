package eu.telridor.dutils.sfx;

import android.app.Activity;
import android.media.AudioManager;

public class DUtilsSfx {
	/**
	 * Load a music with the given audio and the context.
	 * 
	 * @param activity
	 * @param audio
	 * @param path
	 * @param looping
	 * @return music
	 */
	public static Music loadMusic(Activity activity, AndroidAudio audio,
			String path, boolean looping) {
		Music music = null;
		try {
			if (audio == null) {
				audio = new AndroidAudio(activity);
			}
			music = loadMusic(audio, path, looping);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return music;
	}

	/**
	 * Load a music with the given context only (creates a new AndroidAudio).
	 * 
	 * @param activity
	 * @param path
	 * @param looping
	 * @return music
	 */
	public static Music loadMusic(Activity activity, String path,
			boolean looping) {
		Music music = null;
		try {
			AndroidAudio audio = new AndroidAudio(activity);
			music = loadMusic(audio, path, looping);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return music;
	}

	/**
	 * Load a music with the given audio
	 * 
	 * @param audio
	 * @param path
	 * @param looping
	 * @return music
	 */
	public static Music loadMusic(AndroidAudio audio, String path,
			boolean looping) {
		Music music = null;
		if (audio == null) {
			return music;
		}
		try {
			music = audio.newMusic(path);
			music.setLooping(looping);
		} catch (RuntimeException re) {
			re.printStackTrace();
			music = null;
		}
		return music;
	}

	/**
	 * Load a sound with the given audio and the context.
	 * 
	 * @param activity
	 * @param audio
	 * @param path
	 * @return sound
	 */
	public static Sound loadSound(Activity activity, AndroidAudio audio,
			String path) {
		Sound sound = null;
		try {
			if (audio == null) {
				audio = new AndroidAudio(activity);
			}
			sound = loadSound(audio, path);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sound;
	}

	/**
	 * Load a sound with the given audio.
	 * 
	 * @param audio
	 * @param path
	 * @return sound
	 */
	public static Sound loadSound(AndroidAudio audio, String path) {
		return audio.newSound(path);
	}

	/**
	 * @param sound
	 * @param volume
	 */
	public static void playSound(Sound sound, float volume) {
		try {
			sound.play(volume);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param sound
	 * @param volume
	 * @param withSound
	 */
	public static void playSound(Sound sound, float volume, boolean withSound) {
		if (withSound && sound != null) {
			try {
				sound.play(volume);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * @param sound
	 * @param volume
	 * @param rate
	 * @param withSound
	 */
	public static void playSound(Sound sound, float volume, float rate,
			boolean withSound) {
		if (withSound && sound != null) {
			try {
				sound.play(volume, rate);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * @param sound
	 */
	public static void stopSound(Sound sound) {
		if (sound != null) {
			try {
				sound.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Plays a music with the given context. Builds a new music if needed.
	 * 
	 * @param activity
	 * @param musicPath
	 * @param isMusicLooping
	 * @param music
	 * @param volume
	 * @param withSound
	 * @return music
	 */
	public static Music playMusic(Activity activity, String musicPath,
			boolean isMusicLooping, Music music, float volume, boolean withSound) {
		try {
			if (music == null) {
				music = loadMusic(activity, musicPath, isMusicLooping);
			}
			playMusic(music, volume, withSound);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return music;
	}

	/**
	 * @param music
	 * @param volume
	 * @param withSound
	 */
	public static void playMusic(Music music, float volume, boolean withSound) {
		if (withSound) {
			try {
				playMusic(music, volume);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * @param music
	 * @param volume
	 */
	public static void playMusic(Music music, float volume) {
		try {
			if (music != null && !music.isPlaying()) {
				music.setVolume(volume);
				music.play();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param music
	 */
	public static void rewindMusic(Music music) {
		if (music != null) {
			try {
				music.rewind();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * @param music
	 * @param volume
	 */
	public static void resumeMusic(Music music, float volume) {
		if (music != null) {
			try {
				music.setVolume(volume);
				music.play();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * @param music
	 * @param volume
	 * @param withSound
	 */
	public static void resumeMusic(Music music, float volume, boolean withSound) {
		if (music != null && withSound) {
			try {
				music.setVolume(volume);
				music.play();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * @param music
	 * @param volume
	 * @param musicPath
	 * @param isMusicLooping
	 * @return music
	 */
	public static Music resumeMusic(Activity activity, Music music, float volume,
			String musicPath, boolean isMusicLooping) {
		try {
			if (music == null) {
				music = loadMusic(activity, musicPath, isMusicLooping);
			}
			music.setVolume(volume);
			music.play();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return music;
	}

	/**
	 * Manage volume control for MUSIC stream instead of NOTIFICATION stream
	 * 
	 * @param activity
	 */
	public static void setMusicStream(Activity activity) {
		if (activity != null) {
			activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		}
	}

	/**
	 * @param music
	 */
	public static void pauseMusic(Music music) {
		try {
			if (music != null && music.isPlaying()) {
				music.pause();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param music
	 */
	public static void stopMusic(Music music) {
		if (music != null) {
			try {
				music.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
