package eu.telridor.dragopet.utilities;

/**
 * Takes no amount, so each implementer decides how far one call advances progress.
 */
public interface LoaderProgress {
    /**
     * Adjust current progress of the loader
     */
    public void updateProgress();
}
