/*
 * Factory contract that creates Music and Sound objects from a file path.
 */
package eu.telridor.dutils.sfx;

/**
 * Abstract sound class
 * 
 */
public interface Audio {

	public Music newMusic(String file);

	public Sound newSound(String file);
}
