/*
 * Keeps a text blob in the file notifiaction_list.dat. saveToLocal writes the given string
 * unchanged, readFile returns it through FileStorage, and deleteFile removes the file. Any
 * exception during deletion is ignored, and Context.deleteFile's boolean result is dropped.
 */
package vn.ca.hope.candidate.objects;

import storage.FileStorage;

import android.content.Context;

public class NotificationObj {

    public static final String NOTIFICATION_FILE_NAME = "notifiaction_list.dat";

    public void deleteFile(Context ctx) {
        try
        {
            ctx.deleteFile(NOTIFICATION_FILE_NAME);
        }
        catch (Exception e)
        {

        }
    }


    public String  readFile(Context ctx) {
        return FileStorage.readFile(ctx,NOTIFICATION_FILE_NAME);
    }
    public void saveToLocal(Context ctx, String obj) {
        FileStorage.writeFile(ctx, NOTIFICATION_FILE_NAME, obj);
    }

}
