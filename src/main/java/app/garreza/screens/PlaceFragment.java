/*
 * Shows the model's places as a four-column grid inside a popup. setModel and setPresenter must be
 * called before the fragment resumes: onResume casts the presenter to PrePopupController and calls
 * applyPlaceList, and loadPlaces casts the model to JobSkillModel. Tapping the popup's root layout
 * closes it without a result. Failures in view setup, loading and resume are caught and logged,
 * not thrown.
 */
package app.garreza.screens;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import adapters.PlaceAdapter;

import job.JobSkillModel;

import contract.CategorySelectionListener;
import contract.PrePopupPresenter;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.PlaceObj;
import vn.ca.hope.candidate.garreza.controller.PrePopupController;

public class PlaceFragment extends Fragment {
    private CategorySelectionListener model;
    private RecyclerView placeList;
    private PrePopupPresenter presenter;
    private ArrayList<PlaceObj> places;

    /**
     * Insets every item by the dp_10 dimension on all four sides, so two neighbouring items end up
     * twice that distance apart.
     */
    public final class SpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpacingDecoration(Context context) {
            super();
            spacing = context.getResources().getDimensionPixelSize(R.dimen.dp_10);
        }


        @Override
        public final void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent,
                                   final RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.set(spacing, spacing, spacing, spacing);
        }
    }

    /**
     * Needs onCreateView to have set placeList first. An empty list leaves the grid as it was. A
     * null list throws at size() and is logged.
     */
    public final void loadPlaces() {
        try {
            places = new ArrayList<>();
            places = ((JobSkillModel) model).getPlaces();
            if (places.size() != 0) {
                PlaceAdapter adapter = new PlaceAdapter(
                        (BaseActivity) getActivity(),
                        places,
                        presenter,
                        model);
                // The adapter, the four-column layout manager and the spacing are set only when
                // there is data.
                placeList.setAdapter(adapter);

                placeList.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 4));
                SpacingDecoration spacingDecoration = new SpacingDecoration(getActivity()
                        .getApplicationContext());
                placeList.addItemDecoration(spacingDecoration);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * The parameter is typed as CategorySelectionListener, but loadPlaces needs a JobSkillModel.
     */
    public final void setModel(CategorySelectionListener skillModel) {
        this.model = skillModel;
    }

    /**
     * Must be a PrePopupController, because the click handler and onResume cast to it.
     */
    public final void setPresenter(PrePopupPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_place, container, false);
        try {
            placeList = view.findViewById(R.id.placeList);
            ((RelativeLayout) view.findViewById(R.id.rl_popupMain)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((PrePopupController) PlaceFragment.this.presenter).closeWithoutResult();
                }
            });
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return view;
    }

    @Override
    public final void onResume() {
        // Any failure, even from super.onResume, is caught and logged.
        try {
            super.onResume();
            ((PrePopupController) this.presenter).applyPlaceList();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
