/*
 * Bar lifecycle: create builds the views, show and hide toggle their visibility.
 */
package eu.telridor.bar;

public interface ActionBar {
    public void show();
    public void hide();

    public void create();
}
