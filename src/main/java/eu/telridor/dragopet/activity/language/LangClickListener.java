/*
 * Handles a click on one language row by applying that row's locale code and then leaving for the
 * main menu.
 */
package eu.telridor.dragopet.activity.language;

import android.view.View;

public class LangClickListener implements View.OnClickListener {
	private final String localeName;
	private final LanguageActivity activity;

	public LangClickListener(LanguageActivity activity, String locale) {
		this.localeName = locale;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A null activity makes the click do nothing.
		if (activity != null) {
			activity.changeLang(localeName);
			activity.backToMenu();
		}
	}
}
