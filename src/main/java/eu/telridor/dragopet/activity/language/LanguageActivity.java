/*
 * Builds a tappable row for each entry of the fixed languages array and wires each row to a
 * LangClickListener. A tap records an analytics event, saves the code, sets the default Locale,
 * updates the base context's resource configuration and then opens the main menu. The static
 * getIconResId maps a stored code to its flag without using the array. Menu music pauses and
 * resumes with this screen's lifecycle.
 */
package eu.telridor.dragopet.activity.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import eu.telridor.dragopet.activity.AllActivity;
import eu.telridor.dragopet.memory.DPSettUser;
import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.dragopet.utilities.IntentHelper;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.thirdparties.analytics.Analytics;
import eu.telridor.thirdparties.analytics.events.LanguageEvent;

import java.util.Locale;

public class LanguageActivity extends AllActivity {

	/**
	 * The array order is the order the rows appear on screen. The "default" entry has icon -1, so
	 * its row gets no flag, and changeLang turns its code into the system language.
	 */
	private final Language[] languages = { 
				new Language(-1, R.string.lang_default, "default"), 
				new Language(R.drawable.flag_zh, R.string.lang_chinese, "zh"),
				new Language(R.drawable.flag_cs, R.string.lang_czech, "cs"),
				new Language(R.drawable.flag_nl, R.string.lang_dutch, "nl"),
				new Language(R.drawable.flag_en, R.string.lang_english, "en"),
				new Language(R.drawable.flag_fa, R.string.lang_farsi, "fa"),
				new Language(R.drawable.flag_fi, R.string.lang_finnish, "fi"),
				new Language(R.drawable.flag_fr, R.string.lang_french, "fr"),
				new Language(R.drawable.flag_de, R.string.lang_german, "de"),
				new Language(R.drawable.flag_hi, R.string.lang_hindi, "hi"),
				new Language(R.drawable.flag_in, R.string.lang_indonesian, "in"),
				new Language(R.drawable.flag_it, R.string.lang_italian, "it"),
				new Language(R.drawable.flag_ja, R.string.lang_japan, "ja"),
				new Language(R.drawable.flag_pl, R.string.lang_polish, "pl"),
				new Language(R.drawable.flag_pt, R.string.lang_portuguese, "pt"),
				new Language(R.drawable.flag_ro, R.string.lang_romanian, "ro"),
				new Language(R.drawable.flag_ru, R.string.lang_russian, "ru"),
				new Language(R.drawable.flag_es, R.string.lang_spain, "es") };

	/**
	 * Matching ignores case, so "DE" gives flag_de. A null, empty or unlisted code, including
	 * "default", gives the English flag.
	 */
	public static int getIconResId(String lang) {
		int resId;
		if (lang != null && lang.length() > 0) {
			if (lang.equalsIgnoreCase("zh")) {
				resId = R.drawable.flag_zh;
			} else if (lang.equalsIgnoreCase("cs")) {
				resId = R.drawable.flag_cs;
			} else if (lang.equalsIgnoreCase("nl")) {
				resId = R.drawable.flag_nl;
			} else if (lang.equalsIgnoreCase("en")) {
				resId = R.drawable.flag_en;
			} else if (lang.equalsIgnoreCase("fa")) {
				resId = R.drawable.flag_fa;
			} else if (lang.equalsIgnoreCase("fi")) {
				resId = R.drawable.flag_fi;
			} else if (lang.equalsIgnoreCase("fr")) {
				resId = R.drawable.flag_fr;
			} else if (lang.equalsIgnoreCase("de")) {
				resId = R.drawable.flag_de;
			} else if (lang.equalsIgnoreCase("hi")) {
				resId = R.drawable.flag_hi;
			} else if (lang.equalsIgnoreCase("in")) {
				resId = R.drawable.flag_in;
			} else if (lang.equalsIgnoreCase("it")) {
				resId = R.drawable.flag_it;
			} else if (lang.equalsIgnoreCase("ja")) {
				resId = R.drawable.flag_ja;
			} else if (lang.equalsIgnoreCase("pl")) {
				resId = R.drawable.flag_pl;
			} else if (lang.equalsIgnoreCase("pt")) {
				resId = R.drawable.flag_pt;
			} else if (lang.equalsIgnoreCase("ro")) {
				resId = R.drawable.flag_ro;
			} else if (lang.equalsIgnoreCase("ru")) {
				resId = R.drawable.flag_ru;
			} else if (lang.equalsIgnoreCase("es")) {
				resId = R.drawable.flag_es;
			} else {
				resId = R.drawable.flag_en;
			}
		} else {
			resId = R.drawable.flag_en;
		}

		return resId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_language);

		findViewById(R.id.pet_stats_back_button).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				backToMenu();
			}
		});

		// If the layout has no languages_layout, no rows are built, but the back button still
		// works.
		final ViewGroup layout = (ViewGroup) findViewById(R.id.languages_layout);
		if (layout != null) {
			// Clears any children from the XML so the rows built below are the only ones shown.
			layout.removeAllViews();
			final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view;
			TextView tv;
			for (Language lang : languages) {
				view = inflater.inflate(R.layout.elem_language, null);
				view.setOnClickListener(new LangClickListener(this, lang.getLocale()));
				tv = (TextView) view.findViewById(R.id.name);
				tv.setText(getString(lang.getResId()));
				// Only positive ids set a flag. The default entry's -1 leaves the row's icon view
				// as the layout defines it.
				if (lang.getIconId() > 0) {
					final ImageView icon = (ImageView) view.findViewById(R.id.icon);
					icon.setImageResource(lang.getIconId());
				}
				layout.addView(view);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		DPUtil.resumeMusicMenu(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		DPUtil.pauseMusicMenu();
	}

	public void changeLang(final String lang) {
		// An empty code returns at once: nothing is logged, saved or applied.
		if (lang.equalsIgnoreCase("")) {
			return;
		}		
		// Any exception from the analytics call is only printed, so the language change still goes
		// ahead.
		try {
			// Resources.getSystem() gives the device's own locale, while getResources() gives the
			// app's locale from before this change. The event therefore records the choice, the
			// device language and the previous app language.
			final String originalLanguage = Resources.getSystem().getConfiguration().locale.getLanguage();
			final String currentLanguage = getResources().getConfiguration().locale.getLanguage();
			Analytics.registerEvent(new LanguageEvent(lang, originalLanguage, currentLanguage));
		} catch (Exception exc) {
			exc.printStackTrace();
		}

		String newLangValue = lang;

		// "default" becomes the device language, so on a French device "fr" is saved and applied,
		// and the literal "default" is never stored.
		if (lang.equalsIgnoreCase("default")) {
			newLangValue = Resources.getSystem().getConfiguration().locale.getLanguage();
		}

		final Locale locale = new Locale(newLangValue);

		DPSettUser.saveLanguage(getApplicationContext(), newLangValue);

		// Sets the JVM default locale for locale-aware formatting. The base context's resources
		// are then updated so that later string lookups use the new language.
		Locale.setDefault(locale);
		final Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
	}

	/**
	 * Finishing after the start takes the language screen off the back stack, so Back from the
	 * menu does not return here.
	 */
	public void backToMenu() {
		startActivity(IntentHelper.getDPMainMenuIntent(getApplicationContext()));
		finish();
	}
}
