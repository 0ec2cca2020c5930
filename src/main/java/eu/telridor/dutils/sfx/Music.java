package eu.telridor.dutils.sfx;

/**
 * Provide a class that provide helper methods for music manipulation.
 * 
 */
public interface Music {
	public void play();

	public void stop();

	public boolean isStopped();
	
	/**
	 * DUtilsSfx checks this before play and before pause.
	 */
	public boolean isPlaying();

	public boolean isLooping();

	public void setLooping(boolean looping);

	public void setVolume(float volume);

	public void pause();
	
	public void rewind();
	
	public void dispose();
}
