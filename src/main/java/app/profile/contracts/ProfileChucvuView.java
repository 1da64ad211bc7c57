package app.profile.contracts;

/**
 * Host of the wished-position step: ProfileChucvuController.
 */
public interface ProfileChucvuView {

    void setupPositions();

    void loadPositionFragment();

    void showPositionInfo();

    void savePosition();

    void confirmRemovePosition();
}
