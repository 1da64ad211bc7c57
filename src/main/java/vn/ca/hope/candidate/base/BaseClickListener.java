package vn.ca.hope.candidate.base;

import android.view.View;

/**
 * Click on the root view of a BaseBindingFragment: a tap outside the inputs hides the keyboard.
 */
final class BaseClickListener implements View.OnClickListener {
    final BaseBindingFragment<?> fragment;
    final int kind;

    BaseClickListener(BaseBindingFragment<?> fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        fragment.hideKeyboard(fragment.getActivity());
    }
}
