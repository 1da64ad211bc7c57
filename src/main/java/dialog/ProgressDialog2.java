package dialog;

import android.app.Activity;
import android.app.ProgressDialog;

import vn.ca.hope.candidate.R;

/**
 * The "please wait" dialog shown while a sign-in finishes.
 */
public class ProgressDialog2 extends ProgressDialog {
    public ProgressDialog2(Activity activity) {
        super(activity);
        setCancelable(false);
        setMessage(activity.getString(R.string.text_wait));
    }
}
