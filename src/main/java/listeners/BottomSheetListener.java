package listeners;

/**
 * Hides the job sheet under the nearby map.
 */
public interface BottomSheetListener {
    void hideSheet();
}
