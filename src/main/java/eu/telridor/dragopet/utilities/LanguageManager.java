/*
 * Chooses typefaces by the default locale's country code and applies them to views. Each font
 * getter checks the code against the supported list and then against its own font list. A
 * supported and listed code gets the asset font, a supported but unlisted code gets the bold
 * system default, and any unsupported code, including an empty one, gets the asset font.
 */
package eu.telridor.dragopet.utilities;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

public class LanguageManager {
    public static final String FONT_ABADDON_PATH         = "fonts/dragon_abbadon.ttf";
    public static final String FONT_BONES_PATH           = "fonts/dragon_bones_bold.ttf";

    /**
     * Codes are compared case-insensitively, so de matches DE.
     */
    public static final String[] LANGS_SUPPORTED         = new String[]{"EN", "PL","NL", "PT", "IT", "DE"};
    public static final String[] LANGS_BONES             = new String[]{"EN"};
    /**
     * Holds the same six codes as LANGS_SUPPORTED, so with these arrays getAbbadonFont never
     * reaches its DEFAULT_BOLD branch.
     */
    public static final String[] LANGS_ABBADON           = new String[]{"EN", "PL", "NL", "PT", "IT", "DE"};

    /**
     * Does nothing unless v is a TextView and font is non-null; a null v already fails the
     * instanceof test.
     */
    public static void setTypeface(View v, Typeface font){
        try{
            if(v instanceof TextView && font != null && v != null){
                    TextView text               = (TextView) v;
                    text.setTypeface(font);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Catches nothing, so if the font asset cannot be loaded, the exception from createFromAsset
     * reaches the caller.
     */
    public static Typeface getAbbadonFont(Context context) throws Exception {
        String countryCode                      = Locale.getDefault().getCountry();
        Typeface tf = null;
        if(isSupported(countryCode)) {
            if(checkOnAbbadonList(countryCode)) {
                tf                      = Typeface.createFromAsset(context.getAssets(), FONT_ABADDON_PATH);
            } else {
                tf                      = Typeface.DEFAULT_BOLD;
            }
        } else {
            tf                      = Typeface.createFromAsset(context.getAssets(), FONT_ABADDON_PATH);
            }
        return tf;
    }

    /**
     * Example: country DE is supported but not on the bones list, so it gets DEFAULT_BOLD; country
     * US is unsupported and gets the bones asset. If the asset fails to load, the error is printed
     * and null is returned.
     */
    public static Typeface getBonesFont(Context context) throws Exception {
        Typeface tf = null;
        try {
            String countryCode                      = Locale.getDefault().getCountry();
            if(isSupported(countryCode)) {
                if(checkOnBonesList(countryCode)) {
                    tf                          = Typeface.createFromAsset(context.getAssets(), FONT_BONES_PATH);
                } else {
                    tf                      = Typeface.DEFAULT_BOLD;
                }
            } else {
                tf                              = Typeface.createFromAsset(context.getAssets(), FONT_BONES_PATH);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return tf;
    }

    /**
     * countryCode must be non-null, because a null value throws from equalsIgnoreCase.
     */
    public static boolean isSupported(String countryCode) {
        boolean isOn                = false;
        for(String s: LANGS_SUPPORTED) {
            if(countryCode.equalsIgnoreCase(s)) {
                isOn                = true;
                break;
            }
        }
        return isOn;
    }

    public static boolean checkOnBonesList(String countryCode) {
        boolean isOn                = false;
        for(String s: LANGS_BONES) {
            if(countryCode.equalsIgnoreCase(s)) {
                isOn                = true;
                break;
            }
        }
        return isOn;
    }

    public static boolean checkOnAbbadonList(String countryCode) {
        boolean isOn                = false;
        for(String s: LANGS_ABBADON) {
            if(countryCode.equalsIgnoreCase(s)) {
                isOn                = true;
                break;
            }
        }
        return isOn;
    }

    /**
     * Applies the same test as isSupported(String) to the default locale's country.
     */
    public static boolean isSupported(Context context) {
        boolean isOn                = false;
        String countryCode          = Locale.getDefault().getCountry();
        for(String s: LANGS_SUPPORTED) {
            if(countryCode.equalsIgnoreCase(s)) {
                isOn                = true;
                break;
            }
        }
        return isOn;
    }

    /**
     * Checks the default locale's country against LANGS_ABBADON only, without the supported-list
     * step that getAbbadonFont applies.
     */
    public static boolean isOnAbbadonList(Context context) {
        boolean isOn                = false;
        String countryCode          = Locale.getDefault().getCountry();
        for(String s: LANGS_ABBADON) {
            if(countryCode.equalsIgnoreCase(s)) {
                isOn                = true;
                break;
            }
        }
        return isOn;
    }
}
