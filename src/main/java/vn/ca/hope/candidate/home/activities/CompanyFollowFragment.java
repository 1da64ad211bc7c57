/*
 * Shows a scrolling list of followed companies and asks the host activity for more pages as the
 * user nears the end of the list. The host gives it a CompanyFollowList as source and itself as
 * listener. After the view exists, the host calls setupAdapter to bind the source's first page,
 * then appendCompanyFollows with each later page. The scroll listener reads the source's loading
 * flag, next page number and list to decide whether to ask the host for the next page. Back and
 * close both finish the host.
 */
package vn.ca.hope.candidate.home.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.jobs.list.CompanyFollowAdapter;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.home.ui.flingswipe.EndlessScrollListener;
import vn.ca.hope.candidate.objects.inbox.CompanyFollowObject;

public class CompanyFollowFragment extends Fragment {

    private RecyclerView recyclerView;
    private CompanyFollowAdapter adapter;

    private ImageView backButton;
    private TextView closeButton;

    private BaseActivity baseActivity;

    /**
     * Same list object the adapter was built with, so adding to it and notifying shows the new
     * rows; null until setupAdapter runs.
     */
    private ArrayList<CompanyFollowObject> companyFollows;
    /**
     * Every use casts this to JobFollowActivity, so the host passed to setActivity must be one.
     */
    private FollowListener activity;
    private FollowSource source;

    public CompanyFollowFragment() {
        super();
    }

    /**
     * Needs setupAdapter to have run first, since both the list and the adapter are null before
     * that.
     */
    public final void appendCompanyFollows(ArrayList<CompanyFollowObject> companyFollows) {
        this.companyFollows.addAll(companyFollows);
        adapter.notifyDataSetChanged();
    }

    /**
     * Call only after onCreateView, because recyclerView is assigned there; any exception, such as
     * a null source list, is swallowed and leaves no adapter attached.
     */
    public final void setupAdapter() {
        try {
            if (((CompanyFollowList) this.source).getCompanyFollows().size() > 0) {
                this.companyFollows = ((CompanyFollowList) this.source).getCompanyFollows();
                this.adapter = new CompanyFollowAdapter(this.baseActivity, this.companyFollows);
            } else {
                // An empty first page gets a fresh list, so later appends never write into the
                // list the source holds.
                this.companyFollows = new ArrayList();
                this.adapter = new CompanyFollowAdapter(this.baseActivity, this.companyFollows);
            }
            this.recyclerView.setAdapter(this.adapter);
        } catch (Exception exception) {

        }
    }

    public final void setSource(FollowSource source) {
        this.source = source;
    }

    public final void setActivity(FollowListener activity) {
        this.activity = activity;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_company_follow, container, false);
        this.baseActivity = (BaseActivity) this.getActivity();
        this.recyclerView = view.findViewById(R.id.follow_list);
        this.backButton = view.findViewById(R.id.follow_back);
        this.closeButton = view.findViewById(R.id.follow_close);



        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
        this.recyclerView.setLayoutManager(layoutManager);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ((JobFollowActivity) CompanyFollowFragment.this.activity).finish();
            }
        });
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ((JobFollowActivity) CompanyFollowFragment.this.activity).finish();
            }
        });
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public final void onLoadMore() {
                // Asks for more only when no request is running, the last response gave a nonzero
                // nextPage and a list exists; for example nextPage 2 calls loadNextPage, while
                // nextPage 0 stops paging.
                if (!((CompanyFollowList) CompanyFollowFragment.this.source).getLoading() && ((CompanyFollowList) CompanyFollowFragment.this.source).getNextPage() != 0 && ((CompanyFollowList) CompanyFollowFragment.this.source).getCompanyFollows() != null) {
                    ((JobFollowActivity) CompanyFollowFragment.this.activity).loadNextPage();
                }
            }
        });

        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Any exception from the host call, including a failed cast, is swallowed here.
        try {
            ((JobFollowActivity)this.activity).onListResumed();
        } catch (Exception exception) {

        }
    }
}
