package vn.ca.hope.candidate.base;

/**
 * The activity component's entry that injects a BaseActivity.
 */
public interface BaseActivityInjector {
    void injectBaseActivity(BaseActivity activity);
}
