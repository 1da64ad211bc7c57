/*
 * Hobby screen with a four-column grid of hobbies, an empty-state layout, and add, delete, done
 * and empty-state buttons that each call the hobby controller activity. Data comes from the hobby
 * data source cast to HobbyManager. loadHobbies rebuilds the adapter from the manager's hobbies
 * and the candidate's hobbies. The controller reloads data on every resume. The paired show and
 * hide methods switch between the empty layout and the add button, and toggle the done button
 * together with the empty image.
 */
package app.profile.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.markushi.ui.CircleButton;

import java.util.ArrayList;

import app.profile.adapters.HobbyAdapter2;
import app.profile.contracts.HobbyController;
import app.profile.contracts.HobbyDataSource;
import candidate.profile.HobbyManager;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.objects.CandidateHobby;
import vn.ca.hope.candidate.objects.HobbyObj;
import vn.ca.hope.candidate.profile.controllers.ProfileHobbyCOntroller;

public class HobbyFragment extends Fragment {

    private HobbyController hobbyController;
    private HobbyDataSource hobbyPresenter;
    private Button emptyStateButton;
    private RecyclerView hobbyRecycler;
    private HobbyAdapter2 hobbyAdapter;
    private LinearLayout hobbyEmptyLayout;
    private ArrayList<HobbyObj> hobbyObjs;
    private ArrayList<CandidateHobby> candidateHobbies;
    private ImageView emptyImage;
    private CircleButton deleteHobbyButton, hobbyDoneButton, addHobbyButton;

    public final void hideEmptyViews() {
        // The done button and the empty image are hidden together; showEmptyViews shows them both
        // again.
        hobbyDoneButton.setVisibility(View.GONE);
        emptyImage.setVisibility(View.GONE);
    }

    public final void hideEmptyButton() {
        emptyStateButton.setVisibility(View.GONE);
    }

    public final void showAddButton() {
        // The add button and the empty layout are shown alternately; showHobbyEmptyLayout does the
        // reverse.
        hobbyEmptyLayout.setVisibility(View.GONE);
        addHobbyButton.setVisibility(View.VISIBLE);
    }

    /**
     * The given activity is the adapter's context, while the layout manager uses the application
     * context from getActivity.
     */
    public final void loadHobbies(BaseActivity baseActivity) {
        // With hobbies, both lists come from the manager. With none, the hobby list is a new empty
        // one and candidateHobbies keeps whatever an earlier call left, which is null before the
        // first call.
        if (((HobbyManager) hobbyPresenter).getHobbies().size() > 0) {
            hobbyObjs = new ArrayList<>();
            hobbyObjs = ((HobbyManager) hobbyPresenter).getHobbies();
            candidateHobbies = ((HobbyManager) hobbyPresenter).getCandidateHobbies();
            hobbyAdapter = new HobbyAdapter2(baseActivity, hobbyObjs, candidateHobbies);
            // Both branches use four columns per row.
            hobbyRecycler.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 4));
        } else {
            hobbyObjs = new ArrayList<>();
            hobbyAdapter = new HobbyAdapter2(baseActivity, hobbyObjs, candidateHobbies);
            hobbyRecycler.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 4));
        }
        // The adapter is set once after either branch and replaces any earlier adapter.
        hobbyRecycler.setAdapter(hobbyAdapter);
    }

    public final void setPresenter(HobbyDataSource hobbyDataSource) {
        this.hobbyPresenter = hobbyDataSource;
    }

    public final void setController(HobbyController hobbyController) {
        this.hobbyController = hobbyController;
    }

    public final void showEmptyViews() {
        hobbyDoneButton.setVisibility(View.VISIBLE);
        emptyImage.setVisibility(View.VISIBLE);
    }

    public final void showEmptyButton() {
        emptyStateButton.setVisibility(View.VISIBLE);
    }

    public final void showHobbyEmptyLayout() {
        hobbyEmptyLayout.setVisibility(View.VISIBLE);
        addHobbyButton.setVisibility(View.GONE);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflaterV4, ViewGroup viewGroup, Bundle savedInstanceState) {
        View layoutView = layoutInflaterV4.inflate(R.layout.frag_hobby, viewGroup, false);
        this.emptyStateButton = (Button) layoutView.findViewById(R.id.emptyButton1);
        this.addHobbyButton = (CircleButton) layoutView.findViewById(R.id.add_hobby);
        this.hobbyRecycler = (RecyclerView) layoutView.findViewById(R.id.hobbyRecycler);
        this.hobbyEmptyLayout = (LinearLayout) layoutView.findViewById(R.id.hobbyEmptyLayout);
        this.deleteHobbyButton = (CircleButton) layoutView.findViewById(R.id.delete_hobby);
        this.hobbyDoneButton = (CircleButton) layoutView.findViewById(R.id.hobby_done);
        this.emptyImage = (ImageView) layoutView.findViewById(R.id.canidate_skill_empty_image);
        // The add and delete buttons both call saveHobbies. The empty-state button calls
        // refreshHobbies, and the done button calls confirmDelete.
        this.addHobbyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ((ProfileHobbyCOntroller) hobbyController).saveHobbies();
            }
        });
        this.emptyStateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ((ProfileHobbyCOntroller) hobbyController).refreshHobbies();
            }
        });
        this.deleteHobbyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ((ProfileHobbyCOntroller) hobbyController).saveHobbies();
            }
        });
        this.hobbyDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ((ProfileHobbyCOntroller) hobbyController).confirmDelete();
            }
        });
        return layoutView;
    }

    @Override
    public final void onResume() {
        ((ProfileHobbyCOntroller) hobbyController).loadData();
        super.onResume();
    }
}
