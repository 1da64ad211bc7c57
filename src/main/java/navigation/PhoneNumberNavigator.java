package navigation;

/**
 * The host of the phone number and code steps (PhoneNumberActivity).
 */
public interface PhoneNumberNavigator {
}
