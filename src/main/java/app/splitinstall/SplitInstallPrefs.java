/*
 * Reads and clears one string set, modules_to_uninstall_if_emulated, in the private
 * playcore_split_install_internal preferences file. Both methods lock on the class object, so
 * calls from different instances run one at a time.
 */
package app.splitinstall;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public final class SplitInstallPrefs{
    private final Context context;

    /**
     * Falls back to a new empty set when the stored value is null or any exception is thrown, so
     * callers never receive null.
     */
    public final Set getModulesToUninstallIfEmulated(){

        try{
            synchronized(SplitInstallPrefs.class){
                Set stringSet = this.context.getSharedPreferences("playcore_split_install_internal", Context.MODE_PRIVATE).getStringSet("modules_to_uninstall_if_emulated", new HashSet<>());
                Set result;
                if(stringSet == null){
                    stringSet = new HashSet();
                    result = stringSet;
                }
                else{
                    result = stringSet;
                }
                return result;
            }
        }
        catch(Exception ex){
            return new HashSet();
        }
    }

    public final void clearModulesToUninstallIfEmulated(){
        synchronized(SplitInstallPrefs.class){
            SharedPreferences sharedPreferences = this.context.getSharedPreferences("playcore_split_install_internal", Context.MODE_PRIVATE);
            // Stores an empty set rather than removing the key; apply schedules the disk write
            // without waiting for it.
            sharedPreferences.edit().putStringSet("modules_to_uninstall_if_emulated", new HashSet<>()).apply();
        }
    }

    public SplitInstallPrefs(Context context){
        this.context = context;
    }

}
