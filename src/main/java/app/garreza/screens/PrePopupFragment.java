/*
 * Popup fragment that shows the parent-category layout. Tapping its root layout asks the presenter
 * to close without a result, and each resume asks it to select a parent category. The presenter
 * must be set, and must be a PrePopupController, before either of these happens.
 */
package app.garreza.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import contract.PrePopupPresenter;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.garreza.controller.PrePopupController;

public class PrePopupFragment extends Fragment {
    private PrePopupPresenter presenter;

    public final void setPresenter(PrePopupPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_parent_category, container, false);
        try {
            RecyclerView categoryList = view.findViewById(R.id.categoryList);
            ((RelativeLayout) view.findViewById(R.id.rl_popupParent)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((PrePopupController) PrePopupFragment.this.presenter).closeWithoutResult();
                }
            });
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return view;
    }

    @Override
    public final void onResume() {
        // Unlike onCreateView, this step has no catch, so a missing or wrongly typed presenter
        // throws here.
        super.onResume();
        ((PrePopupController) this.presenter).selectParentCategory();
    }
}
