/*
 * Holds one language choice: a flag drawable id, a name string id and a locale code. Its fields
 * are fixed once constructed.
 */
package eu.telridor.dragopet.activity.language;

public class Language {
	private final int iconId;
	private final int resId;
	private final String locale;

	public Language(int iconId, int resId, String locale) {
		this.iconId = iconId;
		this.resId = resId;
		this.locale = locale;
	}

	public int getResId() {
		return resId;
	}

	public int getIconId() {
		return iconId;
	}

	public String getLocale() {
		return locale;
	}

}
