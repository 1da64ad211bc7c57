/*
 * Handles the result of the chat sign-in started by the offline view's button.
 */
package app.chat;

import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

import vn.ca.hope.candidate.base.ErrorLogger;

final class RoomsLoginCompleteListener implements OnCompleteListener<AuthResult> {
    final ChatRoomListFragment fragment;
    
    RoomsLoginCompleteListener(ChatRoomListFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onComplete(Task<AuthResult> task) {
        try {
            task.isSuccessful();
            if (task.isSuccessful()) {
                // Calls onResume directly so the uid check and room load run again with the new
                // user.
                fragment.onResume();
            } else {
                task.getException();
                Toast.makeText(fragment.getContext(), "Authentication failed.", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception ex) {
            // Failures while showing the toast or rerunning onResume are logged, not thrown to the
            // task.
            ErrorLogger.log(ex);
        }
    }
}
