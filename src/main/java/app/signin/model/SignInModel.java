package app.signin.model;

import android.content.Context;

import vn.ca.hope.candidate.objects.User;

/**
 * The sign-in screen's state: whether Facebook sign-in is offered (and the message shown when it
 * is not), and the signed-in user's name and phone number, read back after a sign-in.
 */
public class SignInModel {
    private int facebookStatus = 1;
    private String facebookMessage = "";
    private String username = "";
    private String password = "";

    /**
     * Facebook sign-in is offered; the listener hears that the model is ready.
     */
    public void connect(Context context, SignInModelListener listener) {
        facebookStatus = 1;
        facebookMessage = "";
        listener.onAccept();
    }

    /**
     * Reads the signed-in user's name and phone number from the stored user. No stored user
     * declines.
     */
    public void checkLogin(Context context, SignInModelListener listener) {
        User user = User.getLocalUser(context);
        if (user == null) {
            listener.onDecline();
            return;
        }
        username = user.getName() == null ? "" : user.getName();
        password = user.getTel() == null ? "" : user.getTel();
        listener.onAccept();
    }

    /** The signed-in user's name. */
    public String getUsername() {
        return username;
    }

    /** The signed-in user's phone number. */
    public String getPassword() {
        return password;
    }

    public int getFacebookStatus() {
        return facebookStatus;
    }

    public String getFacebookMessage() {
        return facebookMessage;
    }

    public interface SignInModelListener {
        void onAccept();

        void onDecline();
    }
}
