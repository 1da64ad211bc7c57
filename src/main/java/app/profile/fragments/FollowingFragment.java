/*
 * Search screen for companies the user does not follow yet. Each edit of the search box stores the
 * keyword and asks the controller to load matches. showCompanies shows the store's current
 * matches, each with a follow action. showEmptyState hides the list behind an empty view, and
 * showError shows a short toast. setStore and setController must both be called before the first
 * keystroke, because the watcher uses them.
 */
package app.profile.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.profile.adapters.CompanyFollowAdapter;
import candidate.profile.CompanyFollowStore;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.profile.controllers.CompanyFollowController;

/**
 * The search for companies not yet followed: the typed keyword goes to the store and the
 * controller loads the matches; a tapped match is followed (CompanyFollowAdapter).
 */
public class FollowingFragment extends Fragment {
    private CompanyFollowStore store;
    private CompanyFollowController controller;
    private EditText searchBox;
    private View emptyView;
    private RecyclerView recyclerView;

    public void setStore(CompanyFollowStore store) {
        this.store = store;
    }

    public void setController(CompanyFollowController controller) {
        this.controller = controller;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_company_following, container, false);
        searchBox = view.findViewById(R.id.following_search);
        emptyView = view.findViewById(R.id.following_empty);
        recyclerView = view.findViewById(R.id.following_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including the programmatic clear in refreshContent.
                // Typing "ab" therefore stores and loads twice, once for "a" and once for "ab".
                store.setKeyword(s.toString());
                controller.loadCompanies();
            }
        });
        return view;
    }

    /**
     * Shows the list, hides the empty view, and builds a new adapter each time, so rows reflect
     * store.getCompanies() at this moment.
     */
    public void showCompanies() {
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // The controller goes to the adapter so that tapping a row can start a follow.
        recyclerView.setAdapter(new CompanyFollowAdapter((BaseActivity) getActivity(), store.getCompanies(), controller));
    }

    /**
     * Only one of the list and the empty view is visible at a time. This method and showCompanies
     * each set both.
     */
    public void showEmptyState() {
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    public void showError() {
        Toast.makeText(getActivity(), getString(R.string.error_message), Toast.LENGTH_SHORT).show();
    }

    /**
     * Redraws from the store without a new load. Use refresh when the controller should query
     * again with the current keyword.
     */
    public void refreshAfterChange() {
        showCompanies();
    }

    /** After a follow: the search starts again from an empty box. */
    public void refreshContent() {
        // Clearing the box goes through the text watcher, which stores the empty keyword and calls
        // loadCompanies.
        searchBox.setText("");
    }

    public void refresh() {
        controller.loadCompanies();
    }
}
