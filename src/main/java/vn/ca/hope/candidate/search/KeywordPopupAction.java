/*
 * Handles a tap on a keyword in the popup list. It marks the result view model ready, fills the
 * search box with the keyword, moves the cursor to its end, closes the popup if one is shown, then
 * runs the search. Non-string items do nothing.
 */
package vn.ca.hope.candidate.search;

import android.view.View;
import android.widget.PopupWindow;

import app.databinding.ListScreenBinding;

final class KeywordPopupAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function3<Object, Object, Object, kotlin.Unit> {

    final JobResultFragment fragment;

    @Override
    public final kotlin.Unit invoke(Object v, Object position, Object item) {
        View view = (View) v;
        ((Number) position).intValue();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");
        if(item instanceof String) {
           JobResultFragment.peekResultViewModel(fragment).setReady(true);
           fragment.getBinding().searchInput.setText((CharSequence) item);
           // The selection index equals the keyword length; for example, "java" puts the cursor at
           // 4, after the last character.
           fragment.getBinding().searchInput.setSelection(((String) item).length());
           PopupWindow window = JobResultFragment.getPopupWindow(fragment);
           if(window != null) {
              window.dismiss();
           }

           JobResultFragment.runSubmitSearch(fragment);
        }

        return kotlin.Unit.INSTANCE;
    }

    KeywordPopupAction(JobResultFragment fragment) {
        super(3);
        this.fragment = fragment;
    }
}
