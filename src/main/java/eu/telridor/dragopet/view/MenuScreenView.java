/*
 * Runs the main menu screen for its activity: it finds the menu views once, fills in the button
 * labels, wires the click handlers, and shows either the continue button or the new-game button
 * depending on the saved game state. The constructor does all setup in order, because the label
 * and listener steps use the views found first. resume checks the saved state again, and
 * launchInitialAnimations plays the entry effects on the same stored views. Most buttons either
 * start another activity or ask the owning activity to switch screens.
 */
package eu.telridor.dragopet.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import eu.telridor.dragopet.Helper;
import eu.telridor.dragopet.activity.AccountActivity;
import eu.telridor.dragopet.activity.DragonPetLoaderActivity;
import eu.telridor.dragopet.activity.EggLoaderActivity;
import eu.telridor.dragopet.activity.MainMenuActivity;
import eu.telridor.dragopet.activity.OtherProductsActivity;
import eu.telridor.dragopet.activity.ResultsActivity;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.utilities.IntentHelper;
import eu.telridor.dragopet.utilities.LanguageManager;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.thirdparties.metaps.MetApsOfferwall;

/** Glowny ekran menu.
    Obsluguje przyciski menu: ich teksty, akcje oraz animacje poczatkowe. */
public class MenuScreenView
{
    /**
     * Each main entry is a layout whose label is split across two text views, the Part1 and Part2
     * fields below.
     */
    private LinearLayout continueButton;
    private LinearLayout startButton;
    private LinearLayout optionButton;
    private LinearLayout resultsButton;
    private LinearLayout accountButton;
    private Button helpButton;
    private LinearLayout creditsButton;
    private LinearLayout endButton;

    private TextView continueButtonTextPart1;
    private TextView continueButtonTextPart2;
    private TextView accountButtonTextPart1;
    private TextView accountButtonTextPart2;
    private TextView startButtonTextPart1;
    private TextView startButtonTextPart2;
    private TextView optionButtonTextPart1 = null;
    private TextView optionButtonTextPart2 = null;
    private TextView resultsButtonTextPart1 = null;
    private TextView resultsButtonTextPart2 = null;
    private TextView creditsButtonTextPart1 = null;
    private TextView creditsButtonTextPart2 = null;
    private TextView endButtonTextPart1 = null;
    private TextView endButtonTextPart2 = null;
    
    private Button otherProductsButton = null;
    private Button facebookButton = null;
	/**
	 * Found without a cast, so it can be any view type.
	 */
	private View metApsButton = null;
    
    /**
     * The activity is used for view lookup, strings and starting activities; appContext is used
     * for settings reads, intent targets and animation loading.
     */
    private final MainMenuActivity activity;
    private final Context appContext;
    
	public MenuScreenView(MainMenuActivity activity)
	{
		this.activity = activity;
		appContext = activity.getApplicationContext();
		
        // Views are looked up first because the later steps dereference these fields; an id
        // missing from the layout would leave a null field and a NullPointerException there.
        initializeButtons(activity);
        formatTextViews(activity);
        setListeners();
		formatTextViews(activity);

        // Picks, for the first display, whether continue or new game is shown.
        setVisibility(checkContinueButton());
	}
	
    private boolean checkContinueButton()
    {
        // Continue is offered if the settings report an egg, a dragon or emergencyValidation;
        // performContinue tests the same three conditions, so a visible continue button normally
        // has a target.
        boolean showContinueGame = DPSettGame.hasEgg(appContext) || DPSettGame.hasDragon(appContext) || DPSettGame.emergencyValidation(appContext);
        return showContinueGame;
    }

