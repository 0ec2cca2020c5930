package eu.telridor.dragopet.state;

import android.app.Activity;
import android.content.Context;

/**
 * Interface of brigde objects used to provide information state at run-time.
 */
public interface GameState 
{
	/**
	 * The boolean reports whether the given bytes could be loaded.
	 */
	public boolean load(Activity parent, Context context, byte[] content);
	public byte[] save(Activity parent, Context context );
}
