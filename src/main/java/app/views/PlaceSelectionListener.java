package app.views;

/**
 * Marks the screen that takes the place a PlacePredictionAdapter row picks.
 */
public interface PlaceSelectionListener {
}
