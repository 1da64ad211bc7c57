package app.views;

/**
 * The place search screen as its prediction list sees it (GoogleAutoCompletePlaceActivity).
 */
public interface PlaceSelectionListener {
}
