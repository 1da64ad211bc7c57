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
import app.profile.contracts.CompanyFollowView;
import candidate.profile.CompanyFollowStore;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.objects.inbox.CompanyFollowObject;

/**
 * The employers the candidate follows; "add" switches to the search for employers to follow.
 */
public class CompanyFollowFragment extends Fragment {

    private CompanyFollowStore store;
    private CompanyFollowView controller;
    private RecyclerView recyclerView;
    private ArrayList<CompanyFollowObject> follows = new ArrayList<>();

    public void setStore(CompanyFollowStore store) {
        this.store = store;
    }

    public void setController(CompanyFollowView controller) {
        this.controller = controller;
    }

    public void showFollows(ArrayList<CompanyFollowObject> follows) {
        if (follows != null) {
            this.follows = follows;
        }
        recyclerView.setAdapter(new CompanyFollowAdapter((BaseActivity) getActivity(), this.follows));
    }

    public void refreshList() {
        showFollows(store.getFollows());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.profile_company_followed, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.followed_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        view.findViewById(R.id.followed_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.removeFragment(CompanyFollowFragment.this);
                controller.refreshFollowing();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (controller != null) {
            controller.refreshFollowed();
        }
    }
}
