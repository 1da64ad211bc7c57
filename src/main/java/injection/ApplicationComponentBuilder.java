/*
 * Builds an ApplicationComponent; it takes no inputs before build is called.
 */
package injection;

import component.ApplicationComponent;

public interface ApplicationComponentBuilder {
    ApplicationComponent build();
}
