/*
 * Builds a screen for picking candidate categories: onCreateView inflates the layout, keeps its
 * buttons in fields, hides the clear button, picker panel, confirm button and hint icon, and sends
 * each button click to the controller. The model and controller are handed in through setModel and
 * setController and are cast to CategoryManager and ProfileLinhVucContaint wherever they are used,
 * so both must be set before the view is created or clicked. onResume asks the controller to reset
 * child categories each time the fragment comes back to the foreground.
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
import androidx.recyclerview.widget.RecyclerView;

import at.markushi.ui.CircleButton;

import java.util.Objects;

import candidate.profile.CategoryManager;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.profile.views.ProfileLinhVucContaint;

public class FieldFragment extends Fragment {
    /**
     * Declared as CategoryDataSource, but every use casts it to CategoryManager, so the injected
     * object must be a CategoryManager or a click throws ClassCastException.
     */
    private app.profile.contracts.CategoryDataSource model;
    /**
     * Cast to ProfileLinhVucContaint in every listener and in onResume; a controller of another
     * type fails on first use.
     */
    private contracts.FieldCallbacks controller;
    private CircleButton clearButton;
    private LinearLayout panel;
    private Button pickerButton;
    private CircleButton confirmButton;
    private ImageView hintIcon;
    private CircleButton addButton;
    private CircleButton removeButton;
    private CircleButton closeButton;

    /**
     * Hides the confirm button and hint icon together, the same state onCreateView starts in;
     * calling it before onCreateView throws NullPointerException because both fields are still
     * null.
     */
    public void hideConfirmButton() {
        this.confirmButton.setVisibility(View.GONE);
        this.hintIcon.setVisibility(View.GONE);
    }

    public void setModel(app.profile.contracts.CategoryDataSource profile) {
        this.model = profile;
    }

    public void setController(contracts.FieldCallbacks controller) {
        this.controller = controller;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_linh_vuc_choose, container, false);
        // One try covers all lookups and wiring: if a cast or lookup fails, the exception is
        // logged and the half-wired root view is still returned, so the buttons after the failing
        // step have no listeners.
        try {
            this.clearButton = (CircleButton) rootView.findViewById(R.id.btn_clear_parent_category);
            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.rvTarget);
            this.panel = (LinearLayout) rootView.findViewById(R.id.pickerPanel);
            this.pickerButton = (Button) rootView.findViewById(R.id.pickerButton);
            this.confirmButton = (CircleButton) rootView.findViewById(R.id.btn_more_info_parent_category);
            this.hintIcon = (ImageView) rootView.findViewById(R.id.parent_category_hint_Iv);
            this.addButton = (CircleButton) rootView.findViewById(R.id.btn_add_category);
            this.removeButton = (CircleButton) rootView.findViewById(R.id.btn_remove_category);
            this.closeButton = (CircleButton) rootView.findViewById(R.id.btn_close_parent_category);
            // INVISIBLE keeps the clear button's layout space, while GONE removes the panel,
            // confirm button and hint icon from the layout entirely.
            this.clearButton.setVisibility(View.INVISIBLE);
            this.panel.setVisibility(View.GONE);
            this.confirmButton.setVisibility(View.GONE);
            this.hintIcon.setVisibility(View.GONE);
            // Clear and remove do the same thing: they set the candidate categories to null, then
            // save. The model is cleared before saveJobCategories runs.
            this.clearButton.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    Objects.requireNonNull(FieldFragment.this);
                    ((CategoryManager) FieldFragment.this.model).setCandidateCategories(null);
                    ((ProfileLinhVucContaint) FieldFragment.this.controller).saveJobCategories();
                }
            });
            // Makes the same reset call that onResume makes, so the user can trigger it again
            // without leaving the screen.
            this.pickerButton.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    ((ProfileLinhVucContaint) FieldFragment.this.controller).resetChildCategories();
                }
            });
            // This button opens the controller's delete-category dialog; it stays hidden until
            // code outside this constructor shows it.
            this.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    ((ProfileLinhVucContaint) FieldFragment.this.controller).showDeleteCategoryDialog();
                }
            });
            // Opens the category info dialog through the controller.
            this.addButton.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    ((ProfileLinhVucContaint) FieldFragment.this.controller).showCategoryInfoDialog();
                }
            });
            this.removeButton.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    Objects.requireNonNull(FieldFragment.this);
                    ((CategoryManager) FieldFragment.this.model).setCandidateCategories(null);
                    ((ProfileLinhVucContaint) FieldFragment.this.controller).saveJobCategories();
                }
            });
            // Closing hands navigation to the controller's search fragment instead of popping this
            // fragment directly.
            this.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    ((ProfileLinhVucContaint) FieldFragment.this.controller).showSearchFragment();
                }
            });
        } catch (Exception ex) {
            // Logged and not rethrown, so a broken layout still shows and the host activity is not
            // crashed.
            ErrorLogger.logException(ex);
        }
        return rootView;
    }

    /**
     * The controller reset runs before super.onResume, so a null or wrongly typed controller
     * throws before the superclass resume logic runs.
     */
    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        ((ProfileLinhVucContaint) this.controller).resetChildCategories();
        super.onResume();
    }
}
