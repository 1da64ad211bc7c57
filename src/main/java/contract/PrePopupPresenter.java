package contract;

/**
 * The pre-profile popups' host (PrePopupController): what its place, category and skill screens
 * ask of it.
 */
public interface PrePopupPresenter {
    void cancelWithResult();

    void closeWithoutResult();

    void closeInfoPopup();

    void confirmSelection();

    void resetAndExit();

    void loadCategories();

    void switchToInfoWithKeyboardHide();

    void showInfoFragment();

    void confirmWithData();

    void selectParentCategory();

    void applyPlaceList();

    void checkCategoryAndProceed();
}
