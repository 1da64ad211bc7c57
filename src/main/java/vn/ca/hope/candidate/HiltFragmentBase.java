/*
 * Abstract marker type joining Hilt's fragment context-fix entry point and activity-retained
 * component builder entry point with the app's ApplicationInjector hook.
 */
package vn.ca.hope.candidate;

public abstract class HiltFragmentBase implements dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        dagger.hilt.internal.GeneratedComponent, ApplicationInjector {}
