/*
 * Handles taps in the search results, branching on item type. A string keyword is typed into the
 * search box and searched, a Company opens the company detail screen, and a ListJob opens the job
 * detail screen. Other types, and entries without an id, do nothing.
 */
package vn.ca.hope.candidate.search;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.vn.nm.networking.objects.search.keyword.Company;
import com.vn.nm.networking.objects.search.keyword.ListJob;

import java.util.Objects;

import app.databinding.SearchBinding;

import vn.ca.hope.candidate.detail.CompanyDetailV3Activity;
import vn.ca.hope.candidate.detail.JobDetailActivity;

final class SearchResultClickAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function3<Object, Object, Object, kotlin.Unit> {

    final SearchFragment fragment;

    @Override
    public final kotlin.Unit invoke(Object v, Object position, Object item) {
        View view = (View) v;
        ((Number) position).intValue();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");
        if(item instanceof String) {
           SearchFragment.getSearchViewModel(fragment).setSearchEnabled(true);
           fragment.getBinding().searchInput.setText((CharSequence) item);
           EditText input = fragment.getBinding().searchInput;
           String keyword = (String) item;
           // The cursor goes to the end of the keyword; for example, "nurse" sets the selection to
           // 5.
           input.setSelection(keyword.length());
           SearchFragment.searchKeyword(fragment, keyword);
        } else if(item instanceof Company) {
           Company company = (Company) item;
           String id = company.getId();
           boolean idMissing;
           // An empty id counts the same as null, so only a non-empty company id reaches the
           // intent.
           if(id != null && id.length() != 0) {
              idMissing = false;
           } else {
              idMissing = true;
           }

           if(!idMissing) {
              Fragment f = fragment;
              String employerId = company.getId();
              kotlin.jvm.internal.Intrinsics.checkNotNull(employerId);
              Objects.requireNonNull(f);
              // open the company detail screen for the selected employer
              Intent intent = new Intent();
              intent.setClass(f.requireActivity(), CompanyDetailV3Activity.class);
              // The employer id and a true back flag travel as intent extras keyed by these
              // strings; renaming a key changes what the detail screen is given.
              intent.putExtra("employer_id", employerId);
              intent.putExtra("back", true);
              f.startActivity(intent);
           }
        } else if(item instanceof ListJob) {
           String id = ((ListJob) item).getId();
           // Unlike the company branch, only null is rejected here, so an empty job id is still
           // passed to startForResult.
           if(id != null) {
              Fragment f = fragment;
              JobDetailActivity.startForResult(f.requireActivity(), id);
           }
        }

        return kotlin.Unit.INSTANCE;
    }

    SearchResultClickAction(SearchFragment fragment) {
        super(3);
        this.fragment = fragment;
    }
}
