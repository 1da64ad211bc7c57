/*
 * Shows an intro menu whose three rows, three images and next button all share one click handler.
 * Tapping any of these seven views makes the controller advance with onNextSlideClicked, and
 * nothing about which one was tapped is kept.
 */
package app.garreza.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import at.markushi.ui.CircleButton;

import contracts.PreProfileNavigation;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.garreza.controller.GarreZaController;

/**
 * The fragment is its own click listener, so onClick tells the views apart by their resource ids.
 */
public class GarreZaMenuFragment extends Fragment implements View.OnClickListener {

    private LinearLayout salaryLayout, layoutTwo, layoutThree;
    private ImageView imageOne, imageTwo, imageThree;
    private CircleButton nextButton;

    private PreProfileNavigation controller;

    public GarreZaMenuFragment() {

    }

    /**
     * Lookups here are not wrapped in a try, so each of the seven ids must exist in
     * fragment_garreza_menu; a missing one returns null and the setOnClickListener call throws.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_garreza_menu, container, false);

        // initialize all
        salaryLayout = view.findViewById(R.id.btnGarreZaSelectSalaryRange);
        layoutTwo = view.findViewById(R.id.btnGarreZaSearchStatus);
        layoutThree = view.findViewById(R.id.btnGarreZaOne);
        imageOne = view.findViewById(R.id.imageGarreZaOne);
        imageTwo = view.findViewById(R.id.imageGarreZaTwo);
        imageThree = view.findViewById(R.id.imageGarreZaThree);
        nextButton = view.findViewById(R.id.btnNextSlide);

        // set all on click listener
        salaryLayout.setOnClickListener(this);
        layoutTwo.setOnClickListener(this);
        layoutThree.setOnClickListener(this);
        imageOne.setOnClickListener(this);
        imageTwo.setOnClickListener(this);
        imageThree.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {

        // The six content views fall through to the same call the next button makes, and any other
        // id does nothing.
        switch (v.getId()) {
            case R.id.imageGarreZaOne:
            case R.id.imageGarreZaTwo:
            case R.id.imageGarreZaThree:
            case R.id.btnGarreZaSelectSalaryRange:
            case R.id.btnGarreZaSearchStatus:
            case R.id.btnGarreZaOne:
                ((GarreZaController) controller).onNextSlideClicked();
                break;
            case R.id.btnNextSlide:
                ((GarreZaController) controller).onNextSlideClicked();
                break;
            default:
                // do nothing
                break;
        }
    }

    /**
     * Must be set before the first click. The value is cast to GarreZaController.
     */
    public void setController(PreProfileNavigation presenter) {
        this.controller = presenter;
    }
}
