package eu.telridor.dragopet.dialog;

import android.content.Intent;

/**
 * One page of the games book: a game's icon, title, description and its launch intent.
 */
public class BookPage
{
	private final int iconResId;
	private final Intent intent;
	private final String title;
	private final String description;

	/**
	 * Holds the intent exactly as given. getIntent returns that same instance, so changes to it
	 * change the page.
	 */
	public BookPage(int iconResId, Intent intent, String title, String description)
	{
		this.iconResId = iconResId;
		this.intent = intent;
		this.title = title;
		this.description = description;
	}

	public int getIconResId()
	{
		return iconResId;
	}

	public Intent getIntent()
	{
		return intent;
	}

	public String getTitle()
	{
		return title;
	}

	public String getDescription()
	{
		return description;
	}
}
