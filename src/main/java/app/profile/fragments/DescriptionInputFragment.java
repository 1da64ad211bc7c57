/*
 * Shows a text box with save and cancel buttons over a tappable overlay. Saving writes the typed
 * text into the shared profile object and asks the controller to validate the entry at the
 * profile's current list index. Cancel, or a tap on the overlay, asks the controller to hide this
 * fragment. The presenter and controller arrive through the two setters and must be set before any
 * click, since each listener casts and calls them directly.
 */
package app.profile.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import app.profile.contracts.EducationPresenter;
import app.profile.contracts.ProfileEditCallback;
import candidate.profile.CandidateProfile;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.profile.controllers.ProfileEditController;

public class DescriptionInputFragment extends Fragment {
    private ProfileEditCallback educationController;
    private EducationPresenter educationPresenter;
    private Button cancelButton, saveButton;
    private EditText inputField;
    private RelativeLayout overlayLayout;

    public final void setPresenter(EducationPresenter educationPresenter) {
        this.educationPresenter = educationPresenter;
    }

    public final void setController(ProfileEditCallback profileEditCallback) {
        this.educationController = profileEditCallback;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View layoutView = layoutInflater.inflate(R.layout.frag_description_input, viewGroup, false);
        // If a view is missing from the layout, the exception is logged and the view is still
        // returned, with the listeners after the failing step left unset.
        try {
            inputField = layoutView.findViewById(R.id.edit_description);
            cancelButton = layoutView.findViewById(R.id.cancelButton_description);
            saveButton = layoutView.findViewById(R.id.saveButton_description);
            overlayLayout = layoutView.findViewById(R.id.description_overlay);
            // The text is stored untrimmed through setFirstName, the same setter the education
            // form uses for its description. Validation receives the value getListIndex returns at
            // click time.
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ((CandidateProfile) educationPresenter).setFirstName(inputField.getText().toString());
                    ((ProfileEditController) educationController).validateForeignLanguage(((CandidateProfile) educationPresenter).getListIndex());
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ((ProfileEditController) educationController).hideForeignLanguageFragment();
                }
            });
            overlayLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ((ProfileEditController) educationController).hideForeignLanguageFragment();
                }
            });
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return layoutView;
    }
}