    /** Odnajduje i przechowuje referencje do przyciskow bazowych menu gry. */
    private void initializeButtons(MainMenuActivity activity)
    {
        continueButton = (LinearLayout)activity.findViewById(R.id.mainMenuContinueButton);
        startButton = (LinearLayout)activity.findViewById(R.id.mainMenuStartGameButton);
        optionButton = (LinearLayout)activity.findViewById(R.id.mainMenuOptionsButton);
        accountButton = (LinearLayout)activity.findViewById(R.id.mainMenuAccountButton);
        helpButton = (Button)activity.findViewById(R.id.help_button);
        resultsButton = (LinearLayout)activity.findViewById(R.id.mainMenuResultsButton);
        creditsButton = (LinearLayout)activity.findViewById(R.id.mainMenuCreditsButton);
        endButton = (LinearLayout)activity.findViewById(R.id.mainMenuEndButton);

        continueButtonTextPart1 = (TextView)activity.findViewById(R.id.mainMenuContinueButtonPart1);
        continueButtonTextPart2 = (TextView)activity.findViewById(R.id.mainMenuContinueButtonPart2);
        accountButtonTextPart1 = (TextView)activity.findViewById(R.id.mainMenuAccountButtonPart1);
        accountButtonTextPart2 = (TextView)activity.findViewById(R.id.mainMenuAccountButtonPart2);
        startButtonTextPart1 = (TextView)activity.findViewById(R.id.mainMenuStartGameButtonPart1);
        startButtonTextPart2 = (TextView)activity.findViewById(R.id.mainMenuStartGameButtonPart2);
        optionButtonTextPart1 = (TextView)activity.findViewById(R.id.mainMenuOptionsButtonPart1);
        optionButtonTextPart2 = (TextView)activity.findViewById(R.id.mainMenuOptionsButtonPart2);
        resultsButtonTextPart1 = (TextView)activity.findViewById(R.id.mainMenuResultsButtonPart1);
        resultsButtonTextPart2 = (TextView)activity.findViewById(R.id.mainMenuResultsButtonPart2);
        creditsButtonTextPart1 = (TextView)activity.findViewById(R.id.mainMenuCreditsButtonPart1);
        creditsButtonTextPart2 = (TextView)activity.findViewById(R.id.mainMenuCreditsButtonPart2);
        endButtonTextPart1 = (TextView)activity.findViewById(R.id.mainMenuEndButtonPart1);
        endButtonTextPart2 = (TextView)activity.findViewById(R.id.mainMenuEndButtonPart2);
        
        facebookButton = (Button)activity.findViewById(R.id.mainMenuFacebookLink);
        
        otherProductsButton = (Button)activity.findViewById(R.id.dp_main_menu_promo_button);
        
        metApsButton = activity.findViewById(R.id.main_menu_metaps);
    }
    
    /** Ustawia tekst guzikow ze stringow przekazanych
        @param activity - dane kontekstowe aktywnosci */
    private void formatTextViews(MainMenuActivity activity)
    {
        // When the language is supported and isOnAbbadonList holds, or when it is not supported,
        // each label gets both parts from a string resource; a supported language not on that list
        // passes only the second part to the one-argument formatText.
        if (LanguageManager.isSupported(appContext))
        {
            if (LanguageManager.isOnAbbadonList(appContext))
            {
                activity.formatText(endButtonTextPart1, endButtonTextPart2, activity.getString(R.string.text_end));
                
                activity.formatText(accountButtonTextPart1, accountButtonTextPart2, activity.getString(R.string.account));
                
                activity.formatText(creditsButtonTextPart1, creditsButtonTextPart2, activity.getString(R.string.text_credits));
                
                activity.formatText(resultsButtonTextPart1, resultsButtonTextPart2, activity.getString(R.string.text_achievements));
                
                activity.formatText(optionButtonTextPart1, optionButtonTextPart2, activity.getString(R.string.text_options));
                
                activity.formatText(startButtonTextPart1, startButtonTextPart2, activity.getString(R.string.text_new_game));
                
                activity.formatText(continueButtonTextPart1, continueButtonTextPart2, activity.getString(R.string.text_continue));
            }
            else
            {
                activity.formatText(endButtonTextPart2);
                activity.formatText(accountButtonTextPart2);
                activity.formatText(creditsButtonTextPart2);
                activity.formatText(resultsButtonTextPart2);
                activity.formatText(optionButtonTextPart2);
                activity.formatText(startButtonTextPart2);
                activity.formatText(continueButtonTextPart2);
            }
        }
        else
        {
            activity.formatText(endButtonTextPart1, endButtonTextPart2, activity.getString(R.string.text_end));
            
            activity.formatText(accountButtonTextPart1, accountButtonTextPart2, activity.getString(R.string.account));
            
            activity.formatText(creditsButtonTextPart1, creditsButtonTextPart2, activity.getString(R.string.text_credits));
            
            activity.formatText(resultsButtonTextPart1, resultsButtonTextPart2, activity.getString(R.string.text_achievements));
            
            activity.formatText(optionButtonTextPart1, optionButtonTextPart2, activity.getString(R.string.text_options));
            
            activity.formatText(startButtonTextPart1, startButtonTextPart2, activity.getString(R.string.text_new_game));
            
            activity.formatText(continueButtonTextPart1, continueButtonTextPart2, activity.getString(R.string.text_continue));
        }
    }
	
