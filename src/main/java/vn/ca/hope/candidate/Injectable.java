package vn.ca.hope.candidate;

/**
 * Injects the dependencies of the main activity.
 */
public interface Injectable {
	/**
	 * Called at most once, from Hilt_MainActivityV2.injectOnce, on the generated component.
	 */
	public void inject();
}
