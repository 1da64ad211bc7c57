/*
 * Callback that the Hilt search base casts its component to and calls once, on first attach.
 */
package app.candidate.fragments;

public interface InjectionCallback {
    void onInjected();
}
