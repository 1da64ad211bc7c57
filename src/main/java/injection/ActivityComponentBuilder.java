/*
 * Builder for an ActivityComponent: pass the Activity to activity, then call build.
 */
package injection;

import android.app.Activity;

import component.ActivityComponent;

public interface ActivityComponentBuilder {
    ActivityComponent build();

    ActivityComponentBuilder activity(Activity activity);
}
