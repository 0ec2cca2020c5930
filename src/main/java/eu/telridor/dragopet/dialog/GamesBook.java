/*
 * Shows a book-style dialog with one flipper page per BookPage, and shows itself as soon as it is
 * constructed. Each page displays the page's icon, title and description. Each page's play button
 * launches that page's intent while the book stays open. The next and previous arrows wrap around
 * at both ends and share one looping arrow animation.
 */
package eu.telridor.dragopet.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import eu.telridor.dragopet.utilities.IntentHelper;
import eu.telridor.dragopet.xmass.R;

public class GamesBook extends Dialog
{
	private final Activity activity;
	private final BookPage[] pages;
	private View buttonClose;
	private View buttonPageNext;
	private View buttonPagePrevious;
	private ViewFlipper flipper;
	private Animation arrowAnim;
	
	public GamesBook(Activity activity, BookPage[] pages)
	{
		super(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.activity = activity;
		this.pages = pages;
		
		// The title feature is requested here, before initDialog calls setContentView, as the
		// window requires.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		initDialog();
	}
	
	private void initDialog()
	{
		getWindow().setGravity(Gravity.CENTER);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// The window animation style is set before show, so opening uses the book animation.
		getWindow().getAttributes().windowAnimations = R.style.BookofGamesDialogAnimation;
		setContentView(R.layout.games_book);
		setCancelable(true);
		initComponents();
		// The constructor ends by showing the dialog; callers do not call show themselves.
		show();
	}
	
	private void initComponents()
	{
		buttonClose = findViewById(R.id.close_book);
		buttonPageNext = findViewById(R.id.page_next);
		buttonPagePrevious = findViewById(R.id.page_previous);
		flipper = (ViewFlipper)findViewById(R.id.flipper);
		
		createBook();
		arrowAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_book_of_games_arrows);
		
		buttonPageNext.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				int nr = flipper.getDisplayedChild();
				nr++;
				// Wraps past the last page. With 3 pages, shown index 2 becomes 3, which is
				// greater than 2, so index 0 is displayed.
				flipper.setDisplayedChild(nr > flipper.getChildCount() - 1 ? 0 : nr);
			}
		});
		
		buttonPagePrevious.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				int nr = flipper.getDisplayedChild();
				nr--;
				// Wraps before the first page. With 3 pages, index 0 becomes -1, so index 2 is
				// displayed.
				flipper.setDisplayedChild(nr < 0 ? flipper.getChildCount() - 1 : nr);
			}
		});
		
		buttonClose.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
			}
		});
		
		// One Animation object drives both arrows, so they move in step.
		buttonPageNext.startAnimation(arrowAnim);
		buttonPagePrevious.startAnimation(arrowAnim);
	}
	
	private void createBook()
	{
		// Clearing first means the flipper holds exactly one child per page, in array order. Child
		// index therefore matches page index.
		flipper.removeAllViews();
		LayoutInflater inflanter = (LayoutInflater)activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		for( final BookPage page : pages ){
			View view = inflanter.inflate(R.layout.games_book_page, null);
			createPage(page, view);
			flipper.addView(view);
		}
	}
	
	private void createPage(final BookPage page, View pageLayout)
	{
		ImageView image = (ImageView)pageLayout.findViewById(R.id.image);
		image.setBackgroundResource(page.getIconResId());
		
		TextView title = (TextView)pageLayout.findViewById(R.id.title);
		title.setText(page.getTitle());
		
		TextView description = (TextView)pageLayout.findViewById(R.id.description);
		description.setText(page.getDescription());
		
		View button = pageLayout.findViewById(R.id.button_play);
		button.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The book is not dismissed, so it is still open when the user returns from the
				// game.
				IntentHelper.launchActivity(activity, page.getIntent());
			}
		});
	}
}
