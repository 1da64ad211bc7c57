/*
 * Shows a vertical list of degrees taken from the profile repository, with content, progress and
 * empty states switched by public methods. onResume and the empty view's retry button both call
 * the controller's confirmProfileData. loadDegrees builds the adapter and writes the current
 * degree text and id into the repository's search text and address. selectDegree rebuilds the
 * adapter around another degree id from the loaded list. Exceptions in loadDegrees, selectDegree
 * and onCreateView are caught and dropped without logging.
 */
package app.garreza.screens;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.markushi.ui.CircleButton;

import java.util.ArrayList;

import adapters.DegreeAdapter;
import contracts.DataSource;
import contracts.PreProfileNavigation;
import app.job.ProfileRepository;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.objects.DegreeObj;
import vn.ca.hope.candidate.garreza.controller.GarreZaController;

public class DegreeListFragment extends Fragment {

    private RecyclerView degreeRecycler;
    private CircleButton backButton;
    private LinearLayout contentLayout;
    private LinearLayout emptyLayout;
    private Button retryButton;
    private ArrayList<DegreeObj> degrees;
    private DegreeAdapter degreeAdapter;
    private CircleButton addButton;

    private DataSource model;
    private PreProfileNavigation controller;

    public DegreeListFragment() {

    }

    /**
     * Hides the content and shows the back button; showContent does the opposite, so exactly one
     * of the two is visible after either call.
     */
    public void showProgress(){
        contentLayout.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
    }

    public void showEmptyView(){
        emptyLayout.setVisibility(View.VISIBLE);
    }

    public void showContent(){
        contentLayout.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.INVISIBLE);
    }

    public void hideEmptyView(){
        emptyLayout.setVisibility(View.GONE);
    }

    /**
     * The id is read from the degrees field at index value, not from data, so value must be a
     * valid index into the list loadDegrees stored and its degree_id must parse as an int.
     * Otherwise the exception is dropped and the old adapter stays. Nothing happens when data is
     * empty.
     */
    public void selectDegree(Context applicationContext, ArrayList<DegreeObj> data, int value) {
        try {
            if(data.size()>0) {
                int idProvince = Integer.parseInt(degrees.get(value).getDegree_id());
                degreeAdapter = new DegreeAdapter(data, idProvince, controller,model);
                degreeRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
                degreeRecycler.setAdapter(degreeAdapter);
            }
        } catch (Exception e) {

        }
    }

    /**
     * With a non-empty list the adapter gets the repository's degree id, the search text becomes
     * its degree text and the address becomes that id as a string, e.g. id 3 gives "3". With an
     * empty list the adapter gets id 0, the search text is cleared and the address becomes "0".
     */
    public void loadDegrees() {
        try {
            if(((ProfileRepository)model).getDegrees().size()>0) {
                degrees = new ArrayList<>();
                degrees = ((ProfileRepository)model).getDegrees();
                degreeAdapter = new DegreeAdapter(degrees, ((ProfileRepository)model).getDegreeId(), controller,model);
                ((ProfileRepository)model).setSearchText(((ProfileRepository)model).getDegree());
                ((ProfileRepository)model).setAddress(((ProfileRepository)model).getDegreeId()+"");
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                layoutManager.setOrientation(RecyclerView.VERTICAL);
                degreeRecycler.setLayoutManager(layoutManager);
                degreeRecycler.setAdapter(degreeAdapter);
            }else {
                degrees = new ArrayList<>();
                degreeAdapter = new DegreeAdapter(degrees, 0, controller,model);
                ((ProfileRepository)model).setSearchText("");
                ((ProfileRepository)model).setAddress("0");
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                layoutManager.setOrientation(RecyclerView.VERTICAL);
                degreeRecycler.setLayoutManager(layoutManager);
                degreeRecycler.setAdapter(degreeAdapter);
            }
        } catch (Exception e) {

        }
    }

    /**
     * confirmProfileData runs before super.onResume on every resume and outside any try block, so
     * setController must have been called before the fragment first resumes.
     */
    @Override
    public void onResume() {
        ((GarreZaController) controller).confirmProfileData();
        super.onResume();
    }

    /**
     * Starts in the content state with the back button invisible and the empty view hidden; a
     * failed lookup is dropped and the view is returned without listeners.
     */
    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_degree_list, container, false);
        try {
            degreeRecycler = view.findViewById(R.id.list_degree);
            backButton = view.findViewById(R.id.btnGarreZaDegreeBack);
            contentLayout = view.findViewById(R.id.degree_content);
            emptyLayout = view.findViewById(R.id.degree_empty);
            retryButton = view.findViewById(R.id.degree_empty_retry_button);
            addButton = view.findViewById(R.id.btnGarreZaDegreeAdd);

            backButton.setVisibility(View.INVISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);

            // This button advances with onDegreeNext.
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((GarreZaController) controller).onDegreeNext();
                }
            });

            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((GarreZaController) controller).confirmProfileData();
                }
            });

            // Opens the controller's degree hint.
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((GarreZaController) controller).showDegreeHint();
                }
            });
        } catch (Exception e) {
        }
        return view;
    }

    public void setController(PreProfileNavigation provincePresenter) {
        this.controller = provincePresenter;
    }

    public void setModel(DataSource model) {
        this.model = model;
    }
}