	/** Ustawia akcje na przyciskach menu */
	private void setListeners()
	{
        // Every handler plays the button feedback before it acts.
        startButton.setOnClickListener(new View.OnClickListener()
        {	
            @Override
            public void onClick(View view)
            {
                Helper.playButtonFeedback();
                
                // New game goes through IntentHelper with the configuration intent instead of a
                // plain startActivity.
                IntentHelper.launchActivity(activity, IntentHelper.getDPConfigIntent(appContext));
            }
        });
        continueButton.setOnClickListener(new View.OnClickListener()
        {	
            @Override
            public void onClick(View view)
            {
                Helper.playButtonFeedback();
                
                performContinue();
            }
        });
        accountButton.setOnClickListener(new View.OnClickListener()
        {	
            @Override
            public void onClick(View view)
            {
                Helper.playButtonFeedback();
                
                Intent intent = new Intent(appContext, AccountActivity.class);
                activity.startActivity(intent);
            }
        });
        optionButton.setOnClickListener(new View.OnClickListener()
        {	
            @Override
            public void onClick(View view)
            {
                Helper.playButtonFeedback();
                
                // Options, credits and help stay inside this activity and only switch screens.
                activity.switchScreen(MainMenuActivity.Screen.OPTIONS);
            }
        });
        creditsButton.setOnClickListener(new View.OnClickListener()
        {	
            @Override
            public void onClick(View view)
            {
                Helper.playButtonFeedback();
                
                activity.switchScreen(MainMenuActivity.Screen.CREDITS);
            }
        });
        endButton.setOnClickListener(new View.OnClickListener()
        {	
            @Override
            public void onClick(View view)
            {
                Helper.playButtonFeedback();
                
                activity.finishGame();
            }
        });
        helpButton.setOnClickListener(new View.OnClickListener()
        {	
            @Override
            public void onClick(View v)
            {
                Helper.playButtonFeedback();
                activity.switchScreen(MainMenuActivity.Screen.HELP);
            }
        });
        resultsButton.setOnClickListener(new View.OnClickListener()
        {	
            @Override
            public void onClick(View v)
            {
                Helper.playButtonFeedback();
                Intent intent = new Intent(appContext, ResultsActivity.class);
                activity.startActivity(intent);
            }
        });
        facebookButton.setOnClickListener(new View.OnClickListener()
        {	
            @Override
            public void onClick(View view)
            {
                // Opens the external page in whichever app handles a view intent; request code 0
                // lets the activity get onActivityResult when the user returns.
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/examplestudio"));
                
                Helper.playButtonFeedback();
                activity.startActivityForResult(intent, 0);
            }
        });
        otherProductsButton.setOnClickListener(new View.OnClickListener()
        {	
            @Override
            public void onClick(View view)
            {
                Helper.playButtonFeedback();
                
                Intent intent = new Intent(appContext, OtherProductsActivity.class);
                activity.startActivity(intent);
            }
        });
		metApsButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Helper.playButtonFeedback();
				// The offer wall is shown with the activity as its host.
				MetApsOfferwall.showOfferWall(activity);
			}
		});
	}
	
	/** Odswieza widocznosc przyciskow kontynuacji i nowej gry */
	public void resume()
	{
	    // The settings may have changed while another screen was open, so the choice between
	    // continue and new game is made again here.
	    setVisibility(checkContinueButton());
	}
	
	/** Inicjalizuje animacje menu */
	public void launchInitialAnimations()
	{
        // Five separate copies of the same zoom animation, because each one gets its own duration.
        Animation animationZoom1 = AnimationUtils.loadAnimation(appContext, R.anim.zoom_enter);
        Animation animationZoom2 = AnimationUtils.loadAnimation(appContext, R.anim.zoom_enter);
        Animation animationZoom3 = AnimationUtils.loadAnimation(appContext, R.anim.zoom_enter);
        Animation animationZoom4 = AnimationUtils.loadAnimation(appContext, R.anim.zoom_enter);
        Animation animationZoom5 = AnimationUtils.loadAnimation(appContext, R.anim.zoom_enter);
        animationZoom1.setDuration(400);
        animationZoom2.setDuration(600);
        animationZoom3.setDuration(800);
        animationZoom4.setDuration(1000);
        animationZoom5.setDuration(1250);
        // Durations rise from 400 to 1250 ms, so the buttons finish zooming one after another in
        // this order; start and continue share the first animation because only one of them is
        // visible.
        startButton.startAnimation(animationZoom1);
        continueButton.startAnimation(animationZoom1);
        optionButton.startAnimation(animationZoom2);
        resultsButton.startAnimation(animationZoom3);
        accountButton.startAnimation(animationZoom4);
        endButton.startAnimation(animationZoom5);
        
        /** ANIMACJA DLA PRZYCISKOW DODATKOWYCH */
        Animation animationIconsSlide = AnimationUtils.loadAnimation(appContext, R.anim.menu_icons_slide);
        // reset and clearAnimation make the slide play from its start even if this method runs
        // again while an earlier run is still active.
        animationIconsSlide.reset();
        View viewIcons = activity.findViewById(R.id.mainMenuAdditionalButtonsLayout);
        viewIcons.clearAnimation();
        viewIcons.startAnimation(animationIconsSlide);
        
        /** ANIMACJA DLA PRZYCISKU INNYCH PRODUKTOW */
        Animation animationOtherProducts = AnimationUtils.loadAnimation(appContext, R.anim.ej_promo_rotate);
        animationOtherProducts.reset();
        otherProductsButton.clearAnimation();
        otherProductsButton.startAnimation(animationOtherProducts);
	}
    
    private void performContinue()
    {
        // The dragon is checked before the egg, and emergencyValidation also leads to the dragon
        // loader; a save that has both an egg and a dragon opens the dragon loader.
        Intent activityIntent = null;
        if (DPSettGame.hasDragon(appContext))
        {
            activityIntent = new Intent(appContext, DragonPetLoaderActivity.class);
        }
        else if (DPSettGame.emergencyValidation(appContext))
        {
            activityIntent = new Intent(appContext, DragonPetLoaderActivity.class);
        }
        else if (DPSettGame.hasEgg(appContext))
        {
            activityIntent = new Intent(appContext, EggLoaderActivity.class);
        }
        
        // Nothing is launched when no condition holds, for example if the settings changed after
        // the button became visible.
        if (activityIntent != null)
            IntentHelper.launchActivity(activity, activityIntent);
    }
    
    private void setVisibility(boolean state)
    {
        // Exactly one of the two buttons is shown; GONE also removes the hidden one from the
        // layout so it takes no space.
        if (state)
        {
            continueButton.setVisibility(View.VISIBLE);
            startButton.setVisibility(View.GONE);
        }
        else
        {
            continueButton.setVisibility(View.GONE);
            startButton.setVisibility(View.VISIBLE);
        }
    }
}
