package eu.telridor.dragopet.memory;

import android.app.Activity;
import android.content.Context;

import eu.telridor.dutils.pref.MultiPref;

/**
 * Obsluga reklam w Dragopecie
 */


public class DPAds {
    /**
     * Domyslna wartosc wlaczenia reklam
     */
    private final static boolean DEFAULT = true;

    /**
     * ściezka pliku preferencji
     */
    private static String getPath(){ return "13xx27xx99xx2988"; }

    /**
     * klucz preferencji
     */
    private static String getKey(){ return "aa1988dd05ss29"; }

    /**
     * klucz preferencji
     */
    private static String getOffersKey(){ return "aa1988dd05off29"; }

    /**
     * wylącza reklamy
     */
    public static void disableAds(Context context){
        // If the first save reports failure, the write is tried once more. The result of the
        // second try is not checked.
        boolean status = MultiPref.saveBoolean(context, getPath(),
                getKey(), false);
        if (!status)  MultiPref.saveBoolean(context, getPath(), getKey(), false);
    }


    /**
     * włącza reklamy
     */
    public static void enableAds(Context context){
        boolean status = MultiPref.saveBoolean(context, getPath(),
                getKey(), true);
        if (!status)  MultiPref.saveBoolean(context, getPath(), getKey(), true);
    }

    /**
     * Sprawdza czy reklamy powinny być włączone
     * @param context kontekst
     * @return true jeżeli tak
     */
    public static boolean isAdsEnabled(Context context){
        // With no stored value, ads count as enabled.
        return MultiPref.readBoolean(context, getPath(), getKey(), DEFAULT);
    }

    /**
     * Sprawdza czy banner powinien być wyświetlony
     * @param context kontekst
     * @return true jeżeli tak
     */
    public static boolean isBannersDisplayable(Context context){
        // Both conditions must hold: the banner interval has passed and ads are enabled.
        return checkAdsTime(context) && isAdsEnabled(context);
    }


    /**
     * Ostatni czas pokazania bannera
     * @param context kontekst
     * @return czas w ms
     */
    public static long getBannersTime(Context context){
        // Same file and key that DPRebuilder.rebuildSystemMods migrates into and
        // DPReseter.resetSettings clears.
        String path = "dragopet.settings.systemmod";
        String key = "29051988bann";
        return MultiPref.readLong(context, path, key);
    }

    /**
     * Zapisuje czas pokazania bannera
     * @param context kontekst
     * @return true jeżeli sie powiodło
     */
    public static boolean saveBannersTime(Context context){
        String path = "dragopet.settings.systemmod";
        String key = "29051988bann";
        long curTime = System.currentTimeMillis();
        return MultiPref.saveLong(context, path, key, curTime);
    }

    /**
     * Sprawdza czy powinno następować wywołanie bannera
     * @param context kontekst
     * @return czy nalezy wywolac
     */
    public static boolean checkAdsTime(Context context){
        long curTime = System.currentTimeMillis();
        long bannersTime = getBannersTime(context);

        // The interval is 15 * 60 * 1000 = 900000 ms. A saved time of 0 passes at once. If the
        // clock is set back below the saved time, the difference is negative and banners stay off.
        return curTime - bannersTime >= 15 * 60 * 1000;
    }

    /**
     *  Sprawdza czy dostepne sa reklamy
     * @param activiy aplikacja
     * @return true jesli tak
     */
    public static boolean isOfferDisplayable(Activity activiy){
        return checkOffersTime(activiy) && isAdsEnabled(activiy);
    }

    /**
     * Sprawdza czas reklam
     * @param context kntekst
     * @return true, jesli pokazac
     */
    private static boolean checkOffersTime(Context context){
        long lastTime = getLastOfferTime(context);
        // The interval is 10 * 60 * 1000 = 600000 ms between offers.
        return compareTimes(lastTime, 10 * 60 * 1000);
    }

    /**
     * Pytanie o ustawienia
     * @param context kontekst
     * @return bool
     */
    public static boolean visibleOffers(Context context){
        // Reads from the same file as the ads flag, but isOfferDisplayable does not consult it.
        return MultiPref.readBoolean(context, DPAds.getPath(), getOffersKey(), true);
    }

    /**
     * Ostatni czas poybrania oferty
     * @param context kontekst
     * @return czas
     */
    public static long getLastOfferTime(Context context){
        String path = "dragopet.settings.systemmod";
        String key = "29151988wall";
        return MultiPref.readLong(context, path, key);
    }

    /**
     * Zapis czasu pokazania oferty
     * @param context kontest
     * @return czy sie udalo
     */
    public static boolean saveOfferTime(Context context){
        // This key is not carried over by DPRebuilder, so the offer time starts unset in a rebuilt
        // file.
        String path = "dragopet.settings.systemmod";
        String key = "29151988wall";
        long curTime = System.currentTimeMillis();
        return MultiPref.saveLong(context, path, key, curTime);
    }

    /**
     * Porownuje czasy na podstwaie zadanego progu
     * @param lastTime czas ostatni
     * @param step przerwa w ms
     * @return true jesli 0 lub sie przedzial zawiera
     */
    private static boolean compareTimes(long lastTime, long step){
        long curTime = System.currentTimeMillis();
        return curTime - lastTime >= step;
    }
}
