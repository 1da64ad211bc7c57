package vn.ca.hope.candidate.search;

/**
 * Single no-argument callback; implementers decide what refresh does.
 */
public interface ResultListener {
    public abstract void refresh();
}
