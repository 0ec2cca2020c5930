package eu.telridor.dutils.sfx;

/**
 * Provide a class that provide methods to manage sounds.
 * 
 */
public interface Sound {
	public void play(float volume);

	public void play(float volume, float rate);

	public void stop();

	/**
	 * In AndroidSound, dispose unloads one sound, while release frees the whole pool.
	 */
	public void dispose();

	public void release();
}
