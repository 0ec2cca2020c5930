package eu.telridor.dragopet.xmass;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
