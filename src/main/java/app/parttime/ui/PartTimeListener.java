/*
 * Lets the part-time fragment navigate to a named screen or hide progress.
 */
package app.parttime.ui;

public interface PartTimeListener {

    void navigateTo(String screen);

    void hideProgress();
}
