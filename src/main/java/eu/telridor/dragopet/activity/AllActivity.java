/*
 * Abstract Activity base that adds no members of its own.
 */
package eu.telridor.dragopet.activity;

import android.app.Activity;

public abstract class AllActivity extends Activity {
}
