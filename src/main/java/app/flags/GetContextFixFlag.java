/*
 * Reads the Boolean values bound for the context through FlagBinder and reduces them to one
 * setting. Whether at most one value is bound is passed to k0_2.g along with an error message.
 */
package app.flags;

import app.inject.FlagBinder;

import android.content.Context;

import androidx.compose.ui.platform.k0_2;

import java.util.Set;

public final class GetContextFixFlag {

    public interface FlagValuesProvider {
        Set<Boolean> getFlagValues();
    }

    public static boolean isGetContextFixEnabled(Context context) {
        boolean atMostOne;
        Set<Boolean> flagValues = ((FlagValuesProvider) FlagBinder.get(context, FlagValuesProvider.class)).getFlagValues();
        if (flagValues.size() > 1) {
            atMostOne = false;
        } else {
            atMostOne = true;
        }
        k0_2.g(atMostOne, "Cannot bind the flag @DisableFragmentGetContextFix more than once.");
        // With no value bound the fix is on; otherwise the single bound value decides.
        if (flagValues.isEmpty()) {
            return true;
        }
        return ((Boolean) flagValues.iterator().next()).booleanValue();
    }
}
