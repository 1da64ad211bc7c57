package cvfragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.profile.adapters.CompanyAdapter;
import candidate.profile.CompanyListStore;
import cvactions.CvActionListener;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.objects.CompanyObj;

/**
 * The employers who viewed the candidate's profile. The first page is asked for when the screen
 * shows; the next page whenever the list is scrolled to its end and the store reports one.
 */
public class CvFragment extends Fragment {

    private CvActionListener listener;
    private CompanyListStore presenter;
    private RecyclerView companyList;
    private TextView emptyText;
    private LinearLayoutManager layoutManager;
    private CompanyAdapter adapter;
    private final ArrayList<CompanyObj> companies = new ArrayList<>();

    public final void setListener(CvActionListener listener) {
        this.listener = listener;
    }

    public final void setPresenter(CompanyListStore presenter) {
        this.presenter = presenter;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.fragment_cv_viewers, container, false);
        this.companyList = (RecyclerView) layoutView.findViewById(R.id.cv_company_list);
        this.emptyText = (TextView) layoutView.findViewById(R.id.cv_empty_text);
        this.layoutManager = new LinearLayoutManager(getActivity());
        this.companyList.setLayoutManager(layoutManager);
        this.adapter = new CompanyAdapter((BaseActivity) getActivity(), companies);
        this.companyList.setAdapter(adapter);
        this.companyList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The footer row is the last one; reaching it asks for the next page.
                if (layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1
                        && presenter.getNextPage() > 0 && !presenter.isLoading()) {
                    listener.shareCv();
                }
            }
        });
        listener.downloadCv();
        return layoutView;
    }

    /**
     * The first page arrived: the list starts over with it.
     */
    public final void onCvAllowed() {
        companies.clear();
        onCompaniesLoaded(presenter.getCompanies());
    }

    /**
     * A page arrived: its employers are added after those shown.
     */
    public final void onCompaniesLoaded(ArrayList<CompanyObj> page) {
        if (page != null) {
            companies.addAll(page);
        }
        if (companies.isEmpty()) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }
}
