/*
 * Reports how an install ends: success, an error with an integer code, or cancel.
 */
package app.splitinstall;

public interface InstallCallback {
    void onSuccess();
    void onError(int errorCode);
    void onCancel();
}
