package listeners;

/**
 * The host of a suggestion list that is told of a place picked from the place suggestions.
 */
public interface PlaceSelectListener {
}
