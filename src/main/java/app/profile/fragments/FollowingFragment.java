package app.profile.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.profile.adapters.CompanyFollowAdapter;
import app.profile.contracts.CompanyFollowView;
import candidate.profile.CompanyFollowStore;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;

/**
 * Search for employers the candidate does not follow yet; a tap on a row follows it
 * (CompanyFollowAdapter).
 */
public class FollowingFragment extends Fragment {

    private CompanyFollowStore store;
    private CompanyFollowView controller;
    private RecyclerView recyclerView;
    private TextView emptyView;

    public void setStore(CompanyFollowStore store) {
        this.store = store;
    }

    public void setController(CompanyFollowView controller) {
        this.controller = controller;
    }

    public void showCompanies() {
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setAdapter(new CompanyFollowAdapter((BaseActivity) getActivity(), store.getCompanies(), controller));
    }

    public void showEmptyState() {
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setText(R.string.follow_search_empty);
    }

    public void showError() {
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setText(R.string.error_message);
    }

    public void refreshAfterChange() {
        showCompanies();
    }

    /**
     * Shown again from the followed list: the search runs for the keyword the store holds.
     */
    public void refresh() {
        controller.showFragment(this);
        controller.loadCompanies();
    }

    public void refreshContent() {
        if (recyclerView != null && store.getCompanies() != null && store.getCompanies().size() > 0) {
            controller.unfollowCompany();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.profile_company_following, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.following_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        emptyView = (TextView) view.findViewById(R.id.following_empty);
        EditText keywordView = (EditText) view.findViewById(R.id.following_keyword);
        store.setKeyword(keywordView.getText().toString().trim());
        keywordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                store.setKeyword(s.toString().trim());
                controller.loadCompanies();
            }
        });
        return view;
    }
}
