/*
 * Declares two asynchronous lookups that each return a Task: an identifier string and a token.
 */
package app.installid;

import com.google.android.gms.tasks.Task;

public interface FidProvider {
    Task<String> getId();
    Task getToken();
}
