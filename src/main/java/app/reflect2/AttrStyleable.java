package app.reflect2;

import vn.ca.hope.candidate.R;

/**
 * The attribute arrays that views read with obtainStyledAttributes under this name.
 */
public final class AttrStyleable {
    /** SwipeFlingAdapterView: 0 its style, 1 max_visible, 2 min_adapter_stack, 3 rotation_degrees. */
    public static final int[] SwipeFlingAdapterView = R.styleable.SwipeFlingAdapterView;

    private AttrStyleable() {
    }
}
