/*
 * Shows the companies the user follows in a single list. The fragment owns one list object and
 * hands it to CompanyFollowAdapter once, when the view is created. showFollows refills that same
 * object in place and notifies the adapter. setController must be called before the first resume
 * and setStore before refreshList, because those paths use them without null checks.
 */
package app.profile.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.jobs.list.CompanyFollowAdapter;
import candidate.profile.CompanyFollowStore;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.objects.inbox.CompanyFollowObject;
import vn.ca.hope.candidate.profile.controllers.CompanyFollowController;

/**
 * The followed companies of CompanyFollowController, each row opening the company or unfollowing
 * it. Every resume asks the controller for the followed list again.
 */
public class CompanyFollowFragment extends Fragment {
    private CompanyFollowStore store;
    private CompanyFollowController controller;
    /**
     * Final and only ever cleared and refilled, never replaced. That keeps the adapter, which
     * holds this list, in step with what showFollows writes.
     */
    private final ArrayList<CompanyFollowObject> follows = new ArrayList<>();
    private CompanyFollowAdapter adapter;

    public void setStore(CompanyFollowStore store) {
        this.store = store;
    }

    public void setController(CompanyFollowController controller) {
        this.controller = controller;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_company_followed, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.followed_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CompanyFollowAdapter((BaseActivity) getActivity(), follows);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen asks the controller for the followed
        // companies again.
        controller.followCompany();
    }

    /**
     * Works only after onCreateView, because adapter is null until then. The argument must not be
     * follows itself, or clear would empty it before addAll copies it and the list would end up
     * empty.
     */
    public void showFollows(ArrayList<CompanyFollowObject> companies) {
        follows.clear();
        follows.addAll(companies);
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows whatever the store holds now, without asking the controller to load anything.
     */
    public void refreshList() {
        showFollows(store.getFollows());
    }
}
