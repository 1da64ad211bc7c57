package app.profile.contracts;

/**
 * Host of the work place step: ProfileAddPlaceContaint. The place screens cast it to that activity.
 */
public interface JobPlaceView {
}
